/*
 * Holds process-wide settings and type codes for the output generator as mutable statics that
 * every reader shares. The static block picks the JDBC-ODBC driver class name from the java.vendor
 * property once, when the class is first used. isDimLocal and getDimField together decide whether
 * a field name stays a local variable or is redirected to a PB member.
 */
package tools.generator.out;

public class Constants {
       
    public static final String version = "3.11";
	
	// Field types
	public static final int NOTYPE  = 0;
	public static final int CHAR    = 1;
	public static final int STRING  = 2;
	public static final int INTEGER = 3;
	public static final int DOUBLE  = 4;
	public static final int LONG    = 5;
	
	public static final String SUBPROTOCOL = "ODBC";

	public static boolean PRINT_ON_SCREEN = false;
		
	public static String jdbcdriver;
	public static String outDir;
	public static String user;
	public static String password;
    
	public static String cuno  = "";
	public static String syid  = "";
	public static String fsts  = "WORK";
	/**
	 * Field.getWriteMethod checks for "11" to choose between wrapping a write call in an if on the
	 * indicators and passing the indicators as an argument.
	 */
	public static String vers  = "11";
	public static String database;
	public static String schema = "";
	public static int    MAXROWS = 1000;
	/**
	 * Equals the fourteen entries of HEADINGS, whose order is also the column order in which Field
	 * reads a field row.
	 */
	public static int    NOCOLS = 14;
    
     public static boolean IDS = true;
    public static boolean DBIDS = false;
    
    public static boolean preWrite = false;
    
    // if true, generated accessors go through "inst."
    public static boolean genInst = false;
      
    public static boolean mediaType = false;
    
    public static boolean newInterface = false;
    
    public static String configPath = null;
    
    // column headings of the field matrix
	public static String[] HEADINGS = { "PROGRAM|NAME", 
										"PRINTERFILE|NAME",
										"FORMAT|NAME", 
										"FIELD|NAME",
										"FIELD|TYPE",
										"FIELD|LENGTH",
										"NUMBER|OF|DECIMALS",
										"REFERENCE|FILE",
										"REFERENCE|FIELD",
										"EDIT|CODE",
										"VISIBLE|ON|INDICATORS",
										"UNVISIBLE|ON|INDICATORS",
										"FORMAT|TYPE",
										"PAGE|FORMAT"};

	static {
			// Use the Microsoft JDBC-ODBC bridge on a Microsoft VM, otherwise Sun's.
		if (java.lang.System.getProperty("java.vendor").toLowerCase().startsWith("microsoft")) {
			Constants.jdbcdriver = new String("com.ms.jdbc.odbc.JdbcOdbcDriver");
		} else {
			Constants.jdbcdriver = new String("sun.jdbc.odbc.JdbcOdbcDriver");
		}
	}
	
		// DIM-field constants
	public static boolean isDimLocal(String field) {
		if(field.equals("DSUSS") || field.equals("PATIM") || field.equals("PADAT")) return false;
		if(field.startsWith("ZD")) return false;
		return true;
	}

	/**
	 * Example: "ZDABC" gives "PB.LDAZD.ABC". Any name not handled above gives "inst." plus the
	 * name when genInst is true, and otherwise the name itself.
	 */
	public static String getDimField(String field, boolean genInst) {
		if(field.equals("DSUSS")) return "PB.DSUSS";
		if(field.equals("PATIM")) return "PB.PATIM";
		if(field.equals("PADAT")) return "PB.PADAT";
		if(field.startsWith("ZD"))
			return "PB.LDAZD." + field.substring(2);
		else {
			if(genInst)
				return "inst." + field;
			else
			    return field;
		}
	}
}
