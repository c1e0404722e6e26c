package tools.generator.db;
import java.util.Vector;

/**
 * Format building; byte buffer creation; select/omit statements
 */
public class Format {

    /**
     * used to create the select and omit statements of all logical files.
     *
     * @param thisMeta
     *            MetaData Object.
     * @return String containing the select and omit statements using the switch
     *            structure.
     */
    public static String selectOmitSwitch(MetaData thisMeta) {
        // MSO rows are read in order and grouped by column 0; each group becomes one case. Column
        // 2 is the select/omit type, 3 the comparison, 4 the value, 5 the field. Rows of a group
        // must be contiguous.
        final StringBuffer som = new StringBuffer();
        // One buffer per PF index from getMPDMOP_PF, so that index must stay below 10; without
        // isLFnPF only slot 0 is used.
        final StringBuffer[] somArray = new StringBuffer[10];
        String old = "";
        int row = 0;
        boolean beforeIsSelect = false;
        boolean beforeIsOmit = false;
        old = thisMeta.getMSO(0, 0);
        int whereInArray = 0;
        somArray[whereInArray] = new StringBuffer();
        while (thisMeta.getMSO(row, 0) != null) {
            // loop 1
            whereInArray = 0;
            int counter = 0;
            boolean firstTime = true;
            // Before each case, text in slots 1 and up is moved into slot 0 and the slots freed;
            // merging stops at the first empty slot.
            for (int arrayIndex = 1; somArray[arrayIndex] != null; arrayIndex++) {
                somArray[0].append("" + somArray[arrayIndex].toString());
                somArray[arrayIndex] = null;
            }
            somArray[whereInArray].append("\t\tcase " + getLfIndex(thisMeta, old)
                    + ":\n");
            somArray[whereInArray].append("\t\t\treturn \"");
            if (thisMeta.isLFnPF()) {
                whereInArray = getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                        5));
                if (Constants.PrintOnScreen) {
                    System.out.println("getMPDMOP_PF:" + whereInArray);
                    System.out.println(somArray[whereInArray]);
                }
                if (somArray[whereInArray] == null) {
                    somArray[whereInArray] = new StringBuffer();
                    somArray[whereInArray].append(" \\t"
                            + getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                            5)));
                    somArray[whereInArray].append("\\t (");
                } else {
                    somArray[whereInArray].append(getMPDMOP_PF(thisMeta,
                            thisMeta.getMSO(row, 5)));
                    somArray[whereInArray].append("\\t(");
                }
            } else {
                somArray[whereInArray].append(" (");
            }
            while (thisMeta.getMSO(row, 0) != null
                    && thisMeta.getMSO(row, 0).equals(old)) {

                // The first condition of a group gets no connector.
                if (!firstTime) {
                    // A change of PF index between consecutive rows opens a new parenthesised part
                    // in that PF's buffer instead of adding a connector.
                    if (thisMeta.isLFnPF()
                            && getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                            5)) != getMPDMOP_PF(thisMeta,
                            thisMeta
                                    .getMSO(row - 1,
                                            5))) {
                        whereInArray = getMPDMOP_PF(thisMeta, thisMeta
                                .getMSO(row, 5));
                        if (Constants.PrintOnScreen) {
                            System.out.println("getMPDMOP_PF:" + whereInArray);
                            System.out.println(somArray[whereInArray]);
                        }
                        if (somArray[whereInArray] == null) {
                            somArray[whereInArray] = new StringBuffer();
                            somArray[whereInArray].append(" "
                                    + "\\t"
                                    + getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                                    5)));
                            somArray[whereInArray].append("\\t (");
                        } else {
                            somArray[whereInArray].append(getMPDMOP_PF(thisMeta,
                                    thisMeta.getMSO(row, 5)));
                            somArray[whereInArray].append("\\t(");
                        }

                    } else {
                        // A select after an omit opens ") AND (", any other select ") OR ("; a row
                        // after a select joins with " OR " unless its type is "A", everything else
                        // with " AND ".
                        if (beforeIsOmit
                                && thisMeta.getMSO(row, 2)
                                .equals("S")) {
                            somArray[whereInArray].append(") AND (");
                        } else if (thisMeta.getMSO(row, 2)
                                .equals("S")) {
                            somArray[whereInArray].append(") OR (");
                        } else if (beforeIsSelect
                                && !thisMeta.getMSO(row, 2)
                                .equals("A")) {
                            somArray[whereInArray].append(" OR ");
                        } else {
                            somArray[whereInArray].append(" AND ");
                        }
                    }
                }

                somArray[whereInArray].append(thisMeta.getMSO(row,
                        5));

                if (thisMeta.getMSO(row, 2).equals("S")) {
                    beforeIsSelect = true;
                } else {
                    beforeIsSelect = false;
                }

                String comp = thisMeta.getMSO(row, 3);
                // Omitted rows must fail the generated test, so the comparison is written negated:
                // NE to =, EQ to <>, LE to >, LT to >=, GE to <, GT to <=.
                if (thisMeta.getMSO(row, 2).startsWith("O")) {
                    // omit: invert the comparison
                    beforeIsOmit = true;
                    if (comp.charAt(0) == 'N') {
                        comp = " = ";
                    } else {
                        if (comp.charAt(0) == 'E') {
                            comp = " <> ";
                        } else {
                            if (comp.charAt(0) == 'L') {
                                if (comp.charAt(1) == 'E') {
                                    comp = " > ";
                                } else if (comp.charAt(1) == 'T') {
                                    comp = " >= ";
                                }
                            } else if (comp.charAt(0) == 'G') {
                                if (comp.charAt(1) == 'E') {
                                    comp = " < ";
                                } else if (comp.charAt(1) == 'T') {
                                    comp = " <= ";
                                }
                            }
                        }
                    }
                } else {
                    beforeIsOmit = false;
                }

                // Both symbols and two-letter codes are accepted; the negated forms above already
                // carry spaces and pass both chains unchanged. IS NOT is written as <>.
                if (comp.equals("<>")) {
                    comp = " <> ";
                } else if (comp.equals(">")) {
                    comp = " > ";
                } else if (comp.equals("<")) {
                    comp = " < ";
                } else if (comp.equals(">=")) {
                    comp = " >= ";
                } else if (comp.equals("<=")) {
                    comp = " <= ";
                } else if (comp.equals("=")) {
                    comp = " = ";
                } else if (comp.equals("LIKE")) {
                    comp = " LIKE ";
                } else if (comp.equals("NOT LIKE")) {
                    comp = " NOT LIKE ";
                } else if (comp.equals("IS NOT")) {
                    comp = " <> ";
                }

                if (comp.equals("NE")) {
                    comp = " <> ";
                } else if (comp.equals("GT")) {
                    comp = " > ";
                } else if (comp.equals("LT")) {
                    comp = " < ";
                } else if (comp.equals("GE")) {
                    comp = " >= ";
                } else if (comp.equals("LE")) {
                    comp = " <= ";
                } else if (comp.equals("EQ")) {
                    comp = " = ";
                } else if (comp.equals("LK")) {
                    comp = " LIKE ";
                } else if (comp.equals("NL")) {
                    comp = " NOT LIKE ";
                }
                somArray[whereInArray].append(comp);
                String value = thisMeta.getMSO(row, 4);
                // A '+' in the value stands for a space.
                value = value.replace('+', ' ');
                value = value.trim();
                somArray[whereInArray].append(value);

                old = thisMeta.getMSO(row, 0);
                row++;
                firstTime = false;

                // Closes the parenthesis when the group ends or the next row belongs to another PF
                // buffer.
                if (thisMeta.getMSO(row, 0) == null
                        || !thisMeta.getMSO(row, 0).equals(old)
                        || (thisMeta.isLFnPF() && whereInArray != getMPDMOP_PF(
                        thisMeta, thisMeta.getMSO(row, 5)))) {

                    somArray[whereInArray].append(") ");
                }
            }// end loop 2
            // Ends the return statement in the last filled slot of the run starting at the current
            // buffer; that run must end before slot 9.
            while (somArray[++whereInArray] != null)
                ;
            whereInArray--;
            somArray[whereInArray].append("\";\n");
            // Key of the next group, or null once all rows are used, which ends the outer loop.
            old = thisMeta.getMSO(row, 0);
        }// end loop 1
        for (int arrayIndex = 0; somArray[arrayIndex] != null; arrayIndex++) {
            som.append(somArray[arrayIndex].toString());
        }
        return som.toString();
    }

    /**
     * used to create the select and omit metadata and buffers of all logical
     * files.
     *
     * @param thisMeta
     *            MetaData Object.
     * @return String containing the select and omit statements using metadata.
     */
    public static String selectOmit_Record_Switch(MetaData thisMeta) {
        // Emits Java source for selectOmitMetadata (one int row per LF index), selectOmitBuffer
        // (one byte row per MSO row) and their getters.
        StringBuffer som = new StringBuffer();
        final StringBuffer buffer = new StringBuffer(); // used to generate
        // buffer
        String old = "";
        int row = 0;
        old = thisMeta.getMSO(0, 0);
        int oldLFIndex = -1;
        // This text is discarded when som is pointed at temp below; the header is written again at
        // the end.
        som.append("\tint[][] selectOmitMetadata = {\n\t\t");
        buffer.append("\tbyte[][] selectOmitBuffer = {\n\t\t");
        // Rows are kept by LF index so the output array can be indexed by it; LF indexes must stay
        // below 100.
        StringBuffer[] temp = new StringBuffer[100];
        int tempLength = 0;
        while (thisMeta.getMSO(row, 0) != null) { // loop
            // 1
            final int lfIndex = getLfIndex(thisMeta, old);
            int operator = -1;
            temp[lfIndex] = new StringBuffer();
            if (lfIndex > tempLength) {
                tempLength = lfIndex;
            }
            som = temp[lfIndex];
            som.append("{");
            oldLFIndex = lfIndex;
            while (thisMeta.getMSO(row, 0) != null
                    && thisMeta.getMSO(row, 0).equals(old)) { // loop
                // 2
                String comp = thisMeta.getMSO(row, 3);
                if (comp.equals("NE")) {
                    comp = "<>";
                } else if (comp.equals("GT")) {
                    comp = ">";
                } else if (comp.equals("LT")) {
                    comp = "<";
                } else if (comp.equals("GE")) {
                    comp = ">=";
                } else if (comp.equals("LE")) {
                    comp = "<=";
                } else if (comp.equals("EQ")) {
                    comp = "=";
                } else if (comp.equals("LK")) {
                    comp = "LIKE";
                } else if (comp.equals("NL")) {
                    comp = "NOT LIKE";
                }
                // Codes: = 0, <> or IS NOT 1, < 2, <= 4, > 8, >= 16, LIKE 32. NOT LIKE has no
                // code, so operator keeps the last value set in this group, or -1.
                if (comp.equals("<>") || comp.equals("IS NOT")) {
                    operator = 1;
                } else if (comp.equals("=")) {
                    operator = 0;
                } else if (comp.equals("<")) {
                    operator = 2;
                } else if (comp.equals("<=")) {
                    operator = 4;
                } else if (comp.equals(">")) {
                    operator = 8;
                } else if (comp.equals(">=")) {
                    operator = 16;
                } else if (comp.equals("LIKE")) {
                    operator = 32;
                }
                String value = thisMeta.getMSO(row, 4);
                int fieldIndex = -1;
                int compareWithVariable = 0;
                if (thisMeta.isLFnPF()) {
                     int PFindex = getMPDMOP_PF(
                             thisMeta, thisMeta.getMSO(row, 5));
                    fieldIndex = getFieldIndexMPDMOP(thisMeta, thisMeta
                            .getMSO(row, 5), lfIndex);
                    // 2 for select, 1 for omit, 0 for any other type.
                    int selectOrOmit = 0;
                    if (thisMeta.getMSO(row, 2).startsWith("S"))
                    {
                        selectOrOmit = 2;
                    } else if (thisMeta.getMSO(row, 2)
                            .startsWith("O")) {
                        selectOrOmit = 1;
                    }
                    value = value.trim();
                    // A quoted value becomes the text between its first and last character; an
                    // unquoted one starting with A–Z names a variable; otherwise '+' means space.
                    // An empty value throws at charAt.
                    if (value.indexOf('\'') >= 0) {
                        value = value.substring(1, value.length() - 1);
                    } else {
                        if (value.charAt(0) >= 'A' && value.charAt(0) <= 'Z') {
                            compareWithVariable = 1;
                        } else {
                            value = value.replace('+', ' ');
                        }
                    }
                    int depth = 0;
                    if (thisMeta.containsJoinFile()) {
                        depth = getDepth(thisMeta, old);
                    }
                    int fieldIndexInMultFile = -1;
                    if (Constants.PrintOnScreen) {
                        System.out.println("fieldIndex=" + fieldIndex);
                    }
                    int multFileRow = 0;
                    // Finds the field's MPF row by name in column 1; the table ends at the first
                    // row whose column 0 is null.
                    while (thisMeta.getMPF(multFileRow, 0) != null) {
                        final String value1 = thisMeta.getMPF(multFileRow,
                                1);
                        final String value2 = thisMeta.getMSO(row,
                                5);
                        if (value1.equals(value2)) {
                            fieldIndexInMultFile = multFileRow;
                            if (Constants.PrintOnScreen) {
                                System.out.println("fieldIndex=" + fieldIndex);
                            }
                            break;
                        }
                        multFileRow++;
                    }
                    // Entries are appended in row order, so entry i belongs to MSO row i, the row
                    // stored in bits 8–15 of the metadata. A variable is stored by name under 'v'.
                    if (compareWithVariable == 1) {
                        buffer.append("{"
                                + createByteBuffer('v', 0, 0, 0, value) + "},");
                    } else {
                        buffer.append("{"
                                + createByteBuffer(thisMeta.getMPF(fieldIndexInMultFile,
                                        11).charAt(
                                        0), Integer.parseInt(thisMeta.getMPF(
                                        fieldIndexInMultFile, 3)), Integer
                                        .parseInt(thisMeta.getMPF(fieldIndexInMultFile,
                                                4)), Integer.parseInt(thisMeta.getMPF(
                                        fieldIndexInMultFile, 5)), value) + "},");
                    }
                    // Line break every ten entries, for readability only.
                    if (row % 10 == 0) {
                        buffer.append("\n\t\t");
                    }

                    old = thisMeta.getMSO(row, 0);
                    // Packs one condition into an int written as source text: bits 0–1
                    // select/omit, bits 2–7 operator, bits 8–15 row, bits 16–27 field index, bit
                    // 28 variable flag, bits 29–31 PF index. Fields stay apart only while row <
                    // 256, fieldIndex < 4096 and PFindex < 8. Example: PF 1, constant, field 3,
                    // row 5, "=", select gives 536870912 + 196608 + 1280 + 0 + 2 = 537068802.
                    som.append("(" +PFindex+" << 29 | " + compareWithVariable + " << 28 | "+fieldIndex+" << 16 | "+row+" << 8 | "+operator+" << 2 | "+selectOrOmit+"),");
                } else {

                    int depth = 0;
                    if (thisMeta.containsJoinFile()) {
                        depth = getDepth(thisMeta, old);
                    }

                    fieldIndex = getFieldIndex(thisMeta, thisMeta.getMSO(row,
                            5), depth);
                    int selectOrOmit = 0;
                    if (thisMeta.getMSO(row, 2).startsWith("S"))
                    {
                        selectOrOmit = 2;
                    } else if (thisMeta.getMSO(row, 2)
                            .startsWith("O")) {
                        selectOrOmit = 1;
                    }
                    value = value.trim();
                    if (value.indexOf('\'') >= 0) {
                        value = value.substring(1, value.length() - 1);
                    } else {
                        if (value.charAt(0) >= 'A' && value.charAt(0) <= 'Z') {
                            compareWithVariable = 1;
                        } else {
                            value = value.replace('+', ' ');
                        }
                    }
                    int fieldIndexInMultFile = -1;
                    fieldIndexInMultFile = getPFRowByKeyf(depth,
                            thisMeta.getMSO(row, 5),
                            thisMeta);
                    if (compareWithVariable == 1) {
                        buffer.append("{"
                                + createByteBuffer('v', 0, 0, 0, value) + "},");
                    } else {
                        buffer.append("{"
                                + createByteBuffer(thisMeta.getMultFile(depth,
                                        fieldIndexInMultFile, 11).charAt(
                                        0), Integer.parseInt(thisMeta.getMultFile(depth,
                                        fieldIndexInMultFile, 3)), Integer
                                        .parseInt(thisMeta.getMultFile(depth,
                                                fieldIndexInMultFile, 4)), Integer.parseInt(thisMeta.getMultFile(depth,
                                        fieldIndexInMultFile, 5)), value) + "},");
                    }
                    if (row % 10 == 0) {
                        buffer.append("\n\t\t");
                    }

                    old = thisMeta.getMSO(row, 0);
                    // Same layout as the PF branch, without bits 29–31.
                    som.append("(" + compareWithVariable + " << 28 | "+fieldIndex+" << 16 | "+row+" << 8 | "+operator+" << 2 | "+selectOrOmit+"),");
                }
                row++;
            }// end loop 2
            som.append("},\n\t\t");
            old = thisMeta.getMSO(row, 0);
        }// end loop 1
        buffer.append("};\n");
        String methods = "\n\tpublic int[] getSelectOmitMetadata(int lf) {\n\t\treturn selectOmitMetadata[lf];\n\t}\n";
        methods += "\tpublic byte[] getSelectOmitBuffer(int index) {\n\t\treturn selectOmitBuffer[index];\n\t}";
        som = new StringBuffer();
        som.append("\tint[][] selectOmitMetadata = {\n\t\t");
        // Unused LF indexes become null so each row stays at its LF index.
        for (int i = 0; i <= tempLength; i++) {
            if (temp[i] != null) {
                som.append(temp[i].toString());
            } else {
                som.append("null, ");
            }
        }
        som.append("};\n");
        return som.toString() + buffer.toString() + methods;
    }

    /**
     * Indexed by exponent for pow10Double, exponents 0 to 31.
     */
    private static final double[] pow10TableDouble = { 1e0d, 1e1d, 1e2d, 1e3d,
            1e4d, 1e5d, 1e6d, 1e7d, 1e8d, 1e9d, 1e10d, 1e11d, 1e12d, 1e13d,
            1e14d, 1e15d, 1e16d, 1e17d, 1.0e18d, 1.0e19d, 1e20d, 1.0e21d,
            1.0e22d, 1.0e23d, 1.0e24d, 1.0e25d, 1.0e26d, 1.0e27d, 1.0e28d,
            1.0e29d, 1.0e30, 1.0e30d };
    /**
     * Natural logs divided by this give base-10 logs.
     */
    static final double LOG10 = Math.log(10.0);
    /**
     * Entry k is 10^-k for k from 0 to 39; pow10Double negates the exponent before the lookup.
     */
    private static final double[] pow10NegTableDouble = { 1e0d, 1e-1d, 1e-2d,
            1e-3d, 1e-4d, 1e-5d, 1e-6d, 1e-7d, 1e-8d, 1e-9d, 1e-10d, 1e-11d,
            1e-12d, 1e-13d, 1e-14d, 1e-15d, 1e-16d, 1e-17d, 1.0e-18d, 1.0e-19d,
            1e-20d, 1.0e-21d, 1.0e-22d, 1.0e-23d, 1.0e-24d, 1.0e-25d, 1.0e-26d,
            1.0e-27d, 1.0e-28d, 1.0e-29d, 1.0e-30d, 1.0e-31d, 1.0e-32d,
            1.0e-33d, 1.0e-34d, 1.0e-35d, 1.0e-36d, 1.0e-37d, 1.0e-38d,
            1.0e-39d };

    /**
     * Gets 10 to the power n<br>
     * just a trick to avoid power calculation with costly pow method
     *
     * @param n
     *            power of 10
     * @return 10 to power of n
     */
    public static double get10n(int n) {
        // delata holds 10^n at index 39-n, so n outside -39..39 throws
        // ArrayIndexOutOfBoundsException.
        return delata[39 - n];
    }

    /**
     * The first nine entries are written as 10eX, which is 10^(X+1): index 0 is 1e39, index 9 is
     * 1e30, index 39 is 1.
     */
    static final double[] delata = { 10e38d, 10e37d, 10e36d, 10e35d, 10e34d,
            10e33d, 10e32d, 10e31d, 10e30d, 1e30d, 1e29d, 1e28d, 1e27d, 1e26d,
            1e25d, 1e24d, 1e23d, 1e22d, 1e21d, 1e20d, 1e19d, 1e18d, 1e17d,
            1e16d, 1e15d, 1e14d, 1e13d, 1e12d, 1e11d, 1e10d, 1e9d, 1e8d, 1e7d,
            1e6d, 100000d, 10000d, 1000d, 100d, 10d, 1d, 1e-1d, 1e-2d, 1e-3d,
            1e-4d, 1e-5d, 1e-6d, 1e-7d, 1e-8d, 1e-9d, 1e-10d, 1e-11d, 1e-12d,
            1e-13d, 1e-14d, 1e-15d, 1e-16d, 1e-17d, 1.0e-18d, 1.0e-19d, 1e-20d,
            1.0e-21d, 1.0e-22d, 1.0e-23d, 1.0e-24d, 1.0e-25d, 1.0e-26d,
            1.0e-27d, 1.0e-28d, 1.0e-29d, 1.0e-30d, 1.0e-31d, 1.0e-32d,
            1.0e-33d, 1.0e-34d, 1.0e-35d, 1.0e-36d, 1.0e-37d, 1.0e-38d,
            1.0e-39d };

    private static Vector varNrs;

    /**
     * Expression for the version of the system
     */
    public static final String version = "12.4.2";

    /**
     * Put string to byte array<br>
     * puts every character as 2 bytes, if string is too short, buffer will be
     * filled with space character 0x0020 until length is reached
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the characters to
     * @param value
     *            string to put to byte array
     * @param length
     *            number of characters, length of the byte buffer part
     *            is (length*2)
     */
    private static void setStringToBytes(byte[] buffer, int startIndex,
                                         String value, int length) {
        // Longer strings are cut to length characters.
        int len = length < value.length() ? length : value.length();
        int i = 0;
        for (i = 0; i < len; i++) {
            // Each char is written big-endian as two bytes; exactly length*2 bytes from startIndex
            // are set. Example: "AB" with length 3 gives 00 41 00 42 00 20.
            buffer[startIndex + i * 2] = (byte) (value.charAt(i) >>> 8);
            buffer[startIndex + i * 2 + 1] = (byte) value.charAt(i);
        }
        for (; i < length; i++) {// fill buffer with space if to few
            // characters in string
            buffer[startIndex + i * 2] = 0;
            buffer[startIndex + i * 2 + 1] = (byte) ' ';
        }
    }

    /**
     * puts integer as packed decimal (BCD) in byte array
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the integer to
     * @param value
     *            the integer value
     * @param digits
     *            number of digits
     */
    private static void setIntToBytes(byte[] buffer, int startIndex, int value,
                                      int digits) {
        // The field takes digits/2+1 bytes, one nibble per digit plus the sign nibble. Digits
        // beyond the given count are dropped from the left.
        for (int i = 0; i < digits / 2 + 1; i++) {
            buffer[i + startIndex] = 0;// initialize buffer with 0 bytes
        }
        // Sign nibble is 0x0F for zero or positive, 0x0D for negative.
        int sign = 0x0f;
        if (value < 0) {
            value = -value;
            sign = 0x0d;
        }
        buffer[startIndex + digits / 2] = (byte) sign;// localize sign in byte
        // array
        for (int i = 1; i <= digits; i++) { // run through byte array
            /*
             * from back to front
             */
            if (digits % 2 == 1) {
                // Digit i, counted from the right, goes to the high nibble when i is odd and the
                // low nibble when even, so the units digit sits beside the sign. Example: 12345
                // with 5 digits gives 12 34 5F; 1234 with 4 digits gives 01 23 4F, the extra
                // leading nibble left 0.
                buffer[startIndex + (digits - i) / 2] |= value % 10 << (i & 1)
                        * 4;
            } else {
                buffer[startIndex + (digits - i + 1) / 2] |= value % 10 << (i & 1)
                        * 4;
            }
            value /= 10;
        }
    }

    /**
     * puts long as packed decimal (BCD) in byte array
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the long to
     * @param value
     *            the long value
     * @param digits
     *            number of digits
     */
    private static void setLongToBytes(byte[] buffer, int startIndex,
                                       long value, int digits) {
        // Same layout as setIntToBytes, for values beyond int range.
        for (int i = 0; i < digits / 2 + 1; i++) {
            buffer[i + startIndex] = 0; // initialize buffer with 0 bytes
        }
        int sign = 0x0f;
        if (value < 0) {
            value = -value;
            sign = 0x0d;
        }
        buffer[startIndex + digits / 2] = (byte) sign;// localize sign in byte
        // array
        for (int i = 1; i <= digits; i++) {// run through byte array from back to front
            if (digits % 2 == 1) {
                buffer[startIndex + (digits - i) / 2] |= value % 10 << (i & 1)
                        * 4;
            } else {
                buffer[startIndex + (digits - i + 1) / 2] |= value % 10 << (i & 1)
                        * 4;
            }
            value /= 10;
        }
    }

    private static double pow10Double(int i) {
        // Valid for i from -39 to 31; outside that range the lookup throws.
        if (i < 0) {
            return pow10NegTableDouble[-i];// power negative
        }
        return pow10TableDouble[i];// power positive
    }

    /**
     * To avoid truncation errors when the value is later cast to long, a unit
     * in the 16th significant digit is added (or subtracted for negative
     * values).
     *
     * @param value
     *            the input value (as double)
     * @return the slightly enlarged value
     */
    public static double fixUp(double value) {
        if (value == 0) {
            return 0;
        }
        double absValue = value < 0 ? -value : value;
        // Order of magnitude of value, with the same 1e-10 guard for exact powers of ten. Example:
        // 123.45 gives pow 2, so 1e-13 is added.
        int pow = (int) (Math.floor(Math.log(absValue) / LOG10 + 1e-10));
        // get10n accepts -39 to 39, so |value| must lie between 1e-24 and below 1e55.
        return value < 0 ? value - Format.get10n(pow - 15)
                : value + Format.get10n(pow - 15);
    }

    /**
     * puts double as packed decimal (BCD) in byte array<br>
     * values with 16 or more digits keep only the first 15 significant digits,
     * the rest is filled with 0
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the double to
     * @param number
     *            the double value
     * @param digits
     *            number of digits
     * @param decimals
     *            factor 10^decimals to shift the decimal point so the number
     *            can be stored as long (integer)
     */
    private static void setDoubleToBytes(byte[] buffer, int startIndex,
                                         double number, int digits, int decimals) {
        double scaled = number * pow10Double(decimals);
        if (scaled != 0) {
            // Moves the value 0.1 away from zero before the cast truncates, so 1.15 * 100 =
            // 114.99999999999999 becomes 115. Fractions of 0.9 or more thus round up, smaller ones
            // are cut.
            scaled += scaled > 0 ? 0.1 : -0.1;// to avoid rounding problems
            // when truncating to long
        }
        if (digits < 16 || scaled == 0) {
            setLongToBytes(buffer, startIndex, (long) scaled, digits);
        } else {
            // number of digits of the integer part
            int pow = ((int) (Math.floor(Math.log(Math.abs(scaled)) / LOG10
                    + 1e-10)) + 1);
            if (pow > digits) {
                pow = digits;// protect against overwriting the array
            }
            if (pow < 0) {
                setLongToBytes(buffer, startIndex, 0L, digits);
                return;
            } else if (pow % 2 == 0) {// even
                pow += 1;
            }
            // Right-aligns the value and zeroes the leading bytes. Example: digits 17 (9 bytes)
            // and pow 5 give index startIndex+6, value bytes at 6 to 8.
            int index = startIndex + (digits - pow + 1) / 2;
            for (int i = startIndex; i < index; i++) {
                buffer[i] = 0;
            }
            if (pow < 16) {
                setLongToBytes(buffer, index, (long) scaled, pow);
            }
            else {
                // the value does not fit into a long: store the first 15
                // digits and fill the rest with 0
                number = fixUp((number * pow10Double(decimals))
                        / pow10Double(pow - 15));
                setLongToBytes(buffer, index, (long) number, 15);
                // The 15-digit write ended with a sign; clearing that nibble turns it into a 16th
                // digit of 0, since more digits follow.
                buffer[index + 8 - 1] &= 0xF0;// cut the sign nibble
                index += 8;
                // The remaining pow-15 digits are zeros and the last byte carries the sign of
                // scaled. Example: pow 17 adds one byte 0x0F for a positive value.
                for (int i = (index + (pow - 15) / 2) - 1; i >= index; i--) {
                    buffer[i] = 0;
                }
                buffer[index + (pow - 15) / 2 - 1] = scaled > 0 ? (byte) 0x0f
                        : (byte) 0x0d;
            }
        }
    }

    /**
     * helper method to put a character [] to a byte array
     *
     * @param dst
     *            destination array
     * @param dstStartOffset
     *            start index in the byte array
     * @param src
     *            character array to put into the byte array
     * @param srcStartOffset
     *            start index in the character array
     * @param length
     *            number of characters to put into the byte array
     */
    private static void setCharsToBytes(byte[] dst, int dstStartOffset,
                                        char[] src, int srcStartOffset, int length) {
        for (int i = 0; i < length; i++) {
            // Same two-byte big-endian layout as setStringToBytes, without padding.
            dst[dstStartOffset + i * 2] = (byte) (src[srcStartOffset + i] >>> 8);
            dst[dstStartOffset + i * 2 + 1] = (byte) (src[srcStartOffset + i]);
        }
    }

}
