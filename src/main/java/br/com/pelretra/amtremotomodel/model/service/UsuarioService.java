package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseUsuarioService;
import br.com.pelretra.amtremotomodel.model.dao.UsuarioDAO;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usuarios do software. Cada chamada abre e fecha a sua conexao.
 */
public class UsuarioService implements BaseUsuarioService {

    private final UsuarioDAO dao = new UsuarioDAO();

    @Override
    public void create(Usuario e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.create(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public Usuario readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readById(conn, id);
        } finally {
            conn.close();
        }
    }

    @Override
    public List<Usuario> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
    }

    @Override
    public void update(Usuario e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.update(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public void delete(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.delete(conn, id);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
     * Busca o usuario com este login e esta senha (texto simples, como gravado).
     *
     * @return o usuario, ou null quando login ou senha nao conferem
     */
    @Override
    public Usuario login(String username, String password) throws Exception {
        Map<String, Object> criteria = new HashMap<>();
        criteria.put(UsuarioDAO.CRITERION_LOGIN_EQ, username);
        criteria.put(UsuarioDAO.CRITERION_SENHA_EQ, password);
        // O DAO ignora criterio vazio (senha "" buscaria so pelo login), por isso os dois sao
        // conferidos aqui.
        return readByCriteria(criteria).stream()
                .filter(usuario -> usuario.getLogin().equals(username) && usuario.getSenha().equals(password))
                .findFirst()
                .orElse(null);
    }
}
