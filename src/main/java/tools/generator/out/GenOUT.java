package tools.generator.out;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

import tools.generator.common.IDSConfig;

/**
 *
 <b>Generates a java class for each OUT metadata object</b>
 <p>
 *
 <br>inputs to MetaData:
 <br>(String database, String user, String password, Logg logg)
 *
 <br>See usage info for program inputs.
 *
 */

public class GenOUT {
    /**
     *  The class that do all the metadata work.
     */
    MetaData meta;

    /**
     * Loads the JDBC driver.
     *
     */

    public GenOUT() {
        try {
            // The driver class must be loaded before DriverManager can hand out connections. A
            // missing driver ends the program with status 1 before any argument is read.
            Class.forName(Constants.jdbcdriver);
        } catch (ClassNotFoundException error) {
            System.out.println("ERROR: Vital class, " + Constants.jdbcdriver + ", not found.");
            System.out.println(error);
            error.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Make sure the directories exist where items will be stored.
     */

    public void makeDirectories() {
        if (Constants.PRINT_ON_SCREEN) {
            System.out.println("outdir1:" + Constants.outDir);
        }
        if (!Constants.outDir.equals("")) {
            //Create home dir first, then add dir names one at a time and
            // check for their existence.
            StringBuffer path = new StringBuffer(Constants.outDir.startsWith(File.separator) ? File.separator : "");
            // mkdir creates only the last level of a path, so each separator-separated prefix is
            // created in turn. For example "A/B/C" creates A, then A/B, then A/B/C.
            StringTokenizer ts = new StringTokenizer(Constants.outDir, File.separator);
            while (ts.hasMoreElements()) {
                path.append(ts.nextToken());
                File folder = new File(path.toString());
                if (!folder.exists()) folder.mkdir();
                path.append(File.separator);
            }
        }
        // This runs even when outDir is empty. mkdir returns false without effect when the folder
        // already exists.
        File folder = new File(Constants.outDir);
        folder.mkdir();
        if (Constants.PRINT_ON_SCREEN) {
            System.out.println("outdir: " + Constants.outDir);
        }
    }

    /**
     * Information to help users of the program.
     */

    public static void usage() {
        System.out.println(
            "usage: [-options] ODBC-source name_of_metadata_table\n\n" + "where options include:\n" + " -o\t\tStores generated files in the directory\n" + " -user usr pwd\tSet user and password.\n" + " -c\t\tSpecifies a customer number\n" + " -s\t\tSprcifies a system id numder\n" + " -v\t\tSpecifies a version number (11 default)\n" + " -f\t\tSpecifies a file status (WORK default)\n" + " -l\t\tSpecifies a schema in the IDS db (ends with . or /)\n" + " -d IDS|CASE\tmode where out info can be found(IDS default)\n" + " -j IDS|CASE\twhere info about joinfiles can be found(CASE default)\n" + " -w\t\tDebug output.\n" + " -inst\tgenerate get and set methods for all variables.\n" + "\t\t(a Inst innerclass is generated)\n" +
            " -preWrite\tgenerate preWrite and postWrite method calls\n"+
            "\t\t in the WriteXXX methods.\n"+
            " -mediatype\tgenerate new XML features. \n");
    }

    /**
     * Parses the program arguments into Constants.
     *
     * @param  arguments          the command line arguments
     * @return                    the name (or name pattern) of the OUT files to generate
     */

    private String handleArgs(String[] arguments) {
        String currOUTFile = null;

        try {

            for (int i = 0; i < arguments.length; i++) {
                // Every argument is upper-cased before parsing, so the option words compared
                // below, the values stored into Constants (including user, password and outDir)
                // and the name pattern are all in upper case. This echo happens before -w is
                // parsed, so it prints only if PRINT_ON_SCREEN was already on.
                arguments[i] = arguments[i].toUpperCase();
                if (Constants.PRINT_ON_SCREEN) {
                    System.out.println(arguments[i]);
                }
            }

            if (arguments.length > 0) {
                for (int i = 0; i < arguments.length; i++) {
                    if (arguments[i].charAt(0) == '-') {
                        // Only the second character picks the option, so any word starting "-C" is
                        // handled as -c. A lone "-" throws here and ends in usage().
                        switch (arguments[i].toUpperCase().charAt(1)) {
                        case 'C':
                            // The value holds comma-separated fields before the first ';', in the
                            // order syid, cuno, vers, fsts. StringTokenizer skips empty tokens, so
                            // ",," becomes ", ," to keep the field order. For example
                            // "S1,,11,WORK;x" gives cuno " ".
                            if (arguments[i].equals("-CONFIGPATH")) {
                                // Every empty field becomes " " so it survives tokenizing.
                                Constants.configPath = IDSConfig.ensureValidConfig(arguments[i + 1].trim());

                                // A value with fewer than four fields throws. The outer catch turns
                                // that into usage() and exit 1.
                                String str = Constants.configPath.indexOf(";") < 0 ? Constants.configPath : Constants.configPath.substring(0, Constants.configPath.indexOf(";"));

                                StringTokenizer _st = new StringTokenizer(str, ",");

                                if (_st.hasMoreElements()) {
                                    Constants.syid = (String) _st.nextElement();
                                    Constants.cuno = (String) _st.nextElement();
                                    Constants.vers = (String) _st.nextElement();
                                    Constants.fsts = (String) _st.nextElement();
                                }

                                // Skips the consumed value so it is not parsed as an option.
                                i++;
                                break;
                            }
                            // Single quotes are stripped, so "'ABC'" gives cuno "ABC". A missing
                            // value throws ArrayIndexOutOfBoundsException, which the outer catch
                            // turns into usage() and exit 1.
                            if (arguments[i + 1].charAt(0) != '-') {
                                StringBuffer cuno_temp = new StringBuffer();
                                StringTokenizer ts = new StringTokenizer(arguments[i + 1], "'");
                                while (ts.hasMoreElements()) {
                                    cuno_temp.append(ts.nextToken());
                                }
                                Constants.cuno = cuno_temp.toString().toUpperCase();
                                i++;
                            } else {
                                usage();
                                System.exit(1);
                            }
                            break;
                        case 'S':
                            if ((arguments[i + 1] != null) && (arguments[i + 1].charAt(0) != '-')) {
                                StringBuffer id_temp = new StringBuffer();
                                StringTokenizer ts = new StringTokenizer(arguments[i + 1], "'");
                                while (ts.hasMoreElements()) {
                                    id_temp.append(ts.nextToken());
                                }
                                Constants.syid = id_temp.toString().toUpperCase();
                                i++;
                            } else {
                                usage();
                                System.exit(1);
                            }
                            break;
                        // Only the value CASE changes the mode. Any other value leaves
                        // Constants.IDS as it was.
                        case 'D':
                            if (arguments[i + 1].charAt(0) != '-') {
                                if (arguments[i + 1].substring(0, arguments[i + 1].length()).equals("CASE")) {
                                    Constants.IDS = false;
                                    if (Constants.PRINT_ON_SCREEN) {
                                        System.out.println("IDS mode.");
                                    }
                                }
                                i++;
                            } else {
                                usage();
                                System.exit(1);
                            }
                            break;
                        // Only the value IDS changes Constants.DBIDS. Any other value leaves it as
                        // it was.
                        case 'J':
                            if (arguments[i + 1].charAt(0) != '-') {
                                if (arguments[i + 1].substring(0, arguments[i + 1].length()).equals("IDS")) {
                                    Constants.DBIDS = true;
                                    if (Constants.PRINT_ON_SCREEN) {
                                        System.out.println("IDS mode.");
                                    }
                                }
                                i++;
                            } else {
                                usage();
                                System.exit(1);
                            }
                            break;
                        case 'V':
                            if (arguments[i + 1].charAt(0) != '-') {
                                Constants.vers = arguments[i + 1].substring(0, arguments[i + 1].length()).toUpperCase();
                                if (Constants.PRINT_ON_SCREEN) {
                                    System.out.println("vers = " + Constants.vers);
                                }
                                i++;
                            } else {
                                usage();
                                System.exit(1);
                            }
                            break;
                        case 'F':
                            if (arguments[i + 1].charAt(0) != '-') {
                                Constants.fsts = arguments[i + 1].substring(0, arguments[i + 1].length()).toUpperCase();
                                if (Constants.PRINT_ON_SCREEN) {
                                    System.out.println("fsts = " + Constants.fsts);
                                }
                                i++;
                            } else {
                                usage();
                                System.exit(1);
                            }
                            break;
                        case 'O':
                            if (arguments[i + 1].charAt(0) != '-') {
                                Constants.outDir = arguments[i + 1].substring(0, arguments[i + 1].length());
                                i++;
                                break;
                            }
                            usage();
                            System.exit(1);
                            break;
                        // Debug output is switched on only for steps after this option is parsed.
                        case 'W':
                            Constants.PRINT_ON_SCREEN = true;
                            break;
                        case 'L':
                            if (arguments[i + 1].charAt(0) != '-') {
                                Constants.schema = arguments[i + 1].substring(0, arguments[i + 1].length()).toUpperCase();
                                if (Constants.PRINT_ON_SCREEN) {
                                    System.out.println("ids schema = " + Constants.schema);
                                }
                                i++;
                            } else {
                                usage();
                                System.exit(1);
                            }
                            break;
                        case 'I':
                            if (arguments[i].equals("-INST")) {
                                Constants.genInst = true;
                                break;
                            }
                            usage();
                            System.exit(1);
                            break;
                        case 'P':
                            if (arguments[i].equals("-PREWRITE")) {
                                Constants.preWrite = true;
                                break;
                            }
                            usage();
                            System.exit(1);
                            break;
                        case 'M':
                            if (arguments[i].equals("-MEDIATYPE")) {
                                Constants.newInterface = true;
                                break;
                            }
                            usage();
                            System.exit(1);
                            break;
                        // -USER consumes the next two arguments as user and password, with single
                        // quotes stripped. Any other word starting "-U" is ignored without calling
                        // usage().
                        case 'U':
                            // Set user name and password.
                            if (arguments[i].equals("-USER")) {
                                StringBuffer user_temp = new StringBuffer();
                                StringTokenizer ts = new StringTokenizer(arguments[i + 1], "'");
                                while (ts.hasMoreElements()) {
                                    user_temp.append(ts.nextToken());
                                }
                                Constants.user = user_temp.toString();
                                StringBuffer pwd_temp = new StringBuffer();
                                StringTokenizer ts2 = new StringTokenizer(arguments[i + 2], "'");
                                while (ts2.hasMoreElements()) {
                                    pwd_temp.append(ts2.nextToken());
                                }
                                Constants.password = pwd_temp.toString();
                                i += 2;
                            }
                            break;
                        default:
                            usage();
                            System.exit(1);
                            break;
                        }
                    } else if (arguments[arguments.length - 2].charAt(0) != '-') {
                        Constants.database = arguments[arguments.length - 2].toUpperCase();
                        i++;
                        if (arguments[arguments.length - 1].charAt(0) != '-') {
                            // The form "X--Y" turns into a chain of LIKE clauses, one for each
                            // letter from X to Y. The last clause is left open so the CASE query
                            // can close it with "%P%'". For example "A--C" gives "A%PF%'  OR
                            // TDOCHL.DHFILE Like 'B%PF%'  OR TDOCHL.DHFILE Like 'C%".
                            if (arguments[arguments.length - 1].length() > 3) {
                                if (arguments[arguments.length - 1].charAt(1) == '-' && arguments[arguments.length - 1].charAt(2) == '-') {
                                    StringBuffer temp =
                                            new StringBuffer(arguments[arguments.length - 1].charAt(0) +
                                                             "%PF%' ");
                                    // Letters strictly between X and Y are added by character
                                    // code.
                                    for (int j = arguments[arguments.length - 1].charAt(0) + 1;
                                         j < arguments[arguments.length - 1].charAt(3); j++)
                                        temp.append(" OR TDOCHL.DHFILE Like '" +
                                                    (char)j+ "%PF%' ");
                                    // We need the very last one without ' because we are going to append more stuff to it
                                    temp.append(" OR TDOCHL.DHFILE Like '" +
                                                arguments[arguments.length -
                                                          1].charAt(3) + "%");
                                    currOUTFile = temp.toString();
                                } else {
                                    currOUTFile = arguments[arguments.length - 1].toUpperCase();
                                }
                            }
                            else {
                                currOUTFile = arguments[arguments.length - 1].toUpperCase();
                            }
                            if (Constants.PRINT_ON_SCREEN)
                                System.out.println("%%%%%%    " + currOUTFile);
                            i++;
                        } else {
                            usage();
                            System.exit(1);
                        }
                        // "$" selects every OUT name, because "%" matches anything in LIKE.
                        if (currOUTFile.equals("$")) {
                            // change to % to generate all OUT files in customers
                            // database
                            currOUTFile = "%";
                        }
                    } else {
                        usage();
                        System.exit(1);
                    }
                }

            } else {
                usage();
                System.exit(1);
            }

            if (currOUTFile == null) {
                usage();
                System.exit(1);
            }

            // Later code concatenates outDir and calls equals on it, so it must not be null.
            if (Constants.outDir == null) Constants.outDir = "";
        } catch (Exception e) {
            // Any exception while parsing ends the program with usage() and status 1.
            usage();
            System.exit(1);
        }

        return currOUTFile;

    }

    /**
     * Builds the query for the OUT names in the IDS database.
     *
     * @param  tables             name prefix of the OUT files
     * @return                    the query statement
     */
    public String buildSQLqTabNames(String tables) {
        // Returns a DB query statement.
        String q="select distinct OVPGNM from "+Constants.schema+"TORFLD where OVPGNM like '"
            +tables+"%'";
        // Constants.schema is prepended directly, so a schema given with -l must carry its own
        // separator. For example "ABC" gives like 'ABC%'.
        if (Constants.PRINT_ON_SCREEN)
            System.out.println("buildSQLqTabNames:" + q);
        return q;
    }

    /**
     * Builds the query for the OUT names in the CASE database.
     *
     * @param  tables             name prefix of the OUT files
     * @return                    the query statement
     */

    public String buildSQLqTabNames_CASE(String tables) {
          //Returns a DB query statement.
           String q =
            "SELECT DISTINCT substring(TDOCHL.DHFILE, 1, 6) FROM TDOCHL "+
            "WHERE (TDOCHL.DHFILE Like '"+tables.toUpperCase().trim()+"%P%' "+
               "AND DHFTYP = 'P')";
           // The name is trimmed and upper-cased, and "%P%" is appended. For example "ABC" matches
           // DHFILE like 'ABC%P%' with DHFTYP 'P'; each program (its first six characters) comes once.
           if (Constants.PRINT_ON_SCREEN)
            System.out.println("buildSQLqTabNames_CASE:" + q);
           return q;
    }

    /**
     * Queries the database for all OUT files matching the given name.
     *
     * @param tablesToGenerate    name prefix of the OUT files
     * @return                    the result set with the names found
     */

    public ResultSet getAllOutFilesToGenerate(String tablesToGenerate) {
        ResultSet TabDefNames = null;
        Connection conn = null;

        try {
            if (Constants.PRINT_ON_SCREEN)
                System.out.println("Waiting for connection");
            // The database name is used as an ODBC data source. A connection failure ends the
            // program with status 1.
            conn = DriverManager.getConnection(
                                 "JDBC:ODBC:" + Constants.database, Constants.user,
                                 Constants.password);
        } catch (Exception e) {
            System.err.println(e.toString()); //Show error
            System.exit(1);
        }

        try {
            // The statement is left open on purpose, because closing a Statement also closes the
            // ResultSet that next() reads later.
            Statement sTabDefNames = conn.createStatement();
            if (Constants.PRINT_ON_SCREEN)
                System.out.println("Waiting for Query");
            if (Constants.IDS)
                TabDefNames = sTabDefNames.executeQuery(buildSQLqTabNames(tablesToGenerate));
            else
                TabDefNames = sTabDefNames.executeQuery(buildSQLqTabNames_CASE(tablesToGenerate));
            if (Constants.PRINT_ON_SCREEN)
                System.out.println("Query ready");
        }
        catch (SQLException e) {
            System.err.println("ERROR: " + e);
            System.exit(1);
        }
        return TabDefNames;
    }

    /**
     * Returns the next OUT name from the result set.
     *
     * @param TabDefNames         the result set with OUT names
     * @return                    the next name, or null when there are no more
     */

    public String next(ResultSet TabDefNames) {
        try {
            // A SQLException is printed and treated like the end of the rows, so iteration stops.
            if (!TabDefNames.next())
                return null;
            // Names are trimmed and upper-cased before they reach Generate.
            return TabDefNames.getString(1).trim().toUpperCase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Program entry point.
     *
     * @param args                see usage()
     */

    public static void main(String[] args) {
        GenOUT out = new GenOUT();
        String tablesToGenerate = out.handleArgs(args);
        boolean generated = false;
        // Make sure output directories are available.
        out.makeDirectories();

        // A pattern shorter than six characters, or one holding a wildcard, is queried. Any other
        // is used directly as the name, because Generate needs at least six characters.
        if (tablesToGenerate.length() < 6 || tablesToGenerate.indexOf('%') >= 0) {
            ResultSet TabDefNames = null;
            TabDefNames = out.getAllOutFilesToGenerate(tablesToGenerate);
            String table;
            while ((table = out.next(TabDefNames)) != null) {
                // Each match is generated to the end before the next one starts, because every
                // Generate loads its own settings into the shared Constants.
                generated = true; // At least one tab found.
                // Generate the Out.
                Generate gen = new Generate(table);
                gen.run();
            }
        } else {
            // A full name was given, generate just that one.
            generated = true; // At least one tab found.
            // Generate the OUT.
            Generate gen = new Generate(tablesToGenerate);
            gen.start();

        }

        // Exit status 1 only means no name matched. Failures inside the threads are not reflected
        // here.
        if (!generated) {
            System.out.println(tablesToGenerate + " not generated!" + " (No metadata exists for " + tablesToGenerate + " in TORFLD)");
            System.exit(1);
        }

    }

}
