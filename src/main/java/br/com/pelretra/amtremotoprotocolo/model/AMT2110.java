/*
 * Talks to one alarm panel model over a shared ProtocoloConexao, turning raw int arrays from
 * status commands and EEPROM reads into hand-built JSON strings and writing zone settings back to
 * EEPROM. lerStatusCentral sends four requests: status, one EEPROM byte, bypass status and problem
 * status, plus a function-menu command. It decodes them by fixed byte offsets and bit positions.
 * The zone-group read and save methods pair up by EEPROM address; each read decodes four bytes
 * into 32 zone flags through traduzirZonas. The save-menu methods chain inherited save helpers,
 * and the order of their && and &= steps decides which writes still run after one fails.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMT2110 extends ModeloCentral {
    
    
    /**
     * Only stores the connection, receptor flag and firmware version; every later method sends its
     * commands through this.protocoloConexao, so it must be open before any read or save is
     * called.
     */
    public AMT2110(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao){
        this.id=7L;
        this.modelo=0x20;
        this.nomeModelo = "AMT 2110";
        
        this.protocoloConexao=protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }
    
    /**
     * Builds the status JSON by string concatenation in a fixed order: modelo, versaoFirmware,
     * particionada, particoes, zonas, problemas, the siren part, pgms, nivelFonte, nivelBateria
     * and the date fields. Each part reads fixed positions of the command responses, so a shorter
     * response ends in an ArrayIndexOutOfBoundsException rather than a partial JSON.
     */
    @Override
    public String lerStatusCentral() throws Exception {        
        
        //status
        int[] dados = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
        System.out.println("dados:" + Arrays.toString(dados));
        
        
        
        // Reads one byte at EEPROM address 675; only its bit 0 is used, both for the
        // "particionada" flag and to decide whether partitions 1 and 2 are listed.
        int[] retornoParticionamento = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));
        
        
        //byte de particionamento: bit 0 = central particionada
        
        
        String jsonRetorno="{";
        
        
        //modelo
        int indice = 0;
        // Status response layout as read here: [0] model, [1] firmware, [2] partition bits,
        // [3..10] zone open/triggered byte pairs, [16..19] source and battery voltage, [20..24]
        // hour, minute, day, month and year.
        int modeloCentral = dados[indice++];
        jsonRetorno=jsonRetorno + "\"modelo\":"+ modeloCentral+", ";
        
        //versão do firmware
        String versao = Integer.toHexString(dados[indice++]); //converte para hexadecimal
        // The firmware byte is shown as two hex digits, so it must be at least 0x10. For example
        // 0x21 gives "21", then "2.1", and with the appended "0" the JSON holds "2.10".
        versao = versao.substring(0, 1) + "."  +
        versao.substring(1, 2);
        jsonRetorno=jsonRetorno + "\"versaoFirmware\":\""+ versao + "0\" ";
        
        //indica se a central está particionada
        jsonRetorno=jsonRetorno + ", \"particionada\":"+ ((retornoParticionamento[0] & (1<< 0)) != 0) + " ";
        
        //status das particoes
        jsonRetorno=jsonRetorno + ",\"particoes\":[";
        //particao A
        jsonRetorno=jsonRetorno + "{\"id\": 0,\"ativada\":"+(dados[2] == 0x03)+"}";
        // Partition 0 counts as armed only when dados[2] is exactly 0x03. When partitioned, ids 1
        // and 2 come from bits 0 and 1 of that byte. For example 0x01 gives id 0 false, id 1 true,
        // id 2 false.
        if((retornoParticionamento[0] & (1<< 0)) != 0){
            int indiceParticao=1;
            for(int k=0;k < 2; k++)
                jsonRetorno=jsonRetorno + ",{\"id\":"+(indiceParticao++)+",\"ativada\":"+((dados[2] & (1 << k )) != 0) +"}";
        }
        jsonRetorno=jsonRetorno + "]";
        
        
        
        
        //status de zonas abertas
        int zona =0;
        // 32 slots each, filled four bytes at a time with eight zones per byte; index 0 is zone 1.
        Boolean zonasAbertas[] = new Boolean[32];
        Boolean zonasDisparadas[] = new Boolean[32];
        Boolean zonasByPass[] = new Boolean[32];
        // indice is 2 here, so this skips the partition byte and the zone loop starts at dados[3].
        indice++;
        int indiceZona = 1;
        Boolean zonasUser = true;
        // Open and triggered bytes are interleaved. Open is dados[3], [5], [7], [9] and triggered
        // is dados[4], [6], [8], [10], each pair covering the next eight zones.
        for(int j=0; j < 4; j++){
            int aux = dados[indice++];
            int auxZonaDisparada = dados[indice++];
            
            String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
            String zonasAbertasString = Integer.toBinaryString(aux);
            
            // Left-pads to eight binary digits so charAt(7) is always bit 0. This assumes each
            // byte is 0..255; a larger value would give more than eight digits and shift the
            // mapping.
            for(int k=zonasAbertasString.length(); k< 8;k++)
                    zonasAbertasString = "0" + zonasAbertasString;
            
            for(int k=zonasDisparadasString.length(); k< 8;k++)
                zonasDisparadasString = "0" + zonasDisparadasString;
            
            // Walks from the rightmost digit, so bit 0 becomes the lowest zone. For example aux
            // 0x05 gives "00000101": zone 1 open, zone 2 closed, zone 3 open.
            for(int k=7; k >= 0;k--){
                zonasAbertas[zona] = zonasAbertasString.charAt(k) == '1';
                zonasDisparadas[zona] = zonasDisparadasString.charAt(k) == '1';
                zona++;
            }
            
        }
        
      
        
        //status de zonas em bypass
        int[] dadosStatusByPass = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());
        System.out.println("dados:" + Arrays.toString(dadosStatusByPass));
        // zona is reset so the bypass flags fill the same 32 slots. The bypass response is read
        // from its bytes 0..3 with the same bit order.
        zona =0;
        for(int j=0; j < 4; j++){
            int aux = dadosStatusByPass[j];
            String zonasByPassString = Integer.toBinaryString(aux);
            for(int k=zonasByPassString.length(); k< 8;k++)
                zonasByPassString = "0" + zonasByPassString;
            
            for(int k=7; k >= 0;k--)
                zonasByPass[zona++] = zonasByPassString.charAt(k) == '1';
        }
        
        
        jsonRetorno=jsonRetorno + ",\"zonas\":[";
        // Only the first entry omits the leading comma, tracked through indiceZona starting at 1.
        // Each zone object joins the open, triggered and bypass arrays at the same index.
        for(int k=0;k < 32; k++, indice++)
            jsonRetorno=jsonRetorno + (indiceZona == 1 ? "{": ",{") + "\"id\":"+(indiceZona++)+",\"aberta\":"+zonasAbertas[k]+",\"disparada\":"+zonasDisparadas[k]+",\"bypass\":"+zonasByPass[k]+",\"user\":"+zonasUser+"}";
        jsonRetorno=jsonRetorno + "],";
        
        
        //status de problemas
        int[] dadosStatusProblemaCentral = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());
        System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));
        // Every flag after the first is written with a leading comma. If the power-failure flag
        // (byte 0, bit 0) is absent, the array starts with "[,", which the replace after the
        // closing bracket removes.
        jsonRetorno=jsonRetorno + "\"problemas\":[";
        if((dadosStatusProblemaCentral[0] & (1 << 0)) != 0 )
            jsonRetorno=jsonRetorno + " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
        if((dadosStatusProblemaCentral[0] & (1 << 1)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";
        if((dadosStatusProblemaCentral[0] & (1 << 2)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
        if((dadosStatusProblemaCentral[0] & (1 << 3)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
        if((dadosStatusProblemaCentral[0] & (1 << 4)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";
            
        // Byte 1 holds eight communication flags: bits 0..3 for keypads 1..4 and bits 4..7 for
        // receivers 1..4.
        if((dadosStatusProblemaCentral[1] & (1 << 0)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1\"";
        if((dadosStatusProblemaCentral[1] & (1 << 1)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_2\"";
        if((dadosStatusProblemaCentral[1] & (1 << 2)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3\"";
        if((dadosStatusProblemaCentral[1] & (1 << 3)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_4\"";
        if((dadosStatusProblemaCentral[1] & (1 << 4)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_1\"";
        if((dadosStatusProblemaCentral[1] & (1 << 5)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_2\"";
        if((dadosStatusProblemaCentral[1] & (1 << 6)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_3\"";
        if((dadosStatusProblemaCentral[1] & (1 << 7)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_4\"";
        
        // Only the upper four bits of byte 3 are read, as keypad tamper 1..4.
        if((dadosStatusProblemaCentral[3] & (1 << 4)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1\"";
        if((dadosStatusProblemaCentral[3] & (1 << 5)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2\"";
        if((dadosStatusProblemaCentral[3] & (1 << 6)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3\"";
        if((dadosStatusProblemaCentral[3] & (1 << 7)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4\"";
        
        if((dadosStatusProblemaCentral[4] & (1 << 0)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE\"";
        if((dadosStatusProblemaCentral[4] & (1 << 1)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE\"";
        if((dadosStatusProblemaCentral[4] & (1 << 2)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA\"";
        if((dadosStatusProblemaCentral[4] & (1 << 3)) != 0 )
            jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO\"";
        
            
        
        // Six bytes (5..10) give 48 sensor battery flags numbered from 17. Byte 5 bit 0 is sensor
        // 17 and byte 10 bit 7 is sensor 64, since indice advances on every bit whether it is set
        // or not.
        indice = 17;
        for(int j=5;j < 11;j++)
            for(int k=0; k<8; k++,indice++ )
                if((dadosStatusProblemaCentral[j] & (1 << k)) != 0 )
                    jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + indice +"\"";
            
        // Bytes 11 and 12 give tamper flags for zones 1..16; byte 11 bit 0 is zone 1.
        indice = 1;
        for(int j=11;j < 13;j++)
            for(int k=0; k<8; k++,indice++ )                
                if((dadosStatusProblemaCentral[j] & (1 << k)) != 0 )
                    jsonRetorno=jsonRetorno + ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice +"\"";
        
        // Bytes 13 and 14 give short-circuit flags for zones 1..16, numbered the same way as the
        // tamper flags.
        indice = 1;
        for(int j=13;j < 15;j++)
            for(int k=0; k<8; k++,indice++ )                
                if((dadosStatusProblemaCentral[j] & (1 << k)) != 0 )
                    jsonRetorno=jsonRetorno + ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice +"\"";
        
        jsonRetorno=jsonRetorno + "],";
        // Removes the "[," left when the first printed problem is not the power failure. It acts
        // on the whole string so far, but the earlier arrays never produce that pair.
        jsonRetorno =jsonRetorno.replace("[,", "[");
        
        // The same function-menu response feeds both the inherited siren status fragment and the
        // two PGM flags below.
        int[] dadosMenuFuncoes = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(16));
        
        //retorna status da sirene
        jsonRetorno=jsonRetorno + jsonSirenStatus(dadosMenuFuncoes);
        
        //2 PGMs: bits 6 e 5 do primeiro byte do menu de funcoes
        
        int offset = 6;
        int posicao = 0;
        Boolean pgmsAtivas[] = new Boolean[19];
        // Counts down from bit 6 to bit 5, so bit 6 is PGM 1 and bit 5 is PGM 2; only the first
        // two array slots are filled and read.
        for(int ii=offset;ii >=5; ii--)
            pgmsAtivas[posicao++] = ((dadosMenuFuncoes[0] & (1 << ii)) != 0 );
        
        jsonRetorno=jsonRetorno + "\"pgms\":[";
        int indicePGM = 1;
        for(int k=0;k < 2; k++, indice++)
            jsonRetorno=jsonRetorno + (indicePGM==1  ? "{" : ",{") + "\"id\":"+(indicePGM++)+",\"acionada\":"+pgmsAtivas[k]+"}";
        jsonRetorno=jsonRetorno + "],";
        
        jsonRetorno =jsonRetorno.replace("[,", "[");
                
        //nivel da fonte e da bateria e data da central
        
        indice = 16;
        //Tensão da fonte
        int coeficiente = 0x43;
        // indice jumps to the fixed offset 16 whatever came before. The voltage is (high*256 +
        // low)/67. For example high 0x03 and low 0x20 give 800/67, about 11.94.
        int tensaoFonteHighByte = dados[indice++];
        int tensaoFonteLowByte = dados[indice++];

        float sourceAux = ((tensaoFonteHighByte * 0x100) + tensaoFonteLowByte);
        sourceAux = sourceAux / coeficiente;
        jsonRetorno = jsonRetorno +  "\"nivelFonte\":"+sourceAux+", ";
        
        //tensão da bateria
        int tensaoBateriaHigh = dados[indice++];
        int tensaoBateriaLow = dados[indice++];
        // Battery voltage uses dados[18..19] with the same 67 divisor.
        float bateriaAux = (tensaoBateriaHigh * 0x100) + tensaoBateriaLow;
        bateriaAux = bateriaAux / coeficiente;
        
        jsonRetorno = jsonRetorno +  "\"nivelBateria\":"+bateriaAux+", ";
        //Data
        String hora = String.format("%02d",dados[indice++]);
        // %02d pads single-digit values, so hour 9 and minute 5 become "09:05:00". Seconds are
        // always ":00" because the response has no seconds byte.
        String minuto = String.format("%02d",dados[indice++]);
        String horario = hora + ":" + minuto + ":00";
        
        String dia = String.format("%02d",dados[indice++]);
        String mes = String.format("%02d",dados[indice++]);
        int ano = dados[indice++];
        // The panel sends a two-digit year, so a year byte N becomes 2000+N.
        ano = ano + 2000;
        String data = dia + "/" + mes + "/" + ano;
        
        // dataCentral is "dd/MM/yyyy HH:mm:00". The separate dia, mes, ano and hora fields repeat
        // the same values as strings.
        jsonRetorno = jsonRetorno + "\"dataCentral\":\"" + (data + " " + horario) + "\"";
        jsonRetorno = jsonRetorno + ",\"dia\":\"" + dia + "\"";
        jsonRetorno = jsonRetorno + ",\"mes\":\"" + mes + "\"";
        jsonRetorno = jsonRetorno + ",\"ano\":\"" + ano + "\"";
        jsonRetorno = jsonRetorno + ",\"hora\":\"" + horario + "\"";
        
        if(modeloCentral == 0x41){
            //pegar o status da pgm 411
            int statusPgm411 = dados[indice++];
            
            //pegar o status da sirene do 411
            int i = dados[indice++];
            
        }
        //fecha o json
        jsonRetorno += "}";
        // The result is not checked as JSON; it is valid only while every earlier fragment keeps
        // its commas and brackets balanced.
        return jsonRetorno;
    }

    /**
     * Each zone-group read fetches four EEPROM bytes (32 zones) at its group address. The groups
     * sit eight bytes apart from 0x100 to 0x170, and each one is decoded by traduzirZonas.
     */
    @Override
    public String lerZonasParticaoA() throws Exception {
        
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x100,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasParticaoB() throws Exception {
        // Partition B starts eight bytes after partition A's 0x100, the same spacing used by the
        // other groups.
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x108,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasRapidas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x120,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasInteligentes() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x128,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasSilenciosas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x130,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasNA() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x138,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasAtivas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x140,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasTemporizadas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x148,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasSeguidoras() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x150,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonas24Horas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x158,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasPanico() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x160,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasEmergenciaMedica() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x168,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasIncendio() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x170,4));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasFuncaoChime() throws Exception {
        // The chime group is outside the 0x100..0x170 range, at 0x211. Its save counterpart writes
        // to the same address.
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x211,4));
        return traduzirZonas(dados);
    }
    
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        // LinkedHashMap keeps insertion order, so callers iterate inactivity time, schedule and
        // partitions in that order.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap();
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, this.lerTempoAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, this.lerHorarioAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, this.lerConfigGerais());
        return resultado;   
    }

    @Override
    public boolean salvarZonasParticaoA(boolean[] zonas) throws Exception {
        // Every zone-group save requires exactly 32 flags and writes montarDadosBoolean's output
        // at the same address its read method uses.
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x100, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasParticaoB(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x108, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasRapidas(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x120, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasInteligentes(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x128, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x130, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasNA(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x138, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasAtivas(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x140, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasTemporizadas(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x148, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasSeguidoras(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x150, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasPanico(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x160, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonas24Horas(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x158, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasEmergenciaMedica(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x168, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x170, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if(zonas.length != 32)
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        
        // Arrays.copyOf forces the chime write to exactly four bytes, truncating or zero-padding
        // whatever montarDadosBoolean returns.
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x211, Arrays.copyOf(montarDadosBoolean(zonas), 4)));
    }
    
    @Override
    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {
        int tamanho = 16;
        
        // Zones are 1-based, from 1 to 32; the value is used directly in the address formula
        // below.
        if(zona < 1 || zona > 32)
            throw new Exception(
                String.format(
                    "O %s informado deve estar entre %d e %d", 
                    "parâmetro zona", 
                    1,
                    32
                )
            );
        
        // Names longer than 16 characters are rejected. An empty name passes and writes 16 zero
        // bytes, clearing the slot, and a null name fails with a NullPointerException here.
        if(nome.length() > 0){
            if(nome.length() > tamanho)
                throw new Exception(
                    String.format(            
                      "O valor informado deve conter até %d caracteres", 
                      tamanho
                     )
                );
        } 
        else if(nome.length() < 0)
            throw new Exception(
                    String.format(
                        "O valor informado deve conter até %d caracteres", 
                        tamanho
                    )
                );
        
       
        int i=0;
        byte[] dados = new byte[tamanho];
        
        // The (byte) cast keeps only the low eight bits of each char. Any remainder of the 16-byte
        // slot is filled with 0x00.
        for(i=0;i < nome.length();i++)
            dados[i] = (byte) nome.charAt(i);
        
        for(;i <tamanho;i++)
            dados[i] = (byte) 0x00;
        
        int endereco = 0x800;
        
        // Each zone owns a 16-byte slot from 0x800. For example zone 3 gives 0x800 + 16*2 = 0x820.
        endereco = endereco + (tamanho * (zona - 1)) ;
        
        
        return this.protocoloConexao.enviarWriteEEPROM(
            Protocolo.montarComandoWriteEEPROM(
                endereco, 
                dados
            )
        );
    }
    
     /**
      * Turns bytes into "zonaN" flags. Each byte is padded to eight binary digits and prepended,
      * so the last byte ends up leftmost. Reading from the right end then makes byte 0 bit 0
      * zona1.
      */
     @Override
    protected String traduzirZonas(int[] dados) {
        String jsonRetorno="{";
        String valorCompleto = "";
        
        for(int dado: dados){
            String aux = Integer.toBinaryString(dado);
            
            for(int i=aux.length(); i < 8;i++,aux="0" + aux);
            
            // Prepending is what puts byte 0 at the right end. For example {0x01, 0x80, 0, 0}
            // gives zona1 true and zona16 true.
            valorCompleto = aux + valorCompleto;
        }
        
        
        int cont = 1;
        for(int i=valorCompleto.length()-1; i>=0;i--){
            jsonRetorno = jsonRetorno + "\"zona"+(cont)+"\":"+(valorCompleto.charAt(i) == '1' ? "true" : "false" );
            // The separator rule is fixed at 32 entries, so the output is well formed only for
            // four input bytes.
            if(++cont < 33)jsonRetorno = jsonRetorno + ", ";
        }           
            
        jsonRetorno = jsonRetorno  + "}";
        return jsonRetorno;
    }
    
   
   
   @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object>valores,boolean isInglishLanguage) throws Exception {
        // The order is inactivity time, then partitions if present, then the schedule. && skips
        // the schedule write once resultado is false.
        Boolean resultado = true;
        //salvar o tempo de auto ativacao por inatividade
        resultado = resultado && salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        
        
        // &= always evaluates its right side, so the partition save still runs after a failed time
        // save, and its failure clears resultado.
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES))
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
                
        //salvar o horario de auto ativacao
        String[] horarioAutoAtivacao = ((String)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
        // The schedule must be "H:M". For example "07:30" gives hour 7 and minute 30; a value
        // without ":" throws ArrayIndexOutOfBoundsException and non-digits throw
        // NumberFormatException.
        int hora = Integer.parseInt(horarioAutoAtivacao[0]);
        int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
        resultado = resultado && salvarHorarioAutoAtivacao(hora,minuto);
        
        return resultado;
    }
    
    
    /**
     * Este metodo tem como tarefa salvar as abas de configurações gerais
     * @param valores valores a salvar
     * @return true se o salvamento foi bem sucedido
     */
    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception{
        // Each config group is written only when its key is present, so an empty map returns true
        // with no writes. Because of &&, the first failed group stops all later writes.
        boolean resultado = true;
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL1)){
            Map<Integer, Boolean> config1 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL1);
            resultado = resultado && this.salvarConfigGeral1(config1);
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)){
            Map<Integer, Boolean> config2 = (Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
            resultado = resultado && this.salvarConfigGeral2(config2);
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7)){
            Map<Integer, Boolean> config7 = (Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);
            resultado = resultado && this.salvarConfigGeral7(config7);
        }
        return resultado;
    }
    
    
    /***
     * Método de tarefa de salvar a aba geral de auto ativação por inatividade e horario 
     * @param valores parametros a salvar
     * @return true em caso de sucesso
     * @throws Exception em caso de erro
     */
    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception{
        // Same steps as salvarMenuAutoAtvDtvProgramada but in a different order: partitions, then
        // schedule, then inactivity time. A failed schedule save therefore also skips the time
        // save.
        Boolean resultado = true;
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES))
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
                
        //salvar o horario de auto ativacao
        String[] horarioAutoAtivacao = ((String)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
        int hora = Integer.parseInt(horarioAutoAtivacao[0]);
        int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
        resultado = resultado && salvarHorarioAutoAtivacao(hora,minuto);
        //salvar o tempo de auto ativacao por inatividade
        resultado = resultado && salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        
        return resultado;
    }
}
