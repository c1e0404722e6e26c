/*
 * @Table.filename@ version @Table.version@
 * Generated @Generator_Time@
 */
public class @Table.filename@ {

	public static final String NAME = "@Table.namevarvalue@";
	public static final int LENGTH = @Table.length@;

	public String ds = "";
§foreach f in Table.fields§

	/** @f.name@ @f.datatype@ length @f.length@§if f.decimals!="null"§ decimals @f.decimals@§end§ */
	public String get@f.name@() {
		return ds.substring(@f.offset@, @f.offset@ + @f.length@);
	}
§end§
§foreach a in Table.arrays§

	/** @a.name@: @a.length@ elements of @a.type@ */
	public static final String[] @a.name@ = {§foreach e in a.arrayfields§"@e.name@"§if e_index!=e_end§, §end§§end§};
§end§
}
