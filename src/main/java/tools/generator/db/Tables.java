/*
 * Walks through the physical files or views a run must process and exposes, for each one, its
 * tablespace, index and table free percentages, default schema, owning system and customer ids
 * and, for multi-format files, its member files. Callers set the ids, version and schema first.
 * Then they call setTables, which opens a JDBC-ODBC connection and runs the name query into
 * TabDefNames. After that they loop on next() and read the getters for the current entry. The
 * non-IDS path reads everything from one joined query, while the IDS path issues a further
 * tablespace query per entry inside next(). When Constants.OSS or Constants.xml is set, no
 * database is used and the passed name becomes the only entry.
 */
package tools.generator.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
* This class retrieves the Tables/VIEWs on which the program must run.
*/

public class Tables {
    /**
     * Name of the current entry, also used by next() to skip later rows of the same single-format
     * file; setTables resets it to null so the first row is never skipped.
     */
    private String currPFName;
    /**
     * Tablespace of the current entry, set to null or a trimmed upper-case name in next(); the
     * free percentages and default schema below are only updated when it is found, otherwise they
     * keep the previous entry's values.
     */
    String tabSpace;
    int tableProcFree = 0;
    int indexProcFree = 0;
    String tableDefaultSchema;
    /**
     * Cursor over the name query, opened by setTables and advanced only by next(), which also
     * consumes extra rows for multi-format entries.
     */
    private ResultSet TabDefNames;
    private java.sql.Connection conn;
    private String syid = "";
    private String cono = "";
    private String syidPF = "";
    private String cunoPF = "";
    private String idsschema = "";
    /**
     * Bound as the version parameter of both the name query and the IDS tablespace query, so it
     * must be set before setTables and before next().
     */
    private String vers = "11";
    private String fsts = "WORK";

    private MDBLogg logg;
    /**
     * True while the current entry is a multi-format file; next() resets it for each entry before
     * deciding.
     */
    private boolean lfToNPf = false;
    private String[] currRelatedFiles;
    private String[] syidPFMOP;
    private String[] cunoPFMOP;
    private boolean isIDS = false;
    /**
     * Lets next() report exactly one entry in OSS or xml mode; nothing sets it back, so that
     * single true is given once per object.
     */
    private boolean firstTime = true;
    /** What GenMDB puts between the first letters of an X--Y range ("D%'  OR TFDACP.APFILE Like 'E..."). */
    private static final String RANGE_OR = "%'  OR TFDACP\\.APFILE Like '";

    public Tables() {
    }

    public String getSyidPF() {
        return syidPF;
    }

    public String getCunoPF() {
        return cunoPF;
    }

    public String getSyid() {
        return syid;
    }

    public String getCono() {
        return cono;
    }

    public String getVers() {
        return vers;
    }

    public String getFsts() {
        return fsts;
    }

    public String getIdsschema() {
        return idsschema;
    }

    public void setSyid(String inSyid) {
        syid = inSyid;
    }

    public void setCono(String inCono) {
        cono = inCono;
    }

    /**
     * Version "11" switches Constants.fileDescription off for the whole program; any other value
     * leaves that flag unchanged.
     */
    public void setVers(String inVers) {
        if (Constants.PrintOnScreen) {
            System.out.println("inVers='" + inVers + "'");
        }
        if (inVers.equals("11")) {
            Constants.fileDescription = false;
        }
        vers = inVers;
    }

    public void setFsts(String inFsts) {
        fsts = inFsts;
    }

    public void setIdsschema(String inIdsschema) {
        idsschema = inIdsschema;
    }

    /**
     * The name argument is a LIKE prefix, which may hold several prefixes joined by RANGE_OR.
     * isIDS picks the credentials, the query shape and the way next() reads tablespace data. Any
     * connection or query failure ends the process with exit code 1.
     */
    public void setTables(String database, String metaTableNamePF,
                          MDBLogg inLogg, boolean isIDS) {
        logg = inLogg;
        currPFName = null;
        if (!(Constants.OSS || Constants.xml)) {
            this.isIDS = isIDS;
            // Closing an earlier connection lets one object be reused for several runs; a failed
            // close is only logged.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    logg.Eprintln("ERROR: " + e);
                }
            }
            try {
                if (Constants.PrintOnScreen) {
                    System.out.println("Waiting for connection");
                }
                if (isIDS) {
                    conn = DriverManager.getConnection("JDBC:ODBC:" + database, Constants.userIDS,
                            Constants.passwordIDS);
                } else {
                    conn = DriverManager.getConnection("JDBC:ODBC:" + database, Constants.user, Constants.password);
                }
            } catch (Exception e) {
                logg.Eprintln("ERROR: " + e);
                System.err.println(e.toString());
                System.exit(1);
            }
            try {
                Statement sTabDefNames = conn.createStatement();
                if (Constants.PrintOnScreen) {
                    System.out.println("Waiting for Query");
                }
                if (isIDS) {
                    // Probe for multi-format views: the only question is whether any TLRFMT row
                    // matches the prefix with a record-format count above one.
                    PreparedStatement sTest = conn.prepareStatement("select * from " + idsschema.toUpperCase() + "TLRFMT as FR where FRVIEW like ? and FRRFCT>1");
                    sTest.setString(1, metaTableNamePF.toUpperCase().trim() + "%");
                    ResultSet test = sTest.executeQuery();
                    boolean hasMultiFormat = test.next();
                    sTest.close();
                    // With multi-format views, the full IDS join runs with the same prefix bound
                    // to both LIKE placeholders. Otherwise each TSRCMA row yields just the passed
                    // name with count 0, and duplicates collapse through DISTINCT.
                    if (hasMultiFormat) {
                        sTabDefNames.close();
                        String namePattern = metaTableNamePF.toUpperCase().trim() + "%";
                        PreparedStatement sNames = conn.prepareStatement(buildSQLqTabNamesIDS(metaTableNamePF));
                        sNames.setString(1, namePattern);
                        sNames.setString(2, namePattern);
                        TabDefNames = sNames.executeQuery();
                    } else
                        TabDefNames = sTabDefNames.executeQuery("select distinct '" + metaTableNamePF.replace("'", "''") + "', 0, ' ' from " + idsschema.toUpperCase() + "TSRCMA");
                } else {
                    sTabDefNames.close();
                    PreparedStatement sNames = conn.prepareStatement(buildSQLqTabNames(metaTableNamePF));
                    // The bind order must follow the placeholders: version, name prefixes (one per
                    // first letter of an X--Y range), then system and customer ids for the two
                    // mixed OR branches.
                    String[] prefixes = metaTableNamePF.split(RANGE_OR);
                    // Example: one separator gives two prefixes, so 1 is the version, 2 and 3 are
                    // the two prefixes with "%", 4 and 6 take syid, 5 and 7 take cono; a plain
                    // name uses placeholders 1 to 6.
                    sNames.setString(1, vers);
                    for (int i = 0; i < prefixes.length; i++)
                        sNames.setString(2 + i, prefixes[i].toUpperCase().trim() + "%");
                    sNames.setString(2 + prefixes.length, syid.toUpperCase());
                    sNames.setString(3 + prefixes.length, cono.toUpperCase());
                    sNames.setString(4 + prefixes.length, syid.toUpperCase());
                    sNames.setString(5 + prefixes.length, cono.toUpperCase());
                    TabDefNames = sNames.executeQuery();
                }
                if (Constants.PrintOnScreen) {
                    System.out.println("Query ready");
                }
            } catch (SQLException e) {
                logg.Eprintln("ERROR: " + e);
                System.err.println("ERROR: " + e);
                System.exit(1);
            }
        } else {
            currPFName = metaTableNamePF;
        }
    }

    /**
     * Returns true when positioned on a new entry and false at the end of data, on a multi-format
     * row without a member name, or after an SQL error.
     */
    public boolean next() {
        if ((Constants.OSS || Constants.xml)) {
            if (firstTime) {
                firstTime = false;
                return true;
            }
            return false;
        }
        try {

            if (TabDefNames.next()) {
                String tempName = null;

                // Column 2 is the record-format count as text: APNSCO, or FCRFCT on IDS, where 1
                // is already mapped to 0.
                String noOfRecFormats = TabDefNames.getString(2).trim();

                // Skip further rows of the same single-format file
                tempName = TabDefNames.getString(1).trim().toUpperCase();
                // The name query orders by name, then system and customer id descending, so filled
                // ids come before blank ones and the first row of a name is its most specific
                // match. Later single-format rows with the same name are skipped; running out of
                // rows while skipping ends the iteration.
                while (tempName.equals(currPFName) && (noOfRecFormats.charAt(0) == '1' || noOfRecFormats.charAt(0) == '0') && noOfRecFormats.length() <= 1) {
                    if (TabDefNames.next()) {
                        tempName = TabDefNames.getString(1).trim().toUpperCase();
                        noOfRecFormats = TabDefNames.getString(2).trim();
                    } else {
                        return (false);
                    }
                }

                currPFName = tempName;

                // Per-entry IDS lookup bound as version, name, syid, cono; its descending id order
                // puts an exact id match before the blank-id fallback, and only that first row is
                // read.
                if (isIDS) {
                    PreparedStatement tableSpaceStuff = conn.prepareStatement(buildSQLqTabSpaceIDS(currPFName));
                    tableSpaceStuff.setString(1, vers);
                    tableSpaceStuff.setString(2, currPFName);
                    tableSpaceStuff.setString(3, syid);
                    tableSpaceStuff.setString(4, cono);
                    ResultSet tabSPC = tableSpaceStuff.executeQuery();
                    // Cleared first so a missing TABDTA row leaves it null and is reported below
                    // as missing metadata.
                    tabSpace = null;
                    if ((tabSPC != null) && (tabSPC.next())) {
                        String tempTabSpace = tabSPC.getString(1);
                        if (tempTabSpace != null) {
                            tabSpace = tempTabSpace.trim().toUpperCase();
                            indexProcFree = tabSPC.getInt(2);
                            tableProcFree = tabSPC.getInt(3);
                            tableDefaultSchema = tabSPC.getString(4);
                            if (Constants.PrintOnScreen) {
                                System.out.println("tabSpace=" + tabSpace + "\ntableProcFree=" + tableProcFree + "\nindexProcFree=" + indexProcFree);
                            }
                        }
                    }
                    tableSpaceStuff.close();
                } else {
                    // Columns 4 to 7 of the joined query; names whose 7th and 8th characters are
                    // JA, JB, JC or JD get a blank tablespace and zero percentages there, which is
                    // not null and so is not reported as missing.
                    tabSpace = TabDefNames.getString(4);
                    if (tabSpace != null) {
                        tabSpace = tabSpace.trim().toUpperCase();
                        indexProcFree = TabDefNames.getInt(5);
                        tableProcFree = TabDefNames.getInt(6);
                        tableDefaultSchema = TabDefNames.getString(7).trim();
                        if (Constants.PrintOnScreen) {
                            System.out.println("tabSpace=" + tabSpace + "\ntableProcFree=" + tableProcFree + "\nindexProcFree=" + indexProcFree + " defaultSchema=" + tableDefaultSchema);
                        }
                    }
                }

                if (isIDS) {
                    syidPF = syid;
                    cunoPF = cono;
                } else {
                    // Owner ids come from columns 8 and 9 of the matching row; on IDS they are
                    // just the caller's ids.
                    syidPF = TabDefNames.getString(8).trim().toUpperCase();
                    cunoPF = TabDefNames.getString(9).trim().toUpperCase();
                }

                lfToNPf = false;

                // Multi-format when the count is longer than one character or does not start with
                // 0 or 1, e.g. "3" or "12"; single-digit 0 and 1 mean a single format.
                if (noOfRecFormats.charAt(0) != '1' && noOfRecFormats.charAt(0) != '0' || noOfRecFormats.length() > 1) {
                    String tempStr = TabDefNames.getString(3);
                    if (tempStr == null) {
                        // A missing member name ends the caller's loop in the same way as end of
                        // data.
                        return false;
                    } else {
                        lfToNPf = true;
                        currRelatedFiles = new String[10];
                        syidPFMOP = new String[10];
                        cunoPFMOP = new String[10];
                        currRelatedFiles[0] = tempStr.trim().toUpperCase();

                        if (!isIDS) {
                            syidPFMOP[0] = syidPF;
                            cunoPFMOP[0] = cunoPF;
                        }
                        // Example: count "3" takes member 0 from this row and members 1 and 2 from
                        // the next two rows. Above 8, only member 0 is filled, Constants.ERROR is
                        // set, and the entry is still returned.
                        int noOfRecs = Integer.parseInt(noOfRecFormats);
                        if (noOfRecs > 8) {
                            Constants.ERROR = true;
                            logg.loggError("\nMPDMOP file with > 8 inner MOP files!");
                            return true;
                        } else {
                            for (int i = 1; i < noOfRecs; i++) {
                                // Member rows are consumed in order right after the first, so they
                                // must be adjacent in the result; the name ordering of the query
                                // keeps them together.
                                TabDefNames.next();
                                currRelatedFiles[i] = TabDefNames.getString(3).trim().toUpperCase();
                                if (!isIDS) {
                                    syidPFMOP[i] = TabDefNames.getString(8).trim().toUpperCase();
                                    cunoPFMOP[i] = TabDefNames.getString(9).trim().toUpperCase();
                                }
                                if (Constants.PrintOnScreen) {
                                    System.out.println(currRelatedFiles[i]);
                                }
                            }
                            logg.Iprintln(currPFName + ": LF->nPF");
                        }
                    }
                } else {
                    // A single-format entry without tablespace data is flagged through
                    // Constants.ERROR, yet next() still returns true so the caller sees it.
                    if (tabSpace == null) {
                        logg.loggError("\nNo data exist in TABMET about " + currPFName);
                        System.out.println("No data exist in TABMET about " + currPFName);
                        Constants.ERROR = true;
                    }
                }
            } else {
                return (false);
            }
        } catch (SQLException e) {
            logg.Eprintln("ERROR " + getCurrPFName() + e);
            System.err.println("Error when positioning in recordset ");
            e.printStackTrace();
            // SQL failures do not end the process here; they set the global error flag and stop
            // the iteration.
            Constants.ERROR = true;
            return false;
        }
        return true;
    }

    public String getCurrPFName() {
        return currPFName;
    }

    public String getTableSpace() {
        return tabSpace;
    }

    public String getTableDefaultSchema() {
        return tableDefaultSchema;
    }

    public int getTableProcFree() {
        return tableProcFree;
    }

    public int getIndexProcFree() {
        return indexProcFree;
    }

    /**
     * Only refilled for multi-format entries; for other entries they still hold the previous
     * multi-format entry's values, so check isLfNPf first.
     */
    public String[] getCurrRelatedFiles() {
        return currRelatedFiles;
    }

    public String[] getCurrRelatedFilesCuno() {
        return cunoPFMOP;
    }

    /**
     * On IDS only index 0 onwards stays null, since these arrays are filled only on the non-IDS
     * path.
     */
    public String[] getCurrRelatedFilesSyid() {
        return syidPFMOP;
    }

    public boolean isLfNPf() {
        return lfToNPf;
    }

    /**
     * buildSQLqTabNames builds the sql query
     */
    private String buildSQLqTabNames(String tabNames) {
        String tmp =
                "SELECT DISTINCT "
                        + "(case when TFDACP.APNSCO > 1 then SUBSTR(TFDACP.APFILE,1, 6) else TFDACP.APFILE end ) as APFILE, "
                        + "TFDACP.APNSCO, "
                        + "TFDACP.APBOF "
                        +
                        "," +
                        "case when SUBSTR(TFDACP.APFILE,7, 2)='JA' then ' ' when SUBSTR(TFDACP.APFILE,7, 2)='JB' then ' ' when SUBSTR(TFDACP.APFILE,7, 2)='JC' then ' ' when SUBSTR(TFDACP.APFILE,7, 2)='JD' then ' ' else TABDTA.XXTABS end "
                        +
                        ",case when SUBSTR(TFDACP.APFILE,7, 2)='JA' then 0 when SUBSTR(TFDACP.APFILE,7, 2)='JB' then 0 when SUBSTR(TFDACP.APFILE,7, 2)='JC' then 0 when SUBSTR(TFDACP.APFILE,7, 2)='JD' then 0 else TABSPC.XXINDF end "
                        +
                        ",case when SUBSTR(TFDACP.APFILE,7, 2)='JA' then 0 when SUBSTR(TFDACP.APFILE,7, 2)='JB' then 0 when SUBSTR(TFDACP.APFILE,7, 2)='JC' then 0 when SUBSTR(TFDACP.APFILE,7, 2)='JD' then 0 else TABSPC.XXTABF end "
                        +
                        ",case when SUBSTR(TFDACP.APFILE,7, 2)='JA' then ' ' when SUBSTR(TFDACP.APFILE,7, 2)='JB' then ' ' when SUBSTR(TFDACP.APFILE,7, 2)='JC' then ' ' when SUBSTR(TFDACP.APFILE,7, 2)='JD' then ' ' else TABDTA.XXTABT end "
                        + ",TFDACP.APSYID, "
                        + "TFDACP.APCUNO FROM "
                        + "TFDACP TFDACP "
                        + "left outer join TFDBAS TFDBAS on (TFDACP.APSYID = TFDBAS.ATSYID and TFDACP.APCUNO = TFDBAS.ATCUNO ) ";
        // The version placeholder sits in the outer join condition, so files without TABDTA data
        // for that version still appear, with null tablespace columns.
        tmp +=
                " left outer join TABDTA TABDTA on (TABDTA.XXSYID=TFDACP.APSYID and TABDTA.XXCUNO=TFDACP.APCUNO and TABDTA.XXVERS="
                        + "? "
                        + "and TABDTA.XXTABN=TFDACP.APFILE) "
                        + "left outer join TABSPC TABSPC on  (TABDTA.XXTABS=TABSPC.XXTABS)";
        // One LIKE placeholder per piece of the name split by RANGE_OR, matching the binding loop
        // in setTables; the four id branches accept exact, system-only, customer-only and fully
        // blank rows.
        tmp +=
                "WHERE (TFDACP.APFILE Like ?" +
                        " OR TFDACP.APFILE Like ?".repeat(tabNames.split(RANGE_OR).length - 1) +
                        ") and " +
            " (SUBSTR(TFDACP.APFILE,1, 6) <> SUBSTR(TFDACP.APBOF,1, 6)) AND " +
                        "((TFDACP.APSYID = ? " +
                        "AND TFDACP.APCUNO = ?) " +
                        "OR (TFDACP.APSYID = ? " +
                        "AND TFDACP.APCUNO = '') " +
                        "OR (TFDACP.APSYID = '' " +
                        "AND TFDACP.APCUNO = ?) " +
                        "OR (TFDACP.APSYID = '' " +
                        "AND TFDACP.APCUNO = '')) " +
                        "AND (TFDACP.APFTYP = 'P' or TFDACP.APNSCO > 1) " +
                        "AND (TFDBAS.ATFILE=TFDACP.APFILE) " +
                        "AND (TFDBAS.ATNOMB>0) " +
                        "order by APFILE, APSYID desc, APCUNO desc";

        if (Constants.PrintOnScreen) {
            System.out.println("buildSQLqTabNames( \n" + tmp);
        }
        return tmp;
    }

    /**
     * Columns mirror the first three of the non-IDS query: a 6-character name, a count with null
     * and 1 mapped to 0, and the member file name only when the count exceeds 1. Because AND binds
     * tighter than OR, the filter keeps every LOGVIEW source but keeps TABLE sources only with a
     * JA to JD suffix.
     */
    private String buildSQLqTabNamesIDS(String tabNames) {
        String tmp =
                "select \ndistinct (case when FR.FRVIEW is null then TS.TSSRCM else substring(FR.FRVIEW,1,6) end) as FCVIEW \n" +
                        ",case when FR.FRRFCT is null then 0 when FR.FRRFCT = 1 then 0 else FR.FRRFCT end as FCRFCT \n" +
                        ",(case when FR.FRRFCT>1 then FI.FIFILE else ' ' end) FCFILE \n" +
                        "from " + idsschema.toUpperCase() + "TSRCMA as TS \n";

        tmp += "left outer join " + idsschema.toUpperCase() + "TLRFMT as FR \n" +
                "on  TS.TSSYID=FR.FRSYID \n" +
                "and TS.TSCUNO=FR.FRCUNO \n" +
                "and TS.TSVERS=FR.FRVERS \n" +
                "and TS.TSSRCM=FR.FRVIEW \n";
        tmp += "left outer join " + idsschema.toUpperCase() + "TLVFLD as FV \n" +
                "on  FV.FVSYID=FR.FRSYID \n" +
                "and FV.FVCUNO=FR.FRCUNO \n" +
                "and FV.FVVERS=FR.FRVERS \n" +
                "and FV.FVVIEW=FR.FRVIEW \n" +
                "and FV.FVFSTS=FR.FRFSTS \n" +
                "left outer join " + idsschema.toUpperCase() + "TFINAM as FI \n" +
                "on  FI.FISYID=FR.FRSYID \n" +
                "and FI.FICUNO=FR.FRCUNO \n" +
                "and FI.FIVERS=FR.FRVERS \n" +
                "and FI.FIFILE=FV.FVFILE \n" +
                "where (FR.FRVIEW like ? \n" +
                "or TS.TSSRCM like ?) \n" +
                "and (TS.TSSRCT='LOGVIEW' or TS.TSSRCT='TABLE' " +
                "and (substring(TS.TSSRCM,7,2)='JA' or substring(TS.TSSRCM,7,2)='JB' " +
                "or substring(TS.TSSRCM,7,2)='JC' or substring(TS.TSSRCM,7,2)='JD'))";

        if (Constants.PrintOnScreen) {
            System.out.println("buildSQLqTabNames( \n" + tmp);
        }
        return tmp;
    }

    /**
     * Four placeholders: version, name, system id and customer id, where blank ids in TABDTA act
     * as a fallback. The SYID and CUNO columns exist only for the descending sort that puts the
     * exact match first; next() reads columns 1 to 4.
     */
    private String buildSQLqTabSpaceIDS(String tableName) {
        String tmp =
                "select TABDTA.XXTABS ,TABSPC.XXINDF ,TABSPC.XXTABF ,TABDTA.XXTABT ,TABDTA.XXSYID SYID, TABDTA.XXCUNO CUNO ";
        tmp += " from " + idsschema.toUpperCase() + "TABDTA TABDTA ";
        tmp += " left outer join " + idsschema.toUpperCase() + "TABSPC TABSPC on  (TABDTA.XXTABS=TABSPC.XXTABS) ";
        tmp +=
                " where (TABDTA.XXVERS=? and TABDTA.XXTABN=?" +
                        ")";
        tmp +=
                " and (TABDTA.XXSYID=? or TABDTA.XXSYID='')" +
                        " and (TABDTA.XXCUNO=? or TABDTA.XXCUNO='')";
        tmp += " order by SYID desc, CUNO desc ";


        if (Constants.PrintOnScreen) {
            System.out.println("buildSQLqTabSpaceIDS\n" + tmp +
                    "\n");
        }
        return tmp;
    }
}
