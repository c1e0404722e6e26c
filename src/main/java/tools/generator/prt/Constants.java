package tools.generator.prt;

/**
 * Contains system constants.
 */
public class Constants{
    /**
     * Printed at startup and written into the header of every generated file.
     */
    public final static String version="1.0.8";
    // --------------------------------
    // CHECK VALUES WHEN CHANGING VERION
    // --------------------------------
    /******* TDOCHL ************************************************/
    public final static int colDHFILE=0;  //Filename
    /**
     * Column positions in a TDOCHL meta data row, counted from 0. GenPF11 prints 19, 18, 16 and 17
     * after 15, in that order.
     */
    public final static int colDHFLDI=1;  //Field ID
    public final static int colDHOFLD=2;  //Old Field id
    public final static int colDHECDE=3;  //Case of DB-field E=already extended D=display C=chnage
    public final static int colDHRFIL=4;  //Referece filename
    public final static int colDHRRFM=5;  //Reference format
    public final static int colDHRLIB=6;  //Reference library
    public final static int colDHORFM=7;  //Old reference format
    public final static int colDHFLDT=8;  //Type
    public final static int colDHFLDB=9;  //Length
    public final static int colDHFLDD=10; //Decimals
    public final static int colDHFLDP=11; //Precision
    public final static int colDHSRCL=12; //Source library
    public final static int colDHFOBO=13; //Object attribute
    public final static int colDHRFLD=14; //Reference field
    public final static int colDHRFL3=15; //Reference field 3
    public final static int JAVATYPE=16; // JAvatype
    public final static int colFLDISuffix=17; // Suffix for field ids
    public final static int colFORMATSuffix=18; // Suffix for display formats
    /**
     * This is the last PF column. noColPF below is colDHFLDP+9 = 11+9 = 20, one past this index.
     */
    public final static int colFORMAT=19; // Format name
    /*********************************************************************/
    public final static int noColPF=colDHFLDP+9; // Number of columns in the PF meta data
    /******* TAPKEY ************************************************/
    public final static int colAPFILE=0; // Filename
    public final static int colAPKEYF=1; // Key field id
    public final static int colAPKSEQ=2; // Key sequence
    /**
     * This is the last TAPKEY column. noColLF below is 4, one past this index.
     */
    public final static int colAPUNIQ=3;
    /*********************************************************************/
    public final static int noColLF=4;
    /******* TDOSEB ************************************************/
    public final static int colDSFILE=0; // Filename
    public final static int colDSFLDI=1; // Key field id
    public final static int colDSANOR=2; // And/Or
    public final static int colDSINDI=3; // Indicator identifying number
    public final static int colDSRFMT=4; // Record format name
    public final static int colDSCONO=5; // Customer number
    /**
     * This is the last TDOSEB column. noColIN below is 7, one past this index.
     */
    public final static int colDSSYID=6; // System id
    /*********************************************************************/
    public final static int noColIN=7;
    /**
     * One-letter type codes, compared as char values.
     */
    static final char NOTYPE = 'N';
    static final char INTEGER = 'I';
    static final char LONG = 'L';
    static final char DOUBLE = 'D';
    static final char CHAR = 'C';
    static final char STRING= 'S';


    /**
     * Set to true by the -t option.
     */
    public static boolean TESTMODE=false;
    public static String jdbcdriver;
    static {
        //Determine the JDBC driver.
        if( System.getProperty("java.vendor").toLowerCase().startsWith("microsoft")){
            // A java.vendor starting with "microsoft", in any case, selects this bridge. Every
            // other JVM gets the other one. GenPF11 loads the chosen class at start and exits if
            // it is missing.
            jdbcdriver="com.ms.jdbc.odbc.JdbcOdbcDriver";
        }
        else{
            jdbcdriver="sun.jdbc.odbc.JdbcOdbcDriver";
        }
    }
    public static final String SUBPROTOCOL = "ODBC"   ;

    /**
     * Default login for the ODBC source. userIDS and passwordIDS start empty.
     */
    public static String user="MVXDBUSR";
    public static String password="MVXDBUSR";
    public static String userIDS="";
    public static String passwordIDS="";
    public static final int MAXROWS=2000;         // The max number of rows
    /**
     * Set to true by the -w option.
     */
    public static boolean PRINT_ON_SCREEN=false;  // Print debug messages
}
