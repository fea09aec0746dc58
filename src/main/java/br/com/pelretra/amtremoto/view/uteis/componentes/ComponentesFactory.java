/*
 * Builds and styles the JavaFX controls, layouts, dialogs and input masks used across the views,
 * all through static methods. Buttons get their CSS classes from criarEstiloBotao, and fonts come
 * from criarFonte, which caches most Font objects in static fields on first use. Text fields get
 * their validation from adicionarListener, timeMask, dateMask and the focus listeners, and each of
 * these marks the control through configurarValidacao, which only adds or removes CSS classes.
 * Most interactive controls pass through defineResetInactivityTimerAction, which wires
 * inactivity-timer resets only when a central is connected at creation time. Expandable cards
 * share an ExpandableCard list that buildExpandAllText reads later, so the cards must be built
 * before that text.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes;

import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.progressBar.RingProgressIndicator;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.CacheHint;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;
import javafx.util.Duration;

import javax.imageio.ImageIO;

/**
 * Every factory member is static. The only mutable shared state is the font cache below, filled
 * lazily with no synchronization.
 */
public final class ComponentesFactory
{

    /**
     * Report dialogs are pinned to exactly 1024 x 768 by configurarDialogRelatorio, which sets
     * min, max and current size to these values.
     */
    public static final int TAMANHO_HORIZONTAL = 1024;
    public static final int TAMANHO_VERTICAL = 768;
    /**
     * The dialog sizes below are used in pairs by the configure methods, each of which sets min,
     * max and current to the same value so the undecorated stage cannot be resized.
     */
    private static final int DIALOG_ALTURA_PADRAO = 200;
    private static final int DIALOG_LARGURA_PADRAO = 380;
    private static final int DIALOG_LARGURA_EXTENDIDA = 450;
    private static final int NOTIFICACAO_ALTURA_PADRAO = 180;
    private static final int NOTIFICACAO_LARGURA_PADRAO = 360;
    private static final int DIALOG_HEIGHT = 300;
    private static final int DEFAULT_HEIGHT_DIALOG = 360;
    private static final int DATE_AND_TIME_DIALOG_HEIGHT = 400;
    private static final int DIALOG_WIDTH = 500;
    private static final int NOTIFICACAO_PROGRESSBAR_ALTURA_PADRAO = 300;
    private static final int NOTIFICACAO_PROGRESSBAR_LARGURA_PADRAO = 240;
    /**
     * Both heights are public. configurarDialogUsuarioCentral takes its height as an argument and
     * pairs it with the fixed DIALOG_LARGURA_USUARIO_CENTRAL width.
     */
    public static final int DIALOG_ALTURA_USUARIO_CENTRAL = 450;
    public static final int DIALOG_ALTURA_USUARIO_CENTRAL_4010 = 600;
    private static final int DIALOG_LARGURA_USUARIO_CENTRAL = 500;
    /**
     * Stroke colour for the border built by criarBorda.
     */
    public static final Color COR_BORDA = Color.valueOf("#d2d3d5");
    /**
     * Cached fonts stay null until their getter first runs, and after that the same instance is
     * reused. Bold and italic fonts are not cached and are rebuilt on every call.
     */
    private static Font fontePrincipal;
    private static Font fonteSecundaria;
    private static Font fonteTextos;
    private static Font fonteAba;
    private static Font fonteHiperLinks;
    private static Font fonteBotoes;
    /**
     * 10 px above and below with no side padding. Insets is immutable, so every separator that
     * asks for default padding shares this one instance.
     */
    private static final Insets DEFAULT_PADDING = new Insets(10, 0, 10, 0);
    private static final Insets NO_PADDING = new Insets(0);

    /**
     * Produces a button with an empty title and the button font, but no CSS class.
     */
    public static Button criarBotao()
    {
        return criarBotao("");
    }

    /**
     * Unlike the button factories, this does not attach the inactivity-timer reset handlers. It
     * only sets the text font.
     */
    public static RadioButton criarCampoRadioButton(String texto)
    {
        RadioButton radio = new RadioButton(texto);
        radio.setFont(getFonteTexto());
        return radio;
    }

    public static Button criarBotao(String titulo)
    {
        return criarBotao(titulo, TipoFonte.FONTE_BOTOES);
    }

    /**
     * Base plain button. It never calls criarEstiloBotao, so it carries only the JavaFX default
     * style plus the chosen font.
     */
    public static Button criarBotao(String titulo, TipoFonte fonte)
    {
        final Button botao = new Button(titulo);
        defineResetInactivityTimerAction(botao);

        botao.setFont(criarFonte(fonte));

        return botao;
    }

    public static Button criarBotaoPrimario()
    {
        return criarBotaoPrimario(0);
    }

    public static Button criarBotaoPrimario(int minWidth)
    {
        return criarBotaoPrimario(false, minWidth);
    }

    /**
     * When semTamanho is true, minWidth is ignored and the MEDIO_SL size class is used. Otherwise
     * a minWidth of 0 means no explicit minimum, and any other value is applied before the MEDIO
     * class.
     */
    public static Button criarBotaoPrimario(boolean semTamanho, int minWidth)
    {
        Button button = new Button();
        defineResetInactivityTimerAction(button);
        if (semTamanho)
        {
            criarEstiloBotao(button, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_MEDIO_SL));
        }
        else
        {
            if (minWidth != 0)
            {
                button.setMinWidth(minWidth);
            }
            criarEstiloBotao(button, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_MEDIO));
        }
        return button;
    }

    public static Button criarBotaoPrimario(String title)
    {
        return criarBotaoPrimario(title, 0);
    }

    /**
     * Same as the semTamanho=false path above, but with the caption set. A minWidth of 0 again
     * leaves the minimum width to CSS.
     */
    public static Button criarBotaoPrimario(String title, int minWidth)
    {
        Button button = new Button();
        defineResetInactivityTimerAction(button);

        button.setText((title));
        if (minWidth != 0)
        {
            button.setMinWidth(minWidth);
        }

        criarEstiloBotao(button, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_MEDIO));
        return button;
    }

    /**
     * The caller chooses the size class, so buttonSize should be one of the BOTAO_TAMANHO_*
     * constants for the style to make sense.
     */
    public static Button criarBotaoPrimario(String title, Estilo buttonSize)
    {
        Button button = new Button();
        defineResetInactivityTimerAction(button);
        button.setText((title));
        criarEstiloBotao(button, Arrays.asList(Estilo.BOTAO_PRIMARIO, buttonSize));
        return button;
    }

    public static Separator createVerticalSeparator()
    {
        return createVerticalSeparator(false);
    }

    /**
     * With no argument, vertical separators get no padding, while the no-argument horizontal
     * variant below gets DEFAULT_PADDING.
     */
    public static Separator createVerticalSeparator(boolean useDefaultPadding)
    {
        return useDefaultPadding ? createSeparator(Orientation.VERTICAL, DEFAULT_PADDING) : createSeparator(Orientation.VERTICAL, NO_PADDING);
    }

    public static Separator createVerticalSeparator(Insets padding)
    {
        return createSeparator(Orientation.VERTICAL, padding);
    }

    public static Separator createHorizontalSeparator()
    {
        return createSeparator(Orientation.HORIZONTAL, DEFAULT_PADDING);
    }

    public static Separator createHorizontalSeparator(boolean useDefaultPadding)
    {
        return useDefaultPadding ? createSeparator(Orientation.HORIZONTAL, DEFAULT_PADDING) : createSeparator(Orientation.HORIZONTAL, NO_PADDING);
    }

    public static Separator createHorizontalSeparator(Insets padding)
    {
        return createSeparator(Orientation.HORIZONTAL, padding);
    }

    /**
     * All separator overloads end here. The padding Insets object is stored as given.
     */
    public static Separator createSeparator(Orientation orientation, Insets padding)
    {
        Separator separator = new Separator();
        separator.setOrientation(orientation);
        separator.setPadding(padding);
        return separator;
    }

    /**
     * FONTE_TEXTOS has no case of its own and reaches the default branch, as would any constant
     * added later without a case. A null argument throws NullPointerException, because Java
     * switches on a null enum do that.
     */
    public static Font criarFonte(final TipoFonte tipoFonte)
    {
        switch (tipoFonte)
        {
            case FONTE_PRINCIPAL:
                return getFontePrincipal();

            case FONTE_SECUNDARIA:
                return getFonteSecundaria();

            case FONTE_HIPERLINK:
                return getFonteHiperLink();

            case FONTE_BOTOES:
                return getFonteBotoes();

            case FONTE_ABA:
                return getFonteAba();

            case FONTE_BOLD:
                return getBoldFont();

            case FONTE_ITALIC_DISABLE:
                return getItalicDisableFont();

            default:

                return getFonteTexto();
        }
    }

    /**
     * Lazy cache: created on the first request at size 30 in the default family, and reused
     * afterwards.
     */
    private static Font getFontePrincipal()
    {
        if (fontePrincipal == null)
        {
            fontePrincipal = Font.font(30);

        }
        return fontePrincipal;
    }

    private static Font getFonteSecundaria()
    {
        if (fonteSecundaria == null)
        {
            // Bold at size 15.
            fonteSecundaria = Font.font(String.valueOf(Font.getDefault()), FontWeight.BOLD, 15);

        }
        return fonteSecundaria;
    }

    private static Font getFonteTexto()
    {
        if (fonteTextos == null)
        {
            fonteTextos = Font.font(14);

        }
        return fonteTextos;
    }

    private static Font getFonteAba()
    {
        if (fonteAba == null)
        {
            fonteAba = Font.font(12);

        }
        return fonteAba;
    }

    /**
     * Not cached: each call builds a new bold 14 font for the family name "system".
     */
    private static Font getBoldFont()
    {
        return Font.font("system", FontWeight.BOLD, 14);
    }

    private static Font getFonteHiperLink()
    {
        if (fonteHiperLinks == null)
        {
            fonteHiperLinks = Font.font(13);

        }

        return fonteHiperLinks;
    }

    private static Font getFonteBotoes()
    {
        if (fonteBotoes == null)
        {

            fonteBotoes = Font.font(14);

        }

        return fonteBotoes;
    }

    /**
     * Not cached: italic 13 in the default font's family, used by criarCampoLabelDisable for
     * labels that look disabled.
     */
    private static Font getItalicDisableFont()
    {
        return Font.font(Font.getDefault().getFamily(), FontWeight.NORMAL, FontPosture.ITALIC, 13);
    }

    /**
     * The icon is loaded straight from the enum's path, not through the
     * criarImageView(ImagemIcone) switch, so any constant works here. It is fitted into a 30 x 30
     * box with its ratio kept, so a 60 x 40 source is shown at 30 x 20.
     */
    public static Button criarBotaoComIcone(ImagemIcone tipoIcone)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        final List<ComponentesFactory.Estilo> estilos = new ArrayList<>(Arrays.asList(Estilo.BOTAO_ICONE, Estilo.BOTAO_SECUNDARIO));

        criarEstiloBotao(botao, estilos);

        final ImageView icone = new ImageView();
        icone.setImage(criarImageView(tipoIcone.getCaminho()));
        icone.setFitWidth(30D);
        icone.setFitHeight(30D);
        icone.setPreserveRatio(true);
        icone.setSmooth(true);
        icone.setCache(true);
        icone.setCacheHint(CacheHint.SPEED);
        botao.setGraphic(icone);
        return botao;
    }

    /**
     * Differs from criarBotaoComIcone in two ways: iconDocumentsStyles puts the icon class in
     * place of the base button class, and the image is shown at its natural size with no fit box.
     */
    public static Button createIconButton(ImagemIcone tipoIcone)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        iconDocumentsStyles(botao, Collections.singletonList(Estilo.DOCUMENTS_ICON));

        final ImageView icone = new ImageView();
        icone.setImage(criarImageView(tipoIcone.getCaminho()));
        icone.setCache(true);
        icone.setCacheHint(CacheHint.SPEED);

        botao.setGraphic(icone);
        return botao;
    }

    /**
     * Secondary button with no text and the medium size class. Callers set the caption afterwards.
     */
    public static Button criarBotaoSecundario()
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_SECUNDARIO, Estilo.BOTAO_TAMANHO_MEDIO));
        return botao;
    }

    /**
     * The LIVRE size class lets the button size itself to the caption instead of using a fixed
     * medium width.
     */
    public static Button criarBotaoPrimarioBaixarDispositivos(String titulo)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        botao.setText(titulo);

        criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_LIVRE));
        return botao;
    }

    public static Button criarBotaoSecundarioEnviarDispositivos(String titulo)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        botao.setText(titulo);

        criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_SECUNDARIO, Estilo.BOTAO_TAMANHO_LIVRE));
        return botao;
    }

    public static Button criarBotaoSecundario(String title)
    {
        return criarBotaoSecundario(title, 0);
    }

    /**
     * A minWidth of 0 means no explicit minimum. Any other value is set before the secondary and
     * medium classes are added.
     */
    public static Button criarBotaoSecundario(String title, int minWidth)
    {
        Button button = new Button();
        defineResetInactivityTimerAction(button);

        button.setText((title));
        if (minWidth != 0)
        {
            button.setMinWidth(minWidth);
        }
        criarEstiloBotao(button, Arrays.asList(Estilo.BOTAO_SECUNDARIO, Estilo.BOTAO_TAMANHO_MEDIO));
        return button;
    }

    public static Button criarBotaoSecundario(String title, Estilo style)
    {
        Button button = new Button();
        defineResetInactivityTimerAction(button);

        button.setText((title));
        criarEstiloBotao(button, Arrays.asList(Estilo.BOTAO_SECUNDARIO, style));
        return button;
    }

    /**
     * Uses the active-partition class as its colour style, combined with the medium size.
     */
    public static Button createWarningButton(String title)
    {
        Button button = new Button();
        defineResetInactivityTimerAction(button);

        button.setText((title));
        List<Estilo> styles = Arrays.asList(Estilo.BOTAO_PARTICAO_ATIVADA, Estilo.BOTAO_TAMANHO_MEDIO);
        criarEstiloBotao(button, styles);
        return button;
    }

    /**
     * The optional flags work by position. flags[0], when present, sets visibility. The mere
     * presence of a second flag, whatever its value, switches to the double-width small class. So
     * (t, s) gives a visible small button, (t, s, false) a hidden small one, and (t, s, true,
     * false) a visible W2X one.
     */
    public static Button criarBotaoAcaoParticao(String title, Estilo style, boolean... flags)
    {
        Button button = new Button();
        defineResetInactivityTimerAction(button);

        if (flags.length != 0)
        {
            button.setVisible(flags[0]);
        }
        button.setText(title);
        List<Estilo> styles = Arrays.asList(style, Estilo.BOTAO_TAMANHO_PEQUENO);
        if (flags.length > 1)
        {
            styles = Arrays.asList(style, Estilo.BOTAO_TAMANHO_PEQUENO_W2X);
        }
        criarEstiloBotao(button, styles);
        return button;
    }

    public static Button criarBotaoSecundarioMenu(String titulo)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        botao.setText(titulo);

        criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_SECUNDARIO_MENU, Estilo.BOTAO_TAMANHO_GRANDE));
        return botao;
    }

    /**
     * The tab font is set after criarEstiloBotao because that method overwrites the font with the
     * button font. Swapping the two lines would lose the smaller tab font.
     */
    public static Button criarBotaoAba(String titulo)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        botao.setText(titulo);
        criarEstiloBotao(botao, Collections.singletonList(Estilo.BOTAO_ABA));
        botao.setFont(getFonteAba());
        return botao;
    }

    public static Button criarBotaoVoltar(String titulo)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        botao.setText(titulo);

        criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_VOLTAR, Estilo.BOTAO_TAMANHO_MEDIO));
        return botao;
    }

    /**
     * Uses the back-button look with no size class, so its size comes from the caption.
     */
    public static Button criarBotaoEditarCard(String titulo)
    {
        final Button botao = new Button();
        defineResetInactivityTimerAction(botao);

        botao.setText(titulo);

        criarEstiloBotao(botao, Collections.singletonList(Estilo.BOTAO_VOLTAR));
        return botao;
    }

    /**
     * Items follow the map's iteration order. The first entry becomes the header graphic and gives
     * the pane its id. Each later entry becomes a full-width left-aligned button whose id is the
     * key's enum name, so callers can find a clicked item by id. An empty map makes the pane
     * non-collapsible with no content. A single entry gives a header with content left unset.
     */
    public static TitledPane criarTitledPaneOpcao(Map<ViewConectado.ConteudoConectado, String> itens)
    {
        final TitledPane pane = new TitledPane();
        defineResetInactivityTimerAction(pane);

        pane.setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));

        boolean tituloMenu = false;
        if (itens.size() > 0)
        {
            VBox conteudo = new VBox();
            for (Map.Entry<ViewConectado.ConteudoConectado, String> item : itens.entrySet())
            {
                final Label label = criarCampoLabel(item.getValue());
                if (!tituloMenu)
                {
                    pane.setGraphic(label);
                    label.setAlignment(Pos.CENTER);
                    pane.setId(item.getKey().name());
                    tituloMenu = true;
                }
                else
                {
                    final Button botao = criarBotao();
                    label.setAlignment(Pos.CENTER_LEFT);
                    botao.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
                    botao.setAlignment(Pos.CENTER_LEFT);
                    botao.setGraphic(label);
                    botao.setId(item.getKey().name());
                    conteudo.getChildren().add(botao);
                }
            }
            if (conteudo.getChildren().size() > 0)
            {
                pane.setContent(conteudo);
            }
        }
        else
        {
            pane.setCollapsible(false);
        }
        return pane;
    }

    /**
     * Returned as a plain Node, so callers need a cast to reach the indicator's own API.
     */
    public static Node criarProgressBar()
    {
        return new RingProgressIndicator();
    }

    public static HBox criarPaneHorizontal()
    {
        return new HBox();
    }

    public static BorderPane criarPane()
    {
        return new BorderPane();
    }

    public static TextField criarCampoTexto()
    {
        return criarCampoTexto("");
    }

    public static TextField criarCampoTexto(RegexValidator.TipoMascara mascara)
    {
        return criarCampoTexto("", 0, mascara);
    }

    public static TextField criarCampoTexto(int tamanhoTotal)
    {
        return criarCampoTexto("", tamanhoTotal, RegexValidator.TipoMascara.NENHUM);
    }

    public static TextField criarCampoTexto(int tamanhoTotal, RegexValidator.TipoMascara mascara)
    {
        return criarCampoTexto("", tamanhoTotal, mascara);
    }

    /**
     * Base text field. It adds the inactivity handlers, the text font and, only when the tooltip
     * text has a non-whitespace character, a tooltip. It adds no mask or length listener. The
     * other criarCampoTexto overloads build on it.
     */
    public static TextField criarCampoTexto(String textoTooltip)
    {
        final TextField texto = new TextField();
        defineResetInactivityTimerAction(texto);

        texto.setFont(ComponentesFactory.criarFonte(TipoFonte.FONTE_TEXTOS));

        if (textoTooltip != null && !textoTooltip.isEmpty() && !textoTooltip.trim().isEmpty())
        {
            texto.setTooltip(criarToolTip(textoTooltip));
        }
        return texto;
    }

    public static TextField criarCampoTexto(String textoTooltip, int tamanhoTotal)
    {
        return criarCampoTexto(textoTooltip, tamanhoTotal, RegexValidator.TipoMascara.NENHUM);
    }

    public static TextField criarCampoTexto(String textoTooltip, RegexValidator.TipoMascara mascara)
    {
        return criarCampoTexto(textoTooltip, 0, mascara);
    }

    /**
     * A tamanhoTotal of 0 disables the length check in adicionarListener for every mask except the
     * negative-number path of APENAS_NUMEROS. NENHUM is passed by the overloads that want no
     * pattern.
     */
    public static TextField criarCampoTexto(String textoTooltip, int tamanhoTotal, RegexValidator.TipoMascara mascara)
    {
        final TextField texto = criarCampoTexto(textoTooltip);
        adicionarListener(texto, tamanhoTotal, mascara);

        return texto;
    }

    /**
     * Time input is capped at 5 characters (HH:mm) by the HORA mask listener. On focus loss, the
     * listener from getTimeTextFiledFocusableListner pads the value and inserts the colon.
     */
    public static TextField createTimeTextField(String textoTooltip)
    {
        TextField textField = criarCampoTexto(textoTooltip);
        adicionarListener(textField, 5, RegexValidator.TipoMascara.HORA);
        ChangeListener<? super Boolean> timeTextFiledFocusableListner = ComponentesFactory.getTimeTextFiledFocusableListner(textField);
        textField.focusedProperty().addListener(timeTextFiledFocusableListner);
        return textField;
    }

    /**
     * The anonymous subclass turns paste into a no-op, so text only arrives keystroke by keystroke
     * through the DIA mask listener. Setup otherwise mirrors criarCampoTexto(String), with a
     * 5-character cap for dd/MM and a focus-loss listener that normalizes the value.
     */
    public static TextField createDateTextField(String textoTooltip)
    {
        final TextField textField = new TextField()
        {
            @Override
            public void paste()
            {
                // colar desabilitado
            }
        };
        defineResetInactivityTimerAction(textField);

        textField.setFont(ComponentesFactory.criarFonte(TipoFonte.FONTE_TEXTOS));

        if (textoTooltip != null && !textoTooltip.isEmpty() && !textoTooltip.trim().isEmpty())
        {
            textField.setTooltip(criarToolTip(textoTooltip));
        }

        adicionarListener(textField, 5, RegexValidator.TipoMascara.DIA);
        ChangeListener<? super Boolean> dateTextFiledFocusableListner = ComponentesFactory.getDateTextFieldFocusableListner(textField);
        textField.focusedProperty().addListener(dateTextFiledFocusableListner);
        return textField;
    }

    /**
     * Adds a prompt text to the tooltip, length and mask setup of the other overloads.
     */
    public static TextField criarCampoTexto(String toolTip, String promptText, int maxLength, RegexValidator.TipoMascara mask)
    {
        final TextField content = criarCampoTexto(toolTip);
        content.setPromptText(promptText);
        adicionarListener(content, maxLength, mask);
        return content;
    }

    /**
     * The mask string is read once here, so the listener keeps the pattern that was current at
     * attach time. String.matches needs the whole text to match. Several listeners can stack on
     * one field, since nothing stops this being called twice.
     */
    public static void adicionarListener(final TextField tf, final int tamanhoMaximo, final RegexValidator.TipoMascara mascara)
    {
        final String mascaraUsada = mascara.getMascara();

        tf.textProperty().addListener((observable, oldValue, newValue)
                ->
        {
            // A null text is replaced by an empty string. The setText call fires this listener
            // again with "", which passes every check.
            if (newValue == null)
            {
                tf.setText("");
                return;
            }

            // An empty mask pattern, as with NENHUM presumably, skips pattern checking and style
            // updates. Only the length limit below then applies.
            if (!mascaraUsada.isEmpty())
            {
                if (!newValue.isEmpty())
                {
                    if (!newValue.matches(mascaraUsada))
                    {
                        // The revert must come before configurarValidacao(ERRO). setText fires
                        // this listener again with the restored value, and that nested run resets
                        // the style to DEFAULT. Marking the error afterwards is what leaves it
                        // visible.
                        if (oldValue == null)
                        {
                            tf.setText("");
                        }
                        else
                        {
                            tf.setText(oldValue);
                        }
                        configurarValidacao(tf, TipoValidacao.ERRO, "");
                        return;
                    }
                }
                // A valid or empty value clears the error style. The existing tooltip text is
                // passed back in, so configurarValidacao builds a fresh Tooltip with the same text
                // on every accepted keystroke.
                configurarValidacao(tf, TipoValidacao.DEFAULT, (tf.getTooltip() != null) ? tf.getTooltip().getText() : "");
            }
            // For numeric fields a leading minus is not counted toward the limit. With
            // tamanhoMaximo 3, "-123" (4 characters) is kept and "-1234" is reverted. A lone "-"
            // takes the else branch and counts as one character.
            if (mascara == RegexValidator.TipoMascara.APENAS_NUMEROS)
            {
                if (newValue.length() > 1 && newValue.charAt(0) == '-')
                {
                    if (newValue.length() > tamanhoMaximo + 1)
                    {
                        tf.setText(oldValue);
                    }
                }
                else
                {
                    if (tamanhoMaximo > 0 && newValue.length() > tamanhoMaximo)
                    {
                        tf.setText(oldValue);
                    }
                }
            }
            else
            {
                // Any other mask reverts input longer than the limit, for example a fifth
                // character when the limit is 4. A limit of 0 or less means unlimited.
                if (tamanhoMaximo > 0 && newValue.length() > tamanhoMaximo)
                {
                    tf.setText(oldValue);
                }
            }
        });
    }

    /**
     * Each call re-applies a 250 ms activation delay by reaching, through reflection, the
     * activationTimer inside the object held in Tooltip's BEHAVIOR field, then replacing the
     * timer's key frames. If any lookup or access fails, the stack trace is printed and the
     * tooltip is still built with the default delay.
     */
    public static Tooltip criarToolTip(String texto)
    {
        final Tooltip tooltip = new Tooltip();

        try
        {
            //Set the timer delay to 250 milliseconds
            Field fieldBehavior = tooltip.getClass().getDeclaredField("BEHAVIOR");
            //make the field accessible by code
            fieldBehavior.setAccessible(true);

            Object objBehavior = fieldBehavior.get(tooltip);

            Field fieldTimer = objBehavior.getClass().getDeclaredField("activationTimer");
            fieldTimer.setAccessible(true);

            Timeline objTimer = (Timeline) fieldTimer.get(objBehavior);

            objTimer.getKeyFrames().clear();
            objTimer.getKeyFrames().add(
                    new KeyFrame(new Duration(250))
            );//250 is the delay in ms
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Text wraps at 500 px. Escape does not hide the tooltip, and it uses the same text font
        // as the fields.
        tooltip.setText(texto);
        tooltip.setWrapText(true);
        tooltip.setMaxWidth(500);
        tooltip.setHideOnEscape(false);
        tooltip.setFont(ComponentesFactory.criarFonte(TipoFonte.FONTE_TEXTOS));
        return tooltip;
    }

    public static Label criarCampoLabel(String texto)
    {
        return criarCampoLabel(texto, TipoFonte.FONTE_TEXTOS);
    }

    public static Label criarCampoLabel(String texto, Pos posicao, TipoFonte fonte)
    {
        return criarCampoLabel(texto, posicao, fonte, "");
    }

    /**
     * classe must not be null, since isEmpty is called on it. An empty string means no extra style
     * class.
     */
    public static Label criarCampoLabel(String texto, Pos posicao, TipoFonte fonte, String classe)
    {
        Label label = criarCampoLabel(texto, fonte, posicao);
        if (!classe.isEmpty())
        {
            label.getStyleClass().add(classe);
        }
        return label;
    }

    public static Label criarCampoLabel(String texto, Pos posicao)
    {
        return criarCampoLabel(texto, TipoFonte.FONTE_TEXTOS, posicao);
    }

    public static Label criarCampoLabel(String texto, TipoFonte tipoFonte)
    {
        return criarCampoLabel(texto, tipoFonte, Pos.CENTER_LEFT);
    }

    public static Label criarCampoLabel(String texto, TipoFonte tipoFonte, Pos posicao)
    {
        return criarCampoLabel(texto, ComponentesFactory.criarFonte(tipoFonte), posicao);

    }

    /**
     * Every criarCampoLabel overload ends here, so each factory label wraps its text. The
     * alignment only matters when the label is wider than its text.
     */
    public static Label criarCampoLabel(String texto, Font font, Pos pos)
    {
        Label label = new Label(texto);
        label.setAlignment(pos);
        label.setFont(font);
        label.setWrapText(true);
        return label;
    }

    /**
     * Italic grey label without text wrapping. Unlike criarCampoLabel, it keeps the default
     * alignment.
     */
    public static Label criarCampoLabelDisable(String texto)
    {
        Label label = new Label(texto);
        Font fonteItalic = criarFonte(TipoFonte.FONTE_ITALIC_DISABLE);
        label.setFont(fonteItalic);
        label.setTextFill(Color.GRAY);
        return label;
    }

    /**
     * Only the inactivity handlers are added here. The font and tooltip are left at their
     * defaults.
     */
    public static PasswordField createPasswordField()
    {
        PasswordField pass = new PasswordField();
        defineResetInactivityTimerAction(pass);
        return pass;
    }

    /**
     * Unlike criarCampoTexto, the tooltip is set even when the text is empty. The mask and length
     * rules are those of adicionarListener.
     */
    public static PasswordField createPasswordField(String tooltip, int maxSize, RegexValidator.TipoMascara mask)
    {
        PasswordField passwordField = createPasswordField();
        passwordField.setTooltip(ComponentesFactory.criarToolTip(tooltip));
        ComponentesFactory.adicionarListener(passwordField, maxSize, mask);
        return passwordField;
    }

    /**
     * The base button class always goes first, then the given classes in list order. Style classes
     * are a list, so calling this twice on one button adds duplicates. The font is reset to the
     * button font, which overrides any font set earlier.
     */
    public static void criarEstiloBotao(final Button botao, final List<Estilo> estilos)
    {
        botao.getStyleClass().add(Estilo.BOTAO_PADRAO.getClasse());

        for (final Estilo estilo : estilos)
        {
            botao.getStyleClass().add(estilo.getClasse());
        }

        botao.setFont(getFonteBotoes());
    }

    /**
     * Same as criarEstiloBotao, except the base class is the icon-button class instead of the
     * standard button class.
     */
    private static void iconDocumentsStyles(final Button botao, final List<Estilo> estilos)
    {
        botao.getStyleClass().add(Estilo.BOTAO_ICONE.getClasse());

        for (final Estilo estilo : estilos)
        {
            botao.getStyleClass().add(estilo.getClasse());
        }

        botao.setFont(getFonteBotoes());
    }

    /**
     * A single column at 100% width holds everything. Content starts at row 1, leaving row 0
     * empty: the title sits left and the breadcrumb right in a BorderPane on row 1, the
     * description is on row 2, and the right-aligned required-fields note is on row 3. When
     * camposObrigatorios is false the row still exists, holding an empty label.
     */
    public static GridPane criarPaneCabecalho(String titulo, String descricao, String breadCrumb, boolean camposObrigatorios)
    {

        GridPane grid = new GridPane();

        grid.setVgap(5);
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);

        grid.getColumnConstraints().addAll(colunasPrincipais);

        BorderPane paneTitulo = new BorderPane();
        paneTitulo.setPadding(new Insets(5, 0, 0, 0));
        Label lblTitulo = criarCampoLabel(titulo, TipoFonte.FONTE_PRINCIPAL);
        Label lblBreadCrumb = criarCampoLabel(breadCrumb, TipoFonte.FONTE_HIPERLINK);
        lblBreadCrumb.setAlignment(Pos.BOTTOM_RIGHT);
        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(lblBreadCrumb);
        grid.add(paneTitulo, 0, 1);

        Label lblDescricao = criarCampoLabel(descricao, TipoFonte.FONTE_TEXTOS);
        grid.add(lblDescricao, 0, 2);

        Label lblCampoObrigatorio = criarCampoLabel(camposObrigatorios ? StringsSistema.getString("PELRETRA_CAMPOS_OBRIGATORIOS") : "");
        GridPane.setHalignment(lblCampoObrigatorio, HPos.RIGHT);
        grid.add(lblCampoObrigatorio, 0, 3);

        return grid;
    }

    public static HBox criarPaneHorizontal(Node... nodes)
    {
        return criarPaneHorizontal(10, nodes);
    }

    public static HBox criarPaneHorizontal(Pos posicao, Node... nodes)
    {
        return criarPaneHorizontal(10, posicao, nodes);
    }

    public static HBox criarPaneHorizontal(int espaco, Node... nodes)
    {
        return criarPaneHorizontal(espaco, Pos.CENTER, nodes);
    }

    /**
     * The varargs overloads default to 10 px spacing and CENTER alignment. Nodes are added in
     * argument order, so the first node ends up leftmost.
     */
    public static HBox criarPaneHorizontal(int espaco, Pos posicao, Node... nodes)
    {
        HBox hBox = new HBox();
        hBox.setSpacing(espaco);
        hBox.setAlignment(posicao);

        for (Node node : nodes)
        {
            hBox.getChildren().add(node);
        }
        return hBox;
    }

    //Cria uma borda sólida fina ao redor do componente
    public static Border criarBorda()
    {
        // 1.5 px wide, square corners.
        return new Border(new BorderStroke(COR_BORDA, BorderStrokeStyle.SOLID, new CornerRadii(0.0), new BorderWidths(1.5)));
    }

    /**
     * Only the listed constants load their own file. Any other constant, such as IMAGEM_ADICIONAR,
     * IMAGEM_FOTO, IMAGEM_BUSCAR_CLIENTE or the ICON_* entries other than ICON_DOCUMENT, falls to
     * the no-photo image. A constant added to ImagemIcone therefore shows that placeholder here
     * until it is listed.
     */
    public static Image criarImageView(ImagemIcone icone)
    {
        switch (icone)
        {
            case IMAGEM_CHAVEIRO:
            case IMAGEM_CONTROLE:
            case IMAGEM_TEMPLATE:
            case IMAGEM_USUARIO_PEQUENA:
            case IMAGEM_DISPOSITIVO:
            case IMAGEM_USUARIO:
            case IMAGEM_SOFTWARE:
            case IMAGEM_LOGO_SOFTWARE:
            case IMAGEM_ACESSO_PEQUENA:
            case IMAGEM_CHAVEIRO_PEQUENA:
            case IMAGEM_CONTROLE_PEQUENA:
            case IMAGEM_CONECTAR_AUTOMATICAMENTE:
            case IMAGEM_BUSCAR:
            case IMAGEM_CONECTAR:
            case IMAGEM_DISPOSITIVO_PEQUENA:
            case IMAGEM_EDITAR:
            case IMAGEM_EXCLUIR:
            case IMAGEM_INFORMACAO_ERRO:
            case IMAGEM_NAO_CONECTAR_AUTOMATICAMENTE:
            case IMAGEM_NOVO:
            case IMAGEM_SINCRONIZAR:
            case IMAGEM_TEMPLATE_PEQUENA:
            case IMAGEM_MARCADOR_LISTA:
            case IMAGEM_MARCADOR_LISTA_VERMELHO:
            case IMAGEM_MARCADOR_LISTA_AMARELO:
            case IMAGEM_CAMERA_VERMELHO:
            case IMAGEM_LOGO_BRANCO:
            case ICON_DOCUMENT:
                return criarImageView(icone.getCaminho());
            default:
                return criarImageView(ImagemIcone.IMAGEM_SEM_FOTO.getCaminho());
        }
    }

    /**
     * The path is resolved on the classpath relative to this class, and the leading slash in every
     * ImagemIcone path makes it absolute. A missing resource makes getResource return null, and
     * toExternalForm then throws NullPointerException.
     */
    public static Image criarImageView(String caminho)
    {
        return new Image(ComponentesFactory.class.getResource(caminho).toExternalForm());
    }

    /**
     * The image is scaled at load time to fit a largura x altura box, keeping its ratio and
     * smoothing. A 48 x 32 source asked for at 24 x 24 becomes 24 x 16.
     */
    public static Image criarImageView(String caminho, double largura, double altura)
    {
        return new Image(ComponentesFactory.class.getResource(caminho).toExternalForm(), largura, altura, true, true);
    }

    /**
     * The cell factory only styles the popup list cells. The combo's button cell keeps its default
     * font. Empty or null cells clear their text, so a reused cell never shows the label of an
     * item it held earlier.
     */
    public static <T> ComboBox<T> criarCampoComboBox()
    {
        ComboBox<T> combo = new ComboBox<>();
        defineResetInactivityTimerAction(combo);

        combo.setMaxWidth(Double.MAX_VALUE);

        //configurando a fonte das células
        combo.setCellFactory(new Callback<ListView<T>, ListCell<T>>()
        {

            @Override
            public ListCell<T> call(ListView<T> param)
            {
                return new ListCell<T>()
                {

                    {
                        setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    }

                    @Override
                    public void updateItem(T item, boolean empty)
                    {
                        super.updateItem(item, empty);
                        if (item != null)
                        {
                            setText(item.toString());
                        }
                        else
                        {
                            setText(null);
                        }
                    }
                };
            }
        });

        return combo;
    }

    public static <T> ComboBox<T> criarCampoComboBox(List<T> lista)
    {
        return criarCampoComboBox(lista, null);
    }

    /**
     * Items are appended to whatever the combo already holds, not swapped in. selectFirst then
     * selects index 0, and an empty combo ends up with no selection.
     */
    public static <T> ComboBox<T> criarCampoComboBox(List<T> lista, ComboBox<T> combo)
    {
        if (combo == null)
        {
            combo = criarCampoComboBox();
        }
        combo.getItems().addAll(lista);
        combo.getSelectionModel().selectFirst();
        return combo;
    }

    public static <T> ComboBox<T> criarCampoComboBox(List<T> items, int index)
    {
        return criarCampoComboBox(items, null, index);
    }

    /**
     * Same as above, but selects the given index instead of the first item.
     */
    public static <T> ComboBox<T> criarCampoComboBox(List<T> items, ComboBox<T> comboBox, int index)
    {
        if (comboBox == null)
        {
            comboBox = criarCampoComboBox();
        }
        comboBox.getItems().addAll(items);
        comboBox.getSelectionModel().select(index);
        return comboBox;
    }

    public static Label criarCheckHorizontal(String dado, ContentDisplay posicaoTexto, int fontSize)
    {
        return criarCheckHorizontal(dado, posicaoTexto, false, fontSize);
    }

    public static Label criarCheckHorizontal(String dado, ContentDisplay posicaoTexto)
    {
        return criarCheckHorizontal(dado, posicaoTexto, false);
    }

    /**
     * The size override happens after criarCampoLabel has set the text font, so the label gets the
     * default family at fontSize.
     */
    public static Label criarCheckHorizontal(String dado, ContentDisplay posicaoTexto, boolean checked, int fontSize)
    {
        Label label = criarCheckHorizontal(dado, posicaoTexto, checked);
        label.setFont(Font.font(fontSize));
        return label;
    }

    /**
     * The text and a CheckBox graphic live in one Label. A click anywhere on the label focuses the
     * box and flips its state. The handler casts the event source's graphic back to CheckBox, so
     * replacing the graphic with another node makes clicks throw ClassCastException.
     */
    public static Label criarCheckHorizontal(String dado, ContentDisplay posicaoTexto, boolean checked)
    {
        Label retorno = criarCampoLabel(dado);
        CheckBox check = criarCampoCheck();
        check.setSelected(checked);
        retorno.setGraphic(check);
        retorno.setContentDisplay(posicaoTexto);

        retorno.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent event)
            {
                CheckBox checkBox = (CheckBox) ((Label) event.getSource()).getGraphic();
                ComponentControl.requestFocus(checkBox);
                checkBox.setSelected(!checkBox.isSelected());
            }
        });
        return retorno;
    }

    public static CheckBox criarCampoCheck()
    {
        CheckBox check = new CheckBox();
        defineResetInactivityTimerAction(check);
        return check;
    }

    public static Stage configurarDialog(Stage dialog)
    {
        return configurarDialog(dialog, false);
    }

    /**
     * JavaFX allows initModality and initStyle only before a stage is first shown, so every
     * configure method that calls this must run on a stage that has not been shown yet.
     */
    public static void initializeDefaultModalityAndStyle(Stage stage)
    {
        stage.initModality(Modality.APPLICATION_MODAL);
        stage.initStyle(StageStyle.UNDECORATED);
    }

    /**
     * Every configure method below follows the same pattern: modal, undecorated, with min, max and
     * current size set equal.
     */
    public static Stage configurarDialogRelatorio(Stage dialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(ComponentesFactory.TAMANHO_VERTICAL);
        dialog.setMinHeight(ComponentesFactory.TAMANHO_VERTICAL);
        dialog.setHeight(ComponentesFactory.TAMANHO_VERTICAL);
        dialog.setMaxWidth(ComponentesFactory.TAMANHO_HORIZONTAL);
        dialog.setMinWidth(ComponentesFactory.TAMANHO_HORIZONTAL);
        dialog.setWidth(ComponentesFactory.TAMANHO_HORIZONTAL);
        return dialog;
    }

    /**
     * Uses the 300 px height with the standard 380 px dialog width.
     */
    public static Stage configFactoryRestoreDialog(Stage dialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(DIALOG_HEIGHT);
        dialog.setMinHeight(DIALOG_HEIGHT);
        dialog.setHeight(DIALOG_HEIGHT);
        dialog.setMaxWidth(DIALOG_LARGURA_PADRAO);
        dialog.setMinWidth(DIALOG_LARGURA_PADRAO);
        dialog.setWidth(DIALOG_LARGURA_PADRAO);
        return dialog;
    }

    /**
     * 300 x 500. configureRestoreDialog and configureDateAndTimeDialog below differ only in
     * height, at 360 and 400.
     */
    public static void configureDialogParams(Stage dialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(DIALOG_HEIGHT);
        dialog.setMinHeight(DIALOG_HEIGHT);
        dialog.setHeight(DIALOG_HEIGHT);
        dialog.setMaxWidth(DIALOG_WIDTH);
        dialog.setMinWidth(DIALOG_WIDTH);
        dialog.setWidth(DIALOG_WIDTH);
    }

    public static void configureRestoreDialog(Stage dialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(DEFAULT_HEIGHT_DIALOG);
        dialog.setMinHeight(DEFAULT_HEIGHT_DIALOG);
        dialog.setHeight(DEFAULT_HEIGHT_DIALOG);
        dialog.setMaxWidth(DIALOG_WIDTH);
        dialog.setMinWidth(DIALOG_WIDTH);
        dialog.setWidth(DIALOG_WIDTH);
    }

    public static void configureDateAndTimeDialog(Stage dialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(DATE_AND_TIME_DIALOG_HEIGHT);
        dialog.setMinHeight(DATE_AND_TIME_DIALOG_HEIGHT);
        dialog.setHeight(DATE_AND_TIME_DIALOG_HEIGHT);
        dialog.setMaxWidth(DIALOG_WIDTH);
        dialog.setMinWidth(DIALOG_WIDTH);
        dialog.setWidth(DIALOG_WIDTH);
    }

    /**
     * The height comes from the caller, usually one of the public DIALOG_ALTURA_USUARIO_CENTRAL
     * constants, and the width is fixed at 500.
     */
    public static Stage configurarDialogUsuarioCentral(Stage dialog, int alturaDialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(alturaDialog);
        dialog.setMinHeight(alturaDialog);
        dialog.setHeight(alturaDialog);
        dialog.setMaxWidth(DIALOG_LARGURA_USUARIO_CENTRAL);
        dialog.setMinWidth(DIALOG_LARGURA_USUARIO_CENTRAL);
        dialog.setWidth(DIALOG_LARGURA_USUARIO_CENTRAL);
        return dialog;
    }

    /**
     * Height is always 200. Width is 450 when tamanhoExtendido is true, otherwise 380.
     */
    public static Stage configurarDialog(Stage dialog, boolean tamanhoExtendido)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(DIALOG_ALTURA_PADRAO);
        dialog.setMinHeight(DIALOG_ALTURA_PADRAO);
        dialog.setHeight(DIALOG_ALTURA_PADRAO);
        if (tamanhoExtendido)
        {
            dialog.setMaxWidth(DIALOG_LARGURA_EXTENDIDA);
            dialog.setMinWidth(DIALOG_LARGURA_EXTENDIDA);
            dialog.setWidth(DIALOG_LARGURA_EXTENDIDA);
        }
        else
        {
            dialog.setMaxWidth(DIALOG_LARGURA_PADRAO);
            dialog.setMinWidth(DIALOG_LARGURA_PADRAO);
            dialog.setWidth(DIALOG_LARGURA_PADRAO);
        }
        return dialog;
    }

    /**
     * Notification dialogs are 360 wide and 180 tall.
     */
    public static Stage configurarDialogNotificacao(Stage dialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(NOTIFICACAO_ALTURA_PADRAO);
        dialog.setMaxWidth(NOTIFICACAO_LARGURA_PADRAO);
        dialog.setMinHeight(NOTIFICACAO_ALTURA_PADRAO);
        dialog.setMinWidth(NOTIFICACAO_LARGURA_PADRAO);
        dialog.setHeight(NOTIFICACAO_ALTURA_PADRAO);
        dialog.setWidth(NOTIFICACAO_LARGURA_PADRAO);
        return dialog;
    }

    /**
     * Progress dialogs are taller than they are wide: 240 wide and 300 tall.
     */
    public static Stage configurarDialogProgressBar(Stage dialog)
    {
        initializeDefaultModalityAndStyle(dialog);

        dialog.setMaxHeight(NOTIFICACAO_PROGRESSBAR_ALTURA_PADRAO);
        dialog.setMaxWidth(NOTIFICACAO_PROGRESSBAR_LARGURA_PADRAO);
        dialog.setMinHeight(NOTIFICACAO_PROGRESSBAR_ALTURA_PADRAO);
        dialog.setMinWidth(NOTIFICACAO_PROGRESSBAR_LARGURA_PADRAO);
        dialog.setHeight(NOTIFICACAO_PROGRESSBAR_ALTURA_PADRAO);
        dialog.setWidth(NOTIFICACAO_PROGRESSBAR_LARGURA_PADRAO);
        return dialog;
    }

    public static GridPane adicionarTitulo(String titulo)
    {
        return adicionarTitulo(titulo, Pos.CENTER, HPos.CENTER);
    }

    /**
     * The column spans the full width, so posicaoTitulo places the label across the whole pane,
     * while posicao aligns text inside the label. The label font is replaced by the secondary bold
     * font.
     */
    public static GridPane adicionarTitulo(String titulo, Pos posicao, HPos posicaoTitulo)
    {
        GridPane pane = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);
        pane.getColumnConstraints().add(umaColuna);

        Label tituloPanel = criarCampoLabel(titulo);
        tituloPanel.setFont(criarFonte(TipoFonte.FONTE_SECUNDARIA));
        tituloPanel.setAlignment(posicao);
        GridPane.setHalignment(tituloPanel, posicaoTitulo);
        pane.add(tituloPanel, 0, 0);
        return pane;
    }

    public static Button criarBotaoPrimarioDialog(String texto)
    {
        return criarBotaoPrimarioDialog(texto, false, false);
    }

    public static Button criarBotaoPrimarioDialog(String texto, boolean tamanhoReduzido)
    {
        return criarBotaoPrimarioDialog(texto, tamanhoReduzido, false);
    }

    public static Button criarBotaoPrimarioDialog(String texto, boolean tamanhoReduzido, boolean tamanhoLivre)
    {
        return criarBotaoPrimarioDialog(texto, tamanhoReduzido, tamanhoLivre, false);
    }

    /**
     * Size precedence works as follows. tamanhoReduzido wins over everything. tamanhoMaximo counts
     * only when tamanhoLivre is true. With all flags false the small class is used. For example
     * (true, true, true) gives the reduced class and (false, true, true) the maximum class.
     */
    public static Button criarBotaoPrimarioDialog(String texto, boolean tamanhoReduzido, boolean tamanhoLivre, final boolean tamanhoMaximo)
    {
        final Button botao = new Button(texto);
        defineResetInactivityTimerAction(botao);

        botao.setFont(ComponentesFactory.criarFonte(TipoFonte.FONTE_BOTOES));

        if (tamanhoReduzido)
        {
            criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_REDUZIDO));
        }
        else if (tamanhoLivre)
        {
            if (tamanhoMaximo)
            {
                criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_MAXIMO));
            }
            else
            {
                criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_LIVRE));
            }
        }
        else
        {
            criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_PRIMARIO, Estilo.BOTAO_TAMANHO_PEQUENO));
        }

        return botao;
    }

    public static Button criarBotaoSecundarioDialog(String texto)
    {
        return criarBotaoSecundarioDialog(texto, false);
    }

    /**
     * Small size by default, reduced size when tamanhoReduzido is true.
     */
    public static Button criarBotaoSecundarioDialog(String texto, boolean tamanhoReduzido)
    {
        final Button botao = new Button(texto);
        defineResetInactivityTimerAction(botao);

        botao.setFont(ComponentesFactory.criarFonte(TipoFonte.FONTE_BOTOES));
        if (tamanhoReduzido)
        {
            criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_SECUNDARIO, Estilo.BOTAO_TAMANHO_REDUZIDO));
        }
        else
        {
            criarEstiloBotao(botao, Arrays.asList(Estilo.BOTAO_SECUNDARIO, Estilo.BOTAO_TAMANHO_PEQUENO));

        }

        return botao;
    }

    /**
     * A null control is ignored. A non-empty texto replaces the tooltip with a new one. Null or
     * empty texto leaves the existing tooltip alone.
     */
    public static void configurarValidacao(final Control campo, final TipoValidacao tipoValidacao, String texto)
    {
        if (campo == null)
        {
            return;
        }

        if (texto != null && !texto.isEmpty())
        {
            campo.setTooltip(ComponentesFactory.criarToolTip(texto));
        }

        switch (tipoValidacao)
        {
            // ERRO also adds a second class besides the error class. Neither SUCESSO nor DEFAULT
            // removes that second class, so it stays on the control afterwards. Because add does
            // not deduplicate, repeated errors stack copies of the error class, and removeAll
            // later strips every copy at once.
            case ERRO:
                campo.getStyleClass().removeAll("pelretra-validacao-sucesso");
                campo.getStyleClass().add("pelretra-validacao-erro");
                campo.getStyleClass().add("AMT_REMOTO_USUARIOS_COMUNICACAO_REPORTAR_FALHA_AC_TOOLTIP");
                break;
            case SUCESSO:
                campo.getStyleClass().removeAll("pelretra-validacao-erro");
                campo.getStyleClass().add("pelretra-validacao-sucesso");
                break;
            case DEFAULT:
                campo.getStyleClass().removeAll("pelretra-validacao-erro", "pelretra-validacao-sucesso");
                break;
            // Reached by no current TipoValidacao value. It behaves exactly like DEFAULT.
            default:
                campo.getStyleClass().removeAll("pelretra-validacao-erro", "pelretra-validacao-sucesso");
                break;
        }
    }

//	Filtra o numero de tempo (1-10, ou 1-60 no GPRS) enquanto o usuário digita
    public static TextFormatter.Change filterTimes(TextFormatter.Change change)
    {
        // When CentralHelper.isGprs1000Un() is true the allowed whole values are 1 to 60,
        // otherwise 1 to 10. For example "61" or "11" is rejected, and "0" fails both patterns.
        applyFormatter(change, (CentralHelper.isGprs1000Un()) ? ("([1-9]|[1-5][0-9]|60)") : ("([1-9]|1[0])"));
        return change;
    }

    /**
     * Aplica o formatador de texto com determinada expressão regular.
     *
     * @param change uma instância que representa a alteração proposta no
     * conteúdo do TextInputControl.
     * @param regex uma string que representa a expressão regular que é
     * aplicada ao filtro.
     *
     * @return a própria alteração, com o texto descartado se não casar com a
     * expressão regular.
     */
    public static TextFormatter.Change applyFormatter(TextFormatter.Change change, String regex)
    {
        if (!change.getControlNewText().matches(regex))
        {
            // Clearing the text drops only the inserted characters. A deleted or replaced range
            // still applies, so backspacing the last digit of a time field goes through and leaves
            // an empty field marked as error.
            change.setText("");
            ComponentesFactory.configurarValidacao(change.getControl(), TipoValidacao.ERRO, "");
        }
        else
        {
            ComponentesFactory.configurarValidacao(change.getControl(), TipoValidacao.DEFAULT, "");
        }
        return change;
    }

//  Filtra acentos no texto enquanto o usuário digita
    public static TextFormatter.Change noAccentsTextFormatter(TextFormatter.Change change)
    {
        // Only ASCII letters, digits, space and the listed punctuation pass. One accented
        // character makes the whole new text fail, so a paste containing "é" is dropped entirely.
        // The empty string matches, so clearing is allowed.
        applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*");
        return change;
    }

    // Filtra acentos e espaços no texto enquanto o usuário digita
    public static TextFormatter.Change noAccentsAndSpacesTextFormatter(final TextFormatter.Change change)
    {
        // Same character set as noAccentsTextFormatter, except that both the space and the
        // semicolon are excluded.
        applyFormatter(change, "[a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|]*");
        return change;
    }

    /**
     * Decoding goes through AWT ImageIO, so any format with a registered reader is accepted.
     * Passing null as the second argument makes SwingFXUtils allocate a new WritableImage.
     */
    public static Image criarImageView(final byte[] foto) throws IOException
    {

        final ByteArrayInputStream bis = new ByteArrayInputStream(foto);
        final BufferedImage read = ImageIO.read(bis);

        return SwingFXUtils.toFXImage(read, null);
    }

    /**
     * Moves the selected-tab look from btnAtual to btnNovo. btnAtual may be null on the first
     * selection, but btnNovo must not be. If both are the same button, the later add leaves it
     * selected.
     */
    public static void atualizarBotaoAba(Button btnAtual, Button btnNovo)
    {
        if (btnAtual != null)
        {

            btnAtual.getStyleClass().removeAll(Estilo.BOTAO_ABA_SELECIONADO.getClasse());
            btnAtual.getStyleClass().add(Estilo.BOTAO_ABA.getClasse());

        }

        btnNovo.getStyleClass().add(Estilo.BOTAO_ABA_SELECIONADO.getClasse());
        btnNovo.getStyleClass().removeAll(Estilo.BOTAO_ABA.getClasse());
    }

    /**
     * Same swap as atualizarBotaoAba but with the config-menu selected class. The previous button
     * gets the plain tab class back.
     */
    public static void updateConfigMenuButtonStyles(final Button btnAtual, final Button btnNovo)
    {
        if (btnAtual != null)
        {
            btnAtual.getStyleClass().removeAll(Estilo.CONFIG_MENU_BUTTON_SELECTED.getClasse());
            btnAtual.getStyleClass().add(Estilo.BOTAO_ABA.getClasse());
        }

        btnNovo.getStyleClass().add(Estilo.CONFIG_MENU_BUTTON_SELECTED.getClasse());
        btnNovo.getStyleClass().removeAll(Estilo.BOTAO_ABA.getClasse());
    }

    /**
     * Null and NO_STYLE leave the node untouched. CLEAR removes every style class, including
     * JavaFX's own default class for the control. Any other value is appended without removing an
     * earlier status class, so switching status needs a CLEAR call first.
     */
    public static void atualizarStatusSetorOnline(Node node, Estilo classe)
    {
        if (classe == null)
        {
            return;
        }

        if (classe == Estilo.NO_STYLE)
        {
            return;
        }

        if (classe == Estilo.CLEAR)
        {
            node.getStyleClass().clear();
            return;
        }
        node.getStyleClass().add(classe.getClasse());
    }

    /**
     * Traces: "1234" becomes "12:34", which is written back and checked against HH:mm, so "2460"
     * becomes "24:60" marked as error. "12:34" is written back as is. Five characters with no
     * colon return the old value without touching the field. Every other length returns an empty
     * builder and leaves the field as is.
     */
    public static StringBuilder timeMask(final String oldValue, final String newValue, final TextField textField)
    {
        StringBuilder formatted = new StringBuilder();

        // Os algoritmos são usados para configurar a formatação de horário
        if (newValue.length() == 5 && !newValue.contains(":"))
        {
            formatted.append(oldValue);
        }
        if (newValue.length() == 4 && !newValue.contains(":"))
        {
            formatted.append(newValue, 0, 2);
            formatted.append(":");
            formatted.append(newValue, 2, 4);
            if (!formatted.toString().matches("^([01]\\d|2[0-3]):[0-5]\\d$"))
            {
                ComponentesFactory.configurarValidacao(textField, TipoValidacao.ERRO, "");
            }
            else
            {
                ComponentesFactory.configurarValidacao(textField, TipoValidacao.DEFAULT, "");
            }
            textField.setText(formatted.toString());
        }
        else if (newValue.length() == 5 && newValue.contains(":"))
        {
            formatted.append(newValue);
            textField.setText(formatted.toString());
        }
        return formatted;

    }

    /**
     * Rejected input returns null. Non-digit characters other than '/' make Integer.parseInt throw
     * NumberFormatException, so the input must already be limited to digits and slashes.
     */
    public static StringBuilder dateMask(final String oldValue, final String newValue, final TextField textField)
    {
        StringBuilder formatted = new StringBuilder();

        // The slash was just deleted: null is returned and the field is left as typed.
        if (!newValue.contains("/") && oldValue.contains("/"))
        {//Validacao
            return null;
        }
        // Conta as barras do novo valor
        final long count = newValue.chars().filter(ch -> ch == 47).count();
        if (count > 1)
        { // Contador de Barra

            textField.setText(oldValue);

            return null;
        }

        // Typing the slash completes the day. "/" alone becomes "01/" and "5/" becomes "05/". At
        // lengths 3 to 5 the text is kept only if the slash sits right after two day digits
        // ("12/"), otherwise the old value comes back.
        if (newValue.contains("/") && oldValue.contains("/") == false)
        { // Algoritmo utilizado para completar o dia automaticamente ao digitar a barra

            if (newValue.length() == 1)
            {
                formatted.append("01/");
            }
            if (newValue.length() == 2)
            {
                textField.setText("0" + newValue);
                formatted.append("0");
                formatted.append(newValue);
            }
            if (newValue.length() == 3 || newValue.length() == 4 || newValue.length() == 5)
            {
                int i = newValue.indexOf("/");
                if (i != 2)
                {
                    formatted.append(oldValue);
                }
                else
                {
                    formatted.append(newValue);
                }
            }
            textField.setText(formatted.toString());
            textField.positionCaret(formatted.length());
            ComponentesFactory.configurarValidacao(textField, TipoValidacao.DEFAULT, "");
            return formatted;
        }

        // One slash means a dd/MM value is being checked. Day must be at most 31. A one-digit
        // month must be 0 or 1, and a two-digit month at most 12. February caps the day at 29 and
        // April, June, September and November at 30, so "31/04" is rejected, "29/02" kept and
        // "15/2" rejected. split drops a trailing empty part, so "12/" gives day 12 with an empty
        // month.
        if (count == 1)
        { //Validacao de dias e meses
            String[] split = newValue.split("/");
            String day = "";
            String month = "";
            if (split.length == 1)
            {
                day = split[0];
            }
            if (split.length == 2)
            {
                day = split[0];
                month = split[1];
            }
            if (Integer.parseInt(day) <= 31 && (month.isEmpty() || month.length() != 1 || Integer.parseInt(month) <= 1)
                    && (month.length() != 2 || Integer.parseInt(month) <= 12))
            {

                if ((month.equals("02") && Integer.parseInt(day) > 29)
                        || ((month.equals("04") || month.equals("06") || month.equals("09") || month.equals("11")) && Integer.parseInt(day) > 30))
                {

                    handleInvalidInput(oldValue, textField);

                    return null;
                }

                formatted.append(day);
                formatted.append("/");
                formatted.append(month);
                textField.setText(formatted.toString());
                textField.positionCaret(formatted.length());
                ComponentesFactory.configurarValidacao(textField, TipoValidacao.DEFAULT, "");
                return formatted;
            }
            handleInvalidInput(oldValue, textField);
            return null;
        }

        // Algoritmos para configurar a mascara
        if (newValue.length() == 1)
        {
            if (Integer.parseInt(newValue) > 3)
            {
                formatted.append("0");
                formatted.append(newValue);
                formatted.append("/");
            }
            else
            {
                formatted.append(newValue);
            }
        }

        if (newValue.length() == 2)
        {
            int aux = Integer.parseInt(newValue);

            if (aux >= 32)
            {

                handleInvalidInput(oldValue, textField);

                return null;
            }

            formatted.append(newValue);
            formatted.append("/");
        }

        if (newValue.length() == 3)
        {

            formatted.append(newValue, 0, 2);
            formatted.append("/");
            formatted.append(newValue, 2, 3);

        }

        if (newValue.length() == 4)
        {

            formatted.append(newValue, 0, 2);
            formatted.append("/");
            formatted.append(newValue, 2, 4);

        }

        textField.setText(formatted.toString());
        textField.positionCaret(formatted.length());
        ComponentesFactory.configurarValidacao(textField, TipoValidacao.DEFAULT, "");
        return formatted;
    }

    // Restaura o valor anterior e marca o campo com erro
    private static void handleInvalidInput(final String oldValue, final TextField textField)
    {
        textField.setText(oldValue);
        textField.positionCaret(oldValue.length());
        ComponentesFactory.configurarValidacao(textField, TipoValidacao.ERRO, "");
    }

    /**
     * Runs only on focus loss. Colons are removed, zeros are padded on the left to four digits,
     * and the first four characters become HH:mm. For example "930" becomes "09:30", an empty
     * field becomes "00:00", and "9:5" becomes "00:95", which is marked as error. Characters past
     * the fourth are dropped.
     */
    public static ChangeListener<Boolean> getTimeTextFiledFocusableListner(TextField textField)
    {
        return (observable, oldValue, newValue) ->
        {
            if (oldValue && !newValue)
            {

                StringBuilder time = new StringBuilder(textField.getText());

                if (time.toString().contains(":"))
                {
                    time = new StringBuilder(time.toString().replaceAll(":", ""));
                }

                while (time.length() < 4)
                {
                    // insert(0, 0) inserts the int 0, which StringBuilder writes as the character
                    // '0'.
                    time.insert(0, 0);
                }
                time = new StringBuilder(time.substring(0, 2) + ":" + time.substring(2, 4));
                if (time.length() == 5 && time.toString().matches("^([01]\\d|2[0-3]):[0-5]\\d$"))
                {
                    ComponentesFactory.configurarValidacao(textField, TipoValidacao.DEFAULT, "");
                }
                else
                {
                    ComponentesFactory.configurarValidacao(textField, TipoValidacao.ERRO, "");
                }

                textField.setText(time.toString());

            }
        };
    }

    /**
     * A false new value always means focus was lost, since the listener only fires on changes. The
     * date is reduced to digits, zero-padded on the left to four and rewritten as two digits, a
     * slash and two digits, so "05/12" stays "05/12". Unlike the time listener, this one never
     * changes the validation style.
     */
    public static ChangeListener<Boolean> getDateTextFieldFocusableListner(TextField textField)
    {
        return (observable, oldValue, newValue) ->
        {
            if (!newValue)
            {

                StringBuilder date = new StringBuilder(textField.getText());

                if (date.toString().contains("/"))
                {
                    date = new StringBuilder(date.toString().replaceAll("/", ""));
                }

                while (date.length() < 4)
                {
                    date.insert(0, 0);
                }

                textField.setText(date.substring(0, 2) + "/" + date.substring(2, 4));

            }
        };
    }

    /**
     * The connection check happens only when the control is created, so controls built while
     * disconnected never reset the timer, even after connecting. These setters replace handlers,
     * so a later setOnMouseReleased or setOnKeyReleased on the same node removes the reset, while
     * addEventHandler would keep it.
     */
    private static void defineResetInactivityTimerAction(final Node node)
    {
        if (!CentralHelper.isConnected())
        {
            return;
        }

        node.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());
        node.setOnKeyReleased(event -> InactivityTimerController.resetInactivityTimer());
    }

    /**
     * Chaining the light shadow as the input of the dark one draws two shadows: a grey one 6 px
     * down and to the right, and a pale one 4 px up and to the left. A new effect is built for
     * each call.
     */
    private static DropShadow getDropShadow()
    {
        final DropShadow darkShadow = new DropShadow();
        darkShadow.setRadius(10);
        darkShadow.setOffsetX(6);
        darkShadow.setOffsetY(6);
        darkShadow.setColor(Color.rgb(181, 187, 194, 0.3)); // #b5bbc2

        final DropShadow lightShadow = new DropShadow();
        lightShadow.setRadius(10);
        lightShadow.setOffsetX(-4);
        lightShadow.setOffsetY(-4);
        lightShadow.setColor(Color.rgb(248, 251, 255, 0.6)); // #f8fbff

        darkShadow.setInput(lightShadow);
        return darkShadow;
    }

    /**
     * The supplier creates the content pane, which starts hidden. Its managed flag is bound to
     * visibility, so a collapsed card takes no layout space. contentBuilder fills the pane before
     * the card exists. The new card is appended to expandableCards, and buildExpandAllText later
     * drives that same list. A click anywhere on the header toggles the card.
     */
    public static VBox buildExpandableCard(final String titulo,
            final List<ComponentesFactory.ExpandableCard> expandableCards,
            final Supplier<Pane> paneSupplier,
            final Consumer<Pane> contentBuilder)
    {

        final VBox container = new VBox(5);
        container.setPadding(new Insets(5));
        container.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        container.setEffect(getDropShadow());

        final Label lblTitle = ComponentesFactory.criarCampoLabel(titulo);
        final ImageView iconExpand = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_EXPAND.getCaminho(), 24, 24));
        final ImageView iconClose = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_CLOSE.getCaminho(), 24, 24));
        // iconExpand and iconClose are never placed in the scene. They only hold images, and
        // iconActual is the one view shown, with its image swapped on toggle.
        final ImageView iconActual = new ImageView(iconExpand.getImage());
        final HBox titleHBox = new HBox();
        titleHBox.setPadding(new Insets(5));
        titleHBox.setAlignment(Pos.CENTER_LEFT);
        lblTitle.setMaxWidth(Double.MAX_VALUE);
        HBox.setHgrow(lblTitle, Priority.ALWAYS);
        titleHBox.getChildren().addAll(lblTitle, iconActual);

        final Pane contentPane = paneSupplier.get();
        contentPane.setVisible(false);
        contentPane.setPadding(new Insets(10));
        contentPane.managedProperty().bind(contentPane.visibleProperty());
        contentBuilder.accept(contentPane);

        final ComponentesFactory.ExpandableCard card = new ComponentesFactory.ExpandableCard(contentPane, iconActual, iconExpand, iconClose);

        titleHBox.setOnMouseClicked(event -> card.setExpanded(!card.isExpanded()));
        expandableCards.add(card);

        container.getChildren().addAll(titleHBox, contentPane);

        return container;
    }

    public static Text buildExpandAllText(final List<ExpandableCard> expandableCards)
    {
        return buildExpandAllText(expandableCards, false);
    }

    /**
     * With startExpanded true, every card is opened before the listeners are wired. Only cards
     * already in the list get a listener, so cards added afterwards do not update the text.
     */
    public static Text buildExpandAllText(final List<ExpandableCard> expandableCards, final boolean startExpanded)
    {
        if (startExpanded)
        {
            expandableCards.forEach(card -> card.setExpanded(true));
        }
        final Text expandAll = new Text();
        expandAll.getStyleClass().add(Estilo.EXPAND_ALL.getClasse());

        // The label reads "close all" only when every card is open. An empty list also satisfies
        // allMatch, so it shows "close all".
        final Runnable updateText = () ->
        {
            final boolean allCardsAreExpanded = expandableCards.stream().allMatch(ExpandableCard::isExpanded);
            if (!allCardsAreExpanded)
            {
                expandAll.setText(StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_EXPAND_ALL"));
            }
            else
            {
                expandAll.setText(StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_CLOSE_ALL"));
            }
        };

        expandAll.addEventHandler(MouseEvent.MOUSE_CLICKED, event ->
        {
            // If any card is collapsed, all cards open; otherwise all close. With an empty list
            // nothing changes.
            final boolean newExpandedState = expandableCards.stream().anyMatch(card -> !card.isExpanded());
            for (ExpandableCard card : expandableCards)
            {
                card.setExpanded(newExpandedState);
            }
            updateText.run();
        });

        expandAll.addEventHandler(MouseEvent.MOUSE_ENTERED, event -> expandAll.setUnderline(true));
        expandAll.addEventHandler(MouseEvent.MOUSE_EXITED, event -> expandAll.setUnderline(false));

        for (final ExpandableCard card : expandableCards)
        {
            card.expandedProperty().addListener((observable, oldValue, newValue) -> updateText.run());
        }

        updateText.run();

        return expandAll;
    }

    public static StackPane getIconStackPane(ImagemIcone icon)
    {
        return getIconStackPane(icon, 35, 35);
    }

    /**
     * The arguments come in height, width order. The tooltip always shows the key-fob text,
     * whatever icon is passed. pickOnBounds lets transparent pixels trigger it. preserveRatio is
     * left at its default of false, so the image is stretched to exactly the given box.
     */
    public static StackPane getIconStackPane(ImagemIcone icon, int maxHeight, int maxWidth)
    {
        final ImageView icKeyFob = new ImageView(criarImageView(icon.getCaminho()));
        Tooltip.install(icKeyFob, ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_USERS_KEYFOB_ASSOCIATED_ICON_TOOLTIP")));
        icKeyFob.setPickOnBounds(true);
        icKeyFob.setFitHeight(maxHeight);
        icKeyFob.setFitWidth(maxWidth);

        final StackPane stackPane = new StackPane();
        stackPane.getChildren().add(icKeyFob);
        stackPane.setMinSize(maxWidth, maxHeight);
        stackPane.setMaxSize(maxWidth, maxHeight);

        // These constraints only take effect if the pane is placed in a GridPane: right-aligned
        // and top-aligned in its cell.
        GridPane.setHalignment(stackPane, HPos.RIGHT);
        GridPane.setValignment(stackPane, VPos.TOP);

        return stackPane;
    }

    /**
     * The expanded property is the single source of truth: its listener syncs content visibility
     * and the header icon. It starts false and only reacts to changes, so the caller must hide the
     * content initially, as buildExpandableCard does.
     */
    public static class ExpandableCard
    {
        final Pane content;
        final ImageView iconActual;
        final ImageView iconExpand;
        final ImageView iconClose;
        private final BooleanProperty expanded = new SimpleBooleanProperty(false);

        public ExpandableCard(Pane content, ImageView iconActual, ImageView iconExpand, ImageView iconClose)
        {
            this.content = content;
            this.iconActual = iconActual;
            this.iconExpand = iconExpand;
            this.iconClose = iconClose;

            expanded.addListener((observable, oldVal, newVal) ->
            {
                content.setVisible(newVal);
                iconActual.setImage(newVal ? iconClose.getImage() : iconExpand.getImage());
            });
        }

        public void setExpanded(boolean expanded)
        {
            this.expanded.set(expanded);
        }

        public boolean isExpanded()
        {
            return expanded.get();
        }

        public BooleanProperty expandedProperty()
        {
            return expanded;
        }
    }

    public static class SearchFieldHBox extends HBox
    {

        TextField searchTxtField;
        Button searchBtn;

        /**
         * textSize is passed to criarCampoTexto as tamanhoTotal, so it is the maximum number of
         * characters, not a font size. The two-argument constructor uses 14.
         */
        public SearchFieldHBox(final String promptText, final String tooltip, final int textSize)
        {
            buildElements(promptText, tooltip, textSize);
        }

        public SearchFieldHBox(final String promptText, final String tooltip)
        {
            this.buildElements(promptText, tooltip, 14);
        }

        private void buildElements(final String promptText, final String tooltip, int textSize)
        {
            this.searchTxtField = ComponentesFactory.criarCampoTexto(tooltip, textSize);
            this.searchTxtField.setPromptText(promptText);
            this.searchTxtField.setMaxHeight(30);
            this.searchTxtField.setPrefHeight(30);

            // Goes through criarBotaoComIcone, which loads the enum's path directly.
            // IMAGEM_BUSCAR_CLIENTE therefore shows the search image even though the
            // criarImageView(ImagemIcone) switch would map it to the no-photo placeholder.
            this.searchBtn = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
            this.searchBtn.setTooltip(ComponentesFactory.criarToolTip(tooltip));

            super.getChildren().addAll(searchTxtField, searchBtn);
            // Allow the children to handle the event.
            super.setPickOnBounds(false);
            super.setPadding(new Insets(0, 0, 0, 10));
        }

        /**
         * Replaces any key-pressed handler already on the field. Handlers added with
         * addEventHandler are not affected.
         */
        public void setSearchTxtFieldOnKeyPressed(EventHandler<? super KeyEvent> event)
        {
            this.searchTxtField.setOnKeyPressed(event);
        }

        /**
         * setOnAction replaces the previous action. The inactivity reset uses mouse and key
         * release handlers, so it is not affected.
         */
        public void setSearchBtnOnAction(EventHandler<ActionEvent> event)
        {
            this.searchBtn.setOnAction(event);
        }

        public TextField getSearchTxtField()
        {
            return searchTxtField;
        }

        public Button getSearchBtn()
        {
            return searchBtn;
        }
    }
    /////////////////////////////////////////////////////////////////
    // ENUMS /////////////////////////////////////////////////////////

    public enum Estilo
    {
        /**
         * CLEAR and NO_STYLE are treated as commands by atualizarStatusSetorOnline and are never
         * added as classes there.
         */
        CLEAR("clear"),
        /**
         * Holds a stylesheet resource path rather than a class name, so it belongs in a
         * stylesheets list, not in getStyleClass.
         */
        FUNDO_PRINCIPAL("/styles/pelretra.css"),
        FUNDO_MENU("pelretra-fundo-menu-usuario"),
        MENU_LATERAL("pelretra-menu-lateral"),
        BOTAO_PADRAO("pelretra-botao"),
        BOTAO_ICONE("pelretra-botao-icone"),
        DOCUMENTS_ICON("pelretra-icon-documents"),
        BOTAO_PRIMARIO("pelretra-botao-primario"),
        BOTAO_SECUNDARIO("pelretra-botao-secundario"),
        BOTAO_SECUNDARIO_MENU("pelretra-botao-secundario-menu"),
        BOTAO_VOLTAR("pelretra-botao-voltar"),
        BOTAO_CANCELAR("pelretra-botao-cancelar"),
        BOTAO_TAMANHO_PEQUENO("pelretra-botao-sm"),
        BOTAO_TAMANHO_PEQUENO_W2X("pelretra-botao-sm-w2x"),
        BOTAO_TAMANHO_REDUZIDO("pelretra-botao-rd"),
        BOTAO_TAMANHO_MEDIO("pelretra-botao-md"),
        BOTAO_TAMANHO_MEDIO_SL("pelretra-botao-md-sl"),
        BOTAO_TAMANHO_GRANDE("pelretra-botao-lg"),
        BOTAO_TAMANHO_LIVRE("pelretra-botao-sl"),
        BOTAO_TAMANHO_MAXIMO("pelretra-botao-mx"),
        BOTAO_DIALOG_PRIMARIO("pelretra-dialog-botao-primario"),
        DIALOG_BORDA_PADRAO("pelretra-dialog-borda-padrao"),
        DIALOG_ERROR_BORDER("pelretra-dialog-error"),
        DIALOG_ALERT_BORDER("pelretra-dialog-alert"),
        DIALOG_TITULO("pelretra-dialog-titulo"),
        DIALOG_CONTEUDO("pelretra-dialog-conteudo"),
        DIALOG_BOTOES("pelretra-dialog-botoes"),
        DIALOG_BOTOES_SM("pelretra-dialog-botoes-sm"),
        NOTIFICACAO("pelretra-notificacao"),
        NOTIFICACAO_CONTEUDO("pelretra-notificacao-conteudo"),
        NOTIFICACAO_TEXTO("pelretra-notificacao-texto"),
        CLASSE_ERRO("pelretra-erro"),
        ICONE_ERRO("pelretra-icone-erro"),
        ICONE_SUCESSO("pelretra-icone-sucesso"),
        ICONE_DEFAULT("pelretra-icone-default"),
        BOTAO_ABA("pelretra-botao-aba"),
        BOTAO_ABA_SELECIONADO("pelretra-botao-aba-selecionado"),
        CONFIG_MENU_BUTTON_SELECTED("pelretra-conf-menu-button-selected"),
        FUNDO_FORMULARIO("pelretra-fundo-formulario"),
        FUNDO_CARD("pelretra-fundo-card"),
        FUNDO_CARD_SHADOW("pelretra-fundo-card-shadow"),
        FUNDO_CARD_BORDER_RED_ALERT("pelretra-fundo-card-red-border-alert"),
        FUNDO_CARD_SETOR_DISPARADO("pelretra-fundo-card-setor-disparado"),
        FUNDO_CARD_SETOR_ANULADO("pelretra-fundo-card-setor-anulado"),
        FUNDO_CARD_SETOR_ABERTO("pelretra-fundo-card-setor-aberto"),
        TABLE_ROW_TRIGGER_EVENT("pelretra-background-table-row-trigger-event"),
        TABLE_ROW_BYPASS_EVENT("pelretra-background-table-row-bypass-event"),
        TABLE_ROW_PROBLEM_EVENT("pelretra-background-table-row-problem-event"),
        TABLE_ROW_DISABLE_EVENT("pelretra-background-table-row-disable-event"),
        TABLE_ROW_DEFAULT("pelretra-background-table-row-default"),
        TABLE_ROW_ARM_DISARM_EVENT("pelretra-background-table-row-selected"),
        FUNDO_CARD_PROBLEMAS("pelretra-card-online-problemas"),
        STATUS_SETOR_ONLINE_ABERTO("pelretra-label-status-setor-online-aberto"),
        STATUS_SETOR_ONLINE_FECHADO("pelretra-label-status-setor-online-fechado"),
        STATUS_SETOR_ONLINE_ANULADO("pelretra-label-status-setor-online-anulado"),
        STATUS_EVENTO_BLOQUEADO("pelretra-label-status-evento-bloqueado"),
        STATUS_SETOR_ONLINE_DISPARADO("pelretra-label-status-setor-online-disparado"),
        BOTAO_PARTICAO_ATIVADA("pelretra-botao-particao-ativada"),
        BOTAO_PARTICAO_ATIVADA_STAY("pelretra-botao-particao-ativada-stay"),
        BOTAO_PARTICAO_DESATIVADA("pelretra-botao-particao-desativada"),
        LABEL_EMERGENCIA("pelretra-label-emergencia"),
        LABEL_FOTO_EVENTO("pelretra-label-foto-evento"),
        LABEL_HYPERLINK("pelretra-label-hyperlink"),
        STATUS_UPDATE_AVAILABLE("pelretra-label-status-update-available"),
        STATUS_UPDATED("pelretra-label-status-updated"),
        BOLD("pelretra-label-bold"),
        EXPAND_ALL("expand-all-text"),
        USER_CARD_BORDER("pelretra-user-card-border"),
        LABEL_CANCEL("pelretra-label-cancel"),
        TEXT_AREA_FLAT("text-area-flat"),
        LABEL_STATUS_AGUARDANDO("pelretra-label-status-aguardando"),
        LABEL_STATUS_ONLINE("pelretra-label-status-online"),
        LABEL_STATUS_OFFLINE("pelretra-label-status-offline"),
        LABEL_MENSAGEM_ERRO("pelretra-label-mensagem-erro"),
        LABEL_TITULO_CHAVE("pelretra-label-titulo-chave"),
        LABEL_TITULO_PROBLEMA("pelretra-label-titulo-problema"),
        LABEL_PROBLEMA_ITEM("pelretra-label-problema-item"),
        FUNDO_SCROLL_PROBLEMAS("pelretra-scroll-problemas-fundo"),
        BOTAO_CARD_STATUS("pelretra-botao-card-status"),
        NO_STYLE("pelretra-sem-estilo");

        /**
         * The CSS class name, or stylesheet path, that getClasse returns to the style helpers.
         */
        private final String classe;

        Estilo(final String classe)
        {
            this.classe = classe;
        }

        public String getClasse()
        {
            return classe;
        }
    }

    /**
     * Absolute classpath paths resolved by criarImageView(String). IMAGEM_BUSCAR and
     * IMAGEM_BUSCAR_CLIENTE point to the same file.
     */
    public enum ImagemIcone
    {
        IMAGEM_USUARIO("/imagens/icone-usuario.png"),
        IMAGEM_ADICIONAR("/imagens/icone-adicionar.png"),
        IMAGEM_USUARIO_PEQUENA("/imagens/icone-usuario-aba.png"),
        IMAGEM_ACESSO_PEQUENA("/imagens/icone-acesso-aba.png"),
        IMAGEM_DISPOSITIVO("/imagens/icone-dispositivo.png"),
        IMAGEM_DISPOSITIVO_PEQUENA("/imagens/icone-dispositivo-aba.png"),
        IMAGEM_CONTROLE("/imagens/icone-controle.png"),
        IMAGEM_CONTROLE_PEQUENA("/imagens/icone-controle-aba.png"),
        IMAGEM_CHAVEIRO("/imagens/icone-chaveiro.png"),
        IMAGEM_CHAVEIRO_PEQUENA("/imagens/icone-chaveiro-aba.png"),
        IMAGEM_TEMPLATE("/imagens/icone-template.png"),
        IMAGEM_TEMPLATE_PEQUENA("/imagens/icone-template-aba.png"),
        IMAGEM_SOFTWARE("/imagens/icone-software.png"),
        IMAGEM_LOGO_SOFTWARE("/imagens/marca-pelretra.png"),
        IMAGEM_EDITAR("/imagens/icone-editar.png"),
        IMAGEM_BUSCAR("/imagens/icone-buscar.png"),
        IMAGEM_BUSCAR_CLIENTE("/imagens/icone-buscar.png"),
        IMAGEM_NOVO("/imagens/icone-novo.png"),
        IMAGEM_EXCLUIR("/imagens/icone-excluir.png"),
        IMAGEM_CONECTAR("/imagens/icone-conectar.png"),
        IMAGEM_SINCRONIZAR("/imagens/icone-sincronizar.png"),
        IMAGEM_NAO_CONECTAR_AUTOMATICAMENTE("/imagens/icone-nao-conectar-automaticamente.png"),
        IMAGEM_CONECTAR_AUTOMATICAMENTE("/imagens/icone-conectar-automaticamente.png"),
        IMAGEM_FOTO("/imagens/icon-event-01.png"),
        IMAGEM_SEM_FOTO("/imagens/icone-sem-foto.png"),
        IMAGEM_INFORMACAO_ERRO("/imagens/icone-informacao-erro.png"),
        IMAGEM_LOGO_BRANCO("/imagens/marca-pelretra-branco2.png"),
        IMAGEM_MARCADOR_LISTA("/imagens/marcador_lista.png"),
        IMAGEM_MARCADOR_LISTA_VERMELHO("/imagens/marcador_lista_vermelho.png"),
        IMAGEM_MARCADOR_LISTA_AMARELO("/imagens/marcador_lista_amarelo.png"),
        IMAGEM_CAMERA_VERMELHO("/imagens/camera.png"),
        ICON_DOCUMENT("/imagens/icon-document.png"),
        IMAGEM_FILTER("/imagens/filter-icon.png"),
        ICON_FULLSCREEN("/imagens/fullscreen_icon.png"),
        ICON_SHOW_IN_EXPLORER("/imagens/show_in_explorer_icon.png"),
        ICON_KEYFOB("/imagens/keyfob.png"),
        ICON_ADD_KEY_FOB("/imagens/add_key_fob.png"),
        ICON_REMOVE_KEY_FOB("/imagens/remove_key_fob.png"),
        ICON_RELOAD("/imagens/icon-reload.png"),
        ICON_EXPAND("/imagens/arrow_down.png"),
        ICON_CLOSE("/imagens/close.png");

        private final String caminho;

        ImagemIcone(String caminho)
        {
            this.caminho = caminho;
        }

        public String getCaminho()
        {
            return caminho;
        }
    }

    /**
     * Resolved to a Font by criarFonte. FONTE_TEXTOS reaches it only through the default branch.
     */
    public enum TipoFonte
    {
        FONTE_PRINCIPAL,
        FONTE_SECUNDARIA,
        FONTE_TEXTOS,
        FONTE_HIPERLINK,
        FONTE_BOTOES,
        FONTE_ABA,
        FONTE_BOLD,
        FONTE_ITALIC_DISABLE;
    }

    /**
     * Chooses which validation classes configurarValidacao adds or removes. DEFAULT clears both
     * the error and the success class.
     */
    public enum TipoValidacao
    {
        SUCESSO, ERRO, DEFAULT
    }

}
