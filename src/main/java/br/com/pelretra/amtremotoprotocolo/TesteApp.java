/*
 * Manual test driver that connects to a panel over the local IP protocol, reads its event buffer,
 * prints the result and then waits for the connection to close. main runs only executar, and any
 * exception escaping it is logged at SEVERE rather than propagated.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloIpLocal;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloSerial;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.socket.SocketController;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TesteApp {
    
    public static void main(String[] args) {
        try {
            TesteApp obj = new TesteApp();
            obj.executar();
        } catch (Exception ex) {
            Logger.getLogger(TesteApp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void executarModem() throws Exception {
    }
    
    private void executarSerial() throws Exception {
        ProtocoloSerial protocolo = new ProtocoloSerial(
                "COM5",
                "878787",
                ""
        );
        // Serial variant: connects over a COM port, prints the PGM output configuration and the
        // model name, then disconnects.
        ModeloCentral central = protocolo.conectar(SocketController.TIMEOUT_CONEXAO, false);
        String teste=central.lerConfigSaidasPgm();
        System.out.println("Bloco pgm:"+teste);
        System.out.println("conectou: " + central.getNomeModelo());
        System.out.println("desconectou: " + protocolo.desconectar());
    }

    private void executar() throws Exception {
        ProtocoloIpLocal protocolo = new ProtocoloIpLocal(
                "192.168.10.133",
                "878787"
        );
        
        ModeloCentral central = protocolo.conectar(SocketController.TIMEOUT_CONEXAO, false);
        
        // A null central is treated as a failed connection.
        if (central != null) {
            System.out.println("conectado " + central.getNomeModelo());
            
            String result;
            // If reading the buffer fails, the connection is closed before the exception is
            // rethrown, so it is not left open.
            try {
                result=central.lerBufferEventos(new AtomicBoolean());
            } catch (Exception ex) {
                protocolo.desconectar();
                throw ex;
            }
            System.out.println("Buffer Eventos: " + result);
            // desconecta apos cerca de 5 segundos
            int i = 0;
            // Polls once a second. On the sixth pass i equals 5 and desconectar is called, and
            // only once, since i keeps growing. The loop ends only when isConectado reports false.
            while (protocolo.isConectado()) {
                Thread.sleep(1000);
                if (i == 5) {
                    System.out.println("desconectou: " + protocolo.desconectar());
                }
                i++;
            }
            
            System.out.println("acabou");
        } else {
            System.out.println("Não conectou");
        }
    }
}
