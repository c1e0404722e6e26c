package tools.generator.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import tools.generator.xml.DBContentHandler;
import tools.generator.xml.Table;

public class MetaDataXML implements tools.generator.db.MetaData{
  public static String version = "12.4.2";
  public String getVersion(){return version;}
  
  
  final boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;
  private String[][] matrixLF, matrixJF, matrixSO;
  public String[][] matrixPFkol;
  private String[][][] multipleMeta;
  public  MDBLogg logg;

  private Connection conn= null;

  private String currPFName;
  private String syid="",cono="",syidPF="",cunoPF="",vers="",fsts="";
  private String syidTest="",conoTest="";
  private int maxFobo=0;
  private boolean isMoreFiles;
  private boolean onlyJoin=false;
  private boolean isJoinFile=false;
  private boolean JDFile=false;
  private boolean isLF_nPF=false;

  private boolean containsBLOB=false;
  public static long superTime = System.currentTimeMillis();
  public static long time;
  private Tables chosenTables;
  private String dirName = null;

  public MetaDataXML(MDBLogg inLogg, String dirName, Tables chosenTables, boolean IDS){

    this.chosenTables = chosenTables;
    this.logg = inLogg;
    currPFName = chosenTables.getCurrPFName();
    syid = chosenTables.getSyid();
    cono = chosenTables.getCono();
    vers = chosenTables.getVers();
    fsts = chosenTables.getFsts();
    this.dirName = dirName;
      try {
        // table and parser are declared further down, but Java runs field initializers before the
        // constructor body, so table is already a new Table here.
        parser = XMLReaderFactory.createXMLReader("org.apache.crimson.parser.XMLReaderImpl");
        DBContentHandler ch = new DBContentHandler(table);
        parser.setContentHandler(ch);
        // The path is dirName, the platform separator, then the PF name and ".xml"; e.g. "meta"
        // and "AB01" give "meta/AB01.xml". Errors are only printed; a file that does not parse is
        // read as an empty table, like a missing one.
        parser.parse(dirName+java.io.File.separator+currPFName+".xml");
      } catch(SAXException e) {
        e.printStackTrace();
        table = new Table();
      } catch(IOException e) {
        e.printStackTrace();
      }
    // Each construction prepends this table's comment, so Constants.comment collects one entry per
    // instance, separated by ";".
    Constants.comment = table.getComment()+";"+Constants.comment;  
    fixTableSpace();
  }

  private boolean errorInMetaData=false;

  /**
   *
   * @param chosenTables Tables object with metadata.
   */
  
  public boolean reloadMeta(Tables chosenTables){
    String [] joins=null;
    joinLFVector.removeAllElements();
    syidLFTable.clear();
    cunoLFTable.clear();
    versLFTable.clear();
    fstsLFTable.clear();
    syidTable.clear();
    cunoTable.clear();
    versTable.clear();
    
    errorInMetaData=false;
    containsBLOB=false;
    matrixJF=null;
    isLF_nPF = false;
    isMoreFiles=false;

    this.currPFName = chosenTables.getCurrPFName();
    this.syidPF = chosenTables.getSyidPF();
    this.cunoPF = chosenTables.getCunoPF();
    // sizeUp raises the shared Constants.MAXROWS when it grows a matrix. Resetting it here keeps
    // one large table from enlarging every later one.
    Constants.MAXROWS=Constants.StartMAXROWS;

    // Blank PF system and customer ids become a single space.
    if ( syidPF.equals("") )
      syidPF =" ";
    if ( cunoPF.equals("") )
      cunoPF =" ";
    long time=System.currentTimeMillis();
    if(PRINT_ON_SCREEN) System.out.println("fileName = "+currPFName);
  
    // The PF matrix is read first because trimmaMLF reads its first row and may append a timestamp
    // row to it. That appended row then goes through the suffix, blank-to-null and Java type steps
    // below like any other field.
    matrixPFkol = getPhysicalFields(currPFName);
    matrixLF=getLFFields(currPFName,dirName);
    matrixLF = trimmaMLF(matrixLF); 
    matrixPFkol = addColFldiSuffix(matrixPFkol);   
    matrixPFkol = checkMatrix(matrixPFkol);
    matrixPFkol=addJavaTypes(matrixPFkol);
    multipleMeta=getMultipleMeta(matrixPFkol, 18);    
    matrixSO = getSelectOmit();
    
    // A second group in multipleMeta exists only when the PF field list holds rows for more than
    // one file name in column 0.
    if(multipleMeta[1][0][0] != null){
      isJoinFile = true;
      System.out.print(" is a join file");
      Constants.temp_HighPreformance=false;
      matrixJF = getJoinFiles(currPFName);
    }  
    else   
      isJoinFile = onlyJoin;  
    
    // True means the PF matrix was empty.
    return errorInMetaData;
  
  }

  public void reloadMPDMOPMeta(Tables chosenTables, String database,String [] refFiles){
  }
  public void printMatrix(int col){
    int rad =0;
    if(PRINT_ON_SCREEN){
      while (multipleMeta[0][rad][0]!=null){
	for(int i = 0;i<col;i++)
	  System.out.print(""+multipleMeta[0][rad][i]+"%");
	rad++;
	System.out.print("\n");
      }
    }
  }


  /**
   *
   * @param matrix Array to fix MOP-index in.
   * @return always null.
   */

  public String[][] fixMOPIndexForFields(String matrix[][]){
    return null;
  }

  

  /**
   * Gives information about if the select contains a join query.
   *
   * @return true| false if is join or not.
   */
  
  public boolean containsJoinFile(){return isJoinFile;}
  /**
   * Gives information about if the select contains several select queries, joined with AND|OR.
   *
   * @return true| false if only contains AND|OR
   */
  public boolean onlyJoinFiles(){return onlyJoin;}

  public boolean isJDFile(){return JDFile; 
  }
  /**
   * Gives information about if the table contains fields of BLOBtype
   *
   * @return true| false if is BLOB or not.
   */
  
  public boolean hasBLOB(){return containsBLOB;}
  /**
   * Gives information if the table is of PFtype or LFtype.
   *
   * @return true| false if is PF or not
   */
  
  public boolean isLFnPF(){return isLF_nPF;}

  /**
   * Says if the file has a TimeStamp.
   *
   *@return true if it has, otherwise false.
   */
  
  public boolean hasTimeStamp(){
    // Matches a timestamp field of the kind trimmaMLF appends: a name ending in TSTM with "26" in
    // column 3. Scanning stops at the first row with no name in column 1.
    for(int row=0; getMPF(row,1) != null; row++)
      if(getMPF(row,1).endsWith("TSTM") && getMPF(row,3).equals("26"))
	return true;
    return false;
  }

  /**
   * Get the length of the MultipleMeta matrix
   */
  public int getMultFileLength(){return multipleMeta.length;}
  /**
   * Sets all the Metadata for the tables in a 2-dim matrix and searches for
   * it self for those who comes first and last for queries.
   *
   *@param tabDef 2-dim matrix with tabledefinitions (metadata)
   *@param noKolumns number of kolumns in Matrix
   */
  private String[][][] getMultipleMeta(String[][] tabDef, int noKolumns){
    int i=0,k=0,col=0;
    String[][][] extraFiles = new String[22][Constants.MAXROWS][noKolumns];
    String thisFile =  tabDef[0][0];
    boolean firstTimeOnlyForPrint=true;
    int length=0;
    String headFile = thisFile;
    int nrOfFieldsInHeadFile = 0;
    
    // Consecutive rows with the same name in column 0 form one group, and a name that reappears
    // after another starts a new group. Example: names A, A, B give group 0 = two A rows, group 1
    // = one B row, and group 2 starts with null. Only 22 groups are allocated and the terminator
    // takes one slot, so a 22nd group throws ArrayIndexOutOfBoundsException.
    for(int row=0; tabDef[row][0] != null && (Constants.MAXROWS-1)>row;row++){
      if(headFile.equals(thisFile))
	nrOfFieldsInHeadFile++;
    
      if(!tabDef[row][0].equals(thisFile)){
	
	length = tabDef[row][0].length();
	tabDef[row][0].substring(length-2,length-1);
	tabDef[row][0].substring(length-2,length);
	thisFile = tabDef[row][0];
	
	//Allt i filen (Alltid GAP)
	extraFiles[i][k][0]=null;
	extraFiles[i+1][k][0]=null;
	i++;
	k=0;
	if(firstTimeOnlyForPrint == true){
	  logg.Wprintln("LF->nPF in: "+tabDef[0][0]);
	  firstTimeOnlyForPrint = false;
	  if(Constants.PrintOnScreen) System.out.println("LF->nPF in: "+tabDef[0][0]+", "+thisFile);
	}
	
      }
      
      for(col=0; col < 18; col++){
	extraFiles[i][k][col] = tabDef[row][col];
      }
      k++;
    }
    // Marks the group after the last one as empty, which is how the check in reloadMeta tells
    // whether a second file exists.
    extraFiles[i+1][0][0]=null; 
    
    return extraFiles;
  }

  /**
   * Adds the row after the last row of the PF array and sets the row after it to null.
   */

  public void setRowLastInPF(String[] theRow){
    int row = 0;
    int noCol = 0;
    // Precondition: matrixPFkol has at least one field row, since the row before the terminator is
    // read.
    for(;matrixPFkol[row][0] != null && (Constants.MAXROWS-1)>row; row++)
      ;
    // A PF whose last field already ends in TSTM gets no second timestamp row.
    if(matrixPFkol[row-1][1].endsWith("TSTM"))
      return;
    
  
    // Room is needed for the new row and for the null terminator after it.
    if((Constants.MAXROWS-1)<=row)
      logg.Wprintln(currPFName+": array out of bounds in setRowLastInPf()");
    else {
      if(PRINT_ON_SCREEN){
	System.out.println("theRow.length = "+theRow.length);
	System.out.println("Constants.noColPF = "+Constants.noColPF);
      }
      if(theRow.length<Constants.noColPF)
	noCol = theRow.length;
      else
	noCol =Constants.noColPF;
    
      // At most 18 columns are copied. A shorter row, such as the 14-element one from trimmaMLF,
      // leaves the remaining columns as they were.
      for(int i=0; i<noCol; i++){
	matrixPFkol[row][i] = theRow[i];
      }
      if(PRINT_ON_SCREEN) System.out.println("In setRowLastInPF");
      matrixPFkol[row+1][0] = null;
    }
  }
  /**
   * Gets the element from the multiple PF array.
   *
   *@param x row
   *@param y column
   *@return element from array
   */
  public String getMPF(int x,int y){
    if(isLF_nPF)
      return matrixPFkol[x][y];
    else
      return getMultFile(0,x,y);
  }
  /**
   * Gets the element from the pfView array.
   *
   *@param x row
   *@param y column
   *@return element from array
   */
  
  public String getMLF(int x,int y){
    if (matrixLF == null)
      return null;
    if((x< matrixLF.length)&&(matrixLF[x] != null))
      return matrixLF[x][y];
    else 
      return null;
  }
  /**
   * Gets the element from the JoinFile array.
   *
   *@param x row
   *@param y column
   *@return element from array
   */
  
  public String getMJF(int x,int y){
    if(isLF_nPF)
      return null;
    // matrixJF is filled only when reloadMeta finds a join file; otherwise it stays null.
    if(matrixJF == null)
      return null;
    if((x< matrixJF.length)&&(matrixJF[x] != null))
      return matrixJF[x][y];
    else 
      return null;
  }
  /**
   * Gets the element from the MPO array.
   *
   *@param x row
   *@param y column
   *@return element from array
   */
  public String getMSO(int x,int y){
    if (matrixSO == null)
      return null;
    if((x< matrixSO.length)&&(matrixSO[x] != null))
      return matrixSO[x][y];
    else
      return null;
  }
  /**
   * Gets the element from the multiple file array.
   *
   *@param x what multiple file in array
   *@param y row
   *@param z column
   *@return element from array
   */
  public String getMultFile(int x,int y, int z){
    if(multipleMeta == null)
      return null;
    if(isLF_nPF)
      return null;
    else {
      return multipleMeta[x][y][z];
    }
  }

  /**
   * Doubles the row count, e.g. 500 to 1000 rows, keeping the old row arrays themselves, and
   * writes the new size to the shared Constants.MAXROWS.
   */
  private String[][] sizeUp(String[][] tabDef, int colSize){
    int length = tabDef.length;
    int newLength = length*2;
    if(Constants.PrintOnScreen) System.out.println("resize from "+length+" to "+newLength+" rows");
    String[][] ret = new String[newLength][colSize];
    System.arraycopy(tabDef,0,ret,0,length);
    for(int i = 0; i < length; i++)
      ret[i] = tabDef[i];
    Constants.MAXROWS=newLength;
    return ret;  
  }

  /**
   * Sets all results from ResultSet result in a 2-dim matrix.
   *
   *@param result ResultSet to iterate through and put in a 2-dim matrix
   *@param colSize number of columns in a row.
   */
  public String[][] rS2Matrix(ResultSet result,int noCols,int colSize) {
    String [][] tabDefContainer = new String[Constants.MAXROWS][colSize];
    int i,row=0;
    if (result == null)
      tabDefContainer[0][0]=null;
    else{
      try {
	// Growth happens two rows before the end, and MAXROWS grows with it, so the loop keeps reading
	// instead of stopping at the old limit.
	while (result.next()&& (Constants.MAXROWS-1)>row ) {  
	  if(row>=Constants.MAXROWS-2)
	    tabDefContainer = sizeUp(tabDefContainer,colSize);
	  for (i = 1; i <= noCols; i++)
	    tabDefContainer[row][i - 1] = (result.getString(i)).trim();
	  row++;
	}
      } catch (Exception e) {
	logg.Eprintln("ERROR: displayResults, Exception "+currPFName+", "+e);
	e.printStackTrace();
	if(PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception "+currPFName+", "+e);
      }     
      // A null name marks the end of the data for every reader of these matrices.
      tabDefContainer[row][0] = null;
      if(row == Constants.MAXROWS-1)
	tabDefContainer[0][0] = "#BIG";
    }
    return tabDefContainer;
  }

  /**
   * Converts the 2-dim matrix, Sets AND to A otherwise S in DHSLCOM column.
   *
   *@param tabDefContainer 2-dim matrix with tabledefinitions (metadata) result form rS2Matrix
   */
  public String[][] SelectOmitForIds(String[][] tabDefContainer){
    int row=0;
    if(tabDefContainer[0][0] == null)
      return tabDefContainer;
    else{
      while(tabDefContainer[row][0] != null) {
	//only have one TSTM per table
	if(tabDefContainer[row][5] != null && tabDefContainer[row][5].endsWith("TSTM")){
	  // Removing a timestamp row shifts all later rows up by one, so row is not advanced and the
	  // same index is checked again.
	  System.arraycopy(tabDefContainer,row+1,tabDefContainer,row,tabDefContainer.length-row-1);
	  continue;
	}
	
	// Blank and OR become S, and AND becomes A; other values stay as they are.
	if(tabDefContainer[row][2] != null){
	  if( tabDefContainer[row][2].trim().equals("") )
	    tabDefContainer[row][2] = "S";
	  else if( tabDefContainer[row][2].trim().equals("AND") )
	    tabDefContainer[row][2] = "A";
	  if( tabDefContainer[row][2].trim().equals("OR") )
	    tabDefContainer[row][2] = "S";
	}
	row++;
      }
    }
    return tabDefContainer;
  }

  /**
   * Replace all instances of "" or " " to null in array
   *
   *@param tabDefContainer 2-dim matrix with tabledefinitions (metadata)
   */
  public String[][] checkMatrix(String[][] tabDefContainer){
    int row=0;
    int length = tabDefContainer[0].length;
    // The column count comes from the first row. An empty matrix sets errorInMetaData, which
    // reloadMeta returns.
    if(tabDefContainer[0][0] != null){
      for(;tabDefContainer[row][0] != null; row++)
	for(int i=0; i < length; i++){
	  if(tabDefContainer[row][i] == null)
	    continue;
	  else if(tabDefContainer[row][i].equals("") || tabDefContainer[row][i].equals(" "))
 	    tabDefContainer[row][i]=null;
	}
    }
    else {
      errorInMetaData = true;
      logg.loggError("\nNo logical files or no fields in table!");
    }
    return tabDefContainer;
  }
  /**
   * Removes the rows whose value in the given column equals the value of the row before.
   *
   *@param chechColumnNr number of the column that is checked for differences.
   */

  private String[][] removeDuplicateRows(String[][] tabContainer, int chechColumnNr){
    int row=0;
    String oldColValue=null;
    
    if(tabContainer[0][0] != null)
    
      for(;tabContainer[row][0] != null; row++){
      
	if(tabContainer[row][chechColumnNr] == null){
	  continue;
	}
	else if(tabContainer[row][chechColumnNr].equals(oldColValue))
	  System.arraycopy(tabContainer,row+1,tabContainer,row,tabContainer.length-row-1);
      
	oldColValue=tabContainer[row][chechColumnNr];
      }
    return tabContainer;
  }
  
  /**
   * Alters the order of the values.
   *
   *@param tabDefContainer 2-dim matrix with tabledefinitions (metadata)
   */
  public String[][] addMaster(String[][] tabDefContainer){
    int row =0;
    if(tabDefContainer[0][0] != null)
      for(;tabDefContainer[row][0] != null;row++){
	
	// Order matters because each column is read before it is overwritten. Result: 11 to 13, 12 to
	// 14, 13 to 15, 14 to 16 and 15 to 17, with 11 and 12 cleared. Column 11 must not be null.
	tabDefContainer[row][17] = tabDefContainer[row][15];
	tabDefContainer[row][16] = tabDefContainer[row][14];
	tabDefContainer[row][15] = tabDefContainer[row][13];
	tabDefContainer[row][13] = tabDefContainer[row][11];
	if(tabDefContainer[row][13].equals(""))
	  tabDefContainer[row][13]=null;
	tabDefContainer[row][11] = null;
	tabDefContainer[row][14] = tabDefContainer[row][12];
	tabDefContainer[row][12] = null;
      }
    if(row<0){
      if (Constants.PrintOnScreen)
	System.out.println("--------------------------Columns < 0, no high preformance.");
      Constants.temp_HighPreformance=false;
    }
    return tabDefContainer;
  }

  /**
   * Sets the Java datatype for every field in the matrix PF.
   * */
   public String[][] addJavaTypes(String[][] tabDefContainer){

     int row=0;
     boolean NO_DATA_TYPE = false;
     char javaType = 'N';
     if(tabDefContainer[0][0] == null)
       return tabDefContainer;
     else{
       // The loop stops after the first field with an unknown type, so later rows get no type; the
       // matrix is flagged below.
       for(;tabDefContainer[row][0] != null && !NO_DATA_TYPE;row++){
	 
	 javaType = getJavaType(tabDefContainer[row][2],tabDefContainer[row][3],tabDefContainer[row][4],tabDefContainer[row][5]);
	 if(javaType == 'N') NO_DATA_TYPE = true; 
	 if(javaType == 'V')
	   tabDefContainer[row][3] = ""+ (Integer.valueOf(tabDefContainer[row][3]).intValue() -4); //SIZE
	 tabDefContainer[row][11] = ""+javaType;
	 
       }
       // Column 8 of the last processed row must be a number. Blanks were made null by checkMatrix
       // and would make parseInt throw.
       maxFobo = Integer.parseInt(tabDefContainer[row-1][8]);
       if(NO_DATA_TYPE)
	 tabDefContainer[0][0] = "#NO_DATA_TYPE";
     }
     return tabDefContainer;
   }
     /**
     * Gives information about all fields in file.
     *
     *@param tabDefContainer 2-dim matrix with tabledefinitions (metadata)
     *@return potensial Column name
     */
   public String[][] addColFldiSuffix(String[][] tabDefContainer){
     int row = 0;
     if(tabDefContainer[0][1] == null)
       return tabDefContainer;
     else{
       // The prefix is the first two letters of the first field name, and names that share it lose
       // it. With prefix "AB", "ABNAME" gives "NAME" and "AB12X" gives "_12X", so the result never
       // starts with a digit. A matching name needs at least three characters; other names are
       // used whole.
       String prefix = tabDefContainer[0][1].substring(0,2);
       for(;tabDefContainer[row][0] != null;row++) {
	 if(tabDefContainer[row][1].substring(0,2).equals(prefix)){
	   tabDefContainer[row][12] = tabDefContainer[row][1].substring(2);
	   char startLetter = tabDefContainer[row][12].charAt(0);
	   if(startLetter>='0' && startLetter<='9')
	     tabDefContainer[row][12] = "_" + tabDefContainer[row][12];
	 } else {
	   tabDefContainer[row][12] = tabDefContainer[row][1];
	 }      
       }
     }
     return tabDefContainer;
   }
   /**
    * Fix the MLF array. Marks RR files, replaces *NONE keys with the TimeStamp field,
    * cuts the LF names to their last two letters and adds an RR file when needed.
    * Note that it can be many LF:s with the same name.
    * 
    *@param mLF 2-dim matrix with the LF definitions (metadata)
    */
   public String[][] trimmaMLF(String[][] mLF){

     int row =0;
     String RR_file = "\u00a4\u00a4";
     // With no LF rows, a one-row LF list is built, named after the last two letters of the PF
     // name, with a null terminator row. The file is marked as a JD file without a timestamp.
     if(mLF == null || mLF.length < 1)     {
       mLF = new String[2][];
       mLF[0] = new String[7];
       for(int i =0; i < 7; i++)
	 mLF[0][i] = "0";
       mLF[0][1]= "TSTM";   
       mLF[0][2] = "A";
       mLF[0][3] = "I";
       mLF[0][4] = "";
       mLF[0][5] = "N";
       mLF[0][6] = "1";
       mLF[1] = new String[7];
       mLF[0][0]=matrixPFkol[0][0].substring(matrixPFkol[0][0].length()-2);
       JDFile = true;

       
       if(Constants.PrintOnScreen) System.out.println(" No TimeStamp generated in this interface.");
       logg.Wprintln("No TimeStamp generated in file: "+matrixPFkol[0][0] +" (Its an JD-file)");
       return mLF;
     }
     if(mLF[0][0] != null){
       for(;row < mLF.length && mLF[row] != null && mLF[row][0] != null;row++){
	 // First pass: "RR" names get the marker, and "*NONE" keys become the PF prefix plus "TSTM".
	 if(mLF[row][0].equals("RR"))
	   mLF[row][0] = RR_file;
	 if(mLF[row][1].equals("*NONE"))
	   mLF[row][1]=matrixPFkol[0][1].substring(0,2)+"TSTM";
       }
     }
     row=0;
     if(mLF[0][0] != null && !mLF[0][0].equals("RR")){
       int pfRow;
       for(pfRow=0;matrixPFkol[pfRow][0] != null && (Constants.MAXROWS-1)>pfRow;pfRow++)
	 ;

       if(matrixPFkol[pfRow-1][1].endsWith("TSTM")){    
       }
     }
     row=0;
     if(mLF[0][0] != null){
       // Names are cut to their last two characters, e.g. "ABCD01" to "01"; the two-character
       // marker stays as it is.
       for(;row < mLF.length && mLF[row] != null && mLF[row][0] != null;row++){
	 mLF[row][0] = mLF[row][0].substring(mLF[row][0].length()-2);
       }
     }
     JDFile = false;
     // A first name of J plus a digit means only join files, and the RR generation below is
     // skipped.
     if( mLF[0][0] != null && (mLF[0][0].charAt(0) == 'J') && ((mLF[0][0].charAt(1) >= '0') && (mLF[0][0].charAt(1) <= '9'))){
       onlyJoin=true;
       isJoinFile=true;
       if (Constants.PrintOnScreen)
	 System.out.println("only join files!");
       
       return mLF;
     }
     onlyJoin=false;
      
     // There are no LF rows at all here, so mLF needs at least two rows, since row 1 becomes the
     // terminator.
     if(mLF[0][0] == null){
       mLF[0][0] = "RR";
       mLF[1][0] = null;
       if(mLF[0][0].equals("RR")){
	 mLF[0][1]=matrixPFkol[0][1].substring(0,2)+"TSTM";
	 mLF[0][2] = "A";
	 mLF[0][3] = "I";
	 mLF[0][4] = "";
	 mLF[0][5] = "N";
	 mLF[0][6] = "1";
	
	 // The first field's file name; multipleMeta is built only after trimmaMLF returns.
	 String tempSuffix  = matrixPFkol[0][0].substring(matrixPFkol[0][0].length()-2,matrixPFkol[0][0].length());
	 // A suffix of J followed by any capital letter except W marks a JD file, which gets no
	 // timestamp row. Any other PF gets an RR entry and a TSTM field appended with position
	 // one past the last PF field's position.
	 if ((tempSuffix.charAt(0) == 'J')&&((tempSuffix.charAt(1) == 'A')||(tempSuffix.charAt(1) == 'B')||(tempSuffix.charAt(1) == 'C')||(tempSuffix.charAt(1) == 'D')||(tempSuffix.charAt(1) == 'E')||(tempSuffix.charAt(1) == 'F')||(tempSuffix.charAt(1) == 'G')||(tempSuffix.charAt(1) == 'H')||(tempSuffix.charAt(1) == 'I')||(tempSuffix.charAt(1) == 'J')||(tempSuffix.charAt(1) == 'K')||(tempSuffix.charAt(1) == 'L')||(tempSuffix.charAt(1) == 'M')||(tempSuffix.charAt(1) == 'N')||(tempSuffix.charAt(1) == 'O')||(tempSuffix.charAt(1) == 'P')||(tempSuffix.charAt(1) == 'Q')||(tempSuffix.charAt(1) == 'R')||(tempSuffix.charAt(1) == 'S')||(tempSuffix.charAt(1) == 'T')||(tempSuffix.charAt(1) == 'U')||(tempSuffix.charAt(1) == 'V')||(tempSuffix.charAt(1) == 'X')||(tempSuffix.charAt(1) == 'Y')||(tempSuffix.charAt(1) == 'Z'))){
	   
	   mLF[0][0]=matrixPFkol[0][0].substring(matrixPFkol[0][0].length()-2);
	   JDFile = true;
	   if(Constants.PrintOnScreen) System.out.println(" No TimeStamp generated in this interface.");	 
	   logg.Wprintln("No TimeStamp generated in file: "+matrixPFkol[0][0] +" (Its an JD-file)");
	 }else{  
	   mLF[0][0] = "RR" ;
	   // maxFobo is set by addJavaTypes, which reloadMeta runs after trimmaMLF. The position used
	   // here is therefore read from column 8 of the last field of the current PF matrix.
	   int lastPF;
	   for(lastPF=0; matrixPFkol[lastPF][0] != null && (Constants.MAXROWS-1)>lastPF; lastPF++)
	     ;
	   int lastFobo = Integer.parseInt(matrixPFkol[lastPF-1][8].trim());
	   String[] pfRow = { matrixPFkol[0][0], (matrixPFkol[0][1].substring(0,2)+"TSTM"), "A", "26", "0", "0",matrixPFkol[0][6],matrixPFkol[0][7],""+(lastFobo+1),matrixPFkol[0][9],"TSTM","S","TSTM",null};
	   setRowLastInPF(pfRow);
	   logg.Wprintln("---------------RR in file: "+matrixPFkol[0][0]);
	 }
       }
     }
     
     else if( Constants.generateRR && !RRexists(mLF) && !isLFnPF()){
       
       if (PRINT_ON_SCREEN) System.out.println("Generating RR-file.");
       
       String temp[][] = new String[mLF.length][mLF[0].length];
       String firstLF = null;
       int tempRow;
       // The loop steps past the matching row before its test stops it, so tempRow is decreased
       // below. Without an LF marked "Y", the first LF is used.
       for(tempRow = 0; firstLF == null && tempRow < mLF.length && mLF[tempRow] != null && mLF[tempRow][0] != null; ++tempRow)
	 if ( (mLF[tempRow][3]).equals("Y") )
	   firstLF = mLF[tempRow][0];
       if(firstLF == null){ //Alla machines var nö
	 firstLF = mLF[0][0];
	 tempRow = 1;
       }
       
       tempRow--;
       int i = 0;
       
       // One LF can span several consecutive rows. All of them are copied, renamed to the marker
       // and given "N" in column 3.
       while(mLF[tempRow] != null && firstLF.equals(mLF[tempRow][0])){
	 System.arraycopy(mLF[tempRow],0,temp[i],0,mLF[tempRow].length);
	 temp[i][0] = RR_file;
	 temp[i][3] = "N";
	 i++;
	 tempRow++;
       }
       // System.arraycopy handles the overlap as if copying through a temporary array. The array
       // length is fixed, so the last i rows are pushed out.
       System.arraycopy(mLF,0,mLF,i, mLF.length-i);    
       System.arraycopy(temp,0,mLF,0,i);    
     }
     return mLF;
   }

   private boolean RRexists(String[][] mLF){
     String RR_file = "\u00a4\u00a4";
     for(int i = 0; i < mLF.length && mLF[i] != null && mLF[i][0] != null; ++i){
       // Both the raw "RR" name and the marker are checked, since the first pass of trimmaMLF
       // renames one to the other. Scanning stops at the first row with no name.
       if(mLF[i][0].equals("RR") || mLF[i][0].equals(RR_file))
	 return true;
     }
     return false;
   }
   
    public char getJavaType(String DHFLDT,String DHFLDB, String DHFLDD, String DHFLDP){
      char javaType='N';
      int test=0;
      // An empty DHFLDT throws here. With A, DHFLDB "1" gives C and "10" gives S. With P or S and
      // DHFLDP "0", DHFLDD "9" gives I, "15" gives L and "20" gives D. Any nonzero DHFLDP gives D.
      switch(DHFLDT.charAt(0)) {

	  //TYPE A (Ascii)
      case 'A' :
	test=  DHFLDB.charAt(0);
	if((DHFLDB.length()<2) && DHFLDB.charAt(0)=='1')
	  javaType='C';
	else
	  javaType='S';
	break;
	//TYPE B (Binary)
      case 'B':
	if (DHFLDP.equals("0"))
	  if(DHFLDD.length()<2) javaType = 'I';
	  else javaType = 'L';
	else javaType = 'D';
	break;
      case 'P':
      case 'S':
	if (DHFLDP.equals("0"))
	  if(DHFLDD.length()<2) javaType = 'I';
	  else if(Integer.parseInt(DHFLDD)>18) javaType = 'D';
	  else javaType = 'L';
	else javaType = 'D';
	break;
	//TYPE E (Single Float)
      case 'E' :
	//TYPE G (Double Float)
      case 'G' :
      case 'J' :
	//TYPE O (Optional)
      case 'O':
	// N makes addJavaTypes stop and flag the matrix.
	javaType='N';
	logg.Wprintln("WARNING: Ilegal datatype in "+currPFName +". \n\tDatatype:"+" DHFLDT="+DHFLDT+", DHFLDB="+DHFLDB+", DHFLDD="+DHFLDD+", DHFLDP="+DHFLDP);
	break;
	// TYPE V (VARIABLE LENGTH)
      case 'V':
	javaType='V';
	containsBLOB = true;
	break;
      default:
	javaType='N';
	logg.Eprintln("ERROR: Couldn't recognize datatype in "+currPFName.toUpperCase()+" , DHFLOT");
      }
      return javaType;
    }
    public void fixTableSpace(){
      chosenTables.tabSpace = table.getTableSpace();
      // Both pct-free values must be decimal integers, or parseInt throws out of the constructor.
      chosenTables.tableProcFree = Integer.parseInt(table.getTablePctFree());
      chosenTables.indexProcFree = Integer.parseInt(table.getIndexPctFree());
      chosenTables.tableDefaultSchema = table.getDefaultSchema();
    }
    
    
    
    public String[] getFileTypeDescription(){
      return new String[]{table.getFileType(),table.getFileDescription()};
    }
    
    public String getWhere(String fileName){
      int counter=0;
      String str = "      (";
      String [][] res = getJoinFiles(fileName);
      // Builds e.g. "      (T1.A=T2.B and T1.C=T2.D)" from join rows whose column 0 is fileName.
      // With no match the result is "      ()".
      for(int i=0; i < res.length; i++){
	if(res[i] != null&& (res[i][0] != null &&(res[i][0].equals(fileName)))){
	  if(counter>0)str=str+" and ";
	  str +=res[i][1]+"."+res[i][2]+"="+res[i][3]+"."+res[i][4];
	  counter++;
	}  
      }
      return str+")";
    }
    
    public String CreateView(String filename){return null;}
    
    
    public String getIDSInsultString(){
      String[] insults = {"Ignore Diz Shit", "Incapacity Development Studio", "IDiotS", "Integrated Dating System", "Integrated Development Studio", "Incompetent Development Studio"};
      int index = (int)(Math.random()*insults.length);
      return "IDS["+insults[index]+"]";
    }
    public String [][] getInitValues(String filename){return null;}
    
    /**
     * Sets all results from ResultSet result in a 2-dim BIG matrix.
     *
     *@param result ResultSet to iterate through and put in a 2-dim matrix
     *@param colSize number of columns in a row.
     */
    public String[][] rS2BigMatrix(ResultSet result,int noCols,int colSize) {
      String [][] tabDefContainer = new String[5000][colSize];
      int i,row=0;
      if (result == null)
	tabDefContainer[0][0]=null;
      else{
	try {
	  // next() is called before the bound test, so once 4999 rows are stored one more row is
	  // consumed and dropped. Row 4999 stays free for the terminator.
	  while (result.next()&& 4999>row ) {  
	    for (i = 1; i <= noCols; i++)
	      tabDefContainer[row][i - 1] = (result.getString(i)).trim();
	    row++;
	  }
	} catch (Exception e) {
	  logg.Eprintln("ERROR: displayResults, Exception "+currPFName+", "+e);
	  e.printStackTrace();
	  if(PRINT_ON_SCREEN) System.out.println("ERROR: displayResults, Exception "+currPFName+", "+e);
	}     
	tabDefContainer[row][0] = null;
	// "#BIG" replaces the first name to flag a full buffer.
	if(row == 4999)
	  tabDefContainer[0][0] = "#BIG";
      }
      return tabDefContainer;
    }
    
    /**
     * Names missing from the table fall back to the constructor's values, upper-cased.
     */
    private String getCUNO(String tableName){
      String temp = (String) cunoTable.get(tableName);
      if (temp==null)
	return cono.toUpperCase();
      else
	return temp;
    }
    
    private String getSYID(String tableName){
      String temp = (String) syidTable.get(tableName);
      if (temp== null)
	return syid.toUpperCase();
      else
	return temp;
    }
    private int getVERS(String tableName){
      String temp = (String) versTable.get(tableName);
      if (temp==null)
	temp=vers;
      // Throws NumberFormatException if the stored or default version is not a decimal number.
      return Integer.parseInt(temp);
    }
    
    Hashtable syidTable=new Hashtable(),cunoTable=new Hashtable(),versTable=new Hashtable();
    Vector joinLFVector = new Vector();
    Hashtable syidLFTable=new Hashtable(),cunoLFTable=new Hashtable(),versLFTable=new Hashtable(),fstsLFTable=new Hashtable();


    private String[][] getSelectOmit(){
      return table.getSelectOmitMetaData();
    }
    
    
    public static void printMX(String[][] mx){
      System.out.println("************************************************************");
      for(int i = 0; i < mx.length; i++){
	
	if(mx[i] != null)
	  for(int j = 0; j < mx[i].length; j++)
	    System.out.print(mx[i][j] + " ");
	System.out.println();
      }
      System.out.println("************************************************************");
    }
    Table table = new Table();
    XMLReader parser=null;
    
    private String[][] getPhysicalFields(String currPFName){
      return table.getFieldMetaData();
    }
    private String[][] getLFFields(String currPFName, String dirName){
      return table.getViewMetaData();
      
    }
    private String[][] getJoinFiles(String currPFName){
      return table.getJoinMetaData();
    }
    
    public MDBLogg logg(){
      return this.logg;
    }
   
   
   
   // Function Programs Stuff
   public String[] getFunctionProgramsMetadata()
   {
      return table.getFunctionProgramsMetadata();
   }
}
