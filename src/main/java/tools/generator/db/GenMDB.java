/*
 * Generates Java source files from table metadata read over JDBC, or from XML when -XML is given,
 * for each table the run selects. main parses the command line through handleArgs into instance
 * fields, static flags and Constants. It then picks the metadata reader, creates the output
 * folders with makeDirectories and stops unless the Constants, Format and metadata versions match.
 * For each table that chosenTables.next() yields, it reloads the metadata, buildClass fills an
 * Interface's placeholders with text from Format, and saveToFile writes the "dta" file, the "def"
 * file and, optionally, an old-style def file. Errors are tracked per table through ERROR and
 * Constants.ERROR, and the process exit status is the count of failed tables.
 */
package tools.generator.db;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class GenMDB {
	/**
	 * Base output folder set by -O. Files go into its dta and def subfolders unless outDir1 and
	 * outDir2 are both set. When empty, dta and def are relative to the working directory.
	 */
	private String outDir = "";
	/**
	 * Folder for data files, set by -O1. Separate-folder routing is used only when this and
	 * outDir2 are both non-empty.
	 */
	private String outDir1 = "";
	/**
	 * Folder for def files, set by -O2. It is used only together with outDir1.
	 */
	private String outDir2 = "";
	/**
	 * Target folder for old-style def files, set by -OLD. If it is still empty when the first old
	 * def is written, main sets it to outDir.
	 */
	private String outDirOLD = "";
	/**
	 * Table selector handed to chosenTables.setTables. It holds a name of at most six characters
	 * (unless a J-suffix keeps it longer), "%" for all tables, or Like-condition text built for a
	 * "d--h" range.
	 */
	private String metaTableNamePF = "";
	/**
	 * Taken from the second-to-last argument and uppercased. If it is still empty after parsing,
	 * the run stops with usage.
	 */
	String database = "";
	private MDBLogg logg;
	private MetaData thisMeta;
	private Tables chosenTables;
	/**
	 * Selects IDS column headers in the metadata dumps and is passed to every metadata reader.
	 * handleArgs resets it to false before parsing, so only "-D IDS" turns it on.
	 */
	private static boolean IDS=false;
	/**
	 * Per-table failure flag. reloadMeta's result or a caught exception sets it, and main clears
	 * it before each table. It is separate from Constants.ERROR, which marks a table generated
	 * with errors.
	 */
	public static boolean ERROR = false;
	/**
	 * Set by -DEF. It skips the data placeholders in buildClass and skips writing the data file in
	 * main.
	 */
	public static boolean onlyDef=false;
	/**
	 * Set by -DTA. It is the mirror of onlyDef: def placeholders and the def file are skipped.
	 */
	public static boolean onlyDta=false;
	/**
	 * Set by -CREATEVIEW. main then writes a single view script and returns without running the
	 * table loop.
	 */
	public static boolean CreateView=false;
	
	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/9 $";

	/**
	 * Loads the JDBC driver class by name. main builds this object before reading any argument, so
	 * a missing driver ends the run with status 1 even for a bad command line.
	 */
	public GenMDB() {
		try {
			Class.forName(Constants.jdbcdriver);
		} catch (ClassNotFoundException error) {
			System.out.println("ERROR: Vital class, " + Constants.jdbcdriver + ", not found.");
			System.out.println(error);
			usage();
			System.exit(1);
		}
	}
	
	/**
	 * makeDirectories.
	 * 
	 * Will check if the 'def' & 'dta' directories exists, if not
	 * they will be created.
	 */
	public void makeDirectories() {
		File oldFile = null;
		File dtaFile = null;
		File defFile = null;
		
		// Paths are split on the platform separator, and each prefix is created in turn. "a/b/c"
		// creates a, then a/b, then a/b/c.
		if (Constants.CREATE_OLD_DEF_ORIGINAL) {
			// An absolute path keeps its leading separator because the tokenizer drops it. For
			// "/a/b", the folders "/a" and then "/a/b" are created.
			StringBuffer path = new StringBuffer();
			path.append(outDirOLD.startsWith(File.separator) ? File.separator : "");
			StringTokenizer ts = new StringTokenizer(outDirOLD,File.separator);
			while (ts.hasMoreElements()) {
				path.append(ts.nextToken());
				File folder = new File(path.toString());
				if (!folder.exists())
					folder.mkdir();
				path.append(File.separator);
			}
			oldFile = new File(outDirOLD);
		}
		
		// Separate-folder mode. Only outDir1 is created level by level, while the def folder gets
		// a single mkdir further down, so its parent must already exist.
		if (!outDir1.equals("") && !outDir2.equals(""))
		{ // separate input and output
			StringBuffer path = new StringBuffer();
			path.append(outDir1.startsWith(File.separator) ? File.separator : "");
			StringTokenizer ts = new StringTokenizer(outDir1,File.separator);
			while (ts.hasMoreElements()) {
				path.append(ts.nextToken());
				File folder = new File(path.toString());
				if (!folder.exists())
					folder.mkdir();
				path.append(File.separator);
			}
			dtaFile = new File(outDir1);
			defFile = new File(outDir2);
			// Copies outDir1 into outDir so that the error files main writes into outDir land
			// beside the data files.
			outDir = outDir1;
		}
		else if (outDir.equals("")) {
			// With no -O option, dta and def are created in the current working directory.
			dtaFile = new File("dta");
			defFile = new File("def");
		} else {
			StringBuffer path = new StringBuffer();
			path.append(outDir.startsWith(File.separator) ? File.separator : "");
			StringTokenizer ts = new StringTokenizer(outDir,File.separator);
			while (ts.hasMoreElements()) {
			  path.append(ts.nextToken());
			  File folder = new File(path.toString());
			  if (!folder.exists())
				folder.mkdir();
			  path.append(File.separator);
			}
			// For outDir "gen", the folders are gen/dta and gen/def.
			dtaFile = new File(outDir, "dta");
			defFile = new File(outDir, "def");
		}
		if (Constants.PrintOnScreen)
		  System.out.println("outdir: " + outDir);
		// A failed mkdir on a missing folder ends the whole run with status 1 before any table is
		// generated.
		if (!dtaFile.exists()) {
			if (!dtaFile.mkdir()) {
				System.out.println("Not a valid source name (" + dtaFile.toString() + ")");
				usage();
				System.exit(1);
			}
		}
		if (!defFile.exists()) {
			if (!defFile.mkdir()) {
				System.out.println("Not a valid source name (" + defFile.toString() + ")");
				usage();
				System.exit(1);
			}
		}
	}
	/**
	 * Writes one generated text. An empty prefix marks a data file, and any other prefix marks a
	 * def file whose name starts with that prefix. When old is true and outDirOLD is set, every
	 * file goes to outDirOLD.
	 */
	public void saveToFile(String createdClass, MetaData thisMeta, String prefix, boolean old) {
		FileWriter fw = null;
		PrintWriter out = null;
		// The base name comes from Format.getProc00 for the current metadata. If it yields N, the
		// data file is N.java and the def file, with prefix "d", is dN.java.
		String filename = Format.getProc00(thisMeta)+".java";
		// "createview" writes temp/createview.txt (platform separator) and sets outDir1 and outDir2
		// to "c:/" for the rest of the run, so the separate-directory branch below applies.
		if(prefix.equals("createview")) {
			filename = "temp"+File.separator+"createview.txt";
			prefix="";
			outDir1="c:/";
			outDir2="c:/";
		}
		// outDirOLD is empty only if -OLD was never given and main has not yet defaulted it. In
		// that case old output falls through to the normal routing below.
		if (old && !outDirOLD.equals("")) 
		{
			try {
				// Only unprefixed files are deleted before writing. A FileWriter opened on a path
				// truncates the file either way.
				if (prefix.equals("")) {
					File f = new File(outDirOLD+"/"+prefix+filename);
					if (f.exists())
						f.delete();
					fw = new FileWriter(f);			
				}
				else{
					fw = new FileWriter(outDirOLD+"/"+prefix+filename);
				}
			} catch (IOException e) {
				// Here an open failure becomes a RuntimeException. main's per-table catch turns it
				// into a table error instead of ending the run.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		else {
			
			try {
				// Data files go to outDir1 and def files to outDir2. For the createview case, the
				// redirected folders and the empty prefix route the script through the data-file
				// path.
				if (!outDir1.equals("") && !outDir2.equals("")) {
					if (prefix.equals("")) {
						File f = new File(outDir1+"/"+prefix+filename);
						if (f.exists())
							f.delete();
						fw = new FileWriter(f);
					}
					else
						fw = new FileWriter(outDir2+"/"+prefix+filename);					
				}
				else {
					if (prefix.equals("")) {
						// With outDir "gen", a data file N.java is written to gen/dta/N.java and a
						// def file to gen/def/dN.java. With outDir empty, they go to dta/N.java
						// and def/dN.java.
						File f = new File((outDir.equals("") ? "" : outDir+"/")+"dta/"+prefix+filename);
						if (f.exists())
							f.delete();
						fw = new FileWriter(f);
					}
					else
						fw = new FileWriter((outDir.equals("") ? "" : outDir+"/")+"def/"+prefix+filename);
				}
				if (Constants.PrintOnScreen) {
				}
				} catch (IOException e) {
					// Unlike the old branch, a failure to open a normal output file logs a warning
					// and ends the whole run with status 1.
					logg.Wprintln("WARNING:  File open error: "+e);
					logg.Wprintln("	File "+outDir+Format.getProc00(thisMeta)+".java may not have been created");
					System.out.println("ERROR: File open error: "+e);
					e.printStackTrace();
					usage();
					System.exit(1);
				}
		}

		// PrintWriter never throws IOException from print, so a write failure after opening goes
		// unreported. Closing it also closes the FileWriter.
		out = new PrintWriter(fw);
		out.print(createdClass);
		out.close();
	}
	
	/**
	 * Dumps every metadata table to the metadata log in fixed sections (LF, SelectOmit, PF, JF,
	 * JOIN). main calls it when a table fails, so the log shows what the generator saw.
	 */
	public void loggMetaData(MetaData thisMeta) {
		logg.loggMetaData("%%%%%%LF%%%%%%%\n");
		if (IDS)
			logg.loggMetaData("FXVIEW, FXFLDI ,FXINDX, FXUNIQ, FXKEYN, FXJOIN, FRRFCT\n");
		else
			logg.loggMetaData("APFILE%APKEYF%APKSEQ%APUNIQ%APJOIN%APNOSCO\n");
		int row=0;
		int k=0;
		// Each section prints rows until the first row whose column 0 is null. The column counts
		// are fixed: 7 for LF, 6 for SelectOmit and 18 for PF.
		while (thisMeta.getMLF(row, 0)!=null) 
		{
			logg.loggMetaData("    ");
			for (k=0;k<7;k++)
			logg.loggMetaData(thisMeta.getMLF(row,k)+"  ");
			logg.loggMetaData("\n");
			row++;
		}
		logg.loggMetaData("%%%%%%SelectOmit%%%%%%%\n");
		if (IDS)
			logg.loggMetaData("SLVIEW, SLMSEQ, SLPROP, SLRULE, SLSVAL, SLFLDI\n");	
		else
			logg.loggMetaData("SOFILE	SOPJVL	SORULE	SOCOMP	SOVALU	SOFLD\n");
		row=0;
		while (thisMeta.getMSO(row, 0)!=null) {
			logg.loggMetaData("    ");
			for (k=0;k<6;k++)
			logg.loggMetaData(thisMeta.getMSO(row,k)+"	");
			logg.loggMetaData("\n");
			row++;
		}
		logg.loggMetaData("%%%%%%PF%%%%%%%\n");
		if (IDS)
			logg.loggMetaData("JLFILE, JLFLDI, JLFLDT, JLFLDB, JLFLDD, JLFLDP, JLRFMT, JLSCHE, JLMSEQ, JLRFIL, JLRFLD, JLMAST, JLMSI5\n");	
		else
			logg.loggMetaData("DHFLDI%DHFLDT%DHFLDB%DHFLDD%DHFLDP%DHRFMT%DHSRCL%DHFOBO%JAVATYPE%FLDISufix\n");
		row=0;
		logg.loggMetaData("In buildClass\n");
		while (thisMeta.getMPF(row, 0)!=null) 
		{
			logg.loggMetaData("    ");
			for (k=0;k<18;k++)
			logg.loggMetaData(thisMeta.getMPF(row,k)+"  ");
			logg.loggMetaData("\n");
			row++;
		}
		logg.loggMetaData("%%%%%%JF%%%%%%%\n");
		if (IDS)
			logg.loggMetaData("FXVIEW, FXFLDI ,FXINDX, FXUNIQ, FXKEYN, FXJOIN, FRRFCT\n");
		else
			logg.loggMetaData("APFILE%APKEYF%APKSEQ%APUNIQ\n");
		
		row=0; k=0;
		// JF rows are printed only when getMultFile has a depth-1 row, meaning at least one joined
		// level exists beyond depth 0.
		if (thisMeta.getMultFile(1,0,0) != null)
		{
			while (thisMeta.getMJF(row, 0)!=null) 
			{
				logg.loggMetaData("    ");
				for (k=0;k<6;k++)
				logg.loggMetaData(thisMeta.getMJF(row,k)+"  ");
				logg.loggMetaData("\n");
				row++;
			}
		}
		logg.loggMetaData("%%%%%%JOIN%%%%%%%\n");
		if (IDS)
			logg.loggMetaData("KKVIEW, KKJFLE, KKFILE, KKFLDI, KKJFLE, KKJFLD\n");
		else
			logg.loggMetaData("DHFLDI%DHFLDT%DHFLDB%DHFLDD%DHFLDP%DHRFMT%DHSRCL%DHFOBO%JAVATYPE%FLDISufix\n");
		row = 0;
		int depth=0;
		// Walks the join levels from depth 0 until a depth has no first row. Each level prints 18
		// columns per row and is followed by a "New depth" line carrying the next depth number.
		while (thisMeta.getMultFile(depth, 0, 0)!=null) {
			row=0;
			while (thisMeta.getMultFile(depth, row, 0) != null) 
			{
				logg.loggMetaData("    ");
				for (k=0;k<18;k++)
				logg.loggMetaData(thisMeta.getMultFile(depth,row,k)+"  ");
				logg.loggMetaData("\n");
				row++;
			}
			depth++;
				logg.loggMetaData("New depth: "+depth+"\n");
		}
	}

	/**
	 * Fills one Interface with generated text. With PrintOnScreen set, it first prints the same
	 * dump that loggMetaData writes to the log. Each "%NN" key names a placeholder in the def,
	 * data or old-def template, and its value comes from the Format method with the same number.
	 */
	public void buildClass(MetaData thisMeta, Interface thisInterface) {
		if (Constants.PrintOnScreen) {
			System.out.println("%%%%%%LF%%%%%%%");
			if (IDS)
				System.out.println("FXVIEW, FXFLDI ,FXINDX, FXUNIQ, FXKEYN, FXJOIN, FRRFCT");
			else
				System.out.println("APFILE%APKEYF%APKSEQ%APUNIQ%APJOIN%APNOSCO");
			int row=0;
			int k=0;
			while (thisMeta.getMLF(row, 0)!=null) {
				System.out.print("    ");
				for (k=0;k<7;k++)
				System.out.print(thisMeta.getMLF(row,k)+"  ");
				System.out.println("");
				row++;
			}
			System.out.println("%%%%%%SelectOmit%%%%%%%");
			if (IDS)
				System.out.println("SLVIEW, SLMSEQ, SLPROP, SLRULE, SLSVAL, SLFLDI");
			else
				System.out.println("SOFILE	SOPJVL	SORULE	SOCOMP	SOVALU	SOFLD");
			row=0;
			while (thisMeta.getMSO(row, 0)!=null) {
				System.out.print("    ");
				for (k=0;k<6;k++)
				System.out.print(thisMeta.getMSO(row,k)+"	");
				System.out.println("");
				row++;
			}
			System.out.println("%%%%%%PF%%%%%%%");
			if (IDS)
				System.out.println("JLFILE, JLFLDI, JLFLDT, JLFLDB, JLFLDD, JLFLDP, JLRFMT, JLSCHE, JLMSEQ, JLRFIL, JLRFLD, JLMAST, JLMSI5");
			else
				System.out.println("DHFLDI%DHFLDT%DHFLDB%DHFLDD%DHFLDP%DHRFMT%DHSRCL%DHFOBO%JAVATYPE%FLDISufix");
			row=0;
			System.out.println("In buildClass");
			while (thisMeta.getMPF(row, 0)!=null) {
				System.out.print("    ");
				for (k=0;k<18;k++)
				System.out.print(thisMeta.getMPF(row,k)+"  ");
				System.out.println("");
				row++;
			}
			System.out.println("%%%%%%JF%%%%%%%");
			if (IDS)
				System.out.println("FXVIEW, FXFLDI ,FXINDX, FXUNIQ, FXKEYN, FXJOIN, FRRFCT");
			else
				System.out.println("APFILE%APKEYF%APKSEQ%APUNIQ");
			row=0; k=0;
			if (thisMeta.getMultFile(1,0,0) != null)
			{
				while (thisMeta.getMJF(row, 0)!=null) 
				{
					System.out.print("    ");
					for (k=0;k<6;k++)
					System.out.print(thisMeta.getMJF(row,k)+"  ");
					System.out.println("");
					row++;
				}
			}
			System.out.println("%%%%%%JOIN%%%%%%%");
			if (IDS)
				System.out.println("KKVIEW, KKJFLE, KKFILE, KKFLDI, KKJFLE, KKJFLD");
			else
				System.out.println("DHFLDI%DHFLDT%DHFLDB%DHFLDD%DHFLDP%DHRFMT%DHSRCL%DHFOBO%JAVATYPE%FLDISufix");
			row = 0;
			int depth=0;
			while (thisMeta.getMultFile(depth, 0, 0)!=null) {
				row=0;
				while (thisMeta.getMultFile(depth, row, 0) != null) 
				{
					System.out.print("    ");
					for (k=0;k<18;k++)
					System.out.print(thisMeta.getMultFile(depth,row,k)+"  ");
					System.out.println("");
					row++;
				}
				depth++;
					System.out.println("New depth: "+depth);
			}
		}
		
		// Def placeholders are skipped under -DTA. The calls run in the order listed here.
		if(!onlyDta) {
			thisInterface.setDef("%10",Format.getProc10(thisMeta));
			thisInterface.setDef("%20",Format.getProc20(thisMeta));
			thisInterface.setDef("%22",Format.getProc22(thisMeta));
			thisInterface.setDef("%23",Format.getProc23(thisMeta));
			thisInterface.setDef("%24",Format.getProc24(thisMeta));
			thisInterface.setDef("%82",Format.getProc82(thisMeta));
			thisInterface.setDef("%25",Format.getProc25(thisMeta));
			thisInterface.setDef("%30",Format.getProc30(thisMeta));
			thisInterface.setDef("%90",Format.getProc90(thisMeta));
			thisInterface.setDef("%91",Format.getProc91(thisMeta));
			thisInterface.setDef("%92",Format.getProc92(thisMeta));
			
			thisInterface.setDef("%35",Format.getProc35(thisMeta));
			thisInterface.setDef("%40",Format.getProc40(thisMeta));
			thisInterface.setDef("%50",Format.getProc50(thisMeta));
			thisInterface.setDef("%69",Format.getProc69(thisMeta));
			thisInterface.setDef("%60",Format.getProc60(thisMeta));
			thisInterface.setDef("%61",Format.getProc61(thisMeta));
			thisInterface.setDef("%62",Format.getProc62(thisMeta));
			thisInterface.setDef("%63",Format.getProc63(thisMeta));
			thisInterface.setDef("%65",Format.getProc65(thisMeta));
			thisInterface.setDef("%68",Format.getProc68(thisMeta));
			thisInterface.setDef("%75",Format.getProc75(thisMeta));
			thisInterface.setDef("%78",Format.getProc78(thisMeta));
		}
		// Data placeholders are skipped under -DEF. Keys %90 and %92 are also set for the def
		// template above, so those two Format methods run twice for a table when both files are
		// built.
		if (!onlyDef) {
			thisInterface.setData("%70",Format.getProc70(thisMeta));
			thisInterface.setData("%80",Format.getProc80(thisMeta));
			thisInterface.setData("%90",Format.getProc90(thisMeta));
			thisInterface.setData("%92",Format.getProc92(thisMeta));
			thisInterface.setData("%99",Format.getProc99(thisMeta));
			thisInterface.setData("%100",Format.getProc100(thisMeta));
			
			thisInterface.setData("%110",Format.getProc110(thisMeta));
			thisInterface.setData("%120",Format.getProc120(thisMeta));
			thisInterface.setData("%130",Format.getProc130(thisMeta));
			thisInterface.setData("%140",Format.getProc140(thisMeta));
			thisInterface.setData("%143",Format.getProc143(thisMeta));
			thisInterface.setData("%150",Format.getProc150(thisMeta));
			thisInterface.setData("%160",Format.getProc160(thisMeta));
			thisInterface.setData("%170",Format.getProc170(thisMeta));
			thisInterface.setData("%175",Format.getProc175(thisMeta));
			
			thisInterface.setData("%180",Format.getProc180(thisMeta));
			thisInterface.setData("%190",Format.getProc190(thisMeta));
			thisInterface.setData("%200",Format.getProc200(thisMeta));
			thisInterface.setData("%210",Format.getProc210(thisMeta));
			thisInterface.setData("%215",Format.getProc215(thisMeta));
			thisInterface.setData("%220",Format.getProc220(thisMeta));
			thisInterface.setData("%230",Format.getProc230(thisMeta));
			thisInterface.setData("%240",Format.getProc240(thisMeta));
			thisInterface.setData("%250",Format.getProc250(thisMeta));
			thisInterface.setData("%260",Format.getProc260(thisMeta));
			thisInterface.setData("%270",Format.getProc270(thisMeta));
			
			thisInterface.setData("%280",Format.getProc280(thisMeta));
			thisInterface.setData("%285",Format.getProc285(thisMeta));
			thisInterface.setData("%290",Format.getProc290(thisMeta));
			thisInterface.setData("%300",Format.getProc300(thisMeta));
			thisInterface.setData("%310",Format.getProc310(thisMeta));
			
		}
		
	 // The old-style def template is created first, and only then can its placeholders be set.
	 // main resets this flag from CREATE_OLD_DEF_ORIGINAL before each table.
	 if(Constants.CREATE_OLD_DEF) {
		 thisInterface.createOldDef();
		 thisInterface.setOldDef("%37",Format.getProc37(thisMeta));
		 thisInterface.setOldDef("%38",Format.getProc38(thisMeta));

	 }

	}
	
	/**
	 * Prints the option help. Every invalid command line found in handleArgs calls this and then
	 * exits with status 1.
	 */
	public static void usage()
	{
		System.out.println(
				"usage: [-options] ODBC-source name_of_metadata_table"+
				"\n"+
				"\nusage: -xml [-options] destination-path name_of_table" +
				"\n"+
				"\nwhere options include:"+
				"\n  -def	generate only def-file"+
				"\n  -dta	generate only dta-file"+
				"\n  -o	Stores generated files in the directory"+
				"\n  -o1	Stores generated 'dta' files in the directory"+
				"\n  -o2	Stores generated 'def' files in the directory"+
				"\n  -user username password	Set user and password."+
				"\n  -t	Generate files in test mode"+
				"\n  -w	Write debug data while generating"+
				"\n  -c	Specifies a customer number"+
				"\n  -s	Specifies a system id number"+
				"\n  -v	Specifies a version number (11 default)"+
				"\n  -f	Specifies a file status (WORK default)"+
				"\n  -l	Specifies a schema in the IDS db (ends with .)"+
				"\n  -d [IDS|CASE]	IDS/CASE mode (CASE default)"+
				"\n"+
				"\n  -comment comment	A comment generated in the def-file." +
				"\n" +
				"\n  -configpath	Specifies a list of SYID,CUNO,VERS,FSTS" +
				"\n		(M04,,12,WORK;M04,,12,DELIVERY;...)" +
				"\n" +
				"\nwhere name_of_metadata_table includes:"+
				"\n  %	Generates all files."+
				"\n  d--h	Generates all files between d and h");
	}
	
	/**
	 * Parses the command line into instance fields, the static flags and Constants. Options are
	 * matched on their second character, so "-C", "-COMMENT", "-CONFIGPATH" and "-CREATEVIEW"
	 * share one case. Most options that take a value read arguments[i+1] and advance i past it.
	 * Every path that returns gives true, and every rejected case calls usage and exits instead.
	 */
	private boolean handleArgs(String[] arguments) {
		IDS=false;
		Constants.OSS=false;
		boolean SENDTO_GENERATE=false;
		// Uppercases the array in place, so main later sees uppercased arguments too. After
		// "-USER", the index jumps two places, so the user name and password keep their case.
		for(int i = 0;i<arguments.length;i++)
		{
			arguments[i] = arguments[i].toUpperCase();
			if(arguments[i].equals("-USER"))
				i = i+2;
		}
		
		if (arguments.length>0){
			
				for(int i = 0;i<arguments.length;i++)
				{
					// Any argument that does not start with '-' triggers the positional branch
					// below, which reads the last two arguments as the database and the table
					// selector.
					if(arguments[i].charAt(0) == '-')
					{
						
						switch(arguments[i].charAt(1))
						{
							case 'C':
								if (arguments[i].equals("-COMMENT") ){
									Constants.comment = arguments[i+1];
									i++;
									break;
								}
								if (arguments[i].equals("-CONFIGPATH") ){
									// Inserts a space into every ",," so that the empty field
									// survives StringTokenizer, which skips empty tokens.
									// "M04,,12,WORK;M04,,12,DELIVERY" becomes "M04, ,12,WORK;M04,
									// ,12,DELIVERY". For "A,,,B", index moves 0, 2, 3 and the
									// result is "A, , ,B".
									int index=0;
									int tempIndex=0;
									Constants.configPath = arguments[i+1].trim();
									
									String newCP = "";
									while(index>=0){
										index = tempIndex;
										tempIndex=Constants.configPath.indexOf(",,", index);
										
										if(tempIndex<0) {
											String cp = Constants.configPath.substring(index);
											newCP+=cp;
											System.out.println(newCP+":"+index);
											break;
										}
										String cp = Constants.configPath.substring(index, tempIndex);
										newCP+=cp+", ";
										tempIndex+=1;
										System.out.println(newCP+":"+index);
									}
									Constants.configPath = newCP;
									// Only the entry before the first ';' (or the whole path when it
									// has none) feeds the table ids. From the example above, str
									// is "M04, ,12,WORK", giving syid "M04", cono " ", vers "12"
									// and fsts "WORK".
									String str = Constants.configPath.indexOf(";") < 0 ? Constants.configPath : Constants.configPath.substring(0,Constants.configPath.indexOf(";"));
									System.out.println("str="+str);
									// The first entry must have at least four fields, because
									// after the first token is found the next three are taken
									// without checking.
									StringTokenizer _st = new StringTokenizer(str,",");
									if(_st.hasMoreElements()) {
										chosenTables.setSyid((String)_st.nextElement());
										chosenTables.setCono((String)_st.nextElement());
										chosenTables.setVers((String)_st.nextElement());
										chosenTables.setFsts((String)_st.nextElement());
									}
									System.out.println("Constants.configPath="+Constants.configPath);

									i++;
									break;
								}
								// Expects a user, a password, a separator and, optionally, a
								// library list and a view database, all before the final two
								// positional arguments. Quote characters are stripped from the
								// user and password.
								if (arguments[i].equals("-CREATEVIEW") ){
									CreateView=true;
									
								   //handle user
									{
										StringBuffer user_temp = new StringBuffer();
										StringTokenizer ts = new StringTokenizer(arguments[i+1],"'"); 
										while (ts.hasMoreElements())
										  user_temp.append(ts.nextToken());
										Constants.createViewUser = user_temp.toString();
									}
									
								   //handle password
								
									{
										StringBuffer pwd_temp = new StringBuffer();
										StringTokenizer ts = new StringTokenizer(arguments[i+2],"'"); 
										while (ts.hasMoreElements())
										  pwd_temp.append(ts.nextToken());
										Constants.createViewPwd = pwd_temp.toString();
									}
									
									i=i+2;
									System.out.println("arguments.length="+arguments.length+ " i="+i);
									// With i on the password, this demands at least four more
									// arguments after it and a separator argument that is not an
									// option.
									if(i >= arguments.length-4  || arguments[i+1].charAt(0) == '-') {
										usage();
										System.exit(1);
										
									}
									System.out.println("arguments[i+1].length()="+arguments[i+1].length());
									// A quoted separator such as "'|'" is longer than one
									// character, so its second character '|' is used. A bare "|"
									// is used as it is.
									if(arguments[i+1].length()>1)
										Constants.viewSeparator = arguments[i+1].charAt(1);
									else 
										Constants.viewSeparator = arguments[i+1].charAt(0);
									i++;
									// Library list
									if(arguments[i+1].charAt(0) != '-'){
										Constants.libraryList = arguments[i+1];
										i++;
										Constants.createViewDatabase = arguments[i+1];
										i++;
										}
									
									
									
									break;
								}
								// if customer number
								if(arguments[i+1].charAt(0) != '-'	&& arguments[i].length()==2)
								{
									StringBuffer cuno_temp = new StringBuffer();
									StringTokenizer ts = new StringTokenizer(arguments[i+1],"'"); 
									while (ts.hasMoreElements())
										cuno_temp.append(ts.nextToken());
									chosenTables.setCono(cuno_temp.toString().toUpperCase());
									i++;
									System.out.println( "cuno = " + chosenTables.getCono());
								}
								else
								{
									usage();
									System.exit(1);
								}
								break;
							case 'D':
								
								// A longer option starting with D is matched against -DEF and -DTA
								// only. Plain "-D" takes a mode word where IDS and OSS are
								// recognised and any other word selects the default mode.
								if(arguments[i].length()>2)
								{													
									//if def flag is set, set onlyDef to true
									if(arguments[i].equals("-DEF"))
									{ 
										System.out.println("Genarate only DEF");
										onlyDef=true;
									}
									else if(arguments[i].equals("-DTA"))
									{
										System.out.println("Generate only DTA");
 										onlyDta=true;
									}
								}
								else if(arguments[i+1].charAt(0) != '-')
								{
									if(arguments[i+1].substring(0,arguments[i+1].length()).equals("IDS"))
									{
										IDS=true;
										System.out.println("IDS mode.");
									}
									else if(arguments[i+1].substring(0,arguments[i+1].length()).equals("OSS"))
									{
										IDS=false;
										Constants.OSS=true;
										System.out.println("OSS mode.");
									}
									else
									{
										IDS=false;
										Constants.OSS=false;
									}
									i++;
								}	
								else
								{
									usage();
									System.exit(1);
								}
								break;
										
							// "-F" takes the file status, uppercased. A value that starts with '-'
							// is rejected.
							case 'F':
								if(arguments[i+1].charAt(0) != '-')
								{
									chosenTables.setFsts(arguments[i+1].substring(0,arguments[i+1].length()).toUpperCase());
									System.out.println( "fsts = " + chosenTables.getFsts());
									i++;
								}
								else
								{
									usage();
									System.exit(1);
								}
								break;
							case 'H' :
									Constants.AlwaysHighPreformance = true;
									System.out.println("always high preformance");
									break;
							// "-L" takes the IDS schema, uppercased.
							case 'L':
								if(arguments[i+1].charAt(0) != '-')
								{
									chosenTables.setIdsschema(arguments[i+1].substring(0,arguments[i+1].length()).toUpperCase());
									System.out.println( "ids schema = " + chosenTables.getIdsschema());
									i++;
								}
								else
								{
									usage();
									System.exit(1);
								}
								break;
							// if out-directory
							case 'O':	
								
								// -OVRDBLF accepts only ON or OFF. -OLD takes a source followed by
								// a folder, and it turns on old-def output for every table.
								if(arguments[i].equals("-OVRDBLF"))
								{
									if(arguments[i+1].equals("ON")){
										Constants.OVRDBF_LF = true;
										i++;
									}
									else if(arguments[i+1].equals("OFF")){
										Constants.OVRDBF_LF = false;
										i++;
									}
									else{
										usage();
										System.exit(1);	
									 }
								}
								else if (arguments[i].equals("-OLD"))
								{
									if (arguments[i+1].charAt(0) != '-' && arguments[i+2].charAt(0) != '-')
									{
										Constants.OLDSource = arguments[i+1].substring(0,arguments[i+1].length());
										outDirOLD = arguments[i+2].substring(0,arguments[i+2].length());
										// A trailing slash or backslash is dropped because
										// saveToFile appends "/" itself. "out/" becomes "out".
										if(outDirOLD.endsWith("/") || outDirOLD.endsWith("\\"))
										 outDirOLD = outDirOLD.substring(0,outDirOLD.length()-1);
										Constants.CREATE_OLD_DEF_ORIGINAL = true;										
										System.out.println("old file(s) in "+outDirOLD);
										i=i+2;
									}
									else 
									{
										usage();
										System.exit(1);
									}
								}
								else if(arguments[i].length()>2)
								{
									
									// "-O1" and "-O2" set the data and def folders. Any other
									// third character is rejected.
									if(arguments[i].charAt(2)=='1')
									{
										if(arguments[i+1].charAt(0) != '-')
										{
											outDir1 = arguments[i+1].substring(0,arguments[i+1].length());
											if(outDir1.endsWith("/") || outDir1.endsWith("\\"))
												outDir1 = outDir1.substring(0,outDir1.length()-1);
											System.out.println("dta file(s) in "+outDir1);
											i++;
										}
										else
										{
											usage();
											System.exit(1);
										}
									}
									else if(arguments[i].charAt(2)=='2')
									{
										if(arguments[i+1].charAt(0) != '-')
										{
											outDir2 = arguments[i+1].substring(0,arguments[i+1].length());
											if(outDir2.endsWith("/") || outDir2.endsWith("\\"))
												outDir2 = outDir2.substring(0,outDir2.length()-1);
											System.out.println("def file(s) in "+outDir2);
											i++;
										}
										else
										{
											usage();
											System.exit(1);
										}
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								else if(arguments[i+1].charAt(0) != '-')
								{
									outDir = arguments[i+1].substring(0,arguments[i+1].length());
									i++;
								}
								else
								{
									usage();
									System.exit(1);
								}
								
								break;
							// Any option starting with P enables pooling, and it takes no value.
							case 'P':

								Constants.POOLING = true;
								System.out.println("Generates use of MvxPool");
								break;
							case 'R':

								// -RR and -RK turn their feature on for any value except OFF. The
								// next argument is consumed even for other "-R..." options.
								if(arguments[i].equals("-RR")) {
										if(arguments[i+1].equals("OFF")){
											Constants.generateRR = false;
										}
										else {
											Constants.generateRR = true;
										}
								} 
								if(arguments[i].equals("-RK")) {
									if(arguments[i+1].equals("OFF")){
										Constants.reuseKeys = false;
									}
									else {
										Constants.reuseKeys = true;
									}
								}
								i++;
								break;
							case 'S':
								if(arguments[i].equals("-SENDTO_GENERATE"))
								{
									SENDTO_GENERATE = true;
									System.out.println(arguments[arguments.length-1]);
									// Both values are cut from the last argument at fixed offsets.
									// outDir drops its final 17 characters, and the table name is
									// the six characters before ".java". For a
									// 40-character argument, outDir is characters 0 to 22 and the
									// name is characters 29 to 34.
									outDir = arguments[arguments.length-1].substring(0,arguments[arguments.length-1].length()-17);
									metaTableNamePF = arguments[arguments.length-1].substring(arguments[arguments.length-1].length()-11,arguments[arguments.length-1].length()-5);
									System.out.println("dta and def file(s) in "+outDir+"\\def and "+outDir+"\\dta");
									System.out.println(metaTableNamePF);
									i++;
								}
								else if(arguments[i+1] != null && arguments[i+1].charAt(0) != '-')
								{
									StringBuffer id_temp = new StringBuffer();
									StringTokenizer ts = new StringTokenizer(arguments[i+1],"'"); 
									while (ts.hasMoreElements())
										id_temp.append(ts.nextToken());
									
									chosenTables.setSyid(id_temp.toString().toUpperCase());
									i++;
									System.out.println( "syid = " + chosenTables.getSyid());
								}
								else
								{
									usage();
									System.exit(1);
								}
								break;
								
							case 'T':
								Constants.TESTMODE = true;
								System.out.println("generating in test mode");
								break;
							case 'U':
								// Any other option starting with U is accepted and does nothing.
								if(arguments[i].equals("-USER"))
								{
									StringBuffer user_temp = new StringBuffer();
									StringTokenizer ts = new StringTokenizer(arguments[i+1],"'"); 
									while (ts.hasMoreElements())
									  user_temp.append(ts.nextToken());
									Constants.user = user_temp.toString();
									Constants.userIDS = user_temp.toString();
								
									{
										StringBuffer pwd_temp = new StringBuffer();
										StringTokenizer ts2 = new StringTokenizer(arguments[i+2],"'"); 
										while (ts2.hasMoreElements())
										  pwd_temp.append(ts2.nextToken());
										Constants.password= pwd_temp.toString();
										Constants.passwordIDS= pwd_temp.toString();
									}								
									i=i+2;
								}
								break;

							// if version number
							case 'V':
								
								// -VERSION prefixes its value and "_" to Constants.versionString.
								// Plain "-V" sets the table version and Constants.versionNumber.
								if(arguments[i].equals("-VERSION")) {
									Constants.versionString = arguments[i+1] + "_" + Constants.versionString;
									i++;
								}else if(arguments[i+1].charAt(0) != '-')
								{
									chosenTables.setVers(arguments[i+1].substring(0,arguments[i+1].length()).toUpperCase());
									Constants.versionNumber = chosenTables.getVers();
									System.out.println( "vers = " + chosenTables.getVers());									
									i++;
								}
								else
								{
									usage();
									System.exit(1);
								}
								break;
							case 'W':
								Constants.PrintOnScreen = true;
								break;
							case 'X':
								// The argument after any option starting with X is always skipped,
								// whether or not it is -XML.
								if(arguments[i].equals("-XML"))
								{
									Constants.xml = true;
								}
								i++;
								break;
							default:
								System.out.println("default");
								usage();
								System.exit(1);
								break;
						}
					}
					else
					{
						// Whichever non-option argument triggers this branch, the database is
						// always taken from the second-to-last argument and the selector from the
						// last. Advancing i past both normally ends the loop.
						if(arguments[arguments.length-2].charAt(0) != '-')
						{
							database = arguments[arguments.length-2].toUpperCase();
							i++;
							if(arguments[arguments.length-1].charAt(0) != '-' && !SENDTO_GENERATE) 
							{
								// A range "D--H" becomes the text "D%' " followed by " OR
								// TFDACP.APFILE Like 'E%' ", then the same for 'F' and 'G', and
								// finally " OR TFDACP.APFILE Like 'H". That text is a fragment
								// meant to sit inside a Like condition.
								if(arguments[arguments.length-1].length()>3){
									if(arguments[arguments.length-1].charAt(1)=='-' && arguments[arguments.length-1].charAt(2)=='-'){
										StringBuffer temp = new StringBuffer(arguments[arguments.length-1].charAt(0)+"%' ");
										for(int j=arguments[arguments.length-1].charAt(0)+1;j<arguments[arguments.length-1].charAt(3);j++)
											temp.append(" OR TFDACP.APFILE Like '"+	(char) j + "%' ");
										temp.append(" OR TFDACP.APFILE Like '"+arguments[arguments.length-1].charAt(3));
										
										metaTableNamePF=temp.toString();
									}
									else
										metaTableNamePF = arguments[arguments.length-1].toUpperCase();
								}
								else
									metaTableNamePF = arguments[arguments.length-1].toUpperCase();
								if (Constants.PrintOnScreen){
									System.out.println("Generate file(s) starting with " + metaTableNamePF);
								}
								i++;
							}
							else 
							{
								if (!SENDTO_GENERATE)
								{
									usage();
									System.exit(1);
								}
							}
							// "$" is accepted as an alias for the "%" wildcard, which selects all
							// files.
							if (metaTableNamePF.equals("$"))
								metaTableNamePF = "%";
							
							/*
							 * set to correct length (a range keeps its Like text)
							 */
							if (metaTableNamePF.length() > 6 && metaTableNamePF.indexOf(" OR ") < 0)
							{
								if (metaTableNamePF.charAt(6) != 'J' || 
										(metaTableNamePF.length() < 8 || metaTableNamePF.charAt(7) < 'A' || metaTableNamePF.charAt(7) > 'Z')) 
									metaTableNamePF = metaTableNamePF.substring(0,6);				
							}
							System.out.println("->"+metaTableNamePF);
						}
						else
						{
							usage();
							System.exit(1);
						}
					}
				}
				
				// A command line made only of options never reaches the positional branch, so the
				// database stays empty and the run stops here.
				if(database.equals(""))
				{
					usage();
					System.exit(1);
				}
			
			}
			else
			{
				usage();
				System.exit(1);
			}
		if( outDir == null ){
			outDir = new String("");
		}
				
				if (Constants.PrintOnScreen){
					
				}
				
				return true;	
	}
	
	/**
	 * Runs the whole generation. The exit status is the number of tables that failed, or 1 when
	 * nothing was generated.
	 */
	public static void main(String[] args) {
		boolean initError = true;
		int printCounter = 0;
		int errorGenerate = 0;
		Vector errorFiles = new Vector();
		Hashtable htCheck = new Hashtable();
		String createdClass = null;
		System.out.println("Version: " + Constants.version);
		
		GenMDB thisClass = new GenMDB();

		if (args !=null && args.length>0)
		{
			// The "devtest" check runs before any option is parsed, runs the test query and exits
			// with status 0.
			if (args[0].equals("devtest"))
			{	
				MetaDataIDS.runQuery();
				System.exit(0);
			}
		}
		// The logger and the table selection must exist before handleArgs, because option parsing
		// writes into chosenTables.
		thisClass.logg = new MDBLogg("C:\\temp");
		thisClass.chosenTables = new Tables();
		
		thisClass.handleArgs(args);
		// The view text comes from the last argument. It is written through saveToFile's
		// "createview" route, and main returns without opening the table loop or closing the log
		// files.
		if(CreateView){
			thisClass.thisMeta = new MetaDataIDS(thisClass.logg,thisClass.database,thisClass.chosenTables,IDS);
			thisClass.saveToFile(thisClass.thisMeta.CreateView(args[args.length-1].toUpperCase()),thisClass.thisMeta , "createview",false);
			System.out.println("createview saved in c:"+File.separator+"temp"+File.separator+"createview.txt");
			return;
		}
		
		// Table selection must happen before the metadata reader is built, because the reader
		// receives chosenTables.
		thisClass.chosenTables.setTables(thisClass.database,thisClass.metaTableNamePF,thisClass.logg, IDS);
		
		if(Constants.xml)
			thisClass.thisMeta = new MetaDataXML(thisClass.logg,thisClass.database,thisClass.chosenTables,IDS);
		else
			thisClass.thisMeta = new MetaDataIDS(thisClass.logg,thisClass.database,thisClass.chosenTables,IDS);
			
		// make directory for ouput
		thisClass.makeDirectories();
		// set logger to format
		Format.setLogg(thisClass.logg);	
		// check version of metadata
		if (!Constants.getVersion().equals(Format.getVersion()) || !Constants.getVersion().equals(thisClass.thisMeta.getVersion())) {
			System.out.println("Version error!");
			System.out.println("version:"+Constants.version);
			System.out.println("Format version:12.4.2");
			System.out.println("MetaData version:"+thisClass.thisMeta.getVersion());
			System.exit(1);
		}
				
		initError = false;
		Constants.ERROR = false;
		
		while (thisClass.chosenTables.next()) {
			// Restores the old-def switch for every table, so a change made while one table is
			// generated does not carry over to the next.
			Constants.CREATE_OLD_DEF = Constants.CREATE_OLD_DEF_ORIGINAL;
			// A Constants.ERROR already set when a table is reached marks that table failed
			// without generating it. It counts toward errorGenerate but not printCounter.
			if (Constants.ERROR) 
			{
				//create error file
				thisClass.loggMetaData(thisClass.thisMeta);
		
				errorFiles.addElement(thisClass.chosenTables.getCurrPFName());
				errorGenerate++;
								
				if(thisClass.outDir == null)
					thisClass.outDir = thisClass.outDir2;
				thisClass.logg.writeErrorToFile(thisClass.chosenTables.getCurrPFName(),thisClass.outDir);
				
				thisClass.logg.Eprintln("The interface '" + thisClass.chosenTables.getCurrPFName() + "' has not been generated");				
				System.out.println("The interface '" + thisClass.chosenTables.getCurrPFName() + "' has not been generated");				
				Constants.ERROR=false;
			}
			else
			{
				ERROR=false;
				Constants.ERROR = false;
				// Per-table reset of Format's variable numbering and of the high-performance and
				// pooling flags, which are copied into their temp_ fields.
				Format.clearVarNrs();
				Constants.temp_HighPreformance = Constants.HighPreformance;
				Constants.temp_POOLING = Constants.POOLING;
				
				
				System.out.print(thisClass.chosenTables.getCurrPFName());
				
				printCounter++;
				createdClass = null;
				try {
					if (Constants.PrintOnScreen) {
			 			System.out.println("%%Building interface for:"+thisClass.chosenTables.getCurrPFName());
					}
					Format.setCurrPFName(thisClass.chosenTables.getCurrPFName(),thisClass.chosenTables.getTableSpace(),thisClass.chosenTables.getTableProcFree(),thisClass.chosenTables.getIndexProcFree(),thisClass.chosenTables.getTableDefaultSchema());
					
					// For an LF-not-PF table, the related files are reloaded and ERROR stays
					// false. Other tables take ERROR from reloadMeta.
					if(thisClass.chosenTables.isLfNPf())
						thisClass.thisMeta.reloadMPDMOPMeta(thisClass.chosenTables,thisClass.database,thisClass.chosenTables.getCurrRelatedFiles());
								
					else
						ERROR = thisClass.thisMeta.reloadMeta(thisClass.chosenTables);
					
					Interface thisInterface = new Interface(thisClass.logg);
					
					// Both templates receive a version header before buildClass fills the rest.
					// Under -DEF or -DTA, only one file is written, and with both flags set,
					// neither is.
					if (!ERROR) 
					{
						thisInterface.setDef("%VR","/*" +
							"\nDB-generator version: "+Constants.version+
							"\n*/\n");
						thisInterface.setData("%VR","/*" +
							"\nDB-generator version: "+Constants.version+ "\n*/\n");
		
						thisClass.buildClass(thisClass.thisMeta, thisInterface);
						
						if(!onlyDef)
							thisClass.saveToFile(thisInterface.getReadyData(), thisClass.thisMeta,"", false);
						if(!onlyDta) 
							thisClass.saveToFile(thisInterface.getReadyDef(), thisClass.thisMeta,"d", false);
						
						if (Constants.CREATE_OLD_DEF) 
						{
							// The first old-def write fixes outDirOLD to outDir, and every later
							// table reuses that folder.
							if (thisClass.outDirOLD.equals("")) 
							{
								thisClass.outDirOLD = thisClass.outDir;
							}
							thisClass.saveToFile(thisInterface.getOldReadyDef(), thisClass.thisMeta,"d", true);
						}
					}
					
					if (Constants.PrintOnScreen) 
					{
						System.out.println("%%Interface for:" +
								thisClass.chosenTables.getCurrPFName() + " is Ready");
					}
				} 
				catch(Exception e) 
				{
					ERROR=true;
					System.out.println("Error:"+e+"\nwhen trying to generate "+thisClass.chosenTables.getCurrPFName());
					thisClass.logg.loggError("Undifined error:"+e+" when trying to generate "+thisClass.chosenTables.getCurrPFName());
					e.printStackTrace();
					System.out.println();
				}
				
				// ERROR means the files were not written. Constants.ERROR alone means they were
				// written but errors were logged. Both cases dump the metadata and count one
				// failure.
				if (ERROR || Constants.ERROR)
				{
					thisClass.loggMetaData(thisClass.thisMeta);
					errorFiles.addElement(thisClass.chosenTables.getCurrPFName());
					errorGenerate++;
						
					if(thisClass.outDir == null)
						thisClass.outDir = thisClass.outDir2;
						
					thisClass.logg.writeErrorToFile(thisClass.chosenTables.getCurrPFName(),thisClass.outDir);
					if(ERROR)
					{
						thisClass.logg.Eprintln("The interface has not been generated");
						System.out.print("\n	The interface has not been generated");
					}
					else
					{
						System.out.println("\n	The interface has been generated with errors.");
						System.out.println(thisClass.logg.error);
					}
					
				}
				System.out.println(" ... ready.");
				// The logger's error state is reset after each table, whether it succeeded or
				// failed.
				thisClass.logg.writeError(false);
				Constants.ERROR = false;
			}
		}
		//close all open files
		thisClass.logg.closeAllFiles();
		// A Constants.ERROR raised by the final next() call is charged to the last table name
		// still held.
		if(Constants.ERROR){
					errorFiles.addElement(thisClass.chosenTables.getCurrPFName());
					errorGenerate++;
						
					if(thisClass.outDir == null)
						thisClass.outDir = thisClass.outDir2;
						
					thisClass.logg.writeErrorToFile(thisClass.chosenTables.getCurrPFName(),thisClass.outDir);
				
					thisClass.logg.Eprintln("The interface has not been generated");
					System.out.println("\n	The interface has not been generated");
					
				}
				
		
		
		// When no table reached generation, the status is forced to 1. For example, three tables
		// rejected at the top of the loop give errorGenerate 3, which becomes 1 here.
		if (printCounter == 0) {
			System.out.print("nothing generated! ");
			if (!Constants.ERROR)
				System.out.println("(no metadata exist for file '" + thisClass.metaTableNamePF + "')" );
			else
				System.out.println();
			errorGenerate=1;
		}
		
		System.out.println("errors: "+errorGenerate);
		
		// The failure count becomes the process exit status, so 0 means every selected table was
		// generated without errors.
		System.exit(errorGenerate);
	}
}
