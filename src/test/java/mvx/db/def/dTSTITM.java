package mvx.db.def;

import mvx.db.common.GenericDef;

/**
 * The def class GenMDB writes for the file TSTITM (fields ITCONO P3, ITITNO A15, ITITDS A30,
 * ITPRIC P15,2; view 00), reduced to the tables it hands to init and with no pool.
 */
public class dTSTITM extends GenericDef {

	public static String[][] names = {
		{"ITCONO","ITITNO","ITITDS","ITPRIC"}
	};

	public static String[][] fieldHeadings = {
		{null,null,null,null}
	};

	public final static String fileType = "MF"; // Master File
	private static boolean[] hasSelectOmit = null;

	private static int[] recordSize = { 100};

	private static int[] recordSizeEBCDIC = { 55};

	//Logic files
	final static String[] LFs = {"RR","00"};

	//mapper for LFs
	public int[] pos = { 0, 0};

	public dTSTITM()
	{

		init(fileType, fields, names, fieldHeadings, keys, recordSize, recordSizeEBCDIC, pos, LFs, hasSelectOmit, null, false, false);
	}

	public final static int[][] keys = {
		{( DB_TYPE_ASC | (0 << 16) | 0)  	//RR - ITCONO
		,( DB_TYPE_ASC | (1 << 16) | 2)  	//RR - ITITNO

		},
		{( DB_TYPE_ASC | (0 << 16) | 0)  	//00 - ITCONO
		,( DB_TYPE_ASC | (1 << 16) | 2)  	//00 - ITITNO

		}
	};

	public final static long[][] fields = {
	{
		( ( 0	<< 16) | 3	| DB_TYPE_DEC ), 	//0 ITCONO
		( ( 2	<< 16) | 15	| DB_TYPE_CHAR), 	//1 ITITNO
		( ( 32	<< 16) | 30	| DB_TYPE_CHAR), 	//2 ITITDS
		( ( 92	<< 16) | 15	| (2L << 32) | DB_TYPE_DEC )	//3 ITPRIC
	}};
}
