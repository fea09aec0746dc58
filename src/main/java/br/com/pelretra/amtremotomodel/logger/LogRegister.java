/*
 * Appends timestamped text entries to a file in a "log" folder under the working directory,
 * through a lazily created singleton whose settings are all static. Static switches gate the work:
 * enableLogRegister covers plain messages, titles and file creation, and exception entries are
 * written when either switch is on. Exception entries also always go to java.util.logging. Before
 * each write, isPathExists re-resolves logFile from the current LOGFILE_NAME, and
 * createFileIfNotExist makes the folder and file when they are missing and logging is enabled.
 * Paths are joined with backslashes.
 */
package br.com.pelretra.amtremotomodel.logger;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogRegister {

	/**
	 * Reassigned by isPathExists on every check and by createFileIfNotExist; it stays null until
	 * one of them sets it.
	 */
	private static File logFile;
	private static LogRegister instance;
	private static final Properties PROPERTIES = new Properties();
	private static final InputStream resourceAsStream = null;
	
	private static final String LOGFILE_PATH = "\\log";
	public static final String LOGFILE_NAME_DEFAULT = "\\Log-AmtRemotoDesktop.txt";
	/**
	 * File name shared by every caller. setName stores it with a leading backslash, and
	 * createFileIfNotExist sanitizes it before building the file path.
	 */
	private static String LOGFILE_NAME = "Log-AmtRemotoDesktop.txt";
	private static String APP_NAME_AND_VERSION = "AMT Remoto Desktop";

	private static boolean enableClassAndMethodName;
	private static boolean enableLogRegister;
	private static boolean enableExceptions;

	public static void setEnableClassAndMethodName(boolean enable) {
		enableClassAndMethodName = enable;
	}

	public static void setEnableLogRegister(boolean enable) {
		enableLogRegister = enable;
	}

	public static void setEnableLogExceptions(boolean enable) {
		enableExceptions = enable;
	}

	private final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss SSS";
	/**
	 * Uses \r\n line ends; the data itself always goes on its own line after "-> ".
	 */
	private final String BASE_MESSAGE = "%s\r\n-> %s\r\n";
	private final String BASE_MESSAGE_WITH_ADDITIONAL_INFORMATION = "%s | %s\r\n-> %s\r\n";
	private final String MESSAGE_CLASS_AND_METHOD_NAME = "%s [%s - %s]:\r\n-> %s\r\n";
	private final String MESSAGE_WITH_ADDITIONAL_INFORMATION = "%s [%s - %s]: | %s\r\n-> %s\r\n";

	/**
	 * The first call creates the instance and prepares the file, but the file is created only if
	 * enableLogRegister was already set by then. Later calls return the same instance.
	 */
	public static LogRegister getInstance() {

		if (instance == null) {
			instance = new LogRegister();
			createFileIfNotExist();
		}
		return instance;
	}

	public void log(String className, String methodName, String data, String... additionalInformation) {

		if (!enableLogRegister)
			return;

		List<String> content;

		try {
			
			content = new ArrayList<>();

			String additionalInfo = "";
			
	        // Items are joined as "a | b | ", ending with a trailing separator. A non-blank result
	        // switches the entry to the additional-information format.
	        if (additionalInformation.length > 0) {
				additionalInfo = extractAdditionalInformation(additionalInformation);
	        }

			content.add(checkLogTypeAndGetMessage(className, methodName, data, additionalInfo));

			// The check refreshes logFile from the current name, so a name changed by setName
			// takes effect on this write.
			if (isPathExists())
				Files.write(logFile.toPath(), content, StandardOpenOption.APPEND);
			else {
				createFileIfNotExist();
				Files.write(logFile.toPath(), content, StandardOpenOption.APPEND);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void log(String className, String methodName, String data, Throwable exception) {
		log(className, methodName, data, Level.SEVERE, exception);
	}

	public void log(String className, String methodName, String data, Level level, Throwable exception) {

		// Sent to java.util.logging before the switches are checked, with methodName as the
		// message.
		Logger.getLogger(className).log(level, methodName, exception);

		if (!enableExceptions && !enableLogRegister)
			return;

		List<String> content;

		try {
			
			content = new ArrayList<>();
			
			// Arrays.toString renders the frames as "[frame, frame]". An empty trace still gives
			// "[]", so exception entries use the additional-information format.
			String additionalInfo = (exception.getStackTrace() != null && !Arrays.toString(exception.getStackTrace()).isEmpty())
					? Arrays.toString(exception.getStackTrace()) : "";

			content.add(checkLogTypeAndGetMessage(className, methodName, data, additionalInfo));

			if (isPathExists())
				Files.write(logFile.toPath(), content, StandardOpenOption.APPEND);
			else {
				createFileIfNotExist();
				Files.write(logFile.toPath(), content, StandardOpenOption.APPEND);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void logTitleBuilder(String appNameAndVersion) {

		if (!enableLogRegister)
			return;

		List<String> content;

		try {
			content = new ArrayList<>();
			content.add(checkLogTypeAndGetMessage(appNameAndVersion, getCurrentDateAndTime()));
			// Writes to logFile as last resolved. setName and setAppNameAndVersion create the file
			// just before calling this.
			Files.write(logFile.toPath(), content, StandardOpenOption.APPEND);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String extractAdditionalInformation(String[] additionalInformation) {
		String additionalInfo = "";
        if (additionalInformation.length > 0) {
            for (String item : additionalInformation) {
                additionalInfo += item + " | ";
            }
        }
		return additionalInfo;
	}

	private String getCurrentDateAndTime() {
		return new SimpleDateFormat(DATE_FORMAT).format(Calendar.getInstance().getTime());
	}

	private String buildLogMessage(String className, String methodName, String data) {
		if (enableClassAndMethodName)
			return String.format(MESSAGE_CLASS_AND_METHOD_NAME, getCurrentDateAndTime(), className, methodName, data);
		else
			return String.format(BASE_MESSAGE, getCurrentDateAndTime(), data);
	}
	
	private String buildLogMessage(String className, String methodName, String data, String additionalInformation) {
		if (enableClassAndMethodName)
			return String.format(MESSAGE_WITH_ADDITIONAL_INFORMATION, getCurrentDateAndTime(), className, methodName, additionalInformation, data);
		else
			return String.format(BASE_MESSAGE_WITH_ADDITIONAL_INFORMATION, getCurrentDateAndTime(), additionalInformation, data);
	}
	
	private String buildLogMessage(String appNameAndVersion, String date) {
		// Title entry: the app name on the first line and the current time after "-> ".
		return String.format(BASE_MESSAGE, appNameAndVersion, getCurrentDateAndTime());
	}
	
	private static void createFileIfNotExist() {

		if (!enableLogRegister)
			return;

		// An empty path made absolute is the working directory.
		String userDirectory = Paths.get("").toAbsolutePath().toString();
		String projectDiretory = userDirectory + LOGFILE_PATH;

		File file = new File(projectDiretory);

		if (!file.exists()) {
			file.mkdir();
			System.out.println("Created log folder");
		}
		
		// The default name stays "Log-AmtRemotoDesktop.txt". A name set as "\Log-x.txt" sanitizes
		// to "-Log-x.txt", and the leading '-' is then dropped.
		var nameAux = StringHelper.sanitizeForFileName(LOGFILE_NAME);
		
		if(nameAux.charAt(0) == '-')
			nameAux = nameAux.substring(1);
		
		projectDiretory += "\\" + nameAux;

		file = new File(projectDiretory);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("Created log file");
		}

		LogRegister.logFile = file;
	}

	private String checkLogTypeAndGetMessage(String className, String methodName, String data, String additionalInformation) {

		// A blank or null extra turns into the shorter format without the " | info" part.
		if (additionalInformation != null && !additionalInformation.trim().isEmpty())
			return buildLogMessage(className, methodName, data, additionalInformation);
		else
			return buildLogMessage(className, methodName, data);
	}

	private String checkLogTypeAndGetMessage(String appNameAndVersion, String date) {

		if (appNameAndVersion != null && !appNameAndVersion.trim().isEmpty())
			return buildLogMessage(appNameAndVersion, date);
		else
			return "";
	}
	
	public void setName(String name) {
		
		// Any other name becomes a dated, versioned file name. For example, "My Site" gives
		// "\Log-My_Site-dd-MM-yyyy-v.<version>.txt", with the date part taken before the first
		// space of the timestamp and its slashes turned into dashes.
		if(!name.equals(LOGFILE_NAME_DEFAULT)) {
			
			var date = getCurrentDateAndTime();
			var splitDate = date.split(" ");
			var appVersion = getVersionFromTitle();
			date = splitDate[0].replaceAll("/", "-");
			LOGFILE_NAME = "\\Log-" + name.trim().replaceAll(" ", "_") + "-" + date + "-v." + appVersion + ".txt";
		}
		else {
			LOGFILE_NAME = name;
		}
		
		// The title is written only when the newly named file did not exist yet, so reopening an
		// existing file adds no second title.
		if(!isPathExists()) {
			createFileIfNotExist();
			logTitleBuilder(APP_NAME_AND_VERSION);
		}
	}
	
	/**
	 * Splits the title on '-'. With exactly two parts, the version is the fifth space-separated
	 * token of the second part. For example, "App - a b c 1.0" gives " a b c 1.0", which splits to
	 * ["", "a", "b", "c", "1.0"] and yields "1.0". With three or more parts the version is the
	 * third part lowercased, and the default title, having no '-', gives "".
	 */
	public static String getVersionFromTitle() {
		
		var appTitle = APP_NAME_AND_VERSION.split("-");
		var isProdVersion =  appTitle.length == 2;
		
		if(isProdVersion) {
			
	        var content = appTitle[1].split(" ");
	        
	        if(content.length == 5) {
	            return content[4];
	        }else
	            return "";
		}else
			return appTitle.length > 2 ? appTitle[2].toLowerCase() : "";
    }
	
	/**
	 * Like setName, this writes the title only when the current file is missing, so an existing
	 * file keeps its earlier title line.
	 */
	public void setAppNameAndVersion(String nameAndVersion) {
		APP_NAME_AND_VERSION = nameAndVersion;
		if(!isPathExists()) {
			createFileIfNotExist();
			logTitleBuilder(APP_NAME_AND_VERSION);
		}
	}
	
	/**
	 * Rebuilds logFile from the working directory, the log folder and the raw LOGFILE_NAME as a
	 * side effect of the check.
	 */
	private boolean isPathExists() {
		String userDirectory = Paths.get("").toAbsolutePath().toString();
		String projectDiretory = userDirectory + LOGFILE_PATH + "\\" + LOGFILE_NAME;
		LogRegister.logFile = new File(projectDiretory);
		return LogRegister.logFile.exists();
	}
}
