/*
 * Holds one output format that is assembled row by row from tabular metadata, checks it and
 * generates the Java write method for it. The first addRow call takes the format name, program,
 * printer file, format type and page format from fixed columns; every row, the first included,
 * becomes a Field. Problems set the ERROR flag and add text to error, and isOK combines the flag
 * with the other checks. getWriteMethod emits optional event list/line setup, a newEvent or
 * newLine call, an indicator write, a guarded MDB init and each field's write code.
 */
package tools.generator.out;

import java.util.Enumeration;
import java.util.Vector;

public class OutFormat {

    /**
     * Stays null until the first addRow, which uses that null to know the header columns have not
     * been read yet.
     */
    Vector fields = null;
    int streamFileIndex = 0;
    String name = "";
    String programName = "";
    String printerFileName = "";
    String formatType = "";
    String pageFormat = "";
    boolean ERROR = false;
    String error = "";
    Vector refFiles = new Vector();
    MetaData meta;

    public OutFormat(MetaData meta) {
        this.meta = meta;
    }

    public void addRow(String[] row) {

        // Only the first row's header columns are used; later rows are read only as fields.
        if (fields == null) {
            name = row[2];
            programName = row[0];
            printerFileName = row[1];

            // At least six characters are needed because getPrinterFileNameSuffix cuts off the
            // first six.
            if (printerFileName == null
                    || printerFileName.length() < 6) {
                ERROR = true;
                addError("Printerfile missing or <6 letters (field TORECF.DOSMNM)");
            }

            formatType = row[12];
            pageFormat = row[13];
            fields = new Vector();

            if (name == null
                    || name.equals("")) {
                ERROR = true;
                addError("format name missing");
            }

            if (programName == null
                    || programName.equals("")) {
                ERROR = true;
                addError("program name missing");
            }
        }

        // Field checks itself; a failing field is left out, but its error is added here.
        Field temp = new Field(meta, this, row);

        if (temp.isOK()) {
            fields.addElement(temp);
        } else {
            ERROR = true;
            addError(temp.getError());
        }
    }

    public void setStreamFileIndex(int streamIndex) {
        streamFileIndex = streamIndex;
    }

    public int getStreamFileIndex() {
        return streamFileIndex;
    }

    /**
     * Also registers the file on meta, whose refFiles list drives the reference-file fields and
     * initMDB_dir in InterfaceBuilder.
     */
    public void addReferenceFile(String refFile) {
        meta.addReferenceFile(refFile);
        refFiles.addElement(refFile);
    }

    /**
     * "newEvent" gives "Event"; anything else, null included, gives "Line". The result picks the
     * newEvent or newLine call in the write method.
     */
    public String getPageFormat() {
        if (Constants.PRINT_ON_SCREEN) {
            System.out.println("#formatType = " + formatType);
        }

        if (pageFormat != null && pageFormat.equals("newEvent")) {
            return "Event";
        }

        return "Line";
    }

    public String getFormatName() {
        return name;
    }

    /**
     * Returns null for names of six characters or fewer, otherwise the characters after the sixth,
     * so "ABCDEFGH" gives "GH". Null makes the write method skip writeInd.
     */
    public String getFormatNameSuffix() {
        if (name.length() <= 6) {
            return null;
        }

        return name.substring(6);
    }

    public String getPrinterFileName() {
        return printerFileName;
    }

    /**
     * Exactly six characters give an empty suffix; shorter names were already flagged by addRow.
     */
    public String getPrinterFileNameSuffix() {
        return printerFileName.substring(6);
    }

    public String getProgramName() {
        return programName;
    }

    public boolean isOK() {
        if (Constants.PRINT_ON_SCREEN) {
            System.out.println(formatType);
            System.out.println(fields);
        }
        // Not OK when the format type is empty, no field passed its checks or any error was
        // recorded.
        if (formatType.equals("")
                || fields.isEmpty()
                || ERROR) {
            return false;
        } else {
            return true;
        }
    }

    private void addError(String err) {
        // Messages are joined with only the "* " prefix, so two errors read "* a* b".
        error += "* " + err;
    }

    public String getError() {
        if (error.length() <= 0) {
            return "";
        } else {
            // Frames the gathered messages with the format name; an empty string means no errors.
            return "****Format " + getFormatName() + "***\n" + error + "*********************\n";
        }
    }

    public String getWriteMethod(boolean genInst) {
        StringBuffer write = new StringBuffer("\tpublic void write" + getPrinterFileNameSuffix() + getFormatName() + "()\n" + "\t{\n");

        // Field write code
        StringBuffer inWrite = new StringBuffer();
        boolean hasMDBAccess = false;

        // Gen set line stuff
        if (Constants.newInterface) {
            String tab = null;
            // Each event row gives the event name in column 0, the list name in column 2, the line
            // name in column 3 and the line type in column 4. One row is emitted unconditionally,
            // several form an if/else-if chain on getEvent(), and none emit nothing.
            String[][] events = meta.getEventMetaData(getFormatName());
            for (int i = 0; i < events.length; i++) {
                tab = "\t\t";
                // For later branches "else " takes the leading tabs so the following "if"
                // continues on the same line; the body then gets one extra tab.
                if (i > 0) {
                    write.append(tab + "else ");
                    tab = "";
                }
                if (events.length > 1) {
                    write.append(tab + "if(getEvent().equals(\"" + events[i][0] + "\")){\n");
                    tab = "\t";
                } else {
                    tab = "";
                }
                write.append(tab + "\t\tsetListName(\"" + events[i][2] + "\");\n");
                write.append(tab + "\t\tsetLineName(\"" + events[i][3] + "\");\n");

                String lineType = events[i][4];
                // An empty line type becomes a space, because '' is not a valid Java char literal.
                if (lineType.equals("")) {
                    lineType = " ";
                }
                write.append(tab + "\t\tsetLineType('" + lineType + "');\n");

                if (events.length > 1) {
                    write.append("\t\t}\n");
                }
            }
        }

        String formatSuffix = getFormatNameSuffix();

        write.append("\t\tnew" + getPageFormat() + "(\"" + getFormatName() + "\");\n");
        if (formatSuffix != null) {
            write.append("\t\twriteInd(\"" + formatSuffix + "\");\n");
        }

        Enumeration e = fields.elements();

        while (e.hasMoreElements()) {
            Field field = (Field) e.nextElement();
            // The first field with a reference file adds a single lazy-init guard. Field code goes
            // into the separate inWrite buffer, so the guard lands before all field code even when
            // the referencing field comes later.
            if (!hasMDBAccess && !(field.getReferenceFile() == null) && !field.getReferenceFile().equals("")) {
                hasMDBAccess = true;
                if (genInst) {
                    write.append("\t\tif(!inst.initmdb) inst.initMDB_dir();\n");
                } else {
                    write.append("\t\tif(!initmdb) initMDB_dir();\n");
                }
            }
            inWrite.append(field.getWriteMethod(genInst));
        }
        write.append(inWrite.toString());
        write.append("\t}\n");
        return write.toString();
    }
}
