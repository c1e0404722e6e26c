package tools.generator.db;

/**
 *  Interface for the metadata read from a MDB file.
 *
 * All string arrays are constructed with first index for file and
 * second index for internal File.
 */
public interface MetaData {
	/**
	 * Interface fields are implicitly static and final, so this is one constant shared by all
	 * implementations, separate from whatever getVersion returns.
	 */
	public final static String version = "$Revision: /main/DEV_12/SP_12.4.6/16 $";

	
    public String getVersion();

    public boolean reloadMeta(Tables sql);

    public void reloadMPDMOPMeta(Tables sql, String PF, String[] mysqlColumn);

    public void printMatrix(int pri);

    public boolean isLFnPF();

    public boolean onlyJoinFiles();

    public boolean hasTimeStamp();

    public boolean containsJoinFile();

    public boolean hasBLOB();

    public boolean isJDFile();

    public String getMPF(int index, int colType);

    public String getMLF(int index, int colType);

    public String getMJF(int index, int colType);

    public String getMSO(int index, int colType);

    public String getMultFile(int depth, int file, int colType);

    public String[] getFileTypeDescription();

    public String[] getFunctionProgramsMetadata();

    public String[][] getInitValues(String PF);

    public String getWhere(String LF);

    public String CreateView(String LF);

    public String getIDSInsultString();

    public MDBLogg logg();
}
