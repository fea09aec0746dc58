package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import java.util.Arrays;
import java.util.Map;

/**
 * Base for the alarm panel models. Each save method validates its input, builds one EEPROM write
 * at a fixed address and returns the result of enviarWriteEEPROM. Subclasses supply the connection
 * in protocoloConexao.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    protected ProtocoloConexao protocoloConexao;

    /**
     * 0x0170: Zonas incendio
     * Representa o endereço de memória EEprom onde as informações
     * de zonas de incendio podem ser encontradas.
     * Após carregar o bytes referentes ao parâmetro as respectivas
     * portas podem ser encontradas nos bits marcados em 1.
     *
     * bit0:        zona 1
     * bit1:        zona 2
     * bit2:        zona 3
     * bit3:        zona 4
     * ...
     */
    public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {
        // Only arrays of exactly 48 entries are accepted. Any other length throws before anything
        // is sent to the panel.
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        // 368 is 0x0170, the address in the comment above.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(368, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        // 529 is 0x0211. Same 48-entry rule as the fire zones.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(529, montarDadosBoolean(zonas)));
    }

    /**
     * 0x0200 Conta de monitoramento
     */
    public boolean saveMonitoringAccount(Map<Integer, String> accountMap) throws Exception {
        // Com menos de duas contas, preserva os dados atuais da EEPROM
        int[] data = accountMap.size() < 2 ? readCurrentDataInEeprom(512, 4) : new int[4];

        // Each map key selects a two-byte slot at key * 2 in the four-value buffer. Only keys 0
        // and 1 fit; a higher or negative key throws ArrayIndexOutOfBoundsException.
        for (Map.Entry<Integer, String> entry : accountMap.entrySet()) {
            StringBuilder account = new StringBuilder(entry.getValue());

            // Left-pads short accounts to four characters. Longer strings are kept, and only their
            // first four characters are used.
            while (account.length() < 4) {
                account.insert(0, "0");
            }

            final int index = entry.getKey() * 2;
            // Every '0' becomes 'A' before hex parsing. Example: "12" pads to "0012", becomes
            // "AA12" and is stored as 0xAA, 0x12. Characters that are not hex digits throw
            // NumberFormatException.
            account = new StringBuilder((account.toString().replaceAll("0", "A")));
            data[index] = Integer.parseInt(account.substring(0, 2), 16);
            data[index + 1] = Integer.parseInt(account.substring(2, 4), 16);
        }

        return writeDataInEeprom(data, 512);
    }

    /**
     * 0x02A7 ou 679 (Opção do monitoramento)
     *
     * bit0 Autorizar callback do sistema
     * bit1 Primeiro tocar a secretária eletrônica (Monitoramento remoto)
     * bit2 Ativar dialer em tempo real
     * bit3 Relatar tensão da bateria
     * bit4 Não gerar evento de falha de comunicação
     * bit5 Não gerar evento de senha incorreta
     * bit6 Ativar teste periódico por linha telefônica
     * 
     */
    public boolean saveMonitoringOptions(Map<String, Boolean> monitoringOptions) throws Exception {
        // Reads the current byte first so that options missing from the map keep their stored
        // bits.
        int[] data = readCurrentDataInEeprom(679, 1);

        if (monitoringOptions.containsKey("CALLBACK")) {
            updateBitData(data, 0, 0, monitoringOptions.get("CALLBACK"));
        }

        if (monitoringOptions.containsKey("ANSWER_MACHINE_OVERLAY")) {
            updateBitData(data, 0, 1, monitoringOptions.get("ANSWER_MACHINE_OVERLAY"));
        }

        if (monitoringOptions.containsKey("REAL_TIME_REPORT")) {
            updateBitData(data, 0, 2, monitoringOptions.get("REAL_TIME_REPORT"));
        }

        if (monitoringOptions.containsKey("BATTERY_VOLTAGE_REPORT")) {
            updateBitData(data, 0, 3, monitoringOptions.get("BATTERY_VOLTAGE_REPORT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
            updateBitData(data, 0, 4, monitoringOptions.get("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_INCORRECT_PASSWORD")) {
            updateBitData(data, 0, 5, monitoringOptions.get("DONT_REPORT_INCORRECT_PASSWORD"));
        }

        if (monitoringOptions.containsKey("PERIODIC_TEST_BY_PHONE_LINE")) {
            updateBitData(data, 0, 6, monitoringOptions.get("PERIODIC_TEST_BY_PHONE_LINE"));
        }

        return writeDataInEeprom(data, 679);
    }

    /**
     * 0x0208: Tempo para reportar falha de energia
     */
    public boolean salvarTempoReportarFalhaEnergia(int tempo) throws Exception {
        if (tempo < 1 || tempo > 99)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 99));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(520, dados));
    }

    /**
     * 0x0217: Selecionar protocolo de monitoramento (1)
     * 0x0218: Selecionar protocolo de monitoramento (2)
     */
    public boolean salvarProtocoloMonitoramento(int protocolo, int opcao) throws Exception {
        if (protocolo < 0 || protocolo > 2)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 2));

        if (opcao < 1 || opcao > 2)
            throw new Exception("A opção de protocolo de monitoramento deve ser 1 ou 2");

        byte[] dados = new byte[1];
        dados[0] = (byte) protocolo;
        // Option 1 writes to 535 (0x0217) and option 2 writes to 536 (0x0218).
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(535 + (opcao - 1), dados));
    }

    /**
     * 0x0220: Horário para auto ativação (Hora)
     * 0x0221: Horário para auto ativação (Minuto)
     */
    public boolean salvarHorarioAutoAtivacao(int hora, int minuto) throws Exception {
        if (hora < 0 || hora > 23)
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro hora", 0, 23));

        if (minuto < 0 || minuto > 59)
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro minuto", 0, 59));

        byte[] dados = new byte[2];
        dados[0] = (byte) hora;
        dados[1] = (byte) minuto;
        // Hour and minute go to consecutive addresses 544 and 545 (0x0220, 0x0221) in a single
        // write.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(544, dados));
    }

    /**
     * 0x0222: Tempo para auto ativação
     */
    public boolean salvarTempoAutoAtivacao(int tempo) throws Exception {
        if (tempo < 0 || tempo > 99)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 99));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(546, dados));
    }

    /**
     * 0x0223: Amplitude do sinal de DTMF
     */
    public boolean salvarAmplitudeSinalDtmf(int amplitude) throws Exception {
        // The listed models accept amplitudes 0 to 5, and all other models accept 0 to 2. Because
        // this uses instanceof, subclasses of the listed models get the wider range too.
        if (this instanceof AMT4010 || this instanceof AMT2110 || this instanceof AMT2118EG || this instanceof AMT2018ESMART || this instanceof AMT1000SMART
                || this instanceof AMT2018E3G) {
            if (amplitude < 0 || amplitude > 5)
                throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 5));
        } else {
            if (amplitude < 0 || amplitude > 2)
                throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 2));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) amplitude;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(547, dados));
    }

    /**
     * 0x0228: Modo reportagem de eventos
     */
    public boolean salvarModoReportagem(Map<Integer, Integer> map) throws Exception {
        // Only key 0 of the map is read. An out-of-range value is logged and the method returns
        // true without writing anything. A missing key 0 throws NullPointerException when the
        // value is unboxed.
        if (this instanceof AMT4010) {
            if (map.get(0) < 0 || map.get(0) > 9) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "salvarModoReportagem", String.format("O valor informado deve estar entre %d e %d", 0, 9));
                return true;
            }
        } else {
            if (map.get(0) < 0 || map.get(0) > 7) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "salvarModoReportagem", String.format("O valor informado deve estar entre %d e %d", 0, 7));
                return true;
            }
        }
        byte[] dados = new byte[1];
        dados[0] = map.get(0).byteValue();
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(552, dados));
    }

    /**
     * 0x0229: Modo de ligação dos sensores
     */
    public boolean salvarModoLigacaoSensores(int modo) throws Exception {
        if (modo < 0 || modo > 10)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 10));

        byte[] dados = new byte[1];
        dados[0] = (byte) modo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(553, dados));
    }

    /**
     * 0x022A: Número de disparos para cancelar a zona
     */
    public boolean salvarNumeroDisparosCancelarZona(int numero) throws Exception {
        if (numero < 0 || numero > 9)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 9));

        byte[] dados = new byte[1];
        // Zero is stored as 10, so the stored byte is always 1 to 10. For example, 0 is written as
        // 0x0A and 5 as 0x05.
        if (numero == 0) {
            dados[0] = (byte) 10;
        } else {
            dados[0] = (byte) numero;
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(554, dados));
    }



    /**
     * 0x02A4: Auto bypass
     *
     * bit7 Auto bypass de zonas do primeiro disparo
     */
    public boolean saveAutoBypass(boolean value) throws Exception {
        // Pega o byte que possui as opções do bypass
        int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));

        // If the read returns null or no bytes, nothing is written and the method returns false.
        if (response != null && response.length != 0) {
            // Liga ou desliga o bit7 mantendo os demais bits do byte lido
            response[0] = value ? (response[0] | 0x80) : (response[0] & ~0x80);

            return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[] { (byte) response[0] }));
        }
        
        return false;
    }

    /**
     * 0x022B: Tempo de sirene
     */
    public boolean salvarTempoSirene(int tempo) throws Exception {
        if (tempo < 1 || tempo > 99)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 99));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(555, dados));
    }

    /**
     * 0x022E: Tempo de saída
     */
    public boolean salvarTempoSaida(int tempo) throws Exception {
        // 0 to 255 fits one unsigned byte. Values above 127 become negative Java bytes with the
        // same bits, for example 200 is sent as 0xC8.
        if (tempo < 0 || tempo > 255)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(558, dados));
    }

    /**
     * 0x022f: Número de toques para atender a chamada
     */
    public boolean salvarNumeroToquesAtenderChamada(int numero) throws Exception {
        if (numero < 0 || numero > 20)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 20));

        byte[] dados = new byte[1];
        dados[0] = (byte) numero;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(559, dados));
    }

    /**
     * 0x0230: Tempo de teste periódico
     */
    public boolean salvarTempoTestePeriodico(int tempo) throws Exception {
        if (tempo < 0 || tempo > 255)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(560, dados));
    }

    /**
     * 0x0231: Horário do teste periódico
     */
    public boolean salvarHorarioTestePeriodico(String horario) throws Exception {
        byte[] dados = new byte[2];
        String[] horaString = horario.split(":");

        // "255" in either part marks that byte as 0xFF. This is compared as text, so "0255" does
        // not match.
        if (horaString[0].equals("255")) {
            dados[0] = (byte) 0xFF;
        }

        if (horaString[1].equals("255")) {
            dados[1] = (byte) 0xFF;
        }

        // Both parts are parsed only when neither is "255". If one part is "255", the other byte
        // stays 0.
        if (!horaString[0].equals("255") && !horaString[1].equals("255")) {
            // Parsing as hex and reformatting as hex returns the same digits, and parseByte then
            // reads them as decimal. For example, "08:30" is stored as bytes 8 and 30. A part
            // containing letters throws NumberFormatException, and input without ':' throws
            // ArrayIndexOutOfBoundsException.
            dados[0] = Byte.parseByte(String.format("%02X", Integer.parseInt(horaString[0], 16)));
            dados[1] = Byte.parseByte(String.format("%02X", Integer.parseInt(horaString[1], 16)));
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(561, dados));
    }

    /**
     * 0x0233: Tempo para o protocolo zona inteligente
     */
    public boolean salvarTempoZonaInteligente(int tempo) throws Exception {
        // Values below 10 are raised to 10 instead of rejected. Only values above 255 throw.
        if (tempo < 10) {
            tempo = 10;
        }

        if (tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 10, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(563, dados));
    }

    /**
     * 0x0248: Número de tentativas de discagem
     */
    public boolean salvarNumeroTentativasDiscagem(int numero) throws Exception {
        if (numero < 0 || numero > 9)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 9));

        byte[] dados = new byte[1];
        dados[0] = (byte) numero;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(584, dados));
    }

    /**
     * 0x02C0: Máxima corrente da sirene / saída auxiliar
     */
    public boolean salvarCorrenteSireneSaidaAuxiliar(int valor) throws Exception {
        if (valor < 0 || valor > 3) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 3));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) valor;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2C0, dados));
    }

    /**
     * 0x02E3: Tempo para atualizar a data e a hora
     */
    public boolean salvarTempoSincronismoDataHora(int tempo) throws Exception {
        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2E3, dados));
    }

    /**
     * 0x02A3: Partições para auto-ativação local/remota
     */
    public boolean salvarParticoesAutoAtivacao(Map<Integer, Boolean> partitionMap) throws Exception {
        //Pega o byte que possui as partições da auto-ativação
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));

        //Partição 0 fica no bit5 e partição 1 no bit6; os demais bits se mantém
        if (partitionMap.containsKey(0)) {
            // Bit5 (0x20) and bit6 (0x40) are set or cleared independently. A partition missing
            // from the map keeps its current bit.
            retorno[0] = partitionMap.get(0) ? (retorno[0] | 0x20) : (retorno[0] & ~0x20);
        }
        if (partitionMap.containsKey(1)) {
            retorno[0] = partitionMap.get(1) ? (retorno[0] | 0x40) : (retorno[0] & ~0x40);
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(675, new byte[] { (byte) retorno[0] }));
    }

    /**
     *  0x0400 - IP Monitoramento 1
    */
    public boolean salvarIpMonitoramento1(String ip) throws Exception {
        // Each octet must be 0 to 255, and leading zeros such as "010" are accepted. Anything else
        // throws before any write.
        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new IllegalArgumentException("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");

        byte[] dados = new byte[4];
        // Octets from 128 to 255 become negative Java bytes but keep their bit pattern.
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0400, dados));
    }

    /**
     *  0x0404 - Porta Monitoramento 1
    */
    public boolean salvarPortaMonitoramento1(int porta) throws Exception {
        if (porta < 0 || porta > 9999) {
            throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 9999));
        }

        byte[] dados = new byte[2];
        // The port is stored big-endian. For example, 8080 is sent as 0x1F, 0x90.
        dados[0] = (byte) ((porta >> 8) & 0xFF);
        dados[1] = (byte) (porta & 0xFF);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0404, dados));
    }

    /**
     *  0x0406 - DNS Monitoramento 1
    */
    public boolean salvarDnsMonitoramento1(String dns) throws Exception {
        byte[] dados = new byte[40];
        int i;
        // Each character is cut to its low 8 bits. A name longer than 40 characters throws
        // ArrayIndexOutOfBoundsException.
        for (i = 0; i < dns.length(); i++) {
            dados[i] = (byte) dns.charAt(i);
        }

        // Shorter names are followed by zero bytes up to the fixed 40-byte field. A name of
        // exactly 40 characters has no trailing zero.
        for (; i < 40; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0406, dados));
    }

    /**
     * 0x042E - IP Monitoramento 2
     */
    public boolean salvarIpMonitoramento2(String ip) throws Exception {
        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new IllegalArgumentException("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");

        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x042E, dados));
    }

    /**
     * 0x0432 - Porta Monitoramento 2
     */
    public boolean salvarPortaMonitoramento2(int porta) throws Exception {
        // Values above 9999 are divided by 10 once rather than rejected. For example, 12345
        // becomes 1234. Negative values are not checked here.
        if (porta > 9999) {
            porta /= 10;
        }

        byte[] dados = new byte[2];
        dados[0] = (byte) ((porta >> 8) & 0xFF);
        dados[1] = (byte) (porta & 0xFF);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0432, dados));
    }

    /**
     * 0x0434 - DNS Monitoramento 2
     */
    public boolean salvarDnsMonitoramento2(String dns) throws Exception {
        byte[] dados = new byte[40];
        int i;
        // Same 40-byte layout and limits as DNS Monitoramento 1.
        for (i = 0; i < dns.length(); i++) {
            dados[i] = (byte) dns.charAt(i);
        }

        for (; i < 40; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0434, dados));
    }

    /**
     *  0x0484 - Prioridade
    */
    public boolean salvarPrioridadeComunicacao(int opcao) throws Exception {
        if (opcao < 0 || opcao > 3) {
            throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 3));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) opcao;

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0484, dados));
    }

    /**
     * 0x048C - Flags monitoramento IP
     * 
     * bit0: Monitoramento IP 1
     * bit1: Monitoramento IP 2
     * bit2: DNS 1
     * bit3: DNS 2
     * bit4: - SEM USO -
     * bit5: - SEM USO -
     * bit6: Bloquear Guardian Service para MON1
     * bit7: Bloquear Guardian Service para MON2
     * 
     * @param flags mapa contendo todos os valores que serão
     * modificados, os valores desconhecidos serão consultados
     * antes de serem escritos
     * @return resultado da operação
     * @throws Exception erro de protocolo
     */
    public boolean salvarFlagsMonitoramento(Map<MonitoramentoIP.MonitoringIpFlags, Object> flags) throws Exception {
        // Reads the current flags byte so that entries missing from the map keep their bits. Bits
        // 4 and 5 are never changed here.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x48C, 1));

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
            // Map values must be Boolean. Any other type throws ClassCastException, and null
            // throws NullPointerException.
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
                dados[0] |= 0x01;
            } else {
                dados[0] &= ~0x01;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
                dados[0] |= 0x02;
            } else {
                dados[0] &= ~0x02;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
                dados[0] |= 0x04;
            } else {
                dados[0] &= ~0x04;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
                dados[0] |= 0x08;
            } else {
                dados[0] &= ~0x08;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
                dados[0] |= 0x40;
            } else {
                dados[0] &= ~0x40;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
                dados[0] |= 0x80;
            } else {
                dados[0] &= ~0x80;
            }
        }

        System.out.println("dados: " + Arrays.toString(dados));

        // Only the low 8 bits of the modified value are written back.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x48C, new byte[]{(byte) dados[0]}));
    }
}
