package tools.generator.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import mvx.util.KQLOG;

public class MetaDataIDS implements MetaData{
	public static String version="12.4.2";
	public String getVersion(){
		return version;
	}
	/**
	 * Read once from Constants.PrintOnScreen when the object is created. Several methods test
	 * Constants.PrintOnScreen directly instead, so changing that setting later affects only those
	 * methods.
	 */
	final boolean PRINT_ON_SCREEN=Constants.PrintOnScreen;
	/**
	 * Logical-file keys (7 columns), join fields (6) and select/omit rules (6). Each is a
	 * row-per-record matrix ended by the first row whose column 0 is null. rS2Matrix builds them,
	 * and trimmaMLF or SelectOmitForIds then rewrite two of them in place.
	 */
	private String[][] matrixLF, matrixJF,matrixSO;
	/**
	 * Field definitions with 18 columns per row. After the reload pipeline: column 0 is the file,
	 * 1 the field, 2 to 5 type, length, digits and decimals, 8 the sequence, 9 and 10 the
	 * reference file and field, 11 the java type code, 12 the field name without its prefix, 13
	 * master, 14 MSI5 and 16 ECDE. It is public, so callers can read it directly and bypass the
	 * isLF_nPF switch in getMPF.
	 */
	public String[][] matrixPFkol;
	/**
	 * Rows of matrixPFkol split by file name. The first index picks the file group (group 0 is the
	 * first file), then row and column. getMultipleMeta rebuilds it, and a group whose row 0 has a
	 * null name ends the list of groups.
	 */
	private String[][][] multipleMeta;
	/**
	 * Four values from TFINAM, filled only on the IDS path of reloadMeta when the query returns a
	 * row. It is not reset, so a reload that finds no row leaves the previous file's values in
	 * place.
	 */
	private String[] functionProgramsMetadata=null;
	public MDBLogg logg;
	private Connection conn;
	private String currPFName;
	/**
	 * syid and cono come from the constructor and are written into the non-IDS SQL text. syidPF
	 * and cunoPF are refreshed on each reloadMeta and bound as parameters. idsschema is
	 * upper-cased and placed directly in front of each IDS table name, with nothing in between.
	 */
	private String syid="",cono="",syidPF="",cunoPF="",vers="",fsts="",idsschema="",
	syidTest="",conoTest="";
	/**
	 * Sequence number (column 8) of the last row that addJavaTypes processed. trimmaMLF gives a
	 * generated timestamp row the sequence maxFobo+1, for example 41 when the last field has 40.
	 */
	private int maxFobo=0;
	private boolean isMoreFiles;
	/**
	 * Each shared result-set field is closed in the finally block of the method that opened it, so
	 * it is only valid inside that block.
	 */
	ResultSet resultPF=null, resultLF=null, resultJF=null, resultSO=null, resultJD=null, resultFTYP=null;
	/**
	 * Prepared in the constructor only when isIDS is false. Each has a fixed SQL text with a ?
	 * placeholder for the file pattern; stmtPF also takes SYID and CUNO, and stmtJD also takes a
	 * field pattern.
	 */
	PreparedStatement stmtPF, stmtPF2, stmtLF, stmtJF, stmtGen, stmtSO, stmtJD, stmtFTYP;
	/**
	 * Plain statements, created only when isIDS is true, because the IDS SQL text embeds per-file
	 * values from the LF hashtables and is rebuilt on every reload.
	 */
	Statement stmtPF_Not_Prepared,stmtPFIDS,stmtLFIDS,stmtJFIDS,stmtSOIDS,stmtJDIDS,stmtFTYPIDS,
	stmtFunctionProgsMetadata;
	/**
	 * Flags set during a reload. trimmaMLF sets onlyJoin, JDFile and possibly isJoinFile, and
	 * getJavaType sets containsBLOB on a V type. reloadMeta clears isLF_nPF and reloadMPDMOPMeta
	 * sets it, which switches getMPF, getMJF and getMultFile to their multi-file behaviour.
	 */
	private boolean onlyJoin = false, isJoinFile = false, JDFile = false, isLF_nPF=false, containsBLOB=false,isIDS=false;
	public static long superTime=System.currentTimeMillis();
	public static long time;
	private String database="";

	/**
	 * Copies the chosen ids before anything else because the non-IDS SQL builders called below
	 * embed syid and cono in their text; those prepared statements keep the construction-time
	 * values. Opens one connection used for the object's lifetime, with IDS or normal credentials
	 * from Constants. Any SQLException is logged and rethrown as IllegalStateException, so no
	 * object exists without its statements.
	 */
	public MetaDataIDS(MDBLogg inLogg, String database, Tables chosenTables, boolean IDS) {
		this.database=database;
		isIDS=IDS;
		logg = inLogg;
		currPFName = chosenTables.getCurrPFName();
		syid = chosenTables.getSyid();
		cono = chosenTables.getCono();
		vers = chosenTables.getVers();
		fsts = chosenTables.getFsts();
		idsschema = chosenTables.getIdsschema();
		try {
			// The URL names an ODBC data source through the JDBC-ODBC bridge; DriverManager picks
			// the driver from the JDBC:ODBC prefix.
			if (IDS) conn = DriverManager.getConnection("JDBC:ODBC:"+database,Constants.userIDS,Constants.passwordIDS);
			else conn = DriverManager.getConnection("JDBC:ODBC:"+database,Constants.user,Constants.password);
			if (PRINT_ON_SCREEN) System.out.println("preparing statements");
			if (isIDS){
				stmtPFIDS=conn.createStatement();
				stmtLFIDS=conn.createStatement();
				stmtJFIDS=conn.createStatement();
				stmtSOIDS=conn.createStatement();
				stmtFTYPIDS=conn.createStatement();
				stmtFunctionProgsMetadata=conn.createStatement();
			}
			else {
				stmtPF = conn.prepareStatement(buildSQLqPFDef_PFSyidCuno());
				stmtLF = conn.prepareStatement(buildSQLqLFDef());
				stmtJF = conn.prepareStatement(buildSQLqJFDef());
				stmtSO = conn.prepareStatement(buildSQLqSODef());
				stmtJD = conn.prepareStatement(buildSQLqForJD());
				stmtFTYP = conn.prepareStatement(fileType());
			}
			if (PRINT_ON_SCREEN) System.out.println("Statements prepared");
		} catch (SQLException e){
			logg.Eprintln("ERROR"+chosenTables.getCurrPFName() + e.toString());
			if (PRINT_ON_SCREEN) System.out.println("ERROR: constructor: "+ e);
			throw new IllegalStateException("ERROR: constructor: "+ e);
		}
	}

	/**
	 * Set by checkMatrix when the PF matrix is empty, cleared at the start of reloadMeta, and
	 * returned as reloadMeta's result when no query fails.
	 */
	private boolean errorInMetaData = false;

	/******************************************************
	 * Acquires PF-metadata and sets the semifunctionality of the class.
	 * Depending on if the performed call was on a join/Multiple/Physical-file
	 * other functions give meaningful value.
	 *	input: the chosen tables
	 * return: true on query errors, otherwise the metadata error flag
	 ********************************************************/
	public boolean reloadMeta(Tables chosenTables) {
		// Clears the join list and the per-file id tables first because the IDS builders only add
		// entries, and syidCunoFstsQueryForLF turns every key of syidLFTable into a query branch.
		// Entries left over from an earlier file would widen the LF, JF and select/omit queries.
		String[] joins = null;
		joinLFVector.removeAllElements();
		syidLFTable.clear();
		cunoLFTable.clear();
		versLFTable.clear();
		fstsLFTable.clear();
		syidTable.clear();
		cunoTable.clear();
		versTable.clear();

		errorInMetaData = false;
		containsBLOB = false;
		isLF_nPF=false;
		isMoreFiles = false;
		currPFName = chosenTables.getCurrPFName();
		syidPF = chosenTables.getSyidPF();
		cunoPF = chosenTables.getCunoPF();
		// sizeUp doubles the shared Constants.MAXROWS when a result outgrows it, so MAXROWS is set
		// back to its start value before each file is read.
		Constants.MAXROWS = Constants.StartMAXROWS;
		// An empty id is replaced by a single space, which is then bound as the SYID and CUNO
		// parameters and passed to the function-program query.
		if (syidPF.equals("")) syidPF = " ";
		if (cunoPF.equals("")) cunoPF = " ";
		long time = System.currentTimeMillis();
		if (PRINT_ON_SCREEN) System.out.println("fileName = " + currPFName);
		// In IDS mode the join source files and the per-file syid, cuno, vers and fsts tables must
		// be ready before the select/omit, PF, LF and JF steps, because all of their SQL text is
		// built from those tables. A configPath replaces the inheritance walk with the listed id
		// sets.
		if (isIDS){
			joins=getAllJoinFiles(currPFName);
			if (Constants.configPath==null) buildLogicalFileGetterSQL(currPFName, joins);
			else buildLogicalFileGetterSQLfromConfigPath(Constants.configPath,currPFName,joins);
		}

		/************Select/Omit**********************************/
		try {
			// Select/omit rules are read first. The non-IDS query binds the file name plus '%', so
			// for ABCDEF every file starting with ABCDEF matches.
			if (isIDS){
				resultSO = stmtSOIDS.executeQuery(buildSQLqSODefIDS_SyidCuno(currPFName));
			} else {
				stmtSO.clearParameters();
				if (Constants.PrintOnScreen){
					System.out.println("syidPF='"+syidPF+"'");
					System.out.println("cunoPF='"+cunoPF+"'");
					System.out.println("syid='"+syid+"'");
					System.out.println("cuno='"+cono+"'");
					System.out.println("currPFName:'"+currPFName+"'");
				}
				stmtSO.setString(1,currPFName+'%');
				resultSO = stmtSO.executeQuery();
			}
			// Only the first six columns are read; the IDS query's seventh column, nr, only
			// affects ordering. SelectOmitForIds then drops timestamp fields and rewrites the rule
			// codes.
			matrixSO = rS2Matrix(resultSO,6,6);
			if (isIDS) matrixSO = SelectOmitForIds(matrixSO);
		} catch (SQLException e){
			if (PRINT_ON_SCREEN) System.out.println("MSGSO: " + e.toString());
			logg.Eprintln("Select/Omit error: "+ chosenTables.getCurrPFName() + e.toString());
			// A failure here ends the reload before PF data is read, so matrixPFkol, multipleMeta
			// and matrixLF keep the previous file's contents.
			return true;
		} finally {
			try {
				if (resultSO != null) resultSO.close();
			} catch (SQLException f){}
		}

		/************PFile**********************************/
		try {
			if (isIDS) {
				// The file's own fields come first, each row labelled with currPFName in columns 0
				// and 9.
				String pf_query = PF_Query(currPFName);
				resultPF = stmtPFIDS.executeQuery(pf_query);
				String[][] resultat = createNewQueryMatrix(currPFName, resultPF);
				String[][] delResultat = null;
				matrixPFkol = resultat;
				/***JOIN LOGICAL FILES*****/
				String[] joinLfs = getAllJoinLogicalFiles();
				// The join query runs only when join views were registered. Otherwise resultPF
				// still points at the first result set, which createNewQueryMatrix already read to
				// its end, so the join matrix comes back empty and no merge happens.
				if (joinLfs.length>0){
					String pf_join = PF_Join_Query(currPFName, joins, joinLfs);
					resultPF = stmtPFIDS.executeQuery(pf_join);
				}
				delResultat = createNewJoinQueryMatrix(resultPF);
				// mergeMatrix interleaves the two ordered lists by file-name suffix, using bigger
				// to pick the next row.
				if (delResultat[0][0] != null) matrixPFkol = mergeMatrix(matrixPFkol, delResultat);
				// Program names and message data for the file come from the first matching TFINAM
				// row. syidPF and cunoPF may already have been turned into single spaces at this
				// point.
				String FunctionProgramsMetadataQuery=getFunctionProgramsMetadataQuery(currPFName,syidPF,cunoPF,chosenTables.getVers());
				if (PRINT_ON_SCREEN){
					System.out.println("FunctionProgramsMetadataQuery:\n"+FunctionProgramsMetadataQuery);
					System.out.println("***************************");
				}
				ResultSet rsetProgsMetadata=stmtFunctionProgsMetadata.executeQuery(FunctionProgramsMetadataQuery);
				if (rsetProgsMetadata.next()){
					functionProgramsMetadata=new String[4];
					functionProgramsMetadata[0]=rsetProgsMetadata.getString(1);
					functionProgramsMetadata[1]=rsetProgsMetadata.getString(2);
					functionProgramsMetadata[2]=rsetProgsMetadata.getString(3);
					functionProgramsMetadata[3]=rsetProgsMetadata.getString(4);
				}
			} else {
				// Parameters 1 and 2 take the ids. A name longer than nine characters is matched
				// exactly and a shorter one as a prefix; for example, ABCDEF becomes ABCDEF% and
				// also brings in its suffixed views.
				stmtPF.clearParameters();
				stmtPF.setString(1,syidPF);//SYID
				stmtPF.setString(2,cunoPF);//CUNO
				if (currPFName.length()>9)
					stmtPF.setString(3,currPFName);//VIEW
				else
					stmtPF.setString(3,currPFName + '%');
				resultPF= stmtPF.executeQuery();
				// Sixteen SQL columns go into 18-wide rows so that addMaster has room to move
				// columns 11 to 15 to their final places.
				matrixPFkol = rS2Matrix(resultPF,16,18);
				matrixPFkol = addMaster(matrixPFkol);
			}
			// The order of these steps is required. addJavaTypes writes column 11 and
			// addColFldiSuffix writes column 12, both freed by addMaster. checkMatrix then nulls
			// blank strings and flags an empty matrix, and neighbouring duplicate field names are
			// dropped. replaceFLDB runs only when the first row has a column 15 value; the IDS
			// readers never set column 15, so stmtJD, which is prepared only without IDS, is not
			// reached in IDS mode. Finally the rows are grouped per file.
			matrixPFkol = addJavaTypes(matrixPFkol);
			matrixPFkol = addColFldiSuffix(matrixPFkol);
			matrixPFkol = checkMatrix(matrixPFkol);
			matrixPFkol = removeDuplicateRows(matrixPFkol,1);
			if (matrixPFkol[0][15] != null && !matrixPFkol[0][15].equals("null"))
				matrixPFkol = replaceFLDB(matrixPFkol);
			multipleMeta = getMultipleMeta(matrixPFkol,18);
		} catch (SQLException e) {
			if(PRINT_ON_SCREEN) System.out.println ( "MSGPF: " + e.toString() );
			logg.Eprintln("ERROR"+chosenTables.getCurrPFName() + e.toString());
			return true;
		} finally {
			try {
				if (resultPF != null) resultPF.close();
			} catch (SQLException f) {}
		}

		/**********LOGICAL FILE**********/
		try {
			// The IDS LF query covers every registered view; the non-IDS one uses the same
			// nine-character rule as the PF query. Exception rather than SQLException is caught
			// because trimmaMLF, which also runs inside this try, works with substring and charAt
			// on the rows.
			if (isIDS) resultLF = stmtLFIDS.executeQuery(buildSQLqLFDefIDS_SyidCuno_12_1_8(currPFName));
			else {
				stmtLF.clearParameters();
				if (currPFName.length()>9)
					stmtLF.setString(1,currPFName);//VIEW
				else
					stmtLF.setString(1,currPFName + '%');//VIEW
				resultLF = stmtLF.executeQuery();
			}
			// trimmaMLF reads matrixPFkol, so the PF step must have completed first. It may also
			// append a timestamp row to matrixPFkol.
			matrixLF = rS2Matrix(resultLF,7,7);
			matrixLF = trimmaMLF(matrixLF);
		} catch (Exception e) {
			if (PRINT_ON_SCREEN) System.out.println("MSGLF: " + e.toString());
			logg.Eprintln("ERROR"+chosenTables.getCurrPFName() + e.toString());
			return true;
		} finally {
			try {
				if (resultLF != null) resultLF.close();
			} catch (SQLException f) {
				// A failure to close the result set is reported as an error result even when the
				// query itself succeeded.
				return true;
			}
		}
		// The rows are regrouped because trimmaMLF may have appended a generated timestamp row to
		// matrixPFkol after the first grouping.
		multipleMeta = getMultipleMeta(matrixPFkol, 18);
		/**********JoinField************/
		if (multipleMeta[1][0][0] != null){
			isJoinFile = true;
			System.out.print(" is a join file");
			Constants.temp_HighPreformance=false;
			try {
				if (isIDS) resultJF = stmtJFIDS.executeQuery(buildSQLqJFDefIDS_SyidCuno(currPFName));
				else {
					stmtJF.clearParameters();
					if (currPFName.length()>9)
						stmtJF.setString(1,getMPF(0,0).toUpperCase().trim());
					else
						stmtJF.setString(1,getMPF(0,0).toUpperCase().trim()+'%');
					resultJF = stmtJF.executeQuery();
				}
				matrixJF = rS2Matrix(resultJF,6,6);
			} catch (SQLException e) {
				System.out.println("MSGJF: " + e.toString());
				logg.Eprintln("ERROR"+chosenTables.getCurrPFName() + e.toString());
				return true;
			} finally {
				try {
					if (resultJF != null) resultJF.close();
				} catch (SQLException f) {
					return true;
				}
			}
		}
		else isJoinFile = onlyJoin;
		return errorInMetaData;
	}

	/**
	 * Returns true when row name a comes before b in the merged list. A null a means the first
	 * list is used up, so b is taken. A null b, or an a exactly as long as the base name, means a
	 * is taken, so the plain file precedes its views. Otherwise the last two characters decide,
	 * with J mapped to Ö, which is above every capital and digit, so J suffixes sort last. For
	 * example, suffix 01 against JA compares '0' with 'Ö' and returns true. Equal suffixes return
	 * false.
	 */
	private boolean bigger(String a,String b,int fileNameLength){
		if (a==null) return false;
		if (b==null || fileNameLength==a.length()) return true;
		String aSuff=a.substring(a.length()-2);
		String bSuff=b.substring(b.length()-2);
		aSuff=aSuff.replace('J','Ö');
		bSuff=bSuff.replace('J','Ö');
		if (aSuff.charAt(0)>bSuff.charAt(0)) return false;
		if (aSuff.charAt(0)<bSuff.charAt(0)) return true;
		else if (aSuff.charAt(1)>=bSuff.charAt(1)) return false;
		else if (aSuff.charAt(1)<bSuff.charAt(1)) return true;
		else return false; //Should never happen.
	}
	/**
	 * Merges two null-terminated, suffix-ordered matrices like the merge step of a merge sort,
	 * asking bigger which head row comes next. An empty first matrix returns the second unchanged.
	 * The result is sized for both lists. When both heads are terminators, the second list's
	 * terminator row is copied and the loop stops, so later slots stay null references and readers
	 * must stop at that row. The base name length comes from the first row of the first matrix.
	 */
	private String[][] mergeMatrix(String[][] matrixPFkol,String[][] delResultat){
		if (matrixPFkol==null || matrixPFkol[0][0]==null) return delResultat;
		int counter=0;
		while (matrixPFkol[counter][0]!=null) counter++;
		String [][] newMatrix=new String[counter+delResultat.length][];
		int c1=0,c2=0,c;
		boolean finished=false;
		int fileNameLen=matrixPFkol[0][0].length();
		for (c=0;c<newMatrix.length;c++){
			if (matrixPFkol[c1][0]==null && delResultat[c2][0]==null) {
				newMatrix[c]=delResultat[c2++];
				break;
			}
			if (bigger(matrixPFkol[c1][0],delResultat[c2][0],fileNameLen))
				newMatrix[c]=matrixPFkol[c1++];
			else newMatrix[c]=delResultat[c2++];
			}
		return newMatrix;
	}
	/**
	 * For each row with a column 15 value, stmtJD is run with that value plus '%' as the file
	 * pattern and the field name plus '%' as the field pattern. The query sorts SYID and CUNO
	 * descending, so rows with filled ids come before blank ones, and the first row's length,
	 * digits and decimals replace columns 3 to 5. A failing row is logged and the loop moves on.
	 * Because this runs after addJavaTypes, column 11 keeps the code derived from the earlier
	 * values.
	 */
	private String[][] replaceFLDB(String[][] matrixJD){
		int rowPF;
		for(rowPF=0;matrixJD[rowPF][0]!=null; rowPF++){
			if (matrixJD[rowPF][15] != null && ! matrixJD[rowPF][15].equals("null")){
				try {
					stmtJD.setString(1,matrixJD[rowPF][15]+'%');
					stmtJD.setString(2,matrixJD[rowPF][1]+'%');
					resultJD = stmtJD.executeQuery();
					if (resultJD.next()){
						for (int i=1; i<=3; i++){
							matrixJD[rowPF][2+i] = resultJD.getString(i).trim();
						}
					}
				} catch (Exception e){
					logg.Eprintln("ERROR: displayResults, Exception " + currPFName + ", " + e);
					e.printStackTrace();
					if (PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception " + currPFName + ", " + e);
				} finally {
					try {
						if (resultJD != null) resultJD.close();
					} catch (SQLException f) {}
				}
			}
		}
		return matrixJD;
	}

	/****************************************************
	 * Acquires PF-metadata and sets the semifunctionality of the class.
	 * It uses an array of PF's received as parameter.
	************************************************************/
	public void reloadMPDMOPMeta(Tables chosenTables, String database, String[] refFiles) {
		// Multi-file mode: isLF_nPF makes getMPF read matrixPFkol directly and makes getMJF and
		// getMultFile return null, and high performance is turned off. Unlike reloadMeta, this
		// method does not clear the id tables, so entries from earlier reloads stay. Select/omit
		// and LF errors are only logged, while a failed connection or a failed PF query ends the
		// JVM with exit code 1.
		Constants.temp_HighPreformance = false;
		isLF_nPF=true;
		isMoreFiles = false;
		containsBLOB = false;
		currPFName = chosenTables.getCurrPFName();
		long time = System.currentTimeMillis();
		ResultSet MPDMOPrs = null;
		// This local connection shadows the field. It serves only the PF query and is closed in
		// the finally block below; the select/omit and LF steps use the constructor's statements.
		Connection conn = null;
		if (isIDS) buildLogicalFileGetterSQL(currPFName,getAllJoinFiles(currPFName));
		/***************Select/Omit*************************************/
		try {
			if (isIDS) resultSO = stmtSOIDS.executeQuery(buildSQLqSODefIDS_SyidCuno(currPFName));
			else {
				stmtSO.clearParameters();
				if (Constants.PrintOnScreen){
					System.out.println("syidPF='"+syidPF+"'");
					System.out.println("cunoPF='"+cunoPF+"'");
					System.out.println("currPFName:'"+currPFName+"'");
				}
				stmtSO.setString(1,currPFName+'%');
				resultSO = stmtSO.executeQuery();
			}
			matrixSO = rS2Matrix(resultSO,6,6);
			if (isIDS) matrixSO = SelectOmitForIds(matrixSO);
		} catch (SQLException e){
			if (PRINT_ON_SCREEN) System.out.println("MSGSO: " + e.toString());
			logg.Eprintln("Select/Omit error: "+ chosenTables.getCurrPFName() + e.toString());
		} finally {
			try {
				if (resultSO != null) resultSO.close();
			} catch (SQLException f){}
		}

		/***************PFile*************************************/
		try{
			if (PRINT_ON_SCREEN) System.out.println("Waiting for connection");
			if (isIDS) conn = DriverManager.getConnection("JDBC:ODBC:"+database,Constants.userIDS,Constants.passwordIDS);
			else conn = DriverManager.getConnection("JDBC:ODBC:"+database,Constants.user,Constants.password);
		}catch (SQLException e){
			logg.Eprintln("ERROR: "+ e);
			System.out.println(e.toString());
			System.exit(1);
		}
		try{
			Statement sMPDMOP = conn.createStatement();
			if (PRINT_ON_SCREEN) System.out.println("Waiting for Query");
			// On the IDS path, each file's ids come from getSYID, getCUNO and getVERS, which fall
			// back to the constructor's values. The other query takes the per-file ids supplied by
			// chosenTables and skips files whose syid is null.
			if (isIDS) MPDMOPrs = sMPDMOP.executeQuery(buildSQLqPF_MPDMOP_DefIDS_SyidCuno(refFiles));
			else MPDMOPrs = sMPDMOP.executeQuery(buildSQLqPF_MPDMOP_DefSyidCuno(refFiles,chosenTables.getCurrRelatedFilesSyid(),chosenTables.getCurrRelatedFilesCuno()));
			if (PRINT_ON_SCREEN) System.out.println("Query ready");
			// rS2MatrixMOP keeps only the first row for each file-and-field pair. The remaining
			// steps match reloadMeta, but without duplicate removal, FLDB replacement or file
			// grouping, because the getters read matrixPFkol directly in this mode.
			matrixPFkol = rS2MatrixMOP(MPDMOPrs, 16, 18);
			matrixPFkol = addMaster(matrixPFkol);
			matrixPFkol = addJavaTypes(matrixPFkol);
			matrixPFkol = addColFldiSuffix(matrixPFkol);
			matrixPFkol = checkMatrix(matrixPFkol);
		} catch (SQLException e){
			logg.Eprintln("ERROR: "+ e);
			System.out.println("ERROR: makeIThappen(): "+ e);
			System.exit(1);
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException f) {}
		}

		/****************LF*************************************/
		try {
			if (isIDS) resultLF = stmtLFIDS.executeQuery(buildSQLqLFDefIDS_SyidCuno_12_1_8(currPFName));
			else {
				stmtLF.clearParameters();
				if (currPFName.length()>9)
					stmtLF.setString(1,currPFName);//VIEW
				else
					stmtLF.setString(1,currPFName + '%');//VIEW
				resultLF = stmtLF.executeQuery();
			}
			matrixLF = rS2Matrix(resultLF,7,7);
			matrixLF = trimmaMLF(matrixLF);
			// Key numbers that run on across the referenced files are reduced to per-file
			// positions; see fixMOPIndexForFields.
			if (isIDS) matrixLF = fixMOPIndexForFields(matrixLF);
		} catch (Exception e) {
			if (PRINT_ON_SCREEN) System.out.println("MSGLF: " + e.toString());
			logg.Eprintln("ERROR"+chosenTables.getCurrPFName() + e.toString());
		} finally {
			try {
				if (resultLF != null) resultLF.close();
			} catch (SQLException f) {}
		}
	}

	/**
	 * Prints the first col columns of every row in group 0, each followed by '%', one row per
	 * line, and only when screen output is on.
	 */
	public void printMatrix(int col){
		int rad=0;
		if (PRINT_ON_SCREEN){
			while (multipleMeta[0][rad][0] != null){
				for (int i=0;i<col;i++) System.out.print(""+multipleMeta[0][rad][i]+"%");
				rad++;System.out.print("\n");
			}
		}
	}
	/**
	 * Collects distinct file names from column 0 in the order first seen. In multi-file mode
	 * getMPF reads matrixPFkol, so this lists the referenced files.
	 */
	private String[] getMPDMOP_PFs(){
		Vector addedVars=new Vector();
		for (int row=0;(getMPF(row, 0)!=null) && (row<Constants.MAXROWS); row++){
			if (!addedVars.contains(getMPF(row, 0)))
				addedVars.addElement(getMPF(row, 0));
		}
		String[] temporary=new String[addedVars.size()];
		for (int ii=0;ii<addedVars.size();ii++)
			temporary[ii]=(String)addedVars.elementAt(ii);
		return temporary;
	}

	/**
	 * Column 4 holds the key number. Rows come grouped per logical file, with numbers assumed to
	 * rise from 0 without gaps, since a group's start row is computed as row minus (maximum+1). A
	 * value not above the running maximum starts a new group, and the finished group is rewritten
	 * modulo (maximum+1) divided by the number of files: with two files and keys 0 to 5, mod is 3
	 * and the keys become 0,1,2,0,1,2. An empty file list makes the divisor zero and throws
	 * ArithmeticException, which reloadMPDMOPMeta's catch logs.
	 */
	public String[][] fixMOPIndexForFields(String[][] matrix){
		String[] PFs=getMPDMOP_PFs();
		int nrOfRFs = PFs.length;
		int totalNrOfFieldsInLF=-1,row=0;
		String[][] newMatrix=new String[matrix.length][];
		int rowCounter=0;
		if (matrix[0][0]!=null){
			while (matrix[row][0]!=null){
				if (Integer.valueOf(matrix[row][4]).intValue() > totalNrOfFieldsInLF)
					totalNrOfFieldsInLF=Integer.valueOf(matrix[row][4]).intValue();
				else {
					int startRow=row-(totalNrOfFieldsInLF+1);
					int mod=(totalNrOfFieldsInLF+1)/nrOfRFs;
					for (int i=startRow;i<row;i++)
						matrix[i][4]=""+(Integer.valueOf(matrix[i][4]).intValue() % mod);
					totalNrOfFieldsInLF=-1;
				}
				row++;
			}
			// The last group has no following row to trigger the rewrite, so it is handled here
			// after the loop.
			int startRow=row-(totalNrOfFieldsInLF+1);
			int mod=(totalNrOfFieldsInLF+1)/nrOfRFs;
			for (int i=startRow;i<row;i++)
				matrix[i][4]=""+(Integer.valueOf(matrix[i][4]).intValue() % mod);
		}
		return matrix;
	}


	/***************************Booleans(ish) for autorun metadata*********************/

	public boolean containsJoinFile(){return isJoinFile;}
	public boolean onlyJoinFiles(){return onlyJoin;}
	public boolean isJDFile(){ return JDFile; }
	public boolean hasBLOB(){ return containsBLOB; }
	public boolean isLFnPF(){ return isLF_nPF; }

	/***********************************************************
	 * Should be called to check if timestamp is valid for file
	 * @return boolean: if file has timestampfield
	 ********************************************************/
	public boolean hasTimeStamp() {
		// Searches the first file's fields for a name ending in TSTM whose length column reads 26,
		// which is the length trimmaMLF gives a generated timestamp row. For example, a field
		// XXTSTM with length 26 returns true.
		for (int row=0; getMPF(row,1)!=null; row++)
			if(getMPF(row,1).endsWith("TSTM") && getMPF(row,3).equals("26"))
				return true;
		return false;
	}

	public int getMultFileLength(){
		// Always returns the fixed group count of 22 once getMultipleMeta has run, not the number
		// of files found.
		return multipleMeta.length;
	}
	/**
	 * Walks tabDef until a null name or MAXROWS-1 and starts a new group each time column 0
	 * changes, copying 18 columns per row whatever noKolumns says. The groups are fresh arrays
	 * full of null, so the explicit null writes only mark where groups end. A change to a file
	 * whose second-to-last character is not J is logged once per call as LF->nPF. With 22 groups,
	 * and the slot after the last one written as an end marker, at most 21 files fit.
	 */
	private String[][][] getMultipleMeta(String[][] tabDef, int noKolumns){
		int x = 0;
		int y = 0;
		int z = 0;
		String[][][] extraFiles = new String[22][Constants.MAXROWS][noKolumns];
		String thisFile = tabDef[0][0];
		boolean firstTimeOnlyForPrint = true;
		int row = 0;
		int length = 0;
		while (tabDef[row][0] != null && Constants.MAXROWS-1 > row){
			if (!tabDef[row][0].equals(thisFile)){
				length = tabDef[row][0].length();
				String join = tabDef[row][0].substring(length-2,length-1);
				String jfile = tabDef[row][0].substring(length-2,length);
				if (join.equals("J")){
					thisFile = tabDef[row][0];
					extraFiles[x][y][0] = null;
					x++;
					y = 0;
				}
				else{
					thisFile=tabDef[row][0];
					extraFiles[x][y][0] = null;
					extraFiles[x+1][y][0]=null; // Empty File-file for LF->nPF
					x++;y=0;
					if (firstTimeOnlyForPrint){
						logg.Wprintln("LF->nPF in: "+ tabDef[0][0]);
						firstTimeOnlyForPrint=false;
						if (Constants.PrintOnScreen) System.out.println("LF->nPF in: "+tabDef[0][0]+", "+thisFile);
					}

				}
			}
			for (z=0; z < 18; z++){
				extraFiles[x][y][z] = tabDef[row][z];
			}
			y++;
			row++;
		}
		extraFiles[x+1][0][0] = null;
		return extraFiles;
	}
	/**********************************************************
	 * must be called for LF only files bacause theeres no source.
	 * Can be called after autocall but wont do anything for LF->PF
	 * @param theRow: a array of Strings in a specific order.
	********************************************************/
	public void setRowLastInPF(String[] theRow){
		int row = 0;
		int noCol = 0;
		while (matrixPFkol[row][0] != null && Constants.MAXROWS-1 > row){
			row++;
		}
		if (matrixPFkol[row-1][1].endsWith("TSTM")) return;
		if (Constants.MAXROWS-1 <= row){
			logg.Wprintln(currPFName+": array out of bounds in setRowLastInPf()");
		}
		else {
			if (PRINT_ON_SCREEN)System.out.println("theRow.length = "+theRow.length);
			if (PRINT_ON_SCREEN)System.out.println("Constants.noColPF = "+Constants.noColPF);
			if (theRow.length < Constants.noColPF) noCol = theRow.length;
			else noCol = Constants.noColPF;
			for (int i=0; i < noCol; i++ ){
				matrixPFkol[row][i] = theRow[i];
			}
			if (PRINT_ON_SCREEN)System.out.println("In setRowLastInPF");
			matrixPFkol[row+1][0] = null;
		}
	}

	/**********************************************************************
	 * Should be called for getting filedata
	 * Acquires metadata on PF.
	 * @param x: row.
	 * @param y: column.
	 ************************************************/
	public String getMPF(int x, int y){
		// In multi-file mode rows come straight from matrixPFkol; otherwise they come from group 0
		// of multipleMeta, which holds only the first file's rows.
		if (isLF_nPF) return matrixPFkol[x][y];
		return getMultFile(0,x,y);
	}
	public String getMLF(int x, int y){
		if (matrixLF==null) return null;
		return matrixLF[x][y];
	}
	public String getMJF(int x, int y){
		if (isLF_nPF) return null;
		return matrixJF[x][y];
	}

	public String getMSO(int x, int y){
		if (matrixSO==null) return null;
		return matrixSO[x][y];
	}

	public String getMultFile(int x, int y, int z){
		// Returns null before the first grouping and in multi-file mode.
		if (multipleMeta==null) return null;
		if (isLF_nPF) return null;
		return multipleMeta[x][y][z];
	}
	/***************************************************************************
	 * Sizeup
	 * @param tabDef: Array with information.
	 * @param colSize: the number of  columns in array
	 **********************************************************/
	private String[][] sizeUp(String[][] tabDef, int colSize){
		// Doubles the row count, for example from 500 rows to 1000. The old row arrays are shared
		// by reference and only the new rows are fresh. The new size is also written to the shared
		// Constants.MAXROWS, which the caller's loop bound and every later allocation read until
		// reloadMeta resets it.
		int length = tabDef.length;
		int newLength = length*2;
		if (Constants.PrintOnScreen) System.out.println("resize from "+length+" to "+newLength+" rows");
		String[][] ret = new String[newLength][colSize];
		System.arraycopy(tabDef,0,ret,0,length);
		for (int i=0; i<length; i++){
			ret[i]=tabDef[i];
		}
		Constants.MAXROWS=newLength;
		return ret;
	}

	public String[][] createNewJoinQueryMatrix(ResultSet result){
		// Places the twelve PF_Join_Query columns at the positions the non-IDS path reaches after
		// addMaster, so later steps treat both paths alike; the view name goes in column 0 and the
		// source file in column 9. Growth, the null terminator and the #BIG marker work as in
		// rS2Matrix. A null value in any column makes trim throw; the catch logs it and the matrix
		// ends at that row.
		String[][] tabDefContainer = new String[Constants.MAXROWS][18];
		int row = 0;
		if (result == null) tabDefContainer[0][0] = null;
		else {
			try{
				while (result.next() && Constants.MAXROWS-1 > row){
					if (row >= Constants.MAXROWS-2) tabDefContainer = sizeUp(tabDefContainer,18);
					tabDefContainer[row][0]=result.getString(1).trim(); //view
					tabDefContainer[row][1]=result.getString(2).trim(); //FLDI
					tabDefContainer[row][2]=result.getString(3).trim(); //FLDT
					tabDefContainer[row][3]=result.getString(4).trim(); //FLDB
					tabDefContainer[row][4]=result.getString(5).trim(); //FLDD
					tabDefContainer[row][5]=result.getString(6).trim(); //FLDP
					tabDefContainer[row][13]=result.getString(7).trim(); //MAST
					tabDefContainer[row][10]=result.getString(8).trim(); //RFLD
					tabDefContainer[row][14]=result.getString(9).trim(); //MSI5
					tabDefContainer[row][16]=result.getString(10).trim(); //ECDE
					tabDefContainer[row][8]=result.getString(11).trim(); //MSEQ
					tabDefContainer[row][9]=result.getString(12).trim(); //file
					row++;
				}
			} catch (Exception e){
				logg.Eprintln("ERROR: displayResults, Exception " + currPFName + ", " + e);
				e.printStackTrace();
				if (PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception " + currPFName + ", " + e);
			}
			tabDefContainer[row][0]=null;
			if (row == Constants.MAXROWS-1) tabDefContainer[0][0]="#BIG";
		}
		return tabDefContainer;
	}

	public String[][] createNewQueryMatrix(String pfName, ResultSet result){
		// Same mapping for the ten PF_Query columns. The file name is not part of this result, so
		// pfName fills columns 0 and 9.
		String[][] tabDefContainer = new String[Constants.MAXROWS][18];
		int row = 0;
		if (result == null) tabDefContainer[0][0] = null;
		else {
			try{
				while (result.next() && Constants.MAXROWS-1 > row){
					if (row >= Constants.MAXROWS-2) tabDefContainer = sizeUp(tabDefContainer,18);
					tabDefContainer[row][0]=pfName;
					tabDefContainer[row][1]=result.getString(1).trim(); //FLDI
					tabDefContainer[row][2]=result.getString(2).trim(); //FLDT
					tabDefContainer[row][3]=result.getString(3).trim(); //FLDB
					tabDefContainer[row][4]=result.getString(4).trim(); //FLDD
					tabDefContainer[row][5]=result.getString(5).trim(); //FLDP
					tabDefContainer[row][13]=result.getString(6).trim(); //MAST
					tabDefContainer[row][10]=result.getString(7).trim(); //RFLD
					tabDefContainer[row][14]=result.getString(8).trim(); //MSI5
					tabDefContainer[row][16]=result.getString(9).trim(); //ECDE
					tabDefContainer[row][8]=result.getString(10).trim(); //MSEQ
					tabDefContainer[row][9]=pfName;
					row++;
				}
			} catch (Exception e){
				logg.Eprintln("ERROR: displayResults, Exception " + currPFName + ", " + e);
				e.printStackTrace();
				if (PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception " + currPFName + ", " + e);
			}
			tabDefContainer[row][0]=null;
			if (row == Constants.MAXROWS-1) tabDefContainer[0][0]="#BIG";
		}
		return tabDefContainer;
	}
	/********************************************************************************
	 * rS2Matrix: ResultSet Matrix
	 * Transitions result from sql-query into a comfortable two dimensional array.
	 * The array grows when it fills up.
	 * @param result: Database result to be parsed.
	 * @param noCols: number of columns
	 * @param colSize: number of columns in each row of the array
	 ******************************************************************/
	public String[][] rS2Matrix(ResultSet result, int noCols, int colSize){
		// Copies the first noCols columns, trimmed, into positions 0 to noCols-1. The array is
		// grown through sizeUp two rows before the limit, so the loop bound, which reads the
		// updated MAXROWS, keeps going until the result set ends. An SQL NULL makes trim throw;
		// the catch logs it and keeps the rows read so far. The row after the last one gets a null
		// name as terminator, and #BIG replaces the first name if the row count equals MAXROWS-1.
		String[][] tabDefContainer = new String[Constants.MAXROWS][colSize];
		int row = 0;
		if (result == null) tabDefContainer[0][0] = null;
		else {
			try{
				while (result.next() && Constants.MAXROWS-1 > row){
					if (row >= Constants.MAXROWS-2) tabDefContainer = sizeUp(tabDefContainer,colSize);
					for (int i=1; i<= noCols; i++){
						tabDefContainer[row][i-1]=result.getString(i).trim();
					}
					row++;
				}
			} catch (Exception e){
				logg.Eprintln("ERROR: displayResults, Exception " + currPFName + ", " + e);
				e.printStackTrace();
				if (PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception " + currPFName + ", " + e);
			}
			tabDefContainer[row][0]=null;
			if (row == Constants.MAXROWS-1) tabDefContainer[0][0]="#BIG";
		}
		return tabDefContainer;
	}
	/********************************************************************************
	 *	Made for IDS.
	 *	String Matrix object for select / omits.
	 ********************************************************************************/
	public String[][] SelectOmitForIds(String[][] tabDefContainer){
		// A row whose field (column 5) ends in TSTM is removed by shifting every later row up one
		// place, and the loop then checks the same index again. Column 2, which holds SLPROP in
		// the IDS query, becomes a one-letter code: blank or OR gives S, AND gives A, and other
		// values stay. For example, the rows (TSTM field, B, end) become (B, end).
		int row=0;
		if (tabDefContainer[0][0]!=null){
			while (tabDefContainer[row][0]!=null){
				if (tabDefContainer[row][5]!=null&&tabDefContainer[row][5].endsWith("TSTM")){
					System.arraycopy(tabDefContainer,row+1,tabDefContainer,row,tabDefContainer.length-row-1);
					continue;
				}
				if (tabDefContainer[row][2]!=null){
					if(tabDefContainer[row][2].trim().equals("")) tabDefContainer[row][2]="S";
					else if (tabDefContainer[row][2].trim().equals("AND")) tabDefContainer[row][2]="A";
					if(tabDefContainer[row][2].trim().equals("OR")) tabDefContainer[row][2]="S";
					row++;
				}
			}
		}
		return tabDefContainer;
	}
	/********************************************************************************
	 * rS2MatrixMOP: ResultSet Matrix which is conected via multi part files
	 * Transitions result from sql-query into a comfortable two dimensional array.
	 * Rows whose file and field were already read are skipped.
	 * (sets up own matrix)
	 ******************************************************************/
	public String[][] rS2MatrixMOP(ResultSet result, int noCols, int colSize){
		// A duplicate is detected by the concatenated file and field names. The row index is not
		// advanced, so the next row from the result overwrites the duplicate. In the non-IDS
		// query, rows within each field are sorted with FGSYID and FGCUNO descending, so the kept
		// row is the first in that order.
		String[][] tabDefContainer = new String[Constants.MAXROWS][colSize];
		int row = 0;
		if (result == null) tabDefContainer[0][0] = null;
		else {
			try{
				Vector fields=new Vector();
				while (result.next() && Constants.MAXROWS-1 > row){
					if (row >= Constants.MAXROWS-2) tabDefContainer = sizeUp(tabDefContainer,colSize);
					for (int i=1; i<= noCols; i++){
						tabDefContainer[row][i-1]=result.getString(i).trim();
					}
					if (!fields.contains(tabDefContainer[row][0]+tabDefContainer[row][1])){
						if (Constants.PrintOnScreen) System.out.println(tabDefContainer[row][1]+" "+row);
						fields.addElement(tabDefContainer[row][0]+tabDefContainer[row][1]);
						row++;
					}
				}
			} catch (Exception e){
				logg.Eprintln("ERROR: displayResults, Exception " + currPFName + ", " + e);
				e.printStackTrace();
				if (PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception " + currPFName + ", " + e);
			}
			tabDefContainer[row][0]=null;
			if (row == Constants.MAXROWS-1) tabDefContainer[0][0]="#BIG";
		}
		return tabDefContainer;
	}
	/********************************************************************************
	 * Domain(ish)
	 * checkMatrix: Checkes matrix for errors and replaces them.
	 * Replaces:
	 *	"" -> null
	 *	" " -> null
	 * Flags a metadata error when the matrix is empty.
	 * @param tabDefContainer: Two dimentional matrixarray with metadata
	*********************************/
	public String[][] checkMatrix(String[][] tabDefContainer){
		// Row width is taken from row 0. After this step, blank and single-space values read as
		// null, which later checks such as replaceFLDB's column 15 test rely on.
		int row = 0;
		int length=tabDefContainer[0].length;
		if (tabDefContainer[0][0] != null){
			while (tabDefContainer[row][0] != null){
				for (int i = 0;i<length; i++)
				{
					if(tabDefContainer[row][i] !=null &&
					(tabDefContainer[row][i].equals("") ||
					tabDefContainer[row][i].equals(" ")) ) tabDefContainer[row][i] = null;
				}
				row++;
			}
		}
		else {
			errorInMetaData = true;
			logg.loggError("\nNo logical files or no fields in table!");
		}
		return tabDefContainer;
	}
	private String[][] removeDuplicateRows(String[][] tabContainer,int chechColumnNr){
		// Compares each row's value with the last non-null value seen, so only neighbouring rows
		// are caught. A match removes the row by shifting the rest up, and the shifted-in row
		// becomes the value to compare against. Rows with a null value are kept and leave the
		// compared value unchanged.
		int row=0;
		String oldColValue=null;
		if (tabContainer[0][0] != null){
			while (tabContainer[row][0] != null){
				if (tabContainer[row][chechColumnNr]!=null){
					if(tabContainer[row][chechColumnNr].equals(oldColValue))
						System.arraycopy(tabContainer,row+1,tabContainer,row,tabContainer.length-row-1);
					oldColValue=tabContainer[row][chechColumnNr];
				}
				row++;
			}
		}
		return tabContainer;
	}

	/********************************************************************************
	 * addMaster
	 * Shifts datafields in the matrix destined for PFile-information
	 * (11->13, 12->14, 13->15, 14->16, 15->17).
	 * @param tabDefContainer: Two dimentional matrixarray with metadata
	 *********************************/
	public String[][] addMaster(String[][] tabDefContainer){
		// After the shift, columns 11 and 12 are cleared for addJavaTypes and addColFldiSuffix,
		// and an empty master value becomes null. The rows must be in SQL column order when this
		// runs, so it runs once per matrix; a second run would move the values again. The IDS
		// reader of reloadMeta already places values at their final positions and skips this step.
		int row = 0;
		if (tabDefContainer[0][0] != null){
			while (tabDefContainer[row][0] != null){
				tabDefContainer[row][17] = tabDefContainer[row][15];
				tabDefContainer[row][16] = tabDefContainer[row][14];
				tabDefContainer[row][15] = tabDefContainer[row][13];
				tabDefContainer[row][13] = tabDefContainer[row][11];

				if (tabDefContainer[row][13].equals("")) tabDefContainer[row][13] = null;
				tabDefContainer[row][11] = null;
				tabDefContainer[row][14] = tabDefContainer[row][12];
				tabDefContainer[row][12] = null;
				row++;
			}
			if (row < 0){
				if (Constants.PrintOnScreen) System.out.println("--------------------------Columns < 0, no high preformance.");
				Constants.temp_HighPreformance = false;
			}
		}
		return tabDefContainer;
	}

	/********************************************************************************
	 *	addJavaTypes
	 *	Adds fieldtypes for java (some rpgtypes not existing in java)
	 ********************************************************************************/
	public String[][] addJavaTypes(String[][] tabDefContainer){
		//add javatyp in pos11
		int row = 0;
		// Stops at the first row whose type maps to N, then overwrites the first file name with
		// #NO_DATA_TYPE, so callers see the marker in place of the name; later rows get no java
		// type. A V type has 4 subtracted from its length, for example 54 becomes 50. maxFobo is
		// read from the last processed row's sequence, which is the failing row when the loop
		// stopped early.
		boolean NO_DATA_TYPE = false;
		char javaType='N';
		if (tabDefContainer[0][0] != null) {
			while (tabDefContainer[row][0] != null && !NO_DATA_TYPE){
				 javaType = getJavaType(tabDefContainer[row][2],
				  tabDefContainer[row][3], tabDefContainer[row][4], tabDefContainer[row][5]);
				if (javaType == 'N') NO_DATA_TYPE = true;
				if (javaType == 'V') tabDefContainer[row][3] = ""+ (Integer.valueOf(tabDefContainer[row][3]).intValue() - 4);
				tabDefContainer[row][11] = ""+javaType;
				//length for VARCHAR is the maximum number of bytes
				//plus 4 for indicating the  number of used bytes.
				row++;
			}
			maxFobo = Integer.parseInt(tabDefContainer[row-1][8]);
			if (NO_DATA_TYPE) tabDefContainer[0][0] = "#NO_DATA_TYPE";
		}
		return tabDefContainer;
	}
	/********************************************************************************
	 * Domain
	 * addColFldiSuffix
	 *	Strips the two-character prefix of the first field name from every field
	 *	name that has the same prefix, e.g. "DHABCDEF" becomes "ABCDEF".
	 *	The prefix "_" (underscore) is added if the first character left is a number 0-9
	 ********************************************************************************/
	public String[][] addColFldiSuffix(String[][] tabDefContainer){
		//add FLDISuffix in pos12
		String prefix;
		// The prefix comes from the first field only. Any field with a different prefix keeps its
		// full name in column 12. For example, with prefix XX, XX1ABC becomes _1ABC because its
		// remainder starts with a digit, and YYABC stays YYABC.
		int row = 0;
		if (tabDefContainer[0][1] != null){
			prefix = tabDefContainer[0][1].substring(0,2);
			while (tabDefContainer[row][0] != null){
				if (tabDefContainer[row][1].substring(0,2).equals(prefix)){
					tabDefContainer[row][12] = tabDefContainer[row][1].substring(2);
					char startLetter = tabDefContainer[row][12].charAt(0);
					if (startLetter >= '0' && startLetter <= '9') tabDefContainer[row][12] = "_" + tabDefContainer[row][12];
				}
				else tabDefContainer[row][12] = tabDefContainer[row][1];
				row++;
			}
		}
		return tabDefContainer;
	}

	/********************************************************************************
	 * trimmaMLF
	 * Replaces *NONE keys with the timestamp field, cuts the logical file names
	 * down to their two-character suffix and sets up the RR file when needed.
	 * @param mLF: logical file matrix
	 */
	public String[][] trimmaMLF(String[][] mLF){
		int row=0;
		if (mLF[0][0]!=null)
			while (mLF[row][0]!=null){
				// A *NONE key is replaced by the timestamp field name, formed from the first PF
				// field's two-character prefix plus TSTM, for example XXTSTM.
				if (mLF[row][1].equals("*NONE"))
					mLF[row][1] = matrixPFkol[0][1].substring(0,2)+"TSTM";
				row++;
			}
		row = 0;
		String RR_file ="¤¤";
		if (mLF[0][0]!=null && !mLF[0][0].equals("RR")){
			int pfRow;
			for (pfRow=0; (matrixPFkol[pfRow][0]!=null && Constants.MAXROWS-1>pfRow); )pfRow++;
			if (matrixPFkol[pfRow-1][1].endsWith("TSTM")){
			}
		}


		// From here on, column 0 holds only the last two characters of each logical-file name; for
		// example, ABCDEF10 becomes 10.
		if (mLF[0][0]!=null)
			while (mLF[row][0]!=null){
				mLF[row][0] = mLF[row][0].substring(mLF[row][0].length()-2);
			row++;
			}

		// A first suffix of J followed by a digit marks a file with only join logical files. The
		// flags are set and the method returns before any RR handling.
		JDFile = false;
		if (mLF[0][0] != null && (mLF[0][0].charAt(0) == 'J' &&
		(mLF[0][0].charAt(1) >= '0' && mLF[0][0].charAt(1) <= '9'))) {
			onlyJoin = true;
			isJoinFile = true;
			if (Constants.PrintOnScreen) System.out.println("only join files!");
			return mLF;
		}
		onlyJoin = false;
		// With no logical file at all, a single RR row keyed on the timestamp field is created. If
		// the first PF name ends in J plus one of the listed capitals (every letter but W), the
		// row takes that PF's suffix and the file is flagged as JD, with no timestamp. Otherwise
		// the RR row stays, and a timestamp field of type A, length 26 and sequence maxFobo+1 is
		// appended to matrixPFkol.
		if (mLF[0][0] == null) {//no LF exists and there
			mLF[0][0] = "RR";	// need to create one...
			mLF[1][0]=null;
			if (mLF[0][0].equals("RR")) {
				mLF[0][1] = matrixPFkol[0][1].substring(0,2)+"TSTM";
				mLF[0][2] = "A";
				mLF[0][3] = "I";
				mLF[0][4] = "";
				mLF[0][5] = "N";
				mLF[0][6] = "1";
				String tempSuffix = getMPF(0,0).substring(getMPF(0,0).length()-2, getMPF(0,0).length());
				if (tempSuffix.charAt(0) == 'J' && (tempSuffix.charAt(1) == 'A' ||
						tempSuffix.charAt(1) == 'B' ||
						tempSuffix.charAt(1) == 'C' ||
						tempSuffix.charAt(1) == 'D' ||
						tempSuffix.charAt(1) == 'E' ||
						tempSuffix.charAt(1) == 'F' ||
						tempSuffix.charAt(1) == 'G' ||
						tempSuffix.charAt(1) == 'H' ||
						tempSuffix.charAt(1) == 'I' ||
						tempSuffix.charAt(1) == 'J' ||
						tempSuffix.charAt(1) == 'K' ||
						tempSuffix.charAt(1) == 'L' ||
						tempSuffix.charAt(1) == 'M' ||
						tempSuffix.charAt(1) == 'N' ||
						tempSuffix.charAt(1) == 'O' ||
						tempSuffix.charAt(1) == 'P' ||
						tempSuffix.charAt(1) == 'Q' ||
						tempSuffix.charAt(1) == 'R' ||
						tempSuffix.charAt(1) == 'S' ||
						tempSuffix.charAt(1) == 'T' ||
						tempSuffix.charAt(1) == 'U' ||
						tempSuffix.charAt(1) == 'V' ||
						tempSuffix.charAt(1) == 'X' ||
						tempSuffix.charAt(1) == 'Y' ||
						tempSuffix.charAt(1) == 'Z')				) {
					mLF[0][0] = matrixPFkol[0][0].substring(matrixPFkol[0][0].length()-2);
					JDFile = true;
					if (Constants.PrintOnScreen) System.out.println(" No TimeStamp generated in this interface.");
					logg.Wprintln("No TimeStamp generated in file: " + matrixPFkol[0][0]+" (Its an JD-file)");
				} else {	//Else update RR-file to contain timestamp...
						mLF[0][0] = "RR";
						String[] pfRow = new String[]{
									matrixPFkol[0][0],
									matrixPFkol[0][1].substring(0,2)+"TSTM",
									"A",
									"26",
									"0",
									"0",
									matrixPFkol[0][6],
									matrixPFkol[0][7],
									""+(maxFobo+1),
									matrixPFkol[0][9],
									"TSTM",
									"S",
									"TSTM",
									null
									};
						setRowLastInPF(pfRow);
						logg.Wprintln("---------------RR in file: " + matrixPFkol[0][0]);
				}
				}
			} else {
				// This runs when RR generation is on, the first logical file is not RR, and the
				// reload is single-file. The rows of the first unique logical file (column 3 is
				// Y), or of the first logical file when none is unique, are copied to the front
				// under the RR_file name and marked non-unique; all other rows move down by that
				// many places. For example, rows 10,10,11 where only 11 is unique give one copied
				// 11 row first.
				if (Constants.generateRR && !mLF[0][0].equals("RR") && !isLFnPF()){
					if (PRINT_ON_SCREEN) System.out.println("Generating RR-file.");
					// copies the rows of the first unique LF (or the first LF) into a new RR file placed first
					String[][] temp = new String[mLF.length][mLF[0].length];
					String firstLF=null;
					int tempRow=0;
					while (firstLF==null && mLF[tempRow][0]!=null){
						if (mLF[tempRow][3].equals("Y")) firstLF=mLF[tempRow][0];
						tempRow++;
					}
					if (firstLF==null){
						firstLF=mLF[0][0];
						tempRow=1;
					}
					// The search loop stops one row past the match, and the fallback sets 1, so
					// stepping back one row points at the first row of the chosen file.
					tempRow--;
					int i=0;
					for (;firstLF.equals(mLF[tempRow][0]);tempRow++,i++){
						System.arraycopy(mLF[tempRow],0,temp[i],0,mLF[tempRow].length);
						temp[i][0]=RR_file;
						temp[i][3]="N";
					}
					// The shift drops the last i rows of the array; these lie past the terminator
					// as long as the array has that many spare rows.
					System.arraycopy(mLF,0,mLF,i,mLF.length-i);
					System.arraycopy(temp,0,mLF,0,i);
			}
			}
		return mLF;
	}

	/*********************************************************************************
	 * Domain
	 * getJavaType
	 *	Maps the rpg data type (DHFLDT) with length (DHFLDB), digits (DHFLDD)
	 *	and decimals (DHFLDP) to a java type code:
	 *	C char, S string, I int, L long, D decimal, V varchar, N no type.
	 * *********************************************************************************/
	public char getJavaType(String DHFLDT,String DHFLDB,String DHFLDD,String DHFLDP){
		char javaType='N';
		int test = 0;
		switch (DHFLDT.charAt(0)){
		case'A':
			test = DHFLDB.charAt(0);
			if (DHFLDB.length() < 2 && DHFLDB.charAt(0) == '1') javaType = 'C';
			else javaType = 'S';
			break;
		case'P':
		case 'S':
			if (DHFLDP.equals("0")){
				if (DHFLDD.length()<2) javaType = 'I';
				else if (Integer.parseInt(DHFLDD) > 18) javaType = 'D';
				else javaType = 'L';
			}
			else javaType = 'D';
			break;
		case 'B':
			if (DHFLDP.equals("0")) if (DHFLDD.length() < 2) javaType = 'I'; else javaType = 'L';
			else javaType = 'D';
			break;
		case 'V':
			javaType = 'V';
			containsBLOB=true;
			break;
		case 'E':
		case 'G':
		case 'O':
		case 'J':
			javaType = 'N';
			logg.Wprintln("WARNING: Ilegal datatype in " + currPFName+". \n" +
							"\tDatatype:"+" DHFLDT="+DHFLDT+", DHFLDB="+DHFLDB+", DHFLDD="+DHFLDD+", DHFLDP="+DHFLDP);
			break;
		default:
			javaType = 'N';
			logg.Eprintln("ERROR: Couldn't recognize datatype in "+ currPFName.toUpperCase() + " , DHFLOT");
			break;
		}
		return javaType;
	}

	/********************************************************************************************
	 *  SQL
	 *	Build SQL query for acquiring Physical File definitions in system i file design.
	 */
	private String buildSQLqPFDef_PFSyidCuno(){
		// Selects sixteen columns in the order addMaster expects. TFRFGE is joined on the
		// reference field, minus its first two characters when the trimmed name is longer than
		// four. The first two placeholders take the PF's ids for file types F and L; type L rows
		// also match the constructor's ids or blank ids. The third placeholder is the file
		// pattern. Ordering by file and DHFOBO gives getMultipleMeta its per-file runs and puts
		// the last file's highest sequence in the last row for addJavaTypes.
		String tmp=
		"select DISTINCT TDOCHL.DHFILE, TDOCHL.DHFLDI, TDOCHL.DHFLDT, TDOCHL.DHFLDB, TDOCHL.DHFLDD, TDOCHL.DHFLDP, TDOCHL.DHRFMT, TDOCHL.DHSRCL, TDOCHL.DHFOBO, TDOCHL.DHRFIL, TDOCHL.DHRFLD,  TDOCHL.DHMAST, COALESCE(TFRFGE.FGMSI5 ,' '), substring(TDOCHL.DHDFT, 3), TDOCHL.DHECDE, TDOCHL.DHRFL2 " +
		"from TDOCHL TDOCHL " +
		"left outer join TFRFGE TFRFGE " +
		"on ((case when length( trim(trailing ' ' from TDOCHL.DHRFLD)) > 4 then substring(TDOCHL.DHRFLD, 3) else TDOCHL.DHRFLD end)=TFRFGE.FGFLDI) " +
		"where (TDOCHL.DHRFLD = ''  or TFRFGE.FGFLDI is NULL or TFRFGE.FGSYID = TDOCHL.DHSYID and TFRFGE.FGCUNO = TDOCHL.DHCUNO or TFRFGE.FGSYID = '' and TFRFGE.FGCUNO = '' ) ";
        tmp +="and ( " +
        	"(TDOCHL.DHSYID = ? and TDOCHL.DHCUNO = ?) and " +		//SYID, CUNO
        	"(TDOCHL.DHFTYP = 'F'  or TDOCHL.DHFTYP = 'L' ) " +
        	"or (TDOCHL.DHFTYP = 'L' and ((TDOCHL.DHSYID = '"+syid.toUpperCase()+"' and TDOCHL.DHCUNO = '"+cono.toUpperCase()+"') " +
        	"or (TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = ''))) " +
        	") ";
		tmp +="and TDOCHL.DHFILE LIKE ? ";
		tmp +="order by TDOCHL.DHFILE, TDOCHL.DHFOBO";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqPFDef_______PF( \n"+tmp);
		return tmp;
	}
	private String buildSQLqForJD(){
		// Used by replaceFLDB with a file pattern and a field pattern. Rows with the constructor's
		// ids, with one of them blank, or with both blank all qualify. Sorting SYID and CUNO
		// descending puts filled ids before blanks, and replaceFLDB reads only the first row.
		String tmp="select TDOCHL.DHFLDB, TDOCHL.DHFLDD, TDOCHL.DHFLDP, TDOCHL.DHCUNO, TDOCHL.DHSYID " +
		"from TDOCHL TDOCHL " +
		"WHERE((" +
		"(TDOCHL.DHSYID='"+syid.toUpperCase()+"')" +
		" AND (TDOCHL.DHCUNO='"+cono.toUpperCase()+"'))" +
		" OR((TDOCHL.DHSYID='"+syid.toUpperCase()+"')" +
		" AND (TDOCHL.DHCUNO=''))" +
		" OR((TDOCHL.DHSYID='')" +
		" AND (TDOCHL.DHCUNO='"+cono.toUpperCase()+"'))" +
		" OR ((TDOCHL.DHSYID='')" +
		" AND (TDOCHL.DHCUNO='')))";
		tmp +="and (TDOCHL.DHFTYP = 'F' or TDOCHL.DHFTYP = 'L') ";
		tmp +="and TDOCHL.DHFILE LIKE ? ";
		tmp +="and TDOCHL.DHFLDI like ? ";
		tmp +="order by TDOCHL.DHSYID DESC, TDOCHL.DHCUNO DESC ";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqPFDef( \n"+tmp);
		return tmp;
	}
	/********************************************************************************************
	 *  SQL
	 *	Build SQL query for acquiring multiplefile definitions for
	 *	Multiple Pfs at once in system i file design.
	 *	@param PFs are the fileNames
	 **********************************************************************************************/
	private String buildSQLqPF_MPDMOP_DefSyidCuno(String[] PFs,String[] syids,String[] cunos){
		// Builds one OR branch per file with a non-null syid. Each branch pairs that file's own
		// ids with file types F or L (or type L with the constructor's ids or blank ids) and a
		// prefix match on the file name. FGSYID and FGCUNO are selected and sorted descending, so
		// rS2MatrixMOP, which reads only the first 16 columns, keeps the first row in that order.
		String tmp="select DISTINCT TDOCHL.DHFILE, TDOCHL.DHFLDI, TDOCHL.DHFLDT, TDOCHL.DHFLDB, TDOCHL.DHFLDD, " +
		"TDOCHL.DHFLDP, TDOCHL.DHRFMT, TDOCHL.DHSRCL, TDOCHL.DHFOBO, TDOCHL.DHRFIL, TDOCHL.DHRFLD,  " +
		"TDOCHL.DHMAST, COALESCE(TFRFGE.FGMSI5 ,' '), substring(TDOCHL.DHDFT, 3), TDOCHL.DHECDE , TDOCHL.DHRFL2 " +
		", TFRFGE.FGSYID, TFRFGE.FGCUNO " +
		"from TDOCHL TDOCHL " +
		"left outer join TFRFGE TFRFGE " +
		"on ((case when length( trim(trailing ' ' from TDOCHL.DHRFLD)) > 4 then substring(TDOCHL.DHRFLD, 3) else TDOCHL.DHRFLD end)=TFRFGE.FGFLDI) " +
		"where (TDOCHL.DHRFLD = ''  or TFRFGE.FGFLDI is NULL or TFRFGE.FGSYID = TDOCHL.DHSYID and TFRFGE.FGCUNO = TDOCHL.DHCUNO or TFRFGE.FGSYID = '' and TFRFGE.FGCUNO = '' ) \n" +
		"and (";
		for (int i=0; i<PFs.length;i++) if (syids[i]!=null){
			if (i!=0) tmp +=" or ";
			tmp+="\n("
				+"( (TDOCHL.DHSYID = '"+syids[i]+"' and TDOCHL.DHCUNO = '"+cunos[i]+"') and " +		//SYID, CUNO
				"(TDOCHL.DHFTYP = 'F'  or TDOCHL.DHFTYP = 'L' ) " +
				"or (TDOCHL.DHFTYP = 'L' and ((TDOCHL.DHSYID = '"+syid.toUpperCase()+"' and TDOCHL.DHCUNO = '"+cono.toUpperCase()+"') " +
				"or (TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = ''))) " +
				") ";
			tmp +=" and TDOCHL.DHFILE LIKE '";
			tmp +=PFs[i]+"%' )";
		}
		tmp +=") order by TDOCHL.DHFILE, TDOCHL.DHFOBO, TFRFGE.FGSYID desc, TFRFGE.FGCUNO desc";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqPF_MPDMOP_Def( \n"+tmp);
		return tmp;
	}
	/********************************************************************************************
	 *  SQL
	 *	Build SQL query for acquiring Logical File definitions in system i file design.
	 ***********************************************************************************************/
	private String buildSQLqLFDef(){
		// A logical file defined for the constructor's ids is used as is; blank-id definitions are
		// taken only for names with no such row, through the NOT IN subquery. The computed nr is 0
		// when characters 7 and 8 are digits or RR (for example ABCDEF01), otherwise 1, so those
		// files sort first. Only the first seven columns are read into matrixLF.
		String tmp = "select TFDACP.APFILE, TFDACP.APKEYF ,TFDACP.APKSEQ, TFDACP.APUNIQ, TFDACP.APKEYN, TFDACP.APJOIN, TFDACP.APNSCO, TFDACP.APSYID, TFDACP.APCUNO, (case when substr(TFDACP.APFILE, 7,2) between '00' and '99' then 0 when substring(TFDACP.APFILE, 7,2) = 'RR' then 0 else 1 end) nr from TFDACP where " +
		"((TFDACP.APSYID = '"+syid.toUpperCase()+"' " +
		"and TFDACP.APCUNO = '"+cono.toUpperCase()+"') " +
		"or (" +
		" TFDACP.APSYID = '' " +
		"and TFDACP.APCUNO = '' " +
		"and TFDACP.APFILE not in (" +
		"select TFDACP.APFILE " +
		"from TFDACP where " +
		"TFDACP.APFTYP = 'L' " +
		"and (TFDACP.APSYID = '"+syid.toUpperCase()+"' " +
		"and TFDACP.APCUNO = '"+cono.toUpperCase()+"')" +
		"))" +
		")" +
		"and TFDACP.APFTYP = 'L' " +
		"and (TFDACP.APFILE like ? )" +
		"order by nr, TFDACP.APFILE, TFDACP.APSYID, TFDACP.APCUNO, TFDACP.APJOIN, FXFILE, TFDACP.APKEYN";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqLFDef( \n"+tmp);
		return tmp;
	}
	/********************************************************************************************
	 *  SQL 
	 *	Build SQL query for acquiring JoinedFile definitions in system i file design.
	 ************************************************************************************/
	private String buildSQLqJFDef(){
		String tmp;
		// Selects join definitions for the constructor's ids or blank ids whose JNJFRM is not
		// zero: six columns for matrixJF, ordered by join file name.
		tmp="select TFDJOI.JNFILE, TFDJOI.JNDNAM,TFDJOI.JNJFNM, TFDJOI.JNJFD1, TFDJOI.JNJTNM, TFDJOI.JNJFD2 " +
		"from TFDJOI where " +
		"((TFDJOI.JNSYID = '"+syid.toUpperCase()+"' " +
		"and TFDJOI.JNCUNO = '"+cono.toUpperCase()+"' ) or" +
		" (TFDJOI.JNSYID = '' " +
		"and TFDJOI.JNCUNO = '' ))" +
		"and (TFDJOI.JNFILE like ? )" +
		" and (TFDJOI.JNJFRM<>0) "+
		"order by TFDJOI.JNFILE";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqJFDef( \n"+tmp);
		return tmp;
	}
	/********************************************************************************************
	 *  SQL
	 *	Build SQL query for acquiring Select/Omit definitions in system i file design.
	 ************************************************************************************/
	private String buildSQLqSODef(){
		// Selects select/omit rules with a non-empty field, for the constructor's ids or blank
		// ids, ordered by file and SOPJVL. The file pattern is the only placeholder.
		String tmp="select TFDSEL.SOFILE, TFDSEL.SOPJVL, TFDSEL.SORULE, TFDSEL.SOCOMP, " +
		"TFDSEL.SOVALU, TFDSEL.SOFLD from TFDSEL TFDSEL where (TFDSEL.SOFILE LIKE ?) and "+
		"((TFDSEL.SOSYID = '"+syid.toUpperCase()+"' " +
		"and TFDSEL.SOCUNO = '"+cono.toUpperCase()+"' )" +
		"or (TFDSEL.SOSYID = '' " +
		"and TFDSEL.SOCUNO = '' ))" +
		"and TFDSEL.SOFLD <> '' " +
		"order by TFDSEL.SOFILE, TFDSEL.SOPJVL ";
		if (PRINT_ON_SCREEN) System.out.println( "********buildSQLqSODef( \n"+tmp);
		return tmp;
	}

	public String[] getFileTypeDescription(){
		// Returns the type code and the full description of the current file, or two nulls when
		// nothing matches or the query fails. The non-IDS statement binds the name without a
		// wildcard and takes the first row, which the descending id sort makes the one with filled
		// ids. The IDS query returns FITX03 and TSTX40 for the registered ids.
		String ftyp = null;
		String fdesc = null;
		try {
			if (isIDS) resultFTYP = stmtFTYPIDS.executeQuery(fileTypeIDS(currPFName));
			else {
				stmtFTYP.setString(1,currPFName);
				resultFTYP = stmtFTYP.executeQuery();
			}
			if (resultFTYP.next()){
				ftyp = resultFTYP.getString(1).trim();
				fdesc = resultFTYP.getString(4).trim();
			}
		} catch (SQLException e){
			if (PRINT_ON_SCREEN) System.out.println("MSGPF: " + e.toString());
			logg.Eprintln("ERROR"+currPFName+e.toString());
		} finally {
			try {
				if (resultFTYP != null) resultFTYP.close();
			} catch (SQLException f) {}
		}
		return new String[] {ftyp,fdesc};
	}

	public String fileType(){
		// The type code is the first two characters of TSTX40. Only descriptions starting with MF,
		// SF, TF, WF or HF qualify.
		String temp="select substr(TSRCMA.TSTX40,1 ,2), TSRCMA.TSSYID , TSRCMA.TSCUNO, TSRCMA.TSTX40 " +
		"from TSRCMA TSRCMA where " +
		"TSRCMA.TSSRCM like ? and " +
		"(TSRCMA.TSTX40 like 'MF%' or " +
		"TSRCMA.TSTX40 like 'SF%' or " +
		"TSRCMA.TSTX40 like 'TF%' or " +
		"TSRCMA.TSTX40 like 'WF%' or " +
		"TSRCMA.TSTX40 like 'HF%') " +
		"order by TSRCMA.TSSYID DESC, TSRCMA.TSCUNO DESC";
		if (PRINT_ON_SCREEN) System.out.println("filetype:\n"+temp);
		return temp;
	}

	public String fileTypeIDS(String filename){
		// The ids come from the LF tables filled during reloadMeta. For a file not registered
		// there, Hashtable.get returns null and the text null is written into the query. Only
		// TABLE sources qualify.
		String test = "select FITX03, FISYID, FICUNO, TSTX40 from  "+this.idsschema.toUpperCase()+"TFINAM as FI " +
								"join "+this.idsschema.toUpperCase()+"TSRCMA as TS on " +
								"(TS.TSSYID=FI.FISYID  " +
								"and TS.TSCUNO=FI.FICUNO " +
								"and TS.TSVERS=FI.FIVERS " +
								"and TS.TSSRCM=FIFILE) " +
								"where FI.FISYID = '"+this.syidLFTable.get(filename)+"' " +
								"and FI.FICUNO = '"+this.cunoLFTable.get(filename)+"' " +
								"and FI.FIVERS = "+this.versLFTable.get(filename)+" " +
								"and FI.FIFILE = '"+filename+"'" +
								" and TS.TSSRCT = 'TABLE'";
		if (PRINT_ON_SCREEN) System.out.println("fileType:"+test);
		return test;
	}

	/*********************************************************************************************
	 * Reads the field init values (TABMAP) for the given file.
	 **********************************************************************************************/
	public String[][] getInitValues(String filename){
		// Reads the three TABMAP columns into a fixed 5000-row matrix. Any SQL failure sets
		// Constants.ERROR and is logged; if the query fails, the result is null.
		ResultSet result = null;
		String[][] matrix = null;
		try{
			Statement stmt = conn.createStatement();
			try {
				result = stmt.executeQuery( getCreateInitValues(filename) );
				matrix = rS2BigMatrix(result,3,3);
			} catch (SQLException e){
				Constants.ERROR = true;
				logg.loggError("ERROR in query: "+getCreateInitValues(filename)+"\n"+e);
			} finally {
				try {
					if( result != null ) result.close();
				} catch( SQLException f ) {Constants.ERROR = true;}
				try {
					stmt.close();
				} catch( SQLException f ) {}
			}
		}catch (SQLException e){
			Constants.ERROR = true;
			logg.loggError(""+e);
		}
		return matrix;
	}
	public String getCreateInitValues(String filename){
		// Uses the constructor's ids, version and status as given, not the per-file LF tables. The
		// version is numeric and unquoted.
		String query ="select TMFFLD,TMTMAP,TMMFLD " +
		"from "+idsschema.toUpperCase()+"TABMAP where "+
		"TMSRCM = '"+filename+"'"+
		" and TMSYID='"+syid+"'"+
		" and TMCUNO='"+cono+"'"+
		" and TMVERS="+vers+
		" and TMFSTS='"+fsts+"'";
		if(Constants.PrintOnScreen) System.out.println(query);
		return query;
	}
	public String CreateView(String filename){
		// Reads view definition rows using the same nine-character match rule, then turns them
		// into drop and create statements with createViewString. An empty string comes back when
		// preparing or running the query fails.
		ResultSet result = null;
		String[][] matrix = null;
		try{
			PreparedStatement stmt = conn.prepareStatement(getCreateViewMetaData(filename));
			try {
				stmt.clearParameters();
				if (filename.length()>9)
					stmt.setString(1,filename);
				else
					stmt.setString(1,filename + '%');
				result = stmt.executeQuery();
				matrix = rS2BigMatrix(result,3,3);
			} catch (SQLException e){
				System.out.println("ERROR in CreateView.");
				logg.Eprintln("ERROR in CreateView: "+ e);
			} finally {
				try {
					if( result != null ) result.close();
				} catch( SQLException f ) {}
				try {
					stmt.close();
				} catch( SQLException f ) {}
			}
		}catch (SQLException e){
			logg.Eprintln("ERROR in CreateView: "+ e);
		}
		if (Constants.PrintOnScreen) System.out.println("matrix="+matrix);
		if (matrix == null) return "";
		return createViewString(matrix);
	}
	public String getCreateViewMetaData(String filename){
		// The six underscores match any six characters, so only files with J as the seventh
		// character qualify, minus JA to JD and one excluded reference-file prefix. The third
		// column builds a qualified field from the first six characters of the reference file, for
		// example ABCDEF.XXFLD. The query text is printed on every call.
		String temp = "select DISTINCT DHFILE, DHRFIL, substring(DHRFIL,1,6)||'.'||DHFLDI, DHFOBO from TDOCHL where "+
		"DHFILE like '______J%' "+
		"and DHFILE like ? "+
		"and not DHRFIL like 'MVXFR%' "+
		"and not DHFILE like '______JA%' "+
		"and not DHFILE like '______JB%' "+
		"and not DHFILE like '______JC%' "+
		"and not DHFILE like '______JD%' "+
		"and DHFTYP = 'L' "+
		"order by DHFILE, DHFOBO";
		System.out.println(temp);
		return temp;
	}
	public String getWhere(String filename){
		// Builds a view's WHERE clause from its join conditions, each of the form file.field =
		// file.field, joined by and. For example, two rows give ' where (A.X = B.Y and A.Z =
		// B.W)'. Before the 21st, 41st and later conditions, a quote, plus sign, line break and
		// quote are inserted, which splits the text into concatenated Java string literals.
		// Returns null when the query fails or finds no condition.
		ResultSet result = null;
		String[][] matrix = null;
		String query = "select rtrim(JNJFNM)||'.'||rtrim(JNJFD1)||' = '||rtrim(JNJTNM)||'.'||rtrim(JNJFD2) from tfdjoi " +
					   "where JNFILE like ? and ((JNCUNO = '' and JNSYID = '') or (JNCUNO = '"+cono.toUpperCase()+"' " +
					   "and JNSYID = '"+syid.toUpperCase()+"'))" +
					   "and JNJTO > 0 ";
		try{
			if (PRINT_ON_SCREEN) System.out.println(filename+": "+query+"\n");
			Statement stmt4 = conn.createStatement();
			PreparedStatement stmt5 = null;
			try {
				// The IDS form matches views by prefix, with ids inlined from the LF tables. The
				// other form binds filename plus '%' and also accepts blank ids.
				if (isIDS) query = "select rtrim(KKFILE)||'.'||rtrim(KKFLDI)||' = '||rtrim(KKJFLE)||'.'||rtrim(KKJFLD) from  "+this.idsschema.toUpperCase()+"TLJOIN where KKVIEW like '"+filename+"%' " +
					   			   "and (KKSYID = '"+this.syidLFTable.get(filename)+"') "+
					   			   "and (KKCUNO = '"+this.cunoLFTable.get(filename)+"') ";
				if (isIDS) result = stmt4.executeQuery( query );
				else {
					stmt5 = conn.prepareStatement(query);
					stmt5.setString(1,filename+'%');
					result = stmt5.executeQuery();
				}
				matrix = rS2Matrix(result,1,1);
			} catch (SQLException e){
				System.out.println("ERROR in getWhere.");
			} finally {
				try {
					if( result != null ) result.close();
				} catch( SQLException f ) {}
				try {
					stmt4.close();
					if (stmt5 != null) stmt5.close();
				} catch( SQLException f ) {}
			}
		}catch (SQLException e){ e.printStackTrace(); System.out.println("No joinfields defined!");}
		if (matrix == null) return null;
		StringBuffer resultString = new StringBuffer(" where (");
		int row;
		for (row=0;matrix[row][0]!=null; row++){
			if (row>0 && row % 20 == 0) resultString.append("\"+"+System.getProperty("line.separator")+"\"");
			if (row>0) resultString.append(" and ");
			resultString.append(matrix[row][0]);
		}
		if (row==0) return null;
		resultString.append(")");
		if (PRINT_ON_SCREEN) System.out.println(resultString);
		return resultString.toString();
	}
	public String createViewString(String[][] view){
		String temp1 = "",temp = "";
		int row = 0, oldRow;
		String oldName;
		String oldFile;
		boolean firstTime=true;
		Hashtable mdb = new Hashtable();
		int tempRow = 0;
		// First resolves each distinct referenced file in column 1 to a library-qualified name
		// with getTable, caching results in mdb so each file is looked up once, and rewrites
		// column 1 with that name.
		while (view[tempRow][1]!=null){
			String mdbTemp = (String)mdb.get(view[tempRow][1]);
			System.out.print("."+view[tempRow][1]+"->");
			if (mdbTemp==null){
				mdbTemp = getTable(Constants.libraryList,view[tempRow][1],database);
					System.out.println("--------------"+mdbTemp);
				mdb.put(view[tempRow][1],mdbTemp);
			}
			view[tempRow][1]=mdbTemp;
			System.out.println(view[tempRow][1]+"("+mdbTemp+")");
			tempRow++;
		}
		oldName = view[row][0];
		oldFile = view[row][1];
		oldRow = 0;
		while (view[row][0] != null){
			// The view's base table is the view name minus its two-character suffix, and it must
			// be among the referenced files or the loop stops. Its library part is kept up to and
			// including the separator. For example, LIB plus separator plus ABCDEF gives LIB plus
			// separator; an unresolved empty name gives indexOf -1, so the prefix is empty.
			String createViewTableName = (String)mdb.get(view[row][0].substring(0,view[row][0].length()-2));
			if (createViewTableName == null) break;
			System.out.println("createViewTableName:"+createViewTableName);
			createViewTableName = createViewTableName.substring(0,createViewTableName.indexOf(Constants.viewSeparator)+1);
			System.out.println("createViewTableName:"+createViewTableName);
			temp1 += "drop view "+ createViewTableName +view[row][0]+";"+System.getProperty("line.separator");
			temp1 += "create view "+ createViewTableName +view[row][0]+" as select ";
			oldName = view[row][0];
			oldFile = view[row][1];
			oldRow = row;
			firstTime=true;
			while (view[row][0] != null && view[row][0].equals(oldName) && view[row][2] != null){
				if (!firstTime){
					temp1 += ", ";
					if (row % 20 == 0) temp1 += System.getProperty("line.separator");
				}
				firstTime=false;
				temp1 += view[row][2];
				row++;
			}
			temp1 += System.getProperty("line.separator")+" from ";
			// The from list walks the same rows again from oldRow, adding each distinct file
			// aliased by its unqualified name, and leaves row at the first row of the next view.
			row = oldRow;
			firstTime=true;
			Vector oldFiles = new Vector();
            while (view[row][0] != null && view[row][0].equals(oldName) && view[row][1] != null){
            	if (!oldFiles.contains(view[row][1])){
            		oldFiles.addElement(view[row][1]);
            		if (!firstTime){
            			temp1 += ", ";
            			if (row % 20 == 0) temp1 += System.getProperty("line.separator");
            		}
            		firstTime=false;
					temp1 += view[row][1]+" "+view[row][1].substring(view[row][1].indexOf(Constants.viewSeparator)+1);
					oldName = view[row][0];
					oldFile = view[row][1];
				}
				++row;
			}
			String temp2 = getWhere(oldName);
			// A view without join conditions is left out of the result entirely.
			if (temp2 != null){
            	temp += temp1 + temp2;
				temp += ";"+System.getProperty("line.separator");
			}
			temp1 = "";
		}
		return temp;
	}
	/**
	 * Tries each library of the comma-separated list, at most 100, in order. Returns the first one
	 * for which preparing SELECT 1 FROM library.table or library/table does not throw, as library
	 * plus Constants.viewSeparator plus table. Returns an empty string when the connection to the
	 * create-view database fails or no library matches. Each call opens and closes its own
	 * connection.
	 */
	public String getTable(String liblist,String table,String database){
		String SCHEMA_SEP1 = ".",SCHEMA_SEP2="/";
		String[] ll = new String[100];
		StringTokenizer ts=new StringTokenizer(liblist,",");
		int i=0;
		while (ts.hasMoreElements()){
			ll[i++]=(String)ts.nextElement();
		}
		String schema=null;
		int index=0;
		boolean found = false;
		PreparedStatement ps=null;
		Statement stmt=null;
		ResultSet rs=null;
		Connection con;
		try{
			con = DriverManager.getConnection ("JDBC:ODBC:"+Constants.createViewDatabase,Constants.createViewUser,Constants.createViewPwd);
			i=0;
		} catch (Exception e){
			System.out.println("error connecting to "+Constants.createViewDatabase);
			return "";
		}
		while(ll[i]!=null){
			System.out.println("..."+ll[i]);
			try {
				System.out.println("SELECT 1 FROM "+ll[i]+SCHEMA_SEP1+table);
				ps = con.prepareStatement("SELECT 1 FROM "+ll[i]+SCHEMA_SEP1+table);
				ps.close();
				found=true;
				break;
			} catch (Exception e){
				try {
					System.out.println("SELECT 1 FROM "+ll[i]+SCHEMA_SEP2+table);
					ps = con.prepareStatement("SELECT 1 FROM "+ll[i]+SCHEMA_SEP2+table);
					found=true;
					break;
				} catch (Exception ef){
					found=false;
					KQLOG.D("Exception "+ef);
				}
			}
			i++;
		}
		try {
			con.close();
		} catch (SQLException e) {}
		if (found) return ll[i]+Constants.viewSeparator+table;
		return "";
	}
	public String[][] rS2BigMatrix(ResultSet result, int noCols, int colSize){
		// Unlike rS2Matrix, this has a fixed 5000 rows and never grows or touches MAXROWS. It
		// stops after 4999 rows and then marks #BIG. That also happens when the result holds
		// exactly 4999 rows, because the count is the same whether the loop stops on the row limit
		// or on the end of data.
		String[][] tabDefContainer = new String[5000][colSize];
		int row = 0;
		if (result == null) tabDefContainer[0][0] = null;
		else {
			try{
				while (result.next() && 5000-1 > row){
					for (int i=1; i<= noCols; i++){
						tabDefContainer[row][i-1]=result.getString(i).trim();
					}
					row++;
				}
			} catch (Exception e){
				logg.Eprintln("ERROR: displayResults, Exception " + currPFName + ", " + e);
				e.printStackTrace();
				if (PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception " + currPFName + ", " + e);
			}
			tabDefContainer[row][0]=null;
			if (row == 5000-1) tabDefContainer[0][0]="#BIG";
		}
		return tabDefContainer;
	}
	public String getIDSInsultString(){
		// Returns IDS followed by one of the six fixed labels in square brackets, picked with
		// Math.random.
		String[] insults={"Ignore Diz Shit","Incapacity Development Studio","IDiotS",
		"Integrated Dating System","Integrated Development Studio","Incompetent Development Studio"};
		int index=(int)(Math.random()*insults.length);
		return "IDS"+"["+insults[index]+"]";
	}

	private String getCUNO(String tableName){
			// Per-file overrides from cunoTable, syidTable and versTable, used when building the
			// multi-file IDS query. Without an entry, the constructor's value is used, upper-cased
			// for the ids; the version must parse as an integer.
			String temp = (String)cunoTable.get(tableName);
			if (temp==null)	return cono.toUpperCase();
			else return temp;
	}
	private String getSYID(String tableName){
		String temp = (String)syidTable.get(tableName);
		if (temp==null) return syid.toUpperCase();
		return temp;
	}
	private int getVERS(String tableName){
		String temp = (String)versTable.get(tableName);
		if (temp==null) temp = vers;
		return Integer.parseInt(temp);
	}
	/**
	 * Cleared at the start of reloadMeta and read by getSYID, getCUNO and getVERS.
	 */
	Hashtable syidTable=new Hashtable();
	Hashtable cunoTable=new Hashtable();
	Hashtable versTable=new Hashtable();

	/**
	 * Asks TLVFLD which source files feed the views whose names start with strLookUp, dropping the
	 * lookup name itself. It opens and closes a connection of its own. On a query error it prints
	 * the message and returns whatever was collected, which may be an empty array.
	 */
	private String[] getAllJoinFiles(String strLookUp){
		Connection conn2=null;
		ResultSet result = null;
		Vector retStr = new Vector();
		String strSQL = "select distinct FVFILE from "+this.idsschema.toUpperCase()+"TLVFLD FV " +
					"where FV.FVVIEW like '"+strLookUp+"%' " +
					" ";
		if (Constants.PrintOnScreen) System.out.println("getAllJoinFiles:\n"+strSQL+"\n");
		try{
			if(this.isIDS)
				conn2 = DriverManager.getConnection("JDBC:ODBC:"+this.database,Constants.userIDS,Constants.passwordIDS);
			else
				conn2 = DriverManager.getConnection ("JDBC:ODBC:"+this.database,Constants.user,Constants.password);
			Statement stmt = conn2.createStatement();

			try {
				result = stmt.executeQuery(strSQL);
				String val = null;
				while (result.next()){
					val = result.getString(1).trim();
					if (!val.equals(strLookUp)) retStr.addElement(val);
				}
			} catch (SQLException e){
				System.out.println("ERROR in getGetAllJoins.\n"+e);
			} finally {
				try {
					if( result != null ) result.close();
				} catch( SQLException f ) {}
			}
		}catch (SQLException e){
				System.out.println("ERROR in getGetAllJoins.\n"+e);
		}
		try {
			if (conn2 != null) conn2.close();
		} catch (SQLException e) {}
		String[] retVals=new String[retStr.size()];
		for (int i=0;i<retVals.length;i++)
			retVals[i]=(String)retStr.elementAt(i);
		return retVals;
	}

	/**
	 * joinLFVector lists registered names whose second-to-last character is J, in first-seen
	 * order. The four tables map each registered file or view name to its syid, cuno, vers and
	 * fsts strings. The two LF getter methods fill them, and the IDS query builders read them.
	 */
	Vector joinLFVector=new Vector();
	Hashtable syidLFTable=new Hashtable();
	Hashtable cunoLFTable=new Hashtable();
	Hashtable versLFTable=new Hashtable();
	Hashtable fstsLFTable=new Hashtable();
	/**
	 * configPath holds id sets separated by ';', each written as syid,cuno,vers,fsts, in priority
	 * order. The first set's condition matches as is; every later set also excludes names already
	 * present under an earlier set. For example, A,B,1,X;C,D,2,Y gives set 1 or (set 2 and the
	 * name not found under set 1). An entry with fewer than four values throws
	 * NoSuchElementException. Every result row is then registered, with a later row for the same
	 * name overwriting an earlier one.
	 */
	private void buildLogicalFileGetterSQLfromConfigPath(String configPath,String tableName, String[] joins){
		ResultSet result = null;
		String query;
		String[][] matrix = null;
		String lib = this.idsschema.toUpperCase();
		int counter=0;
		String[] configs=null;
		query=
		"select TDSRCM , TDSYID, TDCUNO, TDVERS, TDFSTS from " + lib + "TSLOCA as TD\n";
		query+="where (TDCOTY = 'LOGVIEW' or TDCOTY = 'TABLE')\n";
		query+="and (TDSRCM like '"+tableName+"%' ";
		for (int i=0;i<joins.length;i++) query += " or TDSRCM = '"+joins[i]+"'";
		query += ") and (\n";
		StringTokenizer st=new StringTokenizer(configPath,";");
		configs=new String[st.countTokens()];
		while (st.hasMoreElements()){
			StringTokenizer _st = new StringTokenizer((String)st.nextElement(),",");
			if (_st.hasMoreElements())
				configs[counter]="TDSYID='"+(String)_st.nextElement() +
				"' and TDCUNO='" + (String)_st.nextElement() +
				"' and TDVERS=" + (String)_st.nextElement() +
				" and TDFSTS='" + (String)_st.nextElement()+"'";
			if (counter==0) query+=configs[counter];
			else {
				query+="\nor\n"+configs[counter];
				query+=" and TDSRCM not in(select TDSRCM from "+idsschema.toUpperCase()+"TSLOCA where";
				query+=" (TDCOTY = 'LOGVIEW' or TDCOTY = 'TABLE') and (TDSRCM = TD.TDSRCM) and (";
				for (int i=0;i<counter;i++) {
					if (i>0) query += " or ";
					query += "("+configs[i]+")";
				}
				query +=")";
				query +=")";
			}
			counter++;
		}
		query += ")\n";
		System.out.println(query);
		counter=0;
		String strSQL = query;
		try {
			Statement stmt2 = conn.createStatement();
			result = stmt2.executeQuery( strSQL );
			matrix = rS2Matrix(result,5,5);
		} catch (SQLException e){
			System.out.println("ERROR in getCUNO getSYID or getVERS.\n---------------"+strSQL+"-------------\n"+e);
		} finally {
			try {
				if( result != null ) result.close();
			} catch( SQLException f ) {}
		}
		while (matrix[counter][0]!=null){
			if (!joinLFVector.contains(matrix[counter][0]))
				if (matrix[counter][0].charAt(matrix[counter][0].length()-2)=='J')
					joinLFVector.addElement(matrix[counter][0]);
			syidLFTable.put(matrix[counter][0],matrix[counter][1]);
			cunoLFTable.put(matrix[counter][0],matrix[counter][2]);
			versLFTable.put(matrix[counter][0],matrix[counter][3]);
			fstsLFTable.put(matrix[counter][0],matrix[counter][4]);
			if (Constants.PrintOnScreen){
				System.out.println(matrix[counter][0]+"  "+matrix[counter][1]);
				System.out.println(matrix[counter][0]+"  "+matrix[counter][2]);
				System.out.println(matrix[counter][0]+"  "+matrix[counter][3]);
				System.out.println(matrix[counter][0]+"  "+matrix[counter][4]);
			}
			counter++;
		}
	}
	/**
	 * Walks the TSVERS inheritance chain. Level 0 is the constructor's ids and version, and each
	 * row with TVIHER '1' gives the parent ids of the current level, until none is found; the
	 * arrays hold at most 30 levels. The query then gets one branch per level, each excluding
	 * sources already defined at a lower-numbered level, so each member is taken from the first
	 * level in the chain that has it.
	 */
	private void buildLogicalFileGetterSQL(String strLookUp, String[] joins){
		ResultSet result = null;
		String[][] matrix = null;
		boolean hasMore=true;
		int counter=0;
		String strSQL=
		"select TSSRCM, TSSYID, TSCUNO, TSVERS, TDFSTS from "+this.idsschema.toUpperCase()+"TSRCMA" +
		" left join "+this.idsschema.toUpperCase()+"TSLOCA" +
		" on TDSYID = TSSYID" +
		" and TDCUNO = TSCUNO" +
		" and TDVERS = TSVERS" +
		" and TDSRCM = TSSRCM" +
		" and TDCOTY = TSSRCT" +
		" and TDCOST = TSSTAT" +
		" left join "+this.idsschema.toUpperCase()+"TSVPTF" +
		" on YYSYID = TDSYID" +
		" and YYCUNO = TDCUNO" +
		" and YYVERS = TDVERS" +
		" and YYSTAT = '20'" +
		" and YYPTFS = TDPTFS" +
		" where ";
		String level1SQL=
        "(TSSYID = '"+this.syid.toUpperCase()+"'"+
        " and TSCUNO = '"+this.cono.toUpperCase()+"'"+
        " and TSVERS = "+this.vers.toUpperCase()+""+
        " and TSSRCT = 'LOGVIEW'"+
        " and (TSSRCM like '"+strLookUp+"%'"   ;
		for (int i=0;i<joins.length;i++) level1SQL += " or TSSRCM = '"+joins[i]+"'";
		level1SQL += ")";
		String tmpSQL1 = level1SQL;
		String[] SYID=new String[30];
		String[] CUNO=new String[30];
		int[] VERS=new int[30];
		SYID[0]=this.syid.toUpperCase();
		CUNO[0]=this.cono.toUpperCase();
		VERS[0]=Integer.parseInt(this.vers.toUpperCase());
		hasMore=true;
		int i;
		String strSQL2;
		String negstrSQL="";
		try{
			Statement stmt = conn.createStatement();
			counter=0;
			do {
				if (Constants.PrintOnScreen) System.out.println(SYID[counter]+"/"+CUNO[counter]+"/"+VERS[counter]);
					try {
						// Blank ids are replaced by one space before the lookup, so the stored
						// level values hold a space instead of an empty string.
						if (SYID[counter].equals("")) SYID[counter]=" ";
						if (CUNO[counter].equals("")) CUNO[counter]=" ";
						strSQL2 = "select TVSID1, TVCUN1, TVVER1 from "+this.idsschema.toUpperCase()+"TSVERS" +
						" where TVSYID = '"+SYID[counter]+"'"+
						" and TVCUNO = '"+CUNO[counter]+"'"+
						" and TVVERS = "+VERS[counter]+""+
						" and TVIHER = '1'";
						if (Constants.PrintOnScreen) System.out.println("LF cono/divi getter:"+strSQL2+" (syid/cuno)");
						result = stmt.executeQuery( strSQL2 );
						matrix = rS2Matrix(result,3,3);
						if (Constants.PrintOnScreen) System.out.println("matrix="+matrix);
					} catch (SQLException e){
						System.out.println("ERROR in getWhere.\n"+e);
						matrix = null;
					} finally {
						try {
							if( result != null ) result.close();
						} catch( SQLException f ) {}
					}
				if (matrix!=null && matrix[0][0]!=null){
					if (Constants.PrintOnScreen){
						System.out.println("SYID="+matrix[0][0]);
						System.out.println("CUNO="+matrix[0][1]);
						System.out.println("VERS="+matrix[0][2]);
					}
					SYID[counter+1]=matrix[0][0];
					CUNO[counter+1]=matrix[0][1];
					VERS[counter+1]=Integer.parseInt(matrix[0][2]);
					hasMore=true;
				} else hasMore=false;
				counter++;
			} while(hasMore);
		} catch (SQLException f){
		}
		for (counter=0;CUNO[counter]!=null;counter++){
			negstrSQL="";
			for (i=counter-1;i>=0;i--){
				negstrSQL+=" and TSSRCM not in";
				negstrSQL+="(select TSSRCM from "+this.idsschema.toUpperCase()+"TSRCMA where "+
				 	"TSSYID = '"+SYID[i]+"'"+
        			" and TSCUNO = '"+CUNO[i]+"'"+
        			" and TSVERS = "+VERS[i]+""+
        			 " and TSSRCT = 'LOGVIEW')";
			}
			tmpSQL1 =
			"(TSSYID = '"+SYID[counter]+"'"+
        	" and TSCUNO = '"+CUNO[counter]+"'"+
        	" and TSVERS = "+VERS[counter]+""+
        	" and (TSSRCT = 'LOGVIEW' or TSSRCT = 'TABLE')"+
        	" and (TSSRCM like '"+strLookUp+"%'";
			for (i=0;i<joins.length;i++){
				 tmpSQL1 += " or TSSRCM = '"+joins[i]+"'";
			} tmpSQL1+=")";
			// The first branch follows 'where ' directly; each later one first closes the previous
			// branch. This gives (level 0) or (level 1 and not in level 0) and so on, with the
			// final parenthesis added after the loop.
			if (counter>0) strSQL+=") or ";
			strSQL+=tmpSQL1;
			if (counter>0) strSQL+=negstrSQL;
		}
		strSQL += ")";
		if (PRINT_ON_SCREEN) System.out.println("\n"+strSQL);
		counter=0;
		try{
			Statement stmt2 = conn.createStatement();
			result = stmt2.executeQuery( strSQL );
			matrix = rS2Matrix(result,5,5);
		} catch (SQLException e){
			System.out.println("ERROR in getCUNO getSYID or getVERS.\n---------------"+strSQL+"-------------\n"+e);
		} finally {
			try {
				if( result != null ) result.close();
			} catch( SQLException f ) {}
		}
		while (matrix[counter][0]!=null){
			if (!joinLFVector.contains(matrix[counter][0]))
				if (matrix[counter][0].charAt(matrix[counter][0].length()-2)=='J')
					joinLFVector.addElement(matrix[counter][0]);
			/*Join views (JA-JZ) keep the first values registered for them*/
			if ((matrix[counter][0].length()>7)
				&&(matrix[counter][0].charAt(6)=='J')
				&&(matrix[counter][0].charAt(7)>='A')
				&&(matrix[counter][0].charAt(7)<='Z')){
				if (!syidLFTable.containsKey(matrix[counter][0]))
					syidLFTable.put(matrix[counter][0],matrix[counter][1]);
				if (!cunoLFTable.containsKey(matrix[counter][0]))
					cunoLFTable.put(matrix[counter][0],matrix[counter][2]);
				if (!versLFTable.containsKey(matrix[counter][0]))
					versLFTable.put(matrix[counter][0],matrix[counter][3]);
				if (!fstsLFTable.containsKey(matrix[counter][0]))
					fstsLFTable.put(matrix[counter][0],matrix[counter][4]);
			}
			else {
				// Other names take the values of the last row returned for them, since put
				// overwrites. The hashtables are not cleared in this method, so in the multi-file
				// reload a join view keeps the values from an earlier reload.
				syidLFTable.put(matrix[counter][0],matrix[counter][1]);
				cunoLFTable.put(matrix[counter][0],matrix[counter][2]);
				versLFTable.put(matrix[counter][0],matrix[counter][3]);
				fstsLFTable.put(matrix[counter][0],matrix[counter][4]);
			}
			if (Constants.PrintOnScreen){
				System.out.println(matrix[counter][0]+"  "+matrix[counter][1]);
				System.out.println(matrix[counter][0]+"  "+matrix[counter][2]);
				System.out.println(matrix[counter][0]+"  "+matrix[counter][3]);
				System.out.println(matrix[counter][0]+"  "+matrix[counter][4]);
			}
			counter++;
		}
	}
	/******************************************************************
	************************** Fix to IDS-tables**********************
	******************************************************************/

	private String This_is_used_theOld_buildSQLqPFDefIDS_SyidCuno(String strLookUp, String[] joins){//Currently not used
		String syidCunoQuery = syidCunoQuery("",strLookUp,null);
		String strSQL =
"select distinct  TS.TSSRCM as JLFILE \n"+
",FT.FTFLDI as JLFLDI \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDT else FG.FGFLDT end as JLFLDT \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDB else FG.FGFLDB end as JLFLDB \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDD else FG.FGFLDD end as JLFLDD \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDP else FG.FGFLDP end as JLFLDP \n"+
",coalesce(FI.FIRFMT,FV.FVRFMT) as JLRFMT \n"+
",TQ.TQSCHE as JLSCHE \n"+
",coalesce(FV.FVMSEQ,FT.FTMSEQ) as JLMSEQ \n"+
",coalesce(FV.FVFILE,'MVXFRF') as JLRFIL \n"+
",coalesce(FV.FVFLDI,FT.FTRFLD) as JLRFLD \n"+
",FT.FTMAST as JLMAST \n"+
",FG.FGMSI5 as JLMSI5 \n" +
",' ' as JLDFT  \n" +
",FGECDE as JLECDE \n" +
",FT.FTRFLD as RFLD \n"+
"from "+this.idsschema.toUpperCase()+"TSRCMA as TS \n"+
"join "+this.idsschema.toUpperCase()+"TSLOCA as TD \n"+
"on  TS.TSSYID=TD.TDSYID \n"+
"and TS.TSCUNO=TD.TDCUNO \n"+
"and TS.TSVERS=TD.TDVERS \n"+
"and TS.TSSRCM=TD.TDSRCM \n"+
"and TS.TSSRCT=TD.TDCOTY \n"+
"left join "+this.idsschema.toUpperCase()+"TLJOIN as KK \n"+
"on  TD.TDSYID=KK.KKSYID \n"+
"and TD.TDCUNO=KK.KKCUNO \n"+
"and TD.TDVERS=KK.KKVERS \n"+
"and TD.TDSRCM=KK.KKVIEW \n"+
"and TD.TDFSTS=KK.KKFSTS \n"+
"left join "+this.idsschema.toUpperCase()+"TLVFLD as FV \n"+
"on  TD.TDSYID=FV.FVSYID \n"+
"and TD.TDCUNO=FV.FVCUNO \n"+
"and TD.TDVERS=FV.FVVERS \n"+
"and TD.TDSRCM=FV.FVVIEW \n"+
"and TD.TDFSTS=FV.FVFSTS \n"+
"join "+this.idsschema.toUpperCase()+"TFIFLD as FT \n"+
"on (coalesce(FV.FVFILE,TD.TDSRCM) = FT.FTFILE) \n"+
"join "+this.idsschema.toUpperCase()+"TFRFGE as FG \n"+
"on  FT.FTRSYD=FG.FGSYID \n"+
"and FT.FTRCNO=FG.FGCUNO \n"+
"and FT.FTRVER=FG.FGVERS \n"+
"and FT.FTRFLD=FG.FGFLDI \n"+
"left join "+this.idsschema.toUpperCase()+"TFINAM as FI \n"+
"on  TS.TSSYID=FI.FISYID \n"+
"and TS.TSCUNO=FI.FICUNO \n"+
"and TS.TSVERS=FI.FIVERS \n"+
"and TS.TSSRCM=FI.FIFILE \n"+
"join "+this.idsschema.toUpperCase()+"TSVEDI as TQ \n"+
"on  TD.TDSYID=TQ.TQSYID \n"+
"and TD.TDCUNO=TQ.TQCUNO \n"+
"and TD.TDVERS=TQ.TQVERS \n"+
"and TD.TDPTFS=TQ.TQPTFS \n"+
"and TD.TDFSTS=TQ.TQFSTS \n"+
"join "+this.idsschema.toUpperCase()+"TSVPTF AS YY \n"+
"on YY.YYSYID = TD.TDSYID \n"+
"and YY.YYCUNO = TD.TDCUNO \n"+
"and YY.YYVERS = TD.TDVERS \n"+
"and YY.YYSTAT = '20' \n"+
"and YY.YYPTFS = TD.TDPTFS \n"+
"left outer join "+this.idsschema.toUpperCase()+"TLSTAT as BB  \n"+
"on  TD.TDSYID=BB.BBSYID \n"+
"and TD.TDCUNO=BB.BBCUNO \n"+
"and TD.TDVERS=BB.BBVERS \n"+
"and TD.TDSRCM=BB.BBVIEW \n"+
"and TD.TDFSTS=BB.BBFSTS \n"+
//Searches for JF's and PF's at the same time.
"where TS.TSSRCT in ('TABLE','LOGVIEW') \n"+
"and   ((TS.TSSRCM=FV.FVVIEW \n"+
"and   FV.FVFLDI=FT.FTFLDI \n"+
"and   FV.FVFILE=FT.FTFILE) \n"+
"or    TS.TSSRCM=FT.FTFILE) \n";
			 strSQL += " and (( FT.FTSYID='"+syidLFTable.get(strLookUp)+"' \n"+
			 "and FT.FTCUNO='"+cunoLFTable.get(strLookUp)+"' \n"+
			 "and FT.FTVERS="+versLFTable.get(strLookUp)+" \n"+
			 "and FT.FTFSTS='"+fstsLFTable.get(strLookUp)+"' \n"+
			 "and FT.FTFILE='"+strLookUp+"') ";
			 for (int i=0;i<joins.length;i++){
				strSQL+="or ";
				strSQL+="( FT.FTSYID='"+syidLFTable.get(joins[i])+"' \n"+
				"and FT.FTCUNO='"+cunoLFTable.get(joins[i])+"' \n"+
				"and FT.FTVERS="+versLFTable.get(joins[i])+" \n"+
				"and FT.FTFSTS='"+fstsLFTable.get(joins[i])+"' \n"+
				"and FT.FTFILE='"+joins[i]+"') ";
				}
		strSQL +=")";
		strSQL +=" and   (KK.KKVIEW is not null \n"
		+"or    TS.TSSRCT='TABLE' or BB.BBLVTP='2') \n"
		+"and ";
		strSQL +=syidCunoQuery;
		strSQL += " order by JLFILE, JLMSEQ";
		if (Constants.PrintOnScreen) System.out.println("***************PF:\n"+strSQL);
		return strSQL;
	}
	/**
	 * Takes type, length, digits and decimals from the field itself when FTFLDT is non-blank,
	 * otherwise from its reference definition in TFRFGE. Rows are restricted to the file's
	 * registered ids, version and status and sorted by FTMSEQ; the ten columns are the ones
	 * createNewQueryMatrix maps.
	 */
	private String PF_Query(String strLookUp){
		/*select all information about fields from strLookUp (PF);*/
		String sql =
		"select \n"+
		"FT.FTFLDI as JLFLDI \n"+
		",case when FT.FTFLDT <> '' then FT.FTFLDT else FG.FGFLDT end as FLDT \n"+
		",case when FT.FTFLDT <> '' then FT.FTFLDB else FG.FGFLDB end as FLDB \n"+
		",case when FT.FTFLDT <> '' then FT.FTFLDD else FG.FGFLDD end as FLDD \n"+
		",case when FT.FTFLDT <> '' then FT.FTFLDP else FG.FGFLDP end as FLDP \n"+
		",FT.FTMAST AS MAST \n"+
		",FT.FTRFLD as RFLD \n"+
		",FG.FGMSI5 as JLMSI5 \n" +
		",FG.FGECDE as JLECDE \n" +
		",FTMSEQ \n" +
		"from "+this.idsschema.toUpperCase()+"TFIFLD FT \n"+
		"join "+this.idsschema.toUpperCase()+"TFRFGE as FG \n"+
		"on  FT.FTRSYD=FG.FGSYID \n"+
		"and FT.FTRCNO=FG.FGCUNO \n"+
		"and FT.FTRVER=FG.FGVERS \n"+
		"and FT.FTRFLD=FG.FGFLDI \n"+
		"where FTFILE = '"+strLookUp+"' \n"+
		"and FTSYID = '"+syidLFTable.get(strLookUp)+"' \n"+
		"and FTCUNO = '"+cunoLFTable.get(strLookUp)+"' \n"+
		"and FTVERS = "+versLFTable.get(strLookUp)+" \n"+
		"and FTFSTS = '"+fstsLFTable.get(strLookUp)+"' \n"+
		"ORDER BY FTMSEQ "	;
		if (Constants.PrintOnScreen) System.out.println("***************PF*******************\n"+sql+"\n*******************************************");
		return sql;
	}
	/**
	 * Lists the fields of every registered join view from TLVFLD, paired with their source
	 * definitions in TFIFLD, with the same type fallback as PF_Query. Because AND binds tighter
	 * than OR, each view's id conditions stay together inside the outer parentheses. Source files
	 * are limited to the lookup file and the join files that have registered ids. Sorting by view
	 * and FVMSEQ gives mergeMatrix one ordered run per view.
	 */
	private String PF_Join_Query(String strLookUp, String[] joins, String[] JoinLFs){
		String sql =
		"select FVVIEW\n"+
		",FT.FTFLDI as JLFLDI \n" +
		",case when FT.FTFLDT <> '' then FT.FTFLDT else FG.FGFLDT end as FLDT \n"+
		",case when FT.FTFLDT <> '' then FT.FTFLDB else FG.FGFLDB end as FLDB \n"+
		",case when FT.FTFLDT <> '' then FT.FTFLDD else FG.FGFLDD end as FLDD \n"+
		",case when FT.FTFLDT <> '' then FT.FTFLDP else FG.FGFLDP end as FLDP \n"+
		",FT.FTMAST AS MAST \n"+
		",FT.FTRFLD as RFLD \n"+
		",FG.FGMSI5 as JLMSI5 \n" +
		",FG.FGECDE as JLECDE \n" +
		",FVMSEQ \n" +
		",FTFILE \n" +
		"from "+this.idsschema.toUpperCase()+"TLVFLD as FV \n"+		//join view
		"join "+this.idsschema.toUpperCase()+"TFIFLD as FT \n"+		//join field
		"on FVFILE = FTFILE \n"+
		"and FVFLDI = FTFLDI \n"+
		"join "+this.idsschema.toUpperCase()+"TFRFGE as FG \n"+
		"on  FT.FTRSYD=FG.FGSYID \n"+
		"and FT.FTRCNO=FG.FGCUNO \n"+
		"and FT.FTRVER=FG.FGVERS \n"+
		"and FT.FTRFLD=FG.FGFLDI \n"+
		"where (";
		for (int j=0; j<JoinLFs.length; j++){
			if (j>0) sql +="or ";
			sql +="FVVIEW = '"+JoinLFs[j]+"' \n"+
			"and FVSYID = '"+syidLFTable.get(JoinLFs[j])+"' \n"+
			"and FVCUNO = '"+cunoLFTable.get(JoinLFs[j])+"' \n"+
			"and FVVERS = "+versLFTable.get(JoinLFs[j])+" \n"+
			"and FVFSTS = '"+fstsLFTable.get(JoinLFs[j])+"' \n";
		}
		sql+=")";
		sql +="" +
		" and (( FT.FTSYID='"+syidLFTable.get(strLookUp)+"' \n"+
		"and FT.FTCUNO='"+cunoLFTable.get(strLookUp)+"' \n"+
		"and FT.FTVERS="+versLFTable.get(strLookUp)+" \n"+
		"and FT.FTFSTS='"+fstsLFTable.get(strLookUp)+"' \n"+
		"and FT.FTFILE='"+strLookUp+"') \n";
		for (int i=0;i<joins.length;i++){
			if (syidLFTable.get(joins[i]) != null){
		 		sql+="or ";
		 		sql+="( FT.FTSYID='"+syidLFTable.get(joins[i])+"' \n"+
		 		"and FT.FTCUNO='"+cunoLFTable.get(joins[i])+"' \n"+
		 		"and FT.FTVERS="+versLFTable.get(joins[i])+" \n"+
		 		"and FT.FTFSTS='"+fstsLFTable.get(joins[i])+"' \n"+
		 		"and FT.FTFILE='"+joins[i]+"') \n";
			}
		}
		sql+=")\n order by FVVIEW, FVMSEQ \n";
		if (Constants.PrintOnScreen) System.out.println("\n\n"+sql);
		return sql;
	}
	private String[] buildSQLqPFDefIDS_SyidCuno(String strLookUp, String[] joins){
		String[] syidCunoQuery = SuperJoin_SyidCunoQuery("",strLookUp); //one syid/cuno/vers condition per inheritance level
		String strSQL =
"select distinct  TS.TSSRCM as JLFILE \n"+
",FT.FTFLDI as JLFLDI \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDT else FG.FGFLDT end as JLFLDT \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDB else FG.FGFLDB end as JLFLDB \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDD else FG.FGFLDD end as JLFLDD \n"+
",case when FT.FTFLDT <> '' then FT.FTFLDP else FG.FGFLDP end as JLFLDP \n"+
",coalesce(FI.FIRFMT,FV.FVRFMT) as JLRFMT \n"+
",TQ.TQSCHE as JLSCHE \n"+
",coalesce(FV.FVMSEQ,FT.FTMSEQ) as JLMSEQ \n"+
",coalesce(FV.FVFILE,'MVXFRF') as JLRFIL \n"+
",coalesce(FV.FVFLDI,FT.FTRFLD) as JLRFLD \n"+
",FT.FTMAST as JLMAST \n"+
",FG.FGMSI5 as JLMSI5 \n" +
",' ' as JLDFT  \n" +
",FGECDE as JLECDE \n" +
",FT.FTRFLD as RFLD \n"+
"from "+this.idsschema.toUpperCase()+"TSRCMA as TS \n"+
"join "+this.idsschema.toUpperCase()+"TSLOCA as TD \n"+
"on  TS.TSSYID=TD.TDSYID \n"+
"and TS.TSCUNO=TD.TDCUNO \n"+
"and TS.TSVERS=TD.TDVERS \n"+
"and TS.TSSRCM=TD.TDSRCM \n"+
"and TS.TSSRCT=TD.TDCOTY \n"+
"left join "+this.idsschema.toUpperCase()+"TLJOIN as KK \n"+
"on  TD.TDSYID=KK.KKSYID \n"+
"and TD.TDCUNO=KK.KKCUNO \n"+
"and TD.TDVERS=KK.KKVERS \n"+
"and TD.TDSRCM=KK.KKVIEW \n"+
"and TD.TDFSTS=KK.KKFSTS \n"+
"left join "+this.idsschema.toUpperCase()+"TLVFLD as FV \n"+
"on  TD.TDSYID=FV.FVSYID \n"+
"and TD.TDCUNO=FV.FVCUNO \n"+
"and TD.TDVERS=FV.FVVERS \n"+
"and TD.TDSRCM=FV.FVVIEW \n"+
"and TD.TDFSTS=FV.FVFSTS \n"+
"join "+this.idsschema.toUpperCase()+"TFIFLD as FT \n"+
"on (coalesce(FV.FVFILE,TD.TDSRCM) = FT.FTFILE) \n"+
"join "+this.idsschema.toUpperCase()+"TFRFGE as FG \n"+
"on  FT.FTRSYD=FG.FGSYID \n"+
"and FT.FTRCNO=FG.FGCUNO \n"+
"and FT.FTRVER=FG.FGVERS \n"+
"and FT.FTRFLD=FG.FGFLDI \n"+
"left join "+this.idsschema.toUpperCase()+"TFINAM as FI \n"+
"on  TS.TSSYID=FI.FISYID \n"+
"and TS.TSCUNO=FI.FICUNO \n"+
"and TS.TSVERS=FI.FIVERS \n"+
"and TS.TSSRCM=FI.FIFILE \n"+
"join "+this.idsschema.toUpperCase()+"TSVEDI as TQ \n"+
"on  TD.TDSYID=TQ.TQSYID \n"+
"and TD.TDCUNO=TQ.TQCUNO \n"+
"and TD.TDVERS=TQ.TQVERS \n"+
"and TD.TDPTFS=TQ.TQPTFS \n"+
"and TD.TDFSTS=TQ.TQFSTS \n"+
"join "+this.idsschema.toUpperCase()+"TSVPTF AS YY \n"+
"on YY.YYSYID = TD.TDSYID \n"+
"and YY.YYCUNO = TD.TDCUNO \n"+
"and YY.YYVERS = TD.TDVERS \n"+
"and YY.YYSTAT = '20' \n"+
"and YY.YYPTFS = TD.TDPTFS \n"+
"left outer join "+this.idsschema.toUpperCase()+"TLSTAT as BB  \n"+
"on  TD.TDSYID=BB.BBSYID \n"+
"and TD.TDCUNO=BB.BBCUNO \n"+
"and TD.TDVERS=BB.BBVERS \n"+
"and TD.TDSRCM=BB.BBVIEW \n"+
"and TD.TDFSTS=BB.BBFSTS \n"+
//Searches for JF's and PF's at the same time.
"where TS.TSSRCT in ('TABLE','LOGVIEW') \n"+
"and   ((TS.TSSRCM=FV.FVVIEW \n"+
"and   FV.FVFLDI=FT.FTFLDI \n"+
"and   FV.FVFILE=FT.FTFILE) \n"+
"or    TS.TSSRCM=FT.FTFILE) \n";
			 strSQL += " and (( FT.FTSYID='"+syidLFTable.get(strLookUp)+"' \n"+
			 "and FT.FTCUNO='"+cunoLFTable.get(strLookUp)+"' \n"+
			 "and FT.FTVERS="+versLFTable.get(strLookUp)+" \n"+
			 "and FT.FTFSTS='"+fstsLFTable.get(strLookUp)+"' \n"+
			 "and FT.FTFILE='"+strLookUp+"') ";
			 for (int i=0;i<joins.length;i++){
				if (syidLFTable.get(joins[i]) != null){
					strSQL+="or ";
					strSQL+="( FT.FTSYID='"+syidLFTable.get(joins[i])+"' \n"+
					"and FT.FTCUNO='"+cunoLFTable.get(joins[i])+"' \n"+
					"and FT.FTVERS="+versLFTable.get(joins[i])+" \n"+
					"and FT.FTFSTS='"+fstsLFTable.get(joins[i])+"' \n"+
					"and FT.FTFILE='"+joins[i]+"') ";
				}
			}
		strSQL +=")";
		strSQL +=" and   (KK.KKVIEW is not null \n"
		+"or    TS.TSSRCT='TABLE' or BB.BBLVTP='2') \n"
		+"and ";
		String[] superq=new String[syidCunoQuery.length];
		for (int u=0;u<syidCunoQuery.length;u++){
			superq[u]=strSQL+syidCunoQuery[syidCunoQuery.length-u-1] + " order by JLFILE, JLMSEQ";
			if (Constants.PrintOnScreen) System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>PF:\n"+superq[u]+"\n<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n");
		}
		return superq;
	}
	/**
	 * Builds an OR of one branch per key of syidLFTable, each naming the view column and the given
	 * id columns. A null column name leaves that condition out, and VERS is written unquoted.
	 * Hashtable enumeration order is unspecified, so the branch order can vary, which does not
	 * change the result of the OR. With an empty table the text is ' ()'.
	 */
	private String syidCunoFstsQueryForLF(String VIEW,String SYID,String CUNO,String VERS,String FSTS){
          StringBuffer endQ=new StringBuffer(" (");
          int counter=0;
          for (Enumeration e=syidLFTable.keys();e.hasMoreElements();){
          	if (counter>0) endQ.append(" or ");
            String LFName = (String)e.nextElement();
            endQ.append("("+VIEW+" ='"+LFName+"' ");
            if (SYID!=null) endQ.append("and "+SYID+" = '"+syidLFTable.get(LFName)+"' ");
            if (CUNO!=null) endQ.append("and "+CUNO+" = '"+cunoLFTable.get(LFName)+"' ");
            if (VERS!=null) endQ.append("and "+VERS+" = "+versLFTable.get(LFName)+" ");
            if (FSTS!=null) endQ.append("and "+FSTS+" = '"+fstsLFTable.get(LFName)+"'");
            endQ.append(")");
            counter++;
          }
          return endQ.toString()+")";
    }
	/**
	 * The nsco column is 1 in a single-file reload and 2 in the multi-file one, and ends up in
	 * column 6 of matrixLF. Rows are selected through the registered views rather than by a name
	 * pattern, leaving out non-index fields (FVINDX N). Sorting by nr, join flag, view, source
	 * file and key number gives fixMOPIndexForFields rising key numbers within each view.
	 */
	private String buildSQLqLFDefIDS_SyidCuno_12_1_8(String strLookUp){
		int nsco=0;
		if (isLF_nPF) nsco=2;
		else nsco=1;
		String tmp =
"SELECT FV.FVVIEW AS FXVIEW "+
",FV.FVFLDI AS FXFLDI "+
",FV.FVINDX AS FXINDX "+
",BB.BBUNIQ AS FXUNIQ "+
",FV.FVKEYN AS FXKEYN "+
",CASE BB.BBLVTP WHEN '1' THEN 'Y' ELSE 'N' END AS FXJOIN  "+
", '"+nsco+"'"+
" ,(case when substr(FVVIEW, 7,2) between '00' and '99' then 0 when substr(FVVIEW, 7,2)='RR' then 0 else 1 end) nr"+
" ,FV.FVFILE as FXFILE "+
"FROM "+this.idsschema.toUpperCase()+"TLVFLD  AS FV "+
"JOIN "+this.idsschema.toUpperCase()+"TLSTAT  AS BB "+
"ON BB.BBSYID=FV.FVSYID "+
"AND BB.BBCUNO=FV.FVCUNO "+
"AND BB.BBVERS=FV.FVVERS "+
"AND BB.BBVIEW=FV.FVVIEW "+
"AND BB.BBFSTS=FV.FVFSTS "+
"WHERE ";
           tmp+=
           syidCunoFstsQueryForLF("FV.FVVIEW","FV.FVSYID","FV.FVCUNO","FV.FVVERS","FV.FVFSTS")
           +" and FV.FVINDX <> 'N'"
           ;
         tmp+=
		" order by nr, FXJOIN, FXVIEW, FXFILE, FXKEYN";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqLFDef( \n"+tmp);
		return tmp;
	}
	private String buildSQLqJFDefIDS_SyidCuno(String strLookUp){
		// With KKJFLE selected twice, the six columns fill the same matrixJF positions as JNFILE,
		// JNDNAM, JNJFNM, JNJFD1, JNJTNM and JNJFD2 in the non-IDS join query. Rows are limited to
		// the registered views through TSRCMA.
		String tmp =
"select KKVIEW, KKJFLE, KKFILE, KKFLDI, KKJFLE, KKJFLD from "+this.idsschema.toUpperCase()+"TLJOIN " +
" join "+this.idsschema.toUpperCase()+"TSRCMA"+
" on KKSYID = TSSYID"+
" and KKCUNO = TSCUNO"+
" and KKVERS = TSVERS"+
" and KKVIEW = TSSRCM"+
" where ";
		tmp +=
		syidCunoFstsQueryForLF("TSSRCM","TSSYID","TSCUNO","TSVERS","KKFSTS");
		tmp +=
		"order by KKVIEW";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqJFDef( \n"+tmp);
		return tmp;
	}
	private String buildSQLqSODefIDS_SyidCuno(String strLookUp){
		// Uses the same filtering through TSRCMA as the IDS join query, keeping only rows with a
		// field. The trailing nr column only orders numbered and RR views first and is not read.
		String tmp =
"select SLVIEW, SLMSEQ, SLPROP, SLRULE, SLSVAL, SLFLDI,(case when substr(SLVIEW, 7,2) between '00' and '99' then 0 when substring(SLVIEW, 7,2) = 'RR' then 0 else 1 end) nr from "+this.idsschema.toUpperCase()+"TLSELE " +
" join "+this.idsschema.toUpperCase()+"TSRCMA"+
" on SLSYID = TSSYID"+
" and SLCUNO = TSCUNO"+
" and SLVERS = TSVERS"+
" and SLVIEW = TSSRCM"+
" where SLFLDI <> '' and ";
		tmp +=
		syidCunoFstsQueryForLF("TSSRCM","TSSYID","TSCUNO","TSVERS","SLFSTS");
		tmp +=
		"order by nr, SLVIEW, SLMSEQ";
		if (PRINT_ON_SCREEN) System.out.println("buildSQLqSODef( \n"+tmp);
		return tmp;
	}

    private String buildSQLqPF_MPDMOP_DefIDS_SyidCuno(String[] PFs){
          // Builds one branch per referenced file up to the first null entry, each with the file's
          // ids from getSYID, getCUNO and getVERS. The 16 columns follow the non-IDS layout, with
          // blank master, MSI5 and default columns. syidCunoQuery then adds the inheritance-level
          // conditions, where each level matches names starting with any of the files.
          StringBuffer pfs=new StringBuffer();
          for (int i=0; i<PFs.length && PFs[i]!=null; i++){
              if (i!=0) pfs.append(" or ");
              pfs.append("(TS.TSSRCM = '"+PFs[i]+"' ");
              pfs.append(" and TS.TSSYID = '"+getSYID(PFs[i])+"' "+
                "and TS.TSCUNO = '"+getCUNO(PFs[i])+"' "+
                "and TS.TSVERS = "+getVERS(PFs[i])+" ");
              pfs.append(") ");
          }
          String tmp=
          "select distinct TS.TSSRCM as JLFILE" +
          ", FT.FTFLDI" +
          ", (case when FT.FTFLDT <> '' then FT.FTFLDT else FG.FGFLDT end)" +
          ", (case when FT.FTFLDT <> '' then FT.FTFLDB else FG.FGFLDB end)" +
          ", (case when FT.FTFLDT <> '' then FT.FTFLDD else FG.FGFLDD end) " +
          ", (case when FT.FTFLDT <> '' then FT.FTFLDP else FG.FGFLDP end) " +
          ", coalesce(FI.FIRFMT,FV.FVRFMT) " +
          ", TQ.TQSCHE," +
          "  coalesce(FV.FVMSEQ,FT.FTMSEQ) as JLMSEQ," +
          "  coalesce(FV.FVFILE,'MVXFRF')," +
          "  coalesce(FV.FVFLDI,FT.FTRFLD)," +
          "   ' ' as JLMAST" +
          ", ' ' as JLMSI5" +
          ", ' ' as JLDFT" +
          ", FGECDE as JLECDE " +
          " ,FT.FTRFLD as RFLD \n" +
          "from "+this.idsschema.toUpperCase()+"TSRCMA as TS " +
          "join "+this.idsschema.toUpperCase()+"TSLOCA as TD " +
          "on  TS.TSSYID=TD.TDSYID " +
          "and TS.TSCUNO=TD.TDCUNO " +
          "and TS.TSVERS=TD.TDVERS " +
          "and TS.TSSRCM=TD.TDSRCM " +
          "and TS.TSSRCT=TD.TDCOTY " +
          "and TS.TSSTAT=TD.TDCOST " +
          "left join "+this.idsschema.toUpperCase()+"TLJOIN as KK " +
          "on  TD.TDSYID=KK.KKSYID " +
          "and TD.TDCUNO=KK.KKCUNO " +
          "and TD.TDVERS=KK.KKVERS " +
          "and TD.TDSRCM=KK.KKVIEW " +
          "and TD.TDFSTS=KK.KKFSTS " +
          "left join "+this.idsschema.toUpperCase()+"TLVFLD as FV " +
          "on  TD.TDSYID=FV.FVSYID " +
          "and TD.TDCUNO=FV.FVCUNO " +
          "and TD.TDVERS=FV.FVVERS " +
          "and TD.TDSRCM=FV.FVVIEW " +
          "and TD.TDFSTS=FV.FVFSTS " +
          "join "+this.idsschema.toUpperCase()+"TFIFLD as FT " +
          "on TD.TDVERS=FT.FTVERS " +
          "and (coalesce(FV.FVFILE,TD.TDSRCM) = FT.FTFILE) " +
          "and TD.TDFSTS=FT.FTFSTS " +
          "join "+this.idsschema.toUpperCase()+"TFRFGE as FG " +
          "on  FT.FTRSYD=FG.FGSYID " +
          "and FT.FTRCNO=FG.FGCUNO " +
          "and FT.FTRVER=FG.FGVERS " +
          "and FT.FTRFLD=FG.FGFLDI " +
          "left join "+this.idsschema.toUpperCase()+"TFINAM as FI " +
          "on  TS.TSSYID=FI.FISYID " +
          "and TS.TSCUNO=FI.FICUNO " +
          "and TS.TSVERS=FI.FIVERS " +
          "and TS.TSSRCM=FI.FIFILE " +
          "join "+this.idsschema.toUpperCase()+"TSVEDI as TQ " +
          "on  TD.TDSYID=TQ.TQSYID " +
          "and TD.TDCUNO=TQ.TQCUNO " +
          "and TD.TDVERS=TQ.TQVERS " +
          "and TD.TDPTFS=TQ.TQPTFS " +
          "and TD.TDFSTS=TQ.TQFSTS " +
          "join "+this.idsschema.toUpperCase()+"TSVPTF as TY " +
          "on  TD.TDSYID=TY.YYSYID " +
          "and TD.TDCUNO=TY.YYCUNO " +
          "and TD.TDVERS=TY.YYVERS " +
          "and TD.TDPTFS=TY.YYPTFS " +
          " where ("+
          pfs.toString()+
          ") and ";
          tmp=syidCunoQuery(tmp,PFs[0],PFs);
          tmp+=" order by JLFILE, JLMSEQ";
		  if (PRINT_ON_SCREEN) System.out.println("buildSQLqPFDef( \n"+tmp);
		  return tmp;
    }
	/**
	 * Inheritance chain shared by syidCunoQuery and SuperJoin_SyidCunoQuery. Index 0 holds the
	 * constructor's ids and version, and each next index holds the parent found in TSVERS. Because
	 * these are fields, their values persist between calls.
	 */
	String[] SYID=new String[30];
	String[] CUNO=new String[30];
	int[] VERS=new int[30];
    /**
     * Performs the same chain walk as buildLogicalFileGetterSQL, but through one prepared
     * statement. It appends to strSQL an outer parenthesis with one branch per level, each later
     * branch excluding names defined at earlier levels. With mopfiles, a branch matches any name
     * starting with one of the files; otherwise the branch refers to the TS, TD, FT and FV aliases
     * and only fits queries that join those. For example, two levels give ((level 0) or (level 1
     * and not in level 0)).
     */
    private String syidCunoQuery(String strSQL, String strLookUp, String[] mopfiles){
          ResultSet result = null;
          String query;
          String[][] matrix = null;
          boolean hasMore=true;
          int counter=0;
          query =
          "(TSSYID = '"+this.syid.toUpperCase()+"'"+
          " and TSCUNO = '"+this.cono.toUpperCase()+"'"+
          " and TSVERS = "+this.vers.toUpperCase()+""+
          " and TSSRCT = 'TABLE'"+
		 " and (TSSRCM = '"+strLookUp+"'"+
          " or TSSRCM like '"+strLookUp+"%')";
          String tmpSQL1 = query;
          SYID[0]=this.syid.toUpperCase();
	      CUNO[0]=this.cono.toUpperCase();
	      VERS[0]=Integer.parseInt(this.vers.toUpperCase());
          hasMore=true;
          int i=0,t;
          String strSQL2=
          "select TVSID1, TVCUN1, TVVER1 from "+this.idsschema.toUpperCase()+"TSVERS" +
          " where TVSYID = ?"+
          " and TVCUNO = ?"+
          " and TVVERS = ?"+
          " and TVIHER = '1'";
          String negstrSQL="";
          try{
          	PreparedStatement stmt = conn.prepareStatement(strSQL2);
          	do {
          		try {
          		  stmt.clearParameters();
          		  if (SYID[counter].equals("")) SYID[counter]=" ";
	          	  if (CUNO[counter].equals("")) CUNO[counter]=" ";
		          stmt.setString(1,SYID[counter]);
        		  stmt.setString(2,CUNO[counter]);
          		  stmt.setInt(3,VERS[counter]);
            	  result = stmt.executeQuery();
          		  matrix = rS2Matrix(result,3,3);
          		} catch (SQLException e){
            	  System.out.println("ERROR in getWhere.\n"+e);
            	  matrix = null;
          		} finally {
            	  try {
              		if( result != null ) result.close();
          		  } catch( SQLException f ) {}
          		}
          		if (matrix!=null && matrix[0][0]!=null){
          			if (Constants.PrintOnScreen){
            			System.out.println("SYID="+matrix[0][0]);
            			System.out.println("CUNO="+matrix[0][1]);
            			System.out.println("VERS="+matrix[0][2]);
          			}
          		SYID[counter+1]=matrix[0][0];
          		CUNO[counter+1]=matrix[0][1];
          		VERS[counter+1]=Integer.parseInt(matrix[0][2]);
          			hasMore=true;
          		} else hasMore=false;
          		counter++;
          	} while(hasMore);
          } catch (SQLException f){}
          strSQL+="(";
          for (counter=0;CUNO[counter]!=null;counter++){
          	negstrSQL="";
          	for (i=counter-1;i>=0;i--){
              	negstrSQL+=" and TSSRCM not in";
              	negstrSQL+=
              	"(select TSSRCM from "+this.idsschema.toUpperCase()+"TSRCMA where "+
              	"TSSYID = '"+SYID[i]+"'"+
              	" and TSCUNO = '"+CUNO[i]+"'"+
        		" and TSVERS = "+VERS[i]+""+
        		" and (TSSRCT = 'TABLE' or TSSRCT = 'LOGVIEW'))";
          	}
          	if (mopfiles!=null){
          		 tmpSQL1 =
          		 "(TSSYID = '"+SYID[counter]+"'"+
          		 " and TSCUNO = '"+CUNO[counter]+"'"+
          		 " and TSVERS = "+VERS[counter]+""+
          		 " and (TSSRCT = 'TABLE' or TSSRCT = 'LOGVIEW')"+
          		 " and (";
          		 for (t=0;t<mopfiles.length;t++){
          		 	if (t!=0) tmpSQL1 += " or ";
          		 	tmpSQL1 += "TSSRCM like '"+mopfiles[t]+"%'";
          		 }
          		 tmpSQL1 += ")";
          	}
          	else {
          		tmpSQL1 =
        		"(TSSYID = '"+SYID[counter]+"'"+
        		" and TSCUNO = '"+CUNO[counter]+"'"+
        		" and TSVERS = "+VERS[counter]+""+
        		" and ( (TSSRCT = 'TABLE' and TS.TSSTAT=TD.TDCOST and TD.TDFSTS=FT.FTFSTS)\n"+
        		" or (TSSRCT = 'LOGVIEW'\n"+
        		" and  TD.TDCOST in (\n"+
        		" select min(TDCOST) from "+this.idsschema.toUpperCase()+"TSLOCA l\n"+
        		" where l.TDSYID='"+SYID[counter]+"' \n"+
        		" and l.TDCUNO='"+CUNO[counter]+"'\n"+
        		" and l.TDVERS="+VERS[counter]+"\n"+
        		" and l.TDSRCM = FV.FVFILE \n"+
        		" and l.TDCOTY='TABLE') and TD.TDFSTS=FT.FTFSTS\n"+
        		" ) or  (TSSRCT = 'LOGVIEW' and TS.TSSTAT=TD.TDCOST and TD.TDFSTS=FV.FVFSTS) "+
        		" ) "+
        		" and (TSSRCM = '"+strLookUp+"'"+
        		" or TSSRCM like '"+strLookUp+"%')";
          	}
          	if (counter>0) strSQL+=") or ";
              strSQL+=tmpSQL1;
              if (counter>0) strSQL+=negstrSQL;
          }
          strSQL += ")";
          strSQL += ")";
          if (PRINT_ON_SCREEN) System.out.println("\n"+strSQL);
          return strSQL;
    }
    private String[] SuperJoin_SyidCunoQuery(String strSQL, String strLookUp){
        ResultSet result = null;
        String query;
        String[][] matrix = null;
        boolean hasMore=true;
        query =
        "(TSSYID = '"+this.syid.toUpperCase()+"'"+
        " and TSCUNO = '"+this.cono.toUpperCase()+"'"+
		" and TSVERS = "+this.vers.toUpperCase()+""+
        " and TSSRCT = 'TABLE'"+
        " and (TSSRCM = '"+strLookUp+"'"+
        " or TSSRCM like '"+strLookUp+"%')";
        String tmpSQL1 = query;
        SYID[0]=this.syid.toUpperCase();
        CUNO[0]=this.cono.toUpperCase();
        VERS[0]=Integer.parseInt(this.vers.toUpperCase());
        hasMore=true;
        int i=0;
        String strSQL2,negstrSQL="";
        strSQL2=
        "select TVSID1, TVCUN1, TVVER1 from "+this.idsschema.toUpperCase()+"TSVERS" +
        " where TVSYID = ?"+
        " and TVCUNO = ?"+
        " and TVVERS = ?"+
        " and TVIHER = '1'";
        int counter=0;
        try{
          PreparedStatement stmt = conn.prepareStatement(strSQL2);
            do {
                try {
                  stmt.clearParameters();
                  if (SYID[counter].equals("")) SYID[counter]=" ";
                  if (CUNO[counter].equals("")) CUNO[counter]=" ";
                  stmt.setString(1,SYID[counter]);
                  stmt.setString(2,CUNO[counter]);
                  stmt.setInt(3,VERS[counter]);
                  result = stmt.executeQuery();
                  matrix = rS2Matrix(result,3,3);
                } catch (SQLException e){
                  System.out.println("ERROR in getWhere.\n"+e);
                  matrix = null;
                } finally {
                  try {
                    if( result != null ) result.close();
                  } catch( SQLException f ) {}
                }
                if (matrix!=null && matrix[0][0]!=null){
                  if (Constants.PrintOnScreen){
                    System.out.println("SYID="+matrix[0][0]);
                    System.out.println("CUNO="+matrix[0][1]);
                    System.out.println("VERS="+matrix[0][2]);
                  }
                  SYID[counter+1]=matrix[0][0];
                  CUNO[counter+1]=matrix[0][1];
                  VERS[counter+1]=Integer.parseInt(matrix[0][2]);
                  hasMore=true;
                } else hasMore=false;
                counter++;
            } while(hasMore);
        } catch (SQLException f){}
        String[] superDuperJoin=new String[counter];
        counter=0;
        strSQL+="(";
        for (;CUNO[counter]!=null;counter++){
            negstrSQL="";
            for (i=counter-1;i>=0;i--){
                negstrSQL+=" and TSSRCM not in";
                negstrSQL+=
                "(select TSSRCM from "+this.idsschema.toUpperCase()+"TSRCMA where "+
                "TSSYID = '"+SYID[i]+"'"+
                " and TSCUNO = '"+CUNO[i]+"'"+
                " and TSVERS = "+VERS[i]+""+
                " and (TSSRCT = 'TABLE' or TSSRCT = 'LOGVIEW'))";
            }
             tmpSQL1 =
			"(TSSYID = '"+SYID[counter]+"'"+
			" and TSCUNO = '"+CUNO[counter]+"'"+
			" and TSVERS = "+VERS[counter]+""+
			" and ( (TSSRCT = 'TABLE' and TS.TSSTAT=TD.TDCOST and TD.TDFSTS=FT.FTFSTS)\n"+
			" or (TSSRCT = 'LOGVIEW'\n"+
			" and  TD.TDCOST in (\n"+
			" select min(TDCOST) from "+this.idsschema.toUpperCase()+"TSLOCA l\n"+
			" where l.TDSYID='"+SYID[counter]+"' \n"+
			" and l.TDCUNO='"+CUNO[counter]+"'\n"+
			" and l.TDVERS="+VERS[counter]+"\n"+
			" and l.TDSRCM = FV.FVFILE \n"+
			" and l.TDCOTY='TABLE') and TD.TDFSTS=FT.FTFSTS\n"+
			" ) or  (TSSRCT = 'LOGVIEW' and TS.TSSTAT=TD.TDCOST and TD.TDFSTS=FV.FVFSTS) "+
			" ) "+
			" and (TSSRCM = '"+strLookUp+"'"+
			" or TSSRCM like '"+strLookUp+"%')";
            if (counter>0) strSQL+=") or ";
                superDuperJoin[counter]=tmpSQL1;
                if (counter>0) superDuperJoin[counter]+=negstrSQL+"\n";
                superDuperJoin[counter]+=")";
            }
            strSQL += ")";
            strSQL += ")";
            if (PRINT_ON_SCREEN) System.out.println("\n"+strSQL);
            return superDuperJoin;
        }
	/**
	 * Standalone copy job: reads every row with a non-blank DHMAST from one ODBC source and, for
	 * each, issues an UPDATE of FTMAST against another source, with version 11. A failing row is
	 * printed and skipped. After 31 successful updates the JVM exits with code 1.
	 */
	public static void runQuery(){
		Connection conFrom=null;
		Connection conTo=null;
		Statement stateTo=null;
		Statement stateFrom=null;
		ResultSet rs=null;
		try {
			conFrom = DriverManager.getConnection ("JDBC:ODBC:generator","DB_USER","DB_PASSWORD");
			conTo = DriverManager.getConnection ("JDBC:ODBC:IMCNEU02","DB_USER","DB_PASSWORD");
			stateFrom = conFrom.createStatement();
			stateTo = conTo.createStatement();
			rs = stateFrom.executeQuery(andrewQuery());
			String DHMAST,DHSYID,DHCUNO,DHFILE,DHFLDI;
			int counter=0;
			while (rs.next()){
				try{
				DHSYID=rs.getString(1);
				DHCUNO=rs.getString(2);
				DHFILE=rs.getString(3);
				DHFLDI=rs.getString(4);
				DHMAST=rs.getString(5);
				stateTo.executeUpdate(insertAndrewQuery(DHSYID,DHCUNO,"11",DHFILE,DHFLDI,DHMAST));
				if (++counter>30) System.exit(1);
				} catch (Exception e){e.printStackTrace();}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes the ids, version, file, field and master value directly into the update text and
	 * prints it.
	 */
	private static String insertAndrewQuery(String syid,String cuno,String vers,String file,String field, String mast){
		String query = "update IDSJDTA.TFIFLD set FTMAST = '"+mast+"' "
		+ "where FTSYID ='"+syid+"' "
		+ "and FTCUNO ='"+cuno+"' "
		+ "and FTVERS ="+vers+" "
		+ "and FTFILE ='"+file+"' "
		+ "and FTFLDI ='"+field+"'";
		System.out.println(query+"\n");
		return query;
	}
	private static String andrewQuery(){
		// The conditions select rows with blank ids for file types F or L, any file name, and a
		// master value other than one space, ordered by file and DHFOBO.
		String query = "select "+
			   "DHSYID, "+
               "DHCUNO, "+
               "DHFILE, "+
               "DHFLDI, "+
               "DHMAST "+
               ",DHFOBO "+
               "from TDOCHL TDOCHL " +
               "left outer join TFRFGE TFRFGE " +
               "on ((case when length( trim(trailing ' ' from TDOCHL.DHRFLD)) > 4 then substring(TDOCHL.DHRFLD, 3) else TDOCHL.DHRFLD end)=TFRFGE.FGFLDI) " +
               "where (TDOCHL.DHRFLD = ''  or TFRFGE.FGFLDI is NULL or TFRFGE.FGSYID = TDOCHL.DHSYID and TFRFGE.FGCUNO = TDOCHL.DHCUNO or TFRFGE.FGSYID = '' and TFRFGE.FGCUNO = '' ) " +
               "and ( " +
               "(TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = '') and " +
               "(TDOCHL.DHFTYP = 'F'  or TDOCHL.DHFTYP = 'L' ) " +
               "or (TDOCHL.DHFTYP = 'L' and ((TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = '') "+
               " or (TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = '')"+
               "))" +
               ") " +
               " and TDOCHL.DHFILE LIKE '%' "+
               "and DHMAST <> ' ' order by TDOCHL.DHFILE, TDOCHL.DHFOBO";
		System.out.println(query);
		return query;
	}

	public String[] getAllJoinLogicalFiles(){
		// Copies joinLFVector in insertion order. reloadMeta runs the join-field query only when
		// this array is non-empty.
		String[] res=new String[joinLFVector.size()];
		for (int i=0;i<joinLFVector.size();i++) res[i]=(String)joinLFVector.elementAt(i);
		return res;
	}
	public MDBLogg logg(){return logg;}

    private String getFunctionProgramsMetadataQuery(String fileName,String syid,String cuno,String vers){
    	// Selects the program and message columns of TFINAM for the file and ids, with the version
    	// unquoted as a number; reloadMeta reads only the first row.
    	String sss="select FIPRGB, FIPRGA, FIPRGD, FIMSID from "+this.idsschema.toUpperCase()+"TFINAM where FIFILE='"+fileName+"' "
		+ "and FISYID ='"+syid+"' "
		+ "and FICUNO ='"+cuno+"' "
		+ "and FIVERS ="+vers+" ";
    	return sss;
    }
    /**
     * Returns null until an IDS reload has found a row.
     */
    public String[] getFunctionProgramsMetadata(){return functionProgramsMetadata;}
}
