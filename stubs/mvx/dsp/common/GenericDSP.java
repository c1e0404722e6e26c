// Stand-in for the outside class mvx.dsp.common.GenericDSP, which can't be had: the base of the
// display classes (mvx.dsp.obj.<PGM>DSP) that DSPGen generates. Their constructor without
// arguments hands it their tables (DSPGen getXXXXXXDSPMethod); tools.generator.dsp.XMLMetaData
// asks for the field names and message ids. Only those members.
package mvx.dsp.common;

public abstract class GenericDSP
{
	private String[] fieldNames;
	private String[] fieldMessageIds;

	protected GenericDSP(String[] formats, String[] subfiles, String[] controlFormats, Object pool,
			String[] fieldNames, String[] mdbNames, long[] fieldMetadata, long[][] recFormats,
			int[][] lengthOfFormats, String[] fieldMessageIds, String[] arrayNames)
	{
		this.fieldNames = fieldNames;
		this.fieldMessageIds = fieldMessageIds;
	}

	public int getNumberOfFields()
	{
		return fieldNames.length;
	}

	public String getFieldName(int i)
	{
		return fieldNames[i];
	}

	/** The message id of field i, or null when it has none. */
	public String getMessageId(int i)
	{
		return fieldMessageIds[i];
	}
}
