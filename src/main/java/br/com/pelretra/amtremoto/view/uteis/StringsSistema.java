/*
 * Serves screen texts by key from a UTF-8 properties file chosen by locale, and fills in numbered
 * placeholders. Calling loadFile with a location replaces both the shared table and the JVM
 * default locale, so every later lookup sees the new language.
 */
package br.com.pelretra.amtremoto.view.uteis;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class StringsSistema
{
	private static final String RESOURCE_PACOTE = "mensagens";
	private static final String UTF_8 = "UTF-8";
	private static final String PROPERTIES_EXTENSION = ".properties";
	private static Properties properties = loadFile(new Locale(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR.getLanguage(), LanguageHelper.AVAILABLE_LANGUAGE.PT_BR.getCountry()));
	
	
	// Carrega o arquivo de acordo com o local passado, retornando-o após a leitura.
	private static Properties loadFile(Locale locale)
	{
		Locale.setDefault(locale);
		properties = new Properties();
		
		try
		{
			// Locale.toString builds the file name, so language "pt" and country "BR" read
			// "mensagens/pt_BR.properties".
			try (InputStream inputStream = ClassLoader.getSystemResourceAsStream(RESOURCE_PACOTE + "/" + locale + PROPERTIES_EXTENSION))
			{
				// A UTF-8 reader keeps accented text intact, where Properties.load on a raw stream
				// would read ISO-8859-1.
				properties.load(new InputStreamReader(inputStream, Charset.forName(UTF_8)));
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			return null;
		}
		
		return properties;
	}
	
	public static void loadFile(LanguageHelper.Location location)
	{
		properties = loadFile(new Locale(location.getLanguage(), location.getCountry()));
	}
	
	public static String getString(String key)
	{
		try
		{
			String texto = properties.getProperty(key);
			
			if (texto != null)
			{
				return texto;
			}
			else
			{
				// A missing key comes back as, for example, "!TITULO!", which shows on screen
				// instead of a blank label.
				return ("!" + key + "!");
			}
		}
		catch (MissingResourceException e)
		{
			return ("!" + key + "!");
		}
	}
	
	public static String getString(String key, String... params)
	{
		String texto = getString(key);
		if (params.length > 0)
		{
			for (int i = 0; i < params.length; i++)
			{
				// "Total: {0}" with "12" gives "Total: 12". Placeholders with no matching argument
				// stay as they are.
				texto = texto.replace("{" + i + "}", params[i]);
			}
		}
		
		return texto;
	}
}
