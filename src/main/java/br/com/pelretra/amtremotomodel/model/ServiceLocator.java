/*
 * Keeps the database connection settings as static state with built-in defaults and acts as a
 * factory for the application's service objects. setDatabaseData overwrites the four settings,
 * falling back to the defaults for any null or empty argument. ConnectionManager reads them
 * through the getters whenever it builds its pool. A changed address makes the next
 * ConnectionManager.getInstance call rebuild the pool. Every get...Service method constructs a
 * fresh service on each call, so nothing is cached between callers.
 */
package br.com.pelretra.amtremotomodel.model;

import br.com.pelretra.amtremotomodel.model.base.service.BaseCentralService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseClienteService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseCodigoEventoService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseComunicacaoService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigGeralService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigKeyBoardService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigSoftwareService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigTemporizacoesService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigZonaService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosControleService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosSemFioService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseEthernetService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseEventoPushService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseFabricanteModemService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseGPRSService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseMensagemService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseMonitoramentoIPService;
import br.com.pelretra.amtremotomodel.model.base.service.BasePGMService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseParticaoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.base.service.BasePartitionService;
import br.com.pelretra.amtremotomodel.model.base.service.BasePgmAutoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseReceptorIPService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseSenhaService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseUsuarioService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseWifiService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseZonaService;
import br.com.pelretra.amtremotomodel.model.service.CentralService;
import br.com.pelretra.amtremotomodel.model.service.ClientGroupService;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotomodel.model.service.CodigoEventoService;
import br.com.pelretra.amtremotomodel.model.service.ComunicacaoService;
import br.com.pelretra.amtremotomodel.model.service.ConfigGeralService;
import br.com.pelretra.amtremotomodel.model.service.ConfigKeyBoardService;
import br.com.pelretra.amtremotomodel.model.service.ConfigSoftwareService;
import br.com.pelretra.amtremotomodel.model.service.ConfigTemporizacoesService;
import br.com.pelretra.amtremotomodel.model.service.ConfigZonaService;
import br.com.pelretra.amtremotomodel.model.service.DataBaseService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosControleService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosSemFioService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosService;
import br.com.pelretra.amtremotomodel.model.service.EthernetService;
import br.com.pelretra.amtremotomodel.model.service.EventoPushService;
import br.com.pelretra.amtremotomodel.model.service.FabricanteModemService;
import br.com.pelretra.amtremotomodel.model.service.GPRSService;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.MonitoramentoIPService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.ParticaoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.service.PartitionService;
import br.com.pelretra.amtremotomodel.model.service.PgmAutoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.service.ReceptorIPService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotomodel.model.service.UsuarioService;
import br.com.pelretra.amtremotomodel.model.service.WifiService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;

public class ServiceLocator {

    /**
     * Defaults used at class load and again whenever setDatabaseData receives a null or empty
     * value for the matching setting; 5432 is PostgreSQL's standard port.
     */
    private static final String DEFAULT_USERNAME = "postgres";
    private static final String DEFAULT_IP_ADDRESS = "localhost";
    private static final int DEFAULT_PORT = 5432;
    private static final String DEFAULT_PASSWORD = "<DATABASE_PASSWORD>";

    /**
     * Current settings, static and unsynchronized, shared by every caller in the process;
     * ConnectionManager reads all four when building a pool and reads the address on every
     * getInstance call.
     */
    private static String dabataseUsername = DEFAULT_USERNAME;
    private static String dabataseIpAddress = DEFAULT_IP_ADDRESS;
    private static int dabatasePort = DEFAULT_PORT;
    private static String dabatasePassword = DEFAULT_PASSWORD;

    /**
     * Assigns the settings in order, and port goes through Integer.parseInt. A non-numeric port
     * such as "abc" therefore throws NumberFormatException after username and address are already
     * replaced, leaving port and password unchanged. Example: (null, "dbhost", "", "pw") yields
     * the default username, address dbhost, port 5432 and password pw.
     */
    public static void setDatabaseData(String username, String ipAddress, String port, String password) {
        dabataseUsername = isNullOrEmpty(username) ? DEFAULT_USERNAME : username;
        dabataseIpAddress = isNullOrEmpty(ipAddress) ? DEFAULT_IP_ADDRESS : ipAddress;
        dabatasePort = isNullOrEmpty(port) ? DEFAULT_PORT : Integer.parseInt(port);
        dabatasePassword = isNullOrEmpty(password) ? DEFAULT_PASSWORD : password;
    }



    /**
     * The argument-free factories below each return a new instance typed as its Base interface, so
     * callers depend only on the interface.
     */
    public static BaseUsuarioService getUsuarioService() {
        return new UsuarioService();
    }


    public static BaseReceptorIPService getReceptorIPService() {
        return new ReceptorIPService();
    }

    public static BaseClienteService getClienteService(){
        return new ClienteService();
    }
    public static BaseZonaService getZonaService(){
        return new ZonaService();
    }
    /**
     * The long argument is forwarded as-is to the constructor; the PGM, Dispositivos and
     * PgmAutoAtvDtv factories do the same with their own model value.
     */
    public static BaseSenhaService getSenhaService(long model){
        return new SenhaService(model);
    }
    public static BasePGMService getPGMService(long model){
        return new PGMService(model);
    }
    public static BaseComunicacaoService getComunicacaoService(){
        return new ComunicacaoService();
    }
    public static BaseMonitoramentoIPService getMonitoramentoIPService(){
        return new MonitoramentoIPService();
    }
    public static BaseGPRSService getGPRSService(){
        return new GPRSService();
    }
    public static BaseConfigSoftwareService getConfigSoftwareService(){
        return new ConfigSoftwareService();
    }
    public static BaseFabricanteModemService getFabricanteModemService(){
        return new FabricanteModemService();
    }
    public static BaseCentralService getCentralService(){
        return new CentralService();
    }
    public static BaseConfigGeralService getConfigGeralService(){
        return new ConfigGeralService();
    }
    public static BaseConfigKeyBoardService getConfigKeyBoardService(){
        return new ConfigKeyBoardService();
    }
    public static BaseConfigZonaService getConfigZonaService(){
        return new ConfigZonaService();
    }
    public static BaseEthernetService getEthernetService(){
        return new EthernetService();
    }
    public static BaseMensagemService getMensagemService(){
        return new MensagemService();
    }
    public static BasePartitionService getPartitionService(){
        return new PartitionService();
    }
    public static BaseWifiService getWifiService(){
        return new WifiService();
    }
    /**
     * Returns a new ConfigTemporizacoesService typed as BaseConfigTemporizacoesService, reached
     * under this method's name rather than one matching the type.
     */
    public static BaseConfigTemporizacoesService getConfigAutoAtvDtvService(){
        return new ConfigTemporizacoesService();
    }
    public static BaseParticaoAtvDtvService getParticaoAtvDtvService(){
        return new ParticaoAtvDtvService();
    }
    public static BaseDispositivosService getDispositivosService(long model){
        return new DispositivosService(model);
    }
    public static BaseDispositivosSemFioService getDispositivosSemFioService(){
        return new DispositivosSemFioService();
    }
    public static BaseDispositivosControleService getDispositivosControleService(){
        return new DispositivosControleService();
    }
    public static BaseCodigoEventoService getCodigoEventoService(){
        return new CodigoEventoService();
    }
    /**
     * Forwards the id unchanged to the EventoPushService constructor and returns a new instance
     * per call.
     */
    public static BaseEventoPushService getEventoPushService(long id){
        return new EventoPushService(id);
    }
    public static BasePgmAutoAtvDtvService getPGMAutoAtvDtvService(long model){
        return new PgmAutoAtvDtvService(model);
    }
    /**
     * Returns the concrete DataBaseService type rather than a Base interface, as
     * getClientGroupService does for ClientGroupService.
     */
    public static DataBaseService getDataBaseService() {
        return new DataBaseService();
    }

    /**
     * Treats null and the zero-length string as missing; a string of spaces counts as present and
     * is stored as given.
     */
    private static boolean isNullOrEmpty(String data) {
        return data == null || data.isEmpty();
    }

    public static ClientGroupService getClientGroupService() {
        return new ClientGroupService();
    }

    /**
     * The getters return the values as last set, or the defaults if setDatabaseData has never been
     * called.
     */
    public static String getDabataseUsername() {
        return dabataseUsername;
    }

    /**
     * ConnectionManager compares this value with the address its pool was built from to decide
     * whether to close and rebuild the pool.
     */
    public static String getDabataseIpAddress() {
        return dabataseIpAddress;
    }

    public static int getDabatasePort() {
        return dabatasePort;
    }

    public static String getDabatasePassword() {
        return dabatasePassword;
    }
}
