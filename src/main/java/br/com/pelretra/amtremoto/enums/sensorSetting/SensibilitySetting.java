package br.com.pelretra.amtremoto.enums.sensorSetting;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.Arrays;

/**
 * IVP and non-IVP options reuse the indices 1–3, so the index alone does not identify a constant.
 */
public enum SensibilitySetting {
    IVP_OPTION_1(1, "AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_1"), 
    IVP_OPTION_2(2, "AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_2"),
    IVP_OPTION_3(3, "AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_3"), 
    
    OPTION_0(0, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_0"),
    OPTION_1(1, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_1"),
    OPTION_2(2, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_2"),
    OPTION_3(3, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_3"),
    
    ;
    
    private final int   index;
    private final String languageKey;
    
    /**
     * languageKey is looked up through StringsSistema each time the text is read, not when the
     * constant is built.
     */
    SensibilitySetting(int index, String languageKey)
    {
        this.index       = index;
        this.languageKey = languageKey;
    }

    /**
     * Return SensibilitySetting belonging to the index given, and confined to the IVP options if isIVP is true
     * Returns IVP_OPTION_2 (or OPTION_2 when isIVP is false) if no option matching the index is found
     */
    public static SensibilitySetting fromIndex(int index, boolean isIVP)
    {
        // The name prefix "IVP" is the only thing that separates the two groups, so renaming a
        // constant changes which group it falls in. For example, fromIndex(3, false) gives
        // OPTION_3, and fromIndex(0, true) falls back to IVP_OPTION_2 because no IVP option has
        // index 0.
        return Arrays.stream(SensibilitySetting.values())
            .filter(s -> s.index == index && (isIVP ? s.name().startsWith("IVP") : !s.name().startsWith("IVP")))
            .findFirst()
            .orElse(isIVP ? IVP_OPTION_2 : OPTION_2);
    }
    
    public String getSensibilityText()
    {
        return StringsSistema.getString(languageKey);
    }
    
    /**
     * Printing a constant shows the localized text, not the enum name.
     */
    @Override
    public String toString() { return getSensibilityText(); }
    
    public int getIndex()
    {
        return index;
    }
}
