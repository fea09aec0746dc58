package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Abstract base for panel models. Features a model lacks throw by default, so each model overrides
 * only what its panel supports.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    protected ProtocoloConexao protocoloConexao;

    /**
     * This throws for every model that does not override it.
     */
    public String lerDnsMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasPortaAberta() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarTelefones(String numero, int opcao) throws Exception {
        // Ten bytes hold at most 20 nibbles.
        if (numero.length() > 20) {
            throw new Exception("O Telefone não pode ser maior que 20 dígitos");
        }
        // An empty number skips the pattern check and writes ten zero bytes.
        if (!numero.isEmpty() && !numero.matches(RegexValidator.TipoMascara.PHONE.getMascara())) {
            throw new Exception("São aceitos somente números!");
        }
        // Cada dígito vira um nibble: 0 vira A, # vira F, * vira E, vírgula e espaço viram D
        numero = numero
                .replaceAll("0", "A")
                .replaceAll("#", "F")
                .replaceAll("\\*", "E")
                .replaceAll(",", "D")
                .replaceAll(" ", "D");
        byte[] dados = new byte[10];
        int j = 0;
        String aux = "";
        // Characters are packed two per byte. An odd length pads the last nibble with 0. For
        // example "1234" gives 0x12 0x34, and "105" becomes "1A5", giving 0x1A 0x50.
        for (int i = 0; i < numero.length(); i += 2) {
            aux = "" + numero.charAt(i) + (((i + 1) == numero.length()) ? "0" : numero.charAt(i + 1));
            dados[j++] = (byte) Integer.parseInt(aux, 16);
        }
        // Every slot is written as exactly 10 bytes, with the unused tail set to zero.
        for (; j < 10; j++) {
            dados[j] = 0;
        }
        // Each phone slot is 10 bytes, so opcao 1 writes at 585 and opcao 3 writes at 605. opcao
        // itself is not range-checked.
        int endereco = 585 + ((opcao - 1) * 10);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    public String ativarCentralStay(int particao, boolean stay) throws Exception {
        if ((particao >= 0) && (particao <= 2)) {
            int operacao = 0;
            if (particao == 0) {
                particao = 0xFF;
            } else {
                particao--;
            }
            // The operation code is fixed at 150 whatever partition is given.
            operacao = 150;
            int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
            int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArmStay(operacao));
            // This check compares the whole byte against 0x80.
            if ((retorno[0]) == 0x80) {
                return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
            }
            if (retornoStatus[2] != retorno[0]) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
            }
        } else {
            throw new Exception("Indice da partição informada é inválido.");
        }
    }

    public String ativarCentral(int particao, boolean stay) throws Exception {
        if ((particao >= 0) && (particao <= 2)) {
            int operacao = 0;
            if (particao == 0) {
                particao = 0xFF;
            } else {
                particao--;
            }
            // Partition 1 sets bit 0 (operacao 1) and partition 2 sets bit 1 (operacao 2).
            // Partition 0 becomes 0xFF, and since an int shift uses only the low five bits of its
            // distance, operacao becomes 1 << 31.
            operacao |= (1 << particao);
            // Status is read before the arm command. Success means the first response byte differs
            // from status byte 2.
            int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
            int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArm(operacao));
            if (retorno == null || retorno.length == 0) {
                return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
            }
            // Only the high nibble is checked here, so any response from 0x80 to 0x8F reports open
            // zones.
            if ((retorno[0] & 0xF0) == 0x80) {
                return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
            }
            if (retornoStatus[2] != retorno[0]) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
            }
        } else {
            throw new Exception("Indice da partição informada é inválido.");
        }
    }

    /**
     * This always throws here, so models that support disarming override it.
     */
    public String desativarCentral(int particao) throws Exception {
        throw new Exception(String.format("Funcionalidade não implementada", getNomeModelo()));
    }

    public String lerEventosContactIdAtivarAlarme() throws Exception {
        // The Contact ID blocks sit back to back from 0x1700 to 0x17BC. The single bytes at 0x177C
        // and 0x1785 are reported as ids 36 and 37 of the other-events list.
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1700, 32));
        String resposta = "{\"eventosContactIdAtivarAlarme\":[";
        for (int i = 0; i < dados.length; i++) {
            // Each byte is printed as two hex digits with every 0 shown as A. For example, 0x10
            // becomes "1A" and 0x00 becomes "AA".
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        // Every entry is prefixed with a comma, and this removes the one after the opening
        // bracket. With no bytes the list is "[]".
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdDesativarAlarme() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1720, 32));
        String resposta = "{\"eventosContactIdDesativarAlarme\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1740, 18));
        String resposta = "{\"eventosContactIdZonaRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1752, 18));
        String resposta = "{\"eventosContactIdZonaAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoTamperZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1764, 8));
        String resposta = "{\"eventosContactIdTamperZonaRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaTamperZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x176C, 8));
        String resposta = "{\"eventosContactIdTamperZonaAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoProblemaTamperTeclado() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1774, 4));
        String resposta = "{\"eventosContactIdProblemaTamperTecladoRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoProblemaReceptor() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1778, 4));
        String resposta = "{\"eventosContactIdProblemaReceptorRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaProblemaTamperTeclado() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x177D, 4));
        String resposta = "{\"eventosContactIdProblemaTamperTecladoAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaProblemaReceptor() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1781, 4));
        String resposta = "{\"eventosContactIdProblemaReceptorAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdZonasByPass() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1786, 18));
        String resposta = "{\"eventosContactIdByPassAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdOutrosEventos() throws Exception {
        // 37 bytes are read but only the first 35 are listed, so the read must return at least 35.
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1798, 37));
        String resposta = "{\"eventosContactIdOutrosEventosAbertura\":[";
        for (int i = 0; i < 35; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }

        int dadosCerca[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x177C, 1));
        resposta += ",{\"id\":36, \"codigo\":\"" + String.format("%02X", dadosCerca[0]).replace("0", "a").toUpperCase() + "\"}";

        int dadosCerca2[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1785, 1));
        resposta += ",{\"id\":37, \"codigo\":\"" + String.format("%02X", dadosCerca2[0]).replace("0", "a").toUpperCase() + "\"}";

        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    /**
     *
     * @return O map de dados do menu de Configurações Gerais
     * @throws Exception
     */
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {
        // A LinkedHashMap keeps the tags in this insertion order. Each entry is a separate panel
        // read, and any failure aborts the whole map.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL, lerConfigGerais());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_A, lerTempoEntradaA());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_B, lerTempoEntradaB());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA, lerTempoSaida());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE, lerTempoSirene());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, lerCorrenteSireneSaidaAuxiliar());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_LIGACAO_SENSORES, lerModoLigacaoSensores());
        return resultado;
    }

    public String jsonSirenStatus(int[] dadosMenuFuncoes) {
        boolean activeSiren = false;
        if (dadosMenuFuncoes.length > 0) {
            // The siren is active when bit 2 (0b100) of the first byte is set. An empty array
            // reports it as inactive.
            activeSiren = (dadosMenuFuncoes[0] & (0b100)) != 0;
        }
        // This returns a JSON fragment with a trailing comma, meant to be concatenated into a
        // larger object.
        String json = "\"sirene\":[";
        json+="{\"ativa\":"+activeSiren+"}],";
        return json;
    }
    
// -------------------- salvar menu configuração PGM ------------------------------

    public boolean salvarMenuConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        return resultado;
    }
    
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = true;
        // Without this tag nothing is written and true is returned.
        if(data.containsKey(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE_AND_EVENT)){
            success &= saveOperationsModeAndEventsOfPgms((Map<Integer, Map<Tag.TagsEscrita, Integer>>) data.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE_AND_EVENT));
        }
        
        return success;
    }
    
    /**
     * Método que salva o modo e eventos de ativação das PGM's.
     * 
     * @param operationModeAndEventMap mapa indexado pela PGM. Cada índice
     * possui um novo mapa com as chaves CONFIG_PGM_OPERATION_MODE e CONFIG_PGM_EVENT.
     * Com menos de duas PGM's informadas, as demais ficam com o valor já salvo.
     * @return true para salvo com sucesso e false para não salvou.
     */
    protected boolean saveOperationsModeAndEventsOfPgms(Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap) throws Exception{
        if(validateIfDataIsNullOrEmpty(operationModeAndEventMap)){
            throw new Exception("Invalid data of method saveOperationMode in class "+getClass().getName());
        }
        
        // With fewer than two PGMs given, the stored bytes are kept for the missing one. With two,
        // both bytes are rebuilt from scratch. pgmIndex must be 0 or 1.
        int currentData[] = operationModeAndEventMap.size() < 2 ? readCurrentDataInEeprom(0x234, 2) : new int[2];
        
        operationModeAndEventMap.forEach((pgmIndex, modeAndEventMap)->{
            int mode = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            int event = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);
            // Mode goes in the high nibble and event in the low one, so mode 3 with event 5 gives
            // 0x35. A missing key throws on unboxing.
            currentData[pgmIndex] = (((mode & 0x0F) << 4)|(event & 0x0F)) & 0xFF;// ****** Aqui nós fazemos a mascara de Eventos e Tipo       
        });
        
        return writeDataInEeprom(currentData, 0x234);
    }
    
    /**
     * Ativa na posição da partição quais serão ativadas quando a correspondente PGM for acionada
     * 
     * @param partitionsMap mapa indexado pela PGM.
     * O map interno possui como chave o bit correspondente a partição e como
     * valor um boolean dizendo se essa partição será ativada ou não.
     * @return 
     */
    protected boolean savePgmPartitions(Map<Integer, Map<Integer, Boolean>> partitionsMap) throws Exception{
        if(validateIfDataIsNullOrEmpty(partitionsMap)){
            throw new Exception("Invalid data of method savePgmPartitions in class "+getClass().getName());
        }
        
        // This follows the same rule with three PGMs at 0x22F0. With all three given it starts
        // from zero bytes rather than stored ones.
        int currentData[] = partitionsMap.size() < 3 ? readCurrentDataInEeprom(0x22F0, 3) : new int[3];
        int pgmIndex;
        
        for(Map.Entry<Integer, Map<Integer, Boolean>> data : partitionsMap.entrySet()){
            pgmIndex = data.getKey();
            for(Map.Entry<Integer, Boolean> partitionData : data.getValue().entrySet()){
                updateBitData(currentData, pgmIndex, partitionData.getKey(), partitionData.getValue());
            }
        }
        
        return writeDataInEeprom(currentData, 0x22F0);
    }
    
    public boolean saveScheduledPgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = true;
            
        // With &= the second save still runs when the first fails.
        if (data.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            success &= savePgmScheduleActivationTime((Map<Integer, Map<String, Map<String, Integer>>>) data.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }
        if (data.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            success &= savePgmScheduleDesactivationTime((Map<Integer, Map<String, Map<String, Integer>>>) data.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        // The hash is reset only when every requested save succeeded.
        if (success) {
            protocoloConexao.resetHashValue();
        }

        return success;
    }
    
    /**
     * Salvar os horários para ativação programada das PGMs. Não implementado neste modelo.
     * 
     * @param daysOfWeekTimeMap Mapa de dia da semana e horários a ser agendados, com o índice da PGM como chave.
     * @return true para salvo e false para não salvo.
     */
    protected boolean savePgmScheduleActivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception{
        // This always throws here, so models that schedule PGMs must override both schedule
        // methods.
        throw new Exception("invalid method implementation in class "+getClass().getName());
    }
    
    /**
     * Salvar os horários para desativação programada das PGMs. Não implementado neste modelo.
     * 
     * @param daysOfWeekTimeMap Mapa de dia da semana e horários a ser agendados, com o índice da PGM como chave.
     * @return true para salvo e false para não salvo.
     */
    protected boolean savePgmScheduleDesactivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception{
        throw new Exception("invalid method implementation in class "+getClass().getName());
    }
    
    /**
     * Salva os dados das flags referentes a varredura do barramento e evento de abrir ZONAS
     * com problemas Xez.
     *
     * @param values o mapa deve ser composto pela chave 0 para referente aos
     * Eventos de abrir as zonas com problemas Xez. E a chave de número 1 para
     * referente a varredura do barramento ligado. Ambos com os valores boolean
     * indicando se a flag está com 0 ou 1.
     *
     * @return false se algum erro ocorrer durante o salvamento.
     * @throws Exception
     */
    public boolean salvarFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez(Map<Integer, Boolean> values) throws Exception {
        // Address 0x02AB also holds three flags that this method does not change, so they are read
        // first and written back with the same values. The text after the colon, minus the closing
        // brace, is parsed, and anything other than "true" counts as false.
        String bloqueioString = lerBloqueioCadastroFacilDispSf();
        Boolean bloqueio = Boolean.parseBoolean(bloqueioString.substring(bloqueioString.indexOf(':') + 1, bloqueioString.length() - 1));
        String permissoes = lerPermissaoEntradaLiga();
        String[] permissoesSplit = permissoes.split(",");
        Boolean atv = Boolean.parseBoolean(permissoesSplit[0].substring(permissoesSplit[0].indexOf(':') + 1));
        Boolean dtv = Boolean.parseBoolean(permissoesSplit[1].substring(permissoesSplit[1].indexOf(':') + 1, permissoesSplit[1].length() - 1));

        // The byte is built as a binary string, high bit first: three zero bits, then bus scan
        // (key 1), opening of zones with Xez problems (key 0), disarm permission, arm permission
        // and the enrolment block flag. With every flag true this is "00011111", which is 0x1F.
        // Keys 0 and 1 must both be present, because unboxing a missing value throws.
        String aux = "000"
                + (values.get(1) ? "1" : "0")
                + (values.get(0) ? "1" : "0")
                + (dtv ? "1" : "0")
                + (atv ? "1" : "0")
                + (bloqueio ? "1" : "0");
        byte dados[] = new byte[1];
        dados[0] = (Integer.valueOf(aux, 2)).byteValue();
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x02AB, dados));
    }
    
// ------------------------- GPRS KEEP ALIVE--------------------------------------------------------------------------    

    /**
     * Salva no endereço 0x04B1, bit 5, a flag do KEEP ALIVE
     *
     * @param testeKeepAliveGprs
     * @return true para salvo com sucesso e false se houver algum problema.
     * @throws Exception
     */
    public boolean salvarFlagsConfigGprs(boolean testeKeepAliveGprs) throws Exception {
        // This is a read-modify-write, so only bit 5 (mask 0x20) changes and the other bits at
        // 0x04B1 keep their stored values.
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x04B1, 1));
        if (testeKeepAliveGprs) {
            dados[0] |= (1 << 5);
        } else {
            dados[0] &= ~(1 << 5);
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x04B1, new byte[]{(byte) dados[0]}));
    }

    // ---------------------- Salvar as opções de configurações gerais -----------------------------------------------------
    /**
     * Método utilizado para salvar os dados da aba geral das configurações gerais.
     *
     * @param valores
     * @return false se houver algum erro.
     * @throws Exception
     */
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL1)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL1);
            // && stops at the first failure, so the second config is not written once the first
            // fails.
            resultado = resultado && salvarConfigGeral1(config1);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
            Map<Integer, Boolean> config2 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
            // CONFIG_GERAL_GERAL2 is saved through saveProblemIndicatedBySiren here, but through
            // salvarConfigGeral2 in salvarAbaFuncoesTecladoGeral.
            resultado = resultado && saveProblemIndicatedBySiren(config2);
        }

        return resultado;
    }

    public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Starts false, so a map without CONFIG_GERAL_GERAL3 returns false. The other tab savers
        // return true when there is nothing to save.
        boolean resultado = false;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL3)) {
            Map<Integer, Boolean> config3 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL3);
            resultado = salvarConfigGeral3(config3);
        }

        return resultado;
    }

    public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
            Map<Integer, Boolean> config2 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
            resultado = resultado && salvarConfigGeral2(config2);
        }

        return resultado;
    }
}
