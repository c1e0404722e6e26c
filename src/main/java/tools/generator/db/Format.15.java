package tools.generator.db;
import java.util.Vector;

public class Format {
    public static MDBLogg logg;
    private static Vector varNrs;

    public static String getFirstNonKey(MetaData thisMeta) {
        String[] theLFIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);
        String[] varNames = getPFVariables(thisMeta);
        String[] lfKeys;
        int i = 0, j = 0, row = 0, k = 0;
        Vector keyNumbers = new Vector<>();
        // Walks the logical-file ids up to the first null entry, so the array must hold a null
        // after the last id.
        for (i = 0; theLFIds[i] != null; i++) {
            lfKeys = getKeysByLFId(thisMeta, theLFIds[i]);
            for (j = 0; lfKeys[j] != null; j++)
                if (thisMeta.getMLF(0, 1).equals("*NONE") && lfKeys[1] == null) {
                    // Empty body: this only moves row to the first null row, so row - 1 is the
                    // last filled row.
                    for (row = 0; thisMeta.getMultFile(0, row, 0) != null; row++)
                        ;
                    keyNumbers.addElement(new Integer(getPFRowByKeyf(theDepth[i],
                            thisMeta.getMultFile(0, row - 1, 1), thisMeta)));
                } else
                    keyNumbers.addElement(
                            new Integer(getPFRowByKeyf(theDepth[i], lfKeys[j], thisMeta)));

        }
        // The first PF variable whose index is not a key row wins, so the order of varNames
        // decides the result.
        for (k = 0; k < varNames.length; k++)
            if (!keyNumbers.contains(new Integer(k))) {
                return varNames[k];
            }
        // Reached only when every variable is a key field; callers must check the null return or
        // GenMDB.ERROR.
        logg.loggStatus("getFirstNonKey:(1) no nonkey exists");
        GenMDB.ERROR = true;
        return null;
    }

    /**
     * Same scan as getFirstNonKey, but returns the index, or -1 when every variable is a key.
     */
    public static int getFirstNonKeyIndex(MetaData thisMeta) {
        String[] theLFIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);
        String[] varNames = getPFVariables(thisMeta);
        String[] lfKeys;
        int i = 0, j = 0, row = 0, k = 0;
        Vector keyNumbers = new Vector<>();
        for (i = 0; theLFIds[i] != null; i++) {
            lfKeys = getKeysByLFId(thisMeta, theLFIds[i]);
            for (j = 0; lfKeys[j] != null; j++)
                if (thisMeta.getMLF(0, 1).equals("*NONE") && lfKeys[1] == null) {
                    for (row = 0; thisMeta.getMultFile(0, row, 0) != null; row++)
                        ;
                    keyNumbers.addElement(new Integer(getPFRowByKeyf(theDepth[i],
                            thisMeta.getMultFile(0, row - 1, 1), thisMeta)));
                } else
                    keyNumbers.addElement(
                            new Integer(getPFRowByKeyf(theDepth[i], lfKeys[j], thisMeta)));

        }
        for (k = 0; k < varNames.length; k++)
            if (!keyNumbers.contains(new Integer(k))) {
                return k;
            }
        logg.loggStatus("getFirstNonKeyIndex:(1) no nonkey exists");
        GenMDB.ERROR = true;
        return -1;
    }

    public static void clearVarNrs() {
        varNrs = null;
    }

    /**
     * Builds the list on first use; clearVarNrs makes the next call rebuild it for new metadata.
     */
    public static int getNrOfVars(MetaData thisMeta) {
        if (varNrs == null)
            getVariableNr(thisMeta, "");
        return varNrs.size();
    }

    private static int getVariableNr(MetaData thisMeta, String varName) {
        return getVariableNr(thisMeta, varName, 0);
    }

    private static int getVariableNr(MetaData thisMeta, String varName, int depth) {
        int varNr = 0, row = 0;
        // The list is rebuilt on every call, so each lookup rescans all depths.
        varNrs = null;
        if (varNrs == null) {
            varNrs = new Vector<>();
            // Collects column 12 depth by depth until a depth has no row 0. Indexes run across
            // depths: 3 names at depth 0 and 2 at depth 1 give indexes 0 to 4.
            while (thisMeta.getMultFile(depth, row, 12) != null) {
                for (row = 0; thisMeta.getMultFile(depth, row, 12) != null; row++)
                    varNrs.addElement(thisMeta.getMultFile(depth, row, 12));
                row = 0;
                depth++;
            }

        }
        // The empty name passed by getNrOfVars logs a miss unless column 12 holds one; varNrs is
        // filled either way.
        if (varNrs.contains(varName))
            return varNrs.indexOf(varName);
        logg.loggStatus("getVariableNr:(1) -1 is returned, no matching variable nr is found");
        return -1;
    }

    public static int getPFIndexForJoin(MetaData thisMeta, int depth1, String PFName) {
        if (depth1 == 0)
            return 0;
        int row = 0;
        boolean found = false;
        String[][] pFs = new String[100][];
        Vector donePrefix = new Vector<>();
        int depth = 0;
        // Join tables start at depth 1 when non-join files exist, otherwise at depth 0.
        if (!thisMeta.onlyJoinFiles())
            depth = 1;
        else
            depth = 0;
        int counter;
        if (thisMeta.containsJoinFile()) {
            if (thisMeta.getMultFile(depth, 0, 1) != null)
                while (thisMeta.getMultFile(depth, 0, 0) != null) {
                    row = 0;
                    found = false;
                    counter = 0;
                    while (thisMeta.getMultFile(depth, row, 0) != null) {
                        if (thisMeta.getMultFile(depth, row, 9) != null
                                && !donePrefix.contains(thisMeta.getMultFile(depth, row, 9))) {
                            // One 10-slot row per depth, created only when that depth has a new
                            // prefix; pFs is indexed by depth - 1.
                            if (!found)
                                pFs[depth - 1] = new String[10];
                            found = true;
                            donePrefix.addElement(thisMeta.getMultFile(depth, row, 9));
                            pFs[depth - 1][counter++] = thisMeta.getMultFile(depth, row, 9);
                        }
                        row++;
                    }
                    // Prefixes are made unique within one depth only.
                    donePrefix.removeAllElements();
                    depth++;
                }
            for (int j = 0; j < pFs[depth1 - 1].length && pFs[depth1 - 1][j] != null; j++)
                if (pFs[depth1 - 1][j].equals(PFName))
                    return j;
            // A PFName that is not found falls back to 0, the same as depth 0.
            return 0;
        }
        return 0;
    }

    public static int getDepth(MetaData thisMeta, String lf) {
        int index = 0;
        String lastLF = "null";
        int lfs = 0;
        int counter = 0;
        // Only the last two characters of lf are compared, and lf must have at least two.
        lf = lf.substring(lf.length() - 2);
        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++) {
            {
                // Each branch fires only on the first row of a new LF name. Non-join LFs get depth
                // 0. Join LFs ("Y") get rising depths, starting at 1 when other files exist and at
                // 0 when only join files do.
                if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("N")
                        && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2) {
                    lfs = 0;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("Y")) {
                    if (!thisMeta.onlyJoinFiles())
                        index++;
                    lfs = index;
                    if (thisMeta.onlyJoinFiles())
                        index++;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1) {
                    lfs = 0;
                }
                // Tested before lastLF is updated, so a name is matched one row after it was seen.
                if (lastLF.equals(lf))
                    return lfs;
                lastLF = thisMeta.getMLF(row, 0);
            }
        }
        return 0;
    }

    public static int[] getDepthByLF(MetaData thisMeta) {
        int index = 0;
        String lastLF = "null";
        // Holds at most 100 LFs. The result is trimmed to one entry per run of equal LF names, in
        // table order.
        int[] lfs = new int[100];
        boolean firstloop = true;
        int counter = 0;
        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++) {
            {
                if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("N")
                        && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2) {
                    lfs[counter++] = 0;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("Y")) {
                    if (!thisMeta.onlyJoinFiles())
                        index++;
                    lfs[counter++] = index;
                    if (thisMeta.onlyJoinFiles())
                        index++;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1) {
                    lfs[counter++] = 0;
                }
                lastLF = thisMeta.getMLF(row, 0);
            }
        }
        int[] lfs2 = new int[counter];
        System.arraycopy(lfs, 0, lfs2, 0, counter);
        return lfs2;
    }

    public static Vector getMPDMOPfieldsByLF(MetaData thisMeta, int lf) {
        Vector retValue = new Vector<>();
        Vector addedVars = new Vector<>();
        Vector SKLines = new Vector<>();
        int row2 = 0, row3 = 0, row4, i = lf;
        String varName;
        String[] indexFiles = getMPDMOP_PFs(thisMeta);
        int counter = 0;
        // The result always starts with "FORMAT", so a size of 1 means no fields.
        retValue.addElement("FORMAT");
        addedVars.removeAllElements();
        // LF fields come first, in MLF order and each name once; the remaining MPF fields follow
        // in MPF order.
        while (thisMeta.getMLF(row3, 0) != null) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
                varName = thisMeta.getMLF(row3, 1);
                i = getMPDMOP_PF(thisMeta, varName);
                for (row4 = 0; thisMeta.getMPF(row4, 1) != null; row4++)
                    if (thisMeta.getMPF(row4, 1).equals(varName) && thisMeta.getMPF(row4, 0).equals(indexFiles[i]))
                        break;
                // A variable that is not found in its index PF is skipped.
                if (thisMeta.getMPF(row4, 1) != null) {
                    counter++;
                    retValue.addElement(thisMeta.getMPF(row4, 1));
                }
            }
            row3++;
        }
        while (thisMeta.getMPF(row2, 0) != null) {
            if (!addedVars.contains(thisMeta.getMPF(row2, 1))) {
                addedVars.addElement(thisMeta.getMPF(row2, 1));
                counter++;
                retValue.addElement(thisMeta.getMPF(row2, 1));
            }
            row2++;
        }
        return retValue;
    }

    public static String getClearedBuffer(MetaData thisMeta) {
        String buff = "";
        int row2 = 0;
        int depth = 0;
        int size = getRecordSize(thisMeta, false, false);
        // Below 5000 bytes the buffer is written as a literal initializer. Larger records get a
        // sized array that loops fill in a static block.
        if (size < 5000) {
            while (thisMeta.getMultFile(0, row2, 0) != null)
                buff += getClearedField(thisMeta, depth, row2++, true) + "\n\t\t";
            return "\tpublic static final byte[] clearedBuffer = {" + buff + "};";
        }
        String buff2 = "";
        while (thisMeta.getMultFile(0, row2, 0) != null)
            buff2 += getClearedField(thisMeta, depth, row2++, false) + "\n";
        return "\n\tpublic static final byte[] clearedBuffer = new byte[" + size + "];" +
                "\n\tstatic{\n" + buff2 + "\t}\n";

    }

    public static String getClearedField(MetaData thisMeta, int depth, int row, boolean optimize) {
        // Length comes from the variable's byte length; the type comes from the MPF row with the
        // same index.
        int i = 0, length = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row, 1));
        char type = thisMeta.getMPF(row, 2).charAt(0);
        byte[] bytes = new byte[length];
        String code, small;
        if (optimize) {
            switch (type) {
                case 'A':
                    // Fills two bytes per pass, 0 then ' ', e.g. length 4 gives 0, ' ', 0, ' '.
                    for (i = 0; i < length; i++) {
                        bytes[i++] = ((byte) 0);
                        bytes[i] = ( byte) ' ';
                    }
                    break;
                case 'S':
                case 'P':
                    // For length 3 the bytes are 0, 0, 0xf.
                    for (i = 0; i < length - 1; i++)
                        bytes[i++] = ( byte) 0;
                    bytes[length - 1] = ( byte) 0xf;
                    break;
                // Other types stay all zero.
                default:
                    break;
            }
            code = "";
            for (i = 0; i < length; i++) {
                code += "0x" + Format.itox(bytes[i]) + ",";
                // Breaks the generated initializer after every 64 bytes.
                if ((i + 1) % 64 == 0)
                    code = code + "\n\t\t";
            }
            return code;
        }
        small = "";
        int offset = getFieldOffset(thisMeta, row);
        switch (type) {
            case 'A':
                small = small + "\t\tfor(int i=" + offset + "; i<" + (offset + length) + "; i++){\n";
                // ' '>>8 evaluates to 0, matching the literal 'A' pattern.
                small = small + "\t\t\tclearedBuffer[i++] = ( byte)' '>>8;\n";
                small = small + "\t\t\tclearedBuffer[i] = ( byte)' ';\n";
                small = small + "\t\t}";
                break;
            case 'S':
            case 'P':
                small = small + "\t\tfor(int i=" + offset + "; i<" + (offset + length - 1) + "; i++){\n";
                small = small + "\t\t\tclearedBuffer[i++] = ( byte)0;\n";
                small = small + "\t\t}\n";
                small = small + "\t\t\tclearedBuffer[" + ((offset + length) - 1) + "]=0xf;\n";
                break;

            default:
                break;
        }
        return small;

    }

    /**
     * Field lengths 4, 2, 6 give offsets 0, 4, 6; -1 when the row is past the last field.
     */
    private static int getFieldOffset(MetaData thisMeta, int fieldIndexInPF) {
        int depth = 0;
        Vector addedVars = new Vector<>();
        int bufferPointer = 0;
        int nrOfBytes = 0;
        for (int row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++) {
            // Adds the previous field's length before this one is read, so the first field starts
            // at 0.
            bufferPointer += nrOfBytes;
            nrOfBytes = getByteLengthByVariable(0, thisMeta, thisMeta.getMultFile(0, row, 1));
            if (row == fieldIndexInPF) {
                return bufferPointer;
            }
        }
        return -1;
    }

    public static void main(String[] args) {
    }
}
