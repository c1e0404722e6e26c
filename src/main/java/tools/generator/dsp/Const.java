package tools.generator.dsp;

/**
 * Column index tables, one-letter type codes and query labels shared by the display generator.
 * Every member initialised with a constant expression is a compile-time constant, so other classes
 * copy its value in when they are compiled. After changing one, recompile every class that uses
 * it, or the old value stays in force there.
 */
public class Const {
	/**
	 * The second entry is null, so code that picks from this array by index must allow for a null
	 * result.
	 */
	final static String[] BOOLEANS_AS_CHAR = {"PXIN93", null};
	final static int MAXROWS = 2000;
	// <CNST type=NOTYPE name="NOTYPE"       value='N' 
	final static char NOTYPE    ='N';
	// <CNST type=INTEGER name="INTEGER"    value='I'
	final static char INTEGER   ='I';
	// <CNST type=LONG name="LONG"       value='L' 
	final static char LONG      ='L';
	// <CNST type=DOUBLE name="DOUBLE"     value='D' 
	final static char DOUBLE    ='D';
	// <CNST type=CHAR name="CHAR"       value='C' 
	final static char CHAR      ='C';
	// <CNST type=STRING name="STRING"     value='S'
	final static char STRING    ='S';
	// <CNST type=BOOLEAN name="BOOLEAN"    value='B' 
	final static char BOOLEAN   ='B';
	//****************************************************************
	//**************Const.Export.01.0000  7 0 P **********************
	//*                                                              *
	//*    0 - DVRFMT - Record format                                *
	//*     30                                                       *
	//*    1 - DVFLDI - Internal field name                          *
	//*     10                                                              *
	//*    2 - DVFLDT - Field name text                              *
	//*     30                                                       *
	//*    3 - DVFLDB - Field usage                                  *
	//*     1                                                               *
	//*    4 - DVFLDD - Data type                                    *
	//*     4                                                               *
	//*    5 - DVFLDP - Data precision                               *
	//*     6                                                               *
	//*    6 - DVPOS1 - Byte position in record                      *
	//*     5                                                               *
	//*    7 - L3FIOB - I/O function                                 *
	//*     4                                                               *
	//*    8 - DVRFIL - Referred file                                *
	//*     10                                                              *
	//*    9 - DVRFLD - Referred field                               *
	//*     10                                                              *
	//*    10 - MSID - Message ID                                     *
	//*     10                                                              *
	//*    11 - RPG_ARR  -  RPG String Array                         *
	//*     73                                                              *
	//*    12 - RPG_ARR_IN  -  Table record array (input)            *
	//*     73                                                              *
	//*    13 - JAVA_TYPE  -  Class/type of example object in RPG_ARR*
	//*     30                                                              *
	//*    14 -  -  Ref field name (Primary file)                     *
	//*     10                                                              *
	//*    15 -  -  Ref field name (Referred file)                    *
	//*     10                                                              *
	//*    16 -  -  Ref field text                                    *
	//*     30                                                       *
	//*    17 -  -  Ref field usage                                   *
	//*     1                                                               *
	//*    18 -  -  Ref field data type                               *
	//*     1                                                               *
	//*    19 -  -  Ref field data precision                          *
	//*     10                                                              *
	//*    20 -  -  Primary file index                                *
	//*     5                                                               *
	//*    21 - R_JAVA_TYPE   -  Class/type of example object in RPG_ARR*
	//*     30                                                              *
	//*    22 - R_RPG_ARR   -  RPG String array                        *
	//*     73                                                              *
	//*    23 - R_RPG_ARR_IN   -  Table record array (input)          *
	//*     73                                                              *
	//*    24 - Nr_Of_Cols      -   Nr of columns                     *
	//*     0                                                               *
	//*                                                                      *
	//************************************************************************
	final static int DSPData_DVRFMT    = 0;    // Records Format
	/**
	 * Each DSPData_ constant is a column index into one row of display field data. The values must
	 * stay dense and in this order, because DSPData_Nr_Of_Cols is counted as one past the highest
	 * index.
	 */
	final static int DSPData_DVFLDI    = 1;    // Internal field name
	final static int DSPData_DVFLDT    = 2;    // Fieldname text
	final static int DSPData_DVFLDB    = 3;    // Field usage
	final static int DSPData_DVFLDD    = 4;    // Field data type
	final static int DSPData_DVFLDP    = 5;    // Field data length
	final static int DSPData_DVPOS1    = 6;    // Pos in record
	final static int DSPData_L3FIOB    = 7;    // I/O function
	final static int DSPData_DVRFIL    = 8;    // Screen file name
	final static int DSPData_DVRFLD    = 9;    // Screen field name
	final static int DSPData_MSID      = 10;   // Messageid
	final static int DSPData_RPG_ARR   = 11;   // RPG Data Array
	final static int DSPData_RPG_ARR_IN = 12;  // RPG Input select Array
	/**
	 * The primary block ends here at 13, and the referred block starts right after it at 14.
	 */
	final static int DSPData_JAVA_TYPE  = 13;  // Class/type of example object in RPG_ARR
	// Here starts Referred data information
	final static int DSPData_R_P_FILE    = 14; // Referred record Pri file name
	/**
	 * The referred block runs from DSPData_R_P_FILE at 14 through DSPData_R_RPG_ARR_IN at 23. It
	 * has the same ten columns in the same order as the referred blocks of DSKeys and DSVari, so
	 * each R_ index is the block start plus a fixed offset. For example, R_THFLDP is 14 + 5 = 19
	 * here, 10 + 5 = 15 in DSKeys and 15 + 5 = 20 in DSVari.
	 */
	final static int DSPData_R_FILE_TYPE = 15; // Referred record file type
	final static int DSPData_R_THFLDT    = 16; // Referred Fieldname text
	final static int DSPData_R_THFLDB    = 17; // Referred Field usage
	final static int DSPData_R_THFLDD    = 18; // Referred Field data type
	final static int DSPData_R_THFLDP    = 19; // Referred Field data length
	final static int DSPData_R_PF_IN     = 20; // Referred Pf Index
	final static int DSPData_R_JAVA_TYPE  = 21;// Class/type of example object in RPG_ARR
	final static int DSPData_R_RPG_ARR   = 22; // Referred RPG Data Array
	final static int DSPData_R_RPG_ARR_IN = 23; // Referred RPG Input select Array
	/**
	 * This is not a column but the column count: 24, one past the last index 23. It must move up
	 * whenever a column is inserted before it.
	 */
	final static int DSPData_Nr_Of_Cols = 24;   // Nr. of columns
	// <FLDEF  S=EXPORT TDBF=01.0000 ITAB=  7 TTAB=0 Prefix=P>
	//****************************************************************
	//**************Const.Export.02.0000  1 0 P **********************
	//*                                                              *
	//*    0 - DWRFMT - Record format name                           *
	//*     10                                                              *
	//*    1 - DWFLDI - Field name (internal name)                   *
	//*     10                                                              *
	//*    2 - CFMT     Field structure for sctructure                     *
	//*     10                                                              *
	//*    3 - NR_OF_COLS - Number of columns                        *
	//*     0                                                       *
	//*                                                              *
	//****************************************************************
	final static int RecFormats_DWRFMT    = 0;   // Format name
	/**
	 * RecFormats_ rows have three columns, indexes 0 to 2.
	 */
	final static int RecFormats_DWFLDI    = 1;   // Internal field name
	final static int RecFormats_CFMT      = 2;   // Field structure for as400.recordFormat
	/**
	 * This is the column count: 3, one past RecFormats_CFMT at 2.
	 */
	final static int RecFormats_NR_OF_COLS = 3;   // Nr. of columns
	// <FLDEF  S=EXPORT TDBF=02.0000 ITAB=  1 TTAB=0 Prefix=P>
	//****************************************************************
	//**************Const.Export.03.0000 16 0 P **********************
	//*                                                              *
	//*    0 - DHFLDI - Internal field name                          *
	//*     10                                                              *
	//*    1 - THFLDT - Field text                                   *
	//*     30                                                       *
	//*    2 - THFLDB - Usage                                        *
	//*     1                                                               *
	//*    3 - THFLDD - Data type                                    *
	//*     4                                                               *
	//*    4 - THFLDP - Data precision                               *
	//*     5                                                               *
	//*    5 - DHRFIL - Referred file                                *
	//*     10                                                              *
	//*    6 - DHRFLD - Referred field                               *
	//*     10                                                              *
	//*    7 - JAVA_TYPE  -  Class/type of example object in RPG_ARR *
	//*     30                                                              *
	//*    8 - RPG_ARR   -  RPG String array                         *
	//*     73                                                              *
	//*    9 - RPG_ARR_IN   -  Table record array (input)            *
	//*     73                                                              *
	//*    10 -  -  File name (P/F)                                   *
	//*     10                                                              *
	//*    11 -  -  Referred file type                                *
	//*     1                                                               *
	//*    12 -  -  Field text (Referred)                             *
	//*     30                                                       *
	//*    13 -  -  Field usage (Referred)                            *
	//*     1                                                               *
	//*    14 -  -  Field data type (Referred)                        *
	//*     1                                                               *
	//*    15 -  -  Field data precision (Referred)                   *
	//*     5                                                               *
	//*    16 -  -  Primary file index (Referred)                     *
	//*     10                                                              *
	//*    17 - R_JAVA_TYPE  -  Class/type of example object in RPG_ARR*
	//*     30                                                              *
	//*    18 - R_RPG_ARR   -  RPG String Array                      *
	//*     73                                                              *
	//*    19 - R_RPG_ARR_IN   -  Table record array (input)                *
	//*     73                                                              *
	//*    20 -  Nr_Of_Cols      -   Nr. of columns                   *
	//*     0                                                               *
	//*                                                              *
	//****************************************************************
	final static int DSKeys_DHFLDI = 0;   // Internal field name
	/**
	 * DSKeys_ rows hold the primary block at 0 to 9 and the referred block at 10 to 19.
	 */
	final static int DSKeys_DHFLDT = 1;   // Fieldname text
	final static int DSKeys_DHFLDB = 2;   // Field usage
	final static int DSKeys_DHFLDD = 3;   // Field data type
	final static int DSKeys_DHFLDP = 4;   // Field data length
	final static int DSKeys_DHRFIL = 5;   // Screen file name
	final static int DSKeys_DHRFLD = 6;   // Screen field name
	final static int DSKeys_JAVA_TYPE = 7;// Class/type of example object in RPG_ARR
	final static int DSKeys_RPG_ARR = 8;  // RPG Data Array
	final static int DSKeys_RPG_ARR_IN = 9; // RPG Input Select Array
	// Here starts Referred data information
	final static int DSKeys_R_P_FILE = 10; // Ref field name
	/**
	 * This is the same referred column order as in DSPData, starting at 10 instead of 14. Each
	 * DSKeys_R_ index is therefore four less than its DSPData_R_ counterpart; for example,
	 * R_FILE_TYPE is 11 against 15.
	 */
	final static int DSKeys_R_FILE_TYPE = 11;// Referred file type
	final static int DSKeys_R_THFLDT = 12;// Ref field text
	final static int DSKeys_R_THFLDB = 13;// Ref field usage
	final static int DSKeys_R_THFLDD = 14;// Ref field data type
	final static int DSKeys_R_THFLDP = 15;// Ref field data precision
	final static int DSKeys_R_PF_IN = 16; // Primary file Index 
	final static int DSKeys_R_JAVA_TYPE = 17;// Class/type of example object in RPG_ARR
	final static int DSKeys_R_RPG_ARR = 18;// RPG Data Array
	final static int DSKeys_R_RPG_ARR_IN = 19;// RPG Input Select Array
	/**
	 * This is the column count: 20, one past R_RPG_ARR_IN at 19.
	 */
	final static int DSKeys_Nr_Of_Cols    = 20;// Number of columns
	// <FLDEF  S=EXPORT TDBF=03.0000 ITAB= 16 TTAB=0 Prefix=P>
	//****************************************************************
	//**************Const.Export.04.0000 25 0 P **********************
	//*                                                              *
	//*    0 - DSRFMT - Record format                                *
	//*     10                                                              *
	//*    1 - DSFLDQ - Internal field name                          *
	//*     15                                                              *
	//*    2 - DSFLDI - Internal subfield name                       *
	//*     10                                                              *
	//*    3 - DSFLDT - Field text                                   *
	//*     30                                                       *
	//*    4 - DSFLDB - Field usage                                  *
	//*     1                                                               *
	//*    5 - DSPOS1 - Position in subfile                          *
	//*     5                                                               *
	//*    6 - DSFLIN - Line in Msg-subfile                          *
	//*     3                                                               *
	//*    7 - DSGULT - Nr of columns in Msg-subfile                 *
	//*     2                                                               *
	//*    8 - DSBRFT - Record format of broken field                *
	//*     10                                                              *
	//*    9 - DSBFLD - Broken field                                 *
	//*     10                                                              *
	//*    10 - DSRFIL - Referred file                                *
	//*     10                                                              *
	//*    11 - DSRFLD - Referred field                               *
	//*     10                                                              *
	//*    12 - JAVA_TYPE - Class/type of example object in RPG_ARR   *
	//*     30                                                              *
	//*    13 - RPG_ARR - RPG String Array                            *
	//*     73                                                              *
	//*    14 - RPG_ARR_IN - Table record array (input)               *
	//*     73                                                              *
	//*    15 -  -  File name (P/F)                                   *
	//*     10                                                              *
	//*    16 -  -  Referred file type                                *
	//*     1                                                               *
	//*    17 -  -  Field text (Referred)                             *
	//*     30                                                       *
	//*    18 -  -  Field usage (Referred)                            *
	//*     1                                                               *
	//*    19 -  -  Field data type (Referred)                        *
	//*     1                                                               *
	//*    20 -  -  Field data precision (Referred)                   *
	//*     5                                                               *
	//*    21 -  -  Primary file index (Referred)                     *
	//*     10                                                              *
	//*    22 - R_JAVA_TYPE    -  Class/type of example object in RPG_ARR *
	//*     30                                                              *
	//*    23 - R_RPG_ARR   -  RPG String Array                               *
	//*     73                                                              *
	//*    24 - R_RPG_ARR_IN   -  Table record array (input)         *
	//*     73                                                              *
	//*    25 - R_PF_ORDER                                           *
	//*     0                                                               *
	//*    26 - Nr_Of_Cols      -   Nr. of columns                         *
	//*     0                                                               *
	//*                                                              *
	//****************************************************************
	final static int DSVari_DSRFMT = 0;   // Subfile Record Format
	/**
	 * DSVari_ rows hold the primary block at 0 to 14, the referred block at 15 to 24, and one
	 * extra column at 25.
	 */
	final static int DSVari_DSFLDQ = 1;   // Queue field name
	final static int DSVari_DSFLDI = 2;   // Internal Subfile field name
	final static int DSVari_DSFLDT = 3;   // Fieldname text
	final static int DSVari_DSFLDB = 4;   // Field usage
	final static int DSVari_DSPOS1 = 5;   // Pos in the subfile record
	final static int DSVari_DSFLIN = 6;   // Line (from first displayed line)
	final static int DSVari_DSGULT = 7;   // Nr of columns (from the first)
	final static int DSVari_DSBRFT = 8;   // Broken Subfile format
	final static int DSVari_DSBFLD = 9;   // Broken Subfile field (related to DSRFMT)
	final static int DSVari_DSRFIL = 10;  // Screen file name
	final static int DSVari_DSRFLD = 11;  // Screen field name (related to DVFLDI)
	final static int DSVari_JAVA_TYPE = 12;// Class/type of example object in RPG_ARR
	final static int DSVari_RPG_ARR = 13; // RPG Data Array
	final static int DSVari_RPG_ARR_IN = 14; // RPG Input Select Array
	// Here starts Referred data information
	final static int DSVari_R_P_FILE = 15;// Ref field name
	/**
	 * The referred block here starts at 15, one more than in DSPData. For example, R_FILE_TYPE is
	 * 16 against 15.
	 */
	final static int DSVari_R_FILE_TYPE = 16;// Referred file type (P/F)
	final static int DSVari_R_THFLDT = 17;// Ref field text
	final static int DSVari_R_THFLDB = 18;// Ref field usage
	final static int DSVari_R_THFLDD = 19;// Ref field data type
	final static int DSVari_R_THFLDP = 20;// Ref field data precision
	final static int DSVari_R_PF_IN = 21;// Primary file Index 
	final static int DSVari_R_JAVA_TYPE = 22;// Class/type of example object in RPG_ARR
	final static int DSVari_R_RPG_ARR = 23;// RPG Data Array
	final static int DSVari_R_RPG_ARR_IN = 24;// RPG Input Select Array
	// Here starts Propagete information
	final static int DSVari_R_PF_ORDER = 25;  // R&P order by this column (extra information)
	/**
	 * This is the column count: 26, one past R_PF_ORDER at 25.
	 */
	final static int DSVari_Nr_Of_Cols = 26;  // Nr Of columns
	// <FLDEF  S=EXPORT TDBF=04.0000 ITAB= 25 TTAB=0 Prefix=P>

	//**************************************************************** 
	//***************** <TODBC> - JDBC data information ************** 
	//**************************************************************** 
	/* JDBC-ODBC driver class, chosen by the JVM vendor */ 
	static public String JDBC_DRIVER;
	// Protocol
	final static String SUB_PROTOCOL = "ODBC";
	
	final static String GENERATOR_VERSION = "Version: 1.22";
	
	static {
		// The vendor string is lower-cased before the prefix test, so any capitalisation of a
		// vendor name starting with "microsoft" picks the first driver class. Every other vendor
		// gets the second. JDBC_DRIVER is public and not final, so it is set here once during
		// class initialisation but can still be reassigned.
		if (System.getProperty("java.vendor").toLowerCase().startsWith("microsoft")) {
			JDBC_DRIVER =
				"com.ms.jdbc.odbc.JdbcOdbcDriver";
		} else {
			JDBC_DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";
		}
	}
	
	/**
	 * These switches are mutable statics that start false and are set at run time. Since they are
	 * not final, each use reads the current value rather than a copy compiled into the caller. IDS
	 * chooses the query form and parameter layout in DBPrograms.
	 */
	static boolean IDS = false;
	static boolean matrixP = false;
	static boolean dumpMeta = false;
	static boolean timeP = false;
	static boolean testMode = false;
	/**
	 * DSPLogg reads this flag both in its constructor and in every write. It must be set before a
	 * DSPLogg is created and not switched on afterwards, or the writes go to files that were never
	 * opened.
	 */
	static boolean logg = false;
	// **************************************************************************
	// *************Const.JavaGen.01.0000 14 0 P *******************************
	// **                                                                      **
	// ** 0 - REF_FILE - 10                                                    **
	// ** 1 - THFLDI - Internal field name                                     **
	// ** 2 - THFLDT - Field name text                                         **
	// ** 3 - THFLDB - Field usage                                             **
	// ** 4 - THFLDD - Data type                                               **
	// ** 5 - THFLDP - Data precision                                          **
	// ** 6 - RPG_ARR   -  RPG String array                                    **
	// ** 7 - RPG_ARR_IN   -  Table record array (input)                       **
	// ** 8 - PF_INDEX - 5                                                     **
	// ** 9 - REF_FILE_TYPE - 1                                                **
	// ** 10 - NR_OF_COULMNS - 1                                               **
	// **                                                                      **
	// **************************************************************************
	final static int RefFileCache_REF_FILE = 0;
	/**
	 * RefFileCache_ rows have columns 0 to 9, with the count constant at 10.
	 */
	final static int RefFileCache_THFLDI = 1; // Internal field name
	final static int RefFileCache_THFLDT = 2; // Fieldname text
	final static int RefFileCache_THFLDB = 3; // Field usage
	final static int RefFileCache_THFLDD = 4; // Field data type
	final static int RefFileCache_THFLDP = 5; // Data precision
	final static int RefFileCache_RPG_ARR = 6; // RPG Data Array
	final static int RefFileCache_RPG_ARR_IN = 7;// RPG Input select Array
	final static int RefFileCache_PF_INDEX = 8; 
	final static int RefFileCache_REF_FILE_TYPE = 9; // Type of displayfile (Message/Query/Subfile)
	/**
	 * This is the column count: 10, one past REF_FILE_TYPE at 9.
	 */
	final static int RefFileCache_NR_OF_COLS = 10; 

	// <FLDEF S=JavaGen TDBF=01.0000 ITAB=14 TTAB=0 PREFIX=RefFileCache>
	// **************************************************************************
	// *************Const.JavaGen.02.0000  3 0 P *******************************
	// **                                                                      **
	// ** 0 - REF_FILE - 10                                                    **
	// ** 1 - REF_TYPE - 5                                                     **
	// ** 2 - PF_FILE - 10                                                     **
	// **                                                                      **
	// **************************************************************************
	final static int RefFileType_REF_FILE = 0;
	/**
	 * RefFileType_ rows have three columns, 0 to 2. Unlike the other tables there is no count
	 * constant here, so code sizing these rows has to use 3 directly.
	 */
	final static int RefFileType_REF_TYPE = 1; 
	final static int RefFileType_PF_FILE  = 2; 
	
	// <FLDEF S=JavaGen TDBF=02.0000 ITAB= 3 TTAB=0 PREFIX=RefFileType> &&

	static final String LF = new String (System.getProperty("line.separator"));
	// **************************************************************************
	// *************SQL Query fields *******************************
	// **************************************************************************
	final static String dsVariSQL    = "Subfile";
	/**
	 * These labels are passed to eventLog.addPrepQuestion along with each query text. programsSQL
	 * is also the method name in the not-found error of DBPrograms, so renaming a label changes
	 * what the logs show.
	 */
	final static String dSPDataSQL   = "Display fields";
	final static String recFormatsSQL = "Record Formats";
	final static String dspAttributeSQL = "Display Attribute";
	final static String programsSQL = "Programs";
	final static String fileStatusSQL = "File status";
	final static String refFileTypeSQL = "Referred file types";
	final static String refFileInfoSQL = "Referred file info";
	final static String moppeSQL = "Mopp file";
	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/11 $";	

}
