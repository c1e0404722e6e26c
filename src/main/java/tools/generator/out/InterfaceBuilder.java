/*
 * Generates the Java source text of an output class named after the current program plus "OUT",
 * which extends GenericOUT, from one MetaData object. build appends the sections in a fixed order:
 * header, constructors, reference-file fields, their init method, variable declarations,
 * accessors, OPEN/CLOSE, WRITE dispatch with per-format write methods, clear, optional media-type
 * support and getVer. The genInst flag moves the per-instance state into a lazily created inner
 * class Inst. The preWrite flag adds hook calls, and mediaType changes how a stream is picked.
 * Data comes from meta's refFiles, localVariables, printerFiles, formats and vecFormats.
 */
package tools.generator.out;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class InterfaceBuilder {

    /**
     * Source of every name and list the generated text is built from; set once by the constructor.
     */
    private MetaData meta = null;
    Date creationDate = new Date();

    public InterfaceBuilder(MetaData meta) {
        this.meta = meta;
    }

    /**
     * The text is built in a single pass, so the order of appends is the layout of the generated
     * class.
     */
    public String build(boolean genInst, boolean preWrite, boolean mediaType) {
        StringBuffer outInterface = new StringBuffer();

        // Create header
        outInterface.append("/*\nversion 3.11\n*/\n");
        // The generated package and imports are fixed and do not depend on meta.
        outInterface.append("package mvx.out.obj;\n\n");
        outInterface.append("import mvx.out.common.GenericOUT;\n");
        outInterface.append("import mvx.util.MvxString;\n");
        outInterface.append("import mvx.app.common.Print;\n");
        outInterface.append("import mvx.db.dta.*;\n\n");

        // Build class
        outInterface.append("public class ");
        outInterface.append(meta.getCurrPgmName() + "OUT");
        outInterface.append(" extends GenericOUT {\n\n");

        // Constructors
        outInterface.append(getConstructors());

        // Opens the inner class Inst, which stays open until the variable declarations are
        // appended, so the reference-file fields, initmdb, initMDB_dir and local variables become
        // members of Inst.
        if (genInst) {
            outInterface.append("\tInst inst = null;\n");
            outInterface.append("\tclass Inst{\n");
        }

        // Declare MDB dimensions
        outInterface.append(getLocalDimMDBs(genInst));

        // Init MDB's
        outInterface.append(getInitMDBs(genInst));

        // Declare dimVariables
        outInterface.append(getLocalDimVariables());

        // Closes Inst and adds ensureInst, which creates the Inst object on first use.
        if (genInst) {
            outInterface.append("\t}\n");
            outInterface.append("\tprivate void ensureInst()\n");
            outInterface.append("\t{\n\t\tif(inst==null){\n\t\t\tinst = new Inst();\n\t\t}\n\t}\n");

        }

        // ****** 
        //   get/set dimVariables
        if (genInst) {
            outInterface.append(getGetAndSetVariables(genInst));
        }

        // ****** 
        // open and close
        outInterface.append(getOpenClose());

        // ****** 
        // Write method
        outInterface.append(getWrite(genInst, preWrite, mediaType));

        // ****** 
        // clear method
        outInterface.append(getClear(genInst));

        // Media-type support needs both the global newInterface switch and the caller's mediaType
        // flag.
        if (Constants.newInterface && mediaType) {
            outInterface.append(getSupportMediaType());
        }

        // Get version
        outInterface.append("\tpublic String getVer(){\n\t\treturn \"3.11\";\n\t}\n}// END CLASS");

        // Finish
        return outInterface.toString();
    }

    /**
     * The one-argument constructor delegates with explicitOpen false; the working constructor
     * passes the first printer file name to GenericOUT.init. For program "ABC123" the class is
     * ABC123OUT.
     */
    private String getConstructors() {
        StringBuffer co = new StringBuffer();
        co.append("\tpublic " + meta.getCurrPgmName() + "OUT(Print caller){\n");
        co.append("\t\tthis(caller, false);\n");
        co.append("\t}");
        co.append("\n\t//Working constructor\n");
        co.append("\tpublic " + meta.getCurrPgmName() + "OUT(Print caller, boolean explicitOpen){\n");
        co.append("\t\tinit(caller, \"" + meta.getFirstPrinterFileName() + "\", explicitOpen);\n");
        co.append("\t}\n");
        return co.toString();
    }

    /**
     * Declares one field per reference file, of that type and named with a "_dir" suffix, so ref
     * "R" gives "private R R_dir;". In Inst mode the field has no modifier and deeper indentation,
     * as it sits inside Inst.
     */
    private String getLocalDimMDBs(boolean genInst) {
        StringBuffer dim = new StringBuffer("\t//private variables\n");

        Enumeration<?> e = meta.refFiles.elements();
        while (e.hasMoreElements()) {
            String ref = (String) e.nextElement();
            if (genInst) {
                dim.append("\t\t" + ref + " " + ref + "_dir;\n");
            } else {
                dim.append("\tprivate " + ref + " " + ref + "_dir;\n");
            }

        }
        return dim.toString();
    }

    /**
     * Emits the initmdb flag and initMDB_dir, which sets the flag and fetches each reference
     * file's object through PB.getMDB, cast to its own type. The write methods from OutFormat test
     * the flag so that the fetch runs only until clear resets it.
     */
    private String getInitMDBs(boolean genInst) {
        StringBuffer init = new StringBuffer();
        if (genInst) {
            // Ends with a tab so that the following "\tpublic void" line gets the extra
            // indentation needed inside Inst.
            init.append("\t\t\tboolean initmdb=false;\n\n\t");
        } else {
            init.append("\tprivate boolean initmdb=false;\n\n");
        }
        init.append("\tpublic void initMDB_dir(){\n\t\tinitmdb=true;\n");
        Enumeration<?> e = meta.refFiles.elements();
        while (e.hasMoreElements()) {
            String ref = (String) e.nextElement();
            if (genInst) {
                init.append("\t");
            }
            init.append("\t\t" + ref + "_dir = (" + ref + ")PB.getMDB(\"" + ref + "\");\n");
        }
        if (genInst) {
            init.append("\t");
        }
        return init.toString() + "\t}\n";
    }

    /**
     * Merges the local variables accepted by Constants.isDimLocal into one comma-separated
     * declaration per Java type. The first field of a type starts its buffer with the type
     * keyword, and later ones are appended. Output order is char, MvxString, int, long, double,
     * whatever the input order. Example: int fields A, B, C give "\tpublic int A,B,C;".
     */
    private String getLocalDimVariables() {
        // Declare variables
        StringBuffer dimChar = null;
        StringBuffer dimString = null;
        StringBuffer dimInt = null;
        StringBuffer dimLong = null;
        StringBuffer dimDouble = null;

        int nrOfChar = 0;
        int nrOfString = 0;
        int nrOfInt = 0;
        int nrOfLong = 0;
        int nrOfDouble = 0;

        Enumeration<?> e = meta.localVariables.elements();
        while (e.hasMoreElements()) {
            Field field = (Field) e.nextElement();

            if (Constants.isDimLocal(field.getName())) {
                switch (field.getJavaType()) {
                    case Constants.CHAR:
                        nrOfChar++;
                        if (dimChar == null) {
                            // Chars start as a space and strings as an MvxString of the field's
                            // length; numeric fields get no initializer.
                            dimChar = new StringBuffer("\tpublic char " + field.getName() + "=' '");
                        } else {
                            dimChar.append("," + field.getName() + "=' '");
                        }
                        // After every 40th field of a type a newline breaks the long declaration,
                        // for example after the 40th and 80th; the statement stays valid Java.
                        if (nrOfChar % 40 == 0) {
                            dimChar.append("\n");
                        }
                        break;
                    case Constants.STRING:
                        nrOfString++;
                        if (dimString == null) {
                            dimString = new StringBuffer("\tpublic MvxString " + field.getName() + "=new MvxString(" + field.getFieldLength() + ")");
                        } else {
                            dimString.append("," + field.getName() + "=new MvxString(" + field.getFieldLength() + ")");
                        }
                        if (nrOfString % 40 == 0) {
                            dimString.append("\n");
                        }
                        break;
                    case Constants.INTEGER:
                        nrOfInt++;
                        if (dimInt == null) {
                            dimInt = new StringBuffer("\tpublic int " + field.getName());
                        } else {
                            dimInt.append("," + field.getName());
                        }
                        if (nrOfInt % 40 == 0) {
                            dimInt.append("\n");
                        }
                        break;
                    case Constants.DOUBLE:
                        nrOfDouble++;
                        if (dimDouble == null) {
                            dimDouble = new StringBuffer("\tpublic double " + field.getName());
                        } else {
                            dimDouble.append("," + field.getName());
                        }
                        if (nrOfDouble % 40 == 0) {
                            dimDouble.append("\n");
                        }
                        break;
                    case Constants.LONG:
                        nrOfLong++;
                        if (dimLong == null) {
                            dimLong = new StringBuffer("\tpublic long " + field.getName());
                        } else {
                            dimLong.append("," + field.getName());
                        }
                        if (nrOfLong % 40 == 0) {
                            dimLong.append("\n");
                        }
                        break;
                    default:
                        // A field whose type matches no case gets no declaration; only a message
                        // is printed.
                        System.out.println("JavaType missing.");
                }
            }
        }
        // A null buffer means no field of that type, so nothing is emitted for it.
        String ret = ((dimChar == null ? "" : dimChar + ";\n")
                + (dimString == null ? "" : dimString + ";\n")
                + (dimInt == null ? "" : dimInt + ";\n")
                + (dimLong == null ? "" : dimLong + ";\n")
                + (dimDouble == null ? "" : dimDouble + ";\n"));
        return ret;
    }

    /**
     * Unlike the declarations, this covers every local variable. Each Field supplies its own
     * getter and setter text.
     */
    private String getGetAndSetVariables(boolean genInst) {
        StringBuffer getSet = new StringBuffer();

        Enumeration<?> e = meta.localVariables.elements();
        while (e.hasMoreElements()) {
            Field field = (Field) e.nextElement();
            getSet.append(field.getMethod(genInst));
            getSet.append(field.setMethod(genInst));
        }
        return getSet.toString();
    }

    /**
     * Builds one if/else-if chain that maps a printer file name to its stream index `no` and
     * inserts it into both OPEN and CLOSE. Example: files "P1" at index 1 and "P2" at index 2 give
     * if(prtFile.equals("P1")){no = 1;} else if(...){no = 2;}. An unmatched name, or no printer
     * files at all, leaves no at 0.
     */
    private String getOpenClose() {
        StringBuffer open = new StringBuffer("\tpublic void OPEN(String prtFile, MvxString BJNO){\n");
        StringBuffer close = new StringBuffer("\tpublic void CLOSE(String prtFile){\n");

        StringBuffer openClose = new StringBuffer("\t\tint no = 0;\n");

        int counter = 0;
        Enumeration<?> e = meta.printerFiles.elements();
        while (e.hasMoreElements()) {
            OutFormat format = (OutFormat) e.nextElement();
            int prtFileIndex = format.getStreamFileIndex();
            String prtFileName = format.getPrinterFileName();

            // The counter makes only the first branch a plain if.
            if (counter == 0) {
                openClose.append("\t\tif(");
            } else {
                openClose.append("\t\telse if(");
            }
            openClose.append(" prtFile.equals( \"" + prtFileName + "\")){\n");
            openClose.append("\t\t\tno = " + prtFileIndex + ";\n\t\t}\n");
            counter++;
        }

        open.append(openClose.toString());
        close.append(openClose.toString());

        // OPEN prefixes the caller's BJNO to the file name, while CLOSE always uses
        // PB.getBatchBJNO(). The added one-argument OPEN passes that same batch value.
        open.append("\t\tsuper.OPEN(BJNO + prtFile, no);\n\t}\n");
        close.append("\t\tsuper.CLOSE(PB.getBatchBJNO() + prtFile, no);\n\t}\n");

        open.append("\tpublic void OPEN(String prtFile){\n\t\tOPEN(prtFile, PB.getBatchBJNO());\n\t}\n");

        return open.toString() + close.toString();
    }

    /**
     * WRITE(format) is a chain over meta.vecFormats. Each branch tests only the name of its
     * vector's first OutFormat, then writes every OutFormat in that vector. For each one it checks
     * that the stream at its index exists and selects it before calling that format's write
     * method. With preWrite, a true result from preWrite(format) skips writing and postWrite.
     */
    public String getWrite(boolean genInst, boolean preWrite, boolean mediaType) {
        StringBuffer write = new StringBuffer();
        write.append("\n\t// Write blank line\n\tpublic void WRITE() {\n\t\tnewLine();\n\t}\n\n");
        write.append("\tpublic void WRITE(String format) {\n");
        if (preWrite) {
            write.append("\t\tif(preWrite(format)){\n\t\t\treturn;\n\t\t}\n");
        }

        int i = 0;
        String oldFormat = "";
        boolean inIf = false;
        StringBuffer[] buff = new StringBuffer[meta.formats.size()];
        Enumeration<?> e = meta.vecFormats.elements();
        while (e.hasMoreElements()) {
            Vector<?> vec = (Vector<?>) e.nextElement();
            if (i > 0) {
                write.append("\t\telse ");
            } else {
                write.append("\n\t\t");
            }

            write.append("if( format.equals( \"" + ((OutFormat) vec.firstElement()).getFormatName() + "\")) {\n");

            Enumeration<?> en = vec.elements();
            while (en.hasMoreElements()) {
                OutFormat format = (OutFormat) en.nextElement();

                // mediaType uses the getStream/setStream accessors; otherwise the generated code
                // reads the streamFile array and assigns stream directly.
                if (mediaType) {
                    write.append("\t\t\tif( getStream(" + format.getStreamFileIndex() + ") != null){\n");
                    write.append("\t\t\t\tsetStream(" + format.getStreamFileIndex() + ");\n");
                } else {
                    write.append("\t\t\tif( streamFile[" + format.getStreamFileIndex() + "] != null){\n");
                    write.append("\t\t\t\tstream = streamFile[" + format.getStreamFileIndex() + "];\n");
                }

                // This name must equal the one OutFormat.getWriteMethod declares: "write" plus the
                // printer file suffix plus the format name.
                write.append("\t\t\t\twrite" + format.getPrinterFileNameSuffix() + format.getFormatName() + "();\n");
                write.append("\t\t\t}\n");
            }
            write.append("\t\t}\n");
            i++;
        }

        if (preWrite) {
            write.append("\t\tpostWrite(format);\n");
        }

        write.append("\t}\n");
        // The method bodies come from meta.formats, a list separate from the vecFormats groups
        // used for the dispatch above.
        Enumeration<?> e1 = meta.formats.elements();
        while (e1.hasMoreElements()) {
            OutFormat format = (OutFormat) e1.nextElement();

            write.append(format.getWriteMethod(genInst));
        }
        return write.toString();
    }

    /**
     * The generated clear() closes all streams, resets the MDB flag and resets each local variable
     * whose name does not start with "ZD". Chars become a space, numbers 0, and strings are
     * cleared or set to null. Constants.getDimField supplies the expression that reaches each
     * field in the chosen mode.
     */
    private String getClear(boolean genInst) {
        StringBuffer clear = new StringBuffer();
        clear.append("\tpublic void clear()\n\t{\n\t\tsuper.closeAll();\n");
        if (genInst) {
            // In Inst mode nothing was ever set if Inst was never created, so clear returns after
            // closing the streams.
            clear.append("\t\tif(inst==null){\n\t\t\treturn;\n\t\t}\n");
            clear.append("\t\tinst.initmdb=false;\n");
        } else {
            clear.append("\t\tinitmdb=false;\n");
        }

        Enumeration<?> e = meta.localVariables.elements();
        while (e.hasMoreElements()) {
            Field field = (Field) e.nextElement();
            if (!field.getName().startsWith("ZD")) {
                switch (field.getJavaType()) {
                    case Constants.CHAR:
                        clear.append("\t\t" + Constants.getDimField(field.getName(), genInst) + "=' ';\n");
                        break;
                    case Constants.STRING:
                        if (genInst) {
                            String dimName = Constants.getDimField(field.getName(), genInst);
                            // PB fields are cleared instead of being set to null
                            if (dimName.startsWith("PB.")) {
                                clear.append("\t\t" + dimName + ".clear();\n");
                            } else {
                                clear.append("\t\t" + dimName + "=null;\n");
                            }
                        } else {
                            // Without Inst every string field is cleared in place rather than set
                            // to null.
                            clear.append("\t\t" + Constants.getDimField(field.getName(), genInst) + ".clear();\n");
                        }
                        break;
                    case Constants.INTEGER:
                    case Constants.DOUBLE:
                    case Constants.LONG:
                        clear.append("\t\t" + Constants.getDimField(field.getName(), genInst) + "=0;\n");
                        break;
                }
            }
        }

        return clear.toString() + "\t}\n";
    }

    /**
     * The generated method reports support for exactly two media types, STREAMFILE and XMLOUTMVX.
     */
    public String getSupportMediaType() {
        return "\tpublic boolean supportedOutputMediaType(String format){\n"
                + "\t\treturn STREAMFILE.equals(format)||XMLOUTMVX.equals(format);\n"
                + "\t}\n";
    }
}
