// Stand-in for the outside class mvx.db.common.GenericDef, which can't be had: the base of the
// definition classes (mvx.db.def.d<FILE>) that GenMDB generates, describing a file's fields.
// Only the members that tools.generator.dsp.XMLRefFileInfo calls; lf is the logical file index
// (0 the physical file), i the field index.
package mvx.db.common;

public abstract class GenericDef
{
	public abstract int getNrOfFields(int lf);

	public abstract String getFieldName(int i, int lf);

	/** 0 for alphanumeric, else numeric. */
	public abstract int getFieldType(int i, int lf);

	public abstract int getFieldByteLength(int i, int lf);

	public abstract int getFieldLength(int i, int lf);

	public abstract int getFieldNrOfDecimals(int i, int lf);

	/** The two-letter field name prefix of the file. */
	public abstract String getPrefix();
}
