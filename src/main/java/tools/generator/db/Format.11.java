package tools.generator.db;
import java.util.Vector;

/**
 * Builds Java source text for generated database classes. Each getProcNNN method returns a block
 * of members as a string, or an empty string or a stub when the block does not apply.
 */
public class Format {

    /**
     * Must be set by the caller before getProc300 can reach the no-reuse branch.
     */
    public static MDBLogg logg;
    public static String getProc285(MetaData thisMeta) {

        // Create a string buffer for putting sentences in
        StringBuffer proc285 = new StringBuffer("\tpublic boolean formatNameIs( String file)\n\t{\n");
        String[] MPDFiles;

        // For any other file both methods are left out and an empty string is returned.
        if (thisMeta.isLFnPF()) {
            MPDFiles = getMPDMOP_PFs(thisMeta);
            for (int a = 0; a < MPDFiles.length; a++) {
                proc285.append("\t\t");
                if (a > 0) {
                    proc285.append("else ");
                }
                // The first character of each MPD file name is dropped. The generated code refers
                // to a field named by the rest of the name plus "flag".
                proc285.append("if( file.equals( \"" + MPDFiles[a].substring(1) + "\"))\n");
                proc285.append("\t\t\treturn " + MPDFiles[a].substring(1) + "flag;\n");
            }
            // The following line of code is located here due to if else
            // situation
            proc285.append("\t\telse\n" + "\t\t\treturn false;\n" + "\t}\n\n\n");
            StringBuffer proc280A = new StringBuffer("\tpublic byte[] convertToMOPFormat( byte[] rec)\n\t{\n");

            // Get the PFs that this MPD MOP consists of
            String[] PFs = getMPDMOP_PFs(thisMeta);

            proc280A.append("\t\tint recordLength = rec.length;\n");
            proc280A.append("\t\tbyte[] ret = new byte[" + getRecordSize(thisMeta, false, true) + "];\n");
            int row = 0;
            int[][] offsetCopy;
            int start = 0;

            for (int count = 0; count < PFs.length; count++) {
                // First determine how large the present PF is.(not compressed
                // info)
                int recordSize = 0;

                // row is not reset between PFs, so the MPF rows must be grouped by PF in the same
                // order that getMPDMOP_PFs returns them. Each PF's size is the sum of the byte
                // lengths of its run of rows.
                while (thisMeta.getMPF(row, 0) != null && thisMeta.getMPF(row, 0).equals(PFs[count])) {
                    recordSize += getByteLengthByVariable(0, thisMeta, thisMeta.getMPF(row, 1).substring(2));
                    row++;
                }
                // an if that controls the actual correct path for combining
                proc280A.append("\t\t");
                if (count > 0) {
                    proc280A.append("else ");
                }
                // The generated method picks the source PF by record length alone. If two PFs have
                // the same size, the first one in the list always wins.
                proc280A.append("if( recordLength == " + recordSize + ")\n\t\t{\n");

                // Get the copy data for the present PF
                offsetCopy = getArraycopyData(thisMeta, PFs[count]);
                start = 0;

                for (int i = 0; i < offsetCopy.length; i++) {
                    // Source offsets are packed back to back, while destination offsets come from
                    // the copy data. With copy data {10,4},{0,6}, the generated code copies
                    // rec[0..4) to ret at 10 and rec[4..10) to ret at 0.
                    proc280A.append("\t\t\tSystem.arraycopy( rec, " + start + ", ret, " + offsetCopy[i][0] + ", ");
                    proc280A.append(offsetCopy[i][1] + ");\n");
                    if (i == offsetCopy.length - 1) {
                    }
                    start += offsetCopy[i][1];
                }
                proc280A.append("\t\t}\n");
            }
            proc280A.append("\t\treturn ret;\n" + "\t}\n");
            proc285.append(proc280A.toString());
            return proc285.toString();
        } else {
            return "";
        }

    }

    public static String getProc290(MetaData thisMeta) {

        if (thisMeta.isLFnPF()) {
            // Files of this kind get a name-based getKeyRec that always returns null. Other files
            // map the name to its LF number and use the int overload.
            return "\t//key methods\n" + "\tpublic MvxRecord getKeyRec(String lfn, int noOfFields) {\n"
                    + "\t\treturn null;\n" + "\t}\n\n";
        } else {
            StringBuffer proc290 = new StringBuffer("\t//key methods\n"
                    + "\tpublic MvxRecord getKeyRec(String lf, int noOfFields) {\n"
                    + "\t\treturn getKeyRec(getLFNumber(lf), noOfFields);\n" + "\t}\n\n");
            return proc290.toString();
        }
    }

    public static String getProc300(MetaData thisMeta) {

        StringBuffer proc300 = new StringBuffer();
        StringBuffer proc300rec = new StringBuffer();
        // These buffers hold at most 100 entries, which limits the keys per LF and, for keySize
        // and lfIdAndNoOfKeys, the number of LFs.
        StringBuffer[] formatedKey = new StringBuffer[100];
        String[] theLfIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);
        int startposition = 0;
        // An array for saving the lfid and how many keys the lfid consists of.
        // For example, lf lend has four keys, so position 3 in this array will contain 4
        int[] lfIdAndNoOfKeys = new int[100];
        int i = 0;
        int[] keySize = new int[100];
        if (Constants.reuseKeys && !thisMeta.isLFnPF()) {

            proc300.append("\tprivate MvxRecord key;\n");

            proc300.append(proc300rec.toString());

            proc300.append("\n\tpublic MvxRecord getKeyRec( int LFNo, int noOfFields) {\n");
            proc300.append("\t\tensureInst();\n");

            // Create the key record for this LF and number of fields the first
            // time it is asked for.
            proc300.append("\t\tif(inst.keyRecord[LFNo][noOfFields] == null){ \n\t\t\t"
                    + "inst.keyRecord[LFNo][noOfFields] = " + "new MvxRecord( " + "mvx.db.def.d" + getProc00(thisMeta)
                    + ".keySize[LFNo][noOfFields]);\n\t\t}\n");
            // The key record is cached per LF and field count, so repeated calls with the same
            // arguments fill and return the same instance.
            proc300.append("\t\tkey = inst.keyRecord[LFNo][noOfFields];\n");
            proc300.append("\t\tswitch( LFNo) {\n\t\t\tdefault:\n");
            int order = 0;
            String[] lfKeys;
            int l = 0;
            int k = 0;
            int p = 0;
            // The LF id list ends at the first null. Case numbers follow each id's position in
            // that list, starting at 0.
            while (theLfIds[k] != null) {
                startposition = 0;
                proc300.append("\t\t\tcase " + order + ":\n");
                order++;

                proc300.append("\t\t\t\tswitch ( noOfFields) {\n");
                proc300.append("\t\t\t\t\tdefault:\n\t\t\t\t\tcase 0:\n");
                // Get all keys for the present LF id in the following while
                // loop. This is needed together with the call to
                // getPFRowByKeyf >> to add total amount of keys in the current LF id.
                lfKeys = getKeysByLFId(thisMeta, theLfIds[k]);

                // Go through all the keys and add all keys
                l = 0;
                p = 0;
                // There are no 'missing/new' keys.
                while (lfKeys[l] != null) {
                    // Each LF is looked up at its own depth, since getDepthByLF is indexed in step
                    // with theLfIds.
                    int pfRow = getPFRowByKeyf(theDepth[k], lfKeys[l], thisMeta);

                    formatedKey[l] = new StringBuffer();
                    formatedKey[l].append("\t\t\t\t\tcase " + (p + 1) + ":\n");
                    
                    // In high-performance mode, a field whose control entry is 0 is copied as raw
                    // bytes from the record buffer at its field offset. Otherwise the set call
                    // below runs, and its brace is closed after it.
                    if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                        int varNr = getVariableNr(thisMeta, thisMeta.getMPF(pfRow, 12));
                        int nrOfBytes = getByteLengthByVariable(theDepth[k], thisMeta, thisMeta.getMultFile(0, varNr, 1));
                        int offset1=getFieldOffset(thisMeta,varNr);
                        formatedKey[l].append("\t\t\t\t\t\tif(inst.control[" + varNr + "]==0){\n");
                        formatedKey[l].append("\t\t\t\t\t\t\tSystem.arraycopy(record[0].buffer, "+offset1+", key.buffer, " + startposition + ", " + nrOfBytes + ");\n");
                        formatedKey[l].append("\t\t\t\t\t\t}else{\n");
                    }
                    formatedKey[l].append("\t\t\t\t\t\tkey.bufferPointer = " + startposition + ";\n");
                    formatedKey[l].append("\t\t\t\t\t\tkey.set( ");

                        formatedKey[l].append("get");
                        // A leading '_' in the variable name is dropped from the getter name.
                        if (thisMeta.getMultFile(theDepth[k], pfRow, 12).charAt(0) == '_') {
                            formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 12).substring(1)
                                    + "()");
                        } else {
                            formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 12)
                                    + "()");
                        }

                    // For field types starting with P, S or B, column 4 is passed to set, and
                    // column 5 as well when column 11 starts with 'D'.
                    if (thisMeta.getMultFile(theDepth[k], pfRow, 2).charAt(0) == 'P'
                            || thisMeta.getMPF(pfRow, 2).charAt(0) == 'S'
                            || thisMeta.getMPF(pfRow, 2).charAt(0) == 'B') {
                        formatedKey[l].append(", ");
                        formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 4));
                        if (thisMeta.getMultFile(theDepth[k], pfRow, 11).charAt(0) == 'D') {
                            formatedKey[l].append(", ");
                            formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 5));
                        }
                    }

                    formatedKey[l].append(");\n");
                    if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                        formatedKey[l].append("\t\t\t\t\t\t}\n"); // Added one } if the if we use memocpy
                    }

                    // The offset to where the data will be stored in the
                    // buffer.
                    startposition = startposition + getByteLengthByVariable(theDepth[k], thisMeta, lfKeys[l]);
                    l++;
                    p++;
                    // A single null between keys marks a gap. It gets an empty entry and is
                    // skipped, while p is not advanced, so case numbers stay contiguous. The check
                    // reads one slot past the null, so the array must have room for it.
                    if (lfKeys[l] == null && lfKeys[l + 1] != null) {

                        formatedKey[l] = new StringBuffer();
                        l++;

                    }
                }
                // Cases are emitted from the highest field number down so each case falls through
                // to the one below it. A request for n fields sets fields n down to 1, and default
                // and case 0 sit above them all, so they set every field.
                do {
                    // Add the cases
                    l--;
                    proc300.append(formatedKey[l].toString());
                } while (l != 0);

                proc300.append("\t\t\t\t\tbreak;\n\t\t\t\t}\n");

                proc300.append("\t\t\t\treturn key;\n");

                k++;
            }
        } else {
            if (thisMeta.isLFnPF()) {
                String[] lfKeys;
                Vector addedKeys = new Vector();
                String[] MPDFiles = getMPDMOP_PFs(thisMeta);
                int tot = 0;
                while (theLfIds[i] != null) {
                    addedKeys.removeAllElements();
                    proc300.append("\tprivate MvxRecord key");
                    proc300.append(theLfIds[i]);
                    proc300.append("  = new MvxRecord( ");
                    int j = 0;
                    // Go through all the keys and add all keys
                    lfKeys = getKeysByLFId(thisMeta, theLfIds[i], MPDFiles[0]);
                    for (j = 0; lfKeys[j] != null; j++) {

                        keySize[i] += getByteLengthByVariable(0, thisMeta, lfKeys[j]);
                    }
                    tot += j;
                    lfIdAndNoOfKeys[i] = j;
                    // Only a total of exactly -1 is replaced by 0; any other sum is written as it
                    // is.
                    if (keySize[i] == -1)
                        keySize[i] = 0;
                    proc300.append(keySize[i]);
                    proc300.append(");\n");
                    i++;
                }

                proc300.append("\n\tpublic MvxRecord getKeyRec( int LFNo, int noOfFields) {\n");
                proc300.append("\t\tint locBufferPointer = 0;\n");
                for (int a = 0; a < MPDFiles.length; a++) {
                    proc300.append("\t\t");
                    if (a > 0) {
                        proc300.append("else ");
                    }
                    // The generated code uses the keys of the first MPD file whose flag is set,
                    // and returns null if none is set.
                    proc300.append("if (" + MPDFiles[a].substring(1) + "flag)\n\t\t{\n");
                    proc300.append("\t\tswitch( LFNo) {\n\t\t\tdefault:\n");
                    int order = 0;

                    int l = 0;
                    int k = 0;
                    int m = 0;
                    int tot2 = 0;
                    while (theLfIds[k] != null) {
                        addedKeys.removeAllElements();
                        startposition = 0;
                        proc300.append("\t\t\tcase " + order + ":\n");
                        order++;

                        proc300.append("\t\t\t\tswitch ( noOfFields) {\n");
                        proc300.append("\t\t\t\t\tdefault:\n\t\t\t\t\tcase 0:\n");
                        // Get all keys for the present LF id in the following
                        // while loop.
                        // This is needed together with the call to
                        // getPFRowByKeyf
                        // >> to
                        // add totalt amount of keys in the current LF id.
                        lfKeys = getKeysByLFId(thisMeta, theLfIds[k], MPDFiles[a]);

                        // Go through all the keys and add all keys
                        l = 0;
                        m = 0;
                        for (m = 0; lfKeys[m] != null; m++) {

                            int pfRow = getPFRowByKeyf(0, lfKeys[m], thisMeta);

                            formatedKey[l] = new StringBuffer();
                            formatedKey[l].append("\t\t\t\t\tcase " + (l + 1) + ":\n");
                            // There are no 'missing/new' keys.
                            if (pfRow != -1) {
                                formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".bufferPointer = "
                                        + startposition + ";\n");
                                formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".set( ");

                                    formatedKey[l].append(MPDFiles[a].substring(1) + ".get"
                                            + thisMeta.getMPF(pfRow, 1).substring(2) + "()");

                                if (thisMeta.getMPF(pfRow, 2).charAt(0) == 'P'
                                        || thisMeta.getMPF(pfRow, 2).charAt(0) == 'S'
                                        || thisMeta.getMPF(pfRow, 2).charAt(0) == 'B') {
                                    formatedKey[l].append(", ");
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 4));
                                    if (thisMeta.getMPF(pfRow, 11).charAt(0) == 'D') {
                                        formatedKey[l].append(", ");
                                        formatedKey[l].append(thisMeta.getMPF(pfRow, 5));
                                    }
                                }

                                formatedKey[l].append(");\n");

                                formatedKey[l].append("\t\t\t\t\t\tlocBufferPointer += ");
                                formatedKey[l].append(getByteLengthByVariable(0, thisMeta, lfKeys[m]) + ";\n");
                                // The offset to where the data will be stored in
                                // the buffer.
                                startposition = startposition + getByteLengthByVariable(0, thisMeta, lfKeys[m]);
                            }
                            l++;
                        }
                        tot2 += m;
                        // Cases are emitted in the same reverse order as in the reused-key branch.
                        // The generated locBufferPointer adds up only the lengths of the fields
                        // that ran, so cloneTrim keeps just those bytes. With key lengths 3, 5 and
                        // 2 and noOfFields 2, the fields go to offsets 3 and 0 and the clone is 8
                        // bytes long.
                        do {
                            l--;
                            proc300.append(formatedKey[l].toString());
                        } while (l != 0);

                        proc300.append("\t\t\t\t\tbreak;\n\t\t\t\t}\n");

                        proc300.append("\t\t\t\treturn key" + theLfIds[k] + ".cloneTrim( locBufferPointer);\n");

                        k++;
                    }
                    proc300.append("\t\t\t}\n\t\t}\n");

                }

                proc300.append("\t\treturn null;\n" + "\t}\n\n");
                // This is the same condition as at the end of the method. This branch returns here
                // because it has already closed its own method, while the other branches rely on
                // the closing braces appended below.
                if( thisMeta.getMLF(0,0) != null && !thisMeta.isJDFile()) {
                    return proc300.toString();
                }
                else {
                    return "\tpublic MvxRecord getKeyRec( int LF, int noOfFields){\n\t\t return new MvxRecord( 0);\n\t}\n\n";
                }
            } else {
                // Keys are not reused for this file: report the error and
                // generate one key record per LF.
                System.out.println( "Major error - no reuse of keys.");
                // logg is used without a null check, so it must be assigned before this branch
                // runs.
                logg.Eprintln( "Major error - no reuse of keys!");
                Constants.ERROR = true;
                i = 0;
                while (theLfIds[i] != null) {
                    proc300.append("\tprivate MvxRecord key");
                    proc300.append(theLfIds[i]);
                    proc300.append("  = new MvxRecord( ");
                    String[] lfKeys;
                    int j = 0;
                    // Go through all the keys and add all keys
                    lfKeys = getKeysByLFId(thisMeta, theLfIds[i]);
                    for (j = 0; lfKeys[j] != null; j++) {

                        keySize[i] += getByteLengthByVariable(0, thisMeta, lfKeys[j]);
                    }

                    lfIdAndNoOfKeys[i] = j;

                    if (keySize[i] == -1)
                        keySize[i] = 0;
                    proc300.append(keySize[i]);
                    proc300.append(");\n");
                    i++;
                }

                proc300.append("\n\tpublic MvxRecord getKeyRec( int LFNo, int noOfFields) {\n");
                proc300.append("\t\tint locBufferPointer = 0;\n");
                proc300.append("\t\tswitch( LFNo) {\n\t\t\tdefault:\n");
                int order = 0;
                String[] lfKeys;
                int l;
                int k = 0;

                while (theLfIds[k] != null) {
                    startposition = 0;
                    proc300.append("\t\t\tcase " + order + ":\n");
                    order++;

                    proc300.append("\t\t\t\tswitch ( noOfFields) {\n");
                    proc300.append("\t\t\t\t\tdefault:\n\t\t\t\t\tcase 0:\n");
                    // Get all keys for the present LF id in the following
                    // while
                    // loop.
                    // This is needed together with the call to
                    // getPFRowByKeyf
                    // >> to
                    // add totalt amount of keys in the current LF id.
                    lfKeys = getKeysByLFId(thisMeta, theLfIds[k]);

                    // Go through all the keys and add all keys
                    l = 0;
                    while (lfKeys[l] != null) {
                        int pfRow = getPFRowByKeyf(0, lfKeys[l], thisMeta);

                        formatedKey[l] = new StringBuffer();
                        formatedKey[l].append("\t\t\t\t\tcase " + (l + 1) + ":\n");
                        // There are no 'missing/new' keys.
                        if (pfRow != -1) {
                            formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".bufferPointer = "
                                    + startposition + ";\n");
                            formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".set( ");

                                formatedKey[l].append("get");
                                if (thisMeta.getMPF(pfRow, 12).startsWith("_")) {
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 12).substring(1)
                                            + "()");
                                } else {
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 12)
                                            + "()");
                                }

                            if (thisMeta.getMPF(pfRow, 2).charAt(0) == 'P'
                                    || thisMeta.getMPF(pfRow, 2).charAt(0) == 'S'
                                    || thisMeta.getMPF(pfRow, 2).charAt(0) == 'B') {
                                formatedKey[l].append(", ");
                                formatedKey[l].append(thisMeta.getMPF(pfRow, 4));
                                if (thisMeta.getMPF(pfRow, 11).charAt(0) == 'D') {
                                    formatedKey[l].append(", ");
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 5));
                                }
                            }

                            formatedKey[l].append(");\n");

                            formatedKey[l].append("\t\t\t\t\t\tlocBufferPointer += ");
                            formatedKey[l].append(getByteLengthByVariable(0, thisMeta, lfKeys[l]) + ";\n");
                            // The offset to where the data will be stored in the
                            // buffer.
                            startposition = startposition + getByteLengthByVariable(0, thisMeta, lfKeys[l]);
                        }
                        l++;

                    }
                    do {
                        // An LF with no keys is logged and flagged, leaving only its default and
                        // case 0 labels. This sets GenMDB.ERROR, not Constants.ERROR as above.
                        if (l == 0) {
                            logg.loggStatus("getProc300:NO timestamp in the interface");
                            GenMDB.ERROR = true;
                            break;
                        }
                        l--;
                        proc300.append(formatedKey[l].toString());
                    } while (l != 0);

                    proc300.append("\t\t\t\t\tbreak;\n\t\t\t\t}\n");

                    proc300.append("\t\t\t\treturn key" + theLfIds[k] + ".cloneTrim( locBufferPointer);\n");

                    k++;
                }
            }
        }

        // Closes the LF switch and the getKeyRec method that the other two branches leave open.
        proc300.append("\t\t}\n\t}\n\n");
        // When there is no first MLF entry, or this is a JD file, all text built above is dropped
        // and a stub returning an empty record is generated instead.
        if( thisMeta.getMLF(0,0) != null && !thisMeta.isJDFile()) {
            return proc300.toString();
        }
        else {
            return "\tpublic MvxRecord getKeyRec( int LF, int noOfFields){\n\t\t return new MvxRecord( 0);\n\t}\n\n";
        }
    }

    /**
     * Returns the variable name for a depth and row in thisMeta.
     *  
     * @param thisMeta MetaData that will be used
     * @param depth int that specify the depth in the file specification
     * @param row int that specify the row on the specifed depth
     * @return A String with the variable name
     */
    private static String getVariableName(MetaData thisMeta, int depth, int row) {
        // Handle variable names that starts with '_'
        if (thisMeta.getMultFile(depth, row, 12).charAt(0) == '_') {
            // Only one leading underscore is removed, and column 12 must not be empty.
            return thisMeta.getMultFile(depth, row, 12).substring(1);
        } else {
            return thisMeta.getMultFile(depth, row, 12);

        }
    }

    /**
     * This method checks if the incoming variable is a array and adapt the result accordingly
     * 
     * @param thisMeta MetaData that will be used for the depth and row incoming variables
     * @param depth int that specify the depth in the file specification
     * @param row int that specify the row on the specifed depth
     * @return A String with the correct variable name
     */
    private static String getArrayVariableName(MetaData thisMeta, int depth, int row) {
        if (thisMeta.getMultFile(depth, row, 13) == null) {
            // Without column 13 the field is not an array element, and the plain name from column
            // 12 is used without stripping '_'.
            return "inst." + thisMeta.getMultFile(depth, row, 12);
        }
        StringBuffer varName = new StringBuffer();
        int indexSize = 1;

        // The array name is the part before the ','
        varName.append(thisMeta.getMultFile(depth, row, 13).substring(0,
                thisMeta.getMultFile(depth, row, 13).indexOf(',')));
        varName.append("[");

        // Skip leading zeros of the index that follows the ','
        if (thisMeta.getMultFile(depth, row, 13).toString().substring(
                thisMeta.getMultFile(depth, row, 13).indexOf(',') + 1).startsWith("0"))
            indexSize = 2;
        if (thisMeta.getMultFile(depth, row, 13).toString().substring(
                thisMeta.getMultFile(depth, row, 13).indexOf(',') + 1).startsWith("00"))
            indexSize = 3;

        // Add the index number
        varName.append(thisMeta.getMultFile(depth, row, 13).substring(
                thisMeta.getMultFile(depth, row, 13).indexOf(',') + indexSize));
        varName.append("]");
 
        return "inst." + varName.toString();
    }
}
