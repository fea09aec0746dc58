/*
 * Picks a settings extractor for a panel from its numeric model code and, for some models, its
 * firmware version. createExtractor switches on the model code. Five models go through a private
 * helper that compares the firmware version against fixed thresholds, and each of the others maps
 * to a single extractor. Every path builds a new instance. An unknown model code throws
 * IllegalArgumentException with no message.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template;

import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.usecases.template.base.TemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1000Smart.Amt1000SmartSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1000Smart.Amt1000SmartSettingsExtractorV240;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1000Smart.Amt1000SmartSettingsExtractorV300;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1000Smart.Amt1000SmartSettingsExtractorV390;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1016Net.Amt1016NetSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018E3G.Amt2018E3GSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018EG.Amt2018EGSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018ESmart.Amt2018ESmartSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018ESmart.Amt2018ESmartSettingsExtractorV240;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018ESmart.Amt2018ESmartSettingsExtractorV300;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018ESmart.Amt2018ESmartSettingsExtractorV390;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2118EG.Amt2118EGSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt4010.Amt4010SettingsExtractorV190;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt4010.Amt4010SettingsExtractorV390;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt4010.Amt4010SettingsExtractorV500;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000.Amt8000SettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Lite.Amt8000LiteSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Lite.Amt8000LiteSettingsExtractorV202;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Lite.Amt8000LiteSettingsExtractorV304;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Pro.Amt8000ProSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Pro.Amt8000ProSettingsExtractorV202;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Pro.Amt8000ProSettingsExtractorV304;
import br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt9000.Amt9000SettingsExtractor;

public class TemplateSettingsExtractorFactory {

    /**
     * Reads the firmware version before the switch, even for models that ignore it, so a null
     * argument fails here with NullPointerException.
     */
    public static TemplateSettingsExtractor createExtractor(ModeloCentral receivedModeloCentral) {
        int panelFirmwareVersion = receivedModeloCentral.getVersaoFirmware();
        // Códigos numéricos de modelo da central
        return switch (receivedModeloCentral.getModelo()) {
            // Only model codes 54, 52, 65, 139 and 138 depend on the firmware version; the rest
            // always get the same extractor.
            case 54 -> validateInstanceFromAmt1000SmartSettingsExtractor(panelFirmwareVersion);
            case 97 -> new Amt1016NetSettingsExtractor();
            case 52 -> validateInstanceFromAmt2018ESmartSettingsExtractor(panelFirmwareVersion);
            case 30 -> new Amt2018EGSettingsExtractor();
            case 50 -> new Amt2018E3GSettingsExtractor();
            case 46 -> new Amt2118EGSettingsExtractor();
            case 65 -> validateInstanceFromAmt4010SettingsExtractor(panelFirmwareVersion);
            case 1 -> new Amt8000SettingsExtractor();
            case 139 -> validateInstanceFromAmt8000LiteSettingsExtractor(panelFirmwareVersion);
            case 138 -> validateInstanceFromAmt8000ProSettingsExtractor(panelFirmwareVersion);
            case 144 -> new Amt9000SettingsExtractor();
            // Any model code not listed above, including zero or a negative value, ends here.
            default -> throw new IllegalArgumentException();
        };
    }

    /**
     * Uses inclusive upper bounds, unlike the other helpers: version 190 gives V190, 191 through
     * 390 gives V390, and 391 or more gives V500.
     */
    private static TemplateSettingsExtractor validateInstanceFromAmt4010SettingsExtractor(int panelFirmwareVersion) {
        // Zero and negative versions also take this first branch.
        if (panelFirmwareVersion <= 190) {
            return new Amt4010SettingsExtractorV190();
        }

        else if (panelFirmwareVersion <= 390) {
            return new Amt4010SettingsExtractorV390();
        }

        else {
            return new Amt4010SettingsExtractorV500();
        }
    }

    /**
     * Uses exclusive thresholds: below 202 gives the base extractor, 202 through 303 gives V202,
     * and 304 or more gives V304, so version 250 yields V202.
     */
    private static TemplateSettingsExtractor validateInstanceFromAmt8000LiteSettingsExtractor(int panelFirmwareVersion) {
        if (panelFirmwareVersion < 202) {
            return new Amt8000LiteSettingsExtractor();
        }
        else if (panelFirmwareVersion < 304) {
            return new Amt8000LiteSettingsExtractorV202();
        }
        else {
            return new Amt8000LiteSettingsExtractorV304();
        }
    }

    /**
     * Uses the same thresholds as the Lite helper: 201 gives the base Pro extractor, 202 gives
     * V202 and 304 gives V304.
     */
    private static TemplateSettingsExtractor validateInstanceFromAmt8000ProSettingsExtractor(int panelFirmwareVersion) {
        if (panelFirmwareVersion < 202) {
            return new Amt8000ProSettingsExtractor();
        }
        else if (panelFirmwareVersion < 304) {
            return new Amt8000ProSettingsExtractorV202();
        }
        else {
            return new Amt8000ProSettingsExtractorV304();
        }
    }

    /**
     * Has four bands with exclusive upper bounds: below 240 gives the base extractor, 240 through
     * 299 gives V240, 300 through 389 gives V300, and 390 or more gives V390, so 299 yields V240
     * and 300 yields V300.
     */
    private static TemplateSettingsExtractor validateInstanceFromAmt1000SmartSettingsExtractor(int panelFirmwareVersion) {
        if (panelFirmwareVersion < 240) {
            return new Amt1000SmartSettingsExtractor();
        }
        else if (panelFirmwareVersion < 300) {
            return new Amt1000SmartSettingsExtractorV240();
        }
        else if (panelFirmwareVersion < 390) {
            return new Amt1000SmartSettingsExtractorV300();
        }
        else {
            return new Amt1000SmartSettingsExtractorV390();
        }
    }

    /**
     * Applies the same four bands as the Amt1000Smart helper to the Amt2018ESmart extractors, so
     * version 390 picks V390.
     */
    private static TemplateSettingsExtractor validateInstanceFromAmt2018ESmartSettingsExtractor(int panelFirmwareVersion) {
        if (panelFirmwareVersion < 240) {
            return new Amt2018ESmartSettingsExtractor();
        }
        else if (panelFirmwareVersion < 300) {
            return new Amt2018ESmartSettingsExtractorV240();
        }
        else if (panelFirmwareVersion < 390) {
            return new Amt2018ESmartSettingsExtractorV300();
        }
        else {
            return new Amt2018ESmartSettingsExtractorV390();
        }
    }
}
