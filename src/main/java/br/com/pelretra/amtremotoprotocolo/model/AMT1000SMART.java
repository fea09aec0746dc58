/*
 * Adapts the AMT2018ESMART driver to this panel model by swapping in its identifiers, message
 * counts, EEPROM layouts and partition list. Every read and write goes through protocoloConexao:
 * status polls use the new 2018E SMART status command, and settings are read or written as raw
 * EEPROM byte ranges. Timing settings are a read-modify-write of a single byte, so that bits the
 * caller does not pass keep their stored values. The push-notification blocks for the opening and
 * closing groups are each 8 bytes. Their save methods pack boolean arrays into bits, and their
 * read methods unpack the same bits into hand-built JSON strings. Status polling shares the
 * inherited statusCycleCounter, so each call changes what the next call does.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reuses the inherited helpers createStatusJson, translateMessage and saveMessages, and overrides
 * only the reads, writes and counts below.
 */
public class AMT1000SMART extends AMT2018ESMART {

	/**
	 * These are the counts the getters below return: four bus device messages, and no panic or
	 * fire messages.
	 */
	protected static final int BUS_MESAGES = 4;
	protected static final int PANIC_MESAGES = 0;
	protected static final int FIRE_MESAGES = 0;

	public static final String XAT = "xat";
	public static final String XAR = "xar";

	/**
	 * The parent constructor runs first, and the assignments after it overwrite whatever it set.
	 * After construction, id, modelo and nomeModelo hold this model's values, and the connection,
	 * receptor flag and firmware version hold the arguments.
	 */
	public AMT1000SMART(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
		super(protocoloConexao, isReceptorIP, versao);

		id = 16L;
		modelo = 54;
		nomeModelo = "AMT 1000 SMART";
		this.protocoloConexao = protocoloConexao;
		this.isReceptorIP = isReceptorIP;
		versaoFirmware = versao;
	}

	@Override
	public String lerStatusCentral() throws Exception {
		// The raw status bytes are read on every call, whatever the cycle position.
		int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());
		
		// The counter goes 0, 1, 2 and resets when it reaches 3, so heavy data is refreshed on the
		// first call and then on every third call. Trace: counter 0 gives true and becomes 1, then
		// 1 gives false, 2 gives false, and 3 resets to 0, giving true again. Using >= also resets
		// any value above 3.
		if (statusCycleCounter >= 3) {
			statusCycleCounter = 0;
		}
		boolean shouldUpdateHeavyData = (statusCycleCounter == 0);
		statusCycleCounter++;
		
		return createStatusJson(dados, false, shouldUpdateHeavyData);
	}

	/**
	 * A null map or a downtimeOption of -1 means "leave that setting as it is". When both are
	 * absent, nothing is read or written and false is returned.
	 */
	@Override
   protected boolean saveTimingSettings(Map<String, Boolean> autoArmPartitionStay, int downtimeOption) throws Exception
	{
	   if (autoArmPartitionStay == null && downtimeOption == -1)
	   {
	      return false;
	   }

	   // Reads the current byte first so that only bits 0 and 3 change and all other bits are
	   // written back as stored. A null read or one with a length other than 1 aborts before any
	   // write.
	   int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(684, 1));
	   if (response == null || response.length != 1) {
	      return false;
	   }

	   byte[] data = new byte[] { (byte) response[0] };

	   if (autoArmPartitionStay != null) {
	      String key = "AUTO_ARM_DISARM_PARTITION_A_STAY";
	      // The bit is touched only when this exact key is present. Other keys in the map are
	      // ignored.
	      if (autoArmPartitionStay.containsKey(key)) {
	         boolean value = autoArmPartitionStay.get(key);
	         // Sets or clears bit 0 only. Example: a stored 0x0A with true becomes 0x0B, and a
	         // stored 0x0B with false becomes 0x0A.
	         data[0] = (byte) (value ? (data[0] | 0x01) : (data[0] & ~0x01));
	      }
	   }

	   if (downtimeOption != -1) {
	      // Only 1 sets bit 3 (0x08). Any other value except -1, such as 0 or 2, clears it.
	      // Example: 0x01 with option 1 becomes 0x09.
	      data[0] = (byte) (downtimeOption == 1 ? (data[0] | 0x08) : (data[0] & ~0x08));
	   }

	   // The result of the write is the method's result, so false here means the stored byte may
	   // still hold its old value.
	   return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(684, data));
	}

	@Override
	public int getNumberOfBusMessages() {
		return BUS_MESAGES;
	}

	@Override
	public int getNumberOfPanicMessages() {
		return PANIC_MESAGES;
	}

	@Override
	public int getNumberOfFireMessages() {
		return FIRE_MESAGES;
	}

	@Override
	public String readBusDevicesMessages() throws Exception {
		// Reads 128 bytes starting at offset 0x6010. Each request is capped at 189 bytes, so with
		// 128 the loop makes a single request of 128. The offset and count advance together, so a
		// larger tamanhoMaximo would be fetched in consecutive chunks.
		int shift = 0x6010;
		int tamanhoMaximo = 128;
		int totalLido = 0;
		int[] dados = new int[tamanhoMaximo];
		while (totalLido < tamanhoMaximo) {
			int tamanho = Math.min(tamanhoMaximo - totalLido, 189);
			int[] dadosAux = protocoloConexao.enviarReadEEPROM(
					Protocolo.montarComandoReadEEPROM(shift, tamanho));
			// Copies exactly tamanho entries. A reply shorter than requested throws, and a null
			// reply throws as well.
			System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
			totalLido += tamanho;
			shift += tamanho;
		}

		// removendo a parte que nao sera utilizada
		int[] finalData = new int[64];
		// Keeps bytes 0–31 and 64–95 and drops bytes 32–63 and 96–127, giving the 64 entries
		// passed to translateMessage. saveMessagesBusDevicesTab inserts two empty entries at index
		// 2 before writing from the same offset, so both sides skip a block between the first
		// entries and the later ones.
		System.arraycopy(dados, 0, finalData, 0, 32);
		System.arraycopy(dados, 64, finalData, 32, 32);

		return translateMessage(finalData, "BUS_MESSAGE");
	}

	@Override
	public boolean saveMessagesBusDevicesTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
		// Starts as true, so when the tag is absent nothing is written, the hash is still reset,
		// and true is returned.
		boolean response = true;

		if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO)) {
			// The caller's list is changed in place and must accept add. An immutable list would
			// throw here.
			List<BaseMessage> messagesList = (List<BaseMessage>) values.get(
					Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO);

			// Both inserts use index 2, so [A,B,C,D] becomes [A,B,"",C,D] and then
			// [A,B,"","",C,D]. This pushes C and D past two blank entries. A list with fewer than
			// two entries makes add throw.
			messagesList.add(2, new BaseMessage(Mensagem.Type.BUS_DEVICE.getId(),
					""));
			messagesList.add(2, new BaseMessage(Mensagem.Type.BUS_DEVICE.getId(),
					""));
			// Writes from 0x6010, the same offset that readBusDevicesMessages reads from.
			response = saveMessages(messagesList, 0x6010, 16);
		}
		if (response) {
			// The hash is reset only after a successful save. On failure the method returns false
			// and the hash is left alone.
			protocoloConexao.resetHashValue();
		}
		return response;
	}

	@Override
	public boolean salvarBloqueioEnvioEventosAbertura(boolean[] events) throws Exception {
		// Flags are consumed in order through index++, and Java evaluates operands left to right,
		// so events[0] lands in byte 0 bit 0, events[1] in byte 0 bit 2, and so on. Since << binds
		// tighter than |, each flag is shifted before it is combined. The eight bytes consume 48
		// entries in total, so a shorter array throws before anything is written. Bit positions
		// not listed are written as 0.
		byte[] data = new byte[8];
		int index = 0;
		// Byte 0 takes six flags at bits 0, 2, 3, 5, 6 and 7, and leaves bits 1 and 4 at zero.
		// Example: only events[0] and events[1] true gives 0x05.
		data[0] = (byte) ((events[index++] ? 1 : 0) | (events[index++] ? 1 : 0) << 2 |
					(events[index++] ? 1 : 0) << 3 | (events[index++] ? 1 : 0) << 5 |
					(events[index++] ? 1 : 0) << 6 | (events[index++] ? 1 : 0) << 7);
		data[1] = (byte) ((events[index++] ? 1 : 0) | (events[index++] ? 1 : 0) << 1 |
					(events[index++] ? 1 : 0) << 2 | (events[index++] ? 1 : 0) << 3 |
					(events[index++] ? 1 : 0) << 4 | (events[index++] ? 1 : 0) << 5 |
					(events[index++] ? 1 : 0) << 6 | (events[index++] ? 1 : 0) << 7);
		data[2] = (byte) ((events[index++] ? 1 : 0) | (events[index++] ? 1 : 0) << 1 |
					(events[index++] ? 1 : 0) << 3 | (events[index++] ? 1 : 0) << 4 |
					(events[index++] ? 1 : 0) << 5 | (events[index++] ? 1 : 0) << 7);
		data[3] = (byte) ((events[index++] ? 1 : 0) | (events[index++] ? 1 : 0) << 1 |
					(events[index++] ? 1 : 0) << 2 | (events[index++] ? 1 : 0) << 3 |
					(events[index++] ? 1 : 0) << 4 | (events[index++] ? 1 : 0) << 5 |
					(events[index++] ? 1 : 0) << 6 | (events[index++] ? 1 : 0) << 7);
		data[4] = (byte) ((events[index++] ? 1 : 0) | (events[index++] ? 1 : 0) << 2 |
					(events[index++] ? 1 : 0) << 3 | (events[index++] ? 1 : 0) << 4 |
					(events[index++] ? 1 : 0) << 5 | (events[index++] ? 1 : 0) << 7);
		// Byte 5 has no bit 0 term, so its first flag goes to bit 2. Bits 0, 1 and 5 stay zero.
		data[5] = (byte) ((events[index++] ? 1 : 0) << 2 | (events[index++] ? 1 : 0) << 3 |
					(events[index++] ? 1 : 0) << 4 | (events[index++] ? 1 : 0) << 6 |
					(events[index++] ? 1 : 0) << 7);
		data[6] = (byte) ((events[index++] ? 1 : 0) | (events[index++] ? 1 : 0) << 1 |
					(events[index++] ? 1 : 0) << 2 | (events[index++] ? 1 : 0) << 3 |
					(events[index++] ? 1 : 0) << 4 | (events[index++] ? 1 : 0) << 5 |
					(events[index++] ? 1 : 0) << 6);
		// Byte 7 takes the last two flags, events[46] and events[47], at bits 0 and 2.
		data[7] = (byte) ((events[index++] ? 1 : 0) | (events[index++] ? 1 : 0) << 2);

		// Writes all 8 bytes at offset 685, the same range that lerBloqueioEnvioEventosAbertura
		// reads.
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(685, data));
	}

	@Override
	public String lerBloqueioEnvioEventosAbertura() throws Exception {
		// Reads the 8 bytes written by salvarBloqueioEnvioEventosAbertura. Each flag is (byte >>
		// n) & 1, emitted as a JSON literal under a fixed key, in the same bit order the save
		// packs them. A reply shorter than 8 entries throws. Example: data[0] = 0x09 gives
		// DESARME_USUARIO true and DISPARO_ZONA_24H true.
		int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(685, 8));
		String response = "{\"eventosPushHabilitados\":{";
		int actualByte = data[0];
		response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		// This key is always reported as true and is not read from any bit, even though the save
		// method writes a flag into bit 2 of this byte.
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_CERCA_ELETRICA\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 1 uses all eight bits, matching the eight flags the save packs into it.
		actualByte = data[1];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_PUSH_EVENTO_TAMPER_MODULO_EXPANSAO\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":" +
					(((actualByte >> 4 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 2 skips bits 2 and 6, the same gaps the save leaves.
		actualByte = data[2];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":" +
					(((actualByte >> 4 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");


		// Byte 3 uses all eight bits.
		actualByte = data[3];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":" +
					(((actualByte >> 4 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 4 skips bits 1 and 6.
		actualByte = data[4];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" +
					(((actualByte >> 4 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 5 reads bits 2, 3, 4, 6 and 7 only.
		actualByte = data[5];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_SUPERVISAO_SMART\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACIONAMENTO_PGM\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TOQUE_PORTEIRO\":" +
					(((actualByte >> 4 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 6 reads bits 0 through 6. Bit 7 is not reported.
		actualByte = data[6];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA_MODULO_EXPANSAO\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_RF_CADASTRADO\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_CADASTRADA_ALTERADA\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_SUCESSO\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_FALHA\":" +
					(((actualByte >> 4 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ZONA_HABILITADA\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_PORTA_ABERTA\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");

		// Byte 7 reads bits 0 and 2, the two flags written last by the save.
		actualByte = data[7];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_CONTROLE_REMOTO\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_ENTRADA_LIGA\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		// Closes the inner object and the outer object. The keys are fixed constants and the
		// values are bare true or false, so nothing needs escaping.
		response += "}}";
		return response;
	}

	@Override
	public boolean salvarBloqueioEnvioEventosFechamento(boolean[] eventos) throws Exception {
		// Copies into a fixed 36-slot array. A shorter input is padded with false, and entries
		// past 36 are ignored, so this save never runs past the caller's array. The packing below
		// consumes indices 0–34.
		boolean[] adjustedEvents = new boolean[36];
		for (int i = 0; i < adjustedEvents.length; i++)
		{
			adjustedEvents[i] = (i < eventos.length) && eventos[i];
		}

		byte[] dados = new byte[8];
		int index = 0;
		// Byte 0 takes seven flags at bits 0, 1, 2, 3, 5, 6 and 7. Bit 4 is left zero.
		dados[0] = (byte) ((adjustedEvents[index++] ? 1 : 0) | (adjustedEvents[index++] ? 1 : 0) << 1 |
					(adjustedEvents[index++] ? 1 : 0) << 2 | (adjustedEvents[index++] ? 1 : 0) << 3 |
					(adjustedEvents[index++] ? 1 : 0) << 5 | (adjustedEvents[index++] ? 1 : 0) << 6 |
					(adjustedEvents[index++] ? 1 : 0) << 7);
		// Byte 1 takes bits 0, 1, 2, 5, 6 and 7. Bits 3 and 4 stay zero.
		dados[1] = (byte) ((adjustedEvents[index++] ? 1 : 0) | (adjustedEvents[index++] ? 1 : 0) << 1 |
					(adjustedEvents[index++] ? 1 : 0) << 2 |(adjustedEvents[index++] ? 1 : 0) << 5 |
					(adjustedEvents[index++] ? 1 : 0) << 6 | (adjustedEvents[index++] ? 1 : 0) << 7);
		dados[2] = (byte) ((adjustedEvents[index++] ? 1 : 0) | (adjustedEvents[index++] ? 1 : 0) << 1 |
					(adjustedEvents[index++] ? 1 : 0) << 3 | (adjustedEvents[index++] ? 1 : 0) << 4 |
					(adjustedEvents[index++] ? 1 : 0) << 5 | (adjustedEvents[index++] ? 1 : 0) << 6);
		// Byte 3 carries a single flag, in bit 0.
		dados[3] = (byte) (adjustedEvents[index++] ? 1 : 0);
		// Byte 4 consumes no input and is always written as 0xFF, so all its bits are set whatever
		// the caller passes. The read method does not report this byte.
		dados[4] = (byte) 0xFF;
		// Byte 5 starts at bit 2 and skips bit 4, taking bits 2, 3, 5, 6 and 7.
		dados[5] = (byte) ((adjustedEvents[index++] ? 1 : 0) << 2 | (adjustedEvents[index++] ? 1 : 0) << 3 |
				(adjustedEvents[index++] ? 1 : 0) << 5 | (adjustedEvents[index++] ? 1 : 0) << 6 |
				(adjustedEvents[index++] ? 1 : 0) << 7);
		dados[6] = (byte) ((adjustedEvents[index++] ? 1 : 0) | (adjustedEvents[index++] ? 1 : 0) << 1 |
					(adjustedEvents[index++] ? 1 : 0) << 2 | (adjustedEvents[index++] ? 1 : 0) << 5 |
					(adjustedEvents[index++] ? 1 : 0) << 6 | (adjustedEvents[index++] ? 1 : 0) << 7);
		// Byte 7 takes the final four flags in bits 0–3. Example: an input of just {true} gives
		// 0x01 in byte 0, 0xFF in byte 4, and zero in every other byte.
		dados[7] = (byte) ((adjustedEvents[index++] ? 1 : 0) | (adjustedEvents[index++] ? 1 : 0) << 1 |
					(adjustedEvents[index++] ? 1 : 0) << 2 | (adjustedEvents[index++] ? 1 : 0) << 3);

		// Writes at offset 693, the range that lerBloqueioEnvioEventosFechamento reads back.
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(693, dados));
	}

	@Override
	public String lerBloqueioEnvioEventosFechamento() throws Exception {
		// Reads the same 8 bytes at 693 and builds the JSON the same way as the opening read. Byte
		// 4 is skipped entirely, so its fixed 0xFF never appears in the output.
		int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(693, 8));
		String response = "{\"eventosPushHabilitados\":{";
		int actualByte = data[0];
		response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_CERCA_ELETRICA\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_FIACAO_SENSORES\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 1 reads bits 0, 1, 2, 5, 6 and 7, matching the bits the save fills.
		actualByte = data[1];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_MODULO_EXPANSAO\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		actualByte = data[2];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":" +
					(((actualByte >> 4 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");

		// Only bit 0 of byte 3 is reported, matching the single flag written there.
		actualByte = data[3];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");

		// Byte 5 reads bits 2, 3, 5, 6 and 7, the same positions the save packs.
		actualByte = data[5];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_SUPERVISAO_SMART\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DESACIONAMENTO_PGM\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_ENCONTRADO\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_GPRS\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_ETH\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 6 reads bits 0, 1, 2, 5, 6 and 7.
		actualByte = data[6];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_REDE_ELETRICA_PRESENTE\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPOSITIVO_RF_APAGADO\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SENHA_APAGADA\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ZONA_DESABILITADA\":" +
					(((actualByte >> 5 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_PORTA_ABERTA\":" +
					(((actualByte >> 6 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_APP\":" +
					(((actualByte >> 7 & 0x01) == 1) ? "true" : "false");

		// Byte 7 reads bits 0 through 3, the final four flags written.
		actualByte = data[7];
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_CONTROLE_REMOTO\":" +
					(((actualByte & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_CONTROLE_REMOTO\":" +
					(((actualByte >> 1 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_ENTRADA_LIGA\":" +
					(((actualByte >> 2 & 0x01) == 1) ? "true" : "false");
		response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_AUTO_ATIVACAO_VIA_STAY\":" +
					(((actualByte >> 3 & 0x01) == 1) ? "true" : "false");
		response += "}}";
		return response;
	}

	@Override
	public List<Map<String, Object>> getPartitionsList(int[] dados, boolean isPartitioned)
	{
		// Always returns exactly one partition with id 0 and ignores isPartitioned. The status
		// array must hold at least 87 entries, or the lookup of index 86 throws. Example: dados[2]
		// = 3 and dados[86] = 0 give ativada true and ativadaStay false. The returned list is a
		// singleton and cannot be added to.
		Map<String, Object> particao0 = new LinkedHashMap<>();
		particao0.put("id", 0);
		particao0.put("ativada", dados[2] == 3);
		particao0.put("ativadaStay", dados[86] == 3);
		return Collections.singletonList(particao0);
	}

}
