/*
 * Loads the screen-definition metadata of one program from database tables into fixed-size String
 * matrices that the MetaData superclass and the read methods use. The constructor prepares one set
 * of statements for the Const.IDS layout or another for the other layout. System, customer,
 * version and status values are fixed into the SQL text at that point, and only the program name
 * or ID is bound per call. loadMeta sets the current program and runs buildDSPDataMatrix,
 * buildDSVariMatrix and buildRecFormatsMatrix in that order, stopping at the first that returns
 * false. The builders queue reference-file requests on m_RefInfo, which loadMeta executes only
 * after all three succeed and then merges into the matrices.
 */
package tools.generator.dsp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

import tools.generator.common.Logg;

/** 
 * This class calls the database and retrieve the informations to the
 * analyses. The definitions of the data in the program is fetched for
 * DisplayFiles, SubFiles and the RecordFormats and inseted into Matrixes.
 */
public class DBMetaData extends MetaData {
	/*
	 * These are the columns in the Matrix DSPAttribute use IDS=false
	 */
	private static final int DSPAttribute_L2RCDF = 0;

	private static final int DSPAttribute_L3FLD = 1;

	private static final int DSPAttribute_L4KEY = 2;

	private static final int DSPAttribute_L4VAL = 3;

	/**
	 * Width requested from insertResInMatrix for the four columns of the attribute query.
	 */
	private static final int DSPAttribute_NR_OF_COLS = 4;

	/* Connection to the database, set by the constructor */
	private Connection m_Conn;

	private ResultSet m_ResDirAccess = null;

	/**
	 * Passed to DBRefFileInfo in the constructor.
	 */
	private Statement m_Statement;

	/**
	 * Prepared only when Const.IDS is true; each is bound with the program name.
	 */
	private PreparedStatement m_DSVariStatIDS;

	private PreparedStatement m_RecFormatsStatIDS;

	private PreparedStatement m_DSPDataStatIDS;

	private PreparedStatement m_DSKeysStatIDS;

	/**
	 * Prepared only when Const.IDS is false; bound with the numeric program ID, except
	 * m_DSVariStat, which takes the display file name.
	 */
	private PreparedStatement m_DSPDataStat;

	private PreparedStatement m_DSVariStat;

	private PreparedStatement m_DSKeysStat;

	private PreparedStatement m_DSPAttributeStat;

	/**
	 * Holds the result of the latest query; each builder closes it in a finally block before
	 * returning.
	 */
	private ResultSet m_ResDSPData = null;

	private ResultSet resDSPAttribute = null;

	private ResultSet m_ResDSVari = null;

	private ResultSet m_ResDSKeys = null;

	private ResultSet m_ResRecFormats = null;

	public final static String version = "$Revision: /main/DEV_12/SP_12.4.6/2 $";

	/**
	 * Constructor
	 */
	public DBMetaData(DSPLogg logg, Connection conn, Logg eventLogg) {
		super(logg, eventLogg);
		m_Conn = conn;
		try {
			// m_Statement must exist before DBRefFileInfo is built below, since it is handed to
			// it.
			m_Statement = m_Conn.createStatement();
			// Only the statements of the selected mode are prepared and the other mode's fields
			// stay null, so every later use must test Const.IDS the same way.
			if (Const.IDS) {
				m_DSPDataStatIDS = m_Conn.prepareStatement(getDSPDataIDS());
				m_DSVariStatIDS = m_Conn.prepareStatement(getDSVariIDS());
				m_RecFormatsStatIDS = m_Conn.prepareStatement(getRecFormatsIDS());
			} else {
				m_DSPDataStat = m_Conn.prepareStatement(getDSPData());
				m_DSVariStat = m_Conn.prepareStatement(getDSVari());
				m_DSPAttributeStat = m_Conn.prepareStatement(getDSPAttribute());
			}
			this.m_RefInfo = new DBRefFileInfo(logg, eventLogg, this.m_Statement, conn);
		} catch (SQLException e) {
			// Any SQLException while preparing ends the whole process with status 1, so callers
			// never get a half-built instance.
			this.m_Logg.Eprintln("ERROR:could not create statement" + e.toString());
			System.out.println("MetaData:CreateStatement:" + e);
			System.exit(1);
		}
	}

	/**
	 * Build the DSP Data Matrix
	 */
	protected boolean buildDSPDataMatrix() {
		long time1 = 0;
		long time2 = 0;

		try {
			time1 = System.currentTimeMillis();
			if (Const.IDS) {
				// The same prepared statement is reused for every program loaded, so the previous
				// binding is cleared first.
				m_DSPDataStatIDS.clearParameters();
				m_DSPDataStatIDS.setString(1, m_CurrentPgmName);
				m_ResDSPData = m_DSPDataStatIDS.executeQuery();
				eventLogg.addParamPrepQuestion("Display fields", new String[] { "'" + m_CurrentPgmName + "'" });
			} else {
				m_DSPDataStat.clearParameters();

				// These tables key on a numeric program ID, so m_CurrentPgmID must hold a decimal
				// integer string such as "42"; loadMeta sets it only in this mode.
				m_DSPDataStat.setInt(1, Integer.parseInt(m_CurrentPgmID));

				eventLogg.addParamPrepQuestion("Display fields", new String[] { m_CurrentPgmID.toString() });
				m_ResDSPData = m_DSPDataStat.executeQuery();
			}

			if (m_ResDSPData != null) {
				// insertResInMatrix returns null when more than 1999 rows come back, which is
				// reported here as an overflow.
				m_DSPDataMatrix = insertResInMatrix(m_ResDSPData, Const.DSPData_Nr_Of_Cols);

				if (m_DSPDataMatrix == null) {
					System.out.println(m_CurrentPgmName + ":MetaData:buildDSPDataMatrix:DSPData: Matrix exceeded " + Const.MAXROWS + " rows");
					m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSPDataMatrix", "DSPData: Matrix exceeded 2000 rows");
					return false;
				}

			} else {
				System.out.println(m_CurrentPgmName + ":MetaData:buildDSPDataMatrix:DSPData: Resultset=null");
				m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSPDataMatrix", "DSPData: Resultset=null");
				return false;
			}

		} catch (SQLException e) {
			System.out.println(m_CurrentPgmName + "MetaData:buildDSPDataMatrix:DSPData: " + e.toString());
			m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSPDataMatrix", "DSPData: " + e.toString());
			return false;
		} finally {
			// A return inside this finally replaces the outcome of the try, so a failing close
			// turns an otherwise successful read into false.
			try {
				if (m_ResDSPData != null)
					m_ResDSPData.close();
			} catch (SQLException e) {
				return false;
			}
		}

		// Attribute rows exist only in the non-IDS layout, and the attribute lookups that read
		// m_DSPAttribute also run only in that mode.
		if (!Const.IDS) {
			try {
				m_DSPAttributeStat.clearParameters();
				m_DSPAttributeStat.setInt(1, Integer.parseInt(m_CurrentPgmID));

				eventLogg.addParamPrepQuestion("Display Attribute", new String[] { m_CurrentPgmID.toString() });
				resDSPAttribute = m_DSPAttributeStat.executeQuery();

				if (resDSPAttribute != null) {

					m_DSPAttribute = insertResInMatrix(resDSPAttribute, DSPAttribute_NR_OF_COLS);

					if (m_DSPAttribute == null) {
						System.out.println(m_CurrentPgmName + ":MetaData:buildDSPDataMatrix:DSPAttribute Matrix exceeded " + Const.MAXROWS + " rows");
						m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSPDataMatrix", "DSPAttribute Matrix exceeded 2000 rows");
						return false;
					}

				} else {
					System.out.println(m_CurrentPgmName + ":MetaData:buildDSPDataMatrix:DSPAttribute: Resultset=null");
					m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSPDataMatrix", "DSPAttribute: Resultset=null");
					return false;
				}

			} catch (SQLException e) {
				System.out.println(m_CurrentPgmName + ":MetaData:buildDSPDataMatrix:DSPAttribute: " + e.toString());
				m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSPDataMatrix", "DSPAttribute: " + e.toString());
				return false;
			} finally {
				try {
					if (resDSPAttribute != null)
						resDSPAttribute.close();
				} catch (SQLException e) {
					return false;
				}
			}
		}

		/* Change PXFKEY to WW.PXFKEY and replace a missing value in column 11 with an empty string */
		String temp;
		// The scan stops at the first null field name, which is the first row insertResInMatrix
		// did not fill. The non-IDS query returns eleven columns, indexes 0 to 10, so column 11
		// starts as null there and becomes an empty string. The IDS query fills it with DVARID.
		for (int row=0; m_DSPDataMatrix[row][1] != null; ++row) {
			temp = m_DSPDataMatrix[row][1];
			if (temp.equals("PXFKEY")) {
				m_DSPDataMatrix[row][1] = "WW.PXFKEY";
			}
			if (m_DSPDataMatrix[row][11] == null) {
				m_DSPDataMatrix[row][11] = "";
			}
		}

		
		/* Insert ref.fil.info into first reference field in document */
		int row;
		// This runs after the PXFKEY rename, so a renamed field is compared as WW.PXFKEY. A field
		// whose name equals its own reference field (column 9) queues its reference file (column
		// 8), which loadMeta fetches later.
		for (row = 0; m_DSPDataMatrix[row][0] != null; ++row) {

			if (m_DSPDataMatrix[row][1].equals(m_DSPDataMatrix[row][9])) {
				m_RefInfo.addRequest(m_DSPDataMatrix[row][8]);
			}
		}

		/* Set the javatypes */
		for (row = 0; m_DSPDataMatrix[row][0] != null; ++row) {
			// Column 13 receives the Java type derived from type, length, decimals, column 5 and
			// field name. Const.DSPData_Nr_Of_Cols must therefore be at least 14, although the
			// queries return only 11 or 13 columns.
			m_DSPDataMatrix[row][13] = ("" + getJavaType(m_DSPDataMatrix[row][2], m_DSPDataMatrix[row][3],
					m_DSPDataMatrix[row][4], m_DSPDataMatrix[row][5], m_DSPDataMatrix[row][1])).trim();
			/* Find given value if refFile and the value was set */
			if(!Const.IDS) {
				// Skipped when the attribute query returned no rows.
				if ((m_DSPAttribute[0][0] != null) ) {
					boolean found=false;
					for (int rPGRow = 0; m_DSPAttribute[rPGRow][DSPAttribute_L2RCDF] != null && !found; ++rPGRow) {
						// The match uses only the field name, not the record format, so the first
						// R2J MASTER row with that name in any format wins. A value "A,B" puts A
						// in column 11 and B in column 12. StringTokenizer drops empty tokens, so
						// "A," gives one token and leaves both columns unchanged.
						if (m_DSPDataMatrix[row][1].equals(m_DSPAttribute[rPGRow][DSPAttribute_L3FLD]) && m_DSPAttribute[rPGRow][DSPAttribute_L4KEY].equals("R2J MASTER")) {
							/* Found master, the value holds two comma separated parts */
							StringTokenizer st = new StringTokenizer(m_DSPAttribute[rPGRow][DSPAttribute_L4VAL], ",");
							if (st.countTokens() == 2) {				
								m_DSPDataMatrix[row][11] = st.nextToken();
								m_DSPDataMatrix[row][12] = st.nextToken();
							}
							found=true;
						}
					}
				}
			}
		}

		// The timing covers both queries and all post-processing, and it is printed only when
		// Const.timeP is set.
		time2 = System.currentTimeMillis();
		if (Const.timeP)
			System.out.println("BuildDSPDataMatrix:  tar: " + (time2 - time1) + " ms");

		return true;
	}

	/**
	 * Build the SubFiles matrix
	 */
	protected boolean buildDSVariMatrix() {
		long time1 = 0;
		long time2 = 0;
		time1 = System.currentTimeMillis();

		/* Get the SubFiles */
		try {
			if (Const.IDS) {
				m_DSVariStatIDS.clearParameters();
				m_DSVariStatIDS.setString(1, m_CurrentPgmName);
				eventLogg.addParamPrepQuestion("Subfile", new String[] { "'" + m_CurrentPgmName + "'" });
				m_ResDSVari = m_DSVariStatIDS.executeQuery();
			} else {
				m_DSVariStat.clearParameters();
				// The non-IDS subfile table is keyed by the display file name, formed by appending
				// DF; for example, program PGM1 looks up PGM1DF.
				m_DSVariStat.setString(1, m_CurrentPgmName + "DF");
				eventLogg.addParamPrepQuestion("Subfile", new String[] { "'" + m_CurrentPgmName + "DF'" });
				m_ResDSVari = m_DSVariStat.executeQuery();
			}

			if (m_ResDSVari != null) {

				// Both subfile queries return thirteen columns including SORT, so rows arrive in
				// SORT order rather than grouped by record format.
				m_DSVariMatrix = insertResInMatrix(m_ResDSVari, Const.DSVari_Nr_Of_Cols);
				if (m_DSVariMatrix == null) {
					System.out.println(m_CurrentPgmName + ":MetaData:buildDSVariMatrix:DSVari: Matrix exceeded " + Const.MAXROWS + " rows");
					m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSVariMatrix", "DSVari: Matrix exceeded 2000 rows");
					return false;
				}

			} else {
				System.out.println(m_CurrentPgmName + ":MetaData:buildDSVariMatrix:DSVari: Resultset=null");
				m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSVariMatrix", "DSVari: Resultset=null");
				return false;
			}

		} catch (SQLException e) {
			System.out.println(m_CurrentPgmName + "MetaData:buildDSVariMatrix:DSVari: " + e.toString());
			m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildDSVariMatrix", "DSVari: " + e.toString());
			return false;
		} finally {
			try {
				if (m_ResDSVari != null)
					m_ResDSVari.close();
			} catch (SQLException e) {
				return false;
			}
		}

		time2 = System.currentTimeMillis();
		if (Const.timeP)
			System.out.println("Get DSVari tar: " + (time2 - time1) + " ms");

		/* Insert ref.fil.info into first reference field in sub file */
		int row;
		for (row = 0; m_DSVariMatrix[row][0] != null; ++row) {
			// Column 10 is the reference file in both layouts. Empty values and names matched by
			// isMVXFRF are not queued.
			if (m_DSVariMatrix[row][10] != null && !m_DSVariMatrix[row][10].equals("") && !isMVXFRF(m_DSVariMatrix[row][10]))
				m_RefInfo.addRequest(m_DSVariMatrix[row][10]);
		}
		return true;

	}

	/**
	 * Build the record formats matrix.
	 */
	protected boolean buildRecFormatsMatrix() {
		long time1 = 0;
		long time2 = 0;

		time1 = System.currentTimeMillis();

		// In IDS mode, record formats come from their own table. Otherwise they are derived from
		// m_DSPDataMatrix and m_DSPAttribute, which buildDSPDataMatrix must already have filled
		// for the same program.
		if (Const.IDS) {
			try {
				m_RecFormatsStatIDS.clearParameters();

				m_RecFormatsStatIDS.setString(1, this.m_CurrentPgmName);
				eventLogg.addParamPrepQuestion("Record Formats", new String[] { "'" + m_CurrentPgmName + "'" });
				m_ResRecFormats = m_RecFormatsStatIDS.executeQuery();

				if (m_ResRecFormats != null) {
					m_RecFormatsMatrix = insertResInMatrix(m_ResRecFormats, Const.RecFormats_NR_OF_COLS);
					if (m_RecFormatsMatrix == null) {
						System.out.println(m_CurrentPgmName + ":MetaData:buildRecFormatsMatrix:RecFormats: Matrix exceeded " + Const.MAXROWS + " rows");
						m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildRecFormatsMatrix", "RecFormats: Matrix exceeded 2000 rows");
						return false;
					}
				} else {
					System.out.println(m_CurrentPgmName + ":MetaData:buildRecFormatsMatrix:RecFormats: Resultset=null");
					m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildRecFormatsMatrix", "RecFormats: Resultset=null");
					return false;
				}
			} catch (SQLException e) {
				System.out.println(m_CurrentPgmName + "MetaData:buildRecFormatsMatrix:RecFormats: " + e.toString());
				m_Logg.Eprintln(m_CurrentPgmName, "MetaData", "buildRecFormatsMatrix", "RecFormats: " + e.toString());
				return false;
			} finally {
				try {
					if (m_ResRecFormats != null)
						m_ResRecFormats.close();
				} catch (SQLException e) {
					return false;
				}
			}

			/* Lets find the GULT field */
			int row = 0;
			String fieldI;
			foundGULT = false;
			// GULT is the first non-blank column 1 value (DWFLDI). foundGULT stays false when
			// every row is blank or no row exists, and then getGULT returns null.
			while (m_RecFormatsMatrix[row][0] != null && !foundGULT) {
				fieldI = m_RecFormatsMatrix[row][1];
				if (fieldI != null && !fieldI.trim().equals("")) {
					GULT = fieldI;
					foundGULT = true;
				} else
					++row;
			}

		} else {

			/*
			 * Construct m_RecFormatsMatrix from the input m_DSPDataMatrix
			 */

			int row = 0;
			String fieldI;
			/* Lets find the GULT field */
			foundGULT = false;
			// Here GULT is the first field name ending in GULT. For example, WWGULT has length 6
			// and substring(2, 6) is GULT. Names shorter than four characters fail the length
			// test.
			while (m_DSPDataMatrix[row][1] != null && !foundGULT) {
				fieldI = m_DSPDataMatrix[row][1];
				if (fieldI.length() >= 4 && fieldI.substring(fieldI.length() - 4, fieldI.length()).equals("GULT")) {
					GULT = fieldI;
					foundGULT = true;
				} else
					++row;
			}

			String dspDataRFMT = null;
			row = 0;
			int outRow = 0;
			String prevRFMT = null;
			String thisRFMT = null;

			// A fresh matrix replaces the previous program's; rows from outRow onward stay null
			// and end readers' scans.
			m_RecFormatsMatrix = new String[Const.MAXROWS][Const.RecFormats_NR_OF_COLS];
			while (m_DSPDataMatrix[row][0] != null) {

				dspDataRFMT = m_DSPDataMatrix[row][0];
				thisRFMT = dspDataRFMT;
				// Rows are ordered by record format, so comparing with the previous format
				// collapses each run into one output row. Formats ending in T0 are dropped,
				// mirroring the T0 filter in the IDS query. For example, A1, A1, B1T0, C1 yields
				// A1 then C1. The suffix test needs formats of at least two characters.
				if (thisRFMT.equals(prevRFMT) || thisRFMT.substring(thisRFMT.length() - 2, thisRFMT.length()).equals("T0")) {
					++row;
				} else {
					prevRFMT = thisRFMT;
					m_RecFormatsMatrix[outRow][0] = thisRFMT;

					boolean found = false;
					for (int rPGRow = 0; m_DSPAttribute[rPGRow][DSPAttribute_L2RCDF] != null && !found; ++rPGRow) {
						if (m_DSPAttribute[rPGRow][DSPAttribute_L4KEY].equals("CONTROLRECORD") && m_DSPAttribute[rPGRow][DSPAttribute_L2RCDF].equals(thisRFMT)) {
							StringTokenizer st = new StringTokenizer(this.m_DSPAttribute[rPGRow][DSPAttribute_L4VAL], ",");
							// Column 2 takes the first comma-separated token of the format's
							// CONTROLRECORD value, for example X from "X,Y". Without such an
							// attribute it stays null.
							this.m_RecFormatsMatrix[outRow][2] = st.nextToken();
							found = true;
						}
					}

					// Every derived format receives the same GULT field; if none was found, column
					// 1 stays null.
					if (foundGULT)
						this.m_RecFormatsMatrix[outRow][1] = GULT;

					++row;
					++outRow;
				}
			}
		}
		time2 = System.currentTimeMillis();
		if (Const.timeP)
			System.out.println("getRecordFormats tar: " + (time2 - time1) + " ms");

		return true;
	}

	/** Select statement for the keys, not used at present */
	private String getDSKeys() {
		// Only the file name is bound; customer and system are inlined when this text is built.
		String SQL = "SELECT DISTINCT TDOCHL.DHFLDI, TDOCHL.DHFLDT, TDOCHL.DHFLDB, TDOCHL.DHFLDD, "
				+ "TDOCHL.DHFLDP, TDOCHL.DHRFIL, TDOCHL.DHRFLD  " + "FROM TDOCHL " + "WHERE (TDOCHL.DHFILE=? ) " + "AND (TDOCHL.DHCUNO='" + UserInput.getCuno() + "')  "
				+ "AND (TDOCHL.DHSYID='" + UserInput.getSyid() + "')  " + "AND (TDOCHL.DHFLDI Not Like '*%') " + "AND (TDOCHL.DHLIN1=0)  " + "AND (TDOCHL.DHLIN2=0)  "
				+ "AND (TDOCHL.DHPOS1=0)  " + "AND (TDOCHL.DHPOS2=0)  " + "AND (TDOCHL.DHRFIL Not Like 'MVX%')  " + "AND (TDOCHL.DHRFIL Not Like '___FRF%') "
				+ "AND (TDOCHL.DHRFIL <> TDOCHL.DHRRFM) " + "AND (TDOCHL.DHRFIL <> '') ";
		this.eventLogg.addPrepQuestion(SQL, "DSKeys");
		return SQL;
	}

	/**
	 * This is the select statement for executing query for DSP... under tables
	 * System i
	 */
	private String getDSPDataIDS() {
		// Returns thirteen columns, indexes 0 to 12, ordered by record format then position. This
		// text is prepared once in the constructor, so the inlined schema, system, customer,
		// version and file-status prefix are the values UserInput returned at that time.
		String SQL = "SELECT TVRFLD.DVRFMT, TVRFLD.DVFLDI, TVRFLD.DVFLDT, TVRFLD.DVFLDB, TVRFLD.DVFLDD, TVRFLD.DVFLDP, "
				+ "TVRFLD.DVPOS1, TVRFLD.DVFIOB,\t"
				+ "TVRFLD.DVRFIL, TVRFLD.DVRFLD, TVRFLD.DVMSID, TVRFLD.DVARID, TVRFLD.DVMSEQ  " + "FROM " + UserInput.getIDSchema() + ".TVRFLD TVRFLD "
				+ "WHERE " + "TVRFLD.DVPGNM=? " + "AND (TVRFLD.DVSYID='" + UserInput.getSyid() + "') " + "AND (TVRFLD.DVCUNO='" + UserInput.getCuno() + "') "
				+ "AND (TVRFLD.DVVERS=" + UserInput.getVersion() + ") "
				/* Dont show this ICF  */
				+"AND (TVRFLD.DVRFMT NOT LIKE 'ICF%' AND TVRFLD.DVRFMT NOT LIKE 'MEAFMT%' AND TVRFLD.DVRFMT NOT LIKE 'MEACON%' AND TVRFLD.DVRFMT NOT LIKE 'MEAFOT%') "
				+ "AND (TVRFLD.DVFSTS like '" + UserInput.getFileStatus() + "%') " + "ORDER BY  TVRFLD.DVRFMT, TVRFLD.DVPOS1";
		this.eventLogg.addPrepQuestion(SQL, "Display fields");
		return SQL;
	}

	/**
	 * This is the select statement for executing query for DSP... under tables
	 * IBM MF/ Scrooge
	 */
	private String getDSPData() {
		// Returns eleven columns, indexes 0 to 10, with MSID taken as five characters from
		// position 46 of L3TEXT. The ORDER BY on L2RCDF is what lets buildRecFormatsMatrix group
		// consecutive rows by format.
		String SQL = "SELECT " + "TFWRCD.L2RCDF, " + "TFWFLD.L3FLD,  " + "TFWFLD.L3FLDT, " + "TFWFLD.L3FLDB, " + "TFWFLD.L3FLDD, " + "TFWFLD.L3FLDP, "
				+ "TFWFLD.L3IBO,  " + "TFWFLD.L3FIOB, " + "TFWFLD.L3RFIL, " + "TFWFLD.L3RFLD,  " + "SUBSTRING(TFWFLD.L3TEXT FROM 46 FOR 5) AS MSID "
				+ "FROM TFWFLD, TFWRCD " + "WHERE " + "TFWRCD.L2SYID = '" + UserInput.getSyid() + "' " + "and TFWRCD.L2CUNO = '" + UserInput.getCuno() + "' "
				+ "AND (TFWRCD.L2FWID =?) "
				/* Dont show this ICF  */
				+"AND (TFWRCD.L2RCDF Not Like 'ICF%' And TFWRCD.L2RCDF <> 'MEAFMT' And TFWRCD.L2RCDF <> 'MEACON' And TFWRCD.L2RCDF <> 'MEAFOT')"
				+ "AND (TFWFLD.L3RCID=TFWRCD.L2RCID) " + "AND (TFWFLD.L3FLDT Not Like '') " + "AND (TFWFLD.L3SYID='" + UserInput.getSyid() + "') "
				+ "AND (TFWFLD.L3CUNO='" + UserInput.getCuno() + "') " + "ORDER BY  TFWRCD.L2RCDF, TFWFLD.L3IBO";

		this.eventLogg.addPrepQuestion(SQL, "Display fields");
		return SQL;
	}

	/**
	 * This is the select statement for the record formats under tables
	 * System i
	 */
	private String getRecFormatsIDS() {
		// Returns three columns: record format, the field used as GULT, and DWSUBF. The
		// six-underscore pattern excludes formats whose seventh and eighth characters are T0.
		String SQL = "SELECT TVRECF.DWRFMT, TVRECF.DWFLDI, TVRECF.DWSUBF" + "\tFROM " + UserInput.getIDSchema() + ".TVRECF TVRECF " + "WHERE " + "TVRECF.DWPGNM=? "
				+ "AND (TVRECF.DWRFMT NOT LIKE '______T0%') "
				/* Dont show this ICF  */
				+"AND (TVRECF.DWRFMT NOT LIKE 'ICF%' AND TVRECF.DWRFMT NOT LIKE 'MEAFMT%' AND TVRECF.DWRFMT NOT LIKE 'MEACON%' AND TVRECF.DWRFMT NOT LIKE 'MEAFOT%') "
				+ "AND (TVRECF.DWSYID='" + UserInput.getSyid() + "') " + "AND (TVRECF.DWCUNO='" + UserInput.getCuno() + "') " + "AND (TVRECF.DWVERS=" + UserInput.getVersion()
				+ ") " + "AND (TVRECF.DWFSTS like '" + UserInput.getFileStatus() + "%') " + "ORDER BY TVRECF.DWRFMT";
		this.eventLogg.addPrepQuestion(SQL, "Record Formats");
		return SQL;
	}

	/** 
	 * This is the select statement for executing query for DSP Vari under tables
	 * System i
	 */
	private String getDSVariIDS() {
		// SORT is the trimmed length of DSFLIN, or the untrimmed length plus one when DSFLIN is
		// blank. For example, 'ABC  ' gives 3 and '     ' gives 6. Rows come back with the highest
		// SORT first.
		String SQL = "SELECT TVSUBF.DSRFMT, TVSUBF.DSFLDQ, " + "TVSUBF.DSFLDI, TVSUBF.DSFLDT, " + "TVSUBF.DSFLDB, TVSUBF.DSPOS1, "
				+ "TVSUBF.DSFLIN, " + "TVSUBF.DSGULT, TVSUBF.DSBRFT, TVSUBF.DSBFLD, TVSUBF.DSRFIL, TVSUBF.DSRFLD,  "
				/* Sort key: length of DSFLIN without blanks */
				+ "CASE WHEN LENGTH(TRIM(DSFLIN))=0 THEN LENGTH(DSFLIN)+1 ELSE LENGTH(TRIM(DSFLIN)) END AS SORT " + "FROM "
				
				/* First table */
				+ UserInput.getIDSchema() + ".TVSUBF TVSUBF "
				
				+ "WHERE  " + "TVSUBF.DSPGNM=? "

				/* ---- where --- */
				+ "AND (TVSUBF.DSSYID='" + UserInput.getSyid() + "') " + "AND (TVSUBF.DSCUNO='" + UserInput.getCuno() + "') " + "AND (TVSUBF.DSVERS="
				+ UserInput.getVersion() + ") " + "AND (TVSUBF.DSFSTS like '" + UserInput.getFileStatus() + "%')"
				+ " ORDER BY SORT DESC ";

		this.eventLogg.addPrepQuestion(SQL, "Subfile");
		return SQL;

	}

	/** 
	 * This is the select statement for executing query for DSP Vari under tables
	 * IBM MF/Scrooge
	 */
	private String getDSVari() {
		// POS1 is shifted by DQPOSA plus one; for example, DQPOS1 20 and DQPOSA 5 give 14. SORT
		// works as in getDSVariIDS, and rows with field *BLANK are excluded.
		String SQL = "SELECT TDOCQT.DQRFMT, TDOCQT.DQFLDQ, " 
			+ "TDOCQT.DQFLDI, TDOCQT.DQFLDT, " 
			+ "TDOCQT.DQFLDB, (TDOCQT.DQPOS1-TDOCQT.DQPOSA-1) AS POS1, " 
			+ "TDOCQT.DQFLIN, " 
			+ "TDOCQT.DQGULT, TDOCQT.DQRRFM, "  
			+ "TDOCQT.DQFLDS, "
			+ "TDOCQT.DQRFIL, TDOCQT.DQRFLD, " 
			/* Sort key: length of DQFLIN without blanks */
			+ " CASE WHEN LENGTH(TRIM(DQFLIN))=0 THEN LENGTH(DQFLIN)+1 ELSE LENGTH(TRIM(DQFLIN)) END AS SORT " 
			+ "FROM TDOCQT " 
			+ "WHERE (TDOCQT.DQFILE =? ) " 
			+ "AND (TDOCQT.DQSYID='" + UserInput.getSyid() + "') " 					
			+ "AND (TDOCQT.DQCUNO='" + UserInput.getCuno() + "') "			
			+ "AND (TDOCQT.DQFLDI <> '*BLANK' ) " 
			+ " ORDER BY SORT desc ";

		this.eventLogg.addPrepQuestion(SQL, "Subfile");
		return SQL;

	}

	/**
	 * This is the select statement for executing query for DSP... under tables
	 * IBM MF
	 */
	private String getDSPAttribute() {
		// Keeps only the R2J MASTER and CONTROLRECORD keys, the two that buildDSPDataMatrix and
		// buildRecFormatsMatrix look for. The four columns follow the DSPAttribute_ constants.
		String SQL = "SELECT TFWRCD.L2RCDF, TFWFLD.L3FLD, " + "TFWATR.L4KEY, TFWATR.L4VAL " + "FROM TFWATR, TFWFLD, TFWRCD " + "WHERE (TFWRCD.L2SYID='" + UserInput.getSyid() + "') "
				+ "AND (TFWRCD.L2CUNO='" + UserInput.getCuno() + "') " + "AND (TFWFLD.L3SYID='" + UserInput.getSyid() + "') " + "AND (TFWFLD.L3CUNO='"
				+ UserInput.getCuno() + "') " + "AND (TFWATR.L4SYID='" + UserInput.getSyid() + "') " + "AND (TFWATR.L4CUNO='" + UserInput.getCuno() + "') " + "AND (TFWRCD.L2FWID=? ) "
				/* Remove this ICF */
				+"AND (TFWRCD.L2RCDF Not Like 'ICF%' And TFWRCD.L2RCDF<>'MEAFMT' And TFWRCD.L2RCDF <> 'MEACON' And TFWRCD.L2RCDF <> 'MEAFOT') "
				+ "AND (TFWFLD.L3RCID=TFWRCD.L2RCID) " + "AND (TFWFLD.L3FLID=TFWATR.L4FLID) "
				+ "AND (TFWFLD.L3FLDT Not Like '') " + "AND ((TFWATR.L4KEY='R2J MASTER') OR "
				+ "(TFWATR.L4KEY='CONTROLRECORD'))";

		this.eventLogg.addPrepQuestion(SQL, "Display Attribute");
		return SQL;
	}

	/**
	 * Read the resultset from database and format into a matrix of size [nrof
	 * rows] x [nrOfColumns]. Returns null if the result set has too many rows.
	 */
	private String[][] insertResInMatrix(ResultSet result, int nrOfCols) throws SQLException {
		String value;
		int nrOfColumns;
		// The matrix is widened when the result has more columns than requested, so no cell is
		// dropped. With fewer columns the extra ones stay null; for example, 11 result columns at
		// a requested width of 14 leave indexes 11 to 13 null.
		nrOfColumns = result.getMetaData().getColumnCount();
		if (nrOfColumns > nrOfCols)
			nrOfCols = nrOfColumns; /* widen the matrix for result sets with extra columns */

		String[][] resultMatrix = new String[Const.MAXROWS][nrOfCols];

		int row;
		// At most 1999 rows are copied, so Const.MAXROWS must exceed 1999 to leave a null row
		// after the data for the callers' scans. Each cell is trimmed, and SQL NULL becomes an
		// empty string, so null marks only unfilled rows and columns.
		for (row = 0; row < 1999 && result.next(); row++) {
			for (int i = 1; i <= nrOfColumns; ++i) {
				value = result.getString(i);
				if (value != null) {
					value = value.trim();
					resultMatrix[row][i - 1] = value;
				}
				if (resultMatrix[row][i - 1] == null)
					resultMatrix[row][i - 1] = "";
			}
		}

		// Overflow is reported only when 1999 rows were read and one more is available; a result
		// of exactly 1999 rows still returns the matrix.
		if (row == 1999 && result.next())
			return null;
		return resultMatrix;
	}

	/**
	 * Loads the metadata from the database.
	 */
	public boolean loadMeta(Programs choosenPrograms) {
		boolean ok = true;

		// Every builder reads the current program name and, in non-IDS mode, its ID, so they must
		// be set before the builds.
		m_CurrentPgmName = choosenPrograms.getCurrPgmName();
		if (!Const.IDS)
			m_CurrentPgmID = choosenPrograms.getCurrPgmID();

		m_RefInfo.reset(m_CurrentPgmName);
		// The order matters because the non-IDS record-format build reads the matrices filled by
		// the first build. A failure skips the reference lookups and leaves the later matrices as
		// they were before this call.
		if (!buildDSPDataMatrix() || !buildDSVariMatrix() || !buildRecFormatsMatrix())
			return false;
		// Requests queued by the builders run in one pass, then the results are merged into both
		// matrices; only the subfile merge decides the return value.
		m_RefInfo.executeRequests();
		insRefFileInfoInDSPData();
		ok = insRefFileInfoInDSVari();
		return ok;
	}

	/**
	 * Close the prepared statements
	 */
	public void close() {
		// Only the statements of the current mode are closed. An SQLException is swallowed and
		// skips the remaining closes.
		try {
			if (Const.IDS) {
				m_DSVariStatIDS.close();
				m_RecFormatsStatIDS.close();
				m_DSPDataStatIDS.close();
				if (m_DSKeysStatIDS != null)
					m_DSKeysStatIDS.close();
			} else {
				m_DSPDataStat.close();
				m_DSVariStat.close();
				if (m_DSKeysStat != null)
					m_DSKeysStat.close();
				m_DSPAttributeStat.close();
			}
		} catch (SQLException e) {
		}
	}

	/** @return The the GULT fiels if any is set, else null */
	public String getGULT() {
		// Reflects the most recent buildRecFormatsMatrix call.
		if (this.foundGULT)
			return GULT;
		else
			return null;
	}

	/**
	 * Reads one value from m_DSPDataMatrix at [row] [coloumn].
	 */
	public String readDSPDataMatrix(int row, int column) {
		// There is no bounds check: rows past the data return null, and an index beyond the matrix
		// size throws ArrayIndexOutOfBoundsException.
		return m_DSPDataMatrix[row][column];
	}

	/**
	 * Reads one value from m_DSVariMatrix at [row] [coloumn].
	 */
	public String readDSVariMatrix(int row, int column) {
		return m_DSVariMatrix[row][column];
	}

	/**
	 * Reads one value from m_RecordFormatsMatrix at [row] [coloumn].
	 */
	public String readRecordFormatsMatrix(int row, int column) {
		// In IDS mode this holds the three query columns; in non-IDS mode the derived rows fill
		// columns 0 to 2.
		return m_RecFormatsMatrix[row][column];
	}

}
