/*
 * Command-line generator that, for each selected physical file described in a metadata table read
 * over ODBC, fills a Java source template and writes it to outDir as a .java file. main loads the
 * JDBC driver through the constructor, creates the log, parses the arguments into the instance
 * fields, then builds Tables, which walks the chosen files, and MetaData, which loads each file's
 * rows. For every file, buildClass puts Format's text into the Interface labels and saveToFile
 * writes the result. Failed files are counted, dumped to the console and reported to the log, and
 * the count becomes the exit status.
 */
package tools.generator.prt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * <p>Description: Generator of interfaces used for ODBC data access.</p>
 */
public class GenPF11 {
    /** Outdirectory */
    private String outDir="";
    /** Table specifying the physical files that should be used as meta data */
    private String metaTableNamePF="";
    /**
     * Upper-cased ODBC source name, taken by handleArgs from the second-to-last argument and
     * passed to both Tables and MetaData.
     */
    String database="";
    private MPRTLogg logg;  //Logging system.
    private MetaData thisMeta; //The meta data.
    private Tables chosenTables;
    /**
     * An empty string means the option was not given: Vers and Fsts reach chosenTables only when
     * non-empty, while Syid and Cuno are always passed to the Tables constructor.
     */
    private String Syid=new String(); // Selected system id.
    private String Cuno=new String(); // Selected customer number.
    private String Vers=new String(); // Selected version.
    private String Fsts=new String(); // Selected filestatus.
    /**
     * Set only by "-d IDS"; any other -d value leaves it false. It is passed to both Tables and
     * MetaData.
     */
    private boolean IDS=false;
    private String idsschema=null; // -l, handed to chosenTables once it exists.
    /**
     * Static flag that main resets to false at the start of each table and sets to true in its
     * catch block; it decides whether the meta data dump and the error report are produced for
     * that table.
     */
    public static boolean ERROR=false;

    /**
     * Loads the driver class chosen in Constants by name so that it registers itself with
     * DriverManager; if the class is missing, the process ends with status 1 before any argument
     * is read.
     */
    public GenPF11(){
        try{
            Class.forName(Constants.jdbcdriver);
        }
        catch(ClassNotFoundException error){
            if(logg!=null&&chosenTables!=null)
                logg.Eprintln("ERROR: " + chosenTables.getCurrPFName() + error.toString());
            System.out.println("ERROR: Vital class, " + Constants.jdbcdriver + ", not found.");
            System.out.println(error);
            error.printStackTrace();
            System.exit(1);
        }
    }
    /** Makes sure that all the neccecary directories exists, creat them if neccecary. */
    public void makeDirectories(){
        System.out.println("outdir1:" + outDir);
        if(!outDir.equals("")){
            // Directories are created one level at a time because mkdir only makes the last level.
            // For "out/a/b" it tries "out", then "out/a", then "out/a/b". Only the platform
            // separator separates levels.
            StringBuffer path=new StringBuffer();
            // StringTokenizer drops a leading separator, so without this an absolute path such as
            // "/tmp/gen" would be rebuilt as the relative "tmp/gen".
            if(outDir.startsWith(File.separator))path.append(File.separator);
            StringTokenizer ts=new StringTokenizer(outDir,File.separator);
            while(ts.hasMoreElements()){
                //Create the dir names step by step, otertwice created dir-names will
                //genrate error...

                path.append(ts.nextToken());
                File folder=new File(path.toString());
                // Levels that already exist are skipped; a level that cannot be created surfaces
                // later as the FileWriter error in saveToFile, which exits with status 1.
                if(!folder.exists())folder.mkdir();
                path.append(File.separator);
            }
        }
        File folder=new File(outDir);
        folder.mkdir();
        if(Constants.PRINT_ON_SCREEN)System.out.println("outdir: " + outDir);
    }
    /**
     * Writes the generated source for the current table; it must run after buildClass and after
     * logg is set, because an open failure logs a warning through logg and then ends the process
     * with status 1.
     */
    public void saveToFile(String createdClass,MetaData thisMeta ){
        FileWriter fw=null;
        PrintWriter out=null;
        try{
            // The file is named after the getProc00 text. For example, outDir "gen" and name "X"
            // give gen/X.java.
            fw=new FileWriter((outDir.equals("") ? "" : outDir + File.separator) + Format.getProc00(thisMeta) + ".java");
            if(Constants.PRINT_ON_SCREEN)System.out.println("Stored in:" + outDir  + "\\" + Format.getProc00(thisMeta));
        }
        catch(IOException e){
            logg.Wprintln("WARNING:  File open error: " + e);
            logg.Wprintln("\tFile " + outDir + "\\"+Format.getProc00(thisMeta)+".java may not have been created");
            System.out.println("ERROR: File open error: " + e);
            System.exit(1);
        }
        // Closing the PrintWriter flushes it and closes the underlying FileWriter, so the text
        // reaches the file only here.
        out=new PrintWriter(fw);
        out.print(createdClass);
        out.close();
    }
    /**
     * Console dump that main uses after a failed table; it reads the thisMeta field set in main.
     * Each field row is printed '%'-separated, with columns 0–15 in order followed by format name
     * (19), format suffix (18), Java type (16) and field id suffix (17), until column 0 returns
     * null.
     */
    public void loggMetaData(MetaData thismeta){
        System.out.println();
        System.out.println("%%%%%%INDICATORS%%%%%%%");
        System.out.println("FILE%FLDI%ANOR%IND%");
        for(int row=0;thisMeta.getMPF(row,0)!=null;row++){
            System.out.println(
                thisMeta.getMPF(row,0) + "%" +// FILE%
                thisMeta.getMPF(row,1) + "%" +// FLDI%
                thisMeta.getMPF(row,2) + "%" + // OFLD%
                thisMeta.getMPF(row,3) + "%" + // ECDE%
                thisMeta.getMPF(row,4)+ "%"+ // RFIL%
                thisMeta.getMPF(row,5)+ "%"+ // RRFM%
                thisMeta.getMPF(row,6)+ "%"+ // RLIB%
                thisMeta.getMPF(row,7)+ "%"+// ORFM%
                thisMeta.getMPF(row,8)+ "%" +// FLDT%
                thisMeta.getMPF(row,9)+ "%" +// FLDB%
                thisMeta.getMPF(row,10)+ "%" +// FLDD%
                thisMeta.getMPF(row,11)+ "%" +// FLDP%
                thisMeta.getMPF(row,12)+ "%" +// SRCL%
                thisMeta.getMPF(row,13)+ "%" +// FOBO%
                thisMeta.getMPF(row,14)+ "%" +// RFLD%
                thisMeta.getMPF(row,15)+ "%" + // RFL3%
                thisMeta.getMPF(row,19)+ "%" + // FORMAT%
                thisMeta.getMPF(row,18)+ "%" + // FORMATSuffix%
                thisMeta.getMPF(row,16)+ "%" + // JAVATYPE%
                thisMeta.getMPF(row,17) // FLDISuffix
            );
        }
        // Indicator rows follow the TDOSEB layout in Constants; only its first four columns (file,
        // field id, and/or, indicator) are printed, again stopping at the first row whose column 0
        // is null.
        for(int row=0;thisMeta.getIN(row,0)!=null;row++){
            System.out.println(thisMeta.getIN(row,0)+ "%" + //FILE%
                               thisMeta.getIN(row,1)+ "%" + //FLDI%
                               thisMeta.getIN(row,2)+ "%" +// ANOR%
                               thisMeta.getIN(row,3)+ "%");// INDI%
        }
    }
    /**
     * With -w the same dump as loggMetaData is printed first; then each "%NN%" label is replaced
     * by the matching Format.getProcNN text and the finished source is returned. The caller must
     * already have run MetaData.loadMeta for the current table and filled "%VR".
     */
    public String buildClass(MetaData thisMeta,Interface thisInterface){
        if(Constants.PRINT_ON_SCREEN){
            System.out.println();
            System.out.println("%%%%%%INDICATORS%%%%%%%");
            System.out.println("FILE%FLDI%ANOR%IND%");
            for(int row=0;thisMeta.getMPF(row,0)!=null;row++){
                System.out.println(
                    thisMeta.getMPF(row,0) + "%" +// FILE%
                    thisMeta.getMPF(row,1) + "%" +// FLDI%
                    thisMeta.getMPF(row,2) + "%" + // OFLD%
                    thisMeta.getMPF(row,3) + "%" + // ECDE%
                    thisMeta.getMPF(row,4)+ "%"+ // RFIL%
                    thisMeta.getMPF(row,5)+ "%"+ // RRFM%
                    thisMeta.getMPF(row,6)+ "%"+ // RLIB%
                    thisMeta.getMPF(row,7)+ "%"+// ORFM%
                    thisMeta.getMPF(row,8)+ "%" +// FLDT%
                    thisMeta.getMPF(row,9)+ "%" +// FLDB%
                    thisMeta.getMPF(row,10)+ "%" +// FLDD%
                    thisMeta.getMPF(row,11)+ "%" +// FLDP%
                    thisMeta.getMPF(row,12)+ "%" +// SRCL%
                    thisMeta.getMPF(row,13)+ "%" +// FOBO%
                    thisMeta.getMPF(row,14)+ "%" +// RFLD%
                    thisMeta.getMPF(row,15)+ "%" + // RFL3%
                    thisMeta.getMPF(row,19)+ "%" + // FORMAT%
                    thisMeta.getMPF(row,18)+ "%" + // FORMATSuffix%
                    thisMeta.getMPF(row,16)+ "%" + // JAVATYPE%
                    thisMeta.getMPF(row,17) // FLDISuffix
                );
            }
            for(int row=0;thisMeta.getIN(row,0)!=null;row++){
                System.out.println(thisMeta.getIN(row,0)+ "%" + //FILE%
                                   thisMeta.getIN(row,1)+ "%" + //FLDI%
                                   thisMeta.getIN(row,2)+ "%" +// ANOR%
                                   thisMeta.getIN(row,3)+ "%");// INDI%
            }
        }
        // setData searches the whole current text, so a label that appears inside text inserted by
        // an earlier call is replaced too; the labels are therefore filled in this fixed order.
        thisInterface.setData("%00%",Format.getProc00(thisMeta));
        thisInterface.setData("%10%",Format.getProc10(thisMeta));
        thisInterface.setData("%20%",Format.getProc20(thisMeta));
        thisInterface.setData("%30%",Format.getProc30(thisMeta));
        thisInterface.setData("%40%",Format.getProc40(thisMeta));
        thisInterface.setData("%50%",Format.getProc50(thisMeta));
        thisInterface.setData("%60%",Format.getProc60(thisMeta));
        thisInterface.setData("%70%",Format.getProc70(thisMeta));
        thisInterface.setData("%80%",Format.getProc80(thisMeta));
        thisInterface.setData("%85%",Format.getProc85(thisMeta));
        thisInterface.setData("%90%",Format.getProc90(thisMeta));
        thisInterface.setData("%100%",Format.getProc100(thisMeta));
        thisInterface.setData("%110%",Format.getProc110(thisMeta));
        thisInterface.setData("%120%",Format.getProc120(thisMeta));
        thisInterface.setData("%130%",Format.getProc130(thisMeta));
        thisInterface.setData("%140%",Format.getProc140(thisMeta));

        // The result is the template with the labels filled, ending in the getVer method and the
        // closing brace supplied by Interface.
        return thisInterface.getReady();
    }

    /** Prints a message on how to use the this class
     */
    public static void usage(){
          // Printed before every exit with status 1 that a bad or missing argument causes.
          System.out.println("usage: [-options] ODBC-source name_of_metadata_table\n\n" +
                           "where options include:\n\t" +
                           "-o\tStores generated files in the directory\n\t" +
                           "-user username password\tSet user and password.\n\t" +
                           "-c\tSpecifies a customer number\n\t" +
                           "-s\tSprcifies a system id numder\n\t" +
                           "-t\tTestmode\n\t"+
                           "-v\tSpecifies a version number (11 default)\n\t"+
                           "-f\tSpecifies a file status (WORK default)\n\t"+
                           "-l\tSpecifies a schema in the IDS db (ends with .)\n\t"+
                           "-d [IDS|CASE]\t"+
                           "IDS/CASE mode (CASE default)\n"+
                           "\n\t-w\tDebug output."
        	);
    }

    /** Enables command line arugement
     * @param arguments String[] the arguments supplied at startup
     * @return boolean Always returns true
     */
    private boolean handleArgs(String[] arguments){
        // Arguments from index 2 on are upper-cased in place, so later option letters, option
        // values and the source/table pair are matched in upper case; the first two arguments keep
        // their case, which is why the switch upper-cases the option letter again.
        for (int i=2;i<arguments.length;i++)
        {
            arguments[i]=arguments[i].toUpperCase();
            if(Constants.PRINT_ON_SCREEN)System.out.println( arguments[i]);
        }

        // No arguments at all prints usage and exits with status 1.
        if(arguments.length>0){
            for(int i=0;i<arguments.length;i++)
            {
                // Only -USER and two-character tokens starting with '-' are options. Any other token
                // is taken as the start of the trailing source and table pair.
                if(arguments[i].charAt(0)=='-'&&(arguments[i].length()==2||arguments[i].equals("-USER"))) {
                    // Every option, including -t and -w which take no value, needs at least one
                    // argument after it, otherwise usage is printed and the process exits with
                    // status 1.
                    if(i+1>=arguments.length) {usage(); System.exit(1);}
                    switch(arguments[i].toUpperCase().charAt(1))
                    {
                    case 'U': {
                        if(arguments[i].equals("-USER")){
                            StringBuffer user_temp=new StringBuffer();
                            // Single quotes are removed by joining the tokens between them, so
                            // 'MY'USER' becomes MYUSER; -c and -s values are stripped the same
                            // way.
                            StringTokenizer ts= new StringTokenizer(arguments[i+1],"'");
                            while (ts.hasMoreElements()){
                                user_temp.append(ts.nextToken());
                            }
                            Constants.user= user_temp.toString();
                            // The same user and password are stored for both the ODBC and the IDS
                            // connection.
                            Constants.userIDS = user_temp.toString();
                            StringBuffer pwd_temp=new StringBuffer();
                            StringTokenizer ts2= new StringTokenizer(arguments[i+2],"'");
                            while (ts2.hasMoreElements()){
                                pwd_temp.append(ts2.nextToken());
                            }
                            Constants.password=pwd_temp.toString();
                            Constants.passwordIDS = pwd_temp.toString();
                            // With the loop's own increment, i then lands on the argument after
                            // the password.
                            i=i+2; //Also move past username and password.
                        }
                    } break;
                    case 'C': {
                        // A value that starts with '-' counts as a missing value.
                        if(arguments[i+1].charAt(0)!='-') {
                            StringBuffer cuno_temp=new StringBuffer();
                            StringTokenizer ts= new StringTokenizer(arguments[i+1],"'");
                            while (ts.hasMoreElements()){
                                cuno_temp.append(ts.nextToken());
                            }
                            Cuno=cuno_temp.toString().toUpperCase();
                            i++;
                        }
                        else {usage(); System.exit(1);}
                    }
                    break;
                    case 'D': {
                        if(arguments[i+1].charAt(0)!='-') {
                          // substring over the full length returns the whole value, so this is a
                          // plain comparison with "IDS"; "CASE" or any other word keeps the
                          // default mode but is still consumed.
                          if(arguments[i+1].substring(0,arguments[i+1].length()).equals("IDS")){
                              IDS = true;
                              System.out.println("IDS mode.");
                          }
                            i++;
                        }
                        else {usage(); System.exit(1);}
                    }
                    break;
                    case 'F': {
                        if(arguments[i+1].charAt(0)!='-') {
                            Fsts = arguments[i+1].substring(0,arguments[i+1].length()).toUpperCase();
                            System.out.println("fsts = "+Fsts);
                            i++;
                        }
                        else {usage(); System.exit(1);}
                    }
                    break;
                    case 'L': {
                        if(arguments[i+1].charAt(0)!='-') {
                            // Held here until main passes it to chosenTables with setIdsschema,
                            // since the Tables object does not exist yet.
                            idsschema = arguments[i+1].substring(0,arguments[i+1].length()).toUpperCase();
                            System.out.println("ids schema = "+idsschema);
                            i++;
                        }
                        else {usage(); System.exit(1);}
                    }
                    break;
                    case 'S': {
                        if(arguments[i+1]==null||arguments[i+1].charAt(0)=='-') {usage(); System.exit(1);}
                        else {
                            StringBuffer id_temp=new StringBuffer();
                            StringTokenizer ts= new StringTokenizer(arguments[i+1],"'");
                            while (ts.hasMoreElements()){
                                id_temp.append(ts.nextToken());
                            }
                            Syid=id_temp.toString().toUpperCase();
                            i++;
                        }
                    }
                    break;
                    case 'T': {
                        // -t and -w set global switches in Constants and consume no value.
                        Constants.TESTMODE=true;
                    }
                    break;
                    case 'V': {
                        if(arguments[i+1].charAt(0)!='-') {
                            Vers = arguments[i+1].substring(0,arguments[i+1].length()).toUpperCase();
                            System.out.println("vers = "+Vers);
                            i++;
                        }
                        else {usage(); System.exit(1);}
                    }
                    break;
                    case 'W':{
                        Constants.PRINT_ON_SCREEN=true;
                    }
                    break;
                    case 'O': {
                        if(arguments[i+1].charAt(0)!='-') {
                            outDir = arguments[i+1].substring(0,arguments[i+1].length());
                            i++;
                        }
                        else {usage(); System.exit(1);}
                    }
                    break;
                    // Any other two-character option, such as "-x", is rejected with usage and
                    // exit status 1.
                    default:{
                        usage();
                        System.exit(1);
                    }break;
                    }
                }
                else{
                    // The first non-option token switches to the trailing pair: the second-to-last
                    // argument is taken as the ODBC source and the last as the table selection,
                    // whatever index the token itself has.
                    if(arguments[arguments.length-2].charAt(0)=='-'){
                        usage();
                        System.exit(1);
                    }
                    else{
                       database = arguments[arguments.length-2].toUpperCase();

                       // Together with the increment at the end of this block and the loop's own,
                       // i moves past both tokens of the pair.
                       i++;
                       if(arguments[arguments.length-1].charAt(0)!='-'){
                         if(arguments[arguments.length-1].length()>3){
                             // A last argument such as "A--C" becomes a chain of LIKE alternatives
                             // on TDOCHL.DHFILE, one per first letter: "A%PF%' ", then " OR
                             // TDOCHL.DHFILE Like 'B%PF%' ", then " OR TDOCHL.DHFILE Like 'C%".
                             // The text has no quote before the first letter and none after the
                             // last, and only the character at index 3 is read as the end letter.
                             if(arguments[arguments.length-1].charAt(1)=='-'&&arguments[arguments.length-1].charAt(2)=='-'){ // A range of first letters, e.g. A--D
                                 StringBuffer temp = new StringBuffer();
                                 temp.append(arguments[arguments.length-1].charAt(0)+"%PF%' ");
                                 for (int j=(int)arguments[arguments.length-1].charAt(0)+1;j<(int)arguments[arguments.length-1].charAt(3);j++)
                                     temp.append(" OR TDOCHL.DHFILE Like '" + (char) j + "%PF%' ");
                                 temp.append(" OR TDOCHL.DHFILE Like '" + arguments[arguments.length-1].charAt(3) + "%");
                                 metaTableNamePF = temp.toString();
                             }
                             else metaTableNamePF= arguments[arguments.length-1].toUpperCase();
                         }
                         else metaTableNamePF= arguments[arguments.length-1].toUpperCase();
                         if(Constants.PRINT_ON_SCREEN)System.out.println("%%%%%%    " + metaTableNamePF);
                         i++;
                       }
                       else{
                         usage();
                         System.exit(1);
                       }
                       // "$" selects every table by becoming the SQL wildcard "%".
                       if(metaTableNamePF.equals("$")) metaTableNamePF="%";
                    }
                }
            }
        }
        else{
            usage();
            System.exit(1);
        }
        if(outDir==null){
            outDir=new String("");
        }
        return true;
    }
    /**
     * Runs one generation pass and exits with the error count as its status. Tables needs the
     * parsed database, table selection, Cuno, Syid and IDS, so it is built only after handleArgs,
     * and makeDirectories must run before the first saveToFile.
     */
    public static void main(String[] args) {
          int errorGenerate=0;
          int printCounter=0;
          long temp=0;
          temp=System.currentTimeMillis();
          System.out.println("Version: "+Constants.version);

          GenPF11 thisClass=new GenPF11();

          // Initiate the logging class.
          thisClass.logg=new MPRTLogg(thisClass.outDir);
          Format.setLogg(thisClass.logg);

          thisClass.handleArgs(args);

          //Loop over the tables which should be handled.

          thisClass.chosenTables=new Tables(thisClass.database,thisClass.metaTableNamePF,thisClass.logg,thisClass.Cuno,thisClass.Syid,thisClass.IDS);
          thisClass.chosenTables.setIdsschema(thisClass.idsschema);
          // Version and file status replace Tables' own settings only when they were given on the
          // command line.
          if(!thisClass.Vers.equals("")) thisClass.chosenTables.setVers(thisClass.Vers);
          if(!thisClass.Fsts.equals("")) thisClass.chosenTables.setFsts(thisClass.Fsts);
          thisClass.makeDirectories();
          thisClass.thisMeta=new MetaData(thisClass.logg,thisClass.database,thisClass.chosenTables, thisClass.IDS);

          // Each call to next moves to the next selected physical file; getCurrPFName then names
          // it for logging and output.
          while(thisClass.chosenTables.next()){
              temp=System.currentTimeMillis();
              thisClass.ERROR=false;
              String createdClass=null;
              try{
                  if(Constants.PRINT_ON_SCREEN) System.out.println("%%Building interface for:"+thisClass.chosenTables.getCurrPFName());
                  Format.setCurrPFName(thisClass.chosenTables.getCurrPFName());
                  // A false result from loadMeta is turned into an exception so that it follows
                  // the same error path as any other failure.
                  if(!thisClass.thisMeta.loadMeta(thisClass.chosenTables))
                      throw new Exception("No meta data loaded");
                  Interface thisInterface=new Interface(thisClass.logg);
                  // The version banner fills "%VR" at the very start of the template before
                  // buildClass fills the remaining labels.
                  thisInterface.setData("%VR","/*\nOUT-generator version: "+Constants.version+"\n*/\n");
                  createdClass=thisClass.buildClass(thisClass.thisMeta,thisInterface);

                  thisClass.saveToFile(createdClass,thisClass.thisMeta);

                  if(Constants.PRINT_ON_SCREEN)System.out.println("%%Interface for:"+thisClass.chosenTables.getCurrPFName()+" is Ready");
                  // Each successful table is listed by name on the console, and printCounter
                  // counts them.
                  System.out.println(thisClass.chosenTables.getCurrPFName());
                  printCounter++;
              }
              catch(Exception e){
                  thisClass.ERROR=true;
                  if(Constants.PRINT_ON_SCREEN) {
                      System.out.println("%%Interface for:"+
                                         thisClass.chosenTables.getCurrPFName()+
                                         " is not generated:    " +
                                         e);
                      e.printStackTrace();
                  }
                  // Together with the increment in the ERROR block below, each failed table adds 2
                  // to errorGenerate: one failure among five tables prints "2 error(s)" and exits
                  // with status 2.
                  errorGenerate++;
                  thisClass.logg.loggError("Error:"+e+" when trying to generate "+thisClass.chosenTables.getCurrPFName());
              }
              // Any table ending with ERROR true gets a console dump of its meta data and an .err
              // file in outDir.
              if(thisClass.ERROR) {
                  thisClass.loggMetaData(thisClass.thisMeta);
                  errorGenerate++;
                  thisClass.logg.writeErrorToFile(thisClass.chosenTables.getCurrPFName(),thisClass.outDir);
                  thisClass.logg.Eprintln("The interface has not been generated");
                  System.out.print("\n\tThe interface has not been generated");}
          }

          // Close all log-files.
          thisClass.logg.closeAllFiles();
          // When nothing was generated, the count is forced to 1, so three tables that all fail
          // exit with status 1 rather than 6, and an empty selection also ends with an error.
          if(printCounter==0){
              System.out.println("No files generated");
              errorGenerate=1;
          }
          System.out.println(""+errorGenerate+" error(s)");

          // Status 0 results only when at least one file was generated and none failed.
          System.exit(errorGenerate);

    }
}
