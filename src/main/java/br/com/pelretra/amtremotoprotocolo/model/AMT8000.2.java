package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.Map;

/**
 * Readers send one request byte and an address, then build JSON text by hand from the int reply,
 * taking the payload from index 1 on. Savers mostly read one byte, change only the requested bits,
 * write it to the read address minus 0x1000 and check the reply against 0xF0FE.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService{


  public String lerConfigTempoEntrada() throws Exception {//read entry time config
  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    // The key number equals the reply index, so a 5-element reply yields tempo1 to tempo4. The
    // reply must hold at least two elements.
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3420);
    String resposta = "{";
    resposta += "\"tempo1\":"+dados[1];
    for(int i=2;i<dados.length;i++)
      resposta += ", \"tempo" + i + "\":"+dados[i];
    resposta += "}";
  	return resposta;
  }

  public String lerConfigTempoSaida() throws Exception {//read exit time config
  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3440);
    String resposta = "{";
    resposta += "\"tempo1\":"+dados[1];
    for(int i=2;i<dados.length;i++)
      resposta += ", \"tempo" + i + "\":"+dados[i];
    resposta += "}";
  	return resposta;
  }
  	
  	@Override
  	public String lerSenhasUsuario() throws Exception { //read user passwords
  		
  		String resposta="{";
      int j;
      int shift = 0;
      byte[] data2 = null;
      for(int i=0;i<4;i++){
        // Four requests of 25 consecutive indices (0-24, 25-49, 50-74, 75-99) cover 100 passwords.
        byte[] data = new byte[25];
        for(j=0;j<data.length;j++)
          data[j] = (byte)(j+shift);

          int[] dados2 = protocoloConexao.enviarComandoLeitura8000(data2, 0x701);
          // t picks which character of the binary string is tested. toBinaryString drops leading
          // zeros, so for 0x30 ("110000") index 4 is tested ('0'), while any value of 4 digits or
          // fewer tests index 0, which is '1' unless the value is 0.
          String v = Integer.toBinaryString(dados2[1]);
          int t = 0;
          if (v.length() > 4) {
            t = 4;
          }
          int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x32A0);

          shift += 25;
          int aux = 0;
          // Each entry takes four ints: an index x, then three digits rendered in hex. A digit of
          // 0xA becomes "a", which is decoded to '0', so "1a3" yields "103".
          for(j=0;j<data.length;j++){
            int x = dados[aux++];
            String s = Integer.toHexString(dados[aux++]);
            s += Integer.toHexString(dados[aux++]);
            s += Integer.toHexString(dados[aux++]);
            
            if(Integer.toBinaryString(dados2[1]).charAt(t) == '1') {
              // With the flag set, "000" ends up as an empty string.
              if(s.equals("000")) {
                s = s.replaceAll("0", "").replace("a", "0");
              } else {
                s = s.replaceAll("a", "0");
                // A result shorter than 6 characters that ends in '0' gets one more '0' appended.
                if(s.length() < 6 && s.charAt(s.length()-1) == '0') {
                  s +="0";
                }
              }
            }else {
              // With the flag clear, plain zeros are dropped before 'a' becomes '0', so a zero
              // digit marks an unused position.
              s = s.replaceAll("0", "").replace("a", "0");
            }
            
            
            resposta += "\"";
            resposta += "senha"+x+"\":";
            resposta += "\"";
            resposta += s;
            resposta += "\"";

            // The separator is left out only after index 99, so valid JSON depends on the last
            // entry of the last reply being 99.
            if(x<99)
              resposta += ", ";
          }
      }
  		
  		resposta += "}";
  		return resposta;
  	}

  public String lerSenhaParticao() throws Exception { //read password partition
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3210);
    int aux1 = 1;
    String resposta = "[";
    // There are 96 users with two bytes each, 16 partitions per user, read from dados[1] through
    // dados[192].
    for(int i=0;i<96;i++) {
      resposta += "{\"usuario" + (i+1) + "\":{";
      String aux = Integer.toBinaryString(dados[aux1++]);
      // Padding to 8 characters makes charAt(7) bit 0, so partitions are taken LSB first. For
      // example, 0x05 gives "00000101", and partitions 1 and 3 are true.
      for(int k = aux.length();k<8;k++) aux = "0"+aux;
      int j = 8;
      for(int x = 0; x < 16; x++) {
        --j;
        resposta += "\"particao" + (x+1) + "\":" + (aux.charAt(j)=='1' ? "true" : "false") + ",";
        if(j==0 && x<15) {
          j=8;
          aux = Integer.toBinaryString(dados[aux1++]);
            for(int k = aux.length();k<8;k++) aux = "0"+aux;
        }
      }
      resposta += "}},";
    }
    resposta += "]";
    // Trailing commas are emitted in the loop and stripped here.
    resposta = resposta.replaceAll(",}}", "}}");
    resposta = resposta.replace(",]", "]");
    return resposta;
  }

  @Override
  public String lerSenhasSomenteAtiva() throws Exception { //read the passwords that are only active
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3250);
    String retorno = "{";
    // Twelve bytes times 8 bits gives 96 flags. Bit k of dados[j] is senha 8(j-1)+k+1, so
    // dados[2]=0x01 sets senha9 true.
    for(int i = 0, j = 1; j < 13; j++) {
      for(int k = 0; k < 8; k++) {
        int aux = (dados[j]) & (1 << k);
        retorno += "\"senha" + (i+k+1) + "\":" + (aux != 0) + ",";
      }
      i+=8;
    }

    retorno += "}";
    retorno = retorno.replace(",}", "}");
    return retorno;
  }

  @Override
  public String lerSenhasBypass() throws Exception { //read the bypass passwords
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3260);
    String retorno = "{";
    for(int i = 0, j = 1; j < 13; j++) {
      for(int k = 0; k < 8; k++) {
        int aux = (dados[j]) & (1 << k);
        retorno += "\"senha" + (i+k+1) + "\":" + (aux != 0) + ",";
      }
      i+=8;
    }

    retorno += "}";
    retorno = retorno.replace(",}", "}");
    return retorno;
  }

  public String lerSenhasArmeStay() throws Exception { //read the passwords armed stay
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3221);
    String retorno = "{";
    for(int i = 0, j = 1; j < 13; j++) {
      for(int k = 0; k < 8; k++) {
        int aux = (dados[j]) & (1 << k);
        retorno += "\"senha" + (i+k+1) + "\":" + (aux != 0) + ",";
      }
      i+=8;
    }

    retorno += "}";
    retorno = retorno.replace(",}", "}");

    return retorno;
  }

  @Override
  public String lerMensagensUsuarios() throws Exception { //read user messages
    StringBuilder json = new StringBuilder("{");
    int dataOffset = 0;
    // Six requests cover user indices 0-95 in blocks of 16, and the seventh asks for 96-99.
    for(int i = 0; i < 7; i++){
      byte[] data;
      if (i < 6) {
        data = new byte[16];
        for(int j = 0; j < 16; j++)
          data[j] = (byte)(dataOffset + j);
        dataOffset += 16;
      } else {
        data = new byte[]{96, 97, 98, 99};
      }

      int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x32E0);
      int offset = 0;

      // The reply is a series of records: one index, then up to 14 character codes. Zero codes are
      // skipped, and the index is shifted to make the key one-based.
      while(offset < response.length) {
        int userId = response[offset++] + 1;
        StringBuilder message = new StringBuilder();

        for(int j = 0; j < 14 && offset < response.length; j++, offset++) {
          char c = (char) response[offset];
          if (c != 0) {
            message.append(c);
          }
        }

        json.append("\"usuario")
            .append(userId)
            .append("\":\"")
            .append(StringHelper.cleanForJson(message.toString()))
            .append("\",");
      }
    }

    // This replaces the final comma with '}'. If no record was read, only '{' is present, so '}'
    // is appended instead.
    if (json.length() > 1) {
      json.setCharAt(json.length() - 1, '}');
    } else {
      json.append('}');
    }

    return json.toString();
  }

  public boolean salvarConfigGerais(Map<Integer, Boolean> map) throws Exception {//save general setting

      byte[] data = new byte[1];
      data[0] = 0;
      // Reading the current byte first keeps unmapped bits intact. Keys 0-4 map to bits 0-4 and
      // key 5 to bit 7, so bits 5 and 6 are never changed.
      int[] response = protocoloConexao.enviarComandoLeitura8000(data,0x351A);
      if(map.containsKey(0)){
        if(map.get(0))response[1]|=0x01;
        else response[1]&=0xFE;
      }
      if(map.containsKey(1)){
        if(map.get(1))response[1]|=0x02;
        else response[1]&=0xFD;
      }
      if(map.containsKey(2)){
        if(map.get(2))response[1]|=0x04;
        else response[1]&=0xFB;
      }
      if(map.containsKey(3)){
        if(map.get(3))response[1]|=0x08;
        else response[1]&=0xF7;
      }
      if(map.containsKey(4)){
        if(map.get(4))response[1]|=0x10;
        else response[1]&=0xEF;
      }
      if(map.containsKey(5)){
        if(map.get(5))response[1]|=0x80;
        else response[1]&=0x7F;
      }
      byte[] data2 = new byte[2];
      data2[0] = 0;
      // Only the low 8 bits of the edited value are sent.
      data2[1] = (byte) response[1];
      int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 0x251A);
      return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }



  /**
   * This is bit 5 of the byte at 0x3512, the same byte SalvarFlagsConfigBloqueios edits through
   * bits 0-4.
   */
  public boolean salvarFlagBloqueioConexaoCloud(boolean flag, boolean isAccountCentral) throws Exception {//save flag block connection cloud
      byte[] data = new byte[1];
      data[0] = 0;
      int[] retorno = protocoloConexao.enviarComandoLeitura8000( data,0x3512);
      if(flag) { retorno[1] |= 0x20; }
      else { retorno[1] &= 0xDF; }
      byte[] data2 = new byte[2];
      data2[0] = 0;
      data2[1] = (byte) retorno[1];

      // On this path the write reply is not checked and true is always returned.
      if (isAccountCentral == true) {
        protocoloConexao.enviarComandoEscrita8000orLiteOrProCloud( data2, 0x2512);
        return true;
      } else {
        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000( data2, 0x2512);
        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);
      }

  }

  public boolean SalvarFlagsConfigBloqueios(Map<Integer, Boolean> map) throws Exception {

        byte[] data = new byte[1];
        data[0] = 0;
        int[] retorno = protocoloConexao.enviarComandoLeitura8000(data,0x3512);

        if( map.containsKey(0)){
          if( map.get(0)) { retorno[1] |= 0x01; }
          else { retorno[1] &= 0xFE; }
        }
        if( map.containsKey(1)){
          if( map.get(1)) { retorno[1] |= 0x02; }
          else { retorno[1] &= 0xFD; }
        }
        if( map.containsKey(2)){
          if( map.get(2)) { retorno[1] |= 0x04; }
          else { retorno[1] &= 0xFB; }
        }
        if( map.containsKey(3)){
          if( map.get(3)) { retorno[1] |= 0x08; }
          else { retorno[1] &= 0xF7; }
        }
        if( map.containsKey(4)){
          if( map.get(4)) { retorno[1] |= 0x10; }
          else { retorno[1] &= 0xEF; }
        }

        data = new byte[2];
        data[0] = 0;
        data[1] = Integer.valueOf(retorno[1]).byteValue();
        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000( data,0x2512);
        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);
  }

  public boolean salvarConfigBloqueios(boolean blockReset,boolean blockRemoteControl,
    boolean blockKeyboardWrongPassword,boolean blockPhoneAccess,
    boolean blockActivationProblemResending,boolean blockCloudConnection) throws Exception {//block setting

		// The bits are built MSB first, so only blockReset and blockCloudConnection give
		// "00100001", which is 0x21. The byte is written without being read, so bits 6-7 are
		// always 0.
		String aux = "00"+(blockCloudConnection  ? "1":"0")+
					(blockActivationProblemResending ? "1":"0")+
					(blockPhoneAccess ? "1":"0")+
					(blockKeyboardWrongPassword ? "1":"0")+
					(blockRemoteControl ? "1":"0")+
					(blockReset ? "1":"0");
      byte[] data = new byte[2];
  	data[0] = 0;
  	data[1] = (byte) Integer.parseInt(aux, 2);

      int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2512);
      return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);

  }

  @Override
  public boolean saveAutoBypass(boolean value) throws Exception { //save auto bypass
    byte[] data = new byte[1];
    data[0] =  0;
    int[] retorno = protocoloConexao.enviarComandoLeitura8000(data, 0x3511);
    // This is bit 7 of 0x3511, which is also key 6 of salvarConfigPanico.
    retorno[1] = value? (retorno[1] | 0x80): (retorno[1] & 0x7F);

    data = new byte[2];
    data[0] = 0;
    data[1] = (byte) (int) retorno[1];
    int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000(data, 0x2511);
    return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);

  }

  
  public boolean salvarConfigPanico(Map<Integer, Boolean> map) throws Exception {//panic setting
		
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] response = protocoloConexao.enviarComandoLeitura8000(data,0x3511);
		// Keys 0-4 map to bits 0-4, key 5 to bit 6 and key 6 to bit 7. Bit 5 is kept.
		if(map.containsKey(0))	
			response[1] = map.get(0) ? response[1] | 0x01 :response[1] & 0xFE;
		if(map.containsKey(1))
			response[1] = map.get(1) ? response[1] | 0x02 :response[1] & 0xFD;
		if(map.containsKey(2))
			response[1] = map.get(2) ? response[1] | 0x04 :response[1] & 0xFB;
		if(map.containsKey(3))
			response[1] = map.get(3) ? response[1] | 0x08 :response[1] & 0xF7;
		if(map.containsKey(4))
			response[1] = map.get(4) ? response[1] | 0x10 :response[1] & 0xEF;
		if(map.containsKey(5))
			response[1] = map.get(5) ? response[1] | 0x40 :response[1] & 0xBF;
		if(map.containsKey(6))
			response[1] = map.get(6) ? response[1] | 0x80 :response[1] & 0x7F;

		byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) response[1];
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 0x2511);
	  	return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTeclaPanico(int param) throws Exception { //save panic key config
	  	byte[] data = new byte[2];
	  	data[0] = 0;
	  	data[1] = (byte) param;
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x254A);
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigFalhasGeramDisparo(Map<Integer, Boolean> map) throws Exception {//flaw setup generates shot

		
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3515);
		// Keys 0-4 map to bits 1, 3, 4, 5 and 7. Bits 0, 2 and 6 keep their current values.
		if(map.containsKey(0))	
			dados[1] = map.get(0) ? dados[1] | 0x02 :dados[1] & 0xFD;
		if(map.containsKey(1))
			dados[1] = map.get(1) ?dados[1] | 0x08 :dados[1] & 0xF7;
		if(map.containsKey(2))
			dados[1] = map.get(2) ?dados[1] | 0x10 :dados[1] & 0xEF;
		if(map.containsKey(3))
			dados[1] = map.get(3) ? dados[1] | 0x20 :dados[1] & 0xDF;
		if(map.containsKey(4))
			dados[1] = map.get(4) ?dados[1] | 0x80 :dados[1] & 0x7F;

		byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) dados[1];
	  	
	    int[] response = protocoloConexao.enviarComandoEscrita8000(data2, 0x2515);
	  	return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
  }
  
  public boolean salvarBipEntradaSaida(boolean param) throws Exception { //save input output bip
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3514);
	  	
	  	// This is bit 7 of 0x3514.
	  	if(param)
	  		dados[1] |= 0x80;
	  	else
	  		dados[1] &= 0x7F;
	  	byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) dados[1];
	  	int[] dados2 = protocoloConexao.enviarComandoEscrita8000(data2, 0x2514);
		 return ProtocoloAMT8000.verificarResposta(dados2, 0xF0FE);
  }
  
  public boolean salvarConfigSensores(Map<Integer, Boolean> map) throws Exception {//sensor setting
		
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] response = protocoloConexao.enviarComandoEscrita8000(data,0x3513);

		// Key 0 maps to bit 2 and key 1 to bit 0, edited on response[1].
		if(map.containsKey(0))
			response[1] = map.get(0) ?response[1] | 0x04 :response[1] & 0xFB;
		if(map.containsKey(1))	
			response[1] = map.get(1) ? response[1] | 0x01:response[1] & 0xFE;
		byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) response[1];
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 0x2513);
			
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTempoSirene(int param) throws Exception { //save time siren config
	  	
	  	byte[] data = new byte[2];
	  	data[0] = 0;
	  	data[1] = (byte) param;
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2410);
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTempoEntrada(Map<Integer,Integer> map) throws Exception {//save time entry setting
	  byte[] data;
		// If the map has exactly 16 entries, the frame is 0xFF followed by 16 bare values placed
		// in keySet order, so the map's ordering decides each slot. Otherwise the frame is (key-1,
		// value) pairs, so {3:20} sends [2, 20]. Values keep only their low 8 bits.
		if(map.size() > 16)
			throw new IllegalArgumentException();
	  	int j=0;
	  	if(map.size() == 16) {
	  		data = new byte[17];
	  		data[j++] = (byte)0xff;
	  	} else
	  		data = new byte[map.size()*2];
	  	for(Integer i:map.keySet()){
	  		if(j >= data.length)
	  			break;
	  		if(map.size() != 16)
	  			data[j++] = (byte) ((int)(i-1));
	  		data[j++] = ((byte)(int)map.get(i));
	  	}
		// 9248 is 0x2420, the write counterpart of the 0x3420 read.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9248);
		
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTempoSaida(Map<Integer,Integer> map) throws Exception {//save time exit setting
	  byte[] data;
		if(map.size() > 16)
			throw new IllegalArgumentException();
	  	int j=0;
	  	if(map.size() == 16) {
	  		data = new byte[17];
	  		data[j++] = (byte)0xff;
	  	} else
	  		data = new byte[map.size()*2];
	  	for(Integer i:map.keySet()){
	  		if(j >= data.length)
	  			break;
	  		if(map.size() != 16)
	  			data[j++] = (byte) ((int)(i-1));
	  		data[j++] = ((byte)(int)map.get(i));
	  	}
		// 9280 is 0x2440, the write counterpart of the 0x3440 read.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9280);
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  

  
  @Override
  public String lerNumeroDisparosCancelarZona() throws Exception {//read zone canceling number
  	byte[] data = new byte[1];
  	data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3530);
    int numero = dados[1];
    // A reply value of 10 is reported as 0.
    if(numero == 0xa)
      numero = 0;
    String resposta = "{\"numero\":"+numero +"}";
  	return resposta;
  }
  
  @Override
  public String lerZonaTipo() throws Exception {//read zone type
  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x33A0);
    String resposta = "{";
    // Every entry is prefixed with ", " and the leading one is removed afterwards. An empty
    // payload gives "{}".
    for(int i=1;i<dados.length;i++)
      resposta += ", \"zona" + i + "\":"+dados[i];
    resposta += "}";
  	resposta = resposta.replace("{, ",  "{");
  	return resposta;
  }
  
  @Override
  public String lerZonasParticao() throws Exception {//read partition zones

  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3A10);
    String resposta = "{";
    for(int i=1;i<dados.length;i++)
      resposta += ", \"zona"+i+"\":"+dados[i];
    resposta += "}";
  	resposta = resposta.replace("{, ",  "{");
  	return resposta;
  }

  @Override
  public String lerZonasStay() throws Exception {//read zones stay

    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3A20);
    System.out.println("tamanho da resposta zonas stay:"+dados.length);
    String resposta = "{";
    // Eight bytes give 64 zones, LSB first. For example, dados[1]=0x80 makes zona8 true.
    for(int i=0,j=1;j<9;j++){
      for(int k=0;k<8;k++){
        int aux  = dados[j] & (1 << k);
        resposta += ", \"zona"+(i+k+1)+"\":"+(aux != 0);
      }
      i+=8;
    }
    resposta += "}";
    resposta = resposta.replace("{, ",  "{");

    return resposta;
  }

  public String lerZonasDesabilitarTamper() throws Exception {//Read disable zones tamper

    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3780);
    System.out.println("tamanho da resposta:"+dados.length);
    String resposta = "{";
    for(int i=0,j=1;j<9;j++){
      for(int k=0;k<8;k++){
        int aux  = dados[j] & (1 << k);
        resposta += ", \"zona"+(i+k+1)+"\":"+(aux != 0);
      }
      i+=8;
    }
    resposta += "}";
    resposta = resposta.replace("{, ",  "{");

    return resposta;
  }

}
