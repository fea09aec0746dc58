/*
 * Keeps one serial link in static fields and exchanges raw byte frames over it through
 * jSerialComm. connect finds the port by system name, opens it at 8N1 with semi-blocking reads,
 * and retries a limited number of times when the port does not open. enviarDados writes a command
 * and can read the answer through receberDados. receberDados either sizes a frame from its header
 * or polls for a reply, then drops a leading 0x06 byte. listaPortaSerial and the connect path
 * share one lookup that maps port names to ports.
 */
package br.com.pelretra.amtremotoprotocolo.serial;

import br.com.pelretra.amtremotomodel.logger.LogRegister;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CommSerial {

  private final String TAG = getClass().getSimpleName();
  private static OutputStream serialOut;
  private static InputStream serialIn;
  private static SerialPort port;
  private static CommSerial instance;
  /**
   * Counts consecutive retries and is reset to zero only once the limit is passed.
   */
  private static int reconnectionCounter = 0;
  /**
   * With a limit of 2, a port that never opens is tried three times in all: the first open plus
   * two retries.
   */
  private static final int MAX_RECONNECTION_ATEMPTS = 2;

  /**
   * Creates the instance on the first call. The connection state itself is static, so every
   * instance sees the same port and streams.
   */
  public static CommSerial getInstance() {
    if (instance == null) {
      instance = new CommSerial();
    }

    return instance;
  }

  public void connect(String portaCOM, int taxa) {
    initialize(portaCOM, taxa);
  }

  private void initialize(String portaCOM, int taxa) {
    SerialPort comPort = configureSerialPort(portaCOM, taxa);

    // The streams are taken before the open check, so they are assigned even when the open failed.
    // isOpen still reports false because close, on the retry path, leaves port null.
    serialIn = comPort.getInputStream();
    serialOut = comPort.getOutputStream();
    
    if (!comPort.isOpen()) {
      tryToReconnect(portaCOM, taxa);
      return;
    }

    // port is set only after a successful open, and isOpen and close test it.
    port = comPort;
  }

  /**
   * Throws RuntimeException when the name is absent, which also happens when enumeration failed
   * and the map came back empty. Frames use 8 data bits, one stop bit and no parity. Reads wait up
   * to 10000 ms for at least one byte, and writes wait up to 60000 ms.
   */
  private SerialPort configureSerialPort(String comPortName, int boundRate) {
    Map<String, SerialPort> serialPortMap = getSerialPortMap();
    if(!serialPortMap.containsKey(comPortName)) {
      throw new RuntimeException("No serial port available");
    }

    SerialPort comPort = serialPortMap.get(comPortName);
    // Whether the open worked is judged later, in initialize, through isOpen.
    comPort.openPort();
    comPort.setComPortParameters(boundRate, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
    comPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 10000,  60000);
    return comPort;
  }

  /**
   * Calls initialize again while the counter is within the limit. Once the limit is passed it
   * returns without error and the link stays closed.
   */
  private void tryToReconnect(String portaCOM, int taxa) {
    System.out.println("fechado");
    close();
    reconnectionCounter++;
    if (reconnectionCounter <= MAX_RECONNECTION_ATEMPTS) {
      initialize(portaCOM, taxa);
      return;
    }
    reconnectionCounter = 0;
  }

  /**
   * Returns the names in the map's key order, which is not sorted. Any failure gives an empty
   * list.
   */
  public List<String> listaPortaSerial() {
    try {
      Map<String, SerialPort> serialPortMap = getSerialPortMap();
      if(serialPortMap.isEmpty()) {
        return Collections.emptyList();
      }
      return new ArrayList<>(serialPortMap.keySet());
    } catch(Throwable throwable) {
      LogRegister.getInstance().log(
        TAG,
        "listaPortaSerail",
        "Falha inesperada ao verificar as portas seriais disponíveis",
        throwable
      );
    }
    return Collections.emptyList();
  }

  /**
   * Keys are system port names. Two ports with the same name would make toMap throw; that is
   * caught here and becomes an empty map.
   */
  private Map<String, SerialPort> getSerialPortMap() {
    try {
      SerialPort[] comPortList = SerialPort.getCommPorts();
      
      if(comPortList == null || comPortList.length == 0) {
        return Collections.emptyMap();
      }
      
      return Arrays.stream(comPortList)
        .collect(Collectors.toMap(SerialPort::getSystemPortName, serialPort -> serialPort));
    } catch(Throwable throwable) {
      LogRegister.getInstance().log(
        TAG,
        "listaPortaSerail",
        "Falha inesperada ao verificar as portas seriais disponíveis",
        throwable
      );
    }
    return Collections.emptyMap();
  }

  /**
   * Acts only when a port was opened. The stream fields keep their old references, so isOpen
   * depends on port being null. If closing a stream throws, the error is printed and port stays
   * set.
   */
  public void close() {
    try {
      if (port != null) {
        serialOut.close();
        serialIn.close();
        port.closePort();
        port = null;
        System.out.println("fechei serial");
      }
    } catch (IOException e) {
      System.out.println("erro ao fechar serial: " + e.getMessage());
    }
  }

  /**
   * Each int is narrowed to its low eight bits, so 0x1FF becomes 0xFF and 256 becomes 0. A write
   * failure is only printed, and the reply is still read when retorno is true. Both methods are
   * synchronized on the instance, so a send and its reply read hold the lock together.
   */
  public synchronized byte[] enviarDados(int[] command, boolean retorno) {
    try {
      byte[] dados = new byte[command.length];
      for (int ii = 0; ii < command.length; ii++) {
        dados[ii] = (byte) command[ii];
      }

      serialOut.write(dados);
    } catch (IOException ex) {
      System.out.println("erro write serial: " + ex.getMessage());
    }

    return retorno ? receberDados(false) : null;
  }

  public synchronized byte[] receberDados(boolean isAMT8000) {
    byte[] dados = new byte[1024];
    byte[] dados2 = new byte[1024];
    long wait = 500;
    int numBytesLidos = 0;
    int campoNumBytes = 0;
    int posicaoInicial = 0;
    try {

      // Non-AMT8000 frames carry their length in the header, normally in byte 2. When byte 2 is
      // 0x10 and byte 3 is 0x02 or 0x03, byte 3 is used instead. Five is added, so byte 2 = 0x0A
      // means 15 bytes are expected.
      if (!isAMT8000) {
        numBytesLidos = serialIn.read(dados);
        if ((dados[2] & 0xFF) == 0x10 && ((dados[3] & 0xFF) == 0x02 || (dados[3] & 0xFF) == 0x3)) {
          campoNumBytes = dados[3] & 0xFF;
        } else {
          campoNumBytes = dados[2] & 0xFF;
        }
        campoNumBytes = campoNumBytes + 5;
        // For a short frame, one further read runs after one second and its bytes are appended
        // behind those already held. For example, with 9 of 15 bytes read, the next bytes are
        // placed from index 9. No more reads follow even if the frame is still short.
        if (numBytesLidos < campoNumBytes) {
          System.out.println("concatena pacotes");
          int aux = numBytesLidos;
          try {
            //TODO verif o tempo se da 
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          numBytesLidos = Math.max(serialIn.read(dados2, 0, dados.length - aux), 0);
          System.arraycopy(dados2, 0, dados, aux, numBytesLidos);
          numBytesLidos = numBytesLidos + aux;
        }
        System.out.println("serial numBytesLidos: " + numBytesLidos);

        if (isAMT8000 && numBytesLidos == 1) {
          posicaoInicial = 1;
          numBytesLidos = serialIn.read(dados);
          System.out.println("serial numBytesLidos: " + numBytesLidos);
        }
      } else {
        // AMT8000 mode polls up to 500 times, pausing 1 ms each time, until a read returns data.
        // Each read may itself block up to the port's read timeout.
        while (numBytesLidos <= 0 && wait > 0) {
          try {
            Thread.sleep(1);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          numBytesLidos = serialIn.read(dados);
          System.out.println("serial numBytesLidos: " + numBytesLidos);

          // A reply that arrives as a lone byte is overwritten by a second read. posicaoInicial
          // then leaves index 0 of the result as zero and shifts the data by one.
          if (isAMT8000 && numBytesLidos == 1) {
            posicaoInicial = 1;
            numBytesLidos = serialIn.read(dados);
            System.out.println("serial numBytesLidos: " + numBytesLidos);
          }

          wait--;
        }
      }
    } catch (IOException ex) {
      System.out.println("erro read serial: " + ex.getMessage() + wait);
    }

    // A first byte of 0x06 is dropped. For example, 5 bytes read with no offset give a 4-byte
    // result copied from index 1.
    byte[] retorno = new byte[numBytesLidos + posicaoInicial];
    if (dados[0] == 0x06) {
      retorno = new byte[numBytesLidos - 1 + posicaoInicial];
      System.arraycopy(dados, 1, retorno, posicaoInicial, numBytesLidos - 1);
    } else {
      System.arraycopy(dados, 0, retorno, posicaoInicial, numBytesLidos);
    }
    return retorno;
  }

  public boolean isOpen() {
    return port != null && serialIn != null && serialOut != null;
  }

  /**
   * Normalises a binary string to eight characters. Shorter input is parsed as a decimal number
   * and zero-padded, so "101" becomes "00000101". Longer input keeps its last eight characters.
   */
  public static String formatBinario(String binario) {
    if (binario.length() < 8) {
      return String.format("%08d", Integer.parseInt(binario));
    }

    // Each listed 32-character value maps to its own last eight characters.
    if ("11111111111111111111111111101001".equals(binario)) {
      return "11101001";
    }

    if ("11111111111111111111111111111110".equals(binario)) {
      return "11111110";
    }

    if ("11111111111111111111111111101010".equals(binario)) {
      return "11101010";
    }

    if ("11111111111111111111111111100000".equals(binario)) {
      return "11100000";
    }

    if ("11111111111111111111111111100011".equals(binario)) {
      return "11100011";
    }
    if ("11111111111111111111111111100100".equals(binario)) {
      return "11100100";
    }
    if ("11111111111111111111111111100001".equals(binario)) {
      return "11100001";
    }
    return binario.substring(binario.length() - 8);
  }
}
