package br.com.pelretra.amtremoto.support;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

/**
 * The state a login leaves behind (LoginController.login): the database brought up to date and the
 * seeded administrator as the logged-in user. PostgreSQL must answer on localhost:5432 as .ci/run
 * sets it up.
 */
public final class TestSession {

    private TestSession() {
    }

    public static Usuario loginAsAdmin() throws Exception {
        ServiceLocator.getDataBaseService().atualizarBancoCliente();
        Usuario admin = ServiceLocator.getUsuarioService().login("admin", "admin");
        GlobalObjects.setUsuarioLogado(admin);
        return admin;
    }
}
