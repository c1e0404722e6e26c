package tools.generator.db;
import java.util.Vector;

public class Format
{
    private static boolean DEFINE_LIKE = false;

    /**
     * Builds the generated pos array with one entry per LF. An LF marked N with column 6 below 2
     * gets 0, and each LF marked Y gets a running index. Any other LF with column 6 above 1 gets
     * the current index. An LF matching none of these gets no entry.
     */
    public static String getProc92(MetaData thisMeta)
    {
        StringBuffer proc92 = new StringBuffer("\t//mapper for LFs\n\tpublic int[] pos = { ");
        int index = 0;
        String lastLF = "null";
        boolean firstloop = true;

        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++)
        {
            // Only a change from the previous row's LF starts an entry. Consecutive rows of one LF
            // yield a single entry, but an LF that comes back after another yields a new one.
            // Column 6 must parse as an integer whenever it is read, or parseInt throws
            // NumberFormatException.
            if (!thisMeta.getMLF(row, 0).equals(lastLF) == true && thisMeta.getMLF(row, 5).equals("N") && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2)
            {
                if (!firstloop)
                {
                    proc92.append(", ");
                }

                proc92.append("0");
                firstloop = false;
            }
            else if (!thisMeta.getMLF(row, 0).equals(lastLF) == true && thisMeta.getMLF(row, 5).equals("Y"))
            {
                if (!firstloop)
                {
                    proc92.append(", ");
                }
                if (!thisMeta.onlyJoinFiles())
                {
                    // Outside join-only mode the index is raised before use, so Y entries start at
                    // 1. In join-only mode it is raised after use, so they start at 0. Example:
                    // rows A(Y), A, B(N, 1), C(Y) give { 1, 0, 2 }, or { 0, 0, 1 } in join-only
                    // mode.
                    index++;
                }
                proc92.append("" + index);
                firstloop = false;
                if (thisMeta.onlyJoinFiles())
                {
                    index++;
                }
            }
            else if (!thisMeta.getMLF(row, 0).equals(lastLF) == true && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1)
            {
                if (!firstloop)
                {
                    proc92.append(", ");
                }
                // This reuses the index of the latest Y entry without advancing it.
                proc92.append("" + index);
                firstloop = false;
            }
            lastLF = thisMeta.getMLF(row, 0);
        }
        proc92.append("};");
        return proc92.toString() + "\n\n";
    }

    /**
     * Builds the inner class Inst plus a transient inst field and ensureInst(). When isLFnPF() is
     * true, none of these members are emitted.
     */
    public static String getProc99(MetaData thisMeta)
    {
        StringBuffer proc99 = new StringBuffer();
        if (thisMeta.isLFnPF())
        {
            return "";
        }
        proc99.append("\tclass Inst {\n");
        proc99.append("\t\tbyte[] loadedRec = new byte[" + getRecordSize(thisMeta, false, false) + "];\n");
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
        {
            // count the rows of the main file to size the control array
            int row = 0;
            while (thisMeta.getMultFile(0, row++, 0) != null)
            {
            }
            // row ends one past the row count, because the post-increment also runs on the check
            // that fails. Three rows give a control array of 4.
            proc99.append("\t\tbyte[] control = new byte[" + row + "];\n\n");
        }

        String[] theLfIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);

        int[] keySize = new int[100];
        proc99.append("\t\tprivate MvxRecord[][] keyRecord = {\n\t\t");

        // theLfIds must end with a null. Each LF gets one MvxRecord slot per key plus one.
        for (int i = 0; theLfIds[i] != null; i++)
        {
            if (i != 0)
            {
                proc99.append(", ");
                // After every fifth entry the list wraps to a new line.
                if (i % 5 == 0)
                {
                    proc99.append("\n\t\t\t");
                }
            }
            String[] lfKeys = getKeysByLFId(thisMeta, theLfIds[i]);
            int j = 0, k = 0;
            keySize[0] = 0;

            while (lfKeys[j] != null)
            {
                if (j != 0)
                {
                    keySize[k] = keySize[k - 1];
                }

                keySize[k] = keySize[k] + getByteLengthByVariable(theDepth[i], thisMeta, lfKeys[j]);

                if (keySize[i] == -1)
                {
                    keySize[i] = 0;
                }
                j++;
                k++;
                // The key list holds groups split by a single null and ends at two nulls in a row.
                // A lone null is stepped over, so k counts only real keys, and the array needs a
                // slot after every null. Example: {A, B, null, C, null, null} gives k = 3 and new
                // MvxRecord[4].
                if (lfKeys[j] == null && lfKeys[j + 1] != null)
                {
                    j++;
                }
            }
            proc99.append("new MvxRecord[" + (k + 1) + "]");
        }

        proc99.append("\n\t\t};\n");

        if (thisMeta.hasBLOB())
        {
            proc99.append("\t\tbyte[] lengthOfBLOB=new byte[4];\n");
        }

        // Each member group returns an empty string when it has nothing to declare, so an empty
        // group adds only a tab.
        proc99.append("\t" + getProc100(thisMeta));
        proc99.append("\t" + getProc110(thisMeta));
        proc99.append("\t" + getProc120(thisMeta));
        proc99.append("\t" + getProc130(thisMeta));
        proc99.append("\t" + getProc140(thisMeta));
        proc99.append("\t" + getProc143(thisMeta));
        proc99.append("\t" + getProc220(thisMeta));
        // transient keeps inst out of Java serialization; ensureInst() creates it on first need.
        proc99.append("\n\t}\n\ttransient Inst inst=null;\n\tprivate void ensureInst()\n\t{\n\t\tif(inst==null){\n\t\t\tinst = new Inst();\n\t\t}\n\t}\n");

        return proc99.toString();
    }// end of getProc99

    /**
     * Emits one int field per distinct column-12 name from rows whose column 11 starts with I,
     * across all depths. A name seen at an earlier depth is not declared again. Column 11 must be
     * non-empty, or charAt throws.
     */
    public static String getProc100(MetaData thisMeta)
    {
        StringBuffer proc100 = new StringBuffer("\t// Public variables database buffer fields\n\t\tprotected int ");
        int i = 0;
        boolean varFound = false;
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'I' && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    // A new statement starts after every 100 names, and varFound keeps the first
                    // group from getting a leading semicolon. Example: 250 names give statements
                    // of 100, 100 and 50.
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc100.append(";\n\tprotected int ");
                        }
                    }
                    else
                    {
                        proc100.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc100.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc100.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc100.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        // With no names, an empty string is returned so no bare "protected int" is left in the
        // output.
        if (!varFound)
        {
            return "";
        }
        return proc100.append(";\n").toString();
    }

    /**
     * Same pattern as getProc100 for type L as long fields, except rows with a column-13 value are
     * left out.
     */
    public static String getProc110(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc110 = new StringBuffer("\tprotected long ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'L' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc110.append(";\n\tprotected long ");
                        }
                    }
                    else
                    {
                        proc110.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc110.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc110.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc110.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc110.append(";\n").toString();
    }

    /**
     * Same pattern for type S as MvxString fields set to null, with 40 names per statement instead
     * of 100.
     */
    public static String getProc120(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc120 = new StringBuffer("\tprotected MvxString ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'S' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 40 == 0)
                    {
                        if (varFound)
                        {
                            proc120.append(";\n\tprotected MvxString ");
                        }
                    }
                    else
                    {
                        proc120.append(",");
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc120.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc120.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc120.append(thisMeta.getMultFile(depth, i, 12) + " = null");
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc120.append(";\n").toString();
    }

    /**
     * Same pattern for type C as char fields set to a blank; rows with a column-13 value are left
     * out.
     */
    public static String getProc130(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc130 = new StringBuffer("\tprotected char ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'C' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc130.append(";\n\tprotected char ");
                        }
                    }
                    else
                    {
                        proc130.append(",");
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc130.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc130.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc130.append(thisMeta.getMultFile(depth, i, 12));
                        proc130.append(" = ' '");
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc130.append(";\n").toString();
    }

    /**
     * Same pattern for type D as double fields; rows with a column-13 value are left out.
     */
    public static String getProc140(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc140 = new StringBuffer("\tprotected double ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'D' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc140.append(";\n\tprotected double ");
                        }
                    }
                    else
                    {
                        proc140.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc140.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc140.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc140.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc140.append(";\n").toString();
    }

    /**
     * Same pattern for type V as byte[] fields. Like getProc100, it does not check column 13, and
     * its defineLike argument is a quoted string. The statement ends with a blank line.
     */
    public static String getProc143(MetaData thisMeta)
    {
        StringBuffer proc143 = new StringBuffer("\tprotected byte[] ");
        int i = 0;
        boolean varFound = false;
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'V' && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc143.append(";\n\tprotected byte[] ");
                        }
                    }
                    else
                    {
                        proc143.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc143.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc143.append("MvxLang.defineLike(\"" + thisMeta.getMultFile(depth, i, 17) + "\")");
                    }
                    else
                    {
                        proc143.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc143.append(";\n\n").toString();
    }

    /**
     * Pooled constructor that passes the dbPool of the matching mvx.db.def class. In
     * high-performance mode it copies clearedBuffer over the first record buffer, using the length
     * from getRecordSize.
     */
    public static String getProc145(MetaData thisMeta)
    {
        String[] alternativeKeys = { "00", "10", "20", "30", "40" };
        StringBuffer proc170 = new StringBuffer("\n");

        proc170.append("\tpublic " + getProc00(thisMeta) + "()\n\t{\n");
        proc170.append("\t\tinit( Table, LFs, pos, record, mvx.db.def.d" + getProc00(thisMeta) + ".dbPool");
        if (thisMeta.getMLF(0, 0).equals("RR"))
        {
            proc170.append(", true);");
        }
        else
        {
            proc170.append(", false);");
        }
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
        {
            proc170.append("\n\t\tSystem.arraycopy(clearedBuffer, 0, record[0].buffer, 0, " + getRecordSize(thisMeta, false, false) + ");");
        }
        proc170.append("\n\t}\n\n");

        return proc170.toString();
    }

    /**
     * Declares a JOINED_ field for each distinct column-9 name, then all the matching ex flags
     * together. Depth 0 is skipped unless onlyJoinFiles(). Names equal to the name at row 0 of
     * depth 0 are left out, and nothing is emitted unless the start depth has a column-1 value.
     */
    public static String getProc150(MetaData thisMeta)
    {
        StringBuffer proc150A = new StringBuffer("\n\t//pointers to files in the JOIN\n");
        StringBuffer proc150B = new StringBuffer("");
        String thePrefix = null;
        Vector donePrefix = new Vector();
        int row = 0;
        boolean found = false;
        int depth;

        if (thisMeta.onlyJoinFiles())
        {
            depth = 0;
        }
        else
        {
            depth = 1;
        }

        if (thisMeta.containsJoinFile() && thisMeta.getMultFile(depth, 0, 1) != null)
        {
            if (thisMeta.onlyJoinFiles())
            {
                thePrefix = "";
            }
            else
            {
                thePrefix = thisMeta.getMultFile(0, 0, 0);
            }
            for (; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
            {
                for (row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++)
                {
                    if (thisMeta.getMultFile(depth, row, 9) != null && !thisMeta.getMultFile(depth, row, 9).equals(thePrefix) && !donePrefix.contains(thisMeta.getMultFile(depth, row, 9)))
                    {
                        found = true;
                        donePrefix.addElement(thisMeta.getMultFile(depth, row, 9));
                        proc150A.append("\tprivate ");
                        proc150A.append(thisMeta.getMultFile(depth, row, 9));
                        proc150A.append(" JOINED_");
                        proc150A.append(thisMeta.getMultFile(depth, row, 9));
                        proc150A.append(" = null;\n");
                        proc150B.append("\tprivate boolean ex");
                        proc150B.append(thisMeta.getMultFile(depth, row, 9));
                        proc150B.append(" = false;\n");
                    }
                }
            }
        }
        if (!found)
        {
            return "";
        }
        proc150A.append(proc150B.toString());
        proc150A.append("\n");
        return proc150A.toString();
    }

    /**
     * initJoinFiles must pick the same names in the same order as getProc150, since it assigns the
     * JOINED_ and ex fields declared there, so the two filters must change together. An ex flag
     * becomes true only when the provider returns a non-null file.
     */
    public static String getProc160(MetaData thisMeta)
    {
        StringBuffer proc160 = new StringBuffer("\t//method for initializing pointers if possible\n\tpublic void initJoinFiles( JoinMDBProvider jp)\n\t{\n");
        String thePrefix = null;
        Vector donePrefix = new Vector();
        int row = 0;
        boolean found = false;
        int depth;

        if (thisMeta.onlyJoinFiles())
        {
            depth = 0;
        }
        else
        {
            depth = 1;
        }

        if (thisMeta.containsJoinFile() && thisMeta.getMultFile(depth, 0, 1) != null)
        {
            if (thisMeta.onlyJoinFiles())
            {
                thePrefix = "";
            }
            else
            {
                thePrefix = thisMeta.getMultFile(0, 0, 0);
            }

            for (; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
            {
                for (row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++)
                {
                    if (thisMeta.getMultFile(depth, row, 9) != null && !thisMeta.getMultFile(depth, row, 9).equals(thePrefix) && !donePrefix.contains(thisMeta.getMultFile(depth, row, 9)))
                    {
                        found = true;
                        donePrefix.addElement(thisMeta.getMultFile(depth, row, 9));
                        proc160.append("\t\tif( ( JOINED_");
                        proc160.append(thisMeta.getMultFile(depth, row, 9));

                        proc160.append(" = ");
                        proc160.append("( " + thisMeta.getMultFile(depth, row, 9) + ")");
                        proc160.append("jp.getJoinMDB( \"");
                        proc160.append(thisMeta.getMultFile(depth, row, 9));
                        proc160.append("\")) != null)\n");
                        proc160.append("\t\t\tex");
                        proc160.append(thisMeta.getMultFile(depth, row, 9));
                        proc160.append(" = true;\n");
                    }
                }
            }
        }
        if (!found)
        {
            return "";
        }
        proc160.append("\t}\n\n");
        return proc160.toString();
    }

    /**
     * Under POOLING, the pooled constructor from getProc145 is used instead. The last init
     * argument is true only when the first LF id is "RR".
     */
    public static String getProc170(MetaData thisMeta)
    {
        if (Constants.POOLING)
        {
            return getProc145(thisMeta);
        }
        String[] alternativeKeys = { "00", "10", "20", "30", "40" };
        StringBuffer proc170 = new StringBuffer("\t// Debug constructor\n");

        proc170.append("\tpublic " + getProc00(thisMeta) + "()\n\t{\n");
        proc170.append("\t\tinit( Table, LFs, pos, record");

        if (thisMeta.getMLF(0, 0).equals("RR"))
        {
            proc170.append(", true);");
        }
        else
        {
            proc170.append(", false);");
        }
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
        {
            proc170.append("\n\t\tfor(int i=0;i<" + getNrOfVars(thisMeta) + ";i++)\n");
            proc170.append("\t\t\tinst.control[i]=2;\n");
        }
        proc170.append("\n\t}\n\n");

        return proc170.toString();
    }// end of getProc170

    /**
     * reset() repeats the constructor's init call with the same "RR" flag. It adds the pool
     * argument under POOLING, just as getProc145 does, so a reset object is initialized the way it
     * was built.
     */
    public static String getProc175(MetaData thisMeta)
    {
        StringBuffer proc175 = new StringBuffer("\tpublic void reset()\n\t{\n");

        proc175.append("\t\tsuper.reset();\n");
        proc175.append("\t\tinit( Table, LFs, pos, record");
        if (Constants.POOLING)
        {
            proc175.append(", mvx.db.def.d" + getProc00(thisMeta) + ".dbPool");
        }

        if (thisMeta.getMLF(0, 0).equals("RR"))
        {
            proc175.append(", true);");
        }
        else
        {
            proc175.append(", false);");
        }

        proc175.append("\n\t}\n\n");
        return proc175.toString();
    }// end of getProc175

}// end of class Format
