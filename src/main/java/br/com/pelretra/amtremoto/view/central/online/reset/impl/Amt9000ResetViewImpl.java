package br.com.pelretra.amtremoto.view.central.online.reset.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.reset.amt9000.Amt9000ResetController;
import br.com.pelretra.amtremoto.controllers.reset.amt9000.impl.Amt9000ResetControllerImpl;
import br.com.pelretra.amtremoto.enums.reset.ResetOption;
import br.com.pelretra.amtremoto.enums.reset.amt9000.Amt9000DigitalTamperBusDeviceReset;
import br.com.pelretra.amtremoto.enums.reset.amt9000.Amt9000FactoryResetType;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.reset.PanelResetView;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.resetDevice.ResetDeviceCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.resetDevice.impl.ResetDigitalTamperBusDeviceImpl;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.FactoryRerstoreDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.util.Duration;
import javafx.util.StringConverter;

import lombok.NonNull;

/**
 * Implementação responsável por mostrar os botões dos reset de fábrica da central e seus dispositivos
 * @see ResetOption
 * @see ResetDigitalTamperBusDeviceImpl
 */
public class Amt9000ResetViewImpl extends GridPane implements PanelResetView
{
    /**
     * Objeto que gerencia as solicitações de configurações a central
     */
    private final Amt9000ResetController amt9000ResetController;

    /**
     * Tamanho padronizado dos botões dos reset
     */
    private static final int RESET_BUTTON_WIDTH = 450;

    /**
     * Container que recebe os botões (HBox que contém os reset de fábrica) de reset de fábrica da central
     */
    private Pane resetOptionsContent;

    /**
     * Container que recebe os botões (HBox que contém os reset de fábrica) de reset dispositivos digital tamper
     */
    private HBox hbxSendSelectBusDevice;

    /**
     * Instancia do gerenciador de delegate que solicita o status da central na tela online
     */
    private final RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate;

    /**
     * Tipo de reset de fábrica para ser carregado ao entrar na guia Reset de Fábrica
     */
    private Amt9000ResetOption currentResetOption;

    /**
     * Lista dos dispositivos afim de mostrar os cards selecionaveis de cada dispositivo
     */
    private List<ResetDeviceCard> deviceCardList;

    /**
     * Mapeamento dos dispositivos encontrados
     */
    private Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeListMap;

    /**
     * Construtor padrão responsável por se comunicar com a view online e que recebe o delegate gerenciador da
     * solicitação de status da central solicitar o status dos reset de fabrica afim de manter os status atualizados
     * @param requestPanelStatusManagerDelegate Instancia do delegate child
     */
    public Amt9000ResetViewImpl(@NonNull RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate, @NonNull Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeListMap)
    {
        this.requestPanelStatusManagerDelegate = requestPanelStatusManagerDelegate;
        // Users with type 1 or lower start on MESSAGES and get every option in the combo box.
        // Everyone else starts on, and is limited to, DIGITAL_TAMPER. This must be set before
        // buildContent, because the combo box and the first pane are built from it.
        this.currentResetOption = (GlobalObjects.getUsuarioLogado().getTipo() <= 1) ? Amt9000ResetOption.MESSAGES : Amt9000ResetOption.DIGITAL_TAMPER;
        this.busDeviceTypeListMap = busDeviceTypeListMap;
        // Each view creates its own controller. Every reset request and device name lookup in this
        // view goes through it.
        this.amt9000ResetController = new Amt9000ResetControllerImpl();
        // The order inside buildContent matters. buildSelectResetOption must create
        // hbxSendSelectBusDevice before getResetOptionsPane runs, because building the
        // DIGITAL_TAMPER list calls setDisable on that box. That list is the default for users
        // whose type is above 1.
        buildContent();
    }

    /**
     * Constroi o conteúdo base da guia Reset de Fábrica do painel Online
     */
    private void buildContent()
    {
        //Configura a grid
        configureContentGridPane();
        //Cria o ComboBox para seleção da opção de reset de fabrica
        HBox hbxResetOptions = buildSelectResetOption();
        //Cria o container dos botões do HBox do reset de fábrica
        resetOptionsContent = getResetOptionsPane(currentResetOption);
        //Adiciona os itens na cena
        add(hbxResetOptions, 0, 0);
        // The options pane always sits in column 0, row 1. updateResetOptions removes it and adds
        // the new one at this same cell.
        add(resetOptionsContent, 0, 1);
    }

    /**
     * Configura a grindo do painel
     */
    private void configureContentGridPane()
    {
        //Define as constraints da coluna
        ColumnConstraints contentColumnConstraints = new ColumnConstraints();
        // A single column at 100 percent stretches the combo box row and the options pane across
        // the full width.
        contentColumnConstraints.setPercentWidth(100.0);
        //Notações padrões
        setHgap(10);
        setVgap(20);
        // The insets put 30 pixels above the content and 20 below, with no side padding.
        setPadding(new Insets(30, 00, 20, 0));
        getColumnConstraints().add(contentColumnConstraints);
        // The form background style is applied once to the whole tab.
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
    }

    /**
     * Constroi o combobox de seleção do tipo do reset de fábrica
     * @return HBox com o combobox de seleção
     */
    @NonNull
    private HBox buildSelectResetOption()
    {
        //Título
        Label lblResetType = ComponentesFactory.criarCampoLabel(StringsSistema.getString("PELRETRA_DADOS_TIPO_DISPOSITIVO"));
        //Cria o componente de enviar o reset de dispositivos
        hbxSendSelectBusDevice = buildSendSelectBusDeviceResetNodes();
        //Combobox de seleção do tipo de reset
        ComboBox<Amt9000ResetOption> cbxResetOption = buildResetOptionCheckBox();
        //HBox do título amais botões de seleção
        HBox hbxResetOptions = new HBox(10, lblResetType, cbxResetOption, hbxSendSelectBusDevice);
        // The label, combo box and send box are vertically centred on one line.
        hbxResetOptions.setAlignment(Pos.CENTER_LEFT);
        return hbxResetOptions;
    }

    /**
     * Constroi os conteneires que possuirão o botão de enviar reset dos dispositivos
     * @return {@link HBox} com os dados necessários para enviar o comando de reset
     */
    @NonNull
    private HBox buildSendSelectBusDeviceResetNodes()
    {
        //Cria o botão de enviar o reset de dispositivos digital tamper selecionados
        Button btnSendSelectBusDevice = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
        // The send button reads whichever cards are selected when it is clicked. The box is
        // initially visible only for users above type 1, matching their DIGITAL_TAMPER start. For
        // other users it is hidden until the combo box switches to DIGITAL_TAMPER.
        btnSendSelectBusDevice.setOnAction(event -> sendSelectDeviceAction());
        //Cria o HBox do botão de enviar e conteneires adicionais
        HBox hbxSendSelectBusDevice = new HBox(10, ComponentesFactory.createVerticalSeparator(), btnSendSelectBusDevice);
        //Diz se deverá mosrar ou não baseado no tipo de usuário
        hbxSendSelectBusDevice.setVisible(GlobalObjects.getUsuarioLogado().getTipo() > 1);
        hbxSendSelectBusDevice.setAlignment(Pos.CENTER_LEFT);
        return hbxSendSelectBusDevice;
    }

    /**
     * Ação do botão enviar o reset dos dispositivos digitais selecionados
     */
    private void sendSelectDeviceAction()
    {
        //Verifica se tem conexão com a central
        if(!CentralHelper.isConnected())
        {
            //Sem conexão, mostra a notificação de erro
            Platform.runLater(() ->
            {
                //Cria e mostra a notificação de erro
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog();
            });
            // The user is told and nothing is queued. Status polling is not touched, because no
            // task was started.
            return;
        }
        //Obtem a lista das opções selecionadas
        List<ResetOption> resetOptionList = getSelectResetOptionFromBusDeviceCard();
        //Verifica se nenhuma opção foi selecionada
        if(resetOptionList.isEmpty())
        {
            //Nenhuma opção selecionada, mostra a notificação de erro
            Platform.runLater(() ->
            {
            //Cria e mostra a notificação de erro
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_SELECT_WARNING")).mostrarDialog();
            });
            // An empty selection also covers the case where no card list was ever built.
            return;
        }
        //Cria a task que enviará o reset para a central
        Task<Optional<String>> sendDigitalTamperResetTask = new Task<Optional<String>>()
        {
            @Override
            protected Optional<String> call() throws Exception
            {
                // The option list is captured on the FX thread before the task starts. Selection
                // changes made while the task runs do not affect what is sent.
                return amt9000ResetController.sendDigitalTamperResetOption(resetOptionList);
            }
        };
        //Executa a ação de reset
        executeResetTask(sendDigitalTamperResetTask, null);
    }

    /**
     * Filtra a lista de cartões em busca das opções de reset dos dispositivos selecionados
     * @return Lista das opções de reset
     */
    private List<ResetOption> getSelectResetOptionFromBusDeviceCard()
    {
        //Verifica se não tem lista de cartões instanciada
        if(deviceCardList == null)
        {
            // deviceCardList stays null until the DIGITAL_TAMPER pane has been built at least
            // once. Returning an empty list makes the send action show the "select a device"
            // warning instead of failing.
            return Collections.emptyList();
        }
        //Retorna a lista filtrada dos dispositivos que foram selecionados
        return deviceCardList.stream().filter(ResetDeviceCard::deviceIsSelected).map(ResetDeviceCard::getResetOption).collect(Collectors.toList());
    }

    /**
     * Combobox que define qual o tipo de reset que irá ser carregado ao entrar na guia
     * @return {@link ComboBox} contendo a opção de reset
     */
    @NonNull
    private ComboBox<Amt9000ResetOption> buildResetOptionCheckBox()
    {
        //Combobox de seleção do tipo de reset
        ComboBox<Amt9000ResetOption> cbxReset = new ComboBox<>();
        //Verifica se o usuário é admin
        if(GlobalObjects.getUsuarioLogado().getTipo() <= 1)
        {
            //Adiciona todos os itens
            cbxReset.getItems().addAll(Arrays.asList(Amt9000ResetOption.values()));
            //Seleciona o opção atual
            cbxReset.getSelectionModel().select(currentResetOption);
        }
        else
        {
            //Adiciona apenas os reset de dispositivos digital tamper
            cbxReset.getItems().add(Amt9000ResetOption.DIGITAL_TAMPER);
            //Seleciona o único item inserido
            cbxReset.getSelectionModel().select(Amt9000ResetOption.DIGITAL_TAMPER);
        }
        //String Converter
        cbxReset.setConverter(new StringConverter<Amt9000ResetOption>()
        {
            @Override
            public String toString(Amt9000ResetOption resetOptionName)
            {
                // Display text comes from getResetOptionName. A constant added without a case
                // there would show as "Undefined".
                return getResetOptionName(resetOptionName);
            }

            @Override
            public Amt9000ResetOption fromString(String string)
            {
                // Text is never parsed back into an option here, because the combo box is not made
                // editable.
                return null;
            }
        });
        //Listener que mostra qual o tipo de reset
        cbxReset.valueProperty().addListener((ObservableValue<? extends Amt9000ResetOption> observable, Amt9000ResetOption oldValue, Amt9000ResetOption newValue) ->
        {
            //Seta a nova opção de reset de fábrica selecionado
            currentResetOption = newValue;
            //Atualiza os botões de reset selcionados
            updateResetOptions(newValue);
            //Verifica se o conteneirdo do reset dispositivos está instanciado
            if(hbxSendSelectBusDevice != null)
            {
                //Atualiza a visibilidade baseado no tipo
                hbxSendSelectBusDevice.setVisible(newValue == Amt9000ResetOption.DIGITAL_TAMPER);
            }
        });
        // The listener swaps the lower pane on every change and shows the send box only for
        // DIGITAL_TAMPER. Users above type 1 have only that item, so for them the box stays
        // visible.
        return cbxReset;
    }

    /**
     * Obtem o texto que irá ser mostrado no combobox de reset, baseado na opção informada
     * @param resetOption Opção que irá ser analisada
     * @return String correspondente a opção de reset
     */
    private String getResetOptionName(@NonNull Amt9000ResetOption resetOption)
    {
        String optionName;
        // Every current Amt9000ResetOption constant has a case. The default branch only applies to
        // a constant added without a matching case.
        switch (resetOption)
        {
            case MESSAGES:
                optionName = StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGENS");
                break;
            case EVENTS:
                optionName = StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TITLE_EVENTS");
                break;
            case SETTINGS:
                optionName = StringsSistema.getString("AMT_REMOTO_MENU_CONFIG");
                break;
            case WIRELESS_DEVICE:
                optionName = StringsSistema.getString("AMT_REMOTO_TITULO_DISPOSITIVOS_SEM_FIO");
                break;
            case GENERAL:
                optionName = StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GERAL");
                break;
            case DIGITAL_TAMPER:
                optionName = StringsSistema.getString("AMT_REMOTO_ONLINE_DEVICE_TAB_DIGITAL_TAMPER");
                break;
            default:
                optionName = "Undefined";
        }
        // The name is only used for display and never read back into an option.
        return optionName;
    }

    /**
     * Atualiza a seleção do combobox, atualizando os botões referentes a ela
     * @param selectAmt9000ResetOption Opção de reset de fábrica que irá ser atualizada
     */
    private void updateResetOptions(@NonNull Amt9000ResetOption selectAmt9000ResetOption)
    {
        //Remove as opções dos conteineres
        resetOptionsContent.getChildren().clear();
        //Remove o node que possui o conteneir das opções de reset
        this.getChildren().removeIf(node -> node == resetOptionsContent);
        //Cria o novo conteneir com as opções de reset
        resetOptionsContent = getResetOptionsPane(selectAmt9000ResetOption);
        //Adiciona o novo container
        add(resetOptionsContent, 0, 1);
    }

    /**
     * Obtem o conteneir com todos os botões baseado no tipo de reset de fábrica informado
     * @param amt9000ResetOption Tipo de reset de fábrica que irá retornar os botões
     * @return Pane com todos os botoes
     */
    @NonNull
    private Pane getResetOptionsPane(@NonNull Amt9000ResetOption amt9000ResetOption)
    {
        //Recupera a lista de botões dos reset de fábrica da central
        List<Node> factoryResetButtonList = getResetOptionsList(amt9000ResetOption);
        //Criação do FlowPane
        FlowPane resetPane = new FlowPane(Orientation.HORIZONTAL, 20, 10);
        //Adiciona a lista de nodes com reset de fábrica
        resetPane.getChildren().addAll(factoryResetButtonList);
        //Obtem se é reset de dispositivo digital tamper e possui mais de um dispositivo
        if(amt9000ResetOption == Amt9000ResetOption.DIGITAL_TAMPER && factoryResetButtonList.size() != 1)
        {
            //Cria o título do checkbox
            Label lblSelectAll = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"), ContentDisplay.LEFT);
            //Pega o checkbox
            CheckBox chkSelectAll = (CheckBox) lblSelectAll.getGraphic();
            //Adiciona o listener ao checkbox
            chkSelectAll.selectedProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) ->
                    deviceCardList.forEach(resetDeviceCard -> resetDeviceCard.changeSelectionStatus(newValue)));
            //Create the column constraints
            ColumnConstraints columnConstraints = new ColumnConstraints();
            // The 100 percent column lets the flow pane use the full width and wrap cards onto
            // more lines as needed.
            columnConstraints.setPercentWidth(100.0);
            //Container geral do conteúdo
            GridPane digitalTamperResetGridPane = new GridPane();
            // Select-all sits in row 0 above the cards. It is only built when the DIGITAL_TAMPER
            // list has a size other than 1. With no compatible device, the list holds a single
            // label, and with exactly one card there is nothing to select in bulk. Its listener
            // forwards the new checked state to every card in deviceCardList, which the list call
            // above has just rebuilt.
            digitalTamperResetGridPane.add(lblSelectAll, 0, 0);
            digitalTamperResetGridPane.add(resetPane, 0, 1);
            //Notações padrões
            digitalTamperResetGridPane.setVgap(20);
            // The 10 pixel padding matches the padding of the plain flow pane, so both layouts
            // line up the same way.
            digitalTamperResetGridPane.setPadding(new Insets(10));
            digitalTamperResetGridPane.getColumnConstraints().add(columnConstraints);
            return digitalTamperResetGridPane;
        }
        //Notações padrões
        resetPane.setPadding(new Insets(10));
        // Non-DIGITAL_TAMPER options, and a DIGITAL_TAMPER list of one node, are returned as the
        // padded flow pane alone, with no select-all row.
        return resetPane;
    }

    /**
     * Obtem a lista de botões/cards referente ao reset de fábrica do tipo informado
     * @param amt9000ResetOption Reset de fábrica que irá trazer os botões
     * @return Lista de botões/cards
     */
    @NonNull
    private List<Node> getResetOptionsList(@NonNull Amt9000ResetOption amt9000ResetOption)
    {
        //Obtem se é reset de dispositivo digital tamper
        if(amt9000ResetOption == Amt9000ResetOption.DIGITAL_TAMPER)
        {
            // Building this list also replaces deviceCardList and sets whether the send box is
            // enabled, so it must run on every switch to DIGITAL_TAMPER.
            return getDigitalTamperBusDeviceCardList();
        }
        //Obtem se é reset de fábrica de mensagens
        if(amt9000ResetOption == Amt9000ResetOption.MESSAGES)
        {
            return getFactoryResetMessagesButtonList();
        }
        //Obtem se é reset de fábrica de eventos
        if(amt9000ResetOption == Amt9000ResetOption.EVENTS)
        {
            return getFactoryResetEventsButtonList();
        }
        //Obtem se é reset de fábrica de dispositivo sem fio
        if(amt9000ResetOption == Amt9000ResetOption.WIRELESS_DEVICE)
        {
            return getFactoryResetWirelessDeviceButtonList();
        }
        //Obtem se é reset de fábrica do menu
        if(amt9000ResetOption == Amt9000ResetOption.SETTINGS)
        {
            return getFactoryResetMenuButtonList();
        }
        //Obtem se é reset de fábrica das configurações gerais
        if(amt9000ResetOption == Amt9000ResetOption.GENERAL)
        {
            return getFactoryResetSettingsButtonList();
        }
        // An option with no branch above gets an empty pane instead of an error.
        return Collections.emptyList();
    }

    /**
     * Recebe a lista com todos os dispositivos de barramento que estão conectados a central e cria um card para
     * cada um deles
     * @return Lista de cards para cada dispositivo
     */
    @NonNull
    private List<Node> getDigitalTamperBusDeviceCardList()
    {
        //Recebe todos os dados dos dispositivos e os cards correspondentes a eles
        deviceCardList = getAllAvailableBusDeviceCards();
        //Obtem se a lista veio vazia
        boolean emptyCardList = deviceCardList.isEmpty();
        //Desabilita o botão de enviar caso a lista esteja vazia
        hbxSendSelectBusDevice.setDisable(emptyCardList);
        //Obtem se a lista veio vazia
        if(emptyCardList)
        {
            // This label is the only node returned, so the caller sees a list of size 1 and does
            // not add select-all. The send box was already disabled above, so the send button
            // cannot be used with no cards.
            return Collections.singletonList(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_NO_COMPATIBLE_DEVICES")));
        }
        // Only the card graphics go into the pane. deviceCardList keeps the card objects so their
        // selection and reset options can be read when sending.
        return deviceCardList.stream().map(ResetDeviceCard::getGraficCard).collect(Collectors.toList());
    }

    /**
     * Obtem a lista de dados referentes a todos os dispositivos de barramento conectados a central
     * @return {@link List<ResetDigitalTamperBusDeviceImpl>} Lista com os dados dos dispositivos digital tamper
     */
    private List<ResetDeviceCard> getAllAvailableBusDeviceCards()
    {
        //Lista com todos os dispositivos encontrados
        List<ResetDeviceCard> cardList = new ArrayList<>();
        //Adiciona o reset de tamper da central
        cardList.addAll(buildResetDeviceCard(Online.BusDeviceType.PANEL));
        //Recupera a lista de xar que está conectado a central
        cardList.addAll(buildResetDeviceCard(Online.BusDeviceType.XAR));
        //Recupera e adiciona todos os xat que estão conectado a central
        cardList.addAll(buildResetDeviceCard(Online.BusDeviceType.XAT));
        //Recupera e adiciona todos os xez que estão conectado a central
        cardList.addAll(buildResetDeviceCard(Online.BusDeviceType.XEZ));
        // The order of these calls sets the order of the cards on screen: panel first, then XAR,
        // XAT and XEZ.
        return cardList;
    }

    /**
     * Recupera a lista de dispositos encontrados baseado no tipo informado e retorna seus {@link ResetDeviceCard}
     * correspondentes
     * @param busDeviceType Tipo de dispositivo que irá ser carregado
     * @return {@link List<ResetDeviceCard>} contendo as informações do dispositivo
     */
    private List<ResetDeviceCard> buildResetDeviceCard(Online.BusDeviceType busDeviceType)
    {
        //Obtem se contem o tipo de dispositivo solicitado no mapeamento de dispositivos
        if(!busDeviceTypeListMap.containsKey(busDeviceType))
        {
            // A device type gets no card if it is absent from the map, mapped to null, or mapped
            // to an empty list. Otherwise only devices whose status is not OFFLINE_STATUS get a
            // card, so offline devices can never be selected for reset.
            return Collections.emptyList();
        }
        //Recupera a lista do dispositivos encontrados baseado no tipo informado
        List<BusDeviceStatusDto> busDeviceStatusDtoList = busDeviceTypeListMap.get(busDeviceType);
        //Obtem se a lista é inválida ou está vazia
        if(busDeviceStatusDtoList == null || busDeviceStatusDtoList.isEmpty())
        {
            // When the list is empty, no card is built. Together with the other device types, an
            // empty total ends in the "no compatible devices" label and a disabled send button.
            return Collections.emptyList();
        }
        //Mapeia todos os dados dos dispositivos que não estão offline
        return busDeviceStatusDtoList.stream()
                .filter(busDeviceStatusDto -> busDeviceStatusDto.getStatus() != BusDeviceStatus.OFFLINE_STATUS)
                .map(busDeviceStatusDto ->
                {
                    //Obtem o reset option do dispositivo
                    ResetOption resetOption = getResetOptionOfBusDevice(busDeviceType, busDeviceStatusDto);
                    //Obtem o nome.. do dispositivo
                    String deviceName = getBusDeviceName(busDeviceType, busDeviceStatusDto);
                    //Constroi o card do dispositivo digital tamper
                    return new ResetDigitalTamperBusDeviceImpl(deviceName, resetOption);
                })
                .collect(Collectors.toList());
    }

    /**
     * Obtem a opção de reset do dispositivo baseado no tipo informado
     * @param busDeviceType Tipos de dispositivos
     * @param busDeviceStatusDto Status do dispositivo
     * @return Opção de reset do dispositivo
     */
    private ResetOption getResetOptionOfBusDevice(Online.BusDeviceType busDeviceType, BusDeviceStatusDto busDeviceStatusDto)
    {
        //Obtem se é dispositivo central
        if(busDeviceType == Online.BusDeviceType.PANEL)
        {
            // The panel has a single reset option, so the device index is not used.
            return Amt9000DigitalTamperBusDeviceReset.PANEL;
        }
        //Obtem se é dispositivo xar
        if(busDeviceType == Online.BusDeviceType.XAR)
        {
            //Atualmente a central pode possuir apenas 1 xar conectado a ela
            return Amt9000DigitalTamperBusDeviceReset.XAR_9000_1;
        }
        //Obtem se é dispositvo xat
        if(busDeviceType == Online.BusDeviceType.XAT)
        {
            //Obtem o tipo base do id do dispositivo
            return getXat9000ResetOption(busDeviceStatusDto.getIndex());
        }
        // Any type other than PANEL, XAR or XAT is treated as XEZ.
        return getXez9000ResetOption(busDeviceStatusDto.getIndex());
    }

    /**
     * Retorna a opção de reset de dispositivo Digital Tamper baseado no id do dispositivo informado
     * @param busDeviceId Id do dispositivo
     * @return Opção de reset de dispositivo digital tamper
     */
    private Amt9000DigitalTamperBusDeviceReset getXat9000ResetOption(int busDeviceId)
    {
        //Verifica qual o id do dispositivo digital
        if(busDeviceId == 1)
        {
            // Indexes 1 to 7 map to the matching XAT option, and every other value maps to
            // XAT_9000_8. For example, index 3 gives XAT_9000_3, while 0, 8 or 12 all give
            // XAT_9000_8.
            return Amt9000DigitalTamperBusDeviceReset.XAT_9000_1;
        }
        else if(busDeviceId == 2)
        {
            return Amt9000DigitalTamperBusDeviceReset.XAT_9000_2;
        }
        else if(busDeviceId == 3)
        {
            return Amt9000DigitalTamperBusDeviceReset.XAT_9000_3;
        }
        else if(busDeviceId == 4)
        {
            // Indexes above 4 follow the same one-to-one mapping up to 7.
            return Amt9000DigitalTamperBusDeviceReset.XAT_9000_4;
        }
        //Verifica qual o id do dispositivo digital
        else if(busDeviceId == 5)
        {
            return Amt9000DigitalTamperBusDeviceReset.XAT_9000_5;
        }
        else if(busDeviceId == 6)
        {
            return Amt9000DigitalTamperBusDeviceReset.XAT_9000_6;
        }
        else if(busDeviceId == 7)
        {
            return Amt9000DigitalTamperBusDeviceReset.XAT_9000_7;
        }
        //Por padrão vai para o último id
        return Amt9000DigitalTamperBusDeviceReset.XAT_9000_8;
    }

    /**
     * Retorna a opção de reset de dispositivo Digital Tamper baseado no id do dispositivo informado
     * @param busDeviceId Id do dispositivo
     * @return Opção de reset de dispositivo digital tamper
     */
    private Amt9000DigitalTamperBusDeviceReset getXez9000ResetOption(int busDeviceId)
    {
        //Verifica qual o id do dispositivo digital
        if(busDeviceId == 1)
        {
            // Same mapping as for XAT. Indexes 1 to 7 map to the matching XEZ option and every
            // other value maps to XEZ_9000_8. For example, index 5 gives XEZ_9000_5, while index 0
            // gives XEZ_9000_8.
            return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_1;
        }
        else if(busDeviceId == 2)
        {
            return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_2;
        }
        else if(busDeviceId == 3)
        {
            return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_3;
        }
        else if(busDeviceId == 4)
        {
            // Indexes above 4 follow the same one-to-one mapping up to 7.
            return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_4;
        }
        //Verifica qual o id do dispositivo digital
        else if(busDeviceId == 5)
        {
            return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_5;
        }
        else if(busDeviceId == 6)
        {
            return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_6;
        }
        else if(busDeviceId == 7)
        {
            return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_7;
        }
        //Por padrão vai para o último id
        return Amt9000DigitalTamperBusDeviceReset.XEZ_9000_8;
    }

    /**
     * Retorna o nome do dispositivo informado
     * @param busDeviceType Tipo do dispositivo
     * @param busDeviceStatusDto Status do dispositivo
     * @return Nome do dispositivo
     */
    private String getBusDeviceName(Online.BusDeviceType busDeviceType, BusDeviceStatusDto busDeviceStatusDto)
    {
        //Obtem se é dispositivo central
        if(busDeviceType == Online.BusDeviceType.PANEL)
        {
            // Device names come from the controller, using the same index that selected the reset
            // option, so a card's label and its reset option refer to the same device.
            return amt9000ResetController.getPanelName();
        }
        //Obtem se é dispositivo xar
        if(busDeviceType == Online.BusDeviceType.XAR)
        {
            //Atualmente a central pode possuir apenas 1 xar conectado a ela
            return amt9000ResetController.getXarName(1);
        }
        //Obtem se é dispositvo xat
        if(busDeviceType == Online.BusDeviceType.XAT)
        {
            return amt9000ResetController.getXatName(busDeviceStatusDto.getIndex());
        }
        // Any type other than PANEL, XAR or XAT takes the XEZ name, mirroring
        // getResetOptionOfBusDevice.
        return amt9000ResetController.getXezName(busDeviceStatusDto.getIndex());
    }

    /**
     * Recupera todos os botões de reset de fábrica referêntes a Mensagens
     * @return Lista com os reset de fábrica dos botões de Mensagens
     */
    @NonNull
    private List<Node> getFactoryResetMessagesButtonList()
    {
        // The order of this list is the order of the buttons in the flow pane. Arrays.asList
        // returns a fixed-size list, which is only read here.
        return Arrays.asList(
                //Apagar o nome de todos os usuários
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_MESSAGE"), Amt9000FactoryResetType.USERS_NAME),
                //Apagar o nome de todas as zonas
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_MESSAGE"), Amt9000FactoryResetType.SECTORS_NAME),
                //Apagar o nome de todas as partições
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PARTITION_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PARTITION_NAMES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PARTITION_MESSAGE"), Amt9000FactoryResetType.PARTITION_NAMES),
                //Apagar o nome dos dispositivos de barramento
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_DIALOG_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_MESSAGE"), Amt9000FactoryResetType.DEVICES_NAME),
                //Apagar o nome da central
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PANEL_NAME_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PANEL_NAME_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PANEL_MESSAGE"), Amt9000FactoryResetType.PANEL_NAME),
                //Apagar o nome das saídas PGM
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PGM_NAMES_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PGM_NAMES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PGM_MESSAGE"), Amt9000FactoryResetType.PGM_NAME),
                //Apagar o nome dos repetidores sem fio
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_REPEATERS_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_REPEATER_NAMES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_REPEATER_MESSAGE"), Amt9000FactoryResetType.REP_8000_NAME),
                //Apagar todas as mensagens
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_ALL_NAMES_BUTTON_TITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_ALL_NAMES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_ALL_MESSAGE"), Amt9000FactoryResetType.ALL_NAMES)
        );
    }

    /**
     * Recupera todos os botões de reset de fábrica referêntes a Eventos
     * @return Lista com os reset de fábrica dos botões de Eventos
     */
    @NonNull
    private List<Node> getFactoryResetEventsButtonList()
    {
        // These two buttons clear the pending event queue and the enabled-events settings. Each
        // click opens the same confirmation dialog flow as the other reset buttons.
        return Arrays.asList
                (
                    //Rotina de apagar a fila de eventos pendentes
                    buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PENDANT_EVENT_QUEUE_BUTTON"),
                            StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PENDANT_EVENT_QUEUE_SUBTITLE"),
                            StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PENDANT_EVENT_QUEUE_MESSAGE"), Amt9000FactoryResetType.RESET_PENDENT_EVENT_QUEUE),
                    //Apagar as configurações da guia 'Eventos Habilitados' do menu de configurações
                    buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_ENABLED_EVENTS_MENU_BUTTON"),
                            StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_ENABLED_EVENTS_MENU_SUBTITLE"),
                            StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_ENABLED_EVENTS_MENU_MESSAGE"), Amt9000FactoryResetType.RESET_ENABLED_EVENTS_TAB)
                );
    }

    /**
     * Recupera todos os botões de reset de fábrica referêntes a Dispositivos Sem Fio
     * @return Lista com os reset de fábrica dos botões de Dispositivos Sem Fio
     */
    @NonNull
    private List<Node> getFactoryResetWirelessDeviceButtonList()
    {
        // These three buttons remove registered controls, sensors or every wireless device. Each
        // one is confirmed in its own dialog before anything is sent.
        return Arrays.asList
                (
                        //Apagar todos os controles
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_REMOVE_ALL_CONTROLS_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_REMOVE_ALL_CONTROLS_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_REMOVE_ALL_CONTROLS_MESSAGE"), Amt9000FactoryResetType.REMOVE_ALL_CONTROLS),
                        //Apagar o cadastro de sensores sem fio na memória do painel
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_REMOVE_ALL_WIRELESS_SENSORS_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_REMOVE_ALL_WIRELESS_SENSORS_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_REMOVE_ALL_WIRELESS_SENSORS_MESSAGE"), Amt9000FactoryResetType.REMOVE_ALL_WIRELESS_SENSORS),
                        //Apagar todos os dispositivos sem fio
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_MESSAGE"), Amt9000FactoryResetType.REMOVE_ALL_WIRELESS_DEVICES)
                );
    }

    /**
     * Recupera todos os botões de reset de fábrica referêntes as Configurações
     * @return Lista com os reset de fábrica dos botões de Configurações
     */
    @NonNull
    private List<Node> getFactoryResetMenuButtonList()
    {
        // One button per settings tab. Each sends only its own reset type, so the other tabs keep
        // their values.
        return Arrays.asList
                (
                        //Zonas com câmera
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_OF_ZONE_WITH_CAMERA_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_OF_IP_CAMERA_ZONES_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_IP_CAMERA_ZONES_MESSAGE"), Amt9000FactoryResetType.CAMERA_SETTINGS_SECTORS),
                        //Configurações gerais
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_GENERAL_MENU_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_GENERAL_MENU_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_GENERAL_MENU_MESSAGE"), Amt9000FactoryResetType.RESET_GENERAL_TAB),
                        //Configurações de usuário
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_USER_MENU_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_USER_MENU_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_USER_MENU_MESSAGE"), Amt9000FactoryResetType.RESET_USERS_TAB),
                        //Configurações de zonas
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_ZONES_MENU_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_ZONES_MENU_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_ZONES_MENU_MESSAGE"), Amt9000FactoryResetType.RESET_SECTORS_TAB),
                        //Configurações de comunicação
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_COMMUNICATION_MENU_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_COMMUNICATION_MENU_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_COMMUNICATION_MENU_MESSAGE"), Amt9000FactoryResetType.RESET_COMMUNICATION_TAB),
                        //Configurações de temporização
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_TIMING_MENU_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_TIMING_MENU_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_TIMING_MENU_MESSAGE"), Amt9000FactoryResetType.RESET_AUTO_ARME_TAB),
                        //Configurações de saídas
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_PGM_MENU_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_PGM_MENU_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SETTINGS_PGM_MENU_MESSAGE"), Amt9000FactoryResetType.RESET_PGM_TAB)
                );
    }

    /**
     * Recupera todos os botões de reset de fábrica referêntes ao item Ajustes, do menu
     * @return Lista com os reset de fábrica dos botões de Ajustes
     */
    @NonNull
    private List<Node> getFactoryResetSettingsButtonList()
    {
        // The full settings reset appends the disconnect warning to its message. This matches the
        // success path, which waits 5 seconds and then disconnects only for RESET_ALL_SETTINGS.
        return Arrays.asList
                (
                        //Todas as configurações exceto sensores e controles
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_EXCEPT_DEVICE_BUTTON"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_EXCEPT_DEVICE_SUBTITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_EXCEPT_DEVICES_MESSAGE"), Amt9000FactoryResetType.RESET_ALL_SETTINGS_EXCEPT_SENSOR_CONTROLS),
                        //Todas as configurações
                        buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_BUTTON_TITLE"),
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_SUBTITLE"),
                                 StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_MESSAGE") + "\n\n" +
                                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WILL_DISCONNECT"), Amt9000FactoryResetType.RESET_ALL_SETTINGS)
                );
    }

    /**
     * Retorna um botão padrão de reset de fábrica baseado nos parâmetros informados
     * @param buttonTitle Título do botão
     * @param dialogSubtitle Subtítulo que irá ser mostrado na caixa de diálogo
     * @param resetType Opção de reset de fábrica associado ao botão
     * @return Botão de reset de fábrica
     */
    @NonNull
    private Button buildResetButton(String buttonTitle, String dialogSubtitle, String dialogMessage, ResetOption resetType)
    {
        // Every reset button has the same fixed width of 450, so buttons in the flow pane line up
        // in columns of equal size.
        Button resetButton = ComponentesFactory.criarBotaoSecundario(buttonTitle, RESET_BUTTON_WIDTH);
        // Each click checks the connection again in showResetDialog, so a button built while
        // connected cannot send a reset after the connection is lost.
        resetButton.setOnAction(event -> showResetDialog(dialogSubtitle, dialogMessage, resetType));
        return resetButton;
    }

    /**
     * Mostra a caixa de diálogo que informa qual o tipo de reset está sendo utilizado
     * @param subTitle Subtítulo/Descrição do tipo de reset de fábrica
     * @param resetOption Tipo de reset de fábrica/dispositivo
     */
    private void showResetDialog(@NonNull String subTitle, @NonNull String message, @NonNull ResetOption resetOption)
    {
        //Verifica se não tem conexão com a central
        if(!CentralHelper.isConnected())
        {
            //Sem conexão, mostra a notificação de erro
            Platform.runLater(() ->
            {
                //Cria e mostra a notificação de erro
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog();
            });
            // Nothing is sent and polling keeps running. The same connection check happens again
            // on the worker thread, because the connection can still drop after the dialog is
            // confirmed.
            return;
        }
        //Cria a fábrica de resetar a central
        FactoryRerstoreDialog factoryRestoreDialog = new FactoryRerstoreDialog(StringsSistema.getString("PELRETRA_ATENCAO"), subTitle, message, BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR)
        {
            @Override
            protected void acaoBotaoOk()
            {
                // The parent's OK handling runs first. The send is then queued with runLater, so
                // it starts after this handler returns rather than inside it.
                super.acaoBotaoOk();
                //Envia o reset da central
                Platform.runLater(() -> sendResetSettingAction(resetOption));
            }
        };
        // If the user cancels, the reset is never sent and status polling is never stopped.
        factoryRestoreDialog.mostrarDialog();
    }

    /**
     * Envia a configuração referente ao tipo e inicia uma tarefa oculta que dará inicio a solicitação de status ao
     * painel
     * @param resetOption Reset de fábrica selecionado
     * @see Task
     */
    private void sendResetSettingAction(@NonNull ResetOption resetOption)
    {
        //Task que irá alterar a configuração
        Task<Optional<String>> resetTask = new Task<Optional<String>>()
        {
            @Override
            protected Optional<String> call() throws Exception
            {
                // The connection is checked again on the worker thread because it can drop between
                // confirming the dialog and the task running. The Optional holds a string key, not
                // a message. Any present value is treated as an error and looked up with
                // StringsSistema in the success handler.
                if(!CentralHelper.isConnected())
                {
                    // This key follows the same convention as the controller's result: it is
                    // resolved to text only when the notification is shown.
                    return Optional.of("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE");
                }
                return amt9000ResetController.sendResetPanelSetting(resetOption);
            }
        };
        // The option is passed on so the success handler can tell whether this was
        // RESET_ALL_SETTINGS. executeResetTask attaches the handlers, stops status polling and
        // shows the wait dialog before the thread starts, so no handler can fire before it is
        // attached. JavaFX runs the Task handlers on the FX thread.
        executeResetTask(resetTask, resetOption);
    }

    /**
     * Posterior as configurações a serem alteradas dará inicio a tarefa de alteração das configurações da central
     * @param resetTask tarefa de alteração das configurações
     * @see Task
     */
    private void executeResetTask(Task<Optional<String>> resetTask, ResetOption resetOption)
    {
        //Cria o diálogo de aguarde
        AguardeDialog waitDialog = new AguardeDialog();
        //Define os eventos ao concluir a tarefa de configuração
        defineResetTaskEvents(resetTask, resetOption, waitDialog);
        //Para a o atualizador de status da tela online por ora
        requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();
        //Mostra o diálogo de aguarde
        waitDialog.mostrarDialog();
        //Inicia a tarefa de configuração da central
        new Thread(resetTask).start();
    }

    /**
     * Desconecta o usuário da central e Control
     */
    private void disconnectAlarmPanel()
    {
        //Tenta desconectar da central
        try
        {
            //Verifica se não esta nulo
            if(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado())
            {
                //Desconecta da central
                ConexaoController.desconectar();
            }
            //Verifica se o scheduler está em execução
            else if(OnlinePane.timerLerStatusOn())
            {
                //Para o scheduler de leitura do painel
                OnlinePane.stopStatusSchedule();
            }
        }
        catch(Exception ex)
        {
            //Registra o erro no log
            Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
        }
        //Redireciona para a guia cliente do control
        new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
    }

    /**
     * Defines os eventos ao terminar a alteração das configurações do painel
     * @param resetTask Tarefa de configuração do painel
     * @param waitDialog Caixa de diálogo de carregamento
     * @see AguardeDialog
     * @see Task
     */
    private void defineResetTaskEvents(@NonNull Task<Optional<String>> resetTask, ResetOption resetOption, @NonNull AguardeDialog waitDialog)
    {
        //Ação que irá ser executada ao concluir o alteração das configurações do painel
        resetTask.setOnSucceeded(event ->
        {
            //Obtem a resposta do reset
            Optional<String> resetActionResponse = resetTask.getValue();
            //Verifica se obteve sucesso ou não
            if(resetActionResponse.isPresent())
            {
                //Fecha o diálogo de aguarde
                waitDialog.fecharDialog();
                //Inicia novamente o atualizador de status da tela online por ora
                requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
                //Mostra o diálogo de erro
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(resetActionResponse.get())).mostrarDialog();
            }
            //Verifica se o tipo de reset que foi feito foi reset de todas as configurações e também se a conexão não está nula
            else if(resetOption == Amt9000FactoryResetType.RESET_ALL_SETTINGS && GlobalObjects.getConexao() != null)
            {
                //Cria um delay de 5 segundos para que o painel apague as informações antes de desconectar
                PauseTransition delay = new PauseTransition(Duration.seconds(5));
                //Ao finalizar o delay desconecta da central
                delay.setOnFinished(newEvent ->
                {
                    //Finaliza o diálogo de aguarde
                    waitDialog.fecharDialog();
                    //Mostra a notificação de sucesso ao reset
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SUCESSO_RESET")).mostrarDialog();
                    //Desconecta o usuário
                    disconnectAlarmPanel();
                });
                // On this path status polling is left stopped. The wait dialog stays open for 5
                // seconds, then success is shown and disconnectAlarmPanel leaves the panel and
                // opens the client list. If the connection is null, the last branch runs instead
                // and polling is restarted.
                delay.play();
            }
            else
            {
                //Remove o diálogo de aguarde
                waitDialog.fecharDialog();
                //Mostra a notificação de sucesso ao reset
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SUCESSO_RESET")).mostrarDialog();
                //Inicia novamente o atualizador de status da tela online por ora
                requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
            }
        });
        //Obtem se a alteração das configurações falhou
        resetTask.setOnFailed(event ->
        {
            //Fecha o diálogo de carregamento
            waitDialog.fecharDialog();
            //Inicia novamente o atualizador de status da tela online por ora
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
            //Mostra o diálogo de erro
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
        });
        //Obtem se a alteração das configurações foi cancelada
        resetTask.setOnCancelled(event ->
        {
            //Fecha o diálogo de carregamento
            waitDialog.fecharDialog();
            //Inicia novamente o atualizador de status da tela online por ora
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
            //Mostra o diálogo de erro
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
        });
    }

    @Override
    @NonNull
    public GridPane getResetGridPane()
    {
        // The view is itself the grid pane, so it returns itself to the caller that places it in
        // the online screen.
        return this;
    }

    /**
     * Atualiza o dados dos dispositivos, seja ele dispositivos de register, digital tamper etc...
     * @param busDeviceTypeListMap Dados recuperados do painel
     * @see ResetDigitalTamperBusDeviceImpl
     */
    @Override
    public void updateResetPresenterData(@NonNull Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeListMap)
    {
        // The map is stored even when no rebuild follows, so a later switch to DIGITAL_TAMPER
        // builds cards from the latest panel data.
        this.busDeviceTypeListMap = busDeviceTypeListMap;
        //Não recarrega a tela quando a seleção atual é a de reset de dispositivos digital tamper
        if(currentResetOption == Amt9000ResetOption.DIGITAL_TAMPER)
        {
            // Skipping the rebuild keeps the user's card selections. Rebuilding would replace
            // deviceCardList with new, unselected cards while the user is choosing devices. The
            // new map is still stored above, so the next switch back to DIGITAL_TAMPER shows fresh
            // data.
            return;
        }
        //Recarrega os botões da opção de reset atual
        updateResetOptions(currentResetOption);
    }

    /**
     * Reset de fábrica para a central AMT_9000
     */
    private enum Amt9000ResetOption
    {
        /**
         * The order of these constants is the order of the combo box entries for users of type 1
         * or lower, because the items come from values(). A new constant needs a case in
         * getResetOptionName and a branch in getResetOptionsList. Otherwise it shows as
         * "Undefined" with an empty pane.
         */
        MESSAGES,
        EVENTS,
        SETTINGS,
        WIRELESS_DEVICE,
        GENERAL,
        DIGITAL_TAMPER
    }
}
