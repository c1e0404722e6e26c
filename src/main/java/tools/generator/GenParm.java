/*
 * Generates a Java source file for one parameter class from table metadata read over JDBC-ODBC.
 * main runs handleArgs first, which fills the system id, customer number, output directory, data
 * source and table name, and then run, which uses them: q1 finds the table entry, getSecondData
 * lists its rows, and q3 fetches English field texts for the variable rows. displayResults turns
 * each result set into a String matrix ended by a null row. createMethods turns the row matrix and
 * the text matrix held in docmat into class source, which run writes to c<name>.java. Rows whose
 * name starts with "call" become methods; the other rows become fields, sync statements and clear
 * statements.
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
import java.util.StringTokenizer;

import mvx.util.KQLOG;

public class GenParm {
   // Some data used by various functions
   static final int MAXROWS = 12000;
   /**
    * The bridge driver class loaded by run; together with subprotocol it forms connection URLs of
    * the form JDBC:ODBC:<dataSource>.
    */
   static final String jdbcdriver = "sun.jdbc.odbc.JdbcOdbcDriver";
   static final String subprotocol = "ODBC";
   //TODO: Alla den här informationen ska samlas in på ett bättre sätt

   static final String user = "MVXDBUSR";
   static final String password = "<db-password>";
   /**
    * Static, and set by run from the second connection's metadata only to log the URL and the
    * driver.
    */
   static DatabaseMetaData dma = null;
   /**
    * Syid and Cuno come from the -s and -c options with apostrophes removed, and are pasted into
    * the WHERE clauses of getSecondData and q3.
    */
   private String Syid = new String();
   private String Cuno = new String();
   /**
    * parmList and dataSource are the last two command-line arguments, upper-cased; outDir comes
    * from -o and keeps its case.
    */
   private String parmList = new String();
   private String outDir = new String();
   private String dataSource = new String();
   /**
    * Text lookup table built by run from the q3 result: column 0 is the field id, column 1 its
    * text, ended by a row whose column 0 is null. createMethods reads it, so run must fill it
    * before calling createMethods.
    */
   private String[][] docmat;

   /*--------------------------------------------------------------------------*/
   public String q1() {
      // DHFILE is compared for equality with parmList, so the DISTINCT result holds at most one
      // value, the entry as stored in DHFILE; run trims it before building the file name.
      String tmp = "SELECT DISTINCT TCAR2J.DHFILE " +
         "FROM CASJDTA.TCAR2J TCAR2J " +
         "WHERE (TCAR2J.DHFILE ='" + parmList + "')" +
         " AND (TCAR2J.DHDTAT=32) ";

      return tmp;
   }

   /*--------------------------------------------------------------------------*/
   public String getSecondData(String currentPgmName) {
      // The column order fixes the matrix layout used by createMethods: 0 name, 1 data type, 2
      // length, 3 definition type, 4 element count. The descending DHDTAT order decides which rows
      // come first, and both q3 and createMethods treat only the leading run of names starting
      // with "call" as methods.
      String tmp = "SELECT TCAR2J.DHVNAM, TCAR2J.DHDTAT, TCAR2J.DHLEN," +
         "TCAR2J.DHDEFT, TCAR2J.DHCNT " +
         " FROM CASJDTA.TCAR2J TCAR2J " +
         "WHERE (TCAR2J.DHSYID='" + Syid + "' AND TCAR2J.DHCUNO ='" +
         Cuno + "' AND TCAR2J.DHMAST='" + currentPgmName + "')" +
         " ORDER BY TCAR2J.DHDTAT DESC";

      return tmp;
   }

   /*--------------------------------------------------------------------------*/
   public String q3(String[][] matrix) {
      // Each condition repeats the Syid, Cuno and GB language filter. Because SQL binds AND
      // tighter than OR, the appended clauses form one OR of complete filters, one per variable
      // row.
      String tmp = "SELECT TFRFLA00.FLFLDI, TFRFLA00.FLFTXT " +
         "FROM CASJDTA.TFRFLA00 TFRFLA00 " +
         "WHERE (TFRFLA00.FLSYID='" + Syid + "')" +
         " AND (TFRFLA00.FLCUNO='" + Cuno + "') AND (TFRFLA00.FLLANC='GB')";

      // Leta efter 'procedure' i matrisen
      int row = 0;
      // Scanning skips the leading "call" rows, then stops at the first null or "call" name.
      while (matrix[row][0] != null && matrix[row][0].startsWith("call"))
         row++;
      // With no variable row after the call rows, no FLFLDI condition is added, and the query
      // returns every GB text for the Syid and Cuno pair.
      if (matrix[row][0] != null) {
         KQLOG.D("***************** Q3*****************" + matrix[row][0] + row);
         // The first two characters of the name are dropped to get the field id, so a row named
         // "WWABCD" matches FLFLDI 'ABCD'. createMethods later looks up the same key in docmat.
         tmp = tmp + "AND (TFRFLA00.FLFLDI='" + matrix[row][0].substring(2, matrix[row][0].length()) + "')";
      }
      // Steps past the row just used, so the loop below starts at the second variable row.
      row++;

      while (matrix[row][0] != null && (!matrix[row][0].startsWith("call"))) {
         tmp = tmp + " OR (TFRFLA00.FLSYID='" + Syid + "')" +
            " AND (TFRFLA00.FLCUNO='" + Cuno + "') AND (TFRFLA00.FLLANC='GB')" +
            " AND (TFRFLA00.FLFLDI='" + matrix[row][0].substring(2, matrix[row][0].length()) + "')";
         row++;
      }

      KQLOG.D("tmp = " + tmp);

      return tmp;
   }

   /*--------------------------------------------------------------------------*/
   public void run() {
      KQLOG.D("run()");
      String[][] matrix = null;
      ResultSet result;
      ResultSet result2;
      ResultSet r3;
      String currentPgmID = null;
      StringBuffer strBufTmp = new StringBuffer();
      FileWriter fw = null;
      PrintWriter p = null;

      // A missing driver class is only logged here; getConnection below then finds no suitable
      // driver and throws an SQLException, which ends the program.
      try {
         // Ladda JDBC Driver
         Class.forName(jdbcdriver);
      }
      catch (ClassNotFoundException error) {
         // Ogiltig Driver?
         KQLOG.D("ERROR: run(), Class not found: " + error);
      }

      //----------------------------------------------------------------------------------
      try {
         Statement s2;
         Statement s3;

         // Passing null switches off DriverManager's log output.
         DriverManager.setLogStream(null);
         // Alla anslutningar
         Connection con = DriverManager.getConnection("JDBC:" + subprotocol + ":" + dataSource, user, password);
         // Each query gets its own Statement, because executing a new query on a Statement closes
         // that Statement's open ResultSet. result from s1 is still being read while s2 runs.
         Connection con2 = DriverManager.getConnection("JDBC:" + subprotocol + ":" + dataSource, user, password);
         Connection con3 = DriverManager.getConnection("JDBC:" + subprotocol + ":" + dataSource, user, password);

         // Only the first connection's warnings are logged.
         checkForWarning(con.getWarnings());
         // Hämta med teknisk info
         dma = con2.getMetaData();

         // Visa upplysning om anslutningarna
         KQLOG.D("\r\nConnected to " + dma.getURL());
         KQLOG.D("Driver       " + dma.getDriverName());
         KQLOG.D("Version      " + dma.getDriverVersion());
         //-----------------------------------------------------------------------------
         Statement s1 = con.createStatement();
         s2 = con2.createStatement();
         s3 = con3.createStatement();
         result = s1.executeQuery(q1());

         // For each entry this reads its rows and opens its output file. After the loop, matrix
         // and p hold the values from the last row, which is the only row q1 can return. If q1
         // returns no row, matrix stays null and q3 throws a NullPointerException; the handler
         // below logs it and exits with status 1.
         while (result.next()) {
            currentPgmID = result.getString(1);
            KQLOG.D("===============================================");
            KQLOG.D("");
            KQLOG.D(getSecondData(currentPgmID));
            result2 = s2.executeQuery(getSecondData(currentPgmID));
            matrix = displayResults(result2, 0);

            try {
               // With an empty outDir the file goes in the working directory. With outDir "gen"
               // and entry "ABC  ", the path is gen/cABC.java on a system whose separator is '/'.
               fw = new FileWriter((outDir.length() == 0 ? "" : outDir + File.separator) + "c" + currentPgmID.trim() + ".java"); // First time create a file
               p = new PrintWriter(fw);
            }
            catch (IOException ee) {
               // On failure only the stack trace is printed, and p keeps its earlier value, which
               // is null on the first pass. The println below then ends in the
               // NullPointerException handler.
               ee.printStackTrace();
            }
         }

         // The text query runs after the loop and fills docmat, which createMethods reads, so the
         // order q3, displayResults, createMethods must stay.
         String s = q3(matrix);
         if (s != null) {
            r3 = s3.executeQuery(s);
            docmat = displayResults(r3, 0);
            p.println(createMethods(currentPgmID, matrix));
            // Closing p also flushes and closes fw, which writes the generated class to disk.
            p.close();
         }
         s1.close();
         s2.close();
         s3.close();
         con.close();
         con2.close();
         con3.close();
      }
      //----------------------------------------------------------------------------------
      catch (SQLException error) {
         // Fel vid uppkoppling till SQL
         error.printStackTrace();
         KQLOG.D("ERROR: run(), SQL: " + error);
         // Any SQL failure, including a failed connection, ends the process with status 1 after
         // logging.
         System.exit(1);
      }
      catch (NullPointerException error) {
         error.printStackTrace();
         KQLOG.D("ERROR: run(), NullPointerException: " + error);
         System.exit(1);
      }
   }

   /*--------------------------------------------------------------------------*/
   public String createMethods(String currentPgmID, String[][] matrix) {
      // Each buffer collects one part of the generated class. They are joined in the fixed order
      // shown at the return, so a single pass over matrix can add to several parts at once.
      StringBuffer header = new StringBuffer();
      StringBuffer constructor = new StringBuffer();
      StringBuffer priv = new StringBuffer();
      StringBuffer callMethods = new StringBuffer();
      StringBuffer syncin = new StringBuffer();
      StringBuffer syncout = new StringBuffer();
      StringBuffer vars = new StringBuffer();
      StringBuffer clear = new StringBuffer();
      int row = 0;
      String method = "*Error*";

      // The header opens a Javadoc comment. @see lines for deftype 16 fields are added to it, and
      // it is closed just before the class declaration.
      header.append("package mvx.app.plist;\r\n" +
         "import mvx.app.common.*;\r\n" +
         "import mvx.util.*;\r\n" +
         "/**\r\n");

      // The generated constructor takes the core-function object and passes it to GenericParm's
      // constructor.
      constructor.append("   public c" + currentPgmID.trim() +
         "(MvxCoreFunc mcf){\r\n" +
         "      super(mcf);\r\n" +
         "   }\r\n\r\n");

      // Loop for method
      while (matrix[row][0] != null && (matrix[row][0].startsWith("call"))) {
         try {
            // Drops the first five characters and the last one, so "call(XYZ)" gives XYZ. A name
            // shorter than six characters throws; the exception is logged and method keeps its
            // previous value, which is "*Error*" on the first row.
            method = matrix[row][0].substring(5, matrix[row][0].length() - 1);
         }
         catch (java.lang.StringIndexOutOfBoundsException e) {
            KQLOG.E(currentPgmID + "," + matrix[row][0]);
            e.printStackTrace();
         }
         catch (java.lang.NullPointerException ennpe) {
            KQLOG.E(currentPgmID + "," + matrix[row][0]);
            ennpe.printStackTrace();
         }

         // Each generated method passes its own name and this object to mcf.apCall and returns
         // that call's boolean result.
         callMethods.append("   public boolean " + method + "(){\r\n" +
            "      return mcf.apCall(\"" + method + "\",this);\r\n" +
            "   }\r\n\r\n");
         row++;
      }

      // synSuperIn, synSuperOut and clear are opened here. The variable loop appends their bodies,
      // and they are closed after it.
      syncin.append("   public void synSuperIn(MvxCoreFunc ref){\r\n");
      syncout.append("   public void synSuperOut(MvxCoreFunc ref){\r\n");
      clear.append("   public void clear(){\r\n" +
         "      super.clear();\r\n");

      method = "my" + method;

      // Loop for method end


      // Loop for Variables
      while (matrix[row][0] != null) {
         KQLOG.E("matrix[row][0]:" + matrix[row][0] + " row = " + row);
         if (matrix[row][0].startsWith("cal")) {
            // only methods, no variables
         }
         else {
            // Columns 3 and 1 must hold integers; these two values decide how each row is emitted.
            int deftype = Integer.valueOf(matrix[row][3].trim()).intValue();
            int datatype = Integer.valueOf(matrix[row][1].trim()).intValue();

            // Deftype 16 rows are copied between ref and mcf: data type 3 through move, other
            // types by assignment. Each gets a @see line in the class header, but no field in the
            // generated class.
            if (deftype == 16) {
               if (datatype == 3) {
                  syncin.append("      ref." + matrix[row][0] + ".move(mcf." + matrix[row][0] + ");\r\n");
                  syncout.append("      mcf." + matrix[row][0] + ".move(ref." + matrix[row][0] + ");\r\n");
                  header.append(" * @see mvx.app.common.MvxCoreFunc#" + matrix[row][0] + "\r\n");
               }
               else {
                  syncin.append("      ref." + matrix[row][0] + " = mcf." + matrix[row][0] + ";\r\n");
                  syncout.append("      mcf." + matrix[row][0] + " = ref." + matrix[row][0] + ";\r\n");
                  header.append(" * @see mvx.app.common.MvxCoreFunc#" + matrix[row][0] + "\r\n");
               }
            }

            // Deftype 17 rows are copied through getDSP() on both sides and, like deftype 16 rows,
            // get no field declaration.
            if (deftype == 17) {
               syncin.append("      ref.getDSP()." + matrix[row][0] + " = mcf.getDSP()." + matrix[row][0] + ";\r\n");
               syncout.append("      mcf.getDSP()." + matrix[row][0] + " = ref.getDSP()." + matrix[row][0] + ";\r\n");
            }
            else {
               // else all other
               String type,doc=null;

               // The field id is the name without its first two characters, the same key q3
               // searched on.
               type = matrix[row][0].substring(2, matrix[row][0].length());

               KQLOG.D("type:" + type +"|");

               // search for dokumentation
               for (int r =0; docmat[r][0]!=null; r++){
                 if (type.equals(docmat[r][0])) {
                   doc = docmat[r][1];
                   break;
                 }
               }

               // Only rows whose deftype is neither 16 nor 17 become fields. The switch on the
               // data type column picks the Java type, the initializer and the matching reset in
               // clear.
               if ((deftype != 16) && (deftype != 17)) {
                  switch (Integer.valueOf(matrix[row][1].trim()).intValue()) {
                     case 1:
                        // Integer, calc integerpart.
                        if (doc!=null) vars.append("   /** " + doc + " */\r\n");
                        vars.append("   public int " + matrix[row][0] + "; //");
                        if (type.length()==4) vars.append("*LIKE " + type + ",");
                        vars.append(" length " +matrix[row][2] + "\r\n");
                        clear.append("      " + matrix[row][0] + " = 0;\r\n");
                        break;
                     case 3:
                        // Char
                        if (doc!=null) vars.append("   /** " + doc + " */\r\n");
                        // Deftype 6 marks an array: column 4 gives the element count and column 2
                        // the length of each string, both parsed as integers.
                        if (deftype == 6) {
                           vars.append("   public MvxString[] " + matrix[row][0] +
                              " = MvxLang.newMvxStrings(" +
                              Integer.valueOf(matrix[row][4].trim()).intValue() + ", " +
                              Integer.valueOf(matrix[row][2].trim()).intValue() + ");\r\n");
                           clear.append("      MvxLang.clear(" + matrix[row][0] + ");\r\n");
                        }
                        else {
                           vars.append("   public MvxString " + matrix[row][0] +
                              " = new MvxString(" + Integer.valueOf(matrix[row][2].trim()).intValue() + "); ");
                           if (type.length()==4) vars.append("//*LIKE " + type);
                           vars.append("\r\n");
                           clear.append("      " + matrix[row][0] + ".clear();\r\n");
                        }
                        break;
                     case 4:
                        // Double
                        if (doc!=null) vars.append("   /** " + doc + " */\r\n");
                        if (deftype == 6) {
                           // The count from column 4 is inserted as text without parsing. No line
                           // break follows here; the one appended after the switch ends the line.
                           vars.append("   public double[] " + matrix[row][0] +
                              " = new double[" + matrix[row][4] + "];");
                           clear.append("      MvxLang.clear(" + matrix[row][0] + ");\r\n");
                        }
                        else {
                           vars.append("   public double " + matrix[row][0] + "; //");
                           if (type.length()==4) vars.append("*LIKE " + type + ",");
                           vars.append(" length " + matrix[row][2] + "\r\n");
                           clear.append("      " + matrix[row][0] + " = 0.0;\r\n");
                        }
                        break;
                     case 21:
                        // Long
                        if (doc!=null) vars.append("   /** " + doc + " */\r\n");
                        vars.append("   public long " + matrix[row][0] + "; //");
                        if (type.length()==4) vars.append("*LIKE " + type + ",");
                        vars.append(" length " + matrix[row][2] + "\r\n\r\n");
                        clear.append("      " + matrix[row][0] + " = 0;\r\n");
                        break;
                     case 30:
                        // PType
                        if (doc!=null) vars.append("   /** " + doc + " */\r\n");
                        vars.append("   public char " + matrix[row][0] +
                           "; //*LIKE " + type + ", length " + matrix[row][2] + "\r\n\r\n");
                        clear.append("      " + matrix[row][0] + " = ' ';\r\n");
                        break;
                     default:
                        // No valid type found
                        KQLOG.D("matrix[row][0]:" + Integer.valueOf(matrix[row][1].trim()).intValue());
                        // A row with an unlisted data type gets the placeholder type "???" in the
                        // generated source, plus an error log naming the field and the entry.
                        vars.append("public ??? " + matrix[row][0] + ";\r\n");
                        KQLOG.E("Missing type for " + matrix[row][0] + " in " + currentPgmID);

                        break;
                  }
               }
            }
            // Every row that is not a call row, including deftype 16 and 17 rows, adds a line
            // break to the field section.
            vars.append("\r\n");
         }
         row++;
      }

      syncin.append("   }\r\n\r\n");
      syncout.append("   }\r\n\r\n");
      clear.append("   }\r\n\r\n");

      header.append(" */\r\n" +
         "public class c" + currentPgmID.trim() + " extends GenericParm\r\n" +
         "{\r\n");
      // Fields come before the constructor and the methods; priv stays empty here.
      return header.toString() + vars.toString() + constructor.toString() + callMethods.toString() +
         syncin.toString() + syncout.toString() + clear.toString() + priv.toString() + "\r\n}\r\n";
   }

   /*--------------------------------------------------------------------------*/
   public String[][] displayResults(ResultSet result, int extraCols) throws SQLException {
      KQLOG.D("displayResults()");
      int row = 0;
      int noCols = result.getMetaData().getColumnCount();
      KQLOG.D("noCols: " + noCols);
      // The array has noCols + 1 + extraCols columns, and both callers here pass 0 for extraCols.
      // Only columns 0 to noCols-1 are filled.
      String[][] tabDefContainer = new String[MAXROWS][noCols + 1 + extraCols];
      try {
         // At most MAXROWS-1 rows are stored, which leaves room for the null row. When the cap is
         // reached, next() has already moved past one more row, and that row is dropped.
         while (result.next() && row < (MAXROWS - 1)) {
            for (int i = 1; i <= noCols; i++) {
               // A NULL column makes getString return null, and trim then throws. The catch below
               // logs this, reading stops, and the partly filled row becomes the end.
               tabDefContainer[row][i - 1] =
                  result.getString(i).trim();
            }
            row++;
         }
         KQLOG.D("row: " + row);
      }
      catch (Exception e) {
         KQLOG.D("ERROR: displayResults, Exception " + e);
      }
      // Marks the end of the data for callers, which scan column 0 until they reach null. This is
      // needed when reading stopped partway through a row whose column 0 was already set.
      tabDefContainer[row][0] = null;

      KQLOG.D("\r\n");
      row = 0;
      for (row = 0; tabDefContainer[row][0] != null; row++) {
         for (int i = 1; i <= noCols; i++) {
         }
      }
      return tabDefContainer;
   }

   /*--------------------------------------------------------------------------*/
   private static boolean checkForWarning(SQLWarning warn)
      throws SQLException {
      // Walks the chain of warnings with getNextWarning, logging the state, message and vendor
      // code of each. Returns whether any warning was present.
      boolean rc = false;
      if (warn != null) {
         KQLOG.D("\r\n *** Warning ***\r\n");
         rc = true;
         while (warn != null) {
            KQLOG.D("SQLState: " + warn.getSQLState());
            KQLOG.D("Message:  " + warn.getMessage());
            KQLOG.D("Vendor:   " + warn.getErrorCode());
            KQLOG.D("");
            warn = warn.getNextWarning();
         }
      }
      return rc;
   }

   /*----------------------------------------------------------------------------
  | SIGNATUR  : usage()
  |
  | PROGRAM BESKRIVNING :
  |   Skriver ut information om hur programmet skall anropas.
  --------------------------------------------------------------------------*/
   public static void usage() {
      // Printed before each System.exit in handleArgs.
      System.out.println("usage: [-options] ODBC-source name_of_metadata_table\n" +
         "\n" +
         "where options include:\n" +
         "\t-o\tStores generated files in the directory\n" +
         "\t-c\tSpecifies a customer number\n" +
         "\t-s\tSprcifies a system id numder\n");
   }

   /*----------------------------------------------------------------------------
  | SIGNATUR  : handleArgs
  |             String
  |
  | PROGRAM BESKRIVNING :
  |   Kollar indata.
  --------------------------------------------------------------------------*/
   private boolean handleArgs(String[] arguments) {
      // Arguments from index 2 on, except the value after -o, are upper-cased here. Option letters,
      // ids, data source and table name are upper-cased later anyway, so an -o directory keeps its
      // case wherever it appears.
      for (int n = 2; n < arguments.length; n++)
         if (!arguments[n - 1].equalsIgnoreCase("-o"))
            arguments[n] = arguments[n].toUpperCase();

      // With no arguments, the usage text is shown and the process exits with status 1.
      if (arguments.length > 0) {
         for (int n = 0; n < arguments.length; n++) {

            //**********************************************************
            //   Detta är en option
            //**********************************************************
            if ((arguments[n].charAt(0) == '-') && (arguments[n].length() == 2)) {
               // Upper-casing here also covers options at index 0 and 1, which the earlier loop
               // leaves as typed, so -s and -S both match.
               switch (arguments[n].toUpperCase().charAt(1)) {
                  //=============================================
                  case 'S': // Hantera systemnumret
                  {
                     if ((arguments[n + 1] != null) && (arguments[n + 1].charAt(0) != '-')) {
                        StringBuffer id_temp = new StringBuffer();
                        // Tokenizing on the apostrophe and joining the tokens removes every ', so
                        // 'AB' becomes AB before the value is placed inside quoted SQL literals.
                        StringTokenizer ts = new StringTokenizer(arguments[n + 1], "'");
                        while (ts.hasMoreElements()) {
                           id_temp.append(ts.nextToken());
                        }
                        Syid = id_temp.toString().toUpperCase();
                        n++;
                     }
                     else {
                        usage();
                        System.exit(1);
                     }
                     break;
                  }
                  //=============================================
                  //---------------------------------------------------------------------
                  case 'O': // Hantera savefilen
                  {
                     if (arguments[n + 1].charAt(0) != '-') {
                        // Flytta ett steg och ta resten av strängen som filnamn
                        outDir = arguments[n + 1].substring(0, arguments[n + 1].length());
                        n++;
                     }
                     else {
                        usage();
                        System.exit(1);
                     }
                     break;
                  }
                  //--------------------------------------------------------------------/
                  case 'C': // Hantera t.ex kundnumret
                  {
                     if (arguments[n + 1].charAt(0) != '-') {
                        // Flytta ett steg och ta resten av strängen som cunonummer
                        StringBuffer cuno_temp = new StringBuffer();
                        StringTokenizer ts = new StringTokenizer(arguments[n + 1], "'");
                        while (ts.hasMoreElements()) {
                           cuno_temp.append(ts.nextToken());
                        }
                        Cuno = cuno_temp.toString().toUpperCase();
                        n++;
                     }
                     else {
                        usage();
                        System.exit(1);
                     }
                     break;
                  }

                  // Any other option letter prints the usage text and exits with status 1.
                  default:
                     {
                     usage();
                     System.exit(1);
                  }
               }
            }
            //*** Hantera url m.m.
            else
               // Den andra parametern innehåller datakällan
            if (arguments[arguments.length - 2].charAt(0) != '-') {
               dataSource = arguments[arguments.length - 2].toUpperCase();
               n++;
               // Kolla om den sista parametern inte är en beskrivning av Metadata
               if (arguments[arguments.length - 1].charAt(0) != '-') {
                  parmList = arguments[arguments.length - 1].toUpperCase();
                  n++;
               }
               else {
                  usage();
                  System.exit(1);
               }
            }
            else {
               usage();
               System.exit(1);
            }
         }
      }
      else {
         usage();
         System.exit(1);
      }

      // Om ej viss (null) ska nollan användas.
      if (outDir == null) {
         outDir = new String("");
      }
      return true;
   }

   /*--------------------------------------------------------------------------*/
   public static void main(String[] args) {
      KQLOG.stopD();
      KQLOG.D("In the game...");
      KQLOG.D("\r\n");
      GenParm generator = new GenParm();
      // handleArgs must run before run, because run builds its URL and queries from the fields
      // that handleArgs sets; the returned boolean is not used.
      generator.handleArgs(args);
      generator.run();
      KQLOG.D("\r\n");
      KQLOG.D("...Thank you for running me... or something");
   }

   /*--------------------------------------------------------------------------*/
   public GenParm() {
      // jbInit has an empty body, so construction leaves the fields at their declared defaults.
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   /*--------------------------------------------------------------------------*/
   private void jbInit() throws Exception {}
}
