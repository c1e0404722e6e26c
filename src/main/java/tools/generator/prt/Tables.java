/*
 * Lists physical file names from the TDOCHL table, one at a time, over a JDBC connection reached
 * through an ODBC data source. The constructor opens the connection and runs one query, and next()
 * then walks the rows like a cursor, keeping the current name for getCurrPFName(). When the rows
 * run out, next() closes the statement and the connection, so each instance can be walked once. If
 * the connection or the query fails, the constructor ends the JVM with exit status 1. The syid,
 * cono, vers, fsts and idsschema values are plain settings kept for callers.
 */
package tools.generator.prt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 *  Iterates over the physical table names found in TDOCHL.
 */
public class Tables
{
    private String              currPFName;
    private ResultSet           TabDefNames;
    private Connection          conn;
    private boolean             compile_JD_files = false;
    private String              syid             = "";
    private String              cono             = "";
    private String              vers             = "11";
    private String              fsts             = "WORK";
    private MPRTLogg            logg;
    private boolean             lfToNPf          = false;
    private boolean             isIDS            = false;
    private String              idsschema        = null;
    private boolean             PRINT_ON_SCREEN  = Constants.PRINT_ON_SCREEN;

    public String getSyid()
    {
        return syid;
    }

    public String getCono()
    {
        return cono;
    }

    public void setSyid(String inSyid)
    {
        syid = inSyid;
    }

    public void setCono(String inCono)
    {
        cono = inCono;
    }

    public String getVers()
    {
        return vers;
    }

    public String getFsts()
    {
        return fsts;
    }

    public String getIdsschema()
    {
        return idsschema;
    }

    public void setVers(String inVers)
    {
        vers = inVers;
    }

    public void setFsts(String inFsts)
    {
        fsts = inFsts;
    }

    public void setIdsschema(String inIdsschema)
    {
        idsschema = inIdsschema;
    }

    /**
     * The cuno argument is stored as cono. The URL is "JDBC:ODBC:" plus the database name, so
     * "MVX" gives "JDBC:ODBC:MVX", and the user and password come from Constants.
     */
    public Tables(String database, String metaTableNamePF, MPRTLogg inLogg,
		  String cuno, String syid, boolean IDS)
    {
        isIDS = IDS;
	cono = cuno;
	this.syid = syid;
	logg = inLogg;
        currPFName = null;
        try
        {
            // Connect to ODBC
            conn = DriverManager.getConnection("JDBC:ODBC:" + database,
                                               Constants.user,
                                               Constants.password);
        } catch (SQLException e)
        {
            logg.Eprintln("ERROR: " + e);
            System.out.println("ERROR: Tables(): " + e);
            System.out.println("MSG: " + e.toString());
            e.printStackTrace();
            System.exit(1);
        }
        // The Statement is not closed here because the ResultSet it produced must stay open for
        // next(); next() reaches it through getStatement() and closes it at the end of the rows.
        try
        {
            // Gets all physical table names from TDOCHL
            // that start with the given name followed by 'P'.
            Statement   sTabDefNames = conn.createStatement();
            // isIDS only chooses which builder produces the query text.
            if (isIDS)
            {
                 TabDefNames =
                    sTabDefNames.executeQuery(buildSQLqTabNames_IDS(metaTableNamePF));
            }
            else
            {
                 TabDefNames =
                    sTabDefNames.executeQuery(buildSQLqTabNames(metaTableNamePF));
            }
        } catch (SQLException e)
        {
            logg.Eprintln("ERROR: " + e);
            System.out.println("ERROR: " + e);
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Call this before getCurrPFName(), which returns null until the first successful call. If the
     * row fetch or the close throws, the error is logged together with the last name read, and the
     * method returns false without closing anything.
     */
    public boolean next()
    {
        try
        {
            if (!TabDefNames.next())
            {
                TabDefNames.getStatement().close();
                conn.close();
                return false;
            }
            // Column 1 is DHFILE, trimmed and upper-cased, so " mitmasp " becomes "MITMASP".
            currPFName = TabDefNames.getString(1).trim().toUpperCase();
        } catch (SQLException e)
        {
            logg.Eprintln("ERROR: " + getCurrPFName() + e);
            System.out.println("ERROR: " + getCurrPFName() + e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getCurrPFName()
    {
        return currPFName;
    }

    public boolean isLfNPf()
    {
        return lfToNPf;
    }

    /**
     * Builds the SQL that selects the distinct physical file names in TDOCHL
     * that start with the given name followed by 'P'.
     */
    private String buildSQLqTabNames(String tabNames)
    {

        // The name is upper-cased and trimmed, and each single quote is doubled so the name cannot
        // end the SQL literal. With "mitmas", the filter becomes DHFILE Like 'MITMASP%' And DHFTYP
        // = 'P'. DISTINCT returns a file once even when TDOCHL has several rows for it.
        String      tmp =
            "SELECT DISTINCT TDOCHL.DHFILE FROM TDOCHL WHERE (" + "TDOCHL.DHFILE Like '" + tabNames.toUpperCase().trim().replace("'", "''") + "P%' " + "And DHFTYP = 'P')";

        // PRINT_ON_SCREEN is copied from Constants when the object is created, and it echoes the
        // SQL to standard output.
        if (PRINT_ON_SCREEN)
        {
            System.out.println("buildSQLqTabNames( \n" + tmp);
        }
        return tmp;
    }

    /**
     * Builds the same query text as buildSQLqTabNames and is used when isIDS is true.
     */
    private String buildSQLqTabNames_IDS(String tabNames)
    {

        String      tmp =
            "SELECT DISTINCT TDOCHL.DHFILE FROM TDOCHL WHERE (" + "TDOCHL.DHFILE Like '" + tabNames.toUpperCase().trim().replace("'", "''") + "P%' " + "And DHFTYP = 'P')";

        if (PRINT_ON_SCREEN)
        {
            System.out.println("buildSQLqTabNames( \n" + tmp);
        }
        return tmp;
    }
}
