/*
§if OUTData.description!="null"§
 * @OUTData.name@OUT: @OUTData.description@
§else§
 * @OUTData.name@OUT
§end§
 * Generated @Generator_Time@
 */
package mvx.out.obj;

import mvx.out.common.GenericOUT;
import mvx.util.MvxString;
import mvx.app.common.Print;
import mvx.db.dta.*;

public class @OUTData.name@OUT extends GenericOUT {

	public static final String[] STREAMS = {§foreach s in OUTData.streamnames§"@s.streamname@"§if s_index!=s_end§, §end§§end§};

§foreach t in OUTData.tables§
	private @t.name@ @t.name@_dir;
§end§
§foreach f in OUTData.fields§
§if f.javadatatype="char"§
	public char @f.name@ = ' ';
§else if f.javadatatype="MvxString"§
	public MvxString @f.name@ = new MvxString(@f.length@);
§else§
	public @f.javadatatype@ @f.name@;
§end§
§end§

	public @OUTData.name@OUT(Print caller) {
		init(caller, "@OUTData.name@PF", false);
	}

	public void WRITE(String format) {
§foreach r in OUTData.recordFormats§
		if (format.equals("@r.name@")) {
§if r.streamindex!="null"§
			setStream(@r.streamindex@);
§end§
			write@r.name@();
		}
§end§
	}
§foreach r in OUTData.recordFormats§

	void write@r.name@() {
§foreach f in r.fields§
§if f.nameinversion12!="null"§
		put("@f.aliasname@", @f.nameinversion12@);
§else if f.databaseRef!="null"§
		put("@f.aliasname@", @f.databaseRef@_dir.get@f.fieldRef@());
§else§
		put("@f.aliasname@", @f.name@);
§end§
§if f.visibilityIndicatorsV12!=""§
		setVisible("@f.aliasname@", @f.visibilityIndicatorsV12@);
§end§
§end§
	}
§end§

	public void clear() {
§foreach f in OUTData.fields if f.javadatatype="char"§
		@f.name@ = ' ';
§end§
§foreach f in OUTData.fields if f.javadatatype="MvxString"§
		@f.name@.clear();
§end§
§foreach f in OUTData.fields if f.datatype="decimal"§
		@f.name@ = 0;
§end§
	}
}
