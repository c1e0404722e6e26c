// Stand-in for the outside class mvx.db.common.GenericDef, which can't be had: the base of the
// definition classes (mvx.db.def.d<FILE>) that GenMDB generates, describing a file's fields.
// A def class hands its tables to init (tools.generator.db.Format.getProc40 writes that call);
// the getters that tools.generator.dsp.XMLRefFileInfo calls answer from them. lf is the logical
// file index (0 the physical file; pos maps it to its row of the tables), i the field index.
package mvx.db.common;

public abstract class GenericDef
{
	// Key entries (int): order flag | key number << 16 | offset.
	public static final int DB_TYPE_ASC = 0;
	public static final int DB_TYPE_DESC = 1 << 31;
	// Field entries (long): offset << 16 | signs | decimals << 32 | type | PF index << 58.
	public static final long DB_TYPE_CHAR = 0L << 48;
	public static final long DB_TYPE_DEC = 1L << 48;
	public static final long DB_TYPE_BLOB = 2L << 48;

	private long[][] fields;
	private String[][] names;
	private int[] recordSize;
	private int[] pos;

	protected void init(String fileDescription, String fileType, long[][] fields, String[][] names,
			String[][] fieldHeadings, int[][] keys, int[] recordSize, int[] recordSizeEBCDIC, int[] pos,
			String[] LFs, boolean[] hasSelectOmit, Object dbPool, boolean hasTimeStamp, boolean isLFnPF)
	{
		init(fileType, fields, names, fieldHeadings, keys, recordSize, recordSizeEBCDIC, pos, LFs, hasSelectOmit,
				dbPool, hasTimeStamp, isLFnPF);
	}

	protected void init(String fileType, long[][] fields, String[][] names, String[][] fieldHeadings,
			int[][] keys, int[] recordSize, int[] recordSizeEBCDIC, int[] pos, String[] LFs,
			boolean[] hasSelectOmit, Object dbPool, boolean hasTimeStamp, boolean isLFnPF)
	{
		this.fields = fields;
		this.names = names;
		this.recordSize = recordSize;
		this.pos = pos;
	}

	public int getNrOfFields(int lf)
	{
		return fields[pos[lf]].length;
	}

	public String getFieldName(int i, int lf)
	{
		return names[pos[lf]][i];
	}

	/** 0 for alphanumeric (DB_TYPE_CHAR), else numeric or blob. */
	public int getFieldType(int i, int lf)
	{
		return (int) (fields[pos[lf]][i] >>> 48 & 0x3FF);
	}

	/** The bytes the field takes in the record: up to the next field's offset, or the record's end. */
	public int getFieldByteLength(int i, int lf)
	{
		long[] row = fields[pos[lf]];
		int offset = offset(row[i]);
		int end = recordSize[pos[lf]];
		for (int f = 0; f < row.length; f++)
			if (offset(row[f]) > offset && offset(row[f]) < end)
				end = offset(row[f]);
		return end - offset;
	}

	/** The characters or digits of the field. */
	public int getFieldLength(int i, int lf)
	{
		return (int) (fields[pos[lf]][i] & 0xFFFF);
	}

	public int getFieldNrOfDecimals(int i, int lf)
	{
		return (int) (fields[pos[lf]][i] >>> 32 & 0xFFFF);
	}

	/** The two-letter field name prefix of the file: that of its first field. */
	public String getPrefix()
	{
		return names[0][0].substring(0, 2);
	}

	private static int offset(long field)
	{
		return (int) (field >>> 16 & 0xFFFF);
	}
}
