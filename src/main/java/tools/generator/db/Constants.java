package tools.generator.db;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  This is the class that holds all the globals
 *
 */
public class Constants {

	/** Generator version; versionString appends the generation date and time to it. */
        public static String version = "12.4.2";

	public static final boolean ALL_KEYS = false;

	public static final boolean compile_JD_files = true;

	/** Column indexes for the physical file metadata. */
	public static final int colDHFILE = 	0;
	public static final int colDHFLDI = 	1;
	public static final int colDHFLDT = 	2;
	public static final int colDHFLDB =		3;
	public static final int colDHFLDD =		4;
	public static final int colDHFLDP =		5;
	public static final int colDHRFMT =		6;
	public static final int colDHSRCL =		7;
	public static final int colDHFOBO =		8;
	public static final int colDHRFIL =		9;
	public static final int colDHRFLD =		10;
	public static final int JAVATYPE = 		11;
	public static final int colFLDISuffix = 12;
	public static final int colDHMAST =		13;
	public static final int colFGMSI5 =		14;
	public static final int colDHDFT =		15;
	public static final int colDHECDE =		16;
	public static final int colDHRFLD_REAL = 17;
	/**
	 * One past the highest column index above, so 18 is the width of a physical file metadata row.
	 */
	public static final int noColPF		   = 18;

	public static final int colAPFILE = 0;
	public static final int colAPKEYF = 1;
	public static final int colAPKSEQ = 2;
	public static final int colAPUNIQ = 3;
	public static final int colAPKEYN = 4;
	public static final int colAPJOIN = 5;
	public static final int colAPNSCO = 6;
	/**
	 * Width of a logical file row, covering indexes 0 to 6.
	 */
	public static final int noColLF   = 7;

	
	/**
	 * Fixed values for the logical file columns named in the trailing comments, matching the colAP
	 * indexes above.
	 */
	public static final String timeAPFILE_RR = "RR";//colAPFILE
	public static final String timeAPFILE_JD = "JD";//colAPFILE
	public static final String timeAPKEYF = "TSTM";//colAPKEYF
	public static final String timeAPKSEQ = "A";//colAPKSEQ
	public static final String timeAPUNIQ = "I";//colAPUNIQ
	public static final String timeAPKEYN = "";//colAPKEYN
	public static final String timeAPJOIN = "N";//colAPJOIN
	public static final String timeAPNSCO = "1";//colAPNSCO

	public static final int colJNFILE = 	0;
	public static final int colJNDNAM = 1;
	public static final int colJNJFNM = 2;
	public static final int colJNJFD1 = 4;
	public static final int colJNJFD2 = 5;
	/**
	 * No constant here names index 3, yet the join row width stays 6 so that index 5 fits.
	 */
	public static final int noColJF   = 6;

	public static final int colSOFILE = 0;
	public static final int colSOPJVL = 1;
	public static final int colSORULE = 2;
	public static final int colSOCOMP = 3;
	public static final int colSOVALU = 4;
	public static final int colSOFLD  = 5;
	public static final int noColSO   = 6;


	public static final int colJDFILE = 0;
	public static final int colJDFLDI = 1;
	public static final int colJDFLDB = 2;
	public static final int colJDFLDD = 3;
	public static final int colJDFLDP = 4;
	public static final int colJDCUNO = 5;
	public static final int colJDSYID = 6;
	public static final int noColJD   = 7;

	/**
	 * These type codes are package-private, so only classes in this package can use them.
	 */
	static final char NOTYPE = 'N';
	static final char INTEGER = 'I';
	static final char LONG = 'L';
	static final char DOUBLE = 'D';
	static final char CHAR = 'C';
	static final char STRING = 'S';
	static final char VARCHAR = 'V';

        /**
         * Returns the plain version, without the date stamp that versionString adds.
         */
        static public String getVersion()
        {
           return version;
        }

	/** user defined comment that will be spread in all classes created.**/
        static public String comment = "";

	/** connection variables. */
	static public String jdbcdriver;

	static {
	    // The Microsoft VM ships its own JDBC-ODBC bridge.
	    if (System.getProperty("java.vendor").toLowerCase().startsWith("microsoft")) {
	        // The driver class name is chosen once, at class initialisation, from the running VM's
	        // vendor string.
	        jdbcdriver = "com.ms.jdbc.odbc.JdbcOdbcDriver";
	    } else {
	        jdbcdriver = "sun.jdbc.odbc.JdbcOdbcDriver";
	    }
	}

	static public final String SUBPROTOCOL = "ODBC";

	/** ODBC userID and Password. */
	static public String user = "MVXDBUSR";
	static public String password = "<password>";

	/** Alternative ODBC userID and Password. */
	static public String userIDS = "";
        static public String passwordIDS = "";

	/** userID username and password for the environment to create the create view.sql.*/
	static public String createViewUser = "MVXDBUSR";
	static public String createViewPwd = "<password>";

	/** Initial and maximum row buffer sizes. */
	static public int StartMAXROWS = 2800;
	static public int MAXROWS = 2800;

	final static public int MULT_FILE_DEPTH = 22;

	public static final int FORMAT_SIZE = 12;

	final static public int MAX_ROWS_IN_SETCONTENTS = 2000;

	public static boolean TESTMODE = false;

	public static boolean PrintOnScreen = false;
       /** tell if we should use high-preformance code **/
	public static boolean HighPreformance = true;
        /** tell if we should ALWAYS use high-preformance code **/
        public static boolean AlwaysHighPreformance = false;                             
	
	public static boolean POOLING = true;      
        
	public static boolean temp_HighPreformance = false;
	public static boolean temp_POOLING = false;
    
     
	public final static int MAX_ROWS_FOR_HIGH_PREFORMANCE = 0;

        /** Is this an AS400 */   
        public static boolean OSS = false;  
	public static String libraryList  = "";
	/**
	 * Holds the char default until it is assigned elsewhere.
	 */
	public static char viewSeparator;
	public static boolean generateRR = true;
        public static boolean reuseKeys = true;
	public static boolean OVRDBF_LF=true;
	public static int NROF_BYTES_IN_BLOBLEN=4;

	public static boolean ERROR=false;

	/** sql dir to place the create_view.sql file.*/
	public static String createViewDatabase = "";
    
	public static boolean fileDescription = true;

	public static boolean CREATE_OLD_DEF = false;
        public static boolean CREATE_OLD_DEF_ORIGINAL = false;
	public static String OLDSource = "";
	public static String  versionNumber="";
	static public boolean xml = false;
	static public String configPath = null;

	static private SimpleDateFormat sdf = new SimpleDateFormat("_yyMMdd_HH:mm");
    /**
     * Built once when the class is initialised, so every class generated in one run carries the
     * same stamp, and later changes to version do not show here. The pattern adds 13 characters
     * after the version: an underscore, six date digits, an underscore and HH:mm. It must stay
     * below sdf, because static fields initialise in textual order and sdf would still be null
     * above it.
     */
    static public String versionString = Constants.version +sdf.format(new Date());
}
