// Stand-in for the outside class mvx.dsp.common.GenericDSP, which can't be had: the base of the
// display classes (mvx.dsp.obj.<PGM>DSP) that DSPGen generates; they hand it their fieldNames and
// fieldMessageIds. Only the members that tools.generator.dsp.XMLMetaData calls.
package mvx.dsp.common;

public abstract class GenericDSP
{
	protected String[] fieldNames;
	protected String[] fieldMessageIds;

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
