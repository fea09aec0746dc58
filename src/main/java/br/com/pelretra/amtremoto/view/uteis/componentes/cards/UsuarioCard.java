/*
 * Builds a card showing one user's name, login and profile beneath edit and remove buttons. A
 * button sub-grid and five labels are stacked in one full-width column, one per row. The remove
 * button is created for every user but placed only when the login is not "admin", so that account
 * shows edit alone. Presses go to editButtonAction and deleteButtonAction, which do nothing in
 * this class.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class UsuarioCard extends BorderPane{
    private final Label lblNome;
    private final Label lblLogin;
    private final Label lblPerfil;
    private final Button btnEdit;
    private final Button btnDelete;
    private final Usuario entity;
    
    /**
     * Compared with equals, so only the exact lowercase login matches.
     */
    private final String ADMIN_USER = "admin";

    public UsuarioCard(Usuario usuario) {
        entity = usuario;
        this.setPadding(new Insets(5, 5, 5, 5));
        
        GridPane grid = new GridPane();
        
        // One column at 100 percent width makes every row span the card.
        ColumnConstraints umaColuna = new ColumnConstraints();
        
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);
              
        grid.setPadding(new Insets(0, 10, 0, 10));
        grid.setHgap(5);
        grid.setVgap(5);
        
        grid.getColumnConstraints().addAll(umaColuna);
       
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        
        //GRID da dos botoes
        GridPane gridAction = new GridPane();
        gridAction.setPadding(new Insets(0, 0, 0, 0));
        
        // Two 50 percent columns split the button row evenly, edit at column 0 and remove at
        // column 1.
        ColumnConstraints editColumn = new ColumnConstraints();
        
        editColumn.setPercentWidth(50);
        editColumn.setHgrow(Priority.ALWAYS);
        
        ColumnConstraints deleteColumn = new ColumnConstraints();
        
        deleteColumn.setPercentWidth(50);
        deleteColumn.setHgrow(Priority.ALWAYS);
        
        gridAction.getColumnConstraints().addAll(editColumn,deleteColumn);
        
        btnEdit = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_EDITAR"));
        
        btnEdit.setOnAction(event -> editButtonAction());
        
        gridAction.add(btnEdit,0,0);
        
        btnDelete = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_REMOVER"));
        
        btnDelete.setOnAction(event -> deleteButtonAction());
        
        // Case-sensitive, so a login such as "Admin" still gets the remove button; the button and
        // its handler exist either way, only placement is skipped.
        if(!entity.getLogin().equals(ADMIN_USER))
        {
            gridAction.add(btnDelete,1,0);
        }
        //GRID da dos botoes
        
        lblNome = ComponentesFactory.criarCampoLabel(entity.getNome(),ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblNome.setPadding(new Insets(0,0,0,0));
        
        Label lblDescricaoLogin = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_LOGIN"));
        
        lblLogin = ComponentesFactory.criarCampoLabel(entity.getLogin(),ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        lblDescricaoLogin.setPadding(new Insets(10,0,0,0));

        
        Label lblDescricaoPerfil = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PERFIL"));
        
        // The profile value is itself used as a message key, so the text shown is its localized
        // label.
        lblPerfil = ComponentesFactory.criarCampoLabel(StringsSistema.getString(entity.getPerfil()), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        
        lblDescricaoPerfil.setPadding(new Insets(10,0,0,0));
        
        lblPerfil.setPadding(new Insets(0, 0, 5, 0));
        
        // linha++ yields rows 0 to 5 in order: buttons, name, login caption, login, profile
        // caption, profile.
        int linha = 0;
        
        grid.add(gridAction, 0, linha++);
        grid.add(lblNome, 0,linha++);
        grid.add(lblDescricaoLogin, 0,linha++);
        grid.add(lblLogin, 0,linha++);
        grid.add(lblDescricaoPerfil, 0,linha++);
        grid.add(lblPerfil, 0,linha++);

        
        GridPane.setHalignment(btnEdit, HPos.LEFT);
        // Takes effect only when btnDelete was placed in gridAction.
        GridPane.setHalignment(btnDelete, HPos.RIGHT);
        
        this.setCenter(grid);
    }
    
    /**
     * Invoked on each edit press; empty here and protected, so a subclass can supply the behavior.
     */
    protected void editButtonAction() {
        
    }

    /**
     * Invoked on each remove press; like the edit hook it is empty here and overridable.
     */
    protected void deleteButtonAction() {
        
    }

    public Label getLblNome() {
        return lblNome;
    }

    public Label getLblLogin() {
        return lblLogin;
    }

    public Label getLblPerfil() {
        return lblPerfil;
    }

    public Button getBtnEdit() {
        return btnEdit;
    }
    
}
