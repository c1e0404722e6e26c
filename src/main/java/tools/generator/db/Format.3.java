package tools.generator.db;
import java.util.Vector;

/**
 * Generates Java source text for the record format tables from a MetaData description.
 */
public class Format {

    /**
     * Read once when Format is initialized. Later changes to Constants.PrintOnScreen do not reach
     * this copy.
     */
    private static boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;

    /**
     * Builds the source of the {@code fields} table:
     * StringBuffer proc_60 = new StringBuffer ("\tpublic final static long[][] fields = {\n");
     * <P>
     * Each row is one record format. Every entry packs the buffer offset (<< 16),
     * the number of signs, the optional decimals (<< 32), the optional PF index
     * for joins (<< 58) and the DB type.
     * <P>
     * <B>Note:</B> the real lengths have to be calculated because of Types like BLOB, WSTRING, LONG etc.
     */
    public static String getProc60(MetaData thisMeta) {

        StringBuffer proc_60 = new StringBuffer("\tpublic final static long[][] fields = {\n");
        int row1 = 0, row2 = 0, row3, row4, row5, size, depth = 0, nrOfBytes = 0, noOfsigns = 0;
        int bufferPointer = 0, nrOfDec = 0;
        // Sentinel so the first MLF row always starts a row, unless an LF is actually named NO_LF.
        String lastLF = new String("NO_LF");
        boolean firstOcc = true;
        Vector<String> addedVars = new Vector<String>();

        if (thisMeta.isLFnPF()) {
            /*
             * MPDMOP!!!!
             */
            row5 = 0;
            if (PRINT_ON_SCREEN) {
                System.out.println("MPDMOP!");
            }
            String[] MOP_LFs = getMPDMOP_PFs(thisMeta);
            // Keys are taken from the first LF returned only.
            String[] MOPkeys = getLfMPDMOPKeys(thisMeta, MOP_LFs[0], true);

            row2 = bufferPointer = 0;
            proc_60.append("\t{\n");
            row3 = 0;
            // FORMAT is entry 0 of this row, which is why row5 starts at 0 here and not at -1 as
            // in the other branches.
            proc_60.append("\t\t( ( 0\t<< 16) | 6\t| DB_TYPE_CHAR),\t//0 FORMAT\n");
            // The FORMAT field takes buffer bytes 0 to 11, so the first key field starts at offset
            // 12.
            bufferPointer = 12;
            Vector<String> LF_added_vars = new Vector<String>();
            for (int i = 0; i < MOPkeys.length; i++) {
                String varName = MOPkeys[i];

                // The byte length is looked up with the name minus its first two characters, while
                // MPF is searched by the full name.
                nrOfBytes = getByteLengthByVariable(0, thisMeta, varName.substring(2));
                row4 = 0;
                // Linear search of MPF by the full key name, stopping at the first null row. If
                // the key is absent no entry is written, but bufferPointer still advances below,
                // so later offsets keep their positions.
                while ((thisMeta.getMPF(row4, 1) != null) && (!thisMeta.getMPF(row4, 1).equals(varName))) {
                    row4++;
                }

                if (thisMeta.getMPF(row4, 1) != null) {
                    row5++;
                    if (thisMeta.getMPF(row4, 2).charAt(0) == 'A') {
                        // 'A' takes the sign count from column 3, 'V' from column 3 plus 2, every
                        // other type from column 4.
                        noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue();
                    } else if (thisMeta.getMPF(row4, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                        noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue() + 2;
                    } else {
                        noOfsigns = (new Integer(thisMeta.getMPF(row4, 4))).intValue();
                    }
                    nrOfDec = (new Integer(thisMeta.getMPF(row4, 5))).intValue();
                    proc_60.append("\t\t( ( ");
                    proc_60.append(bufferPointer);
                    proc_60.append("\t<< 16) | ");
                    proc_60.append(noOfsigns);
                    proc_60.append("\t| ");

                    switch (thisMeta.getMPF(row4, 2).charAt(0)) {
                        case 'A':
                            proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                            proc_60.append("\n");
                            break;
                        case 'B': // fall through
                        case 'P': // fall through
                        case 'S':
                            // Decimals are written only when column 5 is not exactly "0": "2" and
                            // "00" both emit the shift, "0" emits nothing. With offset 24, 7 signs
                            // and "2" the entry reads ( ( 24 << 16) | 7 | (2L << 32) | DB_TYPE_DEC
                            // ), i.e. 1572864 | 7 | 8589934592 ORed with the type constant.
                            if ((thisMeta.getMPF(row4, 5).length() >= 2) || (thisMeta.getMPF(row4, 5).charAt(0) != '0')) {
                                proc_60.append("(" + thisMeta.getMPF(row4, 5));
                                proc_60.append("L << 32) | ");
                            }
                            proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                            proc_60.append("\n");
                            break;
                        case 'V':
                            proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                            proc_60.append("\n");
                            break;
                    }
                }
                bufferPointer += nrOfBytes;
            }

            // erst alle MPFs schreiben, die nicht in LF array!
            row3 = 0;
            // Pre-fills addedVars with every LF field name, so the MPF loop below writes only PF
            // fields that the LF does not hold.
            while (thisMeta.getMLF(row3, 0) != null) {
                if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                    addedVars.addElement(thisMeta.getMLF(row3, 1));
                }
                row3++;
            }
            while (thisMeta.getMPF(row2, 0) != null) {
                if (!addedVars.contains(thisMeta.getMPF(row2, 1))) {
                    row5++;
                    addedVars.addElement(thisMeta.getMPF(row2, 1));
                    nrOfBytes = getByteLengthByVariable(0, thisMeta, thisMeta.getMPF(row2, 1).substring(2));
                    if (thisMeta.getMPF(row2, 2).charAt(0) == 'A') {
                        noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue();
                    } else if (thisMeta.getMPF(row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                        noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue() + 2;
                    } else {
                        noOfsigns = (new Integer(thisMeta.getMPF(row2, 4))).intValue();
                    }
                    nrOfDec = (new Integer(thisMeta.getMPF(row2, 5))).intValue();
                    proc_60.append("\t\t( ( ");
                    proc_60.append(bufferPointer);
                    proc_60.append("\t<< 16) | ");
                    proc_60.append(noOfsigns);
                    proc_60.append("\t| ");

                    switch (thisMeta.getMPF(row2, 2).charAt(0)) {
                        case 'A':
                            proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row2, 1));
                            proc_60.append("\n");
                            break;
                        case 'B': // fall through
                        case 'P': // fall through
                        case 'S':
                            if ((thisMeta.getMPF(row2, 5).length() >= 2) || (thisMeta.getMPF(row2, 5).charAt(0) != '0')) {
                                proc_60.append("(" + thisMeta.getMPF(row2, 5));
                                proc_60.append("L << 32) | ");
                            }
                            proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row2, 1));
                            proc_60.append("\n");
                            break;
                        case 'V':
                            proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row2, 1));
                            proc_60.append("\n");
                            break;
                    }

                    bufferPointer += nrOfBytes;
                }
                row2++;
            }

            addedVars.removeAllElements();

            size = thisMeta.getMPF(row2 - 1, 1).length();
            // Cuts the comment tail off the last entry so it can be rewritten without its trailing
            // comma. After the closing parenthesis the tail is ", \t//", the digits of row5, a
            // space, the name and "\n", which is size + 7 + digits characters. With a one-digit
            // row5, size + 8 removes exactly that tail, comma included. The length comes from
            // getMPF(row2 - 1, 1), so the cut only matches when that row wrote the last entry.
            proc_60.setLength(proc_60.length() - (size + 8));

            proc_60.append("\t//" + row5 + " " + thisMeta.getMPF(row2 - 1, 1));
            proc_60.append("\n");
            proc_60.append("\t},\n");	// end of row

        } else if (thisMeta.onlyJoinFiles()) {
                    /*
                     *  if the program/table contains only join files
                     *  in this case the db type is specified for every record
                     *  just concatinate all 
                     */
            while (thisMeta.getMLF(row1, 0) != null) {
                row5 = -1;
                row2 = row4 = bufferPointer = 0;

                // Only a change of LF name starts a new row, so consecutive MLF rows with the same
                // name are written once. depth still rises for every MLF row and so stays equal to
                // row1.
                if (!thisMeta.getMLF(row1, 0).equals(lastLF)) {
                    proc_60.append("\t{\n");

                    while (thisMeta.getMultFile(depth, row2, 0) != null) {
                        // Fields are deduplicated by column 12 within one row. addedVars is
                        // cleared after each row, so the same value can appear again in the next
                        // row.
                        if (addedVars.contains(thisMeta.getMultFile(depth, row2, 12))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
                        nrOfBytes = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
                        if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue();
                        } else if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMultFile(depth, row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));

                        if (PF_idx > 0) {
                            // The join index goes into bits 58 and up of the long literal, so
                            // indices 1 to 63 fit. An index of 0 or less writes no join bits at
                            // all.
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMultFile(depth, row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMultFile(depth, row2, 5).length() >= 2) || (thisMeta.getMultFile(depth, row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMultFile(depth, row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }

                    addedVars.removeAllElements();
                    size = thisMeta.getMultFile(depth, row2 - 1, 1).length();
                    // Same trim as in the MOP branch: size + 8 covers ", \t//", a one-digit row5,
                    // the space, the name and the newline, so the last entry loses its comma.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMultFile(depth, row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                }
                lastLF = thisMeta.getMLF(row1, 0);
                row1++;
                depth++;
            }
        } else /* multi fieldgroups solution */ {
            while (thisMeta.getMLF(row1, 0) != null) {
                row5 = -1;
                // The first 'N' row with column 6 below 2 is written only once, guarded by
                // firstOcc; later such rows produce nothing. parseInt throws NumberFormatException
                // on non-numeric column 6, but it is evaluated only when the earlier tests hold.
                if ((!thisMeta.getMLF(row1, 0).equals(lastLF))
                        && (thisMeta.getMLF(row1, 5).equals("N"))
                        && (firstOcc)
                        && ((Integer.parseInt(thisMeta.getMLF(row1, 6))) < 2)) {
                    row2 = bufferPointer = 0;
                    proc_60.append("\t{\n");

                    while (thisMeta.getMultFile(depth, row2, 0) != null) {
                        if (addedVars.contains(thisMeta.getMultFile(depth, row2, 12))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
                        nrOfBytes = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
                        if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue();
                        } else if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMultFile(depth, row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));
                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMultFile(depth, row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMultFile(depth, row2, 5).length() >= 2) || (thisMeta.getMultFile(depth, row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMultFile(depth, row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }
                    addedVars.removeAllElements();
                    size = thisMeta.getMultFile(depth, row2 - 1, 1).length();
                    // Same trim of the last entry's tail and comma, sized by the name of the last
                    // MultFile row read.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMultFile(depth, row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                    firstOcc = false;
                } else if ((!thisMeta.getMLF(row1, 0).equals(lastLF))
                        && (thisMeta.getMLF(row1, 5).equals("Y"))) {
                    // A 'Y' row reads the next depth, so depth is raised before the loop. 'N' rows
                    // read the current depth unchanged.
                    depth++;
                    row2 = row4 = bufferPointer = 0;
                    proc_60.append("\t{\n");
                    while (thisMeta.getMultFile(depth, row2, 0) != null) {
                        if (addedVars.contains(thisMeta.getMultFile(depth, row2, 12))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
                        nrOfBytes = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
                        if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue();
                        } else if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMultFile(depth, row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));
                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");

                        switch (thisMeta.getMultFile(depth, row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMultFile(depth, row2, 5).length() >= 2) || (thisMeta.getMultFile(depth, row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMultFile(depth, row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }

                    addedVars.removeAllElements();
                    size = thisMeta.getMultFile(depth, row2 - 1, 1).length();
                    // Same trim of the last entry's tail and comma, sized by the name of the last
                    // MultFile row read.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMultFile(depth, row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                } else if ((!thisMeta.getMLF(row1, 0).equals(lastLF))
                        && (Integer.parseInt(thisMeta.getMLF(row1, 6)) > 1)) {
                    // MDMOP
                    row2 = bufferPointer = 0;
                    proc_60.append("\t{\n");

                    proc_60.append("\t\t( ( 0\t<< 16) | 6\t| DB_TYPE_CHAR),\t//FORMAT\n");
                    bufferPointer = 12;

                    // Tracks LF names without their first two characters, separate from addedVars,
                    // which holds full names.
                    Vector<String> LF_added_vars = new Vector<String>();
                    row3 = 0;

                    while (thisMeta.getMLF(row3, 0) != null) {
                        if (addedVars.contains(thisMeta.getMLF(row3, 1))) {
                            row3++;
                            continue;
                        }
                        addedVars.addElement(thisMeta.getMLF(row3, 1));

                        // Two LF fields that differ only in their first two characters are written
                        // once. Both full names are still in addedVars, so the MPF loop skips
                        // both.
                        if (LF_added_vars.contains(thisMeta.getMLF(row3, 1).substring(2))) {
                            row3++;
                            continue;
                        }

                        row5++;
                        LF_added_vars.addElement(thisMeta.getMLF(row3, 1).substring(2));
                        String varName = thisMeta.getMLF(row3, 1);
                        nrOfBytes = getByteLengthByVariable(0, thisMeta, varName.substring(2));

                        row4 = 0;
                        // Assumes every LF field reaching this point has a row in MPF. Unlike the
                        // MOP branch, the search has no null test to end it.
                        while (!thisMeta.getMPF(row4, 1).equals(varName)) {
                            row4++;
                        }

                        // values taken from the respective PF
                        if (thisMeta.getMPF(row4, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue();
                        } else if (thisMeta.getMPF(row4, 2).charAt(0) == 'V') { /* noOfsigns -> LSP*/

                            noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMPF(row4, 4))).intValue();
                        }

                        nrOfDec = (new Integer(thisMeta.getMPF(row4, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx;
                        PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));

                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMPF(row4, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMPF(row4, 5).length() >= 2) || (thisMeta.getMPF(row4, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMPF(row4, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                                proc_60.append("\n");
                                break;
                        }
                        bufferPointer += nrOfBytes;
                        row3++;
                    }

                    // erst alle MPFs schreiben, die nicht in LF array!
                    while (thisMeta.getMPF(row2, 0) != null) {
                        if (addedVars.contains(thisMeta.getMPF(row2, 1))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMPF(row2, 1));
                        nrOfBytes = getByteLengthByVariable(0, thisMeta, thisMeta.getMPF(row2, 1).substring(2));
                        if (thisMeta.getMPF(row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue();
                        } else if (thisMeta.getMPF(row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMPF(row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMPF(row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));
                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMPF(row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMPF(row2, 5).length() >= 2) || (thisMeta.getMPF(row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMPF(row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }

                    addedVars.removeAllElements();
                    size = thisMeta.getMPF(row2 - 1, 1).length();
                    // Same trim of the last entry's tail and comma, sized by the name of the last
                    // MPF row.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMPF(row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                }
                lastLF = thisMeta.getMLF(row1, 0);
                row1++;
            }
        }//multi fgs

        // drop the ",\n" after the last row and close the array
        proc_60.setLength(proc_60.length() - 2);	// geht nicht mit -1!!
        proc_60.append("};\n");
        return proc_60.toString();
    } // end Proc_60

} // end of Format
