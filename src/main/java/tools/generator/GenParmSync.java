/*
 * Generates Java source files for parameter classes from table definitions stored in a database.
 * run opens three ODBC connections and loads the field-text table (q3) into docmat. It then walks
 * the distinct file names from q1, fetches each one's rows with the query from getSecondData, and
 * turns them into a string matrix with displayResults. The text that createMethods builds from
 * that matrix is written to one file per name. displayResults ends each matrix with a row whose
 * first cell is null, which every scanning loop relies on, and createMethods needs docmat to be
 * loaded before it runs.
 */
package tools.generator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import mvx.util.KQLOG;

public class GenParmSync
{
    /**
     * Caps the rows displayResults keeps: at most MAXROWS-1 = 11999 data rows, so one row is
     * always left for the null terminator.
     */
    final static int MAXROWS=12000;
    /**
     * Driver class loaded in run; the connection URL is built from subprotocol and dataSource as
     * "JDBC:ODBC:MVXR2J".
     */
    final static String jdbcdriver   = "sun.jdbc.odbc.JdbcOdbcDriver";
    final static String subprotocol  = "ODBC";
    final static String user         = "DB_USER";
    final static String password     = "DB_PASSWORD";
    final static String dataSource   = "MVXR2J";

   /**
    * Set in run from detailConn and used only to log the URL, driver name and driver version.
    */
   static DatabaseMetaData dma;
   /**
    * AND binds tighter than OR, so each of the PL, PU, PY and PX prefixes is paired with its own
    * DHDTAT=32 test.
    */
   final static String q1 = 
      "SELECT DISTINCT TCAR2J.DHFILE FROM CASBDTA.TCAR2J TCAR2J WHERE (TCAR2J.DHFILE Like 'PL%') AND (TCAR2J.DHDTAT=32) OR (TCAR2J.DHFILE Like 'PU%') AND (TCAR2J.DHDTAT=32) OR (TCAR2J.DHFILE Like 'PY%') AND (TCAR2J.DHDTAT=32)OR (TCAR2J.DHFILE Like 'PX%') AND (TCAR2J.DHDTAT=32)";
   /**
    * Yields field id (column 0) and English text (column 1) for rows with empty FLSYID and FLCUNO;
    * run stores it in docmat as the javadoc lookup table.
    */
   final static String q3 = 
      "SELECT TFRFLA00.FLFLDI, TFRFLA00.FLFTXT FROM CASBDTA.TFRFLA00 TFRFLA00 WHERE (TFRFLA00.FLSYID='') AND (TFRFLA00.FLCUNO='') AND (TFRFLA00.FLLANC='GB')";

   /**
    * Filled once in run before any createMethods call; createMethods scans it until the first null
    * id.
    */
   private String docmat[][];

   /**
    * The selected columns become matrix columns 0 to 4: name, data type, length, definition type,
    * count. Single quotes are doubled so a name containing ' stays inside the SQL literal.
    */
   public String getSecondData(String currentPgmName)
   {
      String tmp = "SELECT TCAR2J.DHVNAM, TCAR2J.DHDTAT, TCAR2J.DHLEN,"
         + "TCAR2J.DHDEFT, TCAR2J.DHCNT  FROM CASBDTA.TCAR2J TCAR2J WHERE"
         +" (TCAR2J.DHMAST='"+String.valueOf(currentPgmName).replace("'", "''")+"') ORDER BY TCAR2J.DHDTAT DESC";
      return tmp;
   }

   public void run() { KQLOG.D("run()");

      StringBuffer data = new StringBuffer();
      FileWriter fw = null;
      PrintWriter javaFile = null;
      try {
      // A missing driver is only logged; getConnection then throws SQLException, which ends the
      // process.
      Class.forName(jdbcdriver);
      }catch (ClassNotFoundException error){ KQLOG.D("ERROR: run(), Class not found: "+error); }
      try {
         DriverManager.setLogStream(null);
         // Separate connections let the pgmRows result set stay open while detail queries run on
         // another connection.
         Connection pgmConn = DriverManager.getConnection("JDBC:" + subprotocol + ":" + dataSource, user, password);
         Connection detailConn = DriverManager.getConnection("JDBC:" + subprotocol + ":" + dataSource, user, password);
         Connection docConn = DriverManager.getConnection("JDBC:" + subprotocol + ":" + dataSource, user, password);
         // Only pgmConn warnings are logged, and the returned flag is ignored.
         checkForWarning(pgmConn.getWarnings());

         dma = detailConn.getMetaData();
         KQLOG.D("\r\nConnected to " + dma.getURL());
         KQLOG.D("Driver       " + dma.getDriverName());
         KQLOG.D("Version      " + dma.getDriverVersion());

         Statement pgmStmt = pgmConn.createStatement();
         Statement detailStmt = detailConn.createStatement();
         Statement docStmt = docConn.createStatement();
         ResultSet pgmRows = pgmStmt.executeQuery(q1);
         ResultSet docRows = docStmt.executeQuery(q3);

         // Must precede the loop because createMethods reads docmat.
         docmat = displayResults(docRows,0);
         while (pgmRows.next()) {
            String currentPgmID = pgmRows.getString(1);
            KQLOG.D("===============================================");
            KQLOG.D(""); KQLOG.D(getSecondData(currentPgmID));

            String matrix[][] = displayResults(detailStmt.executeQuery(getSecondData(currentPgmID)),0);

            try {
               // The id is trimmed to match the class name createMethods writes; e.g. "PLX01 "
               // gives c:\parm\cPLX01.java. If the file cannot be opened, that id is skipped.
               fw = new FileWriter("c:"+File.separator+"parm"+File.separator+"c"+currentPgmID.trim()+".java");
               javaFile = new PrintWriter(fw);
            }catch(IOException e){ e.printStackTrace(); continue; }

            javaFile.println(createMethods(currentPgmID,matrix) );
            javaFile.close();
         }

         // Reached only on success; an SQLException or NullPointerException exits with status 1
         // before these closes run.
         pgmStmt.close();
         detailStmt.close();
         docStmt.close();
         pgmConn.close();
         detailConn.close();
         docConn.close();

      }catch (SQLException error){ error.printStackTrace(); KQLOG.D("ERROR: run(), SQL: " + error); System.exit(1); }
      catch (NullPointerException error){    error.printStackTrace(); KQLOG.D("ERROR: run(), NullPointerException: "+error); System.exit(1);  }

   }

   /**
    * Each section of the class is collected in its own buffer and joined at the end, so fields
    * come before the constructor even though they are built later.
    */
   public String createMethods(String currentPgmID, String matrix[][]) {

      StringBuffer header = new StringBuffer();
      StringBuffer constructor = new StringBuffer();
      StringBuffer priv = new StringBuffer();
      StringBuffer callMethods = new StringBuffer();
      StringBuffer syncin = new StringBuffer();
      StringBuffer syncout = new StringBuffer();
      StringBuffer vars = new StringBuffer();
      StringBuffer clear = new StringBuffer();

      // type is the name without its first two characters; it serves as the docmat key and the
      // *LIKE note.
      String type=null,doc;
      int deftype=0,datatype=0;
      // method starts as "*Error*" so a failed name extraction still yields compilable-looking
      // text.
      int row=0; String method = "*Error*";
      header.append( 
 "package mvx.app.plist;\r\n"+
 "import mvx.app.common.*;\r\n"+
 "import mvx.util.*;\r\n"+
 "/**\r\n"
   );
      constructor.append( 
"   public c"+currentPgmID.trim()+"(MvxCoreFunc mcf){\r\n"
     +"      super(mcf);\r\n"
     +"   }\r\n\r\n"
      );

      // Leading rows whose name starts with "call" become boolean methods delegating to
      // mcf.rpgApCall. substring(5, len-1) drops five leading characters and the last, e.g.
      // "call(ABC)" gives "ABC".
      while( matrix[row][0]!=null ) {
         if( !matrix[row][0].startsWith("call") ) break;
      try{
          method = matrix[row][0].substring(5,matrix[row][0].length()-1);
      }catch(StringIndexOutOfBoundsException e){ 
         KQLOG.E(currentPgmID+","+matrix[row][0]); e.printStackTrace(); 
      }catch(NullPointerException e){ 
         KQLOG.E(currentPgmID+","+matrix[row][0]); e.printStackTrace(); }
         callMethods.append(
"   public boolean "+method+"(){\r\n"
   +"      return mcf.rpgApCall(\""+method+"\",this);\r\n"
   +"   }\r\n\r\n"
      );
         row++;
      }

      syncin.append("   public void synSuperIn(MvxCoreFunc ref){\r\n");
      syncout.append("   public void synSuperOut(MvxCoreFunc ref){\r\n");
      clear.append("   public void clear(){\r\n      super.clear();\r\n");
      method = "my"+method;

      // Continues from the first non-"call" row; any later row starting with "cal" is skipped.
      // Columns 3 and 1 must hold integer text, or NumberFormatException escapes.
      for(;matrix[row][0]!=null;row++){
KQLOG.E("matrix[row][0]:"+matrix[row][0]);
      if( matrix[row][0].startsWith("cal")) continue;
      deftype = Integer.valueOf(matrix[row][3].trim()).intValue();
      datatype = Integer.valueOf(matrix[row][1].trim()).intValue();

      // Definition type 16 produces only copy lines in both sync methods and a @see entry; data
      // type 3 copies through move, other types by assignment.
      if(deftype==16) 
         if(datatype==3){
            syncin.append("      ref."+matrix[row][0]+".move(mcf."+matrix[row][0]+");\r\n");
            syncout.append("      mcf."+matrix[row][0]+".move(ref."+matrix[row][0]+");\r\n");
            header.append(" * @see mvx.app.common.MvxCoreFunc#"+matrix[row][0]+"\r\n");
         }else{
            syncin.append("      ref."+matrix[row][0]+" = mcf."+matrix[row][0]+";\r\n");
            syncout.append("      mcf."+matrix[row][0]+" = ref."+matrix[row][0]+";\r\n");
            header.append(" * @see mvx.app.common.MvxCoreFunc#"+matrix[row][0]+"\r\n");
         }

      // Definition type 17 copies the value through getDSP() on both objects and emits no field or
      // @see entry.
      if( deftype==17 ){
         syncin.append(  "      ref.getDSP()."+matrix[row][0]+" = mcf.getDSP()."+matrix[row][0]+";\r\n");
         syncout.append( "      mcf.getDSP()."+matrix[row][0]+" = ref.getDSP()."+matrix[row][0]+";\r\n");
         vars.append("\r\n");
         continue; 
      }

      // E.g. "XXCUNO" gives "CUNO"; a name shorter than two characters throws
      // StringIndexOutOfBoundsException.
      type=(matrix[row][0].substring(2,matrix[row][0].length()));
      doc=null;
      // Takes the text of the first docmat row whose id equals type.
      for(int r=0;docmat[r][0]!=null;r++)
         if(type.equals(docmat[r][0])){ KQLOG.D("doc="+docmat[r][1]); doc=docmat[r][1];break;}
      // Only type 16 can reach this test, since 17 has already continued; no field is declared for
      // it.
      if( deftype==16 || deftype==17 ) { vars.append("\r\n"); continue; }

      // Data type picks the Java field type: 1 int, 4 double, 21 long, 3 RpgString, 30 char. Any
      // other value writes a "???" placeholder and logs an error. Each known case also adds a
      // reset line to clear.
      switch(datatype){
         case 1:
            if(doc!=null) vars.append("   /** "+doc+" */\r\n");
               vars.append("   public int "+matrix[row][0]+"; //");
               // The *LIKE note appears only when type has exactly four characters, i.e. a
               // six-character name.
               if(type.length()==4) vars.append("*LIKE "+type+",");
               vars.append(" length "+matrix[row][2]+"\r\n");
               clear.append("      "+matrix[row][0]+" = 0;\r\n");
            break;
         case 4:
            if(doc!=null) vars.append("   /** "+doc+" */\r\n");
               // Definition type 6 declares an array whose size is the count column.
               if(deftype==6)
                  { vars.append("   public double[] "+matrix[row][0]+" = new double["+matrix[row][4]+"];");
                     clear.append("      MvxLang.clear("+matrix[row][0]+");\r\n"); }
               else {
                  vars.append("   public double "+matrix[row][0]+"; //");
                  if(type.length()==4) vars.append("*LIKE "+type+",");
                  vars.append(" length "+matrix[row][2]+"\r\n");
                  clear.append("      "+matrix[row][0]+" = 0.0;\r\n");
               }
            break;

         case 21:
            if(doc!=null) vars.append("   /** "+doc+" */\r\n");
               vars.append("   public long "+matrix[row][0]+"; //");
               if(type.length()==4) vars.append("*LIKE "+type+",");
               vars.append(" length "+matrix[row][2]+"\r\n\r\n");
               clear.append("      "+matrix[row][0]+" = 0;\r\n");
            break;
         case 3:
            if(doc!=null) vars.append("   /** "+doc+" */\r\n");
               if(deftype==6)
                  { vars.append( "   public RpgString[] "+matrix[row][0]+" = MvxLang.newRpgStrings("
                        +Integer.valueOf(matrix[row][4].trim()).intValue()+", "
                        +Integer.valueOf(matrix[row][2].trim()).intValue()+");\r\n");
                  clear.append("      MvxLang.clear("+matrix[row][0]+");\r\n"); }
               else {
                  vars.append("   public RpgString "+matrix[row][0]+" = new RpgString("
                     +Integer.valueOf(matrix[row][2].trim()).intValue()+"); ");
                  if(type.length()==4) vars.append("//*LIKE "+type);
                  vars.append("\r\n");
                  clear.append("      "+matrix[row][0]+".clear();\r\n");
               }
            break;
         case 30:
            if(doc!=null) vars.append("   /** "+doc+" */\r\n");
               // Unlike the other cases, the *LIKE note is written whatever the length of type.
               vars.append("   public char "+matrix[row][0]+"; //*LIKE "+type+", length "+matrix[row][2]+"\r\n\r\n");
               clear.append("      "+matrix[row][0]+" = ' ';\r\n");
            break;
         default:
            KQLOG.D("matrix[row][0]:"+Integer.valueOf(matrix[row][1].trim()).intValue());
            vars.append("public ??? "+matrix[row][0]+";\r\n");
            KQLOG.E("Missing type for "+matrix[row][0]+" in "+currentPgmID);
            break;
      }
      vars.append("\r\n");
   }
      syncin.append(  "   }\r\n\r\n");
      syncout.append( "   }\r\n\r\n");
      clear.append( "   }\r\n\r\n");
      header.append( " */\r\n"
              +"public class c"+currentPgmID.trim()+" extends GenericParm\r\n"
                +"{\r\n");

		// priv is never filled, so it adds nothing between clear and the closing brace.
		return header.toString()+vars.toString()+constructor.toString()+callMethods.toString()+syncin.toString()+syncout.toString()+clear.toString()+priv.toString()+"\r\n}\r\n";
   }

   /**
    * Pull columns names and data from Result.
    * @param rs
    * @param extraCols The number of column data containers to create
    * @throws SQLException
    */
   public String[][] displayResults(ResultSet rs, int extraCols)
      throws SQLException
   {  KQLOG.D("displayResults()");
      int row = 0;
      int noCols = rs.getMetaData().getColumnCount();
      KQLOG.D("noCols: "+noCols);
      // MAXROWS rows are always allocated; the extra column beyond noCols+extraCols stays null.
      String[][] tabDefContainer = new String[MAXROWS][noCols+1+extraCols];
      try{
      // rs.next() is called before the row test, so when the cap is hit one more row is advanced
      // but not stored.
      while (rs.next() && row < MAXROWS-1) {
         for( int i = 1; i <= noCols; i++)
            tabDefContainer[row][i-1] = rs.getString(i).trim();
         row++;
      }KQLOG.D("row: "+row);
      }catch(Exception e) { KQLOG.D("ERROR: displayResults, Exception "+e); }
      // Also clears the first cell of a row left half-filled by an exception, so readers stop
      // there.
      tabDefContainer[row][0] = null; //make a null for closure check
      KQLOG.D("\r\n");
      row=0;
      while (tabDefContainer[row][0]!=null) {
         for( int i = 1; i <= noCols; i++) KQLOG.D(tabDefContainer[row][i-1]+",  ");
         row++;
      }
      return tabDefContainer;
   }

    /**
     * Walks the chain of warnings, logging state, message and vendor code for each; returns true
     * if there was at least one.
     */
    private static boolean checkForWarning (SQLWarning warn) throws SQLException
    {   boolean rc = false;
        if (warn != null) {
            KQLOG.D ("\r\n *** Warning ***\r\n");
            rc = true;
            while (warn != null) {
                KQLOG.D ("SQLState: " + warn.getSQLState ());
                KQLOG.D ("Message:  " + warn.getMessage ());
                KQLOG.D ("Vendor:   " + warn.getErrorCode ());
                KQLOG.D ("");
                warn = warn.getNextWarning ();
            }
        }
        return rc;
    }
    public static void main (String[] args)
    {   KQLOG.stopD();
        KQLOG.D ("In the game...");
        KQLOG.D ("\r\n");
        // Runs one full generation pass with a new instance.
        GenParmSync app = new GenParmSync ();
        app.run ();
        KQLOG.D ("\r\n");
        KQLOG.D ("...Thank you for running me... or something");
    }

   /**
    * jbInit has an empty body, so construction does no work; any exception would only be printed.
    */
   public GenParmSync() {
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }
   private void jbInit() throws Exception {
   }
}
