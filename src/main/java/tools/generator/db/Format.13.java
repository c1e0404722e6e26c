package tools.generator.db;

import java.util.Vector;

/*
 * Helpers that build byte buffers for field values, look up field and key
 * indexes in metadata, and collect variable and key names.
 */
public class Format {
    /**
     * Must be assigned before any lookup that logs a status or error, since every such call goes
     * through this static field.
     */
    public static MDBLogg logg;

    /**
     * @param fieldType               the field type
     * @param fieldLengthInBytes      the field length in bytes
     * @param nrOfDigitsBeforeDecimal the nr of digits before decimal point
     * @param nrOfDigitsAfterDecimal  the nr of digits after decimal point
     * @param value                   the value
     * @return the content of the field as a string as if a "char[] content" in a c struct
     */
    public static String createByteBuffer(char fieldType, int fieldLengthInBytes, int nrOfDigitsBeforeDecimal, int nrOfDigitsAfterDecimal, String value) {
        if (Constants.PrintOnScreen) {
            System.out.println("value='" + value + "' " + fieldLengthInBytes + " " + fieldType);
        }
        // Returns one "(byte)0xHH," entry per byte with a trailing comma, so the text can be
        // pasted into a C initializer list. For example, bytes 0 and 10 give
        // "(byte)0x00,(byte)0x0A,".
        StringBuffer buffer = new StringBuffer();
        byte[] vals = null;
        switch (fieldType) {
            case ('C'):
                // A char field always takes two bytes. An empty value becomes a single space and a
                // longer value keeps only its first character.
                vals = new byte[2];
                if (value.length() <= 0) {
                    value = " ";
                } else if (value.length() > 1) {
                    value = value.substring(0, 1);
                }
                setCharsToBytes(vals, 0, value.toCharArray(), 0, 1);
                break;
            case ('S'):
                // Sized by the value itself at two bytes per character, so fieldLengthInBytes has
                // no effect here.
                vals = new byte[value.length() * 2];  // unicode data
                setStringToBytes(vals, 0, value, value.length());
                break;
            case ('V'):
                // Sized by the declared length at two bytes per character, whatever the length of
                // the value.
                vals = new byte[fieldLengthInBytes * 2];
                setStringToBytes(vals, 0, value, fieldLengthInBytes);
                break;
            case ('v'):
                vals = new byte[value.length() * 2];  // internal use
                setStringToBytes(vals, 0, value, value.length());
                break;
            case ('L'):
                vals = new byte[fieldLengthInBytes];
                // Long.parseLong, Integer.parseInt and Double.valueOf throw NumberFormatException
                // on non-numeric text. The buffer is sized by fieldLengthInBytes, not by the digit
                // counts.
                setLongToBytes(vals, 0, Long.parseLong(value), nrOfDigitsBeforeDecimal);
                break;
            case ('I'):
                vals = new byte[fieldLengthInBytes];
                setIntToBytes(vals, 0, Integer.parseInt(value), nrOfDigitsBeforeDecimal);
                break;
            case ('D'):
                vals = new byte[fieldLengthInBytes];
                setDoubleToBytes(vals, 0, Double.valueOf(value).doubleValue(), nrOfDigitsBeforeDecimal, nrOfDigitsAfterDecimal);
                break;
            // An unknown field type leaves vals null, so the method returns an empty string.
            default:
                break;
        }
        if (vals != null) {
            for (int u = 0; u < vals.length; u++) {
                buffer.append("(byte)0x" + itox(vals[u]) + ",");
            }
        }
        return buffer.toString();
    }

    /**
     * The internal method for converting a byte to a hexadecimal representation
     *
     * @param b the byte to be represented in hex
     * @return the hexadecimal string representation of the byte without '0x' string
     */

    public static String itox(byte b) {
        // Masking with 0xff turns a negative byte into its unsigned value, so (byte)-1 gives "FF",
        // not a sign-extended result.
        int i = b;
        i &= 0xff;
        StringBuffer ret = new StringBuffer("00");
        // Fills digits from the right and stops once the value is exhausted, so untouched
        // positions keep their initial '0'. For example, 5 gives "05" and 0 gives "00".
        for (int j = 1;j >= 0 && i > 0;j--) {
            int k = i & 0xf;
            i >>= 4;
            switch (k) {
                case 0:
                    ret.setCharAt(j, '0');
                    break;
                case 1:
                    ret.setCharAt(j, '1');
                    break;
                case 2:
                    ret.setCharAt(j, '2');
                    break;
                case 3:
                    ret.setCharAt(j, '3');
                    break;
                case 4:
                    ret.setCharAt(j, '4');
                    break;
                case 5:
                    ret.setCharAt(j, '5');
                    break;
                case 6:
                    ret.setCharAt(j, '6');
                    break;
                case 7:
                    ret.setCharAt(j, '7');
                    break;
                case 8:
                    ret.setCharAt(j, '8');
                    break;
                case 9:
                    ret.setCharAt(j, '9');
                    break;
                case 10:
                    ret.setCharAt(j, 'A');
                    break;
                case 11:
                    ret.setCharAt(j, 'B');
                    break;
                case 12:
                    ret.setCharAt(j, 'C');
                    break;
                case 13:
                    ret.setCharAt(j, 'D');
                    break;
                case 14:
                    ret.setCharAt(j, 'E');
                    break;
                case 15:
                    ret.setCharAt(j, 'F');
                    break;
                default:
                    break;
            }
        }
        return ret.toString();
    }

    public static int getLfIndex(MetaData thisMeta, String lfName)  {

        // The id list is null-terminated, so this loop stops at the first null entry. It is empty
        // when the metadata is a JD file.
        String[] theLfIds = getLfIds(thisMeta);
        int k;
        for (k = 0;theLfIds[k] != null;k++) {
            // Matches by suffix and returns the first id that lfName ends with, so the order of
            // the ids decides between overlapping ids.
            if (lfName.endsWith(theLfIds[k])) {
                return k;
            }
        }
        logg.loggStatus("getLFIndex:(1) couldn't find matching lf name " + lfName + ", -1 is returned");
        return -1;
    }


    /**
     * This array is supposed to save what variable that should be initiated in the FLD array at
     * startup.
     * The array consists of all fields in the FLD array. The fields should be initiated with their
     * init values.
     *
     * @param thisMeta how this FW call is invoked
     * @param matrix   from IVI section
     * @return the array with init values for the fields that are to be initiated.
     */
    public static String[] getInitValues(MetaData thisMeta, String[][] matrix) {
        String[] initValues = null;
        int nrOfValues = 0;
        if (matrix != null) {
            // Counts rows up to the first one with a null name. If no row has a null name, or the
            // first row has one, the count stays 0 and null is returned.
            for (int i = 0;i < matrix.length;i++) {
                if (matrix[i][0] == null) {
                    nrOfValues = i;
                    break;
                }
            }
            if (nrOfValues == 0) {
                return null;
            }
            initValues = new String[nrOfValues];
            for (int j = 0;j < nrOfValues;j++) {
                // A missing value sets the global error flag and returns the values filled so far,
                // with later slots left null.
                if (matrix[j][2] == null) {
                    // no value is specified
                    Constants.ERROR = true;
                    return initValues;
                }
                // The result is indexed by the field position in the first join file, not by
                // matrix row. That index must be smaller than the number of matrix rows, or the
                // error flag is set.
                int index = getFieldIndex(thisMeta, matrix[j][0], 0);
                if (index >= nrOfValues || index < 0) {
                    Constants.ERROR = true;
                    return initValues;
                }

                // the init value follows the first '.', or is the whole string if there is none
                int subIndex = matrix[j][2].indexOf(".") + 1;
                if (subIndex < 0) {
                    initValues[index] = matrix[j][2];
                } else {
                    initValues[index] = matrix[j][2].substring(subIndex);
                }
            }
            return initValues;
        } else {
            return initValues;
        }
    }

    // method to get index in MPDMOP fields, MPD+MOP or MOP+MDP
    public static int getFieldIndexMPDMOP(MetaData thisMeta, String variableName, int lf) {
        // Returns the MPF row for a variable that is an LF key present in the MPF. For any other
        // MPF field it returns the count of keys plus its 1-based position among the non-key MPF
        // fields. Otherwise it returns -1.
        int row2 = 0;
        int row3 = 0;
        int row4 = 0;
        int row5 = 0;
        String[] MOP_LFs = getMPDMOP_PFs(thisMeta);
        // Keys are taken for the first PF name only, with their two-character prefix kept.
        String[] MOPkeys = getLfMPDMOPKeys(thisMeta, MOP_LFs[0], true);

        Vector addedVars = new Vector();

        int i;
        for (i = 0;i < MOPkeys.length;i++) {
            String varName = (String) MOPkeys[i];
            for (row4 = 0;thisMeta.getMPF(row4, 1) != null;row4++) {
                if (thisMeta.getMPF(row4, 1).equals(varName)) {
                    break;
                }
            }
            if (thisMeta.getMPF(row4, 1) != null) {
                if (varName.equals(variableName)) {
                    return row4;
                }
            }
        }

        // Marks every LF key name as seen, so the next loop counts only the MPF fields that are
        // not keys.
        for (row3 = 0;thisMeta.getMLF(row3, 0) != null;row3++) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
            }
        }

        for (row2 = 0;thisMeta.getMPF(row2, 0) != null;row2++) {
            if (!addedVars.contains(thisMeta.getMPF(row2, 1))) {
                // row5 is incremented before the comparison, so the positions are 1-based. With 3
                // keys, the second non-key field gives 5.
                row5++;
                addedVars.addElement((String) thisMeta.getMPF(row2, 1));
                if (thisMeta.getMPF(row2, 1).equals(variableName)) {
                    // this is a mop field that is supposed to be put in destination MOP
                    return MOPkeys.length + row5;
                }
            }
        }

        return -1;
    }

    /**
     * @param thisMeta     how this FW call is invoked.
     * @param varName      a name of an internal variable.
     * @param nrOfJoinFile the nr of joins to be tested. the first join file is zero.
     * @return the index in an FLD array.
     */
    public static int getFieldIndex(MetaData thisMeta, String varName, int nrOfJoinFile) {
        // Searches the PF field list when isLFnPF is true. Otherwise it searches join file
        // nrOfJoinFile and then each following join file, and returns the position within the file
        // where the name was found.
        int varNr = 0;
        int row = 0;
        Vector lvarNrs = null;   // set up matrix of all fields in LF
        if (lvarNrs == null) {
            lvarNrs = new Vector();
            if (thisMeta.isLFnPF()) {
                /* take nr from Physical file */
                for (row = 0;thisMeta.getMPF(row, 1) != null;row++) {
                    lvarNrs.addElement(thisMeta.getMPF(row, 1));
                }
            } else {
                /* take nr from Join file */
                for (row = 0;thisMeta.getMultFile(nrOfJoinFile, row, 12) != null;row++) {
                    lvarNrs.addElement(thisMeta.getMultFile(nrOfJoinFile, row, 1));
                }
            }
        }

        if (lvarNrs.contains(varName)) {  // found the variable
            // Returns the first occurrence if a name appears more than once.
            return lvarNrs.indexOf(varName);
        } else if (row != 0 && thisMeta.containsJoinFile()) {
            return getFieldIndex(thisMeta, varName, nrOfJoinFile + 1);
        } else {
            logg.loggStatus("getFieldIndex:(1) -1 is returned");
            return -1;
        }
    }

    public static String getAscOrDescByKey(MetaData thisMeta, String lf, String key) {
        int row = 0;
        // "RR" is always ascending, with no lookup.
        if (lf.equals("RR")) {
            return "A";
        }

        while (thisMeta.getMLF(row, 0) != null) {
            if (thisMeta.getMLF(row, 0).equals(lf) && thisMeta.getMLF(row, 1).equals(key)) {
                return thisMeta.getMLF(row, 2);
            }
            row++;
        }

        // Second pass: compares the key with the LF key name minus its first two characters. An
        // exact match in the first pass takes precedence.
        row = 0;
        while (thisMeta.getMLF(row, 0) != null) {
            if (thisMeta.getMLF(row, 0).equals(lf) && thisMeta.getMLF(row, 1).substring(2).equals(key)) {
                return thisMeta.getMLF(row, 2);
            }
            row++;
        }

        return "A";
    }

    /**
     * @return the length in bytes of this variable, or -1 if it can not be determined.
     */
    private static int getByteLengthByVariable(int theRow, MetaData thisMeta, String theVar) {
        // Column 2 of the metadata holds the type letter and column 3 the length. On a PF the name
        // is compared without its two-character prefix, and in a join file it is compared as is.
        int row = 0;
        int size = 0;
        if (thisMeta.isLFnPF()) {
            while (thisMeta.getMPF(row, 0) != null) {
                if (thisMeta.getMPF(row, 1).substring(2).equals(theVar)) {
                    switch (thisMeta.getMPF(row, 2).charAt(0)) {
                        case 'A':
                            // 'A' stores two bytes per character, so a length of 10 gives 20
                            // bytes.
                            return new Integer((thisMeta.getMPF(row, 3))).intValue() * 2;
                        case 'B':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'V':
                            // Adds NROF_BYTES_IN_BLOBLEN minus 2 to the declared length of a 'V'
                            // field.
                            return new Integer((thisMeta.getMPF(row, 3))).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            Thread.dumpStack();
                            GenMDB.ERROR = true;
                            logg.loggStatus("getByteLengthByVariable:(0) Strange DHFLDT for " + theVar);
                            return -1;
                    }
                }
                row++;
            }
            return -1;
        } else {
            while (thisMeta.getMultFile(theRow, row, 0) != null) {
                if (thisMeta.getMultFile(theRow, row, 1).equals(theVar)) {
                    switch (thisMeta.getMultFile(theRow, row, 2).charAt(0)) {
                        case 'A':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue() * 2;
                        case 'B':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'V':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            Thread.dumpStack();
                            logg.loggError("getByteLengthByVariable:(2) Field size wrong for " + theVar);
                            GenMDB.ERROR = true;
                            return -1;
                    }
                }
                row++;
            }
            System.out.println("variable " + theVar + " found at row " + theRow + " " + (row - 1));
            System.out.println("" + thisMeta.getMultFile(theRow, row - 1, 0));
            System.out.println("" + thisMeta.getMultFile(theRow, row - 1, 1));
            logg.loggError("getByteLengthByVariable:(2) Field size wrong for " + theVar);
            GenMDB.ERROR = true;
            return -1;
        }
    }

    /**
     * @return the length in bytes of this variable in EBCDIC, or -1 if it can not be determined.
     */
    private static int getByteLengthByVariableEBCDIC(int theRow, MetaData thisMeta, String theVar) {
        // Same lookup as getByteLengthByVariable, but 'A' counts one byte per character, so a
        // length of 10 gives 10 bytes.
        int row = 0;
        int size = 0;
        if (thisMeta.isLFnPF()) {
            while (thisMeta.getMPF(row, 0) != null) {
                if (thisMeta.getMPF(row, 1).substring(2).equals(theVar)) {
                    switch (thisMeta.getMPF(row, 2).charAt(0)) {
                        case 'A':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'B':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'V':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue() +
                                    (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            logg.loggStatus("getByteLengthByVariable:(0) " + theVar + " can not be found");
                            GenMDB.ERROR = true;
                            return -1;
                    }
                }
                row++;
            }
            logg.loggStatus("getByteLengthByVariable:(1) " + theVar + " can not be found");
            return -1;
        } else {
            while (thisMeta.getMultFile(theRow, row, 0) != null) {
                if (thisMeta.getMultFile(theRow, row, 1).equals(theVar)) {
                    switch (thisMeta.getMultFile(theRow, row, 2).charAt(0)) {
                        case 'A':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'B':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'V':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            logg.loggStatus("getByteLengthByVariable:(2) " + theVar + " can not be found");
                            GenMDB.ERROR = true;
                            return -1;
                    }
                }
                row++;
            }
            return -1;
        }
    }

    /**
     * The PF branch returns or fails inside its own block. Only the join-file path falls through
     * to the column-12 search below.
     */
    private static int getPFRowByKeyf(int theRow, String theVar, MetaData thisMeta) {
        int row = 0;

        if (thisMeta.isLFnPF()) {

            while (thisMeta.getMPF(row, 0) != null) {
                if (thisMeta.getMPF(row, 1).substring(2).equals(theVar)) {
                    return row;
                }
                row++;
            }

            logg.loggStatus("getPFRowByKeyf:(1) " + theVar + " can not be found in FLDI");
            GenMDB.ERROR = true;
            return -1;
        } else {
            while (thisMeta.getMultFile(theRow, row, 0) != null) {
                if (thisMeta.getMultFile(theRow, row, 1).equals(theVar)) {
                    return row;
                }
                row++;
            }
        }

        // Second pass for join files: matches the variable against column 12 when column 1 did not
        // match.
        row = 0;
        while (thisMeta.getMultFile(theRow, row, 0) != null) {
            if (thisMeta.getMultFile(theRow, row, 12) != null) {
                if (thisMeta.getMultFile(theRow, row, 12).equals(theVar)) {
                    return row;
                }
            }
            row++;
        }
        return -1;
    }


    /**
     * @param lfId     the LF to look for
     * @param thisMeta the metadata to be looked in
     **/
    private static String[] getKeyfFields(String lfId, MetaData thisMeta) {
        // Returns the LF key names in metadata order, keeping duplicates.
        int row = 0;
        Vector theKeys = new Vector();
        while (thisMeta.getMLF(row, 0) != null) {
            if (thisMeta.getMLF(row, 0).equals(lfId)) {
                theKeys.addElement(thisMeta.getMLF(row, 1));
            }
            row++;
        }
        String[] a = new String[theKeys.size()];
        for (int i = 0;i < theKeys.size();i++) {
            a[i] = (String) theKeys.elementAt(i);
        }
        return a;
    }

    /**
     * @param thisMeta thisMeta
     */
    private static String[] getLfIds(MetaData thisMeta) {
        int row = 0;
        Vector theIds = new Vector();
        // Fixed capacity with a null terminator, so at most 149 distinct ids fit before an
        // ArrayIndexOutOfBoundsException.
        String[] idArray = new String[150];

        while (thisMeta.getMLF(row, 0) != null) {
            // When isJDFile is true no ids are collected, and the array starts with the
            // terminator.
            if ((!theIds.contains(thisMeta.getMLF(row, 0)) && !thisMeta.isJDFile())) {
                theIds.addElement(thisMeta.getMLF(row, 0));
            }
            row++;
        }

        int i;
        for (i = 0;i < theIds.size();i++) {
            idArray[i] = (String) theIds.elementAt(i);
        }
        idArray[theIds.size()] = null;


        return idArray;
    }

    //From MDC IF:
    private static String[] getLfMPDMOPKeys(MetaData thisMeta) {
        // Returns the distinct LF key names without their two-character prefix, null-terminated in
        // a 150-slot array.
        int row = 0;
        getLfIds(thisMeta);
        String[] idArray = new String[150];
        Vector addedVars = new Vector();
        Vector addedVars2 = new Vector();

        for (int row3 = 0;thisMeta.getMLF(row3, 0) != null;row3++) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
                if (!addedVars2.contains(thisMeta.getMLF(row3, 1).substring(2))) {
                    addedVars2.addElement(thisMeta.getMLF(row3, 1).substring(2));
                }
            }
        }

        int i;
        for (i = 0;i < addedVars2.size();i++) {
            idArray[i] = (String) addedVars2.elementAt(i);
        }
        // The terminator is placed at the count of prefixed names, which can be past the stripped
        // count. The slots in between are already null, so the first null still follows the last
        // name.
        idArray[addedVars.size()] = null;
        return idArray;
    }

    /**
     * For each distinct LF key, takes the first MPF row of the given PF that has that key name.
     * Names that differ only in their two-character prefix are kept once.
     */
    private static String[] getLfMPDMOPKeys(MetaData thisMeta, String PFile, boolean prefix) {
        int row = 0;
        int row3 = 0;
        getLfIds(thisMeta);
        Vector addedVars = new Vector();
        Vector addedVars2 = new Vector();
        Vector addedVars3 = new Vector();

        //for one MDC IF all lfKeys for all LFs will be printed
        for (row3 = 0;thisMeta.getMLF(row3, 0) != null;row3++) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
                if (!addedVars2.contains(thisMeta.getMLF(row3, 1))) {
                    addedVars2.addElement(thisMeta.getMLF(row3, 1));
                }
            }
        }

        String[] lfKeys;
        String[] idArray = new String[addedVars.size()];

        for (int i = 0;i < addedVars2.size();i++) {
            idArray[i] = (String) addedVars2.elementAt(i);
        }

        lfKeys = idArray;
        boolean found = false;
        row3 = 0;
        addedVars.removeAllElements();
        addedVars2.removeAllElements();
        for (int i = 0;i < lfKeys.length;i++) {
            // found stops the scan at the first match for this key. It and row3 are reset after
            // each key.
            while ((thisMeta.getMPF(row3, 0) != null) && (found != true)) {
                // Column 0 must hold at least six characters, because the PF name is compared on
                // its first six only.
                if ((thisMeta.getMPF(row3, 0).substring(0, 6).equals(PFile)) &&
                        ((thisMeta.getMPF(row3, 1).equals(lfKeys[i])) &&
                                (!addedVars.contains(thisMeta.getMPF(row3, 1))))) {
                    addedVars.addElement(thisMeta.getMPF(row3, 1));
                    if (!addedVars2.contains(thisMeta.getMPF(row3, 1).substring(2))) {
                        found = true;
                        addedVars2.addElement(thisMeta.getMPF(row3, 1).substring(2));
                        addedVars3.addElement(thisMeta.getMPF(row3, 1));
                    }
                }
                row3++;
            }
            found = false;
            row3 = 0;
        }


        // prefix chooses between the full names and the names without their first two characters.
        // Both lists follow the LF key order.
        if (prefix) {
            idArray = new String[addedVars3.size()];
            for (int i = 0;i < addedVars3.size();i++) {
                idArray[i] = (String) addedVars3.elementAt(i);
            }
        } else {
            idArray = new String[addedVars2.size()];
            for (int i = 0;i < addedVars2.size();i++) {
                idArray[i] = (String) addedVars2.elementAt(i);
            }

        }

        return idArray;
    }

    /**
     * @param thisMeta the metadata to be looked in
     * @return all variables in the first JPF
     */

    private static String[] getPFVariables(MetaData thisMeta) {
        return getPFVariables(0, thisMeta);
    }

    /**
     * @param row      the join row if JPF is to be inspected.
     * @param thisMeta the metadata to be looked in
     * @return all variables in JPF
     */
    private static String[] getPFVariables(int row, MetaData thisMeta) {
        int row1 = 0;
        String[] temporary = new String[Constants.MAXROWS];
        Vector addedVars = new Vector();

        // Entries are deduplicated by column 12 but store the column 1 name. The list is
        // null-terminated at the number of rows scanned.
        while (thisMeta.getMultFile(row, row1, 0) != null && row1 < Constants.MAXROWS) {
            if (!addedVars.contains(thisMeta.getMultFile(row, row1, 12))) {
                addedVars.addElement(thisMeta.getMultFile(row, row1, 12));
                temporary[row1] = new String(thisMeta.getMultFile(row, row1, 1));
            }
            row1++;
        }

        temporary[row1] = null;
        return temporary;
    }

    /**
     * Returns the distinct PF names from column 0, in order of first appearance, scanning at most
     * MAXROWS rows.
     */
    private static String[] getMPDMOP_PFs(MetaData thisMeta) {
        Vector addedVars = new Vector();
        int row1 = 0;

        while (thisMeta.getMPF(row1, 0) != null && row1 < Constants.MAXROWS) {
            if (!addedVars.contains(thisMeta.getMPF(row1, 0))) {
                addedVars.addElement(thisMeta.getMPF(row1, 0));
            }
            row1++;
        }
        String[] temporary = new String[addedVars.size()];
        for (int i = 0;i < addedVars.size();i++) {
            temporary[i] = (String) addedVars.elementAt(i);
        }
        return temporary;
    }


    private static int getMPDMOP_PF(MetaData thisMeta, String field) {

        String[] PFs = getMPDMOP_PFs(thisMeta);
        int row1 = 0;

        // Stops at the first MPF row whose column 1 equals field. If there is none, row1 lands on
        // the first null row.
        while (thisMeta.getMPF(row1, 0) != null && row1 < Constants.MAXROWS && !thisMeta.getMPF(row1, 1).equals(field)) {
            row1++;
        }
        for (int i = 0;i < PFs.length;i++) {
            // When the field was not found the compared value is null, equals is false for every
            // entry, and -1 is returned with the error flag set.
            if (PFs[i].equals(thisMeta.getMPF(row1, 0))) {
                return i;
            }
        }

        logg.loggStatus("getMPDMOP_PF:(1) the physical file " + field + " could not be found");
        GenMDB.ERROR = true;
        return -1;
    }


    /**
     * @param LFId the LF to look for
     * @return the keys for Physical Files (joins) as a String[].
     */
    private static String[] getKeysByLFId(MetaData thisMeta, String LFId) {
        // Only join metadata has keys. It delegates with an empty third argument, and a PF-only
        // setup sets the error flag and returns null.
        if (!thisMeta.isLFnPF()) {
            return getKeysByLFId(thisMeta, LFId, "");
        } else {  // if not JPF , there are no keys.
            System.err.println("ERROR when generating getKeyRec(), it's a MPDMOP");
            logg.loggStatus("getKeysByLFId:(1) thisMeta.isLFnPF() = true");
            GenMDB.ERROR = true;
            return null;
        }
    }
}
