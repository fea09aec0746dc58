/*
 * Builds a modal dialog in which the user picks a free zone (sensor index) to link to an IP
 * camera. The constructor turns the list of zones in use into a label and a combo box, stacks them
 * under a camera header in a grid, and places that grid inside the dialog panes inherited from
 * BaseDialog. A listener on the combo box mirrors each choice into selectZoneIndex. The OK button
 * reads that field when clicked and passes it to associateIpCameraZone.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.dto.SensorIndexDto;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.*;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte.*;
import static br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog.TipoBotoes.*;

public class IpCameraZoneIndexDialog extends BaseDialog{

    /**
     * Holds the index of the zone currently chosen in the combo box. If the combo box has no
     * items, nothing is selected and this keeps its initial 0.
     */
    private int selectZoneIndex = 0;

    /**
     * ipCameraid is zero-based and only feeds the header text. availableSensorList is indexed by
     * raw position, and a true entry marks a zone as taken.
     */
    public IpCameraZoneIndexDialog(int ipCameraid, int zoneIndex, List<Boolean> availableSensorList) {
        List<Node> nodeList = new ArrayList<>();
        nodeList.addAll(buildZoneIndexComponents(availableSensorList));

        GridPane contentGrid = buildContentgrid(ipCameraid, nodeList);

        createDialog(contentGrid);
    }

    private List<Node> buildZoneIndexComponents(List<Boolean> availableSensorList) {
        // label
        Label lblSensorIndex = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_AVAILABLE_ZONES"), FONTE_TEXTOS);

        //combobox
        List<SensorIndexDto> sensorIndexDtoList = buildSensorIndexDtoList(availableSensorList);

        ComboBox<SensorIndexDto> cbAvailableSensors = new ComboBox<>();
        // Opening the drop-down counts as user activity, so the inactivity timer is reset.
        cbAvailableSensors.setOnMouseReleased( event -> InactivityTimerController.resetInactivityTimer());
        // The combo box shows each zone by its name instead of the object's default text.
        cbAvailableSensors.setConverter( new StringConverter<SensorIndexDto>() {
            @Override
            public String toString(SensorIndexDto object) {
                return object.getSensorName();
            }

            @Override
            public SensorIndexDto fromString(String string) {
                return null;
            }
        });
        cbAvailableSensors.getItems().addAll(sensorIndexDtoList);
        cbAvailableSensors.setMaxWidth(Double.MAX_VALUE);

        // Registered before the first selection so that select(0) below already sets
        // selectZoneIndex to the first listed zone.
        cbAvailableSensors.valueProperty().addListener( (observable, oldValue, newValue) -> {
            selectZoneIndex = newValue.getSensorIndex();
        });

        cbAvailableSensors.getSelectionModel().select(0);

        return Arrays.asList(lblSensorIndex, cbAvailableSensors);
    }

    /**
     * Panels other than the 8000/Pro/Lite and 9000 families only offer zones 25 through 48. For
     * example, with offset 1, raw positions 24 to 47 survive this filter.
     */
    private List<SensorIndexDto> buildSensorIndexDtoList(List<Boolean> availableSensorList) {
        List<SensorIndexDto> sensorIndexDtoList = createSensorIndexDtoList(availableSensorList);
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            return sensorIndexDtoList;
        }
        else return sensorIndexDtoList.stream()
                                         .filter(sensorIndexDto -> {
                                             int sensorIndex = sensorIndexDto.getSensorIndex();

                                             return sensorIndex >= 25 && sensorIndex <= 48;
                                         })
                                        .collect(Collectors.toList());
    }

    /**
     * Each raw position i that is past the end of the list or marked false becomes a zone numbered
     * i plus an offset. On 9000 panels the offset is zero and the range is 241 to 244.
     */
    private List<SensorIndexDto> createSensorIndexDtoList(List<Boolean> availableSensorList) {
        boolean is9000 = CentralHelper.is9000();
        int start = is9000 ? 241 : 0;
        int end = is9000 ? 244 : 63;

        if(availableSensorList != null && !availableSensorList.isEmpty()) {
            // Models checked by is1000SmartOr2018ESmart number zones from 25, so raw position 0
            // becomes zone 25 and raw position 63 becomes zone 88. Other panels number from 1,
            // giving zones 1 through 64.
            int offset = CentralHelper.is1000SmartOr2018ESmart() ? 25 : 1;

            // keep indices that are beyond the list or marked as not in use
            return IntStream.rangeClosed(start, end)
                    .filter(i -> i >= availableSensorList.size() || !availableSensorList.get(i))
                    .mapToObj(i -> new SensorIndexDto(i + (is9000 ? 0 : offset)))
                    .collect(Collectors.toList());
        } else {
            // With no usage data, every zone is offered: 1 to 64, or 241 to 244 on 9000 panels.
            return IntStream.rangeClosed(
                            is9000 ? start : 1,
                            is9000 ? end : 64)
                    .mapToObj(SensorIndexDto::new)
                    .collect(Collectors.toList());
        }
    }

    private GridPane buildContentgrid(int ipCameraId, List<Node> nodeList) {
        // The camera number is shown one-based, so an ipCameraId of 0 reads as "- 1".
        Label lblIpCamera = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_TAB_TITLE") + " - " + (ipCameraId + 1),
                FONTE_SECUNDARIA);

        ColumnConstraints columnConstraints = new ColumnConstraints(-1);
        columnConstraints.setPercentWidth(100);

        GridPane contentGrid = new GridPane();
        contentGrid.getColumnConstraints().add(columnConstraints);
        contentGrid.setVgap(10);
        contentGrid.add(lblIpCamera, 0, 0);

        // Row 0 holds the header, so the supplied nodes go into rows 1 onwards in list order.
        int row = 1;
        for (Node node : nodeList) {
            contentGrid.add(node, 0, row++);
        }
        return contentGrid;
    }
    private void createDialog(GridPane contentGrid) {
        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100);

        paneConteudo = new GridPane();
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().add(columnConstraints);
        paneConteudo.getRowConstraints().add(new RowConstraints(-1));
        // The content grid goes in row 1 of the content pane.
        paneConteudo.add(contentGrid, 0, 1);
        paneConteudo.getStyleClass().add(DIALOG_CONTEUDO.getClasse());

        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(DIALOG_BORDA_PADRAO.getClasse());
        paneDialog.setCenter(paneConteudo);

        // The OK button is only added when some connection form is configured. Otherwise the
        // dialog offers Cancel alone.
        if (GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA)
            adicionarBotoes(BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
        else
            adicionarBotoes(TipoBotoes.BOTAO_CANCELAR);
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Hides the window and then closes it.
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void configurarDialog() {
        // Sets up the dialog with the panel-user layout at a size of 200.
        dialog = configurarDialogUsuarioCentral(dialog, 200);
    }

    @Override
    protected void configurarDialog(Stage node) {
        // The Stage argument is not used; configuration is the same as the no-argument version.
        configurarDialog();
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        // A new button pane is built on every call and replaces whatever was previously in the
        // bottom area.
        paneBotoes = criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_ASSOCIATE"));
                    btnSalvar.getStyleClass().add(BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnAction(event -> {
                        // Connection state is checked when the button is clicked, not when the
                        // dialog is built. If the connection has dropped, the click does nothing.
                        if (!GlobalObjects.getConexao().isConectado())
                            return;

                        // Uses the field rather than querying the combo box, relying on the
                        // listener to keep the field current.
                        associateIpCameraZone(selectZoneIndex);
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(event -> fecharDialog());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
            }
        }

        paneBotoes.getStyleClass().add(DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);

        // The Cancel button gets the initial focus.
        ComponentControl.requestFocus(btnCancelar);
    }

    @Override
    protected void acaoBotaoOk() {
        fecharDialog();
    }

    @Override
    protected void acaoBotaoCancelar() throws Exception {
        fecharDialog();
    }

    @Override
    protected void acaoBotaoEnviar() {
        fecharDialog();
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        System.out.println("not implemented");
    }

    public void associateIpCameraZone(int sensorIndex) {
        // Writes the chosen zone index to standard output.
        System.out.println("select zone: " + sensorIndex);
    }
}
