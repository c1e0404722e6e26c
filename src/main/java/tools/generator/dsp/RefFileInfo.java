package tools.generator.dsp;

import java.util.Hashtable;

import tools.generator.common.Logg;

/**
 * The files that a program's fields refer to. The metadata readers add a request per referred
 * file; executeRequests then fills m_RefFileType (0 file, 1 type, 2 physical file, then the
 * subclass's own columns) and caches the fields of the physical files in m_RefFileCacheMatrix
 * (file, field, type, length, digits, decimals, array, index, prefix, "PF").
 */
public abstract class RefFileInfo {
	protected DSPLogg m_Logg;
	protected Logg eventLog;
	protected Hashtable requests = new Hashtable();
	protected String[][] m_RefFileType;
	protected String[][] m_RefFileCacheMatrix = new String[Const.MAXROWS][Const.RefFileCache_NR_OF_COLS];
	protected String m_CurrentPgmName;

	private static final String[] refFileCacheHeads = { "PHYSICAL|FILE", "FIELD", "TYPE", "LENGTH",
			"DIGITS", "DECIMALS", "ARRAY", "ARRAY|INDEX", "PREFIX", "FILE|KIND" };

	public RefFileInfo(DSPLogg logg, Logg eventLog) {
		m_Logg = logg;
		this.eventLog = eventLog;
	}

	/** Asks for the fields of a referred file; each file is asked for once. */
	public void addRequest(String file) {
		requests.put(file, file);
	}

	/** Starts a new program: no requests, no referred files and an empty cache. */
	public void reset(String pgm) {
		m_CurrentPgmName = pgm;
		requests.clear();
		m_RefFileType = null;
		m_RefFileCacheMatrix = new String[Const.MAXROWS][Const.RefFileCache_NR_OF_COLS];
	}

	public abstract void executeRequests();

	public void makeMetaMatrix() {
		eventLog.printMatrix(m_RefFileCacheMatrix, "REFERRED FILE CACHE", refFileCacheHeads);
	}

	/**
	 * Names the physical file of each referred file (column 2). A data structure and a JD file
	 * have none; a name of more than six characters is a logical or join file over the physical
	 * file named by all but its last two characters; any other name is a physical file itself.
	 */
	protected void analysePrefix() {
		for (int row = 0; m_RefFileType[row][0] != null; row++) {
			String ref = m_RefFileType[row][Const.RefFileType_REF_FILE];
			if ("DS".equals(m_RefFileType[row][Const.RefFileType_REF_TYPE]) || MetaData.isJD(ref))
				m_RefFileType[row][Const.RefFileType_PF_FILE] = "";
			else if (ref.length() > 6)
				m_RefFileType[row][Const.RefFileType_PF_FILE] = ref.substring(0, ref.length() - 2);
			else
				m_RefFileType[row][Const.RefFileType_PF_FILE] = ref;
		}
	}
}
