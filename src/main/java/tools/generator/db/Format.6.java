package tools.generator.db;

import java.util.Vector;

/**
 * Handles the creation of the individual format-classfiles used in the jdbdfs
 * and jdbLocal-modules
 */
public class Format {

    /**
     * Creates the "clear()" procedure, which sets ALL variables in the format to
     * some sort of zero -value
     *
     * @param thisMeta MetaData-Object describing the current file
     * @return The proc180-source-code
     */
    public static String getProc180(MetaData thisMeta) {
        StringBuffer proc180 = new StringBuffer("\tpublic void clear()\n\t{\n" +
                "\t\tsuper.clear();\n");
        StringBuffer proc180free = new StringBuffer("\tpublic void freeResources()\n\t{\n" +
                "\t\tsuper.freeResources();\n");
        int row = 0;
        int depth = 0;
        Vector<String> addedVars = new Vector<>(); // contains those multitable variables already added

        if (Constants.TESTMODE) {
            proc180.append("			KQLOG.D(\"clear all variables in " + getProc00(thisMeta) + "\");\n");
        }

        // added to always copy a byte-array which is the recordsize long over the record-array.
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
            // The generated clear() overwrites recordsize bytes of the record buffer and zeroes
            // one control entry per variable.
            proc180.append("\t\tSystem.arraycopy(clearedBuffer, 0, record[0].buffer, 0, " + getRecordSize(thisMeta, false, false) + ");\n");
            proc180.append("			if(inst!=null){");
            proc180.append("		for(int i=0;i<" + getNrOfVars(thisMeta) + ";i++)\n");
            proc180.append("				inst.control[i]=0;");
            proc180.append("\n		}");
            proc180.append("\n	}\n\n");
            // In high-performance mode clear() is closed above and its text is copied here, ahead
            // of the freeResources() header. Only this snapshot is returned in that mode, so
            // anything appended to proc180 after this line is left out of the result.
            proc180free = new StringBuffer(proc180.toString() + proc180free.toString());
        }

        StringBuffer tempJFFix = new StringBuffer();
        boolean ourFix = false;
        String tabs;

        // Depth-0 assignments are generated inside an `if (inst != null)` block with an extra tab.
        // Deeper-depth setter calls are collected separately and emitted after that block is
        // closed.
        if (thisMeta.getMultFile(depth, 0, 0) != null) {
            // if multiple files
            tabs = "			";
            ourFix = true;
            proc180.append("		if (inst != null) {\n");
        } else tabs = "		";

        // Depths are walked from 0 until the first depth without a row 0.
        while (thisMeta.getMultFile(depth, 0, 0) != null) {

            for (row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++) {
                // Column 12 is the variable name. A name already handled at a shallower depth is
                // skipped, so depth 0 wins.
                if (addedVars.contains(thisMeta.getMultFile(depth, row, 12))) continue;
                addedVars.addElement(thisMeta.getMultFile(depth, row, 12));

                // Column 11 must be non-empty. Type letters other than C, V, I, D, L and S produce
                // no clearing line.
                switch (thisMeta.getMultFile(depth, row, 11).charAt(0)) {
                    case 'C':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append(" = ' ';\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("( ' ');\n");
                        }
                        break;
                    case 'V':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append("=null;\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("(null);\n");
                        }
                        break;
                    case 'I':
                    case 'D':
                    case 'L':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append(" = 0;\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("( 0);\n");
                        }
                        break;
                    case 'S':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append("=null;\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("().clear();\n");
                        }
                        break;
                }
            }

            depth++;
        }


        if (ourFix) {
            proc180.append("		}\n");
            proc180.append(tempJFFix.toString());
        }

        // Returns both generated methods in high-performance mode, otherwise only clear().
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
            proc180free.append("		inst=null;\n");
            proc180free.append("	}\n\n");
            return proc180free.toString();
        } else {
            proc180.append("	}\n\n");
            return proc180.toString();
        }
    }

    /**
     * Creates the "clearNOKEY"-procedure, which sets all vars in a PF-file group
     * belonging to a SLF to some zero-value
     *
     * @param thisMeta Metadata-object describing the current file
     * @return The contents of the proc190-procedure
     */
    public static String getProc190(MetaData thisMeta) {
        StringBuffer proc190 = new StringBuffer("\tpublic void clearNOKEY(String LF)\n\t{\n");
        StringBuffer proc190b = new StringBuffer();
        // Opens the first condition. Each iteration appends the LF name, and the branch end opens
        // the next `else if`.
        if (!thisMeta.isLFnPF())
            proc190.append("		ensureInst();\n");
        proc190.append("		if ( LF.equals( \"");

        String currIndex = null;
        int depth = 0;
        int row3 = 0;
        int row4 = 0;
        String[] tmp;
        int count;
        int asdf = 0;
        Vector<String> added = new Vector<>();


        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++) {
            // Only repeats of the immediately preceding index are skipped. A name that reappears
            // later starts a new branch.
            if (thisMeta.getMLF(row, 0).equals(currIndex)) continue;
            currIndex = thisMeta.getMLF(row, 0);
            // Depth advances per flagged row here, or per LF at the end of the loop when only join
            // files are present.
            if (thisMeta.getMLF(row, 5).equals("Y") && !thisMeta.onlyJoinFiles())
                depth++;
            tmp = getPFVariables(depth, thisMeta);
            proc190.append(thisMeta.getMLF(row, 0));
            proc190.append("\"))\n		{\n	");

            if (Constants.TESTMODE) {
                proc190.append("			KQLOG.D(\"clear all variables in key" + thisMeta.getMLF(row, 0) + "\");\n");
            }

            String[] crap = new String[tmp.length];

            count = 0;

            for (row3 = 0; thisMeta.getMLF(row3, 0) != null; row3++) {
                if (thisMeta.getMLF(row3, 0).equals(currIndex)) {
                    // Matching ignores the first two characters of both names. Matched key fields
                    // become "#empty" so they are not cleared, and in high-performance mode they
                    // are also collected in crap. The scan stops at the first null, or at a name
                    // of two characters or fewer.
                    for (int i = 0; (tmp[i] != null) && (tmp[i].length() > 2) && (thisMeta.getMLF(row3, 1).length() > 2); i++) {

                        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                            if (tmp[i].substring(2).equals(thisMeta.getMLF(row3, 1).substring(2))) {
                                crap[count++] = tmp[i];
                                tmp[i] = "#empty";
                            }
                        } else {
                            if (tmp[i].substring(2).equals(thisMeta.getMLF(row3, 1).substring(2))) {
                                tmp[i] = "#empty";
                            }
                        }

                    }
                }
            }


            asdf = 0;

            if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
                tmp = crap;

            while (tmp[asdf] != null) {
                int theRow = getPFRowByKeyf(depth, tmp[asdf], thisMeta);
                if (theRow != -1) {
                    if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                        proc190.append("		get");
                        // In high-performance mode only the key fields are visited. Their getters
                        // are emitted before the buffer is overwritten below.
                        if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                            proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                        else
                            proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                        proc190.append("();\n	");
                        proc190b.append("		inst.control[" + theRow + "]=2;\n	");
                    } else {
                        switch (thisMeta.getMultFile(depth, theRow, 11).charAt(0)) {
                            case 'C':
                                // A setter is generated unless HighPreformance is off and the name
                                // is exactly four characters long, in which case the field is
                                // assigned directly. A leading '_' is dropped from setter names,
                                // so "_ABC" gives setABC.
                                if (Constants.HighPreformance || thisMeta.getMultFile(depth, theRow, 12).length() != 4) {
                                    proc190.append("		set");
                                    if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                                    else
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                                    proc190.append("( ' ');\n	");
                                } else {
                                    proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                    proc190.append(" = ' ';\n	");
                                }
                                break;
                            case 'V':
                                if (Constants.HighPreformance || thisMeta.getMultFile(depth, theRow, 12).length() != 4) {
                                    proc190.append("		set");
                                    if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                                    else
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                                    proc190.append("( null);\n	");
                                } else {
                                    proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                    proc190.append(" = null;\n	");
                                }

                                break;
                            case 'I':
                            case 'D':
                            case 'L':
                                if (Constants.HighPreformance || thisMeta.getMultFile(depth, theRow, 12).length() != 4) {
                                    proc190.append("		set");
                                    if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                                    else
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                                    proc190.append("( 0);\n	");
                                } else {
                                    proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                    proc190.append(" = 0;\n	");
                                }
                                break;
                            case 'S':
                                proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                proc190.append("=null;\n	");
                                break;
                        }
                    }
                }
                asdf++;
            }


            if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                proc190.append("		System.arraycopy(clearedBuffer, 0, record[0].buffer, 0, " + getRecordSize(thisMeta, false, false) + ");\n");
                proc190.append("			for(int i=0;i<" + getNrOfVars(thisMeta) + ";i++)\n");
                // The control flags are reset to 0 first. The key-field rows collected in proc190b
                // are then set to 2, so this order must not be reversed.
                proc190.append("				inst.control[i]=0;\n	");

                proc190.append(proc190b.toString());
                // Reset per LF branch so control lines from one branch are not emitted into the
                // next.
                proc190b = new StringBuffer();
            }

            proc190.append("	}\n" + "		else if ( LF.equals( \"");

            if (thisMeta.onlyJoinFiles())
                depth++;
        }
        // With no MLF rows the method header built above is discarded and only a no-op statement
        // is returned.
        if (thisMeta.getMLF(0, 0) != null) {
            // Strips the dangling `else if ( LF.equals( "` that the last branch opened. That text
            // is exactly 22 characters, so the two tabs before it stay and indent the closing
            // brace.
            proc190.setLength(proc190.length() - 22); // remove the last else if...
            proc190.append("	}\n\n");
            return proc190.toString();
        } else
            return "if( false); ";
    }


    /**
     * Creates the "CHCOok" and "isQualifiedForSLF" procedures, both of which
     * always return true
     *
     * @param thisMeta Metadata-object describing the current file
     * @return The contents of the proc200-procedure
     */
    public static String getProc200(MetaData thisMeta) {
        StringBuffer proc200 = new StringBuffer("	public boolean CHCOok(){return true;}\n\n" +
                "	// shall look at BL.date\n" +
                "	public boolean isQualifiedForSLF() { return true;}\n\n");

        return proc200.toString();
    }

}
