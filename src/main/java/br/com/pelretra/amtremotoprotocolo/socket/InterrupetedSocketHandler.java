/*
 * Declares a socket session contract. It covers connecting by host and port, setting and reading
 * the connection timeout, sending and receiving packets as int arrays, and flagging that reading a
 * panel's response was cancelled.
 */
package br.com.pelretra.amtremotoprotocolo.socket;

public interface InterrupetedSocketHandler {
  
  boolean connectSocket(String host, int port) throws Exception;
  
  boolean isConnected();
  
  void defineNewConnectionTimeout(int timeout);
  
  int getDefinedSocketTimeout();
  
  boolean disconnectSocket();
  
  void sendData(byte[] data);
  
  int[] receiveData();
  
  int[] sendAndReceiveData(byte[] data);
  
  void cancelPanelResponseReading();
  
  boolean isCancelPanelResponseReading();
  
}
