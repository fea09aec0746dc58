package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

// Change listeners for the communication settings panel: each one stores an edited value on the entity and,
// when a template is being edited, pushes the value to the template tags.
public class ConfigComunicacaoPane extends BorderPane {
    /**
     * Fixed for the panel's lifetime. When true, every listener that checks it also writes its
     * value to the template tags.
     */
    private final boolean templateEditing;

    /**
     * Every listener writes into this object, so it must be set before any listener fires.
     */
    private Comunicacao entity;

    private TextField txtAmplitudeDtmf;
    private TextField txtNumeroTentativasDiscagem;
    private TextField txtTempoReportarFalhaAc;
    private TextField txtIntervaloTestePeriodico;
    private TextField txtHorarioTestePeriodico;
    private TextField txtIntervaloSincronismoDataHora;

    /**
     * Hiding the interval field does not reset the stored interval, and this toggle is not pushed
     * to the template tags. A null Boolean would fail when unboxed for setVisible.
     */
    private void onSynchronizationToggled(ObservableValue observable, Boolean oldValue, Boolean enableSynchronization) {
        entity.setEnabledDateTimeSynchronization(enableSynchronization);
        txtIntervaloSincronismoDataHora.setVisible(enableSynchronization);
    }

    private void onSynchronizationIntervalChanged(ObservableValue observable, String oldValue, String newValue) {
        // An empty field stores 0 rather than leaving the previous interval. Non-integer text
        // makes Integer.parseInt throw.
        if(!newValue.isEmpty()) {
            entity.setIntervaloSincronismoDataHora(Integer.parseInt(newValue));
        } else {
            entity.setIntervaloSincronismoDataHora(0);
        }
        // The tag gets the value read back from the entity, so an empty field is sent as 0.
        if(templateEditing)
            updateTagsTemplate(entity.getIntervaloSincronismoDataHora(), "DATE_TIME_SYNCHRONIZATION");
    }

    private void onPersonalPhone8Changed(ObservableValue observable, String oldValue, String newValue) {
        // Both branches store the same string, so an emptied field clears the stored phone instead
        // of keeping the old one. The same pattern repeats for every phone and monitoring-account
        // listener below.
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal8(newValue);
        } else {
            entity.setTelefonePessoal8("");
        }
        // The tag gets the entity's value after the update, so it always matches what was just
        // stored.
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal8(), "PERSONAL_PHONE_8");
    }

    private void onPersonalPhone7Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal7(newValue);
        } else {
            entity.setTelefonePessoal7("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal7(), "PERSONAL_PHONE_7");
    }

    private void onPersonalPhone6Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal6(newValue);
        } else {
            entity.setTelefonePessoal6("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal6(), "PERSONAL_PHONE_6");
    }

    private void onPersonalPhone5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal5(newValue);
        } else {
            entity.setTelefonePessoal5("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal5(), "PERSONAL_PHONE_5");
    }

    private void onPersonalPhone4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal4(newValue);
        } else {
            entity.setTelefonePessoal4("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal4(), "PERSONAL_PHONE_4");
    }

    private void onPersonalPhone3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal3(newValue);
        } else {
            entity.setTelefonePessoal3("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal3(), "PERSONAL_PHONE_3");
    }

    private void onPersonalPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal2(newValue);
        } else {
            entity.setTelefonePessoal2("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal2(), "PERSONAL_PHONE_2");
    }

    private void onPersonalPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal1(newValue);
        } else {
            entity.setTelefonePessoal1("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal1(), "PERSONAL_PHONE_1");
    }

    private void onComputerPhoneChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneComputador(newValue);
        } else {
            entity.setTelefoneComputador("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefoneComputador(), "PHONE_COMPUTER");
    }

    private void onMonitoringPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneMonitoramento2(newValue);
        } else {
            entity.setTelefoneMonitoramento2("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefoneMonitoramento2(), "PHONE_MONITORING_2");
    }

    private void onMonitoringPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneMonitoramento1(newValue);
        } else {
            entity.setTelefoneMonitoramento1("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefoneMonitoramento1(), "PHONE_MONITORING_1");
    }

    private void onMonitoringAccount16Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento16(newValue);
        } else {
            entity.setContaMonitoramento16("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento16(), "MONITORING_ACCOUNT_16");
    }

    private void onMonitoringAccount15Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento15(newValue);
        } else {
            entity.setContaMonitoramento15("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento15(), "MONITORING_ACCOUNT_15");
    }

    private void onMonitoringAccount14Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento14(newValue);
        } else {
            entity.setContaMonitoramento14("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento14(), "MONITORING_ACCOUNT_14");
    }

    private void onMonitoringAccount13Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento13(newValue);
        } else {
            entity.setContaMonitoramento13("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento13(), "MONITORING_ACCOUNT_13");
    }

    private void onMonitoringAccount12Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento12(newValue);
        } else {
            entity.setContaMonitoramento12("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento12(), "MONITORING_ACCOUNT_12");
    }

    private void onMonitoringAccount11Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento11(newValue);
        } else {
            entity.setContaMonitoramento11("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento11(), "MONITORING_ACCOUNT_11");
    }

    private void onMonitoringAccount10Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento10(newValue);
        } else {
            entity.setContaMonitoramento10("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento10(), "MONITORING_ACCOUNT_10");
    }

    private void onMonitoringAccount9Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento9(newValue);
        } else {
            entity.setContaMonitoramento9("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento9(), "MONITORING_ACCOUNT_9");
    }

    private void onMonitoringAccount8Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento8(newValue);
        } else {
            entity.setContaMonitoramento8("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento8(), "MONITORING_ACCOUNT_8");
    }

    private void onMonitoringAccount7Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento7(newValue);
        } else {
            entity.setContaMonitoramento7("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento7(), "MONITORING_ACCOUNT_7");
    }

    private void onMonitoringAccount6Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento6(newValue);
        } else {
            entity.setContaMonitoramento6("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento6(), "MONITORING_ACCOUNT_6");
    }

    private void onMonitoringAccount5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento5(newValue);
        } else {
            entity.setContaMonitoramento5("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento5(), "MONITORING_ACCOUNT_5");
    }

    private void onMonitoringAccount4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento4(newValue);
        } else {
            entity.setContaMonitoramento4("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento4(), "MONITORING_ACCOUNT_4");
    }

    private void onMonitoringAccount3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento3(newValue);
        } else {
            entity.setContaMonitoramento3("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento3(), "MONITORING_ACCOUNT_3");
    }

    private void onMonitoringAccount2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento2(newValue);
        } else {
            entity.setContaMonitoramento2("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento2(), "MONITORING_ACCOUNT_2");
    }

    private void onMonitoringAccount1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento1(newValue);
        } else {
            entity.setContaMonitoramento1("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento1(), "MONITORING_ACCOUNT_1");
    }

    /**
     * Boolean toggles push the new value directly. It equals what was just stored on the entity.
     */
    private void onLinePhoneTestToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setTestePeriodicoLinhaTelefonica(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "PERIODIC_TEST_TELEPHONE_LINE");
    }

    private void onPeriodicTestScheduleToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setHabilitaHorarioTestePeriodico(newValue);

        txtHorarioTestePeriodico.setVisible(newValue);
        // Turning the schedule off overwrites the stored time with "255:255". Turning it back on
        // leaves that value until the text field changes. Neither case is pushed to the template
        // tags.
        if(!newValue) {
            entity.setHorarioTestePeriodico("255:255");
        }
    }

    private void onPeriodicTestScheduleChanged(ObservableValue observable, String oldValue, String newValue){
        // The tag receives the raw text as typed, before masking. It can therefore differ from the
        // formatted value stored on the entity.
        if(templateEditing)
            updateTagsTemplate(newValue, "PERIODIC_TEST_SCHEDULE");
        if (!newValue.isEmpty()) {
            // Only a complete five-character result such as "08:30" is stored. Partial input, or
            // an empty field, stores "00:00" instead.
            StringBuilder formatted = ComponentesFactory.timeMask(oldValue, newValue, txtHorarioTestePeriodico);
            if(formatted.length() == 5) {
                entity.setHorarioTestePeriodico(formatted.toString());
                return;
            }
        }
        entity.setHorarioTestePeriodico("00:00");
    }

    private void onPeriodicTestIntervalChanged(RegexValidator.TipoMascara maskType, ObservableValue observable, String oldValue, String newValue){
        // This pushes the interval currently held by the entity, read before the new text is
        // applied below.
        if(templateEditing)
            updateTagsTemplate(entity.getIntervaloTestePeriodico(), "PERIODIC_TESTE_INTERVAL");
        if(!newValue.isEmpty()) {
            // Integer.parseInt runs before the mask check, so the entity takes the number even
            // when it fails the mask. Text that is not an integer throws here.
            entity.setIntervaloTestePeriodico(Integer.parseInt(newValue));
            if(!newValue.matches(maskType.getMascara())) {
                ComponentesFactory.configurarValidacao(txtIntervaloTestePeriodico, ComponentesFactory.TipoValidacao.ERRO, "");
                return;
            }

            ComponentesFactory.configurarValidacao(txtIntervaloTestePeriodico, ComponentesFactory.TipoValidacao.DEFAULT, "");

        } else {
            // An empty field stores 0 and is always marked as an error. Unlike the other numeric
            // fields, empty is not treated as acceptable here.
            entity.setIntervaloTestePeriodico(0);
            ComponentesFactory.configurarValidacao(txtIntervaloTestePeriodico, ComponentesFactory.TipoValidacao.ERRO, "");
        }
    }

    private void onRingsToAnswerChanged(ObservableValue observable, String oldValue, String newValue){
        // An empty field is stored and sent to the template as 0. Non-integer text makes
        // Integer.parseInt throw.
        if(!newValue.isEmpty()) {
            entity.setNumeroToquesAtender(Integer.parseInt(newValue));
        } else {
            entity.setNumeroToquesAtender(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getNumeroToquesAtender(), "NUMBER_OF_RINGS_ANSWER");
    }

    private void onSecretaryOverlayToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setSobreposicaoSecretariaEletronica(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "ELETRONIC_SECRETARIAT_OVERLAY");
    }

    private void onCallbackToggled(ObservableValue observable, Boolean oldValue, Boolean newValue){
        entity.setCallback(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "CALLBAKC");
    }

    private void onCloudConnectionBlockToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setBloqueiaConexaoCloud(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "BLOCKS_CLOUD_CONNECTION");
    }

    private void onResendEventsOnArmToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setResendEventsOnArm(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "RESENT_EVENTS_ON_ARM");
    }

    private void onAcFaultReportTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        int value = newValue.isEmpty() ? 0 : Integer.parseInt(newValue);
        // The value is stored before validation, so an out-of-range number still reaches the
        // entity and the template. Only the field's styling flags it.
        entity.setTempoReportarFalhaAc(value);
        // The accepted range depends on the central model. When CentralHelper.is9000() is true the
        // range is 10 to 1000, otherwise it is 1 to 99. For example, 5 is valid on other models
        // but an error on a 9000. An empty field gives 0, which is an error in both.
        ComponentesFactory.TipoValidacao type =
                (!CentralHelper.is9000() && (value < 1 || value > 99)) ||
                        (CentralHelper.is9000() && (value < 10 || value > 1000)) ?
                        ComponentesFactory.TipoValidacao.ERRO : ComponentesFactory.TipoValidacao.DEFAULT;

        ComponentesFactory.configurarValidacao(txtTempoReportarFalhaAc, type, "");

        if(templateEditing)
            updateTagsTemplate(entity.getTempoReportarFalhaAc(), "WEATHER_REPORT_AC_FAULT");
    }

    /**
     * Only this toggle updates the entity without ever touching the template tags.
     */
    private void onSerialRadioMonitoringToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setSerialRadioMonitoring(newValue);
    }


    private void onDialingAttemptsChanged(ObservableValue observable, String oldValue, String newValue) {
        int dialingAttemptsValue = newValue.isEmpty() ? 0 : Integer.parseInt(newValue);
        // Valid range is 1 to 9. The value is stored and pushed to the template even when it is
        // flagged as an error. An empty field becomes 0 and is flagged.
        ComponentesFactory.TipoValidacao type = dialingAttemptsValue >= 1 && dialingAttemptsValue <= 9 ?
                ComponentesFactory.TipoValidacao.DEFAULT :
                ComponentesFactory.TipoValidacao.ERRO;

        ComponentesFactory.configurarValidacao(txtNumeroTentativasDiscagem, type, "");
        entity.setNumeroTentativasDiscagem(dialingAttemptsValue);
        if(templateEditing)
            updateTagsTemplate(dialingAttemptsValue, "NUMBER_OF_DIALING_ATTEMPTS");
    }

    /**
     * The bound is checked on the previous text, not the new one. After an amplitude above 2 was
     * entered, the next edit clears the field and marks it as an error instead of storing
     * anything. Clearing fires this listener again with that number as the old value and an empty
     * new value. Because an empty string to an empty string causes no further change event, the
     * recursion stops there.
     */
    private void onDtmfAmplitudeAboveTwoChanged(ObservableValue observable, String oldValue, String newValue) {
        // The null check covers the first change on a fresh field. The digits-only match keeps
        // Integer.parseInt from throwing on non-numeric old text.
        if (oldValue != null && !oldValue.isEmpty() && oldValue.matches("\\d+") && Integer.parseInt(oldValue) > 2) {
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.ERRO, "");
            // In this branch the entity keeps the amplitude it last stored, and that value is what
            // goes to the template tag below.
            txtAmplitudeDtmf.clear();
        } else if(!newValue.isEmpty()) {
            entity.setAmplitudeDtmfEnviado(Integer.parseInt(newValue));
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            entity.setAmplitudeDtmfEnviado(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT");
    }

    /**
     * Same rule as the limit-2 handler, with 6 as the bound on the previous text. Clearing with
     * setText("") re-enters this listener with an empty new value.
     */
    private void onDtmfAmplitudeAboveSixChanged(ObservableValue observable, String oldValue, String newValue) {
        if (oldValue != null && !oldValue.isEmpty() && oldValue.matches("\\d+") && Integer.parseInt(oldValue) > 6) {
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.ERRO, "");
            txtAmplitudeDtmf.setText("");
        } else if(!newValue.isEmpty()) {
            entity.setAmplitudeDtmfEnviado(Integer.parseInt(newValue));
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            entity.setAmplitudeDtmfEnviado(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT");
    }

    /**
     * Same rule as the limit-2 handler, with 5 as the bound on the previous text.
     */
    private void onDtmfAmplitudeAboveFiveChanged(ObservableValue observable, String oldValue, String newValue) {
        if (oldValue != null && !oldValue.isEmpty() && oldValue.matches("\\d+") && Integer.parseInt(oldValue) > 5) {
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.ERRO, "");
            txtAmplitudeDtmf.setText("");
        } else if(!newValue.isEmpty()) {
            entity.setAmplitudeDtmfEnviado(Integer.parseInt(newValue));
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            entity.setAmplitudeDtmfEnviado(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT");
    }

}
