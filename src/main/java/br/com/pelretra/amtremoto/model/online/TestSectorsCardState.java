package br.com.pelretra.amtremoto.model.online;

import javafx.animation.Timeline;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * Representa o estado de um cartão de teste de setor na interface.
 * 
 */
public class TestSectorsCardState {

    /**
     * Fields are public and set directly by callers. Nothing here keeps maxTimeStr in step with
     * maxSeconds.
     */
    public boolean isProcessing = false;
    public int currentSeconds = 0;
    public int maxSeconds = 0;
    public int status = 0;
    public String maxTimeStr = "00:00";

    public Timeline timeline;
    public Button btnAction;
    public VBox vbxStatus;
    public Label lblRemainingTime;

    /**
     * Associa os componentes da interface gráfica ao estado do cartão.
     * 
     * @param btnAction Botão de controle do teste.
     * @param vbxStatus Caixa de status visual.
     * @param lblRemainingTime Label para indicar o tempo restante do teste.
     */
    public void attachUI(Button btnAction, VBox vbxStatus, Label lblRemainingTime) {
        // Only stores the references. The timeline is not set here and stays null until assigned.
        this.btnAction = btnAction;
        this.vbxStatus = vbxStatus;
        this.lblRemainingTime = lblRemainingTime;
    }
}
