/*
 * Holds one connection's client, panel model, connection type and protocol object, and Lombok
 * supplies the accessors. The protocol object is set only through its setter. Until it is set,
 * isConectado returns false and cancelPanelResponseReading and disconnect do nothing, because each
 * of them checks it for null before delegating.
 */
package br.com.pelretra.amtremoto.model;

import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import lombok.Data;

@Data
public class Conexao {

	private ModeloCentral modeloCentral;
	private Cliente cliente;
	private ProtocoloConexao protocoloConexao;
	private TipoConexao formaConexao;

	public Conexao(final Cliente cliente) {
		this.cliente = cliente;
	}

	public Conexao(final Cliente cliente, final TipoConexao formaConexao) {
		this.cliente = cliente;
		this.formaConexao = formaConexao;
	}

	public boolean isConectado() {
		if (protocoloConexao == null) {
			return false;
		}
		return protocoloConexao.isConectado();
	}

	public void cancelPanelResponseReading() {
		if (protocoloConexao == null) {
			return;
		}
		protocoloConexao.cancelPanelResponseReading();
	}

	public void disconnect() {
		// The no-argument form passes false for isPanelLogOut.
		disconnect(false);
	}

	public void disconnect(final boolean isPanelLogOut) {
		if (protocoloConexao == null) {
			return;
		}
		protocoloConexao.desconectar(isPanelLogOut);
	}

	public enum TipoConexao {
		IP_LOCAL,
		RECEPTOR_IP,
		CLOUD,
		SERIAL,
		MODEM,
		NENHUMA
	}

}
