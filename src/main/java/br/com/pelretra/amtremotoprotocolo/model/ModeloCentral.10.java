package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.helper.GenerateStringJson;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Abstract base for the panel models. It holds shared decoders from raw panel bytes to JSON
 * strings and default feature methods that throw. A subclass must override one of these methods to
 * offer that feature.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {
    protected final GenerateStringJson generateStringJson;
    protected ProtocoloConexao protocoloConexao;

    /**
     * Funções para traduzir dados lidos da central em dados compreendidos pelo roteiro
     **/
    protected String traduzirHoras(int[] dados) {
        String jsonRetorno = "{";
        int hora;
        int minuto;
        int cont = 1;
        // Reads dados as [hour, minute] pairs. The length must be even, since an odd length reads
        // one past the end. An empty array gives "{}".
        for (int i = 0; i < dados.length; ) {
            hora = dados[i++];
            minuto = dados[i++];
            String horaString = hora > 9 ? hora + "" : "0" + hora;
            String minutoString = minuto > 9 ? minuto + "" : "0" + minuto;
            jsonRetorno += "\"horario" + cont + "\":\"" + horaString + ":" + minutoString + "\"";

            // Puts a separator after every pair but the last, counted as dados.length / 2.
            if (cont != (dados.length / 2)) {
                jsonRetorno += ", ";
            }
            cont++;
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * Traduz dados brutos de teste periódico por hora para formato legível.
     *
     * <p>Recebe um array com pares de bytes representando horas e minutos,
     * converte para string formatada (ex: "09:30"). O valor bruto do primeiro byte
     * é devolvido como flag de habilitação; 0xFF no primeiro par é tratado como 0.
     *
     * @param dados Array com pares [hora1, minuto1, hora2, minuto2, ...]
     * @param isBcd Se true, converte o primeiro par de BCD para decimal
     * @return JSON stringificado com horários formatados + flag de habilitação
     */
    protected String traduzirHorasTestePeriodico(int[] dados, boolean isBcd) {
        // The flag is taken before the 0xFF replacement below, so the raw value, 255 included, is
        // what ends up in the JSON.
        String flag = String.valueOf(dados[0]);

        // This writes into the caller's array, so dados is changed in place.
        if (dados[0] == 0xFF) {
            dados[0] = 0;
        }

        if (dados[1] == 0xFF) {
            dados[1] = 0;
        }

        if (isBcd) {
            // Reads the byte's hex digits as a decimal number, so 0x23 becomes 23. This runs after
            // the 0xFF checks because "ff" would not parse and would throw NumberFormatException.
            // Only the first pair is converted.
            dados[0] = Integer.parseInt(Integer.toHexString(dados[0]));
            dados[1] = Integer.parseInt(Integer.toHexString(dados[1]));
        }

        String jsonRetorno = "{";
        int hora;
        int minuto;
        int cont = 1;
        for (int i = 0; i < dados.length; ) {
            hora = dados[i++];
            minuto = dados[i++];
            String horaString = hora > 9 ? hora + "" : "0" + hora;
            String minutoString = minuto > 9 ? minuto + "" : "0" + minuto;
            jsonRetorno += "\"horario" + cont + "\":\"" + horaString + ":" + minutoString + "\", \"testePeriodicoHorasHabilitado\":\"" + flag + "\"";
            if (cont != (dados.length / 2)) {
                jsonRetorno += ", ";
            }
            cont++;
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    protected String traduzirDias(int[] dados, boolean isInglishLanguage) {
        String jsonRetorno = "{";
        int dia;
        int mes;
        int cont = 1;
        for (int i = 0; i < dados.length; ) {
            // Each byte holds BCD digits read as decimal, so 0x25 becomes 25. With
            // isInglishLanguage the output is month/day instead of day/month.
            dia = Integer.parseInt(Integer.toHexString(dados[i++]));
            mes = Integer.parseInt(Integer.toHexString(dados[i++]));
            String diaString = dia > 9 ? dia + "" : "0" + dia;
            String mesString = mes > 9 ? mes + "" : "0" + mes;
            jsonRetorno += "\"dia" + cont + "\":\"" + (isInglishLanguage ? mesString : diaString) + "/" + (isInglishLanguage ? diaString : mesString) + "\"";

            if (cont != (dados.length / 2)) {
                jsonRetorno += ", ";
            }
            cont++;
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * The two lists are parallel, so a value equal to correctCharList[i] is replaced by
     * incorrectCharList[i]; for example, 226 becomes 126. Values not in the list pass through
     * unchanged. verifyCharToRead does the reverse mapping.
     */
    protected int verifyCharToWrite(int dado) {
        int[] correctCharList = {226, 227, 225, 224, 234, 233, 237, 244, 243, 245, 250, 252, 231, 193, 192, 195, 194, 201, 202, 205, 211, 212, 213, 218, 220, 199, 176, 185, 178, 179};
        int[] incorrectCharList = {126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 158, 159, 160, 161};
        int c, aux;
        c = dado;
        // 176 and 252 are the smallest and largest entries of correctCharList. Outside that range
        // no entry can match, so the loop is skipped.
        if ((c >= 176) && (c <= 252)) {
            for (aux = 0; aux < correctCharList.length; aux++) {
                if (c == correctCharList[aux]) {
                    c = incorrectCharList[aux];
                }
            }
            return c;
        }

        return c;
    }

    protected int verifyCharToRead(int dado) {
        int[] correctCharList = {226, 227, 225, 224, 234, 233, 237, 244, 243, 245, 250, 252, 231, 193, 192, 195, 194, 201, 202, 205, 211, 212, 213, 218, 220, 199, 176, 185, 178, 179};
        int[] incorrectCharList = {126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 158, 159, 160, 161};
        int c = dado, aux;

        // Any value below 32, 0 included, reads as 32, except 6, which reads as 92. This runs
        // before the table lookup.
        if (c < 32 && c != 6) {
            return 32;
        } else if (c == 6) {
            return 92;
        }

        // 126 and 161 bound incorrectCharList, the only values the lookup can change.
        if (c >= 126 && c <= 161) {
            for (aux = 0; aux < incorrectCharList.length; aux++) {
                if (c == incorrectCharList[aux]) {
                    c = correctCharList[aux];
                }
            }
        }

        return c;
    }

    /**
     * Splits the data into 16-byte slots, one message each. Zero bytes are skipped, and the text
     * is passed through StringHelper.removeAccent and cut to 14 characters. A trailing slot
     * shorter than 16 bytes is dropped. The LinkedHashMap keeps keys texto1, texto2, ... in slot
     * order in the JSON.
     */
    protected String traduzirMensagens(int[] dados, String texto) {
        int cont = 1;
        int j = 0;
        StringBuilder aux = new StringBuilder();
        String valor;
        Map<String, String> mensagens = new LinkedHashMap<>();

        for (int dado : dados) {
            if (dado != 0) {
                aux.append((char) verifyCharToRead(dado));
            }
            j++;
            if (j == 16) {
                valor = aux.toString();
                valor = StringHelper.removeAccent(valor);
                if (valor.length() > 14) {
                    valor = valor.substring(0, 14);
                }
                mensagens.put(texto + cont, valor);
                aux.setLength(0);
                j = 0;
                cont++;
            }
        }

        return new GsonConverter<Map<String, String>>().toJson(mensagens);
    }

    /**
     * Unlike traduzirMensagens, zero bytes are not skipped here, and verifyCharToRead turns them
     * into 32. The whole array becomes one value under keyJson.
     */
    protected String translateMessage(int[] data, String keyJson) {
        StringBuilder content = new StringBuilder();
        for (int datum : data) {
            content.append((char) verifyCharToRead(datum));
        }

        Map<String, String> messagesMap = new HashMap<>();
        messagesMap.put(keyJson, content.toString());

        return new GsonConverter<Map<String, String>>().toJson(messagesMap);
    }

    /**
     * Three bytes make one password, each turned into hex without padding, so a byte below 0x10
     * adds only one digit. Every '0' is stripped and then 'a' becomes '0'. For example, {0x12,
     * 0x34, 0xA0} gives "1234a0", then "1234a", then "12340". Bytes that do not fill a group of
     * three are dropped.
     */
    protected String traduzirSenhasValores(int[] dados) {
        String jsonRetorno;
        String senha = "";
        int j = 0;
        int cont = 1;
        jsonRetorno = "{";
        for (int aux : dados) {
            senha += Integer.toHexString(aux);
            j++;
            if (j == 3) {
                senha = senha.replaceAll("0", "");
                jsonRetorno += "\"senha" + cont + "\":\"" + senha.replaceAll("a", "0") + "\"";
                j = 0;
                cont++;
                senha = "";
                if (cont <= ((dados.length / 3))) {
                    jsonRetorno += ", ";
                }
            }
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * Each group of qtdBytes values is concatenated as decimal text and written unquoted as a JSON
     * number. For example, {1, 2, 3} with qtdBytes 3 gives "texto1":123. Values past the last full
     * group are ignored.
     */
    protected String traduzirNumero(int[] dados, String texto, int qtdBytes) {
        String valor = "";
        int j = 0;
        int cont = 1;
        String jsonRetorno = "{";
        for (int aux : dados) {
            valor += "" + aux;
            j++;
            if (j == qtdBytes) {
                jsonRetorno += "\"" + texto + cont + "\":" + valor.replaceAll("a", "0");
                j = 0;
                cont++;
                valor = "";
                if (cont <= ((dados.length / qtdBytes))) {
                    jsonRetorno += ", ";
                }
            }
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * qtdBytes is the bit width each element is padded to. Each element is prepended, then the
     * string is walked from its end, so key inicio+1 is bit 0 of dados[0]. With dados {5, 1},
     * qtdBytes 8 and inicio 0, texto1 is true, texto2 false, texto3 true, texto4 to texto8 false
     * and texto9 true. The result has no braces, so the caller wraps or joins it.
     */
    protected String traduzirBoolean(int[] dados, String texto, int qtdBytes, int inicio) {
        String aux;
        String valorCompleto = "";
        for (int dado : dados) {
            aux = Integer.toBinaryString(dado);
            for (int i = aux.length(); i < qtdBytes; i++) {
                aux = "0" + aux;
            }
            // Prepending puts later elements at the front, so the reverse walk below visits
            // dados[0] first.
            valorCompleto = aux + valorCompleto;
        }
        String jsonRetorno = "";
        int cont = 1;
        for (int i = valorCompleto.length() - 1; i >= 0; i--) {
            jsonRetorno += "\"" + texto + (cont + inicio) + "\":" + (valorCompleto.charAt(i) == '1' ? "true" : "false");
            if (++cont <= valorCompleto.length()) {
                jsonRetorno += ", ";
            }
        }
        return jsonRetorno;
    }

    /**
     * Packs up to 64 flags into 8 bytes, least significant bit first. If dados[0] and dados[9] are
     * true, retorno[0] is 0x01 and retorno[1] is 0x02. Flags past 64 are ignored, and a shorter
     * array leaves the remaining bits at 0.
     */
    protected byte[] montarDadosBoolean(boolean[] dados) {
        byte[] retorno = new byte[8];
        int j = 0;

        for (int k = 0; k < 8; k++) {
            for (int ff = 0; ff < 8; ff++) {
                if (j < dados.length && dados[j++]) {
                    // For ff = 7 the compound assignment narrows to byte, so that byte becomes
                    // negative (-128 when no other bit is set).
                    retorno[k] |= 1 << ff; // Adiciona o bit
                }
            }
        }

        return retorno;
    }

    //region Temporary Passwords
    public String lerSenhasTemporarias() throws Exception {
        // Default for models without this feature, which always throws and names the model from
        // getNomeModelo(). The other methods of this shape behave the same way.
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerTempoExpirarSenhasTemporarias() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    protected String buildPasswordExpirationTimeData(int[] data) throws Exception {
        // Needs a non-null array of byte pairs, and an empty or odd-length array throws before
        // anything is built. Keys run tempo1, tempo2, ..., one per pair.
        if (data == null || data.length == 0 || data.length % 2 != 0) {
            throw new Exception("Invalid data on the method buildPasswordExpirationTimeData on the class " + this.getClass().getName());
        }
        int userIndex = 1;
        Map<String, Integer> expirationTimeMap = new HashMap<>();
        for (int byteIndex = 0; byteIndex < data.length; byteIndex += 2) {
            // Two bytes form a big-endian value and only its low 12 bits are kept. For example,
            // [0x12, 0x34] gives 0x1234 & 0x0FFF = 0x234 = 564.
            int number = (data[byteIndex] << 8 | data[byteIndex + 1]) & (0x0FFF);

            String mapKey = String.format("tempo%d", userIndex);
            expirationTimeMap.put(mapKey, number);
            userIndex++;
        }
        return this.generateStringJson.generateJsonKeyValue(expirationTimeMap);
    }

    public String lerMinutoCadastroSenhasTemporarias() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    //endregion

    //region PasswordsPgm
    public String lerSenhasPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    //endregion

    // region ExpanderPgmPanel
    public String lerTempoPgmExpansor() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerMensagemPersonalizada() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    // region Supervision
    public String lerTempoSupervisaoSmart() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerEventoPgmExpansor() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerModoLigacaoSensoresExpansorZonas() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public Boolean salvarPgmAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    // endregion

    // region ProgrammedPGMS
    public String lerDiasAtivacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerDiasDesativacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerHorariosAtivacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerHorariosDesativacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerDatasFeriadosPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    // endregion

    // region ProgrammedPGMS Options
    public String lerParticaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    // endregion

    public boolean salvarTempoSupervisaoSmart(int tempo) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonaEntradaLiga() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerDispositivosBarramentoAb() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerBloqueioCadastroFacilDispSf() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerPgmsUsuario() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarDispositivosBarramentoAb(Map<Integer, Boolean> map) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarBloqueioCadastroFacilDispSf(boolean valor) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonaEntradaLiga(int zona) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerPermissaoEntradaLiga() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarPermissaoEntradaLiga(boolean atv, boolean dtv) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    /**
     * Salva as configurações de permissão de entrada liga na EEPROM
     * do painel baseado num mapa de chaves e valores pré-definidos.
     *
     * @param dataMap O mapa contendo as configurações.
     * @return false se o mapa estiver vazio, senão o resultado da escrita na EEPROM.
     * @throws Exception Caso a leitura da EEPROM não retorne dados ou ocorra erro na comunicação.
     */
    protected boolean salvarPermissaoEntradaLiga(Map<String, Boolean> dataMap) throws Exception {
        // An empty map returns false without any read or write on the panel.
        if (dataMap == null || dataMap.isEmpty()) {
            return false;
        }

        // Read-modify-write of the single byte at 0x02AB, so bits other than the two below keep
        // their value on the panel.
        int[] response = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02AB, 1));

        if (response == null || response.length == 0) {
            throw new Exception("Invalid Value");
        }

        int data = response[0];
        if (dataMap.containsKey("ARM_INPUT_ALLOW_ARM")) {
            // Mask 2 is bit 1 and mask 4 is bit 2. A key absent from the map leaves its bit as
            // read.
            data = dataMap.get("ARM_INPUT_ALLOW_ARM") ? (data | 2) : (data & ~(2));
        }

        if (dataMap.containsKey("ARM_INPUT_ALLOW_DISARM")) {
            data = dataMap.get("ARM_INPUT_ALLOW_DISARM") ? (data | 4) : (data & ~(4));
        }

        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x02AB, new byte[]{(byte) data}));
    }

    public String lerZonaTipo() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasParticao() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonaTipo(int[] tipos) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasParticao(int[] particoes) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasStay(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasDesabilitarTamper(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasDesabilitarTamperDigital(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasTamperSf(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasDisparoCerca() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasToquePorteiro() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerBlocoPGM() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasDisparoCerca(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasToquePorteiro(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasPortaAberta(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarBlocoPGM(final boolean[][] blocos) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerOpcoesMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerServidoresMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerPortasMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    //endregion
}
