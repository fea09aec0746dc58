package br.com.pelretra.amtremoto.view.uteis;

import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

public class ValidacaoTela
{
	public static boolean validaVazio(TextField txt)
	{
		// Null, empty and whitespace-only text all count as empty. Returns true only when the
		// field has visible content.
		if (txt.getText() == null || txt.getText().trim().equals("") || txt.getText().trim().isEmpty())
		{
			return false;
		}
		else
		{
			
			return true;			
		}
	}
	
	public static boolean validaData(DatePicker txtData)
	{
		if (txtData.getValue() == null)
			return false;
		else
			return true;
		
	}
	
	/**
	 * Método que verifica se o mac é um mac válido a partir do padrão que foi utilizado para
	 * mapeá-lo.
	 *
	 * @param txt Objeto contendo o MAC a ser validado.
	 * @return True para sucesso e false para falha.
	 */
	public static boolean validaMac(TextField txt)
	{
		return validaMac(txt.getText());
	}
	
	/**
	 * Método que verifica se o mac é um mac válido a partir do padrão que foi utilizado para
	 * mapeá-lo.
	 *
	 * @param txt MAC a ser validado.
	 * @return True para sucesso e false para falha.
	 */
	public static boolean validaMac(String txt)
	{
		// Accepts exactly twelve hex digits with no separators, e.g. "A1B2C3D4E5F6".
		// "A1:B2:C3:D4:E5:F6" fails because matches() tests the whole string.
		String regex = "(?:[A-Fa-f0-9]{2}){5}(?:[A-Fa-f0-9]{2})";
		return txt.matches(regex);
	}
	
	/**
	 * Valida um ip
	 * 
	 * @param txt Campo contendo o IP a ser validado.
	 * @return verdadeiro ou falso
	 */
	public static boolean validaIp(TextField txt) {
	    String regex = "^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$";
	    
		return txt.getText().matches(regex);	    
	}
}
