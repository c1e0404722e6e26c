package tools.generator.prt;

import java.util.Vector;

public class Format {

    public static MPRTLogg logg;
    public static String currPFName;
    // Special types of variables.
    final static char NOTYPE='N', INTEGER='I', LONG='L', DOUBLE='D', CHAR='C', STRING='S';

    /**
     * Copied once at class load. Only getSortOrder reads this copy; the declaration methods read
     * Constants directly.
     */
    private static boolean PRINT_ON_SCREEN = Constants.PRINT_ON_SCREEN;

    public Format(){
    }

    /**
     * logg must be set before any method that can log: getSortOrder on empty input, nrInPrtFiles,
     * hasDirectAccess and getFormatSuffix.
     */
    public static void setLogg(MPRTLogg inLogg){
    	logg = inLogg;
    }
    public static void setCurrPFName(String CPFN){
    	currPFName = CPFN;
    }
    public static String getSortOrder(String order){
		String sortOrder;
		// Only a leading 'D' gives descending. "ASC " is padded to the width of "DESC". A null
		// order throws NullPointerException.
		if(order.length() >0){
			switch(order.charAt(0)){
				case 'A':
					sortOrder="ASC ";
					break;
				case 'D':
					sortOrder="DESC";
					break;
				default:
					sortOrder="ASC ";
			}
		}
		else
		{
			logg.Wprintln("WARNING: No sort order defined in "+currPFName+". ASCENDING arbitary assigned to "+ currPFName);
			if( PRINT_ON_SCREEN)
				System.out.println("WARNING: No sort order defined in "+currPFName+". ASCENDING arbitary assigned to "+ currPFName);
			sortOrder = "ASC ";
		}
		return sortOrder;
	}

    public static String getCurrentName(){
    	// currPFName must be set and at least six characters long, or this throws.
    	return currPFName.substring(0,6);
    }

    /**
	 * Get procedure 00, the class name
     * @return String
     * @param meta A MetaData object
     */
	public static String getProc00(MetaData meta) {
    	// The class name is the first six characters of row 0, column 0 plus "OUT": "ABCDEFGH"
    	// gives "ABCDEFOUT".
    	return meta.getMPF(0,0).substring(0,6)+"OUT";
	}

	/**
	 * Get procedure 10, Basic start up info
     * @return String
     * @param meta  A MetaData object
     */
	public static String getProc10(MetaData meta) {
		StringBuffer proc10 = new StringBuffer("package mvx.out.obj;\n\n");
    	proc10.append("import mvx.out.common.GenericOUT;\n");
    	proc10.append("import mvx.util.MvxString;\n");
    	proc10.append("import mvx.app.common.Print;\n");
    	proc10.append("import mvx.db.dta.*;\n\n");
    	// The KQLOG import must follow the same TESTMODE flag as the KQLOG calls emitted in
    	// getProc80, getProc110 and getProc120, or the generated class will not compile.
    	if(Constants.TESTMODE)
    		proc10.append("import mvx.util.KQLOG;\n\n");
    	proc10.append("public class ");
    	proc10.append(getProc00(meta));
    	proc10.append(" extends GenericOUT {\n\n");
    	return proc10.toString();
	}

	/**
	 * Get procedure 20, Private variables, MDB
     * @return String
     * @param meta  A MetaData object
     */
	public static String getProc20(MetaData meta) {
    	StringBuffer proc20 = new StringBuffer();
    	proc20.append("\t//private variables\n");
    	proc20.append(getDBdeclare(meta));
        proc20.append("\n");
        return proc20.toString();
	}

	/**
	 * Get procedure 30, Public integer fields
     * @return String
     * @param thisMeta A MetaData object
     */
	public static String getProc30(MetaData thisMeta) {

		// Fixed size: a table with more than 2000 rows throws ArrayIndexOutOfBoundsException.
		String[] definedUsedVars = new String[2000];
		int count = 0;
		String[] usedVars = new String[2000];
		boolean varFound = false;

		StringBuffer proc30 = new StringBuffer("\t//Public Variables \n\tpublic int ");
		for (int i = 0; thisMeta.getMPF(i, 0) != null; i++ )
		{
			// A name is emitted only for the first row carrying it in column 17. usedVars holds
			// each earlier row's name at index i, so it always ends with a null for isInArray.
			if(thisMeta.getMPF(i, 16).charAt(0) == INTEGER && defineItHere(thisMeta,i))
			{
				varFound = true;


				if(!isInArray(usedVars, thisMeta.getMPF(i, 17)))
				{
					proc30.append(thisMeta.getMPF(i, 17));
					proc30.append(',');
					definedUsedVars[count++]=thisMeta.getMPF(i, 17);
				}
				else
				{
					// A repeated name is reported only if no earlier row with it was declared here
					// or had another type.
					if(Constants.PRINT_ON_SCREEN && !isInArray(definedUsedVars, thisMeta.getMPF(i, 17)))
						System.out.println(thisMeta.getMPF(i,1)+" is already used as a direct access variable.");
				}
			}
			else if(thisMeta.getMPF(i, 16).charAt(0) != INTEGER)
				definedUsedVars[count++] = thisMeta.getMPF(i, 17);

        	usedVars[i] = thisMeta.getMPF(i, 17);
		}
		if( !varFound)
			return("");
    	// Drops the trailing comma: rows A and B give "\tpublic int A,B;\n". When no row is
    	// declared, "" is returned so no empty declaration is emitted.
    	proc30.setLength(proc30.length() - 1);	//remove the last comma
    	return(proc30.append(";\n").toString());
	}

	/**
	 * Get procedure 40, Public Doubles
     * @return String
     * @param thisMeta A MetaData object
     */
	public static String getProc40(MetaData thisMeta) {

		String[] definedUsedVars = new String[2000];
		int count = 0;
		String[] usedVars = new String[2000];
		boolean varFound = false;

    	StringBuffer proc40 = new StringBuffer("\tpublic double ");

		// Same rules as getProc30, for DOUBLE rows.
		for (int i = 0; thisMeta.getMPF(i, 0) != null; i++)
		{
			if(thisMeta.getMPF(i, 16).charAt(0) == DOUBLE && defineItHere(thisMeta,i))
			{
				varFound = true;


				if(!isInArray(usedVars, thisMeta.getMPF(i, 17)))
				{
					proc40.append(thisMeta.getMPF(i, 17));
					proc40.append(',');
					definedUsedVars[count++]=thisMeta.getMPF(i, 17);
				}
				else
				{
					if(Constants.PRINT_ON_SCREEN && !isInArray(definedUsedVars, thisMeta.getMPF(i, 17)))
					System.out.println(thisMeta.getMPF(i,1)+" is already used as a direct access variable.");
				}
			}
			else if(thisMeta.getMPF(i, 16).charAt(0) != DOUBLE)
				definedUsedVars[count++] = thisMeta.getMPF(i, 17);

        	usedVars[i] = thisMeta.getMPF(i, 17);
		}
		if( !varFound)
			return("");
    	proc40.setLength(proc40.length() - 1);	//remove the last comma
    	return(proc40.append(";\n").toString());
	}

	/**
	 * Get procedure 50, Public longs
     * @return String
     * @param thisMeta A MetaData object
     */
	public static String getProc50(MetaData thisMeta) {

		String[] usedVars = new String[2000];
		String[] definedUsedVars = new String[2000];
		int count = 0;
		boolean varFound = false;

    	StringBuffer proc50 = new StringBuffer("\tpublic long ");

		// Same rules as getProc30, for LONG rows.
		for (int i = 0; thisMeta.getMPF(i, 0) != null; i++)
		{
			if(thisMeta.getMPF(i, 16).charAt(0) == LONG && defineItHere(thisMeta, i))
			{
				varFound = true;


				if(!isInArray(usedVars, thisMeta.getMPF(i, 17)))
				{
					proc50.append(thisMeta.getMPF(i, 17));
					proc50.append(',');
					definedUsedVars[count++]=thisMeta.getMPF(i, 17);
				}
				else
				{
					if(Constants.PRINT_ON_SCREEN && !isInArray(definedUsedVars, thisMeta.getMPF(i, 17)))
					System.out.println(thisMeta.getMPF(i,1)+" is already used as a direct access variable.");
				}
			}
			else if(thisMeta.getMPF(i, 16).charAt(0) != LONG)
				definedUsedVars[count++] = thisMeta.getMPF(i, 17);

        	usedVars[i] = thisMeta.getMPF(i, 17);
		}
		if( !varFound)
			return("");
    	proc50.setLength(proc50.length() - 1);	//remove the last comma
    	return(proc50.append(";\n").toString());
	}

	/**
	 * Get procedure 60, Public characters
     * @return String
     * @param thisMeta A MetaData object
     */
	public static String getProc60(MetaData thisMeta) {

		String[] definedUsedVars = new String[2000];
		int count = 0;
		String[] usedVars = new String[2000];
		boolean varFound = false;

    	StringBuffer proc60 = new StringBuffer("\tpublic char ");

		for (int i = 0; thisMeta.getMPF(i, 0) != null; i++)
		{
			if(thisMeta.getMPF(i, 16).charAt(0) == CHAR && defineItHere(thisMeta,i))
			{
				varFound = true;


				if(!isInArray(usedVars, thisMeta.getMPF(i, 17)))
				{
					proc60.append(thisMeta.getMPF(i, 17));
					// Each char starts as a space, the same value clear() resets it to. Stripping
					// the final comma leaves "=' '".
					proc60.append("=' ',");
					definedUsedVars[count++]=thisMeta.getMPF(i, 17);
				}
				else
				{
					if(Constants.PRINT_ON_SCREEN && !isInArray(definedUsedVars, thisMeta.getMPF(i, 17)))
					System.out.println(thisMeta.getMPF(i,1)+" is already used as a direct access variable.");
				}
			}
			else if(thisMeta.getMPF(i, 16).charAt(0) != CHAR)
				definedUsedVars[count++] = thisMeta.getMPF(i, 17);

        	usedVars[i] = thisMeta.getMPF(i, 17);
		}
		if( !varFound)
			return("");
    	proc60.setLength(proc60.length() - 1);	//remove the last comma
    	return(proc60.append(";\n").toString());
	}

	/**
	 * Get procedure 70, Public Strings
     * @return String
     * @param thisMeta A MetaData object
     */
	public static String getProc70(MetaData thisMeta) {

		String[] usedVars = new String[2000];
		String[] definedUsedVars = new String[2000];
		int count = 0, counter = 0;
		boolean varFound = false;

    	StringBuffer proc70 = new StringBuffer("\tpublic MvxString ");

		for (int i = 0; thisMeta.getMPF(i, 0) != null; i++)
		{
			if(thisMeta.getMPF(i, 16).charAt(0) == STRING && defineItHere(thisMeta,i))
			{
				varFound = true;


				if(!isInArray(usedVars, thisMeta.getMPF(i, 17)))
				{
					// Every 40 strings the statement is closed and a new declaration started: 85
					// strings give three declarations of 40, 40 and 5.
					if(( counter % 40) == 0 && counter != 0){  // It's too long!
						proc70.setLength(proc70.length() - 1);	//remove the last comma
						proc70.append(";\n\tpublic MvxString ");
					}

					proc70.append(thisMeta.getMPF(i, 17));
					proc70.append(" = new MvxString(");
					proc70.append(thisMeta.getMPF(i, 9));
					proc70.append("),");
					definedUsedVars[count++]=thisMeta.getMPF(i, 17);
					counter++; //count the declared strings
				}
				else
				{
					if(Constants.PRINT_ON_SCREEN && !isInArray(definedUsedVars, thisMeta.getMPF(i, 17)))
					System.out.println(thisMeta.getMPF(i,1)+" is already used as a direct access variable.");
				}
			}
			else if(thisMeta.getMPF(i, 16).charAt(0) != STRING)
				definedUsedVars[count++] = thisMeta.getMPF(i, 17);

        	usedVars[i] = thisMeta.getMPF(i, 17);
        	// Keeps the slot after the last name null so isInArray stops there.
        	usedVars[i+1] = null;
		}
		if( !varFound)
			return("");
    	proc70.setLength(proc70.length() - 1);	//remove the last comma
    	return(proc70.append(";\n").toString());
	}

    /**
     * Get procedure 80, Constructors
     * @param meta A MetaData object
     */
    public static String getProc80(MetaData meta){
    	StringBuffer proc80 = new StringBuffer();

        proc80.append("\n\tpublic " + getProc00( meta) + "(Print caller) {\n");
        proc80.append("\t\tthis(caller, false);\n");

        proc80.append("\t}\n\n");
        proc80.append("\t//Working constructor\n\tpublic " + getProc00( meta) + "(Print caller, boolean explicitOpen) {\n");
        // "PF" follows the first six characters of currPFName.
        proc80.append("\t\tinit( caller, \""+getCurrentName()+"PF\", explicitOpen);\n");
        if(Constants.TESTMODE){
	        proc80.append("\t\tif(explicitOpen)\n");
	        proc80.append("\t\t\tKQLOG.D(\"***OUT: " + getProc00( meta) +" is created for explicit open (several printer files exists), only the PF file is opened.\");\n");
	        proc80.append("\t\telse\n");
	        proc80.append("\t\t\tKQLOG.D(\"***OUT: " + getProc00( meta) +" is created for non explicit open (only PF file exists)\");\n");
        }
        proc80.append("\n\t}\n\n");
        proc80.append("\tprivate boolean initmdb=false;\n\n");
        proc80.append("\tpublic void initMDB_dir() {\n\t\tinitmdb=true;\n");

        proc80.append(getDBinstance( meta) + "\n");
        proc80.append("\n\t}\n\n");
        return proc80.toString();
    }

	public static String getProc85(MetaData meta){
	   	return "";
    }

    /**
	 * Get procedure 90, Open file
     * @param meta  A MetaData object
     */
	public static String getProc90(MetaData meta) {
		// Open File -- one with prtFileName as argument, one without
		String[] prtFiles = getPrtFiles(meta);

    	StringBuffer proc90 = new StringBuffer();
    	proc90.append("\n\tpublic void OPEN(String prtFile, MvxString BJNO){\n");
    	proc90.append("\t\tint no = 0;\n");

    	// Index i follows getPrtFiles order, the same order that numbers streamFile in WRITE. An
    	// unmatched name leaves no at 0.
    	for (int i = 0; i < prtFiles.length; i++){
        	if( i != 0)
        		proc90.append("\t\telse ");
        	else
        		proc90.append("\t\t");
        	proc90.append("if( prtFile.equals( \""+prtFiles[i]+"\")){\n");
        	proc90.append("\t\t\tno = "+i+";\n\t\t}\n");
        }
	    // The file is opened under the job number prefixed to its name.
	    proc90.append("\t\tsuper.OPEN(BJNO + prtFile, no);\n\t}\n");

	    proc90.append("\n\tpublic void OPEN(String prtFile){\n\t\tOPEN(prtFile, PB.getBatchBJNO());\n\t}\n");
	    return proc90.toString();
	}

	public static String getProc100(MetaData meta){
	   	String[] prtFiles = getPrtFiles(meta);

    	StringBuffer proc100 = new StringBuffer();
    	proc100.append("\n\tpublic void CLOSE(String prtFile){\n");
    	proc100.append("\t\tint no = 0;\n");

    	for (int i = 0; i < prtFiles.length; i++){
        	if( i != 0)
        		proc100.append("\t\telse ");
        	else
        		proc100.append("\t\t");
        	proc100.append("if( prtFile.equals( \""+prtFiles[i]+"\")){\n");
        	proc100.append("\t\t\tno = "+i+";\n\t\t}\n");
        }
	    // Uses the batch job number, as OPEN(String) does.
	    proc100.append("\t\tsuper.CLOSE(PB.getBatchBJNO() + prtFile, no);\n\t}\n");
	    return proc100.toString();
	}

	/**
	 * Get procedure 110, WRITE format
     * @param meta  A MetaData object
     */
	public static String getProc110(MetaData meta) {
		int[] fileNr;
		String[] prtFile = getPrtFiles(meta);

		String[] frmt = getFormat(meta);
		getFormatSuffix(meta);

    	StringBuffer proc110 = new StringBuffer();

    	proc110.append("\n\t// Write blank line\n\tpublic void WRITE() {\n\t\tnewLine();\n\t}\n\n");
    	proc110.append("\tpublic void WRITE(String format) {\n");

    	for( int i=0; frmt[i] != null; i++){
    		if( i > 0)
    			proc110.append("\t\telse ");
    		else
    			proc110.append("\n\t\t");
    		proc110.append("if( format.equals( \"" + frmt[i] + "\")) {\n");
    		fileNr = getPrtFilesNr(meta, frmt[i]);
    		for (int count=0; count<fileNr.length; count++){
    			// Every print file holding the format gets its own guarded call. The method name
    			// is the file's last two characters plus the format, and must match what
    			// getProc120 generates.
    			proc110.append("\t\t\tif( streamFile["+fileNr[count]+"] != null){\n");
    			proc110.append("\t\t\t\tstream = streamFile["+fileNr[count]+"];\n");
				proc110.append("\t\t\t\twrite" + prtFile[fileNr[count]].substring(prtFile[fileNr[count]].length()-2) + frmt[i]+ "();\n");
				proc110.append("\t\t\t}\n");
				if(Constants.TESTMODE)
					proc110.append("\t\t\telse\n\t\t\t\tKQLOG.D(\"***OUT: streamFile["+fileNr[count]+"] = null, (write" + prtFile[fileNr[count]].substring(prtFile[fileNr[count]].length()-2) + frmt[i]+") \");\n");
			}
			proc110.append("\t\t}\n");
		}
		proc110.append("\t}\n");
    	return proc110.toString();
	}

	/**
	 * Get procedure 120, Format generator!
     * @param meta  A MetaData object
     */
	public static String getProc120(MetaData meta) {
		int[] fileNr;
		String[] prtFile = getPrtFiles(meta);

		String[] frmt = getFormat(meta);
		getFormatSuffix(meta);

    	StringBuffer proc120 = new StringBuffer();

    	for( int i=0; frmt[i] != null; i++){
    		fileNr = getPrtFilesNr(meta, frmt[i]);
    		for (int count=0; count<fileNr.length; count++){
    			// Names here must stay identical to the calls built in getProc110.
    			proc120.append("\n\tpublic void write" + prtFile[fileNr[count]].substring(prtFile[fileNr[count]].length()-2) + frmt[i]+ "() {\n");
    			if(Constants.TESTMODE)
            	   proc120.append("\t\tKQLOG.D(\"***OUT: "+ prtFile[fileNr[count]].substring(prtFile[fileNr[count]].length()-2) + frmt[i] +"\");\n\n");
    			if(meta.isNewEvent(frmt[i])){
    				proc120.append("\t\tnewEvent(\""+frmt[i]+"\");\n");
    			}
    			else
    				proc120.append("\t\tnewLine(\""+frmt[i]+"\");   //Start with empty line\n");
    			proc120.append(getWriteField( meta, frmt[i], prtFile[fileNr[count]]));
    			//now continue with next format
    			proc120.append("\t}\n");
    		}
    	}
    	return proc120.toString();
	}

	/**
	 * Get procedure 130, Clear variables method
     * @param thisMeta  A MetaData object
     */
	public static String getProc130(MetaData thisMeta) {
		StringBuffer proc130 = new StringBuffer();

		String[] usedVars = new String[2000];

		proc130.append("\n\tpublic void clear()\n\t{\n\t\t");
		proc130.append("\n\t\tsuper.closeAll();");
		// Resetting initmdb makes the next write fetch the MDB handles again.
		proc130.append("\n\t\tinitmdb=false;\n\t\t");

		for (int row = 0; thisMeta.getMPF(row, 0) != null; row++)
		{
			// Each name is reset once, by its first row, and only if declared in this class. The
			// values match the declarations' initial values.
			if(!isInArray(usedVars, thisMeta.getMPF(row, 17)) && defineItHere(thisMeta,row))
			{
				switch(thisMeta.getMPF(row, 16).charAt(0))
				{
					case STRING:
						proc130.append(thisMeta.getMPF(row, 17));
						proc130.append(".clear();\n\t\t");
						break;
					case INTEGER:
					case DOUBLE:
					case LONG:
						proc130.append(thisMeta.getMPF(row, 17));
						proc130.append("=0;\n\t\t");
						break;
					case CHAR:
						proc130.append(thisMeta.getMPF(row, 17));
						proc130.append("=' ';\n\t\t");
						break;
					default:
				}
			}
        	usedVars[row] = thisMeta.getMPF(row, 17);
		}
        proc130.append("\n\t}\n\n");
    	return proc130.toString();
	}

	
	/**
	 * Get procedure 140, Override toString()
     * @param thisMeta  A MetaData object
     */
	public static String getProc140(MetaData thisMeta) {
		return "\n\n\tpublic String toString(){\n\t\treturn getClass().getName();\n\t}\n\n\n";
	}


	/*      **************************************************
	 ****     *                                          *
	 *        **          S u b	m e t h o d s		   **
	 ****     *                                          *
	 *        **************************************************
	 */



	/**
	 * Get all the printerfiles in a MetaData object
     * @return String[]
     * @param meta  A MetaData object
     */
	private static String[] getPrtFiles(MetaData meta) {

		Vector temp = new Vector();
		int row = 0;

		// Distinct column 0 values in first-appearance order. This order is the print file number
		// used throughout.
		while( meta.getMPF(row, 0) != null){
			if( !temp.contains(meta.getMPF(row, 0))){
				temp.addElement(meta.getMPF(row, 0));
			}
			row++;
		}

		String[] prtFiles = new String[temp.size()];
		for( int a=0; a<temp.size(); a++){
			prtFiles[a] = (String)temp.elementAt(a);
		}
		return prtFiles;
	}

	/**
	 * Get the position in prtFiles on a specific printerfile
     * @return int
     * @param prt  prtFile
     * @param prFiles String[] prFiles
     */
	private static int nrInPrtFiles(String prt, String[] prFiles) {
		// When nothing matches, this warns and returns 0, the first print file. An empty array
		// throws at prFiles[0].
		for( int i=0; prFiles[i] != null; i++)
			if( prFiles[i].equals(prt))
				return i;
			else if( i >= prFiles.length - 1){
				logg.Wprintln(prt + ": No prtFiles found! (Format.nrInPrtFiles())");
				return 0;
			}
		logg.Eprintln("No prtFiles found! Array contains NULL. (Format.nrInPrtFiles())");
		return 0;
	}

	/**
	 * Get the position(s) in prtFiles for formats
	 * A format exists in several prtFiles, the positions are of prtFiles are to be returned
     * @return int[]
     * @param meta  A MetaData object
     * @param format String
     */
	private static int[] getPrtFilesNr(MetaData meta, String format) {
		int counter = 0;
		String[] prtF = getPrtFiles(meta);
		int[] nrOfPrtFiles = new int[prtF.length];

		// The result lists each print file that holds the format once, in ascending number: files
		// P1, P2 and P3 with the format in P1 and P3 give {0, 2}.
		for( int i=0; i<prtF.length; i++){
			boolean notFound=true;
			for( int row=0; meta.getMPF(row, 0) != null && notFound; row++){
				if( meta.getMPF(row,0).equals(prtF[i]) && meta.getMPF(row, 19).equals(format)){
					nrOfPrtFiles[counter]=nrInPrtFiles(meta.getMPF(row, 0), prtF);
					notFound = false;
					counter++;
				}
			}
		}
		int[] arrayCopy = new int[counter];
		System.arraycopy(nrOfPrtFiles,0,arrayCopy,0,counter);
		return arrayCopy;
	}

	/**
	 * Get Boolean[] indicating wether a variables has a directaccess or not
	 * If the field has a direct access true is added to answer
	 * @return boolean[]
     * @param meta  A MetaData object
     */
	private static boolean[] hasDirectAccess(MetaData meta) {

		// Marks only the first row of each column 1 name. More than 1000 rows throws.
		boolean[] da = new boolean[1000];
		String[] usedVars = new String[1000];

		boolean varFound = false;
		int count = 0;

		for (int row = 0; meta.getMPF(row, 0) != null; row++){ // While not at end

			da[row] = false;
			if( meta.getMPF(row, 6) != null &&
				hasDirectAccess(meta, row)        &&
				!meta.getMPF(row, 1).equals("DSUSS")  &&
				!meta.getMPF(row, 1).equals("PATIM")	&&
				!meta.getMPF(row, 1).equals("PADAT") && !meta.getMPF(row,1).startsWith("ZD")) {
				varFound = true;
				//if the variable isn't used yet mark it, else it is already used as a direct access variable.
				if( !isInArray(usedVars, meta.getMPF(row, 1))){
					usedVars[count++] = meta.getMPF(row, 1);
					da[row] = true;
				}
			}
		}
		return da;
	}

	/**
	 * Check if a variable is to be declared in the generated class
	 *
	 * @param meta, MetaData
	 * @param row, int
	 * @return boolean
	 */
	private static boolean defineItHere(MetaData meta, int row) {

		// Quoted literals and NEWEVENT rows are never declared. Other rows are declared only when
		// not direct access.
		if (meta.getMPF(row, 1) != null &&
			(meta.getMPF(row, 1).startsWith("\"") ||
			 meta.getMPF(row, 1).equals("NEWEVENT"))) {
				return false;
		}
		else {
			return !hasDirectAccess(meta, row);
		}
	}
	
	/**
	 * Checks if variable from meta file is a direct access or not.
	 *
	 * @param meta The meta data.
	 * @param row The current row, to the position. 
	 * @return true if it is a direct access variable.
	 */
	private static boolean hasDirectAccess(MetaData meta, int row){
		
		boolean dirAccess = false;
		
		// DSUSS, PADAT, PATIM and ZD***** are treated as direct access
		if( meta.getMPF(row, 1).equals("DSUSS")  ||
		    meta.getMPF(row, 1).equals("PATIM")  ||
		    meta.getMPF(row, 1).equals("PADAT")  ||
		    meta.getMPF(row, 1).startsWith("ZD")){
		    dirAccess = true;
		}
	   	// PRDEF and *DS are not direct access variables ( __FLD comes as *DS...).
	   	else if( meta.getMPF(row, 5) != null && 
	   		(  meta.getMPF(row, 5).equals("PRDEF")
		    || meta.getMPF(row, 5).endsWith("DS")) ){
	    	dirAccess = false; //StringBuffer
	    }
	   	// Fields referring to REFDAT are not direct access variables
	   	else if( meta.getMPF(row, 15) != null &&
	   			meta.getMPF(row, 15).equals("REFDAT")){
	   			dirAccess = false;
	   	}
	   	else if( meta.getMPF(row, 4) != null &&
	   		meta.getMPF(row, 4).equals("DSTRUC")){
			dirAccess = false;
		}

	   	// if defDB and refDB don't have the same reference they aren't DA
	   	else if( meta.getMPF(row, 14) != null &&
	   		!meta.getMPF(row, 14).equals(meta.getMPF(row, 1))){

	   		dirAccess = false;
	   		logg.Iprintln( currPFName+ ": " +meta.getMPF(row, 1)+" is not direct access variables. (in prt.Format.hasDirectAccess())");
	   	}

	   	// fields from MVXJDTA, MVXJENV or outside a data structure
	   	else if( meta.getMPF(row, 6) != null &&
			  (meta.getMPF(row, 6).equals("MVXJDTA") ||
			   meta.getMPF(row, 6).equals("MVXJENV") ||
			   !meta.getMPF(row, 4).equals("DSTRUC")) ){

			// If the DB-variable starts with a Z  (Z0 - Z9)
			//    it's not a standard DB-variable but a datastructure instead.
			// ZF is MTILLFILM (director,etc) instead...allthough field with "ZF" starts will be used
			// ZT can be an env variable... _USR
			if( meta.getMPF(row, 1).charAt(0) == 'Z'){
				switch(meta.getMPF(row, 1).charAt(1)){
					case 'F':
					case 'T' :
					case '0' :
					case '1' :
					case '2' :
					case '3' :
					case '4' :
					case '5' :
					case '6' :
					case '7' :
					case '8' :
					case '9' :
						dirAccess = false;
						break;
					default :
						dirAccess = true;
						break;
				}
			}
			else
				dirAccess = true;
		}

		// Any row whose column 4 is null or other than "DSTRUC" ends up direct access here,
		// whatever the branches above chose, so only rows inside a DSTRUC can return false.
		if( meta.getMPF(row, 4) == null || !meta.getMPF(row, 4).equals("DSTRUC") )
			dirAccess = true;
		
		return dirAccess;
	}

	/**
	 * Get all the Data Management Data Structures used as variables in the class
     * @return String
     * @param meta  A MetaData object
     */
    public static String getDBdeclare(MetaData meta){
    	StringBuffer getDBD = new StringBuffer();
    	int row=0;

    	String[] temp = getDBdirect(meta);
    	for(int i=0; i<temp.length; i++){
    		// This filter must stay identical to getDBinstance so every declared _dir field gets
    		// assigned.
    		if(!temp[i].endsWith("FRF") && !temp[i].equals("CDSLDA")) // Exclude files (pt00D)
        		getDBD.append("\tprivate "+temp[i]+" "+temp[i]+"_dir;\n");
        }
    	return getDBD.toString();
    }

    /**
     * Initiate all the Data Management Data Structures used as variables in the class
     * @return String
     * @param meta  A MetaData object
     */
    public static String getDBinstance(MetaData meta){
    	StringBuffer getDBD = new StringBuffer();
    	int row=0;

    	String[] temp = getDBdirect(meta);
    	for(int i=0; i<temp.length; i++){
    		// Must match the filter in getDBdeclare.
    		if(!temp[i].endsWith("FRF") && !temp[i].equals("CDSLDA")) // Exclude files (pt00D)
        		getDBD.append("\t\t"+temp[i]+"_dir = ("+temp[i]+")PB.getMDB(\""+temp[i]+"\");\n");
        }
    	return getDBD.toString();
    }

    /**
     * Get all Data Management Data Structures used as variables in a File
     * @return String
     * @param meta  A MetaData object
     */
	public static String[] getDBdirect(MetaData meta){
		Vector addedVars = new Vector();// no standard size

		// Collects each distinct column 4 structure once, in first-appearance order, skipping the
		// PB system fields DSUSS, PATIM, PADAT and ZD*.
		for (int row = 0; meta.getMPF(row, 0) != null; row++)
			if( hasDirectAccess(meta, row)        &&
				!meta.getMPF(row, 1).equals("DSUSS")  &&
				!meta.getMPF(row, 1).equals("PATIM")	&&
				!meta.getMPF(row, 1).equals("PADAT") && !meta.getMPF(row,1).startsWith("ZD") &&
				meta.getMPF(row, 4) != null &&
			   	!addedVars.contains(meta.getMPF(row, 4)))
			   		addedVars.addElement(meta.getMPF(row, 4));

	   	String[] DBdirect = new String[addedVars.size()];
	   	for(int i=0; i<addedVars.size(); i++){
			DBdirect[i] = (String)addedVars.elementAt(i);
		}
		return DBdirect;
	}

 	/**
 	 * Get indicator expression
  	 * @return String
  	 * @param meta  A MetaData object
  	 * @param field String variable to be checked for indicators
  	 * @param format String
  	 * @param prtFile String
  	 */
	public static String getIndicator(MetaData meta, String field, String format, String prtFile){
		StringBuffer getIN = new StringBuffer("");
		int row=0;
		boolean firstTime = true;

		// find indicators
		while( meta.getIN(row, 0) != null &&
			(!(prtFile.equals(meta.getIN(row, 0)) && format.equals(meta.getIN(row, 4)) && field.equals(meta.getIN(row, 1)))))
		 		row++;

	    // make indicator string!
		while( meta.getIN(row, 0) != null &&
			prtFile.equals(meta.getIN(row, 0)) && format.equals(meta.getIN(row, 4)) && field.equals(meta.getIN(row, 1))){
			   if(!firstTime){
			    	// The joiner before each condition after the first comes from that row's
			    	// column 2: "A" gives &&, anything else gives ||. Conditions c1, c2 ("A") and
			    	// c3 (other) give "c1 && c2 || c3", which Java evaluates as (c1 && c2) || c3.
			    	if(meta.getIN(row, 2).equals("A"))
						getIN.append(" && ");
					else
						getIN.append(" || ");
			   	}
		  		getIN.append(meta.getIN(row, 3));
		  		firstTime = false;
		  		row++;
	  	}
	  	return getIN.toString();
	}

 	/**
 	 * Generate writeField method
  	 * @return String
  	 * @param meta  A MetaData object
  	 * @param format String is a specific format generate writeField code
  	 * @param prtFile String is a specific printerfile generate writeField code
  	 */
	public static String getWriteField( MetaData meta, String format, String prtFile){
		StringBuffer getWF = new StringBuffer();
		int row = 0;
		String indicator = new String("");
		boolean inLoop = false, mdbUsed=false, useIndicators = false;

    	while( meta.getMPF(row, 0) != null) {
			if( meta.getMPF(row, 19).equals(format) &&
				meta.getMPF(row, 0).equals(prtFile)){

				// NEWEVENT rows produce no writeField.
				if( meta.getMPF(row, 1).equals("NEWEVENT")){
					row++;
					continue;
					}
				String tempIndicator = getIndicator(meta, meta.getMPF(row, 1), format, prtFile);
				// check if empty, if not actually diff from the last if's the case
				if( !tempIndicator.equals(indicator)){
					if( inLoop){
						getWF.append("\t\t}\n");
						inLoop = false;
					}
					indicator = tempIndicator;
					// Only if there are indicators for the field, print if condition
					if( !tempIndicator.equals("") && !inLoop){
						useIndicators = true;
						getWF.append("\t\tif( "+tempIndicator+"){\n");
						inLoop = true;
					}
				}
				if( inLoop)
					getWF.append("\t");

				// Ok now get the code for a field
				if( meta.getMPF(row, 1).equals("DSUSS"))         	          // If DSUSS is a field
					getWF.append("\t\twriteField( \"DSUSS\", PB."+meta.getMPF(row, 2).replace('\'', ' ').trim());   // then it's a system env
				else if( meta.getMPF(row, 1).equals("PATIM")) 		  // If PATIM is a field
					getWF.append("\t\twriteField( \"PATIM\", PB."+meta.getMPF(row, 2).replace('\'', ' ').trim());   // then it's a system env
				else if( meta.getMPF(row, 1).equals("PADAT"))		      // If PADAT is a field
					getWF.append("\t\twriteField( \"PADAT\", PB."+meta.getMPF(row, 2).replace('\'', ' ').trim());   // then it's a system env
				else if( hasDirectAccess( meta, row)){
					if( meta.getMPF(row, 4) != null){
						// A ZD field in a DSTRUC is read from PB.LDA
						if( meta.getMPF(row, 4).equals("DSTRUC") && meta.getMPF(row, 1).startsWith("ZD") )
							getWF.append("\t\twriteField( \""+meta.getMPF(row, 2).replace('\'', ' ').trim()+"\", PB.LDA"+meta.getMPF(row, 1).substring(0,2)+"."+meta.getMPF(row, 1).substring(2));
						else{
							mdbUsed=true;
							String tempData = meta.getMPF(row, 1);
							// When the field name starts with its structure's first prefix, the
							// two-character prefix is dropped from the getter: field "ABCODE" with
							// prefix "AB" gives getCODE(), otherwise getABCODE().
							if(meta.getFirstPrefix(meta.getMPF(row, 4)).equals(meta.getMPF(row, 1).substring(0,2)))
								getWF.append("\t\twriteField( \""+meta.getMPF(row, 2).replace('"', ' ').trim().replace('\'', ' ').trim()+"\", "+meta.getMPF(row, 4)+"_dir.get"+meta.getMPF(row, 1).substring(2)+"()");
							else
								getWF.append("\t\twriteField( \""+meta.getMPF(row, 2).replace('\'', ' ').trim()+"\", "+meta.getMPF(row, 4)+"_dir.get"+meta.getMPF(row, 1)+"()");
						}
					}
					else{
						getWF.append("\t\twriteField( \""+meta.getMPF(row, 2).replace('"', ' ').trim().replace('\'', ' ').trim()+"\", "+meta.getMPF(row, 1));
	    			}
				} // end direct access
				else{ // no direct access, just write the field!
					getWF.append("\t\twriteField( \""+meta.getMPF(row, 2).replace('"', ' ').trim().replace('\'', ' ').trim()+"\", "+meta.getMPF(row, 1));
				}

				// get the edit-code for respective data types
				switch(meta.getMPF(row, 16).charAt(0)){
					case STRING:
						getWF.append(");\n");
						break;
					case DOUBLE:
						getWF.append(", "+meta.getMPF(row, 11));
						getWF.append(", "+meta.getMPF(row, 10));
						getWF.append(", '"+(meta.getMPF(row, 3) != null   ?meta.getMPF(row, 3):" ")+"'");
						// Passes 29 minus the edited width, then the width. Column 11 is passed to
						// getDoubleSize as the decimals and column 10 as the digits.
						getWF.append(", "+(29-Integer.parseInt(getDoubleSize(meta.getMPF(row, 3), meta.getMPF(row, 11), meta.getMPF(row, 10))))+", "+getDoubleSize(meta.getMPF(row, 3), meta.getMPF(row, 11), meta.getMPF(row, 10))+");\n");
						break;
					case INTEGER:
						getWF.append(", "+meta.getMPF(row, 10));
						// The edit code defaults to a blank when column 3 is null.
						getWF.append(", '"+(meta.getMPF(row, 3) != null   ?meta.getMPF(row, 3):" ")+"');\n");
						break;
					case LONG:
						getWF.append(", "+meta.getMPF(row, 10)+");\n");
						break;
					case CHAR:
						getWF.append(");\n");
						break;
					default:
						getWF.append(");\n");
						break;
				} //end switch
			} // End printerfile/format
			row++;
    	} //end while
	    if( inLoop){
	    	getWF.append("\t\t}\n");
			inLoop = false;
		}
		String indiString = "";
		// The writeInd call goes before all field output and takes the last two characters of the
		// format name.
		if( meta.sendIndicators(format))
			indiString = "\t\twriteInd(\""+format.substring(format.length()-2,format.length())+"\");\n";
		// mdbUsed is set only when some field reads an MDB getter. The guard fetches the handles
		// once, until clear() resets initmdb.
		if( mdbUsed){
			return indiString+"\t\tif(!initmdb) initMDB_dir();\n"+getWF.toString();
			}
		else
			return indiString+getWF.toString();
	 }


	/**
	 * Width of an edited number: the digits, plus one for a decimal point when there are decimals.
	 * Codes 1, 2, J and K add one per three integer digits once there are more than three, and J,
	 * K, L and M add one more. Edit '1' with 9 digits and 2 decimals gives 9+1+7/3 = 12. A null
	 * edit code counts as '4' and null counts as 0. Non-numeric counts throw
	 * NumberFormatException.
	 */
	private static String getDoubleSize(String editCode, String deci, String StrChar){
		// the first character of editCode is the edit code

		if(editCode == null)
			editCode = new String("4");
		if(deci == null)
			deci = new String("0");
		if(StrChar == null)
			StrChar = new String("0");


		int deciInt = Integer.parseInt(deci);
		int chars=Integer.parseInt(StrChar);
		int numbers=chars;

		char code = editCode.charAt(0);

		switch(code){
			case '1':
				if(deciInt>0)
					numbers++;
				if( (chars-deciInt) > 3)
					numbers=numbers+(chars-deciInt)/3;
				break;
			case '2':
				if(deciInt>0)
					numbers++;
				if( (chars-deciInt) > 3)
					numbers=numbers+(chars-deciInt)/3;
				break;
			case '3':
				if(deciInt>0)
					numbers++;
				break;
			case '4':
				if(deciInt>0)
					numbers++;
				break;
			case 'J':
				numbers++;
				if(deciInt>0)
					numbers++;
				if( (chars-deciInt) > 3)
					numbers=numbers+(chars-deciInt)/3;
				break;
			case 'K':
				numbers++;
				if(deciInt>0)
					numbers++;
				if( (chars-deciInt) > 3)
					numbers=numbers+(chars-deciInt)/3;
				break;
			case 'L':
				numbers++;
				if(deciInt>0)
					numbers++;
				break;
			case 'M':
				numbers++;
				if(deciInt>0)
					numbers++;
				break;
			default:
				break;
		}
		return String.valueOf(numbers);
	}

	/**
	 * get the format as a String[]
     * @return String[]
     * @param meta  A MetaData object
     */
	public static String[] getFormat(MetaData meta){
		int count=0;
		String[] temporary = new String[2000];
		Vector addedVars = new Vector();// no standard size
		// Distinct formats (column 19) in first-appearance order, ended by a null. Rows past 2000
		// are not read, and callers loop until the null.
		for(int row=0; meta.getMPF(row, 0) != null && row<2000; row++)
			if(!addedVars.contains(meta.getMPF(row, 19))){ //if vector not contain add the value
				addedVars.addElement(meta.getMPF(row, 19)); //add value
				temporary[count++] = new String(meta.getMPF(row, 19));
			}
		temporary[count] = null;
		return(temporary);
	}


	/**
	 * get the formatsuffix as a String
     * @return String[]
     * @param meta  A MetaData object
     */
	public static String[] getFormatSuffix(MetaData meta){
		int count=0;
		String[] temporary = new String[2000];
		Vector addedVars = new Vector();// no standard size
		for(int row=0; meta.getMPF(row, 0) != null && row<2000; row++)
			if(!addedVars.contains(meta.getMPF(row,19))){
				addedVars.addElement(meta.getMPF(row, 19));
				if( meta.getMPF(row, 18) != null)
					temporary[count++] = new String(meta.getMPF(row, 18));
				else{
					temporary[count++] = new String("/*ERROR in generator*/");
					logg.Wprintln("Warning: "+currPFName+" has a strange format ( Format.getFormatSuffix())");
				}
			}
		temporary[count] = null;
		return(temporary);
	}

	/**
	 * Check if a string is in an array
     * @return boolean
     * @param theArray String[] to check if a str is in
     * @param theString String check to see if it is in theArray
     */
	private static boolean isInArray(String[] theArray, String theString) {
		// Stops at the first null, so the array must hold a null after its last entry.
		for(int i=0; theArray[i] != null; i++)
			if( theArray[i].equals(theString))
				return true;
		return false;
	}
}
