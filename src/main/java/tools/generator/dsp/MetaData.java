package tools.generator.dsp;

import java.util.Arrays;
import java.util.Comparator;

import tools.generator.common.Logg;

/**
 * The metadata of one program as DSPGen reads it: the DSPData matrix (the display fields), the
 * DSVari matrix (the subfile data structures) and the record formats matrix. DBMetaData fills them
 * from the database, XMLMetaData from the view definitions; the rules both share are here: the
 * Java types, the reference information copied from the RefFileInfo cache, and sorting.
 */
public abstract class MetaData {
	protected DSPLogg m_Logg;
	protected Logg eventLogg;
	protected RefFileInfo m_RefInfo;
	protected String m_CurrentPgmName;
	protected String m_CurrentPgmID;
	protected String[][] m_DSPDataMatrix;
	protected String[][] m_DSVariMatrix;
	protected String[][] m_RecFormatsMatrix;
	protected String[][] m_DSPAttribute;
	protected String GULT;
	protected boolean foundGULT = false;

	private static final String[] dspDataHeads = { "FORMAT", "FIELD", "TYPE", "LENGTH", "DIGITS", "DECIMALS",
			"POS", "USAGE", "REF|FILE", "REF|FIELD", "MSG ID", "ARRAY", "ARRAY|INDEX", "JAVA|TYPE", "PF", "KIND",
			"REF|TYPE", "REF|LENGTH", "REF|DIGITS", "REF|DECIMALS", "PF|PREFIX", "REF JAVA|TYPE", "PF|ARRAY",
			"PF ARRAY|INDEX" };

	private static final String[] dsVariHeads = { "SUBFILE|FORMAT", "STRUCTURE", "SUBFIELD", "TYPE", "LENGTH",
			"POS", "INDICATORS", "GULT", "CONTROL|FORMAT", "SCAN|FIELD", "REF|FILE", "REF|FIELD", "JAVA|TYPE",
			"RPG|ARRAY", "RPG ARRAY|INPUT", "PF", "KIND", "REF|TYPE", "REF|LENGTH", "REF|DIGITS", "REF|DECIMALS",
			"PF|PREFIX", "REF JAVA|TYPE", "PF|ARRAY", "PF ARRAY|INDEX", "PF|ORDER" };

	private static final String[] recFormatsHeads = { "FORMAT", "GULT|FIELD", "SUBFILE" };

	public MetaData(DSPLogg logg, Logg eventLogg) {
		m_Logg = logg;
		this.eventLogg = eventLogg;
	}

	/** Loads the metadata of the current program of choosenPrograms; false when it can't. */
	public abstract boolean loadMeta(Programs choosenPrograms);

	protected abstract boolean buildDSPDataMatrix();

	protected abstract boolean buildDSVariMatrix();

	protected abstract boolean buildRecFormatsMatrix();

	public String readDSPDataMatrix(int row, int column) {
		return m_DSPDataMatrix[row][column];
	}

	public String readDSVariMatrix(int row, int column) {
		return m_DSVariMatrix[row][column];
	}

	public String readRecordFormatsMatrix(int row, int column) {
		return m_RecFormatsMatrix[row][column];
	}

	/** @return the GULT field if any is set, else null */
	public String getGULT() {
		if (foundGULT)
			return GULT;
		else
			return null;
	}

	/** Prints the matrices and the reference information into the event log. */
	public void makeMetaMatrix() {
		eventLogg.printMatrix(m_DSPDataMatrix, "DSP DATA", dspDataHeads);
		eventLogg.printMatrix(m_DSVariMatrix, "SUBFILE DATA STRUCTURES", dsVariHeads);
		eventLogg.printMatrix(m_RecFormatsMatrix, "RECORD FORMATS", recFormatsHeads);
		m_RefInfo.makeMetaMatrix();
	}

	/**
	 * Maps data type, DHFLDB, DHFLDD and DHFLDP to a one-letter Java type: I, L, D, C, B, S, or N
	 * for none. Any exception, for example from a null or empty argument, also gives N.
	 */
	protected char getJavaType(String DHFLDT,
			String DHFLDB,
			String DHFLDD,
			String DHFLDP,
			String DHFLD) {
		char javaType;
		int i = 0;
		javaType = 'N';
		try {
			switch (DHFLDT.charAt(0)) {
				case 'P':
				case 'S':
					if (DHFLDP.equals("0")) { //No decimals
						// With no decimals, a one-character DHFLDD gives int and a longer one long. Example:
						// "9" gives I, "10" gives L.
						if (DHFLDD.length() < 2) { //integer
							javaType = 'I';
						}
						else { //long
							javaType = 'L';
						}
					}
					else {
						javaType = 'D'; //double
					}
					break;
				case 'A':
					// A character field whose DHFLDB is exactly "1" is a char, or a boolean when its name is
					// in Const.BOOLEANS_AS_CHAR; all others become strings.
					if (DHFLDB.length() < 2 && DHFLDB.charAt(0) == '1') {
						javaType = 'C'; //char
						// The list must end with a null entry, which stops this scan.
						while (Const.BOOLEANS_AS_CHAR[i] != null) {
							if (DHFLD.equals(Const.BOOLEANS_AS_CHAR[i])) {
								javaType = 'B'; //boolean
							}
							i++;
						}
					}
					else { //char array
						javaType = 'S'; //String
					}
					break;
				// These data types are reported and typed N.
				case 'B':
				case 'E':
				case 'G':
				case 'J':
				case 'O':
					javaType = 'N'; //no type
					m_Logg.Eprintln(
							"WARNING: Ilegal datatype in " + m_CurrentPgmName +
							". \n" +
							"\tDatatype:" +
							" DHFLDT=" + DHFLDT +
							", DHFLDB=" + DHFLDB +
							", DHFLDD=" + DHFLDD +
							", DHFLDP=" + DHFLDP);
					break;
				default:
					javaType = 'N';
					m_Logg.Eprintln("ERROR: Couldn't recognize datatype in " +
												m_CurrentPgmName.toUpperCase() +
												" , DHFLOT");
					break;
			}
			return javaType;
		}
		catch (Exception e) {
			m_Logg.Eprintln(
					"Warning: Exception in " + m_CurrentPgmName +
					", getJavaType(...,...)\n" +
					"\tCheck all variables and their datatypes.\n" +
					"\tTryed to interpret the following data: \n" +
					"\tDHFLDT=" + DHFLDT + ", " +
					"DHFLDB=" + DHFLDB + ", " +
					"DHFLDD=" + DHFLDD + ", " +
					"DHFLDP=" + DHFLDP);
			eventLogg.exception(e);
			return 'N';
		}
	}

	/** A referred file of these is not a database file: its name starts with MVX, or has FRF at 4 to 6. */
	protected boolean isMVXFRF(String file) {
		return file.startsWith("MVX") || file.startsWith("FRF", 3);
	}

	/** A JD file's name ends in J and a capital letter other than W. */
	static boolean isJD(String file) {
		if (file.length() < 2)
			return false;
		char c = file.charAt(file.length() - 1);
		return file.charAt(file.length() - 2) == 'J' && c >= 'A' && c <= 'Z' && c != 'W';
	}

	/** A join file's name ends in J and a digit. */
	static boolean isJoin(String file) {
		if (file.length() < 2)
			return false;
		char c = file.charAt(file.length() - 1);
		return file.charAt(file.length() - 2) == 'J' && c >= '0' && c <= '9';
	}

	/** Replaces every find in source by with. */
	protected String replace(String find, String with, String source) {
		return source.replace(find, with);
	}

	/**
	 * Sorts the rows of m, up to the first row without column 0, on the columns cols in turn:
	 * as numbers where numeric is set, else as text, descending where descending is set. Rows that
	 * compare equal keep their order, and an empty or missing value counts as "" or 0.
	 */
	protected void sortMatrix(String[][] m, final int[] cols, final boolean[] numeric, final boolean[] descending) {
		int rows = 0;
		while (rows < m.length && m[rows][0] != null)
			rows++;
		Arrays.sort(m, 0, rows, new Comparator() {
			public int compare(Object o1, Object o2) {
				String[] a = (String[]) o1;
				String[] b = (String[]) o2;
				for (int i = 0; i < cols.length; i++) {
					String x = a[cols[i]] == null ? "" : a[cols[i]].trim();
					String y = b[cols[i]] == null ? "" : b[cols[i]].trim();
					int c = numeric[i] ? Double.compare(x.equals("") ? 0 : Double.parseDouble(x),
							y.equals("") ? 0 : Double.parseDouble(y)) : x.compareTo(y);
					if (c != 0)
						return descending[i] ? -c : c;
				}
				return 0;
			}
		});
	}

	/**
	 * Copies the reference information into DSPData columns 14 to 23 for each field that is its
	 * own referred field (column 1 equals column 9).
	 */
	protected void insRefFileInfoInDSPData() {
		if (m_DSPDataMatrix == null)
			return;
		for (int row = 0; m_DSPDataMatrix[row][0] != null; row++) {
			String[] r = m_DSPDataMatrix[row];
			if (r[8] != null && !r[8].equals("") && r[1].equals(r[9]))
				insRefFileInfo(r, Const.DSPData_R_P_FILE, r[8], r[9]);
		}
	}

	/**
	 * Copies the reference information into DSVari columns 15 to 25 for each subfield with a
	 * referred file, and sets every subfield's Java type (column 12) from its type and length and
	 * the digits and decimals of its referred field. False when a matrix is missing.
	 */
	protected boolean insRefFileInfoInDSVari() {
		if (m_DSVariMatrix == null || m_DSPDataMatrix == null)
			return false;
		for (int row = 0; m_DSVariMatrix[row][0] != null; row++) {
			String[] r = m_DSVariMatrix[row];
			if (r[10] != null && !r[10].equals("")) {
				int order = insRefFileInfo(r, Const.DSVari_R_P_FILE, r[10], r[11]);
				if (order != -1)
					r[Const.DSVari_R_PF_ORDER] = "" + order;
			}
			r[Const.DSVari_JAVA_TYPE] = ("" + getJavaType(r[3], r[4], r[Const.DSVari_R_THFLDD],
					r[Const.DSVari_R_THFLDP], r[2])).trim();
		}
		return true;
	}

	/**
	 * Fills the referred block of a row from column base on: the physical file (else the referred
	 * file), the kind (DS for a data structure, PF when the field is cached for the physical file,
	 * else UNKNOWN), then the cached type, length, digits, decimals, prefix, Java type and array
	 * getter and index. Returns the field's order within the physical file, or -1 when not cached.
	 */
	private int insRefFileInfo(String[] r, int base, String file, String field) {
		String[][] types = m_RefInfo.m_RefFileType;
		if (types == null)
			return -1;
		int t = 0;
		while (types[t][0] != null && !types[t][0].equals(file))
			t++;
		if (types[t][0] == null)
			return -1;
		String pf = types[t][Const.RefFileType_PF_FILE];
		r[base] = pf.equals("") ? file : pf;
		if ("DS".equals(types[t][Const.RefFileType_REF_TYPE])) {
			r[base + 1] = "DS";
			return -1;
		}
		r[base + 1] = "UNKNOWN";
		String[][] cache = m_RefInfo.m_RefFileCacheMatrix;
		int order = 0;
		for (int c = 0; cache[c][0] != null; c++) {
			if (cache[c][0].equals(pf)) {
				if (cache[c][1].equals(field)) {
					r[base + 1] = cache[c][Const.RefFileCache_REF_FILE_TYPE];
					for (int i = 2; i <= 5; i++)
						r[base + i] = cache[c][i];
					r[base + 6] = cache[c][Const.RefFileCache_PF_INDEX];
					r[base + 7] = ("" + getJavaType(cache[c][2], cache[c][3], cache[c][4], cache[c][5], field)).trim();
					r[base + 8] = cache[c][Const.RefFileCache_RPG_ARR];
					r[base + 9] = cache[c][Const.RefFileCache_RPG_ARR_IN];
					return order;
				}
				order++;
			}
		}
		return -1;
	}
}
