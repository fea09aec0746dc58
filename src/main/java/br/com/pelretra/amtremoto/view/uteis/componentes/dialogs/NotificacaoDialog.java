package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.animation.PauseTransition;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.CacheHint;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * É exibida quando ocorre uma alteração em algum registro ou cadastro. Essa classe
 * é uma classe de notificação, não é necessária a intervenção do usuário e a mensagem 
 * apresentada desaparece depois de apresentada por um tempo.
 * 
 */
public class NotificacaoDialog extends BaseDialog {

    /**
     * Boolean indicando se o sistema está exibindo alguma mensagem ou não.
     */
    private boolean isExibindoNotificacao;
    
    /**
     * Objeto {@link PauseTransition} responsável por controlar a contagem do 
     * tempo em que a mensagem permanece na tela.
     */
    private PauseTransition contagemTempoExibicao;
    
    /**
     * Tempo em segundos que a mensagem permanece na tela.
     */
    private final Duration tempoExibicao = Duration.seconds(5);
    
    /**
     * Imagem do ícone que indica que a mensagem é {@link TipoNotificacao#NOTIFICACAO_SUCESSO}, 
     * {@link TipoNotificacao#NOTIFICACAO_ERRO}, {@link TipoNotificacao#NOTIFICACAO_ALERTA} ou
     * {@link TipoNotificacao#NOTIFICACAO_INFORMACAO}.
     */
    private final ImageView iconeNotificacao;
    
    /**
     * Objeto com os validadores de dados para o dialog
     */
    private static final Validator VALIDATOR = new DataValidator();
    
    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    protected void acaoBotaoEnviarAbas(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
    /**
     * Objeto com todas as variáveis de instância da classe {@link NotificacaoDialog}. O parâmetro
     * {@link TipoNotificacao} serve para identificar qual é o tipo de mensagem
     * que vai ser exibida (SUCESSO, ALERTA, INFORMAÇÃO ou ERRO).
     * 
     * @param tipoNotificacao Tipo de Notificação da classe interna {@link TipoNotificacao}
     */
    public NotificacaoDialog(TipoNotificacao tipoNotificacao)
    {
        // An empty message makes the other constructor fall back to the default text for the
        // notification type.
        this(tipoNotificacao, "");
    }
    
    /**
     * Objeto com todas as variáveis de instância da classe {@link NotificacaoDialog}. Os parâmetros
     * {@link TipoNotificacao} e String serve para identificar qual é o tipo de mensagem
     * que vai ser exibida (SUCESSO, ALERTA, INFORMAÇÃO ou ERRO) e a mensagem que será exibida.
     * 
     * @param tipoNotificacao Tipo de Notificação da classe interna {@link TipoNotificacao}
     * @param mensagem Mensagem que será exibida na notificação
     */
    public NotificacaoDialog(TipoNotificacao tipoNotificacao, String mensagem) {
        
        // A null or empty message is replaced by the default text for its type. A non-empty
        // message is shown as given.
        if (VALIDATOR.isNullOrEmpty(mensagem)) {
            switch (tipoNotificacao) {
                case NOTIFICACAO_SUCESSO:
                    mensagem = StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO");
                    break;
                case NOTIFICACAO_ALERTA:
                    mensagem = StringsSistema.getString("PELRETRA_MENSAGEM_ALERTA_PADRAO");
                    break;
                case NOTIFICACAO_ERRO:
                    mensagem = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
                    break;
                case NOTIFICACAO_INFORMACAO:
                    mensagem = StringsSistema.getString("PELRETRA_MENSAGEM_INFORMACAO_PADRAO");
                    break;
            }
        }
        
        // The title bar only carries the close "X" label, aligned to the top right.
        setTitulo(StringsSistema.getString("PELRETRA_OPCAO_FECHAR_X"));
        paneDialog.setTop(paneTitulo);

        // Adds the base notification style plus the type's own class, which sets the colours for
        // success, alert, information or error.
        paneDialog.getStyleClass().addAll(ComponentesFactory.Estilo.NOTIFICACAO.getClasse(), tipoNotificacao.getClasse());

        iconeNotificacao = new ImageView();
        iconeNotificacao.setImage(ComponentesFactory.criarImageView(tipoNotificacao.getIcone()));

        //Panel para conter a imagem e o texto da notificação
        GridPane paneNotificacao = new GridPane();
        ColumnConstraints colunaIcone = new ColumnConstraints(),
                          colunaMensagem = new ColumnConstraints();

        // Splits the width 30/70 between the icon and the text. Only the icon column is allowed to
        // grow.
        colunaIcone.setPercentWidth(30);
        colunaMensagem.setPercentWidth(70);

        colunaIcone.setHgrow(Priority.ALWAYS);

        paneNotificacao.setHgap(10);
        paneNotificacao.setVgap(15);

        paneNotificacao.getColumnConstraints().addAll(colunaIcone, colunaMensagem);

        //Deixa a imagem do ícone da notificação toda branca.
        ColorAdjust blackout = new ColorAdjust();
        blackout.setBrightness(1);

        iconeNotificacao.setEffect(blackout);
        // Caches the rendered icon with the brightness effect applied, so the effect is not
        // recomputed on every frame.
        iconeNotificacao.setCache(true);
        iconeNotificacao.setCacheHint(CacheHint.SPEED);

        //Label com a mensagem da notificação
        Label lblMensagem = ComponentesFactory.criarCampoLabel(
                                                    mensagem, Pos.CENTER,
                                                    ComponentesFactory.TipoFonte.FONTE_SECUNDARIA,
                                                    "pelretra-notificacao-texto");

        lblMensagem.setWrapText(true);

        paneNotificacao.add(iconeNotificacao, 0, 0);
        paneNotificacao.add(lblMensagem, 1, 0);

        //Panel que contém a estrutura da notificação
        paneConteudo = new GridPane();

        ColumnConstraints colunasPrincipais = new ColumnConstraints();

        colunasPrincipais.setPercentWidth(100);
        paneConteudo.getColumnConstraints().addAll( colunasPrincipais);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.NOTIFICACAO_CONTEUDO.getClasse());

        paneConteudo.add( paneNotificacao, 0, 0);

        paneDialog.setCenter(paneConteudo);

        // The hand cursor signals that a click anywhere on the notification closes it.
        paneDialog.setCursor(Cursor.HAND);

        ComponentControl.requestFocus(paneDialog);
    }

    /**
     * Acão que é realizada quando a mensagem é exibida na tela e desaparece
     * depois de um tempo ({@link Duration}).
     */
    private void iniciaContagemTempo()
    {
        // A new five-second timer is built on every display, because pausaContagemTempo discards
        // the previous one.
        contagemTempoExibicao = new PauseTransition(tempoExibicao);
        contagemTempoExibicao.setOnFinished(event -> {
            // The loop runs at most once. acaoBotaoOk reaches fecharDialog, and its
            // pausaContagemTempo sets the flag to false.
            while (isExibindoNotificacao) {
                acaoBotaoOk();
            }
        });

        contagemTempoExibicao.play();
    }

    /**
     * Método que interrompe o {@link PauseTransition} responsável por controlar o tempo
     * de apresentação da mensagem.
     */
    private void pausaContagemTempo()
    {
        // Clearing the flag first ends the loop in the timer handler. Stopping the timer keeps a
        // late onFinished from closing the dialog again.
        isExibindoNotificacao = false;
        if(contagemTempoExibicao != null)
        {
            contagemTempoExibicao.stop();
        }

        contagemTempoExibicao = null;
    }
    
    @Override
    protected void setTitulo(String titulo) {
        
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo, Pos.TOP_RIGHT, HPos.RIGHT);        
        paneTitulo.getStyleClass().addAll(ComponentesFactory.Estilo.NOTIFICACAO_TEXTO.getClasse());
    }
    
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        //Implementar caso necessário
    }        

    @Override
    protected void configurarDialog() {
        // The factory returns the configured dialog, and that result replaces the field.
        dialog = ComponentesFactory.configurarDialogNotificacao(dialog);            
    }

    @Override
    protected void configurarDialog(Stage node) {
        // The stage argument is ignored, so this is configured the same way as the no-argument
        // overload.
        dialog = ComponentesFactory.configurarDialogNotificacao(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }    

    @Override
    protected void acaoBotaoOk() {
        fecharDialog();
    }

    @Override
    protected void acaoBotaoCancelar() {
        acaoBotaoOk();
    }

    @Override
    public void mostrarDialog() {
        // The flag must be true before the timer starts, or the timer handler would close nothing.
        isExibindoNotificacao = true;
        acaoTempoEClick();
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Stops the timer before hiding, so a close by click or key does not leave a pending
        // timer.
        pausaContagemTempo();
        dialog.hide();
        dialog.close();
    }
    
    /**
     * Método que define a ação que será realiza quando o tempo de apresentação
     * da notificação acaba ou quando usuário clica dentro do stage da
     * notificação.
     */
    private void acaoTempoEClick()
    {        
        //Ao iniciar a notificação também é chamado o método para iniciar o tempo.
        iniciaContagemTempo();

        // setOnKeyPressed replaces any earlier handler, so repeated displays do not stack
        // handlers. Enter and Escape both close the notification.
        paneDialog.setOnKeyPressed(tecla -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk(); break;
                case ESCAPE:
                    acaoBotaoCancelar(); break;
            }
        });

        //Ao clicar dentro da janela da notificação, ela será fechada.
        paneDialog.setOnMouseClicked(event -> acaoBotaoOk());
    }

    /**
     * Enum interno com os tipos de notificação e os valores do ícone e da classe de estilo
     * do texto da notificação.
     */
    public enum TipoNotificacao
    {
        /**
         * Each type pairs a resource path for its icon with the style class added to the dialog.
         */
        NOTIFICACAO_SUCESSO("/imagens/icone-sucesso.png", "pelretra-notificacao-sucesso"),
        NOTIFICACAO_ALERTA("/imagens/icone-alerta.png", "pelretra-notificacao-alerta"),
        NOTIFICACAO_INFORMACAO("/imagens/icone-informacao.png", "pelretra-notificacao-informacao"),
        NOTIFICACAO_ERRO("/imagens/icone-erro.png", "pelretra-notificacao-erro");

        /**
         * Ícone da notificação.
         */
        private final String icone;

        /**
         * Nome da classe de estilo do texto da notificação
         */
        private final String classe;

        /**
         * Método construtor do enum {@link TipoNotificacao}
         * @param icone Ícone da notificação.
         * @param classe Nome da classe de estilo do texto da notificação
         */
        private TipoNotificacao(String icone, String classe) {
            this.icone = icone;
            this.classe = classe;
        }

        /**
         * Método que retorna o ícone da notificação.
         * @return String com o caminho do ícone.
         */
        private String getIcone()
        {
            return icone;
        }

        /**
         * Método que retorna a classe de estilo do texto da notificação.
         * @return String com o nome da classe de estilo.
         */
        private String getClasse()
        {
            return classe;
        }
    }
}
