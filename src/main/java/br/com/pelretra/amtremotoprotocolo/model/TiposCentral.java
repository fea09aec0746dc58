/*
 * Integer codes for the supported panel models, kept as constants so that model classes can set
 * their modelo field, as AMT2118EG does with 46.
 */
package br.com.pelretra.amtremotoprotocolo.model;

/**
 * All 21 codes are distinct and fit in one unsigned byte, ranging from 1 to 144.
 */
public class TiposCentral {

    public static final int AMT_2008_RF = 8;
    public static final int AMT_3010 = 48;
    public static final int AMT_2010 = 16;
    public static final int AMT_2018 = 24;
    public static final int AMT_2018_EG = 30;
    public static final int AMT_4010 = 65;
    public static final int AMT_1016_NET = 97;
    public static final int AMT_2110 = 32;
    public static final int AMT_2118_EG = 46;
    public static final int AMT_24_NET = 36;
    public static final int AMT_2016_E3G = 49;
    public static final int AMT_2018_E3G = 50;
    public static final int AMT_2018_EG_V2 = 51;
    public static final int AMT_8000 = 1;
    public static final int GPRS_1000_UN = 81;
    public static final int AMT_8000_PRO = 138;
    public static final int AMT_8000_LITE = 139;
    public static final int AMT_2018_E_SMART = 52;
    public static final int AMT_1000_SMART = 54;
    public static final int AMT_9000 = 144;
    public static final int COMMUNICATOR_4G = 56;
}
