/*
 * Fills the referred-file matrix m_RefFileType and the field cache m_RefFileCacheMatrix for the
 * files a program requests, by building SQL text and running it against the database.
 * executeRequests puts each request key in its own row, marks data structure and Mopp files
 * through executeRefFileTypeSQL, and calls analysePrefix. In IDS mode it then resolves syid, cuno
 * and file status into fileStatusMatrix through doIDS, and last it reads field rows through
 * executePFInfoSQL. Const.IDS chooses between two sets of tables and queries throughout. Each
 * matrix ends at its first row whose column 0 is null, and every scan relies on that terminator
 * row; variable values quoted in the SQL go through sqlLiteral.
 */
package tools.generator.dsp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.StringTokenizer;

import tools.generator.common.IDSConfig;
import tools.generator.common.Logg;

public class DBRefFileInfo extends RefFileInfo {
	/**
	 * Rows of physical file, syid, cuno and file status for IDS mode, indexed by the fileStatus_
	 * constants, ending at the first row with a null file; doIDS builds it before getPFInfoIDS and
	 * getIndexInFileStatusMatrix read it.
	 */
	private String[][] fileStatusMatrix;
	/**
	 * Runs the type, Mopp and field queries; each result set it returns is closed in a finally
	 * block here.
	 */
	private Statement m_Statement;
	/**
	 * Used for the file status, config and inheritance queries, which create their own statements
	 * from it.
	 */
	private Connection conn;
	
	/** FILE STATUS */
	private static final int fileStatus_FILE = 0;

	private static final int fileStatus_SYID = 1;

	private static final int fileStatus_CUNO = 2;

	private static final int fileStatus_FILE_STATUS = 3;
	
	/**
	 * Column count of fileStatusMatrix; the m_RefFileType column numbers below are counted from
	 * it.
	 */
	private static final int fileStatus_NR_OF_COLS = 4;
	

	
	/** REFERRED FILE */
	
	private static final int RefFileType_SYID = fileStatus_NR_OF_COLS - 1;

	/**
	 * RefFileType_SYID above is 4 - 1 = 3, so syid, cuno, file status and version sit in columns 3
	 * to 6, after referred file, file type and physical file in columns 0 to 2, for 7 columns in
	 * all.
	 */
	private static final int RefFileType_CUNO = fileStatus_NR_OF_COLS;
	
	private static final int RefFileType_FILE_STATUS = fileStatus_NR_OF_COLS + 1;
	
	private static final int RefFileType_VERSION = fileStatus_NR_OF_COLS + 2;
	
	private static final int RefFileType_NR_OF_COLS = fileStatus_NR_OF_COLS + 3;
	

	/**
	 * One heading per m_RefFileType column, printed in IDS mode.
	 */
	private static final String[] refFileTypeHeadsIDS = { "REFERRED|FILE",
			"REFERRED|FILE TYPE", "REFERRED|PHYSICAL|FILE", "SYID", "CUNO", "FILE|STATUS", "VERSION" };

	/**
	 * Headings for the first three columns only, printed outside IDS mode.
	 */
	private static final String[] refFileTypeHeads = { "REFERRED|FILE",
			"REFERRED|FILE TYPE", "REFERRED|PHYSICAL|FILE" };

	/**
	 * The statement and connection come from the caller; this class closes only the result sets
	 * and statements it creates itself.
	 */
	public DBRefFileInfo(DSPLogg logg, Logg eventLog, Statement statement, Connection conn) {
		super(logg, eventLog);
		this.conn = conn;
		m_Statement = statement;
		this.eventLog = eventLog;
	}
	




	@Override
	public void executeRequests() {
		// One row per request plus a spare row whose column 0 stays null, which ends every scan of
		// m_RefFileType; with 3 requests the matrix is 4 by 7.
		m_RefFileType = new String[requests.size() + 1][RefFileType_NR_OF_COLS];

		// The matrix is still allocated when there are no requests, so makeMetaMatrix and later
		// scans see just the null terminator row.
		if (requests.size() == 0)
			return;

		Enumeration e = requests.keys();
		int refFileTypeRow = 0;
		while (e.hasMoreElements()) {
			// The other columns start as empty strings because the steps below call equals on
			// them, which would throw on null.
			m_RefFileType[refFileTypeRow][0] = (String) e.nextElement();
			for (int i = 1; i < RefFileType_NR_OF_COLS; i++) {
				m_RefFileType[refFileTypeRow][i] = "";
			}
			refFileTypeRow++;
		}
		
		// Order matters: types are marked first so getMoppe can skip files already marked DS, and
		// in IDS mode doIDS must fill fileStatusMatrix before executePFInfoSQL builds its query
		// from it.
		executeRefFileTypeSQL();
		
		analysePrefix();
		
		if (Const.IDS)
		{
		    // Build the fileStatusMatrix.
		    doIDS();
		}

		executePFInfoSQL();
	}
	
	/** IDS: */
    /* Build the table getter query and move the referred table info to the internal structure. */ 
    private void buildTableGetterSQL2(String path) {
        // Fixed at 2000 rows; rows left unfilled stay null and end the scan in
        // getIndexInFileStatusMatrix.
        fileStatusMatrix = new String[2000][fileStatus_NR_OF_COLS];
        // One prepared config query is reused for every table and closed at the end; a failure to
        // close it is ignored.
        PreparedStatement configPathPrepStat = IDSConfig.prepareConfigQuery(conn, UserInput.getIDSchema() + ".", path);
        int fileStatusRow = 0;
        for (int refRow = 0; m_RefFileType[refRow][0] != null; refRow++) {
            String table = m_RefFileType[refRow][2];
            if (!table.equals("")) {
                // Tables with no config entry get no row, so getIndexInFileStatusMatrix later
                // returns -1 for them and doIDS leaves their columns empty.
                IDSConfig idsc = IDSConfig.getConfigFromConfigPath(configPathPrepStat, table, "TABLE");
                if (idsc != null) {
                    fileStatusMatrix[fileStatusRow][fileStatus_FILE] = table;
                    fileStatusMatrix[fileStatusRow][fileStatus_SYID] = idsc.syid;
                    fileStatusMatrix[fileStatusRow][fileStatus_CUNO] = idsc.cuno;
                    fileStatusMatrix[fileStatusRow][fileStatus_FILE_STATUS] = idsc.fsts;
                    
                    fileStatusRow++;
                }
            }
        }
        try {
            configPathPrepStat.close();
        }
        catch (Throwable t) {
        }
    }
	@Override
	public void makeMetaMatrix() {
		if (!Const.IDS){
			eventLog.printMatrix(m_RefFileType, "REFERRED FILES", refFileTypeHeads);}
		else
			eventLog.printMatrix(m_RefFileType, "REFERRED FILES", refFileTypeHeadsIDS);
		
		super.makeMetaMatrix();
	}
	
	
	/** IDS: */
	private void doIDS()
	{
	    // A configured path uses the config lookup; without one the status comes from the database
	    // through the inheritance chain in buildTableGetterSQL.
	    String configPath = UserInput.getConfigPath();
	    if (configPath != null)
            buildTableGetterSQL2(configPath);
        else
            buildTableGetterSQL();
        
	    // Move the fileStatusMatrix info to m_RefFileType. An empty syid or cuno is shown as 'Blank'.
	    for (int row = 0; m_RefFileType[row][0] != null; row++)
        {
            // Find the syid & cuno information and move it to m_RefFileType.
            if (!m_RefFileType[row][2].equals(""))
            {
                // Physical files with no status row keep the empty strings set in executeRequests.
                int index = getIndexInFileStatusMatrix(m_RefFileType[row][2]);
                if (index != -1)
                {
                    String syid = fileStatusMatrix[index][fileStatus_SYID];
                    String cuno = fileStatusMatrix[index][fileStatus_CUNO];
                    if (syid.equals(""))
                        syid = "Blank";
                    
                    if (cuno.equals(""))
                        cuno = "Blank";
                    
                    // Example: a status row of T1, empty syid, cuno C1 and status S gives Blank,
                    // C1, S and the user's version in columns 3 to 6.
                    m_RefFileType[row][RefFileType_SYID] = syid;
                    m_RefFileType[row][RefFileType_CUNO] = cuno;
                    m_RefFileType[row][RefFileType_FILE_STATUS] = fileStatusMatrix[index][fileStatus_FILE_STATUS];
                    m_RefFileType[row][RefFileType_VERSION] = UserInput.getVersion();
                }
            }
        }
	}

	/**
	 * Marks the referred files that are data structures as "DS" and, outside
	 * IDS, the Mopp files as "MOPPE".
	 */
	private boolean executeRefFileTypeSQL() {
		ResultSet refFileTypeRes = null;
		String DS = null;
		// Outside IDS the type comes from TFDBAS and a value of 0 means DS; in IDS it comes from
		// TFINAM and the value DS itself means DS.
		if (!Const.IDS)
			DS = getRefFileType();
		else
			DS = getRefFileTypeIDS();

		if (DS != null) {
			try {
				refFileTypeRes = m_Statement.executeQuery(DS);
				refFileTypeRes.getMetaData().getColumnCount();
				boolean found = false;
				String refFile = null;
				String refType = null;
				while (refFileTypeRes.next()) {
					int row = 0;
					// Names are trimmed and upper-cased, so a request key only matches if it is
					// already in that form.
					refFile = refFileTypeRes.getString(1).trim().toUpperCase();
					refType = refFileTypeRes.getString(2).trim().toUpperCase();
					found = false;
					// Linear search for the row; when no row matches, row stops on the null
					// terminator row and the mark lands there, where column 0 stays null so later
					// scans skip it.
					while (m_RefFileType[row][0] != null && !found) {
						if (refFile.equals(m_RefFileType[row][0]))
							found = true;
						else
							row++;
					}
					if (!Const.IDS) {
						if (refType.equals("0"))
							m_RefFileType[row][1] = "DS";
					} else if (refType.equals("DS")) {
						m_RefFileType[row][1] = "DS";
					}
				}
			} catch (SQLException e) {
				// On an SQL error the method logs to the console, the program log and the event
				// log and returns false; files keep the types already set.
				System.out.println(m_CurrentPgmName
						+ "RefFileinfo:executeRefFileType" + e.toString());
				m_Logg.Eprintln(m_CurrentPgmName, "RefFileinfo",
						"executeRefFileType", e.toString());
				eventLog.exception(e);
				return false;
			} finally {
				// Closes the result set on every path; an error while closing also makes the
				// method return false.
				try {
					if (refFileTypeRes != null) {
						refFileTypeRes.close();
						refFileTypeRes = null;
					}
				} catch (SQLException e) {
					eventLog.exception(e);
					return false;
				}
			}
		}

		String moppe = null;
		// Mopp files are only looked up outside IDS, after the DS pass, so that getMoppe can leave
		// out files already marked DS.
		if (!Const.IDS)
			moppe = getMoppe();

		if (moppe != null) {
			ResultSet moppeRes = null;
			try {
				moppeRes = m_Statement.executeQuery(moppe);
				int noCols = moppeRes.getMetaData().getColumnCount();
				// The Mopp query selects four columns; fewer than two would leave no type to read,
				// so the method stops with false.
				if (noCols < 2) {
					m_Logg.Eprintln(m_CurrentPgmName, "MetaData",
							"checkForReFilesInfo",
							"getRefFileType: SQL failure");
					return false;
				}
				boolean found = false;
				String refFile = null;
				String refType = null;
				String prevRefFile = null;
				while (moppeRes.next()) {
					int row = 0;
					refFile = moppeRes.getString(1).trim().toUpperCase();
					// Only the first (most specific) row of each file is used.
					if (prevRefFile != null && prevRefFile.equals(refFile))
						continue;
					prevRefFile = refFile;
					refType = moppeRes.getString(2).trim().toUpperCase();
					found = false;
					while (m_RefFileType[row][0] != null && !found) {
						if (refFile.equals(m_RefFileType[row][0]))
							found = true;
						else
							row++;
					}
					// Any type other than 0 or 1 marks the file as MOPPE, replacing its empty
					// type.
					if (!Const.IDS && !refType.equals("0") && !refType.equals("1"))
						m_RefFileType[row][1] = "MOPPE";
				}
			} catch (SQLException e) {
				System.out.println(m_CurrentPgmName + ":getMoppe()" + e.toString());
				m_Logg.Eprintln(m_CurrentPgmName, "RefFileInfo", "getMoppe()",
						e.toString());
				eventLog.exception(e);
				return false;
			} finally {
				try {
					if (moppeRes != null) {
						moppeRes.close();
						moppeRes = null;
					}
				} catch (SQLException e) {
					eventLog.exception(e);
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Reads the field information of the referred physical files into
	 * m_RefFileCacheMatrix and marks referred physical files that were not
	 * found as "UNKNOWN".
	 */
	private boolean executePFInfoSQL() {
		// All-null buffer used as is when no query is built, so the grouping loop below stops at
		// once and only the UNKNOWN marking has an effect.
		String [][] tempBuffer = new String[2000][10];
		
		String SQL = null;
		if (!Const.IDS)
			SQL = getPFInfo();
		else
			SQL = getPFInfoIDS();

		ResultSet refPFInfoRes = null;
		if (SQL != null) {
			try {
				refPFInfoRes = m_Statement.executeQuery(SQL);
				if (refPFInfoRes != null) {
					// The field query has ten columns; asking for 12 pads columns 10 and 11 with
					// empty strings, and null means more than 1999 rows came back.
					tempBuffer = insertResInMatrix(refPFInfoRes, 12);
					if (tempBuffer == null) {
						m_Logg
								.Eprintln(m_CurrentPgmName, "MetaData",
										"checkForRefFilesInfo",
										"pFInfoMatrix exceeded 2000 rows");
						return false;
					}
				} else {
					m_Logg.Eprintln(m_CurrentPgmName, "MetaData",
							"checkForRefFilesInfo",
							"Didn't get asked Pysical File Information from DataBase");
				}
			} catch (SQLException e) {
				System.out
						.println(m_CurrentPgmName
								+ "MetaData:checkForRefFilesInfo"
								+ "checkForRefFilesInfo " + e.toString());
				m_Logg.Eprintln(m_CurrentPgmName, "MetaData",
						"checkForRefFilesInfo", "checkForRefFilesInfo: "
								+ e.toString());
				eventLog.exception(e);
				return false;
			} finally {
				try {
					if (refPFInfoRes != null) {
						refPFInfoRes.close();
						refPFInfoRes = null;
					}
				} catch (SQLException e) {
					eventLog.exception(e);
					return false;
				}
			}
		}
		
		int refRow = 0;
		int tempRow = 0;
		String prevRefFile = null;
		int FIOB = 0;// Field in Order of Buffer, this should be increasing in
		// every file (pf).
		int TEMP_FIOB = 7;// pos in cache;
		int TEMP_FILE = 0; // pos of the file name
		// Rows arrive sorted by file, then syid and cuno descending, then field sequence in column
		// 7, so each file's most specific syid and cuno set comes first with rising sequence
		// numbers. Rows are copied while the sequence does not drop; the first drop starts a less
		// specific set, and the skip loop below passes over the rest of that file.
		while (tempBuffer[tempRow][TEMP_FILE] != null) {
			prevRefFile = tempBuffer[tempRow][TEMP_FILE];
			// Column 7 must hold an integer here or parseInt throws NumberFormatException.
			FIOB = Integer.parseInt(tempBuffer[tempRow][TEMP_FIOB]);
			while ((tempBuffer[tempRow][TEMP_FILE] != null)
					&& tempBuffer[tempRow][TEMP_FILE].equals(prevRefFile)
					&& Integer.parseInt(tempBuffer[tempRow][TEMP_FIOB]) >= FIOB)

			{
				FIOB = Integer.parseInt(tempBuffer[tempRow][TEMP_FIOB]);
				// Example: file A with sequences 1, 2, 3 for its own syid and then 1, 2 for the
				// blank syid copies three rows and skips two. The cache row is the same array as
				// the buffer row, not a copy.
				m_RefFileCacheMatrix[refRow++] = tempBuffer[tempRow++];
			}

			/* Go to the next PF */
			while ((tempBuffer[tempRow][TEMP_FILE] != null)
					&& tempBuffer[tempRow][TEMP_FILE].equals(prevRefFile))
				tempRow++;
		}

		/* Set the PF index and the type of each cached field */
		int cacheRow = 0;
		String prePF = null;
		String pFIndex = null;
		// Assumes the inherited cache matrix ends with a row whose column 0 is null.
		while (m_RefFileCacheMatrix[cacheRow][TEMP_FILE] != null) {

			if (prePF == null
					|| !(prePF.equals(m_RefFileCacheMatrix[cacheRow][TEMP_FILE]))) {
				
				prePF = m_RefFileCacheMatrix[cacheRow][TEMP_FILE];
				// The index is the first two characters of column 1 in each file's first cached
				// row, so that value needs at least two characters; every row of the file gets the
				// same index.
				pFIndex = m_RefFileCacheMatrix[cacheRow][1].substring(0,2);
				}
			// Columns 8 and 9 held the query's syid and cuno; they are overwritten with the index
			// and the type.
			m_RefFileCacheMatrix[cacheRow][8] = pFIndex;

			/* State the type */
			m_RefFileCacheMatrix[cacheRow][9] = "PF";

			// A column 6 value with exactly two comma-separated parts is split: AB,CD puts AB in
			// column 6 and CD in column 7, replacing the sequence number. One part, or three or
			// more, leaves both columns as they are; an empty value nulls both, and a null one
			// clears column 7.
			if (m_RefFileCacheMatrix[cacheRow][6] != null) {
				if (!m_RefFileCacheMatrix[cacheRow][6].equals("")) {
					StringTokenizer st = new StringTokenizer(
							m_RefFileCacheMatrix[cacheRow][6], ",");
					if (st.countTokens() == 2) {
						m_RefFileCacheMatrix[cacheRow][6] = (String) st
								.nextElement();
						m_RefFileCacheMatrix[cacheRow][7] = (String) st
								.nextElement();

					}
				} else {
					m_RefFileCacheMatrix[cacheRow][6] = null;
					m_RefFileCacheMatrix[cacheRow][7] = null;

				}
			} else {
				m_RefFileCacheMatrix[cacheRow][7] = null;
			}
			cacheRow++;
		}

		/* Mark referred physical files missing in the cache as UNKNOWN */
		boolean found = false;
		// A referred file whose physical file name has no cached field row is marked UNKNOWN,
		// replacing any type it had; rows with an empty physical file are skipped.
		refRow = 0;
		while (m_RefFileType[refRow][0] != null) {
			found = false;
			cacheRow = 0;
			if (!m_RefFileType[refRow][2].equals("")) {
				while ((m_RefFileCacheMatrix[cacheRow][TEMP_FILE] != null)
						&& !found) {
					if (m_RefFileType[refRow][2]
							.equals(m_RefFileCacheMatrix[cacheRow++][TEMP_FILE]))

					{
						found = true;
					}
				}

				if (!found)
					m_RefFileType[refRow][1] = "UNKNOWN";
			}
			refRow++;
		}

		return true;
	}

	private String getPFInfoIDS() {

		String SQL = null;
		boolean firstTime = true;
		StringBuffer FILEs = new StringBuffer();

		int row = 0;

		// No query is built before m_RefFileType exists.
		if (m_RefFileType == null)
			return null;

		FILEs.append("(");
		boolean foundFile = false;

		while (m_RefFileType[row][0] != null) {

			// DS files, rows without a physical file and files with no status row are left out.
			// Each kept file adds its name, syid, cuno and file status as one AND group, and
			// because AND binds tighter than OR the groups stay apart.
			if (!m_RefFileType[row][1].equals("DS")
					&& !m_RefFileType[row][2].equals("")) {

				int index = getIndexInFileStatusMatrix(m_RefFileType[row][2]);
				if (index != -1)
				{
				    if (firstTime) {
    					firstTime = false;
    				} else {
    					FILEs.append(" or");
    				}
    				FILEs.append(" FLDEFS.FLFILE='");
    				FILEs.append(sqlLiteral(m_RefFileType[row][2]));
    				FILEs.append("'");
    				FILEs.append("AND FLDEFS.FLSYID='");
    				FILEs.append(sqlLiteral(fileStatusMatrix[index][fileStatus_SYID]));
    				FILEs.append("'");
    				FILEs.append("AND FLDEFS.FLCUNO='");
    				FILEs.append(sqlLiteral(fileStatusMatrix[index][fileStatus_CUNO]));
    				FILEs.append("'");
    				FILEs.append("AND FLDEFS.FLFSTS='");
    				FILEs.append(sqlLiteral(fileStatusMatrix[index][fileStatus_FILE_STATUS]));
    				FILEs.append("'");
    
    				foundFile = true;
				}
			}
			row++;
		}

		FILEs.append(") ");


		// With no kept file the list is just the parentheses, so null is returned and
		// executePFInfoSQL runs no query.
		if (!foundFile)
			return null;

		// The version must be numeric or parseInt throws NumberFormatException; the ORDER BY is
		// the one the grouping loop in executePFInfoSQL depends on.
		SQL = "SELECT FLDEFS.FLFILE, FLDEFS.FLFLDI, FLDEFS.FLFLDT,"
				+ " FLDEFS.FLFLDB, FLDEFS.FLFLDD, FLDEFS.FLFLDP,"
				+ " FLDEFS.FLMAST, FLDEFS.FLMSEQ, FLDEFS.FLSYID, FLDEFS.FLCUNO"
				+ "  FROM " + UserInput.getIDSchema() + ".FLDEFS FLDEFS "
				+ "WHERE "+ FILEs.toString() + "AND (FLDEFS.FLVERS=" + Integer.parseInt(UserInput.getVersion()) + ") "
				+ "order by FLDEFS.FLFILE, FLDEFS.FLSYID DESC,"
				+ " FLDEFS.FLCUNO DESC, FLDEFS.FLMSEQ";
		// The query text is also recorded in the event log before it is returned.
		eventLog.addSQLQuestion(SQL, "Referred file info");
		return SQL;
	}

	private String getPFInfo() {
		String SQL = null;
		StringBuffer DHFILEs = new StringBuffer();

		int row = 0;
		boolean firstTime = true;
		if (m_RefFileType == null)
			return null;

		boolean foundFile = false;
		DHFILEs.append("(");
		while (m_RefFileType[row][0] != null) {
			// Every row with a non-null type is included, DS and Mopp files as well, compared on
			// the physical file name in column 2.
			if (m_RefFileType[row][1] != null && m_RefFileType[row][0] != null) {
				if (firstTime) {
					firstTime = false;
				} else {
					DHFILEs.append(" or");
				}

				DHFILEs.append(" TDOCHL.DHFILE='");
				DHFILEs.append(sqlLiteral(m_RefFileType[row][2]));
				DHFILEs.append("'");
				foundFile = true;
			}
			row++;
		}

		DHFILEs.append(") ");

		if (!foundFile)
			return null;

		// The four OR branches accept field rows for the user's syid and cuno, for either one with
		// the other blank, or for both blank. DESC order puts a non-blank syid or cuno ahead of a
		// blank one, so the most specific set reaches the grouping loop first, and DHFOBO supplies
		// the sequence column.
		SQL = "SELECT TDOCHL.DHFILE, TDOCHL.DHFLDI, TDOCHL.DHFLDT,"
				+ " TDOCHL.DHFLDB, TDOCHL.DHFLDD, TDOCHL.DHFLDP,"
				+ " TDOCHL.DHMAST, TDOCHL.DHFOBO, TDOCHL.DHSYID, TDOCHL.DHCUNO"
				+ " FROM TDOCHL where ((TDOCHL.DHSYID = '"
				+ sqlLiteral(UserInput.getSyid()) + "' " + "and TDOCHL.DHCUNO = '"
				+ sqlLiteral(UserInput.getCuno()) + "' )" + "or (TDOCHL.DHSYID = '"
				+ sqlLiteral(UserInput.getSyid()) + "' " + "and TDOCHL.DHCUNO = '' )"
				+ "or (TDOCHL.DHSYID = '' " + "and TDOCHL.DHCUNO = '"
				+ sqlLiteral(UserInput.getCuno()) + "' )" + "or (TDOCHL.DHSYID = '' "
				+ "and TDOCHL.DHCUNO = '' ))" + "and TDOCHL.DHFTYP = 'F' "
				+ "and " + DHFILEs.toString()
				+ " order by TDOCHL.DHFILE, TDOCHL.DHSYID DESC,"
				+ " TDOCHL.DHCUNO DESC, TDOCHL.DHFOBO";
		eventLog.addSQLQuestion(SQL, "Referred file info");
		return SQL;
	}

	private String getRefFileType() {
		String SQL = null;
		boolean firstTime = true;
		StringBuffer atFile = new StringBuffer();

		int row = 0;
		// Every referred file is listed, and the query returns each distinct file and type pair.
		if (m_RefFileType[row][0] != null) {

			atFile.append("(");
			while (m_RefFileType[row][0] != null) {
				if (firstTime) {
					firstTime = false;
				} else {
					atFile.append(" or");
				}
				atFile.append(" TFDBAS.ATFILE ='");
				atFile.append(sqlLiteral(m_RefFileType[row][0]));
				atFile.append("'");
				row++;
			}
			atFile.append(")");
			if (atFile.toString().equals("()"))
				return null;

			SQL = " SELECT DISTINCT TFDBAS.ATFILE, TFDBAS.ATNOMB "
					+ " FROM TFDBAS WHERE" + atFile.toString();
			eventLog.addSQLQuestion(SQL, "Referred file types");
		}
		return SQL;
	}

	private String getMoppe() {
		String SQL = null;
		boolean firstTime = true;
		StringBuffer apFile = new StringBuffer();

		int row = 0;
		if (m_RefFileType[row][0] != null) {

			apFile.append("(");
			while (m_RefFileType[row][0] != null) {
				// Only files still without a type are asked about, so those marked DS are skipped;
				// when none remain the list is () and null is returned.
				if (m_RefFileType[row][1].equals("")) {
					if (firstTime) {
						firstTime = false;
					} else {
						apFile.append(" or");
					}
					apFile.append(" TFDACP.APFILE ='");
					apFile.append(sqlLiteral(m_RefFileType[row][0]));
					apFile.append("'");
				}
				row++;
			}
			apFile.append(")");
			if (apFile.toString().equals("()"))
				return null;

			// As in getPFInfo, the conditions allow the user's syid and cuno or blanks, and the
			// DESC order puts the most specific row of each file first, for the duplicate skip in
			// executeRefFileTypeSQL.
			SQL = "SELECT TFDACP.APFILE, TFDACP.APNSCO,"
					+ "\tTFDACP.APSYID,"
					+ "\tTFDACP.APCUNO"
					+ "\tFROM TFDACP WHERE(((TFDACP.APSYID='"
					+ sqlLiteral(UserInput.getSyid())
					+ "')"
					+ " AND (TFDACP.APCUNO='"
					+ sqlLiteral(UserInput.getCuno())
					+ "'))"
					+ " OR((TFDACP.APSYID='')"
					+ " AND (TFDACP.APCUNO='"
					+ sqlLiteral(UserInput.getCuno())
					+ "'))"
					+ " OR((TFDACP.APSYID='"
					+ sqlLiteral(UserInput.getSyid())
					+ "')"
					+ " AND (TFDACP.APCUNO=''))"
					+ " OR((TFDACP.APSYID='')"
					+ " AND (TFDACP.APCUNO='')))"
					+ " AND "
					+ apFile.toString()
					+ " ORDER BY TFDACP.APFILE, TFDACP.APSYID DESC, TFDACP.APCUNO DESC";
			eventLog.addSQLQuestion(SQL, "Mopp file");
		}
		return SQL;
	}

	private String getRefFileTypeIDS() {
		String SQL = null;
		boolean firstTime = true;
		StringBuffer atFile = new StringBuffer();

		int row = 0;
		if (m_RefFileType[row][0] != null) {

			atFile.append("(");
			while (m_RefFileType[row][0] != null) {
				if (firstTime) {
					firstTime = false;
				} else {
					atFile.append(" or");
				}
				atFile.append(" TFINAM.FIFILE ='");
				atFile.append(sqlLiteral(m_RefFileType[row][0]));
				atFile.append("'");
				row++;
			}
			atFile.append(") ");

			// executeRefFileTypeSQL reads only the first two selected columns, file and type; the
			// version must be numeric.
			SQL = "SELECT DISTINCT TFINAM.FIFILE, TFINAM.FITX03, TFINAM.FICUNO,"
					+ "\tTFINAM.FISYID"
					+ "\tFROM "+ UserInput.getIDSchema()+".TFINAM TFINAM "
					+ "WHERE "+ atFile.toString()+" AND (TFINAM.FIVERS=" + Integer.parseInt(UserInput.getVersion()) + ") ";
			eventLog.addSQLQuestion(SQL, "Referred file types");
		}
		return SQL;
	}

	/** Doubles the single quotes of a value placed in an SQL string literal. */
	private static String sqlLiteral(String value) {
		// Example: A'B becomes A''B, so the value cannot end the literal early; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Copies the result set into a new matrix of at least nrOfCols columns.
	 * Returns null when the result has more than 1999 rows.
	 */
	private String[][] insertResInMatrix(ResultSet result, int nrOfCols)
			throws SQLException {

		// nrOfCols is raised to the result's column count so no column is dropped, and columns
		// past the result's are filled with empty strings; asking for 3 when 10 are returned gives
		// 10.
		int noCols = result.getMetaData().getColumnCount();

		int row = 0;

		if (noCols > nrOfCols)
			nrOfCols = noCols;

		String[][] matrix = new String[2000][nrOfCols];
		// At most 1999 rows are read, so row 1999 stays null and ends the callers' scans.
		while (row < 1999 && result.next()

		) {
			for (int i = 1; i <= nrOfCols; i++) {

				if (i <= noCols) {
					matrix[row][i - 1] = result.getString(i);
					// SQL NULL becomes an empty string and other values are trimmed, so callers
					// can call equals and compare unpadded values.
					if (matrix[row][i - 1] == null)
						matrix[row][i - 1] = "";
					else
						matrix[row][i - 1] = matrix[row][i - 1].trim();
				} else
					matrix[row][i - 1] = "";
			}
			row++;
		}

		// The row < 1999 test comes first in the loop, so no row is consumed there; this extra
		// next() runs only after 1999 rows and detects a row that did not fit.
		if (row == 1999 && result.next()) {
			return null;
		}

		return matrix;
	}

	/**
	 * Size of the syid, cuno and version arrays in buildTableGetterSQL, so at most 30 inheritance
	 * levels, the user's own included, can be stored.
	 */
	int maxInheritanceLvl = 30;

	/** The version of this class object. */
	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/3 $";
	
    /** Creates a string with SQL sentences */
	private void buildTableGetterSQL() {
		ResultSet result = null;
		String[][] matrix = null;

		// posBuff ORs one TSSRCM condition per non-empty physical file and is reused in every
		// level's where-part.
		StringBuffer posBuff = new StringBuffer();
		boolean firstTime = true;

		int row = 0;
		while (m_RefFileType[row][0] != null) {
			// The key is the physical file: the table whose file status is asked for.
			String key = m_RefFileType[row][2];
			if (!m_RefFileType[row][2].equals("")) {
				if (!firstTime) {
					posBuff.append("or");
				} else
					firstTime = false;
				posBuff.append(" TSSRCM='" + sqlLiteral(key) + "'");
			}
			row++;
		}

		// The joins keep only table rows whose location entry has a matching TSVPTF row with
		// YYSTAT '20'.
		String strSQL = "select TSSRCM, TSSYID, TSCUNO, TDFSTS from "
				+ UserInput.getIDSchema() + ".TSRCMA"
				+ " join " + UserInput.getIDSchema() + ".TSLOCA"
				+ " on TDSYID = TSSYID"
				+ " and TDCUNO = TSCUNO"
				+ " and TDVERS = TSVERS"
				+ " and TDSRCM = TSSRCM"
				+ " and TDCOTY = TSSRCT"
				+ " and TDCOST = TSSTAT"
				+ " join " + UserInput.getIDSchema() + ".TSVPTF"
				+ " on YYSYID = TDSYID"
				+ " and YYCUNO = TDCUNO"
				+ " and YYVERS = TDVERS"
				+ " and YYSTAT = '20'"
				+ " and YYPTFS = TDPTFS"
				+ " where ";
		// The where conditions are appended below.

		String level1SQL = "(TSSYID = '" + sqlLiteral(UserInput.getSyid()) + "'"
				+ " and TSCUNO = '" + sqlLiteral(UserInput.getCuno()) + "'"
				+ " and TSVERS = " + Integer.parseInt(UserInput.getVersion()) + ""
				+ " and TSSRCT = 'TABLE'" + " and (" + posBuff.toString() + ")";

		String tmpSQL1 = level1SQL;
		String[] SYID = new String[maxInheritanceLvl];
		String[] CUNO = new String[maxInheritanceLvl];
		int[] VERS = new int[maxInheritanceLvl];

		// Level 0 is the user's own syid, cuno and version; each later level is read from the
		// TVIHER '1' row of the level before.
		SYID[0] = UserInput.getSyid();
		CUNO[0] = UserInput.getCuno();
		VERS[0] = Integer.parseInt(UserInput.getVersion());

		boolean hasMore = true;
		StringBuffer sb = new StringBuffer();
		tmpSQL1 = "(TSSYID = '" + sqlLiteral(UserInput.getSyid()) + "'"
				+ " and TSCUNO = '" + sqlLiteral(UserInput.getCuno()) + "'"
				+ " and TSVERS = " + Integer.parseInt(UserInput.getVersion()) + ""
				+ " and TSSRCT = 'TABLE')";

		String negstrSQL = "";
		String strSQL2 = "select TVSID1, TVCUN1, TVVER1 from "
				+ UserInput.getIDSchema() + ".TSVERS"
				+ " where TVSYID = ?"
				+ " and TVCUNO = ?"
				+ " and TVVERS = ?"
				+ " and TVIHER = '1'";

		try {
			PreparedStatement stmt = conn.prepareStatement(strSQL2);

			int counter = 0;

			// Follow the inheritance chain of syid, cuno and version.
			do {
				matrix = null;
				try {
					stmt.clearParameters();

					// An empty syid or cuno is bound as one blank, and the blank stays in the
					// arrays, so the where-parts below also use a blank for that level.
					if (SYID[counter].equals(""))
						SYID[counter] = " ";
					if (CUNO[counter].equals(""))
						CUNO[counter] = " ";
					stmt.setString(1, SYID[counter]);
					stmt.setString(2, CUNO[counter]);
					stmt.setInt(3, VERS[counter]);

					result = stmt.executeQuery();

					// Only the first returned row is used as the next level.
					matrix = insertResInMatrix(result, 3);

				} catch (SQLException e) {
					eventLog.exception(e);
					System.out.println("ERROR in getWhere.\n" + e);
				} finally {
					try {
						if (result != null) {
							result.close();
							result = null;
						}
					} catch (SQLException e) {
						eventLog.exception(e);
					}
				}
				
				// An empty result or a failed query ends the chain; matrix is reset at the top of
				// each pass so a failure cannot reuse the previous level's row.
				if (matrix != null && matrix[0][0] != null) {
                    SYID[counter + 1] = matrix[0][0];
                    CUNO[counter + 1] = matrix[0][1];
                    VERS[counter + 1] = Integer.parseInt(matrix[0][2]);
                    hasMore = true;
                } else
                    hasMore = false;

                counter++;
			} while (hasMore);
			stmt.close();
		} catch (SQLException e) {
			eventLog.exception(e);
		}

		// One where-part per inheritance level, excluding the tables found on
		// the earlier levels.

		int counter = 0;
		// Levels run until the first null CUNO, which is the first unfilled array slot.
		while (CUNO[counter] != null) {
			negstrSQL = "";
			// Level n excludes every table already defined on levels 0 to n-1, so a table found on
			// a more specific level hides its inherited copies.
			for (int i = counter - 1; i >= 0; i--) {
				negstrSQL += " and TSSRCM not in";
				negstrSQL += "(select TSSRCM from "
						+ UserInput.getIDSchema() + ".TSRCMA where "
						+ "TSSYID = '" + sqlLiteral(SYID[i]) + "'" + " and TSCUNO = '"
						+ sqlLiteral(CUNO[i]) + "'" + " and TSVERS = " + VERS[i] + ""
						+ " and TSSRCT = 'TABLE')";
			}

			tmpSQL1 = "(TSSYID = '" + sqlLiteral(SYID[counter]) + "'" + " and TSCUNO = '"
					+ sqlLiteral(CUNO[counter]) + "'" + " and TSVERS = " + VERS[counter]
					+ "" + " and TSSRCT = 'TABLE'" + " and (" + posBuff.toString()
					+ ")";

			// Each level's part opens a parenthesis that the next ") or " or the final ")" closes;
			// with two levels the result is (L0 and (files)) or (L1 and (files) and TSSRCM not in
			// (tables of L0)).
			if (counter > 0)
				strSQL += ") or ";
			strSQL += tmpSQL1;

			if (counter > 0) {
				strSQL += negstrSQL;

			}
			counter++;
		}

		// Finally, add the last parenthesis.
		strSQL += ")";

		eventLog.addSQLQuestion(strSQL, "File status");

		counter = 0;
		try {
			Statement stmt = conn.createStatement();
			result = stmt.executeQuery(strSQL);

			// One resultset containing table name, syid, cuno and file status
			// for all tables referred to by the program.
			fileStatusMatrix = insertResInMatrix(result, 4);
			stmt.close();

		} catch (SQLException e) {
			System.out.println("ERROR in getCUNO getSYID or getVERS.\n" + e);
			eventLog.exception(e);
			// On failure an empty one-row matrix keeps getIndexInFileStatusMatrix working: its
			// null first row makes every lookup return -1.
			if (fileStatusMatrix == null)
				fileStatusMatrix = new String[1][fileStatus_NR_OF_COLS];
		} finally {
			try {
				if (result != null) {
					result.close();
					result = null;
				}
			} catch (SQLException e) {
				eventLog.exception(e);
			}
		}

		return;
	}
    /**
     * Returns the first row whose file matches exactly, or -1; fileStatusMatrix must already be
     * built by doIDS.
     */
    private int getIndexInFileStatusMatrix(String file) {
        for (int row = 0; fileStatusMatrix[row][fileStatus_FILE] != null; row++) {
            if (fileStatusMatrix[row][fileStatus_FILE].equals(file))
                return row;
        }
        return -1;
    }
}
