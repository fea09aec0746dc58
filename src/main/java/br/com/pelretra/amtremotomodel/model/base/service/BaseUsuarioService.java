/*
 * BaseService CRUD for Usuario, plus login, which takes a username and a password and returns a
 * Usuario.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

public interface BaseUsuarioService extends BaseService<Usuario> {
    public Usuario login(String username, String password) throws Exception;
}
