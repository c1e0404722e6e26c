package mvx.db.def;

/** A def class as GenMDB writes it, reduced to the names FieldContentHandler reads. */
public class dXYTAB {
	public static String[][] names = {{"XYITNO", "XYITDS"}};
}
