package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel model whose writes send a byte payload with a command number through
 * enviarComandoEscrita8000. Every write here is checked by verificarResposta against the same
 * value, 61694.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService{
    public boolean toSaveEventsPushSelected(boolean[] events) throws Exception
    {       
        byte[] data = new byte[7];
        // The first payload byte is always 0xff.
        data[0] = (byte) 0xff;
        int eventIndex = 0;
        // Flags are packed least significant bit first, so events[0] is bit 0 of data[1]. For
        // example, events[0] and events[7] both true give 0x81. The array needs at least 41
        // entries or this throws.
        data[1] = (byte) (
                ((events[7] ? 1:0) << 7)|
                ((events[6] ? 1:0) << 6)|
                ((events[5] ? 1:0) << 5)|
                ((events[4] ? 1:0) << 4)|
                ((events[3] ? 1:0) << 3)|
                ((events[2] ? 1:0) << 2)|
                ((events[1] ? 1:0) << 1)|
                ((events[0] ? 1:0) << 0));
        // Bit 3 of this byte is always cleared, so events[11] to events[14] land one bit higher
        // than their index would suggest. events[11] goes to bit 4.
        data[2] = (byte) (
                ((events[14] ? 1:0) << 7)|
                ((events[13] ? 1:0) << 6)|
                ((events[12] ? 1:0) << 5)|
                ((events[11] ? 1:0) << 4)|
                ((0) << 3)|
                ((events[10] ? 1:0) << 2)|
                ((events[9] ? 1:0) << 1)|
                ((events[8] ? 1:0) << 0)
        );

        // From here the mapping is contiguous again: events[15 + n] goes to bit n.
        data[3] = (byte) (
                ((events[22] ? 1:0) << 7)|
                ((events[21] ? 1:0) << 6)|
                ((events[20] ? 1:0) << 5)|
                ((events[19] ? 1:0) << 4)|
                ((events[18] ? 1:0) << 3)|
                ((events[17] ? 1:0) << 2)|
                ((events[16] ? 1:0) << 1)|
                ((events[15] ? 1:0) << 0)
        );
        data[4] = (byte) (
                ((events[30] ? 1:0) << 7)|
                ((events[29] ? 1:0) << 6)|
                ((events[28] ? 1:0) << 5)|
                ((events[27] ? 1:0) << 4)|
                ((events[26] ? 1:0) << 3)|
                ((events[25] ? 1:0) << 2)|
                ((events[24] ? 1:0) << 1)|
                ((events[23] ? 1:0) << 0)
        );
        data[5] = (byte) (
                ((events[38] ? 1:0) << 7)|
                ((events[37] ? 1:0) << 6)|
                ((events[36] ? 1:0) << 5)|
                ((events[35] ? 1:0) << 4)|
                ((events[34] ? 1:0) << 3)|
                ((events[33] ? 1:0) << 2)|
                ((events[32] ? 1:0) << 1)|
                ((events[31] ? 1:0) << 0)
        );
        // Only the two low bits carry flags (events[39] and events[40]). The upper six bits are
        // always zero.
        data[6] = (byte) (
                ((events[40] ? 1:0) << 1)|
                ((events[39] ? 1:0) << 0)
        );
        int [] dados  = protocoloConexao.enviarComandoEscrita8000(data,10528);
        return ProtocoloAMT8000.verificarResposta(dados,61694); 
    }
    
    //Habilita/desabilita o "Bypass de Zonas"
    @Override
    public boolean bypassZonas(int[] data) throws Exception{
        byte[] dados = new byte[data.length];
        for (int i = 0; i < data.length; i++) 
        {
            // Each value is narrowed to its low 8 bits, so 255 and -1 both go out as 0xFF and 256
            // goes out as 0x00.
            dados[i] = (byte) data[i];
        }
        int [] answer  = protocoloConexao.enviarComandoEscrita8000(dados,16415);
        return ProtocoloAMT8000.verificarResposta(answer,61694); 
        
    }
    
    //Habilita/desabilita o "Stay nas partições"
    public boolean stayParticoes(byte[] data) throws Exception{
        int [] dados  = protocoloConexao.enviarComandoEscrita8000(data,16414);
        return ProtocoloAMT8000.verificarResposta(dados,61694); 
    }
    
    //Escreve o CID de abertura de todas as zonas físicas
    @Override
    public boolean salvarEventosContactIdAberturaZona(String[] eventos) throws Exception {
        int offset = 0;
        // The payload is one leading 0xff byte plus 64 codes of two bytes each: 1 + 64*2 = 129.
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            // Every '0' digit is turned into 'A' before the code is parsed as hex, so zeros go out
            // as 0xA nibbles. For example, "602" becomes "6A2", then 0x06A2, which is sent as
            // 0x06, 0xA2. Padding to four digits adds real zero nibbles in front. A null entry or
            // non-hex text throws. So does a code longer than four hex digits, because it no
            // longer fits two bytes.
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10657);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Salva o CID de restauração de todas as zonas físicas
    @Override
    public boolean salvarEventosContactIdRestauracaoZona(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10513);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Escreve o CID de todas as zonas físicas com tamper
    @Override
    public boolean salvarEventosContactIdAberturaTamperZona(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10658);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Salva o CID de todas as zonas físicas com restauracao do tamper
    @Override
    public boolean salvarEventosContactIdRestauracaoTamperZona(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10514);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }
    
    //Escreve o CID de desativação do alarme
    @Override
    public boolean salvarEventosContactIdDesativarAlarme(String[] eventos) throws Exception {
        int offset = 0;
        // Same encoding as the zone codes but with 100 entries: 1 + 100*2 = 201 bytes.
        byte[] data = new byte[201];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 100; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10659);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Salva o CID de ativação do alarme
    @Override
    public boolean salvarEventosContactIdAtivarAlarme(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[201];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 100; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10515);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }
    
    /**
     * Each map entry becomes three bytes: the key's low byte, then the two-byte code encoded as in
     * the zone methods. There is no leading 0xff here. Bytes follow the map's iteration order, and
     * an empty map sends an empty payload.
     */
    public boolean salvarEventosContactIdAberturaSistema(Map<Integer, String> map) throws Exception {
        int offset=0;
        byte[] data = new byte[map.size()*3];
        for(Map.Entry<Integer, String> eventos : map.entrySet())
        {
            String evento = eventos.getValue();
            // Keys above 255 wrap, because byteValue keeps only the low 8 bits.
            data[offset++]=eventos.getKey().byteValue();
            String id = String.format("%04X",Integer.parseInt(evento.replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < id.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(id.substring(k, k+2),16);
            }
        }
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10660);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public boolean salvarEventosContactIdRestauracaoSistema(Map<Integer, String> map) throws Exception {
        int offset=0;
        byte[] data = new byte[map.size()*3];
        for(Map.Entry<Integer, String> eventos : map.entrySet())
        {
            String evento = eventos.getValue();
            data[offset++]=eventos.getKey().byteValue();
            String id = String.format("%04X",Integer.parseInt(evento.replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < id.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(id.substring(k, k+2),16);
            }
        }
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10516);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }
    
    @Override
    public String readEventPicture(int eventIndex, int pictureIndex) throws Exception {
        return lerFotoEvento(eventIndex, pictureIndex);
    }

    /**
     * Reads a picture one fragment at a time and returns the concatenated bytes as Base64. If the
     * first reply is shorter than 6 values, it returns "erro:" followed by that reply's first
     * value instead. Callers must check for that prefix before decoding.
     */
    public String lerFotoEvento(int idEvento, int idFoto) throws Exception {
        List<byte[]> fragmentoList = new ArrayList<>();
        byte[] data = new byte[4];
        int offset = 0;
        // Fragment numbering starts at 1.
        int fragmento = 0x01;
        
        // The request is four bytes: the event index big-endian in two bytes, the picture index's
        // low byte, and the fragment number. For example, idEvento 300 is sent as 0x01, 0x2C.
        data[offset++] = (byte)(idEvento >> 8);
        data[offset++] = (byte)(idEvento);
        data[offset++] = (byte)(idFoto);
        data[offset++] = (byte)(fragmento);
        
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data,2992);
        if (dados.length>= 6) {
            // The sixth header value gives the fragment count. If it is 0 or 1, only the first
            // fragment is returned.
            int totalFragmentos = dados[5];
            // The picture data starts after the 6-value header.
            byte[] frag = new byte[dados.length - 6];
            for(int i = 0 ; i < frag.length; i++)
                    frag[i] = (byte) dados[i+6];
            fragmentoList.add(frag);
            fragmento ++;
            // Fragments are requested in ascending order and kept in that order. Concatenation
            // depends on this order to rebuild the image.
            while (fragmento <=totalFragmentos) {
                data = new byte[4];
                offset = 0;
                data[offset++] = (byte)(idEvento >> 8);
                data[offset++] = (byte)(idEvento);
                data[offset++] = (byte)(idFoto);
                data[offset++] = (byte)(fragmento);
                
                dados = protocoloConexao.enviarComandoLeitura8000(data,2992);
                frag = new byte[dados.length - 6]; // cabeçalho de 6 bytes antes dos dados da foto
                for(int i = 0 ; i < frag.length; i++)
                    frag[i] = (byte) dados[i+6];
                fragmentoList.add(frag);
                fragmento ++;
            }
        } else {
            System.out.println("dados.length menor do que 6 -> " + dados.length);
            return "erro:" + dados[0];
        }
        // The total size is summed first so the final array is allocated once and every fragment
        // is copied into place.
        int tamanho = 0;
        for(byte[] aux : fragmentoList)
        {   
            tamanho += aux.length;
        }
        
        byte [] fragFinal = new byte [tamanho];
        int posInicial = 0;
        
        for (byte[] aux : fragmentoList) {
            System.arraycopy(aux, 0, fragFinal, posInicial, aux.length);
            posInicial += aux.length;
        }
        
        String base64Image = Base64.getEncoder().encodeToString(fragFinal);
        return base64Image;
    }
    
   @Override
    public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception {
        // LinkedHashMap keeps the entries in the order they are read below. Each read is a
        // separate request, and an exception from any of them aborts the whole menu.
        Map<Tag.TagsLeitura,String> resultado = new LinkedHashMap <>();
        
        resultado.put(Tag.TagsLeitura.MENSAGENS_NOMES_PGM, lerMensagemPGM());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM, lerModoOperacaoPgmAmt8000());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, lerDiasAtivacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, lerDiasDesativacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, lerHorariosAtivacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, lerHorariosDesativacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_FERIADOS, lerDatasFeriadosPgm());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_PARTICAO, lerParticaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_TEMPO_LIGADA, lerTempoLigadaPgm());

        return resultado;
    }
    
    //Função que faz a leitura do menu Gerais, conforme constante definido na classe Tags
     @Override
     public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {
         Map<Tag.TagsLeitura,String> resultado = new LinkedHashMap<>();
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL,lerConfigGerais());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA,lerConfigTempoEntrada());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA,lerConfigTempoSaida());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE,lerConfigTempoSirene());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL,lerConfigIdiomaCentral());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_BLOQUEIOS,lerConfigBloqueios());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_PANICO,lerConfigPanico());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TECLA_PANICO,lerConfigTeclaPanico());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_FALHAS_GERAM_DISPARO,lerConfigFalhasGeramDisparo());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_SENSORES,lerConfigSensores());
         resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO,lerOpcoesMonitoramento());
         return resultado;
     }
     
     //1 -> Olha se ele vai tentar salvar config gerias
     //2 -> Se for, salva
     @Override
     public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Each save runs only if its key is present. With no known keys the method returns true
        // and writes nothing. Because && short-circuits, once a save returns false the later saves
        // are not sent at all.
        boolean resultado = true;
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL))
        {
            // The value must already be the expected type. A different type throws
            // ClassCastException here or at the first use of its contents.
            Map<Integer, Boolean> configGerais = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL);
            resultado = resultado && salvarConfigGerais(configGerais);
        }
             
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO))
        {
            resultado = resultado &&
                    salvarBipEntradaSaida((Boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL))
        {
            resultado = resultado && 
                    salvarIdiomaCentra((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_PANICO))
        {
            Map<Integer, Boolean> configPanico = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_PANICO);
            resultado = resultado && salvarConfigPanico(configPanico);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIOS))
        {
            Map<Integer, Boolean> configBloqueios = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIOS);
            resultado = resultado && SalvarFlagsConfigBloqueios(configBloqueios);
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO))
        {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            resultado = resultado && salvarConfigFalhasGeramDisparo(configFalhas);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TECLA_PANICO))
        {   
            resultado = resultado &&
                    salvarConfigTeclaPanico((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TECLA_PANICO));
        }
        
        // This tab also writes the panic configuration, using the same key as
        // salvarAbaConfigGeraisGeral.
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_PANICO))
        {
            Map<Integer, Boolean> configPanico = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_PANICO);
            resultado = resultado && salvarConfigPanico(configPanico);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO))
        {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            resultado = resultado && salvarConfigFalhasGeramDisparo(configFalhas);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaSensoresGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
         boolean resultado = true;
         
         if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_SENSORES))
         {
            Map<Integer,Boolean> configSensores = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_SENSORES);
            resultado = resultado && salvarConfigSensores(configSensores);
         }
         
         return resultado;
     }
     
    @Override
    public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        
        // The order is siren time, exit time, then entry time. A failure stops the remaining
        // writes.
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE))
        {
            resultado = resultado && 
                    salvarConfigTempoSirene((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }

        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA))
        {
            resultado = resultado && 
                    salvarConfigTempoSaida((Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA));
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA))
        {
            resultado = resultado &&
                    salvarConfigTempoEntrada((Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA));
        }
         
        return resultado;
    }
    
    /* Função que faz a leitura de todas as telas referente a aba Usuários.
      conforme constante definido no arquivo Tags. */
    @Override
    public Map<Tag.TagsLeitura,String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
        Map<Tag.TagsLeitura,String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO,lerSenhasUsuario());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PARTICAO,lerSenhaParticao());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS,lerMensagensUsuarios());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA,lerSenhasSomenteAtiva());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS,lerSenhasBypass());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_ARME_STAY,lerSenhasArmeStay());
        
        return resultado;
    }

    @Override
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        // The base class saves the common user data first. When only passwords are requested,
        // nothing else is written.
        boolean success = super.saveUserMenu(data, saveOnlyPasswords);
        
        if(saveOnlyPasswords)
            return success;
        
        // &= does not short-circuit, so the arm-stay permission is still written when the base
        // save failed. The result is true only if both succeeded.
        if(data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_ARME_STAY))
            success &= saveArmStayPermission((Map) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_ARME_STAY));
        
        return success;
    }
    
}
