package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.model.wrappers.OnlineWrapper;
import br.com.pelretra.amtremoto.model.wrappers.online.IOnlineWrapper;
import br.com.pelretra.amtremoto.model.wrappers.online.OnlineWrapperFactory;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateDeviceFirmwareServiceFactory;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.Gprs1000Un;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlineController {

    // Class Constants
    private static final Pattern END_NUMBER_PATTERN     = Pattern.compile( ".*\\s+(\\d+)$" );

    /**
     * Static, so one flag is shared by every controller. It starts true. A view-less read on an
     * AMT 8000 family panel clears it only when an update is available, and building a controller
     * without a view sets it back to true.
     */
    private static boolean skipVersionCheck             = true;

    // Class Members
    private final OnlinePane view;
    /**
     * Null until a firmware version check succeeds.
     */
    private String lastVersion;
    private final Map<Integer, String> partitionNames;
    private final Map<Integer, String> busDeviceNames;
    private final Map<Integer, String> keyboardNames;
    private final Map<Integer, String> pgmNames;

    private final IOnlineWrapper onlineWrapper;

    public OnlineController()
    {
        this( null );
    }

    public OnlineController( OnlinePane view )
    {
        this.view = view;

        if( view == null )
        {
            skipVersionCheck = true;
        }

        // The wrapper is chosen by the model of the dummy panel.
        final ModeloCentral panelModel = CentralHelper.getDummyPanel();
        this.onlineWrapper = OnlineWrapperFactory.createOnlineWrapperInstance( panelModel.getModelo() );

        // If the connected panel is not AMT 9000
        // We will not have custom names so return here
        if( !CentralHelper.is9000() )
        {
            // Only the AMT 9000 stores custom names. Other panels share one immutable empty map,
            // so every name falls back to the generated defaults and the maps returned by the
            // getters cannot be modified.
            final Map<Integer, String> emptyMap = Collections.emptyMap();
            this.partitionNames = emptyMap;
            this.busDeviceNames = emptyMap;
            this.keyboardNames  = emptyMap;
            this.pgmNames       = emptyMap;
            return;
        }

        final MensagensController messageController = new MensagensController();
        // Needs GlobalObjects to hold a connected client with its panel.
        this.partitionNames = messageController.getPartitionsNames(GlobalObjects.getConexao().getCliente().getId(),
                GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao());
        this.busDeviceNames = messageController.getBusDevicesNames(GlobalObjects.getConexao().getCliente().getId());
        this.keyboardNames  = messageController.getKeyboardsNames(GlobalObjects.getConexao().getCliente().getId());
        this.pgmNames       = messageController.getPgmsNames();
    }

    public OnlinePane getView()
    {
        return this.view;
    }

    public boolean bypassZones( List<ZonaOnline> zones ) throws Exception
    {
        final int[] data = new int[8];

        // Nothing is sent when either the zones list or the selection is empty.
        if( ( zones == null ) || zones.isEmpty()
                || ( OnlinePane.SELECTED_ZONES == null ) || OnlinePane.SELECTED_ZONES.isEmpty() )
        {
            return false;
        }

        // For the AMT 8000 and AMT 9000 the command is different
        if( CentralHelper.is8000orProOrLite() || CentralHelper.is9000() )
        {
            // One (zone, 1) pair is sent per selected zone, so d holds twice as many entries as
            // the selection. For zone 5 an AMT 8000 gets [4, 1] and an AMT 9000 gets [5, 1]. On
            // this path the zones list is only checked for emptiness; the selection alone is sent.
            int i = 0;
            final int d[] = new int[ OnlinePane.SELECTED_ZONES.size() * 2 ];
            for( final Integer key : OnlinePane.SELECTED_ZONES.keySet() )
            {
                // Only the AMT 9000 starts with 1
                d[i++] = CentralHelper.is9000() ? key : key - 1;
                d[i++] = 1;
            }

            final boolean result = GlobalObjects.getConexao().getModeloCentral().bypassZonas( d );
            // The selection is cleared after the command whatever its result, so a failed bypass
            // has to be selected again.
            OnlinePane.SELECTED_ZONES.clear();
            OnlinePane.SELECT_ALL_SECTORS.set( false );
            return result;
        }

        // These panels take a 64-bit mask in 8 ints, one bit per 1-based zone id. Zones already
        // bypassed are kept in the mask together with the newly selected ones. Ids must fall
        // within 1 to 64.
        for( final ZonaOnline zone : zones )
        {
            final int zoneId = zone.getId();
            if( zone.isBypass()
                    || OnlinePane.SELECTED_ZONES.containsKey( zoneId ) )
            {
                // n -> setor que esta sendo "bypassado"
                final int nByte = ( zoneId - 1 ) / 8;  // identifica o byte
                final int nBit = ( zoneId - 1 ) % 8;   // identifica o bit

                data[nByte] |= ( 0x01 << nBit );
            }
        }

        return GlobalObjects.getConexao().getModeloCentral().bypassZonas( data );
    }

    public boolean cleanUpBypassZones() throws Exception
    {
        int[] data;
        if( ( OnlinePane.SELECTED_ZONES != null ) && !OnlinePane.SELECTED_ZONES.isEmpty() )
        {
            OnlinePane.SELECTED_ZONES.clear();
        }

        OnlinePane.SELECT_ALL_SECTORS.set( false );

        // Local bypass flags on both the entity and its temporary copy are cleared before the
        // command is sent, so the view shows no bypass even when the command fails. This method
        // needs a view, and getView() is null for a controller built without one.
        if( (getView().getEntity() != null) && (getView().getEntity().getZonaList() != null) )
        {
            getView().getEntity().getZonaList().forEach( zona -> zona.setBypass( false ) );
        }

        if( (getView().getEntityTemporaria() != null) && (getView().getEntityTemporaria().getZonaList() != null) )
        {
            getView().getEntityTemporaria().getZonaList().forEach( zona -> zona.setBypass( false ) );
        }

        if( CentralHelper.is8000orProOrLite() )
        {
            // Header plus 64 zone entries, all zero.
            data = new int[65];
            // Number of zones
            data[0] = 255;
            // Data for cleaning up all zones
            for( int i = 1; i < data.length; i++ )
            {
                data[i] = 0;
            }
            return GlobalObjects.getConexao().getModeloCentral().bypassZonas( data );
        }

        if( CentralHelper.is9000() )
        {
            // The AMT 9000 payload is 288 ints: the header followed by zeros.
            data = new int[288];
            // Number of zones
            data[0] = 255;
            // Data for cleaning up all zones
            for( int i = 1; i < data.length; i++ )
            {
                data[i] = 0;
            }

            return GlobalObjects.getConexao().getModeloCentral().bypassZonas( data );

        }

        // On other panels an 8-int mask with no bits set clears every zone.
        return GlobalObjects.getConexao().getModeloCentral().bypassZonas( new int[8] );
    }

    private boolean enviarDados( int[] data, int inicio, int fim ) throws Exception
    {
        // Number of zones
        final int[] dados = new int[64];
        dados[0] = 255;

        // Copies the requested range, padding the rest with zeros
        for( int i = 1; i < dados.length; i++ )
        {
            if( inicio + i - 1 < fim )
            {
                dados[i] = data[inicio + i - 1];
            }
            else
            {
                dados[i] = 0;
            }
        }
        return GlobalObjects.getConexao().getModeloCentral().bypassZonas( dados );
    }

    public boolean clearTriggers() throws Exception
    {
        return GlobalObjects.getConexao().getModeloCentral().clearTriggerCommand();
    }

    /**
     * Método responsável por retornar todos os dados do status da central.
     *
     * @return Objeto Online com os dados do status da central || null se não
     * estiver conectado || null se houve algum erro ao fazer a desconversão do
     * JSON
     */
    public Online lerOnlineCentral()
    {
        // Stays "" when the read throws, so a failed read ends in null below.
        String result = "";
        try
        {
            // When disconnected, the last entity held by the view is returned unchanged rather
            // than null.
            if( !CentralHelper.isConnected() )
            {
                if( (this.view != null)
                        && (this.view.getEntity() != null) )
                {
                    return this.view.getEntity();
                }

                return null;
            }

            result = GlobalObjects.getConexao().getModeloCentral().lerStatusCentral();

            // Let's sleep here for two seconds and try again in case of ""
            if( ( result == null ) || result.isEmpty() || result.equals( "{}" ) )
            {
                Logger.getLogger( OnlinePane.TAG ).log( Level.INFO, "Retry send status command" );
                Thread.sleep( 2000 );
                result = GlobalObjects.getConexao().getModeloCentral().lerStatusCentral();
            }

            // Lets check for updates
            if( CentralHelper.is8000orProOrLite() && !skipVersionCheck )
            {
                this.lastVersion = this.verificarFirmwareAtualizacao();
            }
        }
        catch( Exception ex )
        {
            ConexaoController.desconectar();
            Logger.getLogger( ConfigGeralController.class.getName() ).log( Level.SEVERE, null, ex );
        }

        if( ( result == null ) || result.isEmpty() || result.equals( "{}" ) )
        {
            return null;
        }

        // If no view was exposed we just need to read the default values of
        // the panel status and return *without* updating the view
        if( this.view == null )
        {
            if( CentralHelper.is8000orProOrLite() )
            {
                // A view-less read decides whether later reads with a view will ask the panel for
                // its latest firmware version.
                skipVersionCheck = !verificarVersaoDisponivel();
            }
            return this.readDefaultValues( result );
        }

        // Update the view with the new status
        final Online online = this.onlineWrapper.updateOnlineEntityWithPanelStatusData( this.view.getEntity(), result );

        // Check if there is a firmware update available
        if( CentralHelper.is8000orProOrLite()
                && ( online != null ) && ( this.lastVersion != null ) && !this.lastVersion.equals( online.getVersaoFirmware() ) )
        {
            online.setLastVersaoFirmware( this.lastVersion );
            // Version checks stop only when the latest version reported is "0.0.0"; any other
            // differing value, including "255.255.255", leaves them running.
            skipVersionCheck = ( !lastVersion.isEmpty()
                    && !lastVersion.equals( "255.255.255" )
                    && lastVersion.equals( "0.0.0" ) );
        }
        else if( CentralHelper.is8000orProOrLite()
                && ( online != null ) && ( this.lastVersion != null ) && this.lastVersion.equals( online.getVersaoFirmware() ) )
        {
            // "0.0.0" marks that the running firmware is already the latest.
            online.setLastVersaoFirmware( "0.0.0" );
        }

        return online;
    }

    /**
     * Le os dados padroes da central mesmo sem a view carregada
     *
     * @param result o json contendo os dados da central
     * @return instancia de online com os dados populados
     */
    Online readDefaultValues( String result )
    {
        return this.onlineWrapper.translatePanelStatusData( result );
    }

    public String verificarFirmwareAtualizacao()
    {
        String result = null;
        try
        {
            // The cast limits this to AMT 8000 family panels. On any other model the
            // ClassCastException is logged and null is returned.
            result = ((AMT8000) GlobalObjects.getConexao().getModeloCentral()).verificarUltimaVersaAtualizacao();
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return result;
    }

    public boolean verificarVersaoDisponivel()
    {
        boolean result = false;
        try
        {
            // Same cast. On failure false is returned, which reads as no update available.
            result = ((AMT8000) GlobalObjects.getConexao().getModeloCentral()).verificarAtualizacaoDisponivel();
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return result;
    }

    /**
     * Constroi um service por tipo de dispositivo.
     *
     * @param deviceModel   Modelo do dispositivo.
     * @param deviceIndex   Indice do dispositivo de barramento, quando aplicavel.
     * @param repository    Id do repositorio de versoes.
     * @return              Instancia concreta do service para atualizacao de firmware
     * @see                 UpdateDeviceFirmwareServiceFactory
     */
    public UpdateDeviceFirmwareService createUpdateDeviceFirmwareService(int deviceModel, int deviceIndex, int repository )
    {
        // Null is returned when the DTO or the service cannot be built, including on unsupported
        // panel models.
        UpdateDeviceFirmwareService updateDeviceFirmwareService = null;

        try
        {
            final UpdateDeviceFirmwareDto updateDeviceFirmwareDto = buildUpdateDeviceFirmwareDto( deviceModel, deviceIndex, repository );

            updateDeviceFirmwareService = (UpdateDeviceFirmwareService)UpdateDeviceFirmwareServiceFactory.getUpdateDeviceFirmwareService( GlobalObjects.getConexao().getModeloCentral(), updateDeviceFirmwareDto );
        }
        catch( RuntimeException runtimeException )
        {
            LogRegister.getInstance().log( OnlineController.class.getSimpleName(), "createUpdateDeviceFirmwareService", "Internal error to create update device firmware service in online controller", runtimeException );
        }
        catch( Exception exception )
        {
            LogRegister.getInstance().log( OnlineController.class.getSimpleName(), "createUpdateDeviceFirmwareService", "Failure to create update device firmware service in online controller", exception );
        }

        return updateDeviceFirmwareService;
    }

    private UpdateDeviceFirmwareDto buildUpdateDeviceFirmwareDto( int deviceModel, int deviceIndex, int repository ) throws RuntimeException
    {
        if( CentralHelper.is8000orProOrLite() )
        {
            // Pro and Lite panels at version 0x144 or above are given the repository. Older ones
            // and the plain AMT 8000 use the default DTO.
            if( CentralHelper.isProOrLite() && ( CentralHelper.getPanelVersion() >= 0x144 ) )
            {
                return new UpdateDeviceFirmwareDto( repository );
            }

            return new UpdateDeviceFirmwareDto();
        }

        if( CentralHelper.is1000SmartOr2018ESmart() )
        {
            // The model is fixed at 0 here, whatever deviceModel was passed.
            return new UpdateDeviceFirmwareDto( 0, repository );
        }

        if( CentralHelper.is9000() )
        {
            return new UpdateDeviceFirmwareDto( deviceModel, repository );
        }

        // Unchecked, so createUpdateDeviceFirmwareService catches it and returns null.
        throw new RuntimeException( "Failure to create UpdateDeviceFirmwareDto" );
    }

    /**
     * Ativa a central.
     *
     * @param idParticao id da particao
     * @param stay true = stay, false = away
     * @return mensagem de status
     */
    public String ativarCentralStay( int idParticao, boolean stay )
    {
        String result = "";
        try
        {
            // On the AMT 9000 the stay flag is passed as the second argument of ativarCentral. A
            // failure returns "".
            result = CentralHelper.is9000()
                    ? GlobalObjects.getConexao().getModeloCentral().ativarCentral( idParticao, stay )
                    : GlobalObjects.getConexao().getModeloCentral().ativarCentralStay( idParticao, stay );
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return result;
    }

    /**
     * Activates the panel with the given partition id. Differently to the machine method in Model,
     * this methods returns a string containing the response such as
     * {"sucesso" : true} or {"erro" : "AMT_REMOTO_NACK..."}.
     *
     * @param idParticao    Partition id
     * @param isActive      Activation status
     * @return  A json string containing the response to the activation request.
     */
    public String ativarCentral( int idParticao, boolean isActive ) throws Exception
    {
        try
        {
            // Status polling is stopped before the command and is not restarted here.
            OnlinePane.stopStatusSchedule();
            final String onlineActionResponse = GlobalObjects.getConexao().getModeloCentral().ativarCentral( idParticao, isActive );
            return this.extractPanelStatusFromOnlineActionResponse( onlineActionResponse );
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );

            // If we have a NACK then it is not an app error or anything like that
            // So just give the NACK back to the caller
            if( ex instanceof NackException )
            {
                // The NACK message becomes the error value, e.g. {"erro" : "AMT_REMOTO_NACK..."}.
                return "{\"erro\" : \"" + ex.getMessage() + "\"}";
            }

            // Any other error will be treated as an unknown app error
            return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
        }
    }

    /**
     * Extract the panel status from the given online action response.
     *
     * @param onlineActionResponse  The given online action response, which could be a json containing the
     *                              panel status when communicator is a 4g or just a json containing a succeed or error message.
     * @return                      A json string containing the response to the activation request.
     * @throws java.lang.Exception  When there is an error to deal with the given response.
     */
    private String extractPanelStatusFromOnlineActionResponse( String onlineActionResponse ) throws Exception
    {
        if( ( onlineActionResponse == null ) || onlineActionResponse.isEmpty() )
        {
            return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
        }

        // Only with a 4G communicator is the reply applied as panel status to the view's entity,
        // so that path needs a view. With other communicators the reply goes back unchanged.
        if( !CentralHelper.isCommunicator4G() )
        {
            return onlineActionResponse;
        }

        this.onlineWrapper.updateOnlineEntityWithPanelStatusData( this.view.getEntity(), onlineActionResponse );
        return "{\"sucesso\" : true}";
    }

    /**
     * Desativa a particao na central.
     *
     * @param idParticao id da particao
     * @return mensagem de status
     * @throws java.lang.Exception
     */
    public String desativarCentral( int idParticao ) throws Exception
    {
        String result = "";
        try
        {
            result = GlobalObjects.getConexao().getModeloCentral().desativarCentral( idParticao );

            // Lets limpar tudo
            if( !CentralHelper.is9000() && !CentralHelper.is8000orProOrLite() )
            {
                this.cleanUpBypassZones();
            }
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );

            // Let's raise the exception here
            if( ex instanceof NackException )
            {
                throw ex;
            }
        }
        return result;
    }

    public Boolean acionarDesacionarPGM( int idPGM, int operacao )
    {
        Boolean result = Boolean.FALSE;
        try
        {
            result = GlobalObjects.getConexao().getModeloCentral().acionarDesacionarPGM( idPGM, operacao );
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return result;
    }

    //<editor-fold desc="Métodos para leitura" defaultstate="collapsed">
    /**
     * Commutes (on a Release) or Executes (a Dial) the phone line connection to
     * the outside of the GSM modem given the desired operation.
     *
     * @see Tag.CommutePhoneLine
     * @see Tag.OperationCommand
     */
    public Boolean commutePhoneLine( int operation )
    {
        Boolean result = Boolean.FALSE;
        try
        {
            // A new Gprs1000Un is built on each call over the current protocol connection and the
            // panel's firmware version.
            result = new Gprs1000Un( GlobalObjects.getConexao().getProtocoloConexao(), false, GlobalObjects.getConexao().getModeloCentral().getVersaoFirmware()).commutePhoneLine( operation );
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return result;
    }

    public String deactivateSiren()
    {
        String result = "";
        try
        {
            result = GlobalObjects.getConexao().getModeloCentral().deactivateSiren();
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return result;
    }

    public boolean identifyBusDevices()
    {
        try
        {
            return GlobalObjects.getConexao().getModeloCentral().identifyBusDevices();
        }
        catch( Exception exception )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, "Erro ao solicitar que a central identifique os dispositivos do barramento", exception );
            return false;
        }
    }

    public boolean checkIfManualBusScanIsEnable()
    {
        try
        {
            return GlobalObjects.getConexao().getModeloCentral().checkIfManualBusScanIsEnable();
        }
        catch( Exception exception )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, "Erro ao verificar se a central esta com a varredura de dispositivos de barramento manual habilitada", exception );
            return false;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Métodos para escrita" defaultstate="collapsed">
    /**
     * Envia a data e horario para ser setada na central.
     *
     * @param dataHora data e hora separadas por espaco
     * @param dayOfWeek dia da semana
     * @return true = escrito com sucesso false = erro ao fazer a escrita da
     * data ou hora ou numero invalido
     */
    public boolean enviarDataHora( String dataHora, int dayOfWeek )
    {
        boolean resultado;

        try
        {
            // Expects "date time" separated by a single space. A missing time part or a null
            // argument ends in false through the catch.
            String[] dataSplit = dataHora.split( " " );
            String pattern = DateTimeConverter.getDatePattern();
            DateTimeFormatter dataFormatter = DateTimeFormatter.ofPattern( pattern );
            // The parsed value is discarded. Parsing only rejects a date that does not match the
            // configured pattern, which leads to false.
            LocalDate.parse( dataSplit[0], dataFormatter );

            LocalTime.parse( dataSplit[1], DateTimeFormatter.ofPattern( "HH:mm:ss" ) );

            Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
            dados.put( Tag.TagsEscrita.CONFIG_DATA_CENTRAL, dataSplit[0] );
            dados.put( Tag.TagsEscrita.CONFIG_HORA_CENTRAL, dataSplit[1] );
            dados.put( Tag.TagsEscrita.CONFIG_DAY_OF_WEEK, dayOfWeek );
            // The pattern the date was checked against is sent along with it.
            dados.put( Tag.TagsEscrita.CONFIG_DATA_FORMATO, pattern );

            // Send command
            resultado = GlobalObjects.getConexao().getModeloCentral().salvarDataHora( dados );
        }
        catch( Exception ex )
        {
            Logger.getLogger( OnlineController.class.getName() ).log( Level.SEVERE, null, ex );
            resultado = false;
        }

        return resultado;
    }

    public int readTimeZone()
    {
        int result = 0;
        try
        {
            // 0 is also what a failure returns, so a failure cannot be told apart from a time zone
            // of 0.
            result = GlobalObjects.getConexao().getModeloCentral().readTimeZone();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        return result;
    }

    public boolean writeTimeZone( int timeZone ) throws Exception
    {
        boolean result = false;
        try
        {
            result = GlobalObjects.getConexao().getModeloCentral().writeTimeZone( timeZone );
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getDateAndHourSyncInterval()
    {
        return OnlineWrapper.getDateAndHourSyncInterval();
    }

    public String getProblemDeviceName( String description )
    {
        // Runs outside the try, so a number too long for an int propagates as
        // NumberFormatException.
        final Optional<Integer> indexOptional = this.extractLastNumber( description );

        if( !indexOptional.isPresent() )
        {
            return description;
        }

        final Long clientId = GlobalObjects.getConexao().getCliente().getId();
        final int index = indexOptional.get();
        final String descLower = description.toLowerCase();
        String name;

        try
        {
            name = null;

            // Let's extract the name based on the problem string
            // First the Zone Name
            if( descLower.contains( this.getTranslatedString( "AMT_REMOTO_DISPOSITIVO_SENSOR" ) )
                    || descLower.contains( this.getTranslatedString( "AMT_REMOTO_SETORES_SETOR" ) )
                    || descLower.contains( this.getTranslatedString( "ZONE_TABLE_COLUMN_TITLE" ) ) )
            {
                name = new ZonaService().getZoneName( index, clientId );
            }
            // Keyboard name
            else if( descLower.contains( this.getTranslatedString( "AMT_REMOTO_DISPOSITIVO_TECLADO" ) ) )
            {
                name = new MensagemService().getMessage( index, Mensagem.Type.KEYBOARD.getId(), clientId );
            }
            // Or the siren name
            else if( descLower.contains( this.getTranslatedString( "AMT_REMOTO_DISPOSITIVO_SIRENE" ) ) )
            {
                name = new MensagemService().getMessage( index, Mensagem.Type.SIREN.getId(), clientId );
            }
            else if( descLower.contains( this.getTranslatedString( "AMT_REMOTO_SUB_TITULO_ONLINE_PGMS" ) ) )
            {
                name = new PGMService( CentralHelper.getConnectedCentralId() ).getPgmName( index, clientId );
            }
            else if( descLower.contains( this.getTranslatedString( "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLE" ) ) )
            {
                name = new SenhaService( CentralHelper.getConnectedCentralId() ).getUserName( index, clientId );
            }

            // Blank names leave the description unchanged. Otherwise " | " and the stored name are
            // appended, e.g. "Zone 12 | " plus the name.
            if( (name != null) && !name.trim().isEmpty() )
            {
                return description + " | " + name;
            }
        }
        catch( final Exception ex )
        {
            LogRegister.getInstance().log( OnlinePane.TAG, "getProblemDeviceName", ex.getMessage(), ex );
        }

        return description;
    }

    // Helpers
    private String getTranslatedString( String key )
    {
        return StringsSistema.getString( key ).toLowerCase();
    }

    /**
     * Matches a number preceded by whitespace at the end of the trimmed text. "Zone 12 " gives 12,
     * while "Zone12" and "12" give empty. Digits beyond int range throw NumberFormatException.
     */
    public Optional<Integer> extractLastNumber( String text )
    {
        if( text == null )
        {
            return Optional.empty();
        }

        final Matcher matcher = END_NUMBER_PATTERN.matcher( text.trim() );
        if( matcher.matches() )
        {
            return Optional.of( Integer.parseInt( matcher.group( 1 ) ) );
        }
        return Optional.empty();
    }

    public String getPartitionName( int partitionIndex )
    {
        if( this.partitionNames.containsKey( partitionIndex ) )
        {
            return this.partitionNames.get( partitionIndex );
        }

        // First Partition
        if( partitionIndex == 0 )
        {
            return StringsSistema.getString( "AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO_COMPLETO" );
        }

        return StringsSistema.getString( "AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO" ) + " " + partitionIndex;
    }

    public String getPgmName( int partitionIndex )
    {
        if( this.pgmNames.containsKey( partitionIndex ) )
        {
            return this.pgmNames.get( partitionIndex );
        }

        // Falls back to the PGM label followed by the index, e.g. "... 3".
        return StringsSistema.getString( "AMT_REMOTO_PGMS_PGM" ) + " " + partitionIndex;
    }

    public String getKeyboardName( int keyboardIndex )
    {
        if( this.keyboardNames.containsKey( keyboardIndex ) )
        {
            return this.keyboardNames.get( keyboardIndex );
        }

        // Gives e.g. "XAT 3", or "XAT 3 9000" on an AMT 9000.
        final String xatName = "XAT " + keyboardIndex;
        if( !CentralHelper.is9000() )
        {
            return xatName;
        }

        return xatName + " 9000";
    }

    public String getDeviceName( int deviceIndex )
    {
        if( this.busDeviceNames.containsKey( deviceIndex ) )
        {
            return this.busDeviceNames.get( deviceIndex );
        }

        final String xezName = "XEZ " + deviceIndex;
        if( !CentralHelper.is9000() )
        {
            return xezName;
        }

        // On an AMT 9000 index 9 is named "XAR 9000"; other indices give e.g. "XEZ 4 9000".
        return deviceIndex == 9 ? "XAR 9000" : xezName + " 9000";
    }

    /**
     * Executes tests in all sectors for the given params
     * @param  param    The given params
     */
    public CompletableFuture<Map<String, String>> executeSectorsTestAsync( int param )
    {
        // The cast runs on the caller's thread, so a panel that is not an AMT 9000 throws here
        // instead of completing the future. The test itself runs in the common pool, and any
        // failure completes with an empty map.
        final AMT9000 panel = (AMT9000)GlobalObjects.getConexao().getModeloCentral();

        return CompletableFuture.supplyAsync( () -> {
            try
            {
                // Polling is stopped from the async thread before the test and is not restarted
                // here.
                OnlinePane.stopStatusSchedule();
                return panel.startSectorsTest( param );
            }
            catch( Exception e )
            {
                LogRegister.getInstance().log( this.getClass().getSimpleName(), "executeSectorsTestAsync", e.getMessage(), e );
                return new HashMap<>();
            }
        } );
    }

    /**
     * Executes sectors battery test for the given param
     * @param  param    The given params
     */
    public CompletableFuture<Map<String, String>> executeSectorsBatteryTestAsync( int param )
    {
        // Follows the same rules as executeSectorsTestAsync.
        final AMT9000 panel = (AMT9000)GlobalObjects.getConexao().getModeloCentral();

        return CompletableFuture.supplyAsync( () -> {
            try
            {
                OnlinePane.stopStatusSchedule();
                return panel.startSectorsBatteryTest( param );
            }
            catch( Exception e )
            {
                LogRegister.getInstance().log( this.getClass().getSimpleName(), "executeSectorsTestAsync", e.getMessage(), e );
                return new HashMap<>();
            }
        } );
    }

    /**
     * Reboots the panel, for AMT 9000 only
     * @throws Exception
     */
    public void rebootPanel() throws Exception
    {
        // Both monitors are stopped before the reboot and are not restarted here.
        ConnectionStatusHeadder.stopGlobalMonitor();
        OnlinePane.stopStatusSchedule();
        ((AMT9000)GlobalObjects.getConexao().getModeloCentral()).rebootPanel();
    }

    public String getLastVersion()
    {
        return lastVersion;
    }

    public Map<Integer, String> getPartitionNames()
    {
        return partitionNames;
    }

    public Map<Integer, String> getBusDeviceNames()
    {
        return busDeviceNames;
    }

    public Map<Integer, String> getKeyboardNames()
    {
        return keyboardNames;
    }

    public Map<Integer, String> getPgmNames()
    {
        return pgmNames;
    }

    public IOnlineWrapper getOnlineWrapper()
    {
        return onlineWrapper;
    }
    //</editor-fold>
}
