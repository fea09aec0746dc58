package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.Map;

/**
 * Reads and writes AMT8000 settings through protocoloConexao. Write payloads begin with an index
 * byte, which is 0x00 for single settings. Read addresses such as 0x3170 and 0x383A pair with
 * write addresses 0x2170 and 0x283A. Reply values are taken from index 1 onward. Every write reply
 * is checked against 0xF0FE. Map-driven writes send entries in the map's iteration order.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

    /**
     * This reads address 0x347A, the counterpart of 0x247A written by salvarHorarioTestePeriodico.
     * The hour and minute come back in bytes 1 and 2.
     */
    @Override
    public String lerHorarioTestePeriodico() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x347A);
        
        return traduzirHorasTestePeriodico(new int[]{dados[1], dados[2]}, true);
    }

    /**
     * Only the low eight bits are sent, so 300 becomes 44. The same holds for the other
     * single-value setters below.
     */
    @Override
    public boolean salvarNumeroToquesAtenderChamada(int numero) throws Exception {
        byte[] data = new byte[2];
        data[0] = 0x00;             
        data[1] = (byte) numero;
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2120 );
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );

    }             

    @Override
    public boolean salvarAmplitudeSinalDtmf(int amplitude) throws Exception {
        byte[] data = new byte[2];
        
        data[0] = 0x00;
        data[1] = (byte) amplitude;
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2180 );
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );
    }

    @Override
    public boolean salvarNumeroTentativasDiscagem(int numero) throws Exception {
        byte[] data = new byte[2];
        data[0] = 0x00;              
        data[1] = (byte) numero;   
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2130 );
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );
        
    }
   
    @Override
    public boolean salvarTempoReportarFalhaEnergia(int tempo) throws Exception { 
       
        //Salva tempo de corte de energia elétrica
        byte[] data = new byte[2];
        data[0] = 0x00;              
        data[1] = (byte) tempo; 
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2481);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );

    }
    
    @Override
    public boolean salvarTempoTestePeriodico(int tempo) throws Exception {
        byte[] data = new byte[2];
        data[0] = 0x00;              
        data[1] = (byte) tempo; 
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2471);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );
    }    
    
    /**
     * The current modes are read first. A map of size 1 changes only mode 1 and keeps modes 2 and
     * 3 as read. Any other size needs keys 0, 1 and 2, or unboxing a missing value throws.
     */
    @Override
    public boolean salvarModoReportagem(Map<Integer, Integer> map) throws Exception {       
        //Salvando os modos do map nas posições 1, 2 e 3
             
        //Le dados atuais de modo de reportagem
        byte[] readData = new byte[1];
        
        int[] dadosAntigos = protocoloConexao.enviarComandoLeitura8000(readData, 0x3170);

        //Posição 0 sempre será 00
        dadosAntigos[0] = 0x00; 
        
        //Atualizando os modos
        if(map.size() == 1){
            dadosAntigos[1] = map.get(0).byteValue();                  
        }
        else{
            dadosAntigos[1] = map.get(0).byteValue();
            
            dadosAntigos[2] = map.get(1).byteValue();  
            
            dadosAntigos[3] = map.get(2).byteValue();
        }
                  
        // data[0] keeps its default 0x00.
        byte[] data = new byte[4];
        data[1] = Integer.valueOf(dadosAntigos[1]).byteValue();                  
        data[2] = Integer.valueOf(dadosAntigos[2]).byteValue();
        data[3] = Integer.valueOf(dadosAntigos[3]).byteValue();
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2170);
       
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );

    }
    
    @Override
    public boolean salvarHorarioTestePeriodico(String hora) throws Exception { 
        byte[] data;

        String[] horaString = hora.split(":");
        
        data = new byte[3];

        data[0] = 0x00;

        // A part equal to "255" sends 0xFF for that field. When only one part is "255", the other
        // field stays 0x00 because the branch below then sets neither.
        if (horaString[0].equals("255")) {
            data[1] = (byte) 0xFF;
        }

        if (horaString[1].equals("255")) {
            data[2] = (byte) 0xFF;
        }

        if (!horaString[0].equals("255") && !horaString[1].equals("255")) {
            // Each part is read as hex, so the digits go out as written: "14:30" is sent as 0x14
            // 0x30. A part that decodes above 127, such as "80", makes Byte.parseByte throw.
            data[1] = Byte.parseByte(String.valueOf(Integer.decode("0x" + horaString[0])));
            data[2] = Byte.parseByte(String.valueOf(Integer.decode("0x" + horaString[1])));
        }

        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x247A);

        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }
    
    /**
     * Byte 1 is read first, and only bits 0, 1, 2, 4, 5 and 6 change, and only for keys present in
     * the map. Bits 3 and 7, and any option not in the map, keep the panel's value.
     */
    @Override
    public boolean saveMonitoringOptions(Map<String, Boolean> monitoringOptions) throws Exception {
                
        //Le dados de opções de monitoramento
        byte[] readData = new byte[1];
        readData[0] = 0x00;

        // readData is sent as a single 0x00 index byte.
        int[] dadosAntigos = protocoloConexao.enviarComandoLeitura8000(readData, 0x3514);

        //Atualizando as opções
        if (monitoringOptions.containsKey("CALLBACK")) {
            updateBitData(dadosAntigos, 1, 0, monitoringOptions.get("CALLBACK"));
        }

        if (monitoringOptions.containsKey("ANSWER_MACHINE_OVERLAY")) {
            updateBitData(dadosAntigos, 1, 1, monitoringOptions.get("ANSWER_MACHINE_OVERLAY"));
        }

        if (monitoringOptions.containsKey("REAL_TIME_REPORT")) {
            updateBitData(dadosAntigos, 1, 2, monitoringOptions.get("REAL_TIME_REPORT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
            updateBitData(dadosAntigos, 1, 4, monitoringOptions.get("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_INCORRECT_PASSWORD")) {
            updateBitData(dadosAntigos, 1, 5, monitoringOptions.get("DONT_REPORT_INCORRECT_PASSWORD"));
        }
        
        if (monitoringOptions.containsKey("PERIODIC_TEST_BY_PHONE_LINE")) {
            updateBitData(dadosAntigos, 1, 6, monitoringOptions.get("PERIODIC_TEST_BY_PHONE_LINE"));
        }

        // Only byte 1 is written back, behind the 0x00 index byte.
        byte[] data = new byte[]{0x00, (byte) dadosAntigos[1]};

        int[] panelResponse = protocoloConexao.enviarComandoEscrita8000(data, 0x2514);
        
        return ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);        
    }
    
    public boolean salvarTelefones(Map<Integer, Integer> telefones) throws Exception {
        int count = 0;
        // Each entry takes 11 bytes: the key byte, then 10 bytes holding up to 20 digits, with the
        // rest filled with zeros.
        byte[] data = new byte[telefones.size() * 11];
        for (Integer key : telefones.keySet()) {
            data[count++] = (byte) (int)key;
            
            final String numero = String.valueOf(telefones.get(key));
            
            // The panel stores each digit as a nibble and uses 0 as padding, so the digit 0 is
            // sent as A. The symbols #, *, comma and space become F, E and D. For example, 1205
            // becomes "12A5" and is sent as 0x12 0xA5.
            String numeroConvertido = numero.replaceAll("0", "A")
                    .replaceAll("#", "F")
                    .replaceAll("\\*", "E")
                    .replaceAll(",", "D")
                    .replaceAll(" ", "D");

            int j = 0;
            String aux = "";

            //Agrupa os dígitos dois a dois em bytes hexadecimais, completando com 0 se sobrar um
            for (int i = 0; i < numeroConvertido.length(); i += 2) {
                // An odd last digit is paired with 0, so 123 is sent as 0x12 0x30.
                aux = "" + numeroConvertido.charAt(i) + ((i + 1 == numeroConvertido.length()) ? "0" : numeroConvertido.charAt(i + 1));
                data[count++] = (byte) Integer.parseInt(aux, 16);
                j++;
            }

            //Preenche com 0x00 até completar os 10 bytes do número
            for (; j < 10; j++) {
                data[count++] = 0x00;
            }
        }

        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x21A0);

        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }    
    
    public boolean salvarContasMonitoramento(Map<Integer, String> tempoEntrada) throws Exception {
        int count = 0;
        // Each account takes 3 bytes: the key plus two bytes of four digits. An account longer
        // than four characters runs past the array and throws.
        byte[] data = new byte[tempoEntrada.size() * 3];
        for (Integer key : tempoEntrada.keySet()) {
            data[count++] = (byte) (int)key;
            
            final String numero = String.valueOf(tempoEntrada.get(key));

            // This uses the same digit mapping as salvarTelefones, so "0012" becomes "AA12" and is
            // sent as 0xAA 0x12.
            String teste = numero.replaceAll("0", "A")
                    .replaceAll("#", "F")
                    .replaceAll("\\*", "E")
                    .replaceAll(",", "D")
                    .replaceAll(" ", "D");

            int j = 0;
            String aux = "";

            for (int i = 0; i < teste.length(); i += 2) {
                aux = "" + teste.charAt(i) + ((i + 1 == teste.length()) ? "0" : teste.charAt(i + 1));
                data[count++] = (byte) Integer.parseInt(aux, 16);
                j++;
            }

            for (; j < 2; j++) {
                data[count++] = 0x00;
            }
        }

        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2150);

        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }
    
    @Override
    public String lerServidoresMonitoramento() throws Exception {

        byte[] data = new byte[1];

//Escreve o índice 0xFF pois o retorno será de dois IPs e 8 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x38A1);
        String ip1;
        String ip2;

        // The two servers are read as four bytes each, from indexes 1 to 4 and 5 to 8.
        ip1 = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        ip2 = dados[5] + "." + dados[6] + "." + dados[7] + "." + dados[8];

        String jsonRetorno = "{\"ip1\": \"" + ip1 + "\", " + "\"ip2\": \"" + ip2 + "\"}";
        return jsonRetorno;
    }

   @Override
    public String lerPortasMonitoramento() throws Exception {

        byte[] data = new byte[1];

//Escreve o índice 0xFF pois o retorno será de duas portas e 4 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x38A2);
        int porta1;
        int porta2;

        // Ports arrive high byte first, so 0x1F 0x90 gives 8080.
        porta1 = (dados[1]&0xFF)<<8 | (dados[2]&0xFF);
        porta2 = (dados[3]&0xFF)<<8 | (dados[4]&0xFF);

        String jsonRetorno = "{\"porta1\": " + porta1 + ", " + "\"porta2\": " + porta2 + "}";
        return jsonRetorno;
    }    

   @Override
    public String lerDnsMonitoramento() throws Exception {

        byte[] data = new byte[1];

//Escreve o índice 0xFF pois o retorno será de dois dns e 80 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x38A3);
        
        String jsonRetorno = "{";
        int dadosOffset = 1;
        String dns; 
      
        // Two 40-byte fields follow the first response byte. Zero bytes are skipped rather than
        // ending the name.
        for (int i = 1; i <= 2; i++) {
            dns = "";
            for (int j = 0; j < 40; j++) {
                if (dados[dadosOffset] != 0) {
                    dns = dns + (char) dados[dadosOffset];
                }
                dadosOffset++;
            }

            jsonRetorno = jsonRetorno + "\"dns" + i + "\":" + "\"" + dns + "\"";
            jsonRetorno = jsonRetorno + ",";
        }

        jsonRetorno = jsonRetorno + "}";
        // This drops the comma left after the last field, giving {"dns1":"a","dns2":"b"}.
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

   @Override
    public String lerPrioridadeComunicacao() throws Exception {

        byte[] data = new byte[1];

        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3190);

        String jsonRetorno = "{\"prioridade\": " + dados[1] + "}";
        return jsonRetorno;
    }    
   
   @Override
    public String lerFlagsMonitoramento() throws Exception {

        byte[] data = new byte[1];

        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x383A);
        String aux = Integer.toBinaryString(dados[1]);

        // Left-padding to eight digits makes charAt(7) bit 0 and charAt(4) bit 3. These match the
        // masks 0x01 to 0x08 used in salvarFlagsMonitoramento.
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Bit 0 is servidor1, bit 1 servidor2, bit 2 dns1 and bit 3 dns2.
        resposta = resposta + "\"servidor1\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta = resposta + ", \"servidor2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta = resposta + ", \"dns1\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta = resposta + ", \"dns2\":" + ((aux.charAt(4) == '1') ? "true" : "false");

        resposta = resposta + "}";
        return resposta;
    }
     
    public boolean salvarServidoresMonitoramento(Map<Integer, String> ips) throws Exception {
        byte[] data = new byte[ips.size() * 5];

        int count = 0;

        for (Map.Entry<Integer, String> entry : ips.entrySet()) {
            data[count++] = entry.getKey().byteValue();
            String ip = entry.getValue();
            String[] parts = ip != null ? ip.split("\\.") : new String[0];
            boolean isValid = parts.length == 4;
            // A null value, or one without exactly four dot-separated parts, is sent as 0.0.0.0. A
            // non-numeric part zeroes that octet and every octet after it, while earlier octets
            // are kept.
            for (int i = 0; i < 4; i++) {
                byte octet = (byte) 0x00;
                if (isValid) {
                    try {
                        // The cast keeps only the low eight bits, so 256 is sent as 0.
                        octet = (byte) Integer.parseInt(parts[i]);
                    } catch (NumberFormatException e) {
                        isValid = false;
                        octet = (byte) 0x00;
                    }
                }
                data[count++] = octet;
            }
        }
        int[] result = protocoloConexao.enviarComandoEscrita8000(data, 0x28A1);

        return ProtocoloAMT8000.verificarResposta(result, 0xF0FE);
    }
    
     public boolean salvarPortasMonitoramento(Map<Integer, Integer> portas) throws Exception {
        byte[] data = new byte[portas.size() * 3];

        int count = 0;
        for (Integer key : portas.keySet()) {
             // Ports above 9999 are divided by ten, so 80800 is sent as 8080.
             int porta = portas.get(key) > 9999 ? portas.get(key) / 10 : portas.get(key);
            data[count++] = key.byteValue();
            // Ports are sent high byte first, so 8080 goes out as 0x1F 0x90.
            data[count++] = (byte) (porta >> 8 & 0x000000FF);
            data[count++] = (byte) (porta & 0x000000FF);
           
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x28A2);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }
    
    public boolean salvarDnsMonitoramento(Map<Integer, String> dominios) throws Exception {
        // Each domain takes 41 bytes: the key plus 40 characters, filled with zeros. Only the low
        // byte of each char is sent, and a domain over 40 characters runs past the array and
        // throws.
        byte[] data = new byte[dominios.size() * 40 + dominios.size()];
        
        int count = 0;
        for (Integer key : dominios.keySet()) {
            data[count++] = key.byteValue();

            String dns = dominios.get(key);
            int i = 0;
            for (; i < dns.length(); i++) {
                data[count++] = (byte) dns.charAt(i);
            }

            for (; i < 40; i++) {
                data[count++] = 0x00;
            }
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x28A3);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }
        
    @Override
    public boolean salvarPrioridadeComunicacao(int prioridade) throws Exception {        
        //Salvando prioridade
        byte[] data = new byte[2];
        data[0] = 0x00;
        data[1] = (byte) prioridade;          
              
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2190 );         
        
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE );
    }	
    
    /**
     * The current flag byte is read first, so bits 4 to 7 and the bits of flags absent from the
     * map are written back unchanged. A key mapped to null throws on unboxing.
     */
    @Override
    public boolean salvarFlagsMonitoramento(Map<MonitoramentoIP.MonitoringIpFlags, Object> flags) throws Exception {
        //Lendo as flags atuais da central
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x383A);

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
                response[1] = response[1] | 0x01;
            } else {
                response[1] = response[1] & 0xFE;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
                response[1] = response[1] | 0x02;
            } else {
                response[1] = response[1] & 0xFD;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
                response[1] = response[1] | 0x04;
            } else {
                response[1] = response[1] & 0xFB;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
                response[1] = response[1] | 0x08;
            } else {
                response[1] = response[1] & 0xF7;
            }
        }
        
        // data[0] keeps its default 0x00, the index byte that the writes here begin with.
        data = new byte[2];
        data[1] = Integer.valueOf(response[1]).byteValue();

        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000(data, 0x283A );      

        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE );
    }
 
 @Override
    public String lerIpLocal() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3812);

        String ip;
        ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String jsonRetorno = "{\"ip\": \"" + ip + "\"}";
              
        return jsonRetorno;
    }

    @Override
    public String lerMascaraIpLocal() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3813);

        String ip;
        ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String jsonRetorno = "{\"mascara\": \"" + ip + "\"}";
        
        return jsonRetorno;
    }
    
     @Override
    public String lerGatewayIpLocal() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3814);

        String ip;
        ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String jsonRetorno = "{\"gateway\": \"" + ip + "\"}";
        
        return jsonRetorno;
    }

    public String lerServidorDnsIpLocal() throws Exception {

        byte[] data = new byte[1];

        //Escreve o índice 0xFF pois o retorno será de dois IPs e 8 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3815);
        String ip1;
        String ip2;

        ip1 = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        ip2 = dados[5] + "." + dados[6] + "." + dados[7] + "." + dados[8];

        String jsonRetorno = "{\"dns1\": \"" + ip1 + "\", " + "\"dns2\": \"" + ip2 + "\"}";
        return jsonRetorno;
    }

    @Override
    public String lerIntervaloTesteLinkEth() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3816);

        String jsonRetorno = "{\"tempo\":" + dados[1] + "}";
        return jsonRetorno;
    }

    @Override
    public String lerFlagsEthernet() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3831);
        String aux = Integer.toBinaryString(dados[1]);

        // The same padding applies here: charAt(7) is bit 0 (dhcp), charAt(5) is bit 2, charAt(3)
        // is bit 4 and charAt(2) is bit 5.
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String jsonRetorno = "{";
        jsonRetorno = jsonRetorno + "\"dhcp\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        jsonRetorno = jsonRetorno + ", \"failGprsKeepAliveEvent\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        jsonRetorno = jsonRetorno + ", \"failEthernetKeepAliveEvent\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        jsonRetorno = jsonRetorno + ", \"enablePassManager\":" + ((aux.charAt(5) == '1') ? "true" : "false") + "}";
        return jsonRetorno;
    }
   
    public String lerWifiSsid() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x385A);
        
        int dadosOffset = 1;
        String ssid = "";

        // The SSID field is 32 bytes from index 1, and zero bytes are skipped.
        for (int j = 0; j < 32; j++) {
            if (dados[dadosOffset] != 0) {
                ssid = ssid + (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        
        String jsonRetorno = "{ \"ssid\":" + "\"" + ssid + "\"" + " }";
        return jsonRetorno;
    }
   
    public String lerWifiAtivo() throws Exception {
        byte[] data = new byte[1];
        
        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3852);
        
        // The value is quoted, so the JSON carries it as a string rather than a number.
        String jsonRetorno = "{\"wifiAtivo\":" + "\"" + String.valueOf(dados[1]) + "\"" + "}";
        return jsonRetorno;
        
    }
   
    public String lerWifiSenha() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3851);
        
        int dadosOffset = 1;
        String senha = "";
        
        // The password field is 64 bytes from index 1, and zero bytes are skipped.
        for (int j = 0; j < 64; j++) {
            if (dados[dadosOffset] != 0) {
                senha = senha + (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        
        String jsonRetorno = "{ \"senha\":" + "\"" + senha + "\"" + " }";
        return jsonRetorno;
    }

    public boolean habilitarConexaoWifi(String wifiAtivo) throws Exception{
        byte[] data = new byte[2];
       
        int offset = 0;
        
        data[offset++]= (byte) 0x00;
        // Byte.parseByte accepts only decimal text from -128 to 127. Anything else throws
        // NumberFormatException.
        data[offset++]= Byte.parseByte(wifiAtivo);
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2852);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }
     @Override    
    public boolean salvarIpLocal(String ip) throws Exception {
       
        byte [] data = new byte[5];
        int offset = 0;
        
        data[offset++] = 0x00;
        
        // At least four dot-separated parts are required, or indexing throws. Octets above 255
        // keep only their low byte.
        String[] ipSplit = ip.split("\\.");
        for(int i = 0; i<4; i++){
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2812);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        
    }
    
    
	@Override
    public boolean salvarMascaraIpLocal(String mascara) throws Exception {
       
        byte [] data = new byte[5];
        int offset = 0;
        
        data[offset++] = 0x00;
        
        // This has the same rule as salvarIpLocal: at least four parts, each cut to its low byte.
        String[] ipSplit = mascara.split("\\.");
        for(int i = 0; i<4; i++){
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2813);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        
    }
	
	@Override
    public boolean salvarGatewayIpLocal(String gateway) throws Exception { 
       
        byte [] data = new byte[5];
        int offset = 0;
        
        data[offset++] = 0x00;
        
        // This also needs at least four parts, each cut to its low byte.
        String[] ipSplit = gateway.split("\\.");
        for(int i = 0; i<4; i++){
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2814);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }   
}
