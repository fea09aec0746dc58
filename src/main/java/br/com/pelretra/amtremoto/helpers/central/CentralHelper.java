/*
 * Answers questions about the panel behind the global connection held in GlobalObjects: which
 * model it is, whether its firmware version reaches a threshold, and whether the link is up. Every
 * model check compares the panel's id with an IdModeloCentral entry or its model string with a
 * MODEL_ constant, and a match on either one is enough. Version checks pair a model check with
 * getPanelVersion, whose values read as the release times 100. getDummyPanel turns the model
 * checks into a ModeloCentral instance, and the list methods group model strings for filtering.
 */
package br.com.pelretra.amtremoto.helpers.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloCloud;
import br.com.pelretra.amtremotoprotocolo.model.AMT1000SMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT1016NET;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018E3G;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018EG;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT2118EG;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000LITE;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.Communicator4G;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Panel checks follow a naming structure so that newer versions of a panel can be added without too much of a fuss.
 * ex. is4010Version5_0, is4010Version5_7, is4010Version3_0, is4010Version3_8
 */
public abstract class CentralHelper
{

    /**
     * These are compared with String.equals against Central.getModelo(), so case and spacing must
     * match exactly. The empty string that getModelo falls back to equals none of them.
     */
    public static final String MODEL_AMT2118EG        = "AMT 2118 EG";
    public static final String MODEL_AMT2018E3G       = "AMT 2018 E3G";
    public static final String MODEL_AMT1016NET       = "AMT 1016 NET";
    public static final String MODEL_4010SMART        = "AMT 4010 SMART";
    public static final String MODEL_AMT8000LITE      = "AMT 8000 LITE";
    public static final String MODEL_AMT8000PRO       = "AMT 8000 PRO";
    public static final String MODEL_8000             = "AMT 8000";
    public static final String MODEL_AMT2018ESMART    = "AMT 2018 E SMART";
    public static final String MODEL_AMT1000SMART     = "AMT 1000 SMART";
    public static final String MODEL_AMT2018EG        = "AMT 2018 E/EG";
    public static final String MODEL_GPRS1000UN       = "GPRS 1000UN";
    public static final String MODEL_AMT2018          = "AMT 2018";
    public static final String MODEL_AMT2008RF        = "AMT 2008 RF";
    public static final String MODEL_AMT3010          = "AMT 3010";
    public static final String MODEL_AMT2010          = "AMT 2010";
    public static final String MODEL_AMT2110          = "AMT 2110";
    public static final String MODEL_AMT9000          = "AMT 9000";
    public static final String MODEL_COMMUNICATOR_4G  = "COMMUNICATOR 4G";

    /**
     * Returns 0 without a connection. Otherwise it reads the id through the client and its panel,
     * which must both be set.
     */
    public static long getConnectedCentralId()
    {
        if (GlobalObjects.getConexao() == null)
            return 0;
        else
            return GlobalObjects.getConexao().getCliente().getCentral().getId();
    }

    /**
     * Each sub-check reads the global connection again, so the answer reflects the connection at
     * the moment of the call.
     */
    public static boolean is8000orProOrLite()
    {
        return is8000() || is8000Pro() || is8000Lite();
    }

    public static boolean isProOrLite() { return is8000Pro() || is8000Lite(); }

    public static boolean is1000SmartOr2018ESmart()
    {
        return is1000Smart() || is2018ESmart();
    }

    /**
     * Versions read as the release times 100. A 4010 reporting 572 passes the 5_0, 5_7, 3_0 and
     * 3_8 checks, while one reporting 380 passes only 3_0 and 3_8. The version is read before the
     * model is tested.
     */
    public static boolean is4010Version5_0()
    {
        final int version = getPanelVersion();
        if(is4010() && version >= 500) return true;
        else return false;
    }

    public static boolean is4010Version5_7()
    {
        final int version = getPanelVersion();
        if(is4010() && version >= 570) return true;
        else return false;
    }

    public static boolean is4010Version3_0()
    {
        final int version = getPanelVersion();
        if(is4010() && version >= 300) return true;
        else return false;
    }

    public static boolean is4010Version3_8()
    {
        final int version = getPanelVersion();
        if(is4010() && version >= 380) return true;
        else return false;
    }

    /**
     * Unlike the other version checks, this one is an upper bound. It is true for a 4010 reporting
     * 230 or below, so 230 passes and 231 does not.
     */
    public static boolean is4010Version2_3()
    {
        final int version = getPanelVersion();
        if(is4010() && version <= 230) return true;
        else return false;
    }

    /**
     * Uses the same threshold scheme for the 2018 E/EG: 870 and above, read as release 8.7.
     */
    public static boolean is2018EEGVersion8_7()
    {
        final int version = getPanelVersion();
        if(is2018EEG() && version >= 870) return true;
        else return false;
    }

    /**
     * With no connection, the id is 0 and the model string is empty, so only the id comparison
     * against the enum remains.
     */
    public static boolean is2118EG()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2118EG.getId()) || (getModelo().equals(MODEL_AMT2118EG));
    }

    public static boolean is2018E3G()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2018E3G.getId()) || (getModelo().equals(MODEL_AMT2018E3G));
    }

    public static boolean is1016()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT1016NET.getId()) || (getModelo().equals(MODEL_AMT1016NET));
    }

    public static boolean is4010()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT4010SMART.getId()) || (getModelo().equals(MODEL_4010SMART));
    }

    public static boolean is8000Lite()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT8000LITE.getId()) || (getModelo().equals(MODEL_AMT8000LITE));
    }

    public static boolean is8000Pro()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT8000PRO.getId()) || (getModelo().equals(MODEL_AMT8000PRO));
    }

    public static boolean is8000()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT8000.getId()) || (getModelo().equals(MODEL_8000));
    }

    public static boolean is2018ESmart()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2018ESMART.getId()) || (getModelo().equals(MODEL_AMT2018ESMART));
    }

    public static boolean is1000Smart()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT1000SMART.getId()) || (getModelo().equals(MODEL_AMT1000SMART));
    }

    /**
     * The id entry is named AMT2018EEG, and the string constant MODEL_AMT2018EG holds the combined
     * "AMT 2018 E/EG" name.
     */
    public static boolean is2018EEG()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2018EEG.getId()) || (getModelo().equals(MODEL_AMT2018EG));
    }

    public static boolean is9000()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT9000.getId()) || (getModelo().equals(MODEL_AMT9000));
    }

    public static boolean isCommunicator4G()
    {
        return (getConnectedCentralId() == IdModeloCentral.COMMUNICATOR_4G.getId()) || (getModelo().equals(MODEL_COMMUNICATOR_4G));
    }

    /**
     * Walks connection, client, panel and model in that order and returns an empty string at the
     * first null. The model checks can therefore call equals on the result without guarding it.
     */
    private static String getModelo()
    {
        if ((GlobalObjects.getConexao() == null) ||
            (GlobalObjects.getConexao().getCliente() == null) ||
            (GlobalObjects.getConexao().getCliente().getCentral() == null) ||
            (GlobalObjects.getConexao().getCliente().getCentral().getModelo() == null))
            return "";
        else
            return GlobalObjects.getConexao().getCliente().getCentral().getModelo();
    }

    public static boolean isGprs1000Un()
    {
        return (getConnectedCentralId() == IdModeloCentral.GPRS1000UN.getId()) || (getModelo().equals(MODEL_GPRS1000UN));
    }

    /**
     * Matching is exact, so a panel whose model string is "AMT 2018 E/EG" does not satisfy this
     * check's string comparison against "AMT 2018".
     */
    public static boolean is2018E()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2018.getId()) || (getModelo().equals(MODEL_AMT2018));
    }

    public static boolean is2008RF()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2008RF.getId()) || (getModelo().equals(MODEL_AMT2008RF));
    }

    public static boolean is3010()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT3010.getId()) || (getModelo().equals(MODEL_AMT3010));
    }

    public static boolean is2010()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2010.getId()) || (getModelo().equals(MODEL_AMT2010));
    }

    public static boolean is2110()
    {
        return (getConnectedCentralId() == IdModeloCentral.AMT2110.getId()) || (getModelo().equals(MODEL_AMT2110));
    }

    /**
     * Returns 0 when there is no connection; otherwise assumes a connected client with a panel.
     * Each version check calls this before testing the model.
     */
    public static int getPanelVersion()
    {
        // 0 fails every >= threshold, so without a connection none of the minimum-version checks
        // pass.
        if (GlobalObjects.getConexao() == null)
            return 0;
        return GlobalObjects.getConexao().getCliente().getCentral().getVersao();
    }

    /**
     * Arrays.asList builds a new fixed-size list on each call: set works, but add or remove throws
     * UnsupportedOperationException. One entry is a literal rather than a constant, and it differs
     * from MODEL_COMMUNICATOR_4G.
     */
    public static List<String> getPanelsThatHaveNotBeenReleasedYetOrIsPhasedOut()
    {
        return Arrays.asList(MODEL_AMT2008RF, MODEL_AMT2010,MODEL_AMT2110, MODEL_AMT3010, MODEL_AMT2018, "COMUNICADOR 4G WI-FI", MODEL_AMT9000);
    }

    public static List<String> getUpdatablePanels()
    {
        // The 9000 and the 4G communicator are absent from this list.
        return Arrays.asList(MODEL_8000, MODEL_AMT8000LITE, MODEL_AMT8000PRO, MODEL_AMT2018ESMART, MODEL_AMT1000SMART);
    }

    public static List<String> getDashBoardStatusesPanel()
    {
        // Same as the updatable list minus plain "AMT 8000". getDashBoardStatusesClients filters
        // against it.
        return Arrays.asList(MODEL_AMT8000LITE, MODEL_AMT8000PRO, MODEL_AMT2018ESMART, MODEL_AMT1000SMART);
    }

    public static List<Cliente> getDashBoardStatusesClients(List<Cliente> clientsList)
    {
        // Keeps the clients whose panel model is in the dashboard list. Although the stream is
        // parallel, Collectors.toList keeps the input order. Each client must have a panel,
        // because getCentral's result is used directly.
        return clientsList
                .stream()
                .parallel()
                .filter(client ->
                        {
                            final Central panelEntity = client.getCentral();
                            final String panelModel   = panelEntity.getModelo();
                            // The list is rebuilt for each client, and contains uses equals. A
                            // null model matches nothing and the client is dropped.
                            return getDashBoardStatusesPanel().contains(panelModel);
                        }
                )
                .collect(Collectors.toList());
    }

    public static boolean isConnected()
    {
        // Each guard returns before the next one is read. isConectado is consulted only for a
        // connection that has a protocol and a connection type other than NENHUMA.
        final Conexao connection = GlobalObjects.getConexao();
        if(connection == null) return false;
        if(connection.getProtocoloConexao() == null) return false;
        if(connection.getFormaConexao() == null) return false;
        if(connection.getFormaConexao() == Conexao.TipoConexao.NENHUMA) return false;

        return connection.isConectado();
    }

    /**
     * Get a {@link ModeloCentral} instance that just provides the characteristics of a panel.
     * The instances of this object cannot be used for anything else, not even communication.
     */
    public static ModeloCentral getDummyPanel()
    {
        // The checks run in this order and the first match wins. A panel whose id matches one
        // model and whose string matches another is built as the earlier one. Every branch except
        // AMT8000 passes a ProtocoloCloud with null arguments, plus false and 0; AMT8000 uses its
        // no-argument constructor.
        if(is9000())
        {
            return new AMT9000(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(isCommunicator4G())
        {
            return new Communicator4G(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is8000())
        {
            return new AMT8000();
        }
        else if(is8000Pro())
        {
            return new AMT8000PRO(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is8000Lite())
        {
            return new AMT8000LITE(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is2118EG())
        {
            return new AMT2118EG(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is2018ESmart())
        {
            return new AMT2018ESMART(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is1000Smart())
        {
            return new AMT1000SMART(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is1016())
        {
            return new AMT1016NET(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is2018EEG())
        {
            return new AMT2018EG(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is2018E3G())
        {
            return new AMT2018E3G(new ProtocoloCloud(null, null, null), false, 0);
        }
        else if(is2118EG())
        {
            return new AMT2118EG(new ProtocoloCloud(null, null, null), false, 0);
        }

        // This is the fallback when there is no connection and for models without a branch above,
        // such as GPRS 1000UN, AMT 2018 or AMT 3010.
        return new AMT4010(new ProtocoloCloud(null, null, null), false, 0);
    }
}
