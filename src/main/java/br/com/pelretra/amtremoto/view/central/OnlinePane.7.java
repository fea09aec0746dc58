package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import java.util.Arrays;
import java.util.List;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;

public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    /**
     * Builds the five reset buttons in a fixed order, all 350 wide. Arrays.asList returns a
     * fixed-size list, so callers cannot add or remove entries.
     */
    private List<Button> buildResetButtonList() {
        final int BUTTON_WIDTH = 350;
        List<Button> resetButtonList = Arrays.asList(
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.USERS),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.SECTORS),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_SUBTITLE"),
                        BUTTON_WIDTH,
                        ResetType.BUS_DEVICES),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.WIRELESS_DEVICES),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.PROGRAMMING));
        return resetButtonList;
    }

    /**
     * The action handler captures the dialog texts and reset type, so each button always triggers
     * its own reset kind.
     */
    private Button buildResetButton(String buttonTitle, String dialogSubtitle, String dialogMessage, int buttonWidth,
            ResetType resetType) {
        Button resetButton = ComponentesFactory.criarBotaoSecundario(buttonTitle, buttonWidth);
        resetButton.setOnAction(event -> _lambda$buildResetButton$66(dialogSubtitle, dialogMessage, resetType, event));
        return resetButton;
    }

    /**
     * Maps a Portuguese, English or Spanish day name to the localized string, DAY_WEEK_1 for
     * Sunday through DAY_WEEK_7 for Saturday. "Domingo" and "Sábado" cover both Portuguese and
     * Spanish. Matching is exact and case-sensitive, any other text is returned unchanged, and a
     * null argument throws NullPointerException.
     */
    private String getDayOfWeek(String dayOfWeek) {
        if (dayOfWeek.equals("Domingo") || dayOfWeek.equals("Sunday")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_1");
        } else if (dayOfWeek.equals("Segunda-feira") || dayOfWeek.equals("Monday") || dayOfWeek.equals("Lunes")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_2");
        } else if (dayOfWeek.equals("Ter\u00e7a-feira") || dayOfWeek.equals("Tuesday") || dayOfWeek.equals("Martes")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_3");
        } else if (dayOfWeek.equals("Quarta-feira") || dayOfWeek.equals("Wednesday") || dayOfWeek.equals("Mi\u00e9rcoles")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_4");
        } else if (dayOfWeek.equals("Quinta-feira") || dayOfWeek.equals("Thursday") || dayOfWeek.equals("Jueves")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_5");
        } else if (dayOfWeek.equals("Sexta-feira") || dayOfWeek.equals("Friday") || dayOfWeek.equals("Viernes")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_6");
        } else if (dayOfWeek.equals("Saturday") || dayOfWeek.equals("S\u00e1bado")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_7");
        }
        return dayOfWeek;
    }

    /**
     * Returns a resource key, not display text. For 8000 panels the key depends on firmware
     * version: below 237 gives the XAG8000 key, and 237 or above gives XAG_XG. Models matching no
     * branch get the XG8000 key.
     */
    private String get2g3gModuleStringHelperDescription() {
        if (CentralHelper.is8000() && CentralHelper.getPanelVersion() < 237) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XAG8000";
        } else if (CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 237) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XAG_XG";
        } else if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XG8000_LITE_PRO";
        } else if (CentralHelper.is9000()) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XG_9000";
        }
        return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XG8000";
    }

    /**
     * 8000 panels get the XAG prefix and every other model gets XG.
     */
    private String get3gLabelDescription() {
        if (CentralHelper.is8000()) {
            return "XAG 3G";
        }
        return "XG 3G";
    }

    /**
     * Returns the same label for every model.
     */
    private String get4gLabelDescription() {
        return "XG 4G";
    }

    /**
     * Uses the same prefix rule as the 3G label.
     */
    private String get2gLabelDescription() {
        if (CentralHelper.is8000()) {
            return "XAG 2G";
        }
        return "XG 2G";
    }

}
