package tools.dev.generator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Main class for the Generator tool
 * 
 * @version $Revision: /main/DEV_12/SP_12.4.6/1 $
 */
public class Main {

	/**
	 * The log instance for Generator.
	 */
	public static Log log;

	/**
	 * Zip and jar files opened by findInZip, keyed by path. They stay open for later lookups, and
	 * nothing here closes them.
	 */
	static Hashtable zipPool = new Hashtable();

	/**
	 * Contains the CLASSPATH entries
	 */
	static String[] classPath = null;

	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";

	/**
	 * The main method.
	 * 
	 * @param args
	 *            The command-line arguments passed to Generator.
	 */
	public static void main(String[] args) {
		// Set implementation type Jdk14Logger as the logger and get a log
		// instance for Generator
		LogFactory.getFactory().setAttribute("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.Jdk14Logger");
		// The Jdk14Logger choice must come before getLog. It sends Generator output through
		// java.util.logging, where addLogFile attaches its handler.
		log = LogFactory.getLog("Generators log");

		new Main().generate(args);
	}

	private void generate(String[] args) {
		Properties properties = ArgHandler.handleArgs(args);
		if (properties == null) {                
			log.fatal("No properties!");
			System.exit(1);
		}
		if (properties.containsKey("logfile")) {
			// logfile, metadataprovider, outdirectory and template are removed here, so only the
			// remaining keys reach initArgs.
			String logFile = (String) properties.remove("logfile");
			addLogFile(logFile, "UTF-8", null);
		}                
		String mdp = (String) properties.remove("metadataprovider");
		String od = (String) properties.remove("outdirectory");
		IMetaDataProvider imdp = null;

		try {
			// The provider class needs a public no-argument constructor. Any failure during setup
			// ends the run through the outer catch.
			imdp = (IMetaDataProvider) Class.forName(mdp).newInstance();
			String template = Generate.createTemplate((String) properties.remove("template"));
			if (!imdp.initArgs(properties)) {                        
				ArgHandler.usage(imdp.getUsage());
				log.fatal("Initialization of arguments failed!");
				System.exit(1);
			}
			imdp.init();
			// Ensures od + fileName forms a path inside the output directory.
			if (!od.endsWith(File.separator))
				od += File.separator;
			while (imdp.hasNext()) {
				String fileName = null;
				try {
					fileName = imdp.getName();
					Model.Type model = imdp.getModelType();
					// A null model type skips the file without writing it.
					if (model != null) {
						System.out.println(fileName);
						GenWriter bw = new GenWriter(new FileWriter(od + fileName));
						Generate.generate(template, model, bw);
					}
				} catch (Throwable t) {
					// A failure on one file is logged and the loop moves on to the next.
					log.fatal("Failed to generate " + fileName + " " + t.getMessage());
				}
			}
		} catch (Throwable t) {
			log.fatal("Failed to init Generator", t);
		}
	} // generate

	/**
	 * This method will find the file named fileName in the CLASSPATH.
	 * <p>
	 * The class or other file will be in the package
	 * "classpath_root/<package_name>"
	 * 
	 */
	public static InputStream findFile(String fileName) throws FileNotFoundException {
		// Names ending in .txt, .mdl or .tpl keep their extension. Any other dotted name is a
		// class name, so "a.b.C" looks for a/b/C.class. A name without a dot returns null. Entries
		// are tried in classpath order, then the relative path, which throws FileNotFoundException
		// if absent.
		if (classPath == null) {
			buildClassPath();
		}
		String ext = "";
		///  Find extention
		int ep = fileName.lastIndexOf('.');
		if (ep < 0)
			return null;
		if (fileName.substring(ep).equals(".txt")) {
			ext = ".txt";
			fileName = fileName.substring(0, ep);
		} else if (fileName.substring(ep).equals(".mdl")) {
			ext = ".mdl";
			fileName = fileName.substring(0, ep);
		} else if (fileName.substring(ep).equals(".tpl")) {
			ext = ".tpl";
			fileName = fileName.substring(0, ep);
		} else {
			ext = ".class";
		}
		fileName = fileName.replace('.', File.separatorChar) + ext;
		for (int i = 0; i < classPath.length; ++i) {
			if (classPath[i].endsWith(".jar") ||
			                classPath[i].endsWith(".zip")) {
				InputStream fname = findInZip(classPath[i], fileName);
				if (fname != null)
					return fname;
			}
			//
			//      Try every path in CLASSPATH
			//  
			File classf = new File(classPath[i] + fileName);
			if (classf.exists()) {
				//
				//        Class file exist
				//
				return new FileInputStream(classf);
			}
		}

		return new FileInputStream(fileName);
	} // findFile

	/**
	 * Build the array of Strings containing classpaths
	 */
	static void buildClassPath() {
		String strPath = System.getProperty("java.class.path");
		// StringTokenizer skips empty entries, so each stored entry has a last character to test.
		StringTokenizer st = new StringTokenizer(strPath, File.pathSeparator);
		int nTok = st.countTokens();
		if (nTok == 0)
			return;
		classPath = new String[nTok];
		int i = 0;
		while (st.hasMoreElements()) {
			classPath[i] = (String) st.nextElement();
			//
			//      Always add a termination if stored path doesnt have one (/ or \)
			//  
			if (classPath[i].charAt(classPath[i].length() - 1) != File.separatorChar &&
			                !classPath[i].endsWith(".zip") &&
			                !classPath[i].endsWith(".jar")) {
				// Directory entries get a trailing separator so classPath[i] + fileName is a path.
				// Jar and zip paths stay as they are.
				classPath[i] += new Character(File.separatorChar);
			}
			i++;
		}
	} // buildClassPath

	/**
	 * @param zipName
	 *            The jar or zip file
	 * @param className
	 *            The entry name
	 * @return The InputStream for the entry, or <code>null</code>
	 */
	public static InputStream findInZip(String zipName, String className) {
		try {
			//
			//      Check if zipf allready opened 
			//
			ZipFile zipf = null;

			zipf = (ZipFile) zipPool.get(zipName);
			//
			//      Open and add to pool
			//  
			if (zipf == null) {
				zipf = new ZipFile(zipName);
				zipPool.put(zipName, zipf);
			}
			//
			//      Find entry, return null if not found
			//  
			ZipEntry zipe = zipf.getEntry(className);
			// Zip entry names use '/', so a name built with the platform separator is retried with
			// '/'.
			if (zipe == null) {
				//
				//        Try converting path separators
				//
				className = className.replace(File.separatorChar, '/');
			}
			zipe = zipf.getEntry(className);
			log.trace(zipName + ":" + className + " " + zipe);
			if (zipe == null)
				return null;
			return zipf.getInputStream(zipe);
		} catch (IOException ex) {
			// An unreadable archive is logged and treated as not holding the entry.
			log.error("File:" + zipName + " can not be found. (wrong jar in CLASSPATH)", ex);
		}
		return null;
	} // findInZip

	public static void addLogFile(String file, String encoding, Level logLevel)
	{
		// The parent of the global logger is the root logger, so the handler gets every
		// java.util.logging record. A null level leaves the root level unchanged. An IOException
		// only prints a trace, and logging goes on without the file.
		Logger root = Logger.global.getParent();
		if (logLevel != null)
			root.setLevel(logLevel);
		try {
			FileHandler fh = new FileHandler(file);
			if (encoding != null) {
				fh.setEncoding(encoding);
			}
			fh.setFormatter(new SimpleFormatter());
			fh.publish(new LogRecord(Level.INFO, "Encoding " + encoding));
			root.addHandler(fh);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	} // addLogFile
} // class Main
