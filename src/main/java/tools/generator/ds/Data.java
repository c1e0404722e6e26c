/*
 * Reads field metadata for named data structures from an ODBC data source and exposes it as six
 * parallel public arrays. The constructor loads the driver, turns the library into a table prefix
 * and chooses the table: TDSTMP filtered by version when ids is set, otherwise TCAR2J. It then
 * prepares the field query once on a single connection. getFiles lists matching structure names,
 * and getFieldInfo runs the shared statement for one name and refills the arrays through setInfo,
 * so each call replaces the previous results.
 */
package tools.generator.ds;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

public class Data {

	/**
	 * Parallel arrays in DHCNT order: index i in every array describes the same field. They are
	 * null until the first getFieldInfo call.
	 */
	public String DHVNAM[];
	public int DHDTAT[];
	public int DHDEFT[];
	public int DHLEN[];
	public int DHCNT[];
	public int DHDEC[];

	private String SYID;
    private String CUNO;
    private String version;
    private String library;
    private boolean ids;

    public boolean verbose = false;
	
	String queryFields;
	private Connection conn;
	private PreparedStatement ps;
	
	public static String jdbcdriver;
	
	static{
		// The driver class name is fixed once, when the class loads, from the JVM vendor.
		if(System.getProperty("java.vendor").toLowerCase().startsWith("microsoft"))
			jdbcdriver = "com.ms.jdbc.odbc.JdbcOdbcDriver";
		else
			jdbcdriver = "sun.jdbc.odbc.JdbcOdbcDriver";
	}

	public Data(String DSN, String library, String SYID, String CUNO, String version, boolean ids, String userName, String passwd) {
		this.SYID = SYID;
		this.CUNO = CUNO;
		this.version = version;
		this.ids = ids;
		
		// Loading Driver
		try {
			Class.forName(jdbcdriver);
		}
		catch(ClassNotFoundException e) {
			System.err.println("ERROR: Vital class, "+jdbcdriver+", not found.");
			System.err.println(e);
			System.exit(1);
		}

		// A dot is appended so the library works as a schema prefix: "LIB" becomes "LIB.", and an
		// empty library leaves the table names unqualified.
		if (library.length() > 0 && !library.endsWith(".") )
			library = library + ".";
		this.library = library;

		// IDS data is read from TDSTMP and filtered on version, otherwise TCAR2J is used
		if(ids)
			queryFields = "select DHVNAM, DHDTAT, DHDEFT, DHLEN,  DHCNT,  DHDEC from "+library+"TDSTMP where  DHSYID = ? and DHCUNO = ? and DHFILE = ? and DHVERS = ? order by DHCNT";
		else
			queryFields = "select DHVNAM, DHDTAT, DHDEFT, DHLEN,  DHCNT,  DHDEC from "+library+"TCAR2J where  DHSYID = ? and DHCUNO = ? and DHFILE = ? order by DHCNT";
		
		// This connection and statement stay open for the object's lifetime and are reused by
		// getFieldInfo. getFiles prepares its own statement on each call.
		try{
			conn = DriverManager.getConnection("JDBC:ODBC:"+DSN, userName, passwd);
			ps = conn.prepareStatement(queryFields);
		}catch(SQLException e) {
			System.err.println("ERROR: "+ e);
			System.exit(1);
		}
	}

	public Vector getFiles(String fName) {

		
		String eq = "=";
		// A trailing * or % switches the match to LIKE, so "AB*" becomes "AB%". Without either,
		// the name must match exactly.
		if(fName.endsWith("*") || fName.endsWith("%")) {
			eq = "like";
			fName=fName.substring(0, fName.length()-1) + "%";
		}

		String queryFiles;
		if(ids)
			queryFiles = "select distinct DHFILE from "+library+"TDSTMP where DHFILE "+eq+" ? and DHSYID = ? and DHCUNO = ? and DHVERS = ? and DHVNAM like 's%'";
		else
			queryFiles = "select distinct DHFILE from "+library+"TCAR2J where DHFILE "+eq+" ? and DHSYID = ? and DHCUNO = ? and DHVNAM like 's%'";
		if(verbose) {
			System.err.println("Extracting files from system:'"+SYID+"' customer:'"+CUNO+"' version:'"+version+"'");
			System.err.println(queryFiles);
		}
		
		try (PreparedStatement psFiles = conn.prepareStatement(queryFiles)) {
			psFiles.setString(1, fName);
			psFiles.setString(2, SYID);
			psFiles.setString(3, CUNO);
			// With ids set, version must parse as an integer. Otherwise the NumberFormatException
			// makes this method return null, as any SQLException does.
			if(ids)
				psFiles.setInt(4, Integer.parseInt(version));
			ResultSet rs = psFiles.executeQuery();
			Vector v = new Vector();
			int nr = 0;
			while(rs.next()) {
				v.addElement(rs.getString("DHFILE").trim());
				nr++;
			}
			if(verbose) {
				System.err.println(nr+" Exsternal datastructurs found");
				System.err.println();
			}
			return v;
		} catch(SQLException | NumberFormatException e){
			return null;
		}
		
	}

	public boolean getFieldInfo(String fileName) {

		try{
			// Clears the values bound by the previous call before the shared statement is bound
			// again.
			ps.clearParameters();
			ps.setString(1, SYID);
			ps.setString(2, CUNO);
			ps.setString(3, fileName);
			if(ids)
				ps.setInt   (4, Integer.parseInt(version));

			if(verbose) {
				// Splitting the query on '?' yields the text between placeholders, four pieces
				// without ids and five with it. The quoted values are spliced between them to log
				// the effective SQL.
				StringTokenizer st = new StringTokenizer(queryFields, "?");
				System.err.println("Extracting fields from "+fileName+" system:'"+SYID+"' customer:'"+CUNO+"'");
				System.err.println(
						st.nextToken()
						+ "'"+SYID+"'"
						+ st.nextToken()
						+ "'"+CUNO+"'"
						+ st.nextToken()
						+ "'"+fileName+"'"
						+ st.nextToken()
						+ (ids ? "'"+version+"'" + st.nextToken() : "")
				);
				System.err.println();
			}
			
			ResultSet rs = ps.executeQuery();
			// setInfo reads the whole result set before it is closed here.
			setInfo(rs);
			rs.close();
			
			return true;
		}catch(SQLException e) {
			System.err.println(e);
			System.exit(1);
			// Unreachable because System.exit does not return; the line only satisfies the
			// compiler.
			return false;
		}
	}

	/**
	 * Rows are gathered as strings in vectors because their count is unknown, then copied into
	 * arrays of exactly that size. An empty result gives zero-length arrays. A non-numeric value
	 * makes Integer.parseInt throw out of getFieldInfo, which catches only SQLException.
	 */
	private void setInfo(ResultSet rs) {
		Vector DHVNAM = new Vector();
		Vector DHDTAT = new Vector();
		Vector DHDEFT = new Vector();
		Vector DHLEN  = new Vector();
		Vector DHCNT  = new Vector();
		Vector DHDEC  = new Vector();

		try { 
			// Loop through result set
			while(rs.next()) {
				DHVNAM.addElement(rs.getString("DHVNAM"));
				DHDTAT.addElement(rs.getString("DHDTAT"));
				DHDEFT.addElement(rs.getString("DHDEFT"));
				DHLEN .addElement(rs.getString("DHLEN") );
				DHCNT .addElement(rs.getString("DHCNT") );
				DHDEC .addElement(rs.getString("DHDEC") );
			}
		} catch(SQLException e) {
			System.err.println(e);
			System.exit(1);
		}

		this.DHVNAM = new String[DHVNAM.size()];
		this.DHDTAT = new int[DHVNAM.size()];
		this.DHDEFT = new int[DHVNAM.size()];
		this.DHLEN  = new int[DHVNAM.size()];
		this.DHCNT  = new int[DHVNAM.size()];
		this.DHDEC  = new int[DHVNAM.size()];
		for(int i=0; i<DHVNAM.size();i++) {
			// Only the names are trimmed; the numeric columns go straight to parseInt.
			this.DHVNAM[i] = ((String)DHVNAM.elementAt(i)).trim();
			this.DHDTAT[i] = Integer.parseInt((String)DHDTAT.elementAt(i));
			this.DHDEFT[i] = Integer.parseInt((String)DHDEFT.elementAt(i));
			this.DHLEN [i] = Integer.parseInt((String)DHLEN .elementAt(i));
			this.DHCNT [i] = Integer.parseInt((String)DHCNT .elementAt(i));
			this.DHDEC [i] = Integer.parseInt((String)DHDEC .elementAt(i));
		}
	}

	public static final int INT = 1;
	public static final int STRING = 3;
	public static final int DOUBLE = 4;
	public static final int LONG = 21;
	public static final int CHAR = 30;
	public static final int STRUCT = 32;
	
}
