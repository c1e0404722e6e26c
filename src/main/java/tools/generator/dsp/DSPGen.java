/*
 * Generates, for each program the metadata lists, a Java source file <program>DSP.java whose class
 * extends GenericDSP and holds field variables, packed field and record-format tables, per-format
 * load and unload methods, a WHERE-condition builder and subfile move methods. main picks an XML
 * or JDBC-ODBC metadata source, calls init to fill superVariables and LDAVariables, then loops
 * programs.next(), loadMeta and buildClass. buildClass concatenates text from the get* and
 * subfile* generators, which read the shared metaData and programs fields row by row until a null
 * cell ends a table. Const.testMode yields a reduced class without direct file access, arrays,
 * WHERE conditions or subfile moves.
 */
package tools.generator.dsp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tools.generator.common.Logg;

public class DSPGen {
  /**
   * JDBC connection, opened only by connectToDatabase when the data source names no file path; in
   * XML mode it stays null until main tries to close it.
   */
  private Connection conn;
  /**
   * Per-program error, warning and info log; main reads its program and total error counts to
   * report failures and to choose the exit code.
   */
  private DSPLogg logg;
  /**
   * Event log that receives exceptions and is printed to screen or to a .dump file by
   * printMetaDataMatrix; main starts a new one per program with newLogg.
   */
  private Logg eventLogg;
  /**
   * Metadata source read by every generator through readDSPDataMatrix, readDSVariMatrix and
   * readRecordFormatsMatrix; loadMeta must have succeeded for the current program before
   * buildClass runs.
   */
  private MetaData metaData;
  /**
   * Program iterator; getCurrPgmName supplies the generated class name, the output file name and
   * the program tag in log entries.
   */
  private Programs programs;
  /**
   * Names left out of the declarations, array declarations and clears made by getVars,
   * getArrayDecl and getClearArray; null until init runs, so any generator called earlier throws
   * NullPointerException.
   */
  private Hashtable superVariables = null;
  /**
   * LDA field names; generated code reaches them as WW.LDAZD followed by the name without its
   * first two characters, and outside test mode they are never declared as own variables.
   */
  private Hashtable LDAVariables = null;
  /**
   * Formats the generation time that getGetVerMethod stamps into the generated version field.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  public static final String version =
      "$Revision: /main/DEV_12/SP_12.4.6/6 $";

  /**
   * Assembles the complete generated class in one StringBuffer and writes it to
   * <outDir>/<program>DSP.java. The vars matrix from getVars is computed once and shared by the
   * five declaration generators and getClearMethod, so every declared scalar is also reset in
   * clear(). The test-mode branches must stay consistent with each other: the test constructor and
   * record-format strings replace the validating constructor, the direct file access and the WHERE
   * code together.
   */
  private void buildClass() {
    StringBuffer progBuff = new StringBuffer();
    // Rows of vars: 0 int, 1 long, 2 double, 3 char, 4 MvxString names, 5 boolean, 6 the MvxString
    // lengths parallel to row 4; each row ends at its first null.
    String[][] vars = getVars(); //2D array of all variables
    FileWriter fw = null; //File buffer
    long time1 = 0, time2 = 0;
    // The extra imports and the ISETxxWHERE interface go with the getWHERE method, the
    // direct-access fields and the addSETxxWHERE registration, which only the non-test class
    // contains.
    if (!Const.testMode) { //Not in test mode
      progBuff.append("package mvx.dsp.obj;\n" +
                      "import mvx.app.common.*;\n" +
                      "import mvx.dsp.common.ISETxxWHERE;\n" +
                      "import mvx.dsp.common.GenericDSP;\n" +
                      "import mvx.util.MvxString;\n" +
                      "import mvx.util.MvxRecord;\n" +
                      "import mvx.runtime.MvxPool;\n" +
                      "import mvx.runtime.*;\n" +
                      "import mvx.db.dta.*;\n\n");
    }
    else { //If testing files, no validations
      progBuff.append("package mvx.dsp.obj;\n" +
                      "import mvx.app.common.*;\n" +
                      "import mvx.dsp.common.GenericDSP;\n" +
                      "import mvx.util.MvxString;\n" +
                      "import mvx.util.MvxRecord;\n" +
                      "import mvx.runtime.MvxPool;\n\n");
    }
    if (!Const.testMode) { //Generate with validation
      // The class name must equal the file name chosen below, program name plus "DSP", or the
      // generated file will not compile as a public class.
      progBuff.append("public class " + programs.getCurrPgmName() +
                      "DSP " + "extends GenericDSP implements ISETxxWHERE\n");
    }
    else { //Else without validation
      progBuff.append("public class " + programs.getCurrPgmName() +
                      "DSP " + "extends GenericDSP\n");
    }
    progBuff.append("{\n");
    // Direct-access fields are declared only outside test mode, matching getInitMDBMethod, which
    // assigns them only outside test mode.
    if (!Const.testMode) { //Not in "testing files" mode
      progBuff.append(getDirAccessPFDecl() + "\n");
    }
    // Each declaration generator returns an empty string for an empty row, so no bare "public int
    // ;" line is emitted.
    progBuff.append(getIntDecl(vars)); //All integer variables within one statement
    progBuff.append(getLongDecl(vars)); //All long variables within one statement
    progBuff.append(getDoubleDecl(vars)); //All double variables within one statement
    progBuff.append(getCharDecl(vars)); //All character variables within one statement
    progBuff.append(getStringDecl(vars)); //All string variables initialized with different lengths
    // Outside test mode array members are left out of vars, so they are declared here as arrays;
    // in test mode getVars keeps them as plain variables instead.
    if (!Const.testMode) {
      progBuff.append(getArrayDecl());
      progBuff.append("\n"); //Blank line
    }
    if (Const.testMode) {
      // The recordFormats strings must be present because the test constructor passes them to
      // super.
      progBuff.append(getTestModeRecordFormats() + "\n\n");
    }
    // Emits the formats suffix list and lengthOfFormats, which the constructors and the generated
    // load methods index by record-format position.
    progBuff.append(getRecordFormatDecl() + "\n");
    // Emits fieldNames, fieldMessageIds, mdbNames, arrayNames, fieldMetadata and recFormats, the
    // static tables passed to the GenericDSP constructors.
    progBuff.append(getMetaDataDecl());
    // One static pool per generated class; generated load methods take format buffers from it and
    // the unload methods of non-subfile formats release them back.
    progBuff.append("private static MvxPool pool = " +
                    "new MvxPool(\"" + programs.getCurrPgmName() +
                    "DSP\");\n\n");
    progBuff.append(getFormatNameMethod() + "\n\n");
    // Outside test mode two constructors are generated, with and without the Interactive argument;
    // test mode gets a single no-argument constructor.
    if (!Const.testMode) {
      progBuff.append(getXXXXXXDSPMethod() + "\n");
    }
    else { //Testmode
      progBuff.append(getTestModeConstructor() + "\n\n");
    }
    // initMDB, unload, load and their per-format helpers are generated in both modes; the dispatch
    // switches call helpers named load or unload plus the full format name.
    progBuff.append(getInitMDBMethod() + "\n\n");
    progBuff.append(getUnloadMethod() + "\n\n");
    progBuff.append(getLoadMethod() + "\n\n");
    progBuff.append(getLoadXXXXXXXXMethod() + "\n\n");
    progBuff.append(getUnloadXXXXXXXXMethod() + "\n\n");
    progBuff.append(getCloseMethod() + "\n\n");
    // clear() resets exactly the variables vars lists, plus array members outside test mode.
    progBuff.append(getClearMethod(vars) + "\n\n");
    if (!Const.testMode) { //Not in testing mode
      // getWHERE and its IsetRet buffer come first, then the local structure variables and the pre
      // and post move methods.
      progBuff.append(getScan()); //Get the WHERE clause method
      progBuff.append(
          "//Here does the Subfile Area start\n//=================================\n\n\n");
      progBuff.append(subfileMoveDSPrePost()); //All MoveDS methods with pre & post
      progBuff.append("\n\n");
    }
    else { //testing files mode
      // Test mode still provides both move methods, as empty bodies.
      progBuff.append("public void moveDSintoSFLpre(String isNotUsed ){}\n");
      progBuff.append("public void moveDSintoSFLpost(String isNotUsed ){}\n\n");
    }
    // toString and the version field close the class body.
    progBuff.append(getToStringMethod());
    progBuff.append("\n");
    progBuff.append(getGetVerMethod());
    progBuff.append("\n");
    progBuff.append("}");
    try { //Creat a file for writing to
      String outPutDir = null;
      // The path joins output directory and file name with the file separator; the file name must match
      // the generated public class <program>DSP.
      outPutDir = UserInput.getOutDir() + File.separator + programs.getCurrPgmName() +
          "DSP.java";
      // FileWriter replaces any existing file with the same name.
      fw = new FileWriter(outPutDir);
    }
    catch (IOException e) {
      // An open failure ends the whole run with status 1, so main's per-program catch never sees
      // it and later programs are not generated.
      logg.Eprintln("\tFile " + UserInput.getOutDir() + programs.getCurrPgmName() +
                    "DSP.java may not have been created");
      System.out.println("ERROR: File open error: " + e);
      eventLogg.exception(e);
      System.exit(1);
    }
    PrintWriter out = new PrintWriter(fw);
    //Time the writing to file
    time1 = System.currentTimeMillis();
    out.print(progBuff.toString());
    // Closing flushes the buffered text to the file.
    out.close();
    time2 = System.currentTimeMillis();
    if (Const.timeP) {
      System.out.println("Skriva till fil tar: " + (time2 - time1) + " ms");
    }
  }

  /**
   * Generates formatName(), which returns a record-format base name taken from the record formats
   * matrix. A format matches when its first two characters equal the program's and its characters
   * from index 3 up to the last two equal the program name from index 3; index 2 is not compared.
   * For program "AB1234" the format "AB9234A1" matches, since substring(3,6) is "234", and the
   * result is "AB9234". With no match the name is the program's first two characters, "A" and its
   * last three, giving "ABA234". The program MESDLG always gets "MEAD".
   */
  private String getFormatNameMethod() {
    StringBuffer formatName = new StringBuffer();
    int row;
    boolean foundFormatName; //Used to note if first x:es will match method name
    int length;
    String format = "";
    if (!programs.getCurrPgmName().equals("MESDLG")) {
      foundFormatName = false;
      row = 0;
      // The scan stops at the first null name and takes the first matching format.
      while (metaData.readRecordFormatsMatrix(row, 0) != null) { //Loop noting if first x:es in recordformatname is the same as in the program name
        // substring(3, length - 2) needs names of at least five characters; a shorter name throws
        // StringIndexOutOfBoundsException, which main catches and logs for the program, and no
        // file is written for it.
        length = metaData.readRecordFormatsMatrix(row, 0).length();
        if (programs.getCurrPgmName().substring(0, 2).equals(metaData.
            readRecordFormatsMatrix(row, 0).substring(0, 2))) {
          if (programs.getCurrPgmName().substring(3,
              programs.getCurrPgmName().length()).equals(metaData.
              readRecordFormatsMatrix(row, 0).
              substring(3, length - 2))) {
            foundFormatName = true;
            format = metaData.readRecordFormatsMatrix(row, 0).substring(0,
                length - 2);
            break;
          }
        }
        row++;
      } //End while
      if (!foundFormatName) { //First 2 and last 3 wont match default format name
        format = programs.getCurrPgmName().substring(0, 2) + "A" +
            programs.getCurrPgmName().substring(
                programs.getCurrPgmName().length() - 3,
                programs.getCurrPgmName().length());
      }
    }
    else {
      format = "MEAD";
    }
    formatName.append("\tpublic String formatName()\n");
    formatName.append("\t{\n");
    formatName.append("\t\treturn \"" + format + "\";\n");
    formatName.append("\t}\n");
    return formatName.toString();
  }

  /**
   * Builds the six static tables of the generated class in two passes over DSPData. The first pass
   * gives each distinct field name a position in fields, with a message id and a metadata
   * expression at the same position in messageIds and fieldsMeta, and collects mdb and array names
   * in first-seen order so their positions can be packed into the metadata. The second pass writes
   * recFormats, one long per field of each non-T0 record format, referring to fields by that
   * position.
   */
  private String getMetaDataDecl() {
    StringBuffer meta = new StringBuffer();
    Vector fields = new Vector();
    Vector messageIds = new Vector();
    Vector fieldsMeta = new Vector();
    Vector mdbs = new Vector();
    Vector arrays = new Vector();
    String fieldName;
    String fieldMeta;
    String recordFormat;
    String recordFormatExt;
    String mesid;
    String mdbName;
    String arrayName;
    String msid;
    int i;
    int arrayIndex;
    int dspdataRow = 0;
    boolean lda = false;
    boolean firstTime = true;
    boolean firstTimeInner;
    // A row counts as an mdb field when column 15 is "PF", otherwise as an array member when
    // column 11 is non-empty, otherwise as LDA when its name is in LDAVariables; only the first
    // matching kind is recorded.
    while (metaData.readDSPDataMatrix(dspdataRow, 0) != null) { //Loop all direct fields sorting them out to respective vector
      arrayName = null;
      arrayIndex = -1;
      mdbName = null;
      lda = false;
      if (metaData.readDSPDataMatrix(dspdataRow, 15) != null &&
          metaData.readDSPDataMatrix(dspdataRow, 15).equals("PF")) { //Field belongs to a mdb
        // The mdb name is column 14; its position in mdbs is later shifted into bits from 32 of
        // the field's metadata.
        mdbName = metaData.readDSPDataMatrix(dspdataRow, 14);
        if (!mdbs.contains(mdbName)) {
          mdbs.addElement(mdbName);
        }
      }
      else {
        if (metaData.readDSPDataMatrix(dspdataRow, 11) != null &&
            !metaData.readDSPDataMatrix(dspdataRow, 11).equals("")) { //Field belongs to a array
          arrayName = metaData.readDSPDataMatrix(dspdataRow, 11);
          // Column 12 must be numeric; a NumberFormatException propagates to main, which logs it,
          // and no file is written for the program.
          arrayIndex = Integer.parseInt(metaData.readDSPDataMatrix(dspdataRow,
              12));
          if (!arrays.contains(arrayName)) {
            arrays.addElement(arrayName);
          }
        }
        else { //None of the above
          if (LDAVariables.containsKey(metaData.readDSPDataMatrix(dspdataRow, 1))) {
            lda = true; //Field belongs to LDA
          }
        }
      }
      fieldName = metaData.readDSPDataMatrix(dspdataRow, 1); //Get the field name
      // WW.PXFKEY is stored under PXFKEY here and again in the second pass, so both lookups agree.
      if (fieldName.equals("WW.PXFKEY")) { //Special handling if its WW.PXFKEY
        fieldName = "PXFKEY";
      }
      // When a field appears in several record formats only its first row decides type, length,
      // kind and message id; its later rows only show up in recFormats.
      if (!fields.contains(fieldName)) { //Dont add the field if it already exists int the field vector
        fieldMeta = ""; //Clear fieldmetadata
        // Column 2 starting with 'A' marks character data; any other first character is treated as
        // numeric.
        if (metaData.readDSPDataMatrix(dspdataRow, 2).charAt(0) == 'A') { //Char
          fieldMeta += "DATA_TYPE_CHAR";
        }
        else { //Numeric
          fieldMeta += "DATA_TYPE_NUMERIC";
        }
        if (arrayName != null) { //Handle array fields
          fieldMeta += "|FIELD_TYPE_ARRAY";
          // For element 3 of the second array seen (position 1), numeric, length 5 with 2
          // decimals, the expression is DATA_TYPE_NUMERIC|FIELD_TYPE_ARRAY|3L<<44|1L<<32|5L<<8|2;
          // the constants and shifts are evaluated when the generated class is compiled.
          fieldMeta += "|" + (arrayIndex) + "L<<44";
          fieldMeta += "|" + arrays.indexOf(arrayName) + "L<<32";
        }
        else if (mdbName != null) { //Handle mdb fields
          fieldMeta += "|FIELD_TYPE_MDB";
          fieldMeta += "|" + mdbs.indexOf(mdbName) + "L<<32";
        }
        else if (lda) { //Handle LDA fields
          fieldMeta += "|FIELD_TYPE_LDA";
        }
        // Column 3, the field length, always goes into bits from 8; column 5 decimals are added in
        // the low bits only when present and non-zero.
        fieldMeta += "|" + metaData.readDSPDataMatrix(dspdataRow, 3) + "L<<8";
        if ( (metaData.readDSPDataMatrix(dspdataRow, 5) != null) &&
            (Integer.parseInt(metaData.readDSPDataMatrix(dspdataRow, 5)) != 0)) { //If numeric, discover number of decimals
          fieldMeta += "|" + metaData.readDSPDataMatrix(dspdataRow, 5);
        }
        msid = metaData.readDSPDataMatrix(dspdataRow, 10);
        // A missing or empty message id is stored as the text "null", which is emitted unquoted
        // below so the generated array holds a real null.
        if (msid == null || msid.equals("")) {
          msid = "null";
        }
        messageIds.addElement(msid);
        fieldsMeta.addElement(fieldMeta);
        fields.addElement(fieldName);
      }
      dspdataRow++;
    }
    //Create the fieldname matrix
    meta.append("static final String[] fieldNames={");
    firstTime = true;
    // A new tab-indented line starts before elements 0, 10, 20 and so on; only the first element
    // gets a leading space, and a comma goes before every later element.
    for (i = 0; i < fields.size(); i++) {
      fieldName = (String) fields.elementAt(i);
      if (firstTime) {
        firstTime = false;
        meta.append(" ");
      }
      else {
        meta.append(",");
      }
      if (i % 10 == 0) {
        meta.append("\n\t");
      }
      meta.append("\"" + fieldName + "\"");
    }
    meta.append("};\n\n");
    //Create the messageid matrix
    meta.append("static final String[] fieldMessageIds={");
    firstTime = true;
    for (i = 0; i < messageIds.size(); i++) {
      mesid = (String) messageIds.elementAt(i);
      if (firstTime) {
        firstTime = false;
      }
      else {
        meta.append(",");
      }
      if (i % 10 == 0) {
        meta.append("\n\t");
      }
      if (mesid.equals("null")) {
        meta.append(mesid);
      }
      else {
        meta.append("\"" + mesid + "\"");
      }
    }
    meta.append("};\n\n");
    //Create the mdb matrix
    meta.append("static final String[] mdbNames=");
    firstTime = true;
    // With no mdb fields the generated table is null rather than an empty array; arrayNames below
    // follows the same rule.
    if (mdbs.size() > 0) {
      meta.append("{");
      for (i = 0; i < mdbs.size(); i++) {
        if (firstTime) {
          firstTime = false;
        }
        else {
          meta.append(",");
        }
        mdbName = (String) mdbs.elementAt(i);
        meta.append("\"" + mdbName + "\"");
      }
      meta.append("};\n");
    }
    else {
      meta.append("null;\n");
    }
    //Create the array matrix
    meta.append("static final String[] arrayNames=");
    firstTime = true;
    if (arrays.size() > 0) {
      meta.append("{");
      for (i = 0; i < arrays.size(); i++) {
        if (firstTime) {
          firstTime = false;
        }
        else {
          meta.append(",");
        }
        arrayName = (String) arrays.elementAt(i);
        meta.append("\"" + arrayName + "\"");
      }
      meta.append("};\n\n");
    }
    else {
      meta.append("null;\n\n");
    }
    //Create the Metadata matrix
    meta.append("static final long[] fieldMetadata={\n");
    for (i = 0; i < messageIds.size(); i++) {
      fieldMeta = (String) fieldsMeta.elementAt(i);
      fieldName = (String) fields.elementAt(i);
      meta.append("/*" + i + ":" + fieldName + "*/\t");
      meta.append(fieldMeta);
      if (i != messageIds.size() - 1) {
        meta.append(",");
      }
      meta.append("\n");
    }
    meta.append("};\n\n");
    //Create the record format matrix
    meta.append("static final long [][] recFormats={\n");
    recordFormat = null;
    dspdataRow = 0;
    int fieldIndex;
    int unicodeOffset, ebcdicOffset, fldb;
    char bt;
    firstTime = true;
    firstTimeInner = true;
    // Relies on all rows of one record format being contiguous in DSPData: the inner loop consumes
    // the run, and a format that reappeared later would get a second entry.
    while (metaData.readDSPDataMatrix(dspdataRow, 0) != null) { //Loop all recordformats and their fields
      recordFormat = metaData.readDSPDataMatrix(dspdataRow, 0);
      recordFormatExt = recordFormat.substring(recordFormat.length() - 2,
                                               recordFormat.length());
      // T0 formats are skipped here, in the length table and in the load and unload helpers alike.
      if (recordFormatExt.equals("T0")) {
        dspdataRow++;
        continue;
      }
      if (firstTime) {
        firstTime = false;
      }
      else {
        meta.append(",\n");
      }
      meta.append("\t{" + "//" + recordFormat + "\n");
      // Offsets restart at 0 for each format. Both advance by the field length, and character
      // fields advance the unicode offset a second time: after an A10 field the next field starts
      // at unicode 20 and ebcdic 10.
      unicodeOffset = 0;
      ebcdicOffset = 0;
      firstTimeInner = true;
      while (recordFormat.equals(metaData.readDSPDataMatrix(dspdataRow, 0))) { //Loop all fields within a recordformat
        if (firstTimeInner) {
          firstTimeInner = false;
        }
        else {
          meta.append(",\n");
        }
        fieldName = metaData.readDSPDataMatrix(dspdataRow, 1);
        if (fieldName.equals("WW.PXFKEY")) { //Special handling if its WW.PXFKEY
          fieldName = "PXFKEY";
        }
        fieldIndex = fields.indexOf(fieldName);
        // Each entry packs the field position at bit 48, the unicode offset at bit 32, the ebcdic
        // offset at bit 16 and a usage constant; the position is always found because the first
        // pass added every name.
        meta.append("\t" + fieldIndex + "L<<48"); //FieldIndex
        meta.append("|" + unicodeOffset + "L<<32"); //Unicode offset
        meta.append("|" + ebcdicOffset + "L<<16"); //Ebcdic offset
        fldb = Integer.parseInt(metaData.readDSPDataMatrix(dspdataRow, 3));
        unicodeOffset += fldb;
        ebcdicOffset += fldb;
        if (metaData.readDSPDataMatrix(dspdataRow, 2).charAt(0) == 'A') {
          unicodeOffset += fldb;
        }
        // The usage constant comes from the first character of column 7; any letter not listed
        // falls back to BOTH.
        bt = metaData.readDSPDataMatrix(dspdataRow, 7).charAt(0);
        switch (bt) {
          case 'P':
            meta.append("|PROTECTED"); //Protected
            break;
          case 'I':
            meta.append("|INPUT"); //Input
            break;
          case 'H':
            meta.append("|HIDDEN"); //Hidden
            break;
          case 'B':
            meta.append("|BOTH"); //Both
            break;
          case 'O':
            meta.append("|OUTPUT"); //Output
            break;
          case 'X':
            meta.append("|CONTROL"); //Control
            break;
          default:
            meta.append("|BOTH"); //Both
            break;
        }
        dspdataRow++;
      }
      meta.append("\n\t}");
    }
    meta.append("\n};");
    meta.append("\n");
    return meta.toString();
  }

  /**
   * Sorts names in place into ascending compareTo order by comparing every pair of positions and
   * swapping when names[i] sorts before names[j]; this takes n squared comparisons, and a null
   * element throws NullPointerException.
   */
  public void sortStrings(String[] names) { //Order an array of strings
    int i;
    int j;
    String temp;
    for (i = 0; i < names.length; i++) {
      for (j = 0; j < names.length; j++) {
        if (names[i].compareTo(names[j]) < 0) {
          temp = names[i];
          names[i] = names[j];
          names[j] = temp;
        }
      }
    }
  }

  /**
   * Returns the message id of the first DSPData row whose column 1 equals field, already formatted
   * as generated source: a quoted string, or the bare word null when the id is missing or empty or
   * the field is not found. Unlike getMetaDataDecl it does not map WW.PXFKEY to PXFKEY.
   */
  private String findMessageId(String field) { //Find the messageid given a fieldname
    int dspDataRow;
    for (dspDataRow = 0; metaData.readDSPDataMatrix(dspDataRow, 0) != null;
         dspDataRow++) {
      if (metaData.readDSPDataMatrix(dspDataRow, 1).equals(field)) { //Field found
        if (metaData.readDSPDataMatrix(dspDataRow, 10) == null ||
            metaData.readDSPDataMatrix(dspDataRow, 10).equals("")) {
          return "null"; //Make string null if no messageid
        }
        else {
          return "\"" + metaData.readDSPDataMatrix(dspDataRow, 10) +
              "\""; //Return the message id
        }
      }
    }
    return "null"; //No fieldname was found so return null
  }

  /**
   * Generates an accessor returning the static fieldMessageIds table emitted by getMetaDataDecl.
   */
  private String getFieldMessageIdsMethod() {
    StringBuffer buff = new StringBuffer();
    buff.append("public String[] getFieldMessageIds()\n");
    buff.append("{\n");
    buff.append("\t return fieldMessageIds;\n");
    buff.append("}");
    return buff.toString();
  }

  /**
   * Generates an accessor returning the lengthOfFormats table emitted by getRecordFormatDecl.
   */
  private String getLengthOfRecordFormatsMethod() {
    StringBuffer buff = new StringBuffer();
    buff.append("public int[][] getLengthOfRecordFormats()\n");
    buff.append("{\n");
    buff.append("\t return lengthOfFormats;\n");
    buff.append("}");
    return buff.toString();
  }

  /**
   * Generates an accessor returning the arrayNames table, which the generated class holds as null
   * when there are no array fields.
   */
  private String getArrayNamesMethod() {
    StringBuffer buff = new StringBuffer();
    buff.append("public String[] getArrayNames()\n");
    buff.append("{\n");
    buff.append("\t return arrayNames;\n");
    buff.append("}");
    return buff.toString();
  }

  /**
   * Generates the two non-test constructors. Each record format with a subfile name in column 2
   * contributes the last two characters of that subfile name and of its control name in column 0,
   * at the same position in both lists: a control "AB1234C1" with subfile "AB1234S1" yields "S1"
   * and "C1". These suffixes match the two-character entries of formats. Both constructors pass
   * the same tables to GenericDSP.
   */
  private String getXXXXXXDSPMethod() {
    StringBuffer subfile = new StringBuffer();
    StringBuffer controlformat = new StringBuffer();
    String sf;
    String cf;

    subfile.append("new String[]{");
    controlformat.append("new String[]{");
    int recFormatRow;
    boolean firstTime = true;
    recFormatRow = 0;
    while (metaData.readRecordFormatsMatrix(recFormatRow, 0) != null) {
      if (metaData.readRecordFormatsMatrix(recFormatRow, 2) != null &&
          !metaData.readRecordFormatsMatrix(recFormatRow, 2).equals("")) { //Generate only defined subfile recordformats
        if (firstTime) {
          firstTime = false;
        }
        else {
          subfile.append(",");
          controlformat.append(",");
        }
        sf = metaData.readRecordFormatsMatrix(recFormatRow, 2);
        cf = metaData.readRecordFormatsMatrix(recFormatRow, 0);
        subfile.append("\"" + sf.substring(sf.length() - 2, sf.length()) + "\""); //Subfile recordformat
        controlformat.append("\"" + cf.substring(cf.length() - 2, cf.length()) + "\""); //Control recordformat
      }
      recFormatRow++;
    }
    subfile.append("}");
    controlformat.append("}");
    // firstTime still true means no format has a subfile, and both arguments become the literal
    // null instead of empty arrays.
    if (firstTime) { //No subfile defined at all
      subfile.setLength(0);
      controlformat.setLength(0);
      subfile.append("null");
      controlformat.append("null");
    }
    StringBuffer XXXXXXDSP = new StringBuffer();
    // Only this Interactive constructor calls initMDB after super, so the direct-access fields are
    // assigned only when an instance is built through it.
    XXXXXXDSP.append("\tpublic " + programs.getCurrPgmName() +
                     "DSP( Interactive WW)\n");
    XXXXXXDSP.append("\t{\n");
    XXXXXXDSP.append("\t\tsuper(WW,formats," + subfile.toString() + "," +
                     controlformat.toString() +
                     ",pool,fieldNames,mdbNames,fieldMetadata,recFormats,lengthOfFormats,fieldMessageIds,arrayNames);\n");
    XXXXXXDSP.append("\t\tformatBuffer.setCharMode(charMode);\n");
    XXXXXXDSP.append("\t\tinitMDB();\n");
    XXXXXXDSP.append("\t}\n");
    XXXXXXDSP.append("\n");
    XXXXXXDSP.append("\tpublic " + programs.getCurrPgmName() + "DSP()\n");
    XXXXXXDSP.append("\t{\n");
    XXXXXXDSP.append("\t\tsuper(" + "formats," + subfile.toString() + "," +
                     controlformat.toString() +
                     ",pool,fieldNames,mdbNames,fieldMetadata,recFormats,lengthOfFormats,fieldMessageIds,arrayNames);\n");
    XXXXXXDSP.append("\t\tformatBuffer.setCharMode(charMode);\n");
    XXXXXXDSP.append("\t}\n");
    return XXXXXXDSP.toString();
  }

  public String getInitMDBMethod() {
    StringBuffer init = new StringBuffer();
    init.append("\tpublic void initMDB()\n\t{\n");
    if (!Const.testMode) {
      init.append(getDirAccessPFAssignment());
      init.append(getDirAccessScanPFAssignment());
    }
    init.append("\t}");
    return init.toString();
  }

  /**
   * Test-mode counterpart of getXXXXXXDSPMethod: one no-argument constructor that also passes
   * recordFormats and leaves out lengths, message ids and array names.
   */
  private String getTestModeConstructor() { //Skriv testmode konstruktor
    StringBuffer constructor = new StringBuffer();
    StringBuffer subfile = new StringBuffer();
    StringBuffer controlformat = new StringBuffer();
    String sf;
    String cf;
    // The subfile and control suffix lists are built exactly as in getXXXXXXDSPMethod, including
    // the null case when no format has a subfile.
    subfile.append("new String[]{");
    controlformat.append("new String[]{");
    int recFormatRow;
    boolean firstTime = true;
    recFormatRow = 0;
    while (metaData.readRecordFormatsMatrix(recFormatRow, 0) != null) {
      if (metaData.readRecordFormatsMatrix(recFormatRow, 2) != null &&
          !metaData.readRecordFormatsMatrix(recFormatRow, 2).equals("")) { //Generate only defined subfile recordformats
        if (firstTime) {
          firstTime = false;
        }
        else {
          subfile.append(",");
          controlformat.append(",");
        }
        sf = metaData.readRecordFormatsMatrix(recFormatRow, 2);
        cf = metaData.readRecordFormatsMatrix(recFormatRow, 0);
        subfile.append("\"" + sf.substring(sf.length() - 2, sf.length()) + "\""); //Subfile recordformat
        controlformat.append("\"" + cf.substring(cf.length() - 2, cf.length()) + "\""); //Control recordformat
      }
      recFormatRow++;
    }
    subfile.append("}");
    controlformat.append("}");
    if (firstTime) { //No subfile defined at all
      subfile.setLength(0);
      controlformat.setLength(0);
      subfile.append("null");
      controlformat.append("null");
    }
    constructor.append("\tpublic " + programs.getCurrPgmName() + "DSP()\n");
    constructor.append("\t{\n");
    // recordFormats is the test-mode string table from getTestModeRecordFormats, passed right
    // after formats; this constructor does not call initMDB.
    constructor.append("\t\tsuper(formats,recordFormats," + subfile.toString() + "," +
                       controlformat.toString() +
                       ",pool,fieldNames,mdbNames,fieldMetadata,recFormats);\n");
    constructor.append("\t\tformatBuffer.setCharMode(charMode);\n");
    constructor.append("\t}\n");
    return constructor.toString();
  }

  /**
   * Generates unload(formatIndex, newContents), a switch with case i for the i-th row of the
   * record formats matrix that calls unload plus the full format name. The case numbers line up
   * with formats because getRecordFormatDecl builds that table from the same matrix in the same
   * order; an index without a case prints a message naming formats[formatIndex].
   */
  private String getUnloadMethod() {
    int i;
    StringBuffer unload = new StringBuffer();
    unload.append("\t// Unloads format info into mainprogram\n");
    unload.append("\tpublic void unload(int formatIndex, byte[] newContents)\n");
    unload.append("\t{\n");
    unload.append("\t\tswitch (formatIndex)\n");
    unload.append("\t\t{\n");
    i = 0;
    while (metaData.readRecordFormatsMatrix(i, 0) != null) {
      unload.append("\t\t\tcase " + i + ":\n");
      unload.append("\t\t\t\tunload" + metaData.readRecordFormatsMatrix(i, 0) +
                    "(newContents,formatIndex);\n");
      unload.append("\t\t\t\tbreak;\n");
      i++;
    }
    unload.append("\t\t\tdefault:\n");
    unload.append("\t\t\t\tSystem.out.println(\"" + programs.getCurrPgmName() +
                  "DSP.unload: Invalid format: \"+formats[formatIndex]);\n");
    unload.append("\t\t}\n");
    unload.append("\t}\n");
    return unload.toString();
  }

  /**
   * Generates load(formatIndex), which first writes the full format name into X0RCID through
   * moveLeftPad and then returns the buffer built by load plus that name. X0RCID is one of the
   * super variables that getVars leaves out, so this class never declares it. Case numbers follow
   * the record formats matrix as in unload; other indexes print a message and return null.
   */
  private String getLoadMethod() { //Skriv load metoden
    int i;
    StringBuffer load = new StringBuffer();
    load.append("\t// Loads RecordFormat 'format' from mainprogram and returns the format.\n");
    load.append("\tpublic MvxRecord load(int formatIndex)\n");
    load.append("\t{\n");
    load.append("\t\tswitch (formatIndex)\n");
    load.append("\t\t{\n");
    i = 0;
    while (metaData.readRecordFormatsMatrix(i, 0) != null) {
      load.append("\t\t\tcase " + i + ":\n");
      load.append("\t\t\t\tX0RCID.moveLeftPad( \"" +
                  metaData.readRecordFormatsMatrix(i, 0) + "\");\n");
      load.append("\t\t\t\treturn load" + metaData.readRecordFormatsMatrix(i, 0) +
                  "(formatIndex);\n");
      i++;
    }
    load.append("\t\t\tdefault:\n");
    load.append("\t\t\t\tSystem.out.println(\"" + programs.getCurrPgmName() +
                ".DSPloadFormat: Illegal format: \"+formats[formatIndex]);\n");
    load.append("\t\t\t\treturn null;\n");
    load.append("\t\t}\n");
    load.append("\t}\n");
    return load.toString();
  }

  /**
   * Generates one private load<format>(int index) per non-T0 record format. Each takes a pooled
   * buffer of length lengthOfFormats[charModeIndex][index], resets it and writes every field of
   * the format in DSPData row order, so the bytes follow the same order and lengths that
   * getRecordFormatDecl summed. Outside test mode the source expression depends on where the field
   * lives: a direct-access file getter, a data structure name, an array element, an LDA member or
   * a plain variable.
   */
  private String getLoadXXXXXXXXMethod() {
    char bt;
    String thisRecordFormat;
    String recordFormatExt;
    int dSPDataRow;
    int byteCounter;
    String field;
    StringBuffer insIntoBuff = new StringBuffer();
    StringBuffer load = new StringBuffer();
    byteCounter = 0;
    dSPDataRow = 0;
    while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null) { //Loop all direct fields
      thisRecordFormat = new String(metaData.readDSPDataMatrix(dSPDataRow, 0));
      recordFormatExt = thisRecordFormat.substring(thisRecordFormat.length() -
          2, thisRecordFormat.length());
      byteCounter = 0;
      // insIntoBuff is reused for every format and must be emptied before the next format's
      // statements.
      insIntoBuff.setLength(0);
      if (recordFormatExt.equals("T0")) {
        dSPDataRow++;
        continue;
      }
      insIntoBuff.append(
          "\tformatBuffer.setContents(pool.getBuff(lengthOfFormats[charModeIndex][index]));\n");
      insIntoBuff.append("\tformatBuffer.reset();\n");
      while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null &&
             thisRecordFormat.equals(metaData.readDSPDataMatrix(dSPDataRow, 0))) { //Loop all fields in a recordformat
        field = "";
        if (!Const.testMode) { //Get the costum fieldname
          if (metaData.readDSPDataMatrix(dSPDataRow, 15) != null) {
            // A "PF" field is read through <column 14>_dir; with a referenced array in column 22
            // the getter returns an array indexed by column 23, otherwise the getter is named
            // after the field.
            if (metaData.readDSPDataMatrix(dSPDataRow, 15).equals("PF")) {
              field = metaData.readDSPDataMatrix(dSPDataRow, 14) +
                  "_dir.";
              if (metaData.readDSPDataMatrix(dSPDataRow, 22) != null) {
                field += "get";
                field += metaData.readDSPDataMatrix(dSPDataRow, 22);
                field += "()";
                field += "[" +
                    Integer.parseInt(metaData.readDSPDataMatrix(
                    dSPDataRow, 23)) + "]";
              }
              else {
                field += "get";
                // When the field name starts with the prefix in column 20 its first two characters
                // are dropped: field "XXABCD" with prefix "XX" gives getABCD(); otherwise the full
                // name follows get.
                if (metaData.readDSPDataMatrix(dSPDataRow, 1).substring(0, 2).
                    equals(metaData.readDSPDataMatrix(dSPDataRow, 20))) {
                  field += metaData.readDSPDataMatrix(dSPDataRow, 1).substring(2,
                      metaData.readDSPDataMatrix(dSPDataRow, 1).length());
                }
                else {
                  field += metaData.readDSPDataMatrix(dSPDataRow, 1);
                }
                field += "()";
              }
            }
            else if (metaData.readDSPDataMatrix(dSPDataRow, 15).equals("DS")) {
              field = metaData.readDSPDataMatrix(dSPDataRow, 1);
            }
            else if (metaData.readDSPDataMatrix(dSPDataRow, 15).equals("UNKNOWN")) {
              field = metaData.readDSPDataMatrix(dSPDataRow, 1);
              logg.Wprintln(programs.getCurrPgmName(),
                            "DSPGen", "load",
                            metaData.readDSPDataMatrix(dSPDataRow, 14) +
                            "=UNKNOWN",
                            "A field has a direct reference to this file of unknown type during a load recordformat operation");
            }
          }
          else if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                   !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
            // Arrays of type C are the single MvxString that getArrayDecl declares, so an element
            // is read with charAt; other arrays are Java arrays indexed with brackets.
            if (metaData.readDSPDataMatrix(dSPDataRow, 13).charAt(0) == 'C') {
              field += metaData.readDSPDataMatrix(dSPDataRow, 11);
              field += ".charAt(";
              field +=
                  Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12));
              field += ")";
            }
            else {
              field += metaData.readDSPDataMatrix(dSPDataRow, 11);
              field += "[" +
                  Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12)) +
                  "]";
            }
          }
          else if (LDAVariables.containsKey(metaData.readDSPDataMatrix(dSPDataRow,
              1))) {
            // An LDA field is reached as WW.LDAZD plus the name without its first two characters,
            // so ZDLOCD becomes WW.LDAZD.LOCD.
            field = "WW.LDAZD.";
            field += metaData.readDSPDataMatrix(dSPDataRow, 1).substring(2,
                metaData.readDSPDataMatrix(dSPDataRow, 1).length());
          }
          else {
            field = metaData.readDSPDataMatrix(dSPDataRow, 1);
          }
        }
        else { //For testMode only use the given fieldname
          // Test mode declares every field under its own name, so no mapping is needed.
          field = metaData.readDSPDataMatrix(dSPDataRow, 1);
        }
        bt = metaData.readDSPDataMatrix(dSPDataRow, 13).charAt(0);
        switch (bt) {
          case 'I':
            insIntoBuff.append("\tformatBuffer.setZoned(");
            insIntoBuff.append(field + ",");
            insIntoBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) + ");\n");
            break;
          case 'D':
            insIntoBuff.append("\tformatBuffer.setZoned(");
            insIntoBuff.append(field + ",");
            insIntoBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) + ",");
            insIntoBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 5) + ");\n");
            break;
          case 'S':
            insIntoBuff.append("\tformatBuffer.setAlfa(");
            insIntoBuff.append(field + ");\n");
            break;
          case 'L':
            insIntoBuff.append("\tformatBuffer.setZoned(");
            insIntoBuff.append(field + ",");
            insIntoBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) + ");\n");
            break;
          case 'B':
            insIntoBuff.append("\tif (" + field + "==true) ");
            insIntoBuff.append("formatBuffer.setAlfa('1');\n");
            insIntoBuff.append("\telse ");
            insIntoBuff.append("formatBuffer.setAlfa('0');\n");
            break;
          case 'C':
            // WW.PXFKEY goes through setPXFKEY; test mode passes the PXFKEY variable that getVars
            // adds to the test class.
            if (field != null && field.equals("WW.PXFKEY")) { //Special handling of WW.PXFKEY
              if (Const.testMode) {
                insIntoBuff.append("\tsetPXFKEY(PXFKEY,formatBuffer);\n");
              }
              else {
                insIntoBuff.append("\tsetPXFKEY(WW.PXFKEY,formatBuffer);\n");
              }
            }
            else {
              insIntoBuff.append("\tformatBuffer.setAlfa(" + field + ");\n");
            }
            break;
          // Fields of type N or of an unlisted type are logged as errors and no statement is
          // emitted for them.
          case 'N':
            logg.Eprintln(
                programs.getCurrPgmName(), "DSPGen",
                "getLoadXXXXXXXXMethod",
                "A field is decleard as \"notype\"");
            break;
          default:
            logg.Eprintln(
                programs.getCurrPgmName(), "DSPGen",
                "getLoadXXXXXXXXMethod",
                "A field is not decleard at all");
            break;
        }
        dSPDataRow++;
      }
      // The method text is appended only after the inner loop, once all its statements are
      // collected.
      load.append("private MvxRecord load");
      load.append(thisRecordFormat);
      load.append("(int index)\n");
      load.append("{\n");
      load.append(insIntoBuff);
      load.append("\treturn formatBuffer;\n");
      load.append("}\n\n");
    }
    return load.toString();
  }

  private String getUnloadXXXXXXXXMethod() {
    char bt;
    String thisRecordFormat;
    String recordFormatExt;
    int dSPDataRow;
    int rfmRow;
    StringBuffer getFromBuff = new StringBuffer();
    StringBuffer unload = new StringBuffer();
    boolean subfile;
    String localArray = null;
    int localInd = -1;
    String refArray = null;
    int refInd = -1;
    String refFile = null;
    String field = null;
    dSPDataRow = 0;
    while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null) { //Loop all direct fields
      thisRecordFormat = new String(metaData.readDSPDataMatrix(dSPDataRow, 0));
      recordFormatExt = thisRecordFormat.substring(thisRecordFormat.length() -
          2, thisRecordFormat.length());
      getFromBuff.setLength(0);
      if (recordFormatExt.equals("T0")) {
        dSPDataRow++;
        continue;
      }
      getFromBuff.append("\tformatBuffer.setContents(newContents);\n");
      getFromBuff.append("\tformatBuffer.reset();\n");
      while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null &&
             thisRecordFormat.equals(metaData.readDSPDataMatrix(dSPDataRow, 0))) { //Loop all fields in a recordformat
        // Every target descriptor is reset per row so the previous field's array or file cannot
        // carry over into this one.
        localArray = null;
        refArray = null;
        localInd = -1;
        refInd = -1;
        refFile = null;
        field = null;
        if (!Const.testMode) { //Get costum fieldname
          if (metaData.readDSPDataMatrix(dSPDataRow, 15) != null) {
            if (metaData.readDSPDataMatrix(dSPDataRow, 15).equals("PF")) {
              if (metaData.readDSPDataMatrix(dSPDataRow, 7).charAt(0) == 'B' ||
                  metaData.readDSPDataMatrix(dSPDataRow, 7).charAt(0) == 'I') {
                logg.Iprintln(programs.getCurrPgmName(), "DSPGen",
                              "getUnloadXXXXX...",
                              "DirectType" +
                              metaData.readDSPDataMatrix(dSPDataRow, 7).charAt(0));
              }
              // refFile names the <column 14>_dir object; then either refArray and refInd or field
              // is set, mirroring the getter chosen in the load helper.
              refFile = metaData.readDSPDataMatrix(dSPDataRow, 14) + "_dir";
              if (metaData.readDSPDataMatrix(dSPDataRow, 22) != null) {
                refArray = metaData.readDSPDataMatrix(dSPDataRow, 22);
                refInd = Integer.parseInt(metaData.readDSPDataMatrix(
                    dSPDataRow, 23));
              }
              else {
                if (metaData.readDSPDataMatrix(dSPDataRow, 1).substring(0, 2).
                    equals(metaData.readDSPDataMatrix(dSPDataRow, 20))) {
                  field = metaData.readDSPDataMatrix(dSPDataRow, 1).substring(2,
                      metaData.readDSPDataMatrix(dSPDataRow, 1).length());
                }
                else {
                  field = metaData.readDSPDataMatrix(dSPDataRow, 1);
                }
              }
            }
            else if (metaData.readDSPDataMatrix(dSPDataRow, 15).equals("DS")) {
              field = metaData.readDSPDataMatrix(dSPDataRow, 1);
            }
            else if (metaData.readDSPDataMatrix(dSPDataRow, 15).equals("UNKNOWN")) {
              field = metaData.readDSPDataMatrix(dSPDataRow, 1);
              logg.Wprintln(programs.getCurrPgmName(),
                            "DSPGen", "load",
                            metaData.readDSPDataMatrix(dSPDataRow, 14) +
                            "=UNKNOWN",
                            "A field has a direct reference to this file of unknown type during a load recordformat operation");
            }
          }
          else if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                   !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
            // Local array members keep the array name and index apart so each type below can emit
            // its own element syntax.
            localArray = metaData.readDSPDataMatrix(dSPDataRow, 11);
            localInd =
                Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12));
          }
          else if (LDAVariables.containsKey(metaData.readDSPDataMatrix(dSPDataRow,
              1))) {
            field = "WW.LDAZD.";
            field += metaData.readDSPDataMatrix(dSPDataRow, 1).substring(2,
                metaData.readDSPDataMatrix(dSPDataRow, 1).length());
          }
          else {
            field = metaData.readDSPDataMatrix(dSPDataRow, 1);
          }
        }
        else { //For testMode only use the given fieldname
          field = metaData.readDSPDataMatrix(dSPDataRow, 1);
        }
        bt = metaData.readDSPDataMatrix(dSPDataRow, 13).charAt(0);
        // For each type the target decides the form: plain and local-array targets get an
        // assignment, file fields a set<field>(value) call, and file arrays an assignment into
        // set<array>()[index].
        switch (bt) {
          case 'I':
            if (refFile == null) {
              if (localArray == null) {
                getFromBuff.append("\t" + field + "=formatBuffer.getIntZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ");\n");
              }
              else {
                getFromBuff.append("\t" + localArray + "[" + localInd +
                                   "]=formatBuffer.getIntZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ");\n");
              }
            }
            else {
              if (refArray == null) {
                getFromBuff.append("\t" + refFile + ".set" + field +
                                   "(formatBuffer.getIntZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   "));\n");
              }
              else {
                getFromBuff.append("\t" + refFile + ".set" + refArray + "()[" +
                                   refInd + "]=formatBuffer.getIntZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ");\n");
              }
            }
            break;
          case 'D':
            if (refFile == null) {
              if (localArray == null) {
                getFromBuff.append("\t" + field +
                                   "=formatBuffer.getDoubleZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ",");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 5) +
                                   ");\n");
              }
              else {
                getFromBuff.append("\t" + localArray + "[" + localInd +
                                   "]=formatBuffer.getDoubleZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ",");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 5) +
                                   ");\n");
              }
            }
            else {
              if (refArray == null) {
                getFromBuff.append("\t" + refFile + ".set" + field +
                                   "(formatBuffer.getDoubleZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ",");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 5) +
                                   "));\n");
              }
              else {
                getFromBuff.append("\t" + refFile + ".set" + refArray + "()[" +
                                   refInd + "]=formatBuffer.getDoubleZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ",");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 5) +
                                   ");\n");
              }
            }
            break;
          // String data is read with getStringAlfa into the MvxString target, which is passed as
          // an argument rather than assigned.
          case 'S':
            if (refFile == null) {
              if (localArray == null) {
                getFromBuff.append("\tformatBuffer.getStringAlfa(" + field +
                                   ");\n");
              }
              else {
                getFromBuff.append("\tformatBuffer.getStringAlfa(" +
                                   localArray + "[" + localInd +
                                   "]);\n");
              }
            }
            else {
              if (refArray == null) {
                getFromBuff.append("\tformatBuffer.getStringAlfa(" + refFile +
                                   ".set" + field + "());\n");
              }
              else {
                getFromBuff.append("\tformatBuffer.getStringAlfa(" + refFile +
                                   ".set" + refArray + "()[" + refInd +
                                   "]);\n");
              }
            }
            break;
          case 'L':
            if (refFile == null) {
              if (localArray == null) {
                getFromBuff.append("\t" + field + "=formatBuffer.getLongZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ");\n");
              }
              else {
                getFromBuff.append("\t" + localArray + "[" + localInd +
                                   "]=formatBuffer.getLongZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ");\n");
              }
            }
            else {
              if (refArray == null) {
                getFromBuff.append("\t" + refFile + ".set" + field +
                                   "(formatBuffer.getLongZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   "));\n");
              }
              else {
                getFromBuff.append("\t" + refFile + ".set" + refArray + "()[" +
                                   refInd + "]=formatBuffer.getLongZoned(");
                getFromBuff.append(metaData.readDSPDataMatrix(dSPDataRow, 3) +
                                   ");\n");
              }
            }
            break;
          // A stored '1' maps to true and any other character to false, the inverse of the load
          // helper.
          case 'B':
            if (refFile == null) {
              if (localArray == null) {
                getFromBuff.append("\tif (formatBuffer.getCharAlfa()=='1') ");
                getFromBuff.append(field + "=true;\n");
                getFromBuff.append("\telse ");
                getFromBuff.append(field + "=false;\n");
              }
              else {
                getFromBuff.append("\tif (formatBuffer.getCharAlfa()=='1') ");
                getFromBuff.append(localArray + "[" + localInd + "]=true;\n");
                getFromBuff.append("\telse ");
                getFromBuff.append(localArray + "[" + localInd + "]=false;\n");
              }
            }
            else {
              if (refArray == null) {
                getFromBuff.append("\tif (formatBuffer.getCharAlfa()=='1') ");
                getFromBuff.append(refFile + ".set" + field + "(true);\n");
                getFromBuff.append("\telse ");
                getFromBuff.append(refFile + ".set" + field + "(false);\n");
              }
              else {
                getFromBuff.append("\tif (formatBuffer.getCharAlfa()=='1') ");
                getFromBuff.append(refFile + ".set" + refArray + "()[" +
                                   refInd + "]=true;\n");
                getFromBuff.append("\telse ");
                getFromBuff.append(refFile + ".set" + refArray + "()[" +
                                   refInd + "]=false;\n");
              }
            }
            break;
          case 'C':
            // WW.PXFKEY is read back through getPXFKEY; in test mode into the PXFKEY variable.
            if (field != null && field.equals("WW.PXFKEY")) {
              if (Const.testMode) { //Special handling of WW.PXFKEY
                getFromBuff.append("\tPXFKEY=getPXFKEY(formatBuffer);\n");
              }
              else {
                getFromBuff.append("\t" + field +
                                   "=getPXFKEY(formatBuffer);\n");
              }
            }
            else {
              if (refFile == null) {
                if (localArray == null) {
                  getFromBuff.append("\t" + field +
                                     "=formatBuffer.getCharAlfa();\n");
                }
                else {
                  // A char-array member is written into the MvxString named in column 11 with
                  // setCharAt at its index.
                  getFromBuff.append("\t" +
                                     metaData.readDSPDataMatrix(dSPDataRow, 11));
                  getFromBuff.append(".setCharAt(");
                  getFromBuff.append(localInd + ",formatBuffer.getCharAlfa());\n");
                }
              }
              else {
                if (refArray == null) {
                  getFromBuff.append("\t" + refFile + ".set" + field +
                                     "(formatBuffer.getCharAlfa());\n");
                }
                else {
                  getFromBuff.append("\t" + refFile + ".set" + refArray + "()[" +
                                     refInd + "]=formatBuffer.getCharAlfa();\n");
                }
              }
            }
            break;
          case 'N':
            logg.Eprintln(programs.getCurrPgmName(),
                          "DSPGen", "getUnloadXXXXXXXXMethod",
                          "A field is declard as \"notype\"");
            break;
          default:
            logg.Eprintln(programs.getCurrPgmName(),
                          "DSPGen", "getUnloadXXXXXXXXMethod",
                          "A field is not decleard at all");
            break;
        }
        dSPDataRow++;
      }
      unload.append("private void unload");
      unload.append(thisRecordFormat);
      unload.append("(byte[] newContents,int index)\n");
      unload.append("{\n");
      unload.append(getFromBuff);
      // A format listed as the subfile name in column 2 of some record format keeps its buffer;
      // every other format releases newContents to the pool. The loop stops as soon as a match is
      // found.
      subfile = false;
      for (rfmRow = 0; metaData.readRecordFormatsMatrix(rfmRow, 0) != null &&
           !subfile; rfmRow++) {
        if (metaData.readRecordFormatsMatrix(rfmRow, 2) != null &&
            metaData.readRecordFormatsMatrix(rfmRow, 2).equals(
            thisRecordFormat)) {
          subfile = true;
        }
      }
      if (!subfile) {
        unload.append("\tpool.releaseBuff(newContents);\n");
      }
      unload.append("}\n\n");
    }
    return unload.toString();
  }

  /**
   * Generates toString, which returns the generated class's own name.
   */
  private String getToStringMethod() { //toString returning the class name
    StringBuffer toString = new StringBuffer();
    toString.append("public String toString()\n");
    toString.append("{\n");
    toString.append("\treturn getClass().getName();\n");
    toString.append("}\n");
    return toString.toString();
  }

  /**
   * The version field carries the generation time, so each regeneration changes the file even when
   * the metadata is unchanged.
   */
  private String getGetVerMethod() {
    return "public static String version=\"Version: 1.22, " +
        sdf.format(new Date()) + "\";";
  }

  /**
   * Generates an empty close method.
   */
  private String getCloseMethod() {
    StringBuffer close = new StringBuffer();
    close.append("public void close()\n");
    close.append("{\n");
    close.append("}\n");
    return close.toString();
  }

  /**
   * Generates clear(), which calls super.clear() and then sets ints, longs and doubles to 0, chars
   * to a space and MvxStrings through clear(), walking each vars row to its first null; outside
   * test mode array members are reset too. Row 5 is neither declared nor cleared by this class.
   */
  private String getClearMethod(String[][] vars) {
    int i, j;
    StringBuffer clear = new StringBuffer();
    clear.append("public void clear()\n");
    clear.append("{\n");
    clear.append("\tsuper.clear();\n");
    // Rows 0 to 2 are the numeric rows, all reset to 0.
    for (i = 0; i < 3; i++) {
      j = 0;
      while (vars[i][j] != null) {
        clear.append("\t\t" + vars[i][j++] + "=0;\n");
      }
    }
    j = 0;
    while (vars[3][j] != null) {
      // Chars go back to a space, the same value getCharDecl gives them at declaration.
      clear.append("\t\t" + vars[3][j++] + "=' ';\n");
    }
    j = 0;
    while (vars[4][j] != null) {
      // MvxString variables are emptied in place rather than replaced.
      clear.append("\t\t" + vars[4][j++] + ".clear();\n");
    }
    if (!Const.testMode) {
      // Array resets come last, after all scalar rows.
      clear.append(getClearArray());
    }
    clear.append("}\n");
    return clear.toString();
  }

  /**
   * Loads the JDBC driver class named in Const.JDBC_DRIVER and opens a connection to the ODBC data
   * source from the arguments; user and password are passed only when both are non-empty. Either
   * failure prints the cause, logs the exception and ends the process with status 1.
   */
  private void connectToDatabase() {
    try {
      Class.forName(Const.JDBC_DRIVER);
    }
    catch (ClassNotFoundException error) {
      System.out.println("ERROR: Vital class, " + Const.JDBC_DRIVER +
                         ", not found.");
      System.out.println(error);
      eventLogg.exception(error);
      System.exit(1);
    }
    try {
      System.out.println("... trying to create a connection");
      if (UserInput.getUser().equals("") || UserInput.getPassword().equals("")) {
        conn = DriverManager.getConnection("JDBC:ODBC:" +
                                           UserInput.getDataSource()); //No user or password
      }
      else {
        conn = DriverManager.getConnection("JDBC:ODBC:" +
                                           UserInput.getDataSource(),
                                           UserInput.getUser(),
                                           UserInput.getPassword());
      }
      System.out.println("Connection 0 OK...");
    }
    catch (SQLException e) {
      System.out.println(e);
      System.out.println("ERROR: [ODBC Driver Manager] Data source named :" +
                         UserInput.getDataSource() + ", not found");
      eventLogg.exception(e);
      System.exit(1);
    }
  }

  /**
   * Turns an indicator string into a Java condition on WW.IN fields, reading two-digit indicators,
   * each optionally preceded by N for negation; an empty string gives "true". "03" gives WW.IN03
   * and "N03" gives !WW.IN03. For "03N04" the first pair gives WW.IN03, then at index 2 the N
   * appends " && !WW.IN" and steps past itself, and the digits 0 and 4 are copied one by one,
   * giving WW.IN03 && !WW.IN04. A space in place of N joins with " && WW.IN".
   */
  private String convertIndicator(String ind) {
    char c;
    StringBuffer convertedInd = new StringBuffer();
    int length = 0;
    int i;
    if (ind.equals("")) {
      return "true";
    }
    // A first indicator with too few characters matches neither branch, and its characters are
    // then copied unchanged by the loop below.
    if ( (ind.charAt(0) != 'N') && (ind.length() >= 2)) {
      convertedInd.append("WW.IN");
      convertedInd.append(ind.substring(0, 2));
      length += 2;
    }
    else if (ind.charAt(0) == 'N' && ind.length() >= 3) {
      convertedInd.append("!WW.IN");
      convertedInd.append(ind.substring(1, 3));
      length += 3;
    }
    for (i = length; i < ind.length(); i++) {
      c = ind.charAt(i);
      if (c == 'N') {
        convertedInd.append(" && !WW.IN");
        // Stepping past the separator makes the next character be copied as the first digit of the
        // following indicator.
        i++;
      }
      else if (c == ' ') {
        convertedInd.append(" && WW.IN");
        i++;
      }
      if (i < ind.length()) {
        convertedInd.append(ind.charAt(i));
      }
    }
    return convertedInd.toString();
  }

  /**
   * Generates the array-reset statements used inside clear(). Char arrays are a single MvxString,
   * cleared once by name, with memory recording which names were done; other types reset each
   * element at its column 12 index to 0, to false or through clear(). Super variables are skipped,
   * and the scan ends at the first row with no name in column 1.
   */
  private String getClearArray() {
    char bt;
    int dSPDataRow;
    StringBuffer arrayClear = new StringBuffer();
    Hashtable memory = new Hashtable();
    dSPDataRow = 0;
    while (metaData.readDSPDataMatrix(dSPDataRow, 1) != null) {
      if (!superVariables.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 1)) ||
          metaData.readDSPDataMatrix(dSPDataRow, 13) == null) {
        if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
            !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) { //Fält som tillhör en array, hoppar över superfält
          bt = metaData.readDSPDataMatrix(dSPDataRow, 13).charAt(0);
          switch (bt) {
            case 'C':
              // Only the char case consults memory; the other cases emit one statement per member
              // row.
              if (!memory.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 11))) {
                //CHR(... arrays
                arrayClear.append("\t\t" + metaData.readDSPDataMatrix(dSPDataRow, 11));
                arrayClear.append(".clear();\n");
                memory.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                           metaData.readDSPDataMatrix(dSPDataRow, 11));
              }
              break;
            case 'S':
              arrayClear.append("\t\t" + metaData.readDSPDataMatrix(dSPDataRow, 11));
              arrayClear.append("[" +
                                Integer.parseInt(metaData.readDSPDataMatrix(
                  dSPDataRow, 12)) + "].clear();\n");
              memory.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                         metaData.readDSPDataMatrix(dSPDataRow, 11));
              break;
            case 'I':
              arrayClear.append("\t\t" + metaData.readDSPDataMatrix(dSPDataRow, 11));
              arrayClear.append("[" +
                                Integer.parseInt(metaData.readDSPDataMatrix(
                  dSPDataRow, 12)) + "]=0;\n");
              memory.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                         metaData.readDSPDataMatrix(dSPDataRow, 11));
              break;
            case 'D':
              arrayClear.append("\t\t" + metaData.readDSPDataMatrix(dSPDataRow, 11));
              arrayClear.append("[" +
                                Integer.parseInt(metaData.readDSPDataMatrix(
                  dSPDataRow, 12)) + "]=0;\n");
              memory.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                         metaData.readDSPDataMatrix(dSPDataRow, 11));
              break;
            case 'L':
              arrayClear.append("\t\t" + metaData.readDSPDataMatrix(dSPDataRow, 11));
              arrayClear.append("[" +
                                Integer.parseInt(metaData.readDSPDataMatrix(
                  dSPDataRow, 12)) + "]=0;\n");
              memory.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                         metaData.readDSPDataMatrix(dSPDataRow, 11));
              break;
            case 'B':
              arrayClear.append("\t\t" + metaData.readDSPDataMatrix(dSPDataRow, 11));
              arrayClear.append("[" +
                                Integer.parseInt(metaData.readDSPDataMatrix(
                  dSPDataRow, 12)) + "]=false;\n");
              memory.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                         metaData.readDSPDataMatrix(dSPDataRow, 11));
              break;
            case 'N':
              break;
          }
        }
      }
      dSPDataRow++;
    }
    return arrayClear.toString();
  }

  /**
   * Generates the array declarations used outside test mode. The first pass groups array members
   * by Java type and array name, storing each member's name at its column 12 index in a 2000-slot
   * String array; an index of 2000 or more throws ArrayIndexOutOfBoundsException. The second pass
   * derives each array's size by counting slots from 0 up to the first empty one, so indexes are
   * expected to start at 0 without gaps. Hashtable enumeration decides the order of the
   * declarations.
   */
  private String getArrayDecl() {
    char bt;
    int dSPDataRow;
    int row;
    Hashtable arrayType = new Hashtable();
    Enumeration arrayTypsEnum;
    Enumeration arrayNameEnum;
    String arrayTypesKey;
    String arrayNameKey;
    Hashtable arrayName = null;
    String[] array = null;
    StringBuffer arrayDecl = new StringBuffer();
    for (dSPDataRow = 0; metaData.readDSPDataMatrix(dSPDataRow, 0) != null; dSPDataRow++) { //Create all arrays to be declared
      if (!superVariables.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 1)) ||
          metaData.readDSPDataMatrix(dSPDataRow, 13) == null) { //Not super field
        bt = metaData.readDSPDataMatrix(dSPDataRow, 13).charAt(0);
        switch (bt) {
          // Every case repeats the same grouping with a different type key; only the key decides
          // the declared Java type.
          case 'C':
            if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
              if (!arrayType.containsKey("char")) { //New array
                arrayType.put("char", new Hashtable()); //Put array in array-buffer
              }
              arrayName = (Hashtable) arrayType.get("char");
              if (!arrayName.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 11))) { //Array not already set
                arrayName.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                              new String[2000]); //Set array in array-buffer
              }
              array = (String[]) arrayName.get(metaData.readDSPDataMatrix(
                  dSPDataRow, 11));
              array[Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12))] =
                  metaData.readDSPDataMatrix(dSPDataRow, 1); //Set the fieldname at the right element
            }
            break;
          case 'S':
            if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
              if (!arrayType.containsKey("MvxString")) { //New array
                arrayType.put("MvxString", new Hashtable()); //Put array in array-buffer
              }
              arrayName = (Hashtable) arrayType.get("MvxString");
              if (!arrayName.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 11))) { //Array not already set
                arrayName.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                              new String[2000]); //Set array in array-buffer
              }
              array = (String[]) arrayName.get(metaData.readDSPDataMatrix(
                  dSPDataRow, 11));
              array[Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12))] =
                  metaData.readDSPDataMatrix(dSPDataRow, 1); //Set the fieldname at the right element
            }
            break;
          case 'D':
            if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
              if (!arrayType.containsKey("double")) { //New array
                arrayType.put("double", new Hashtable()); //Put array in array-buffer
              }
              arrayName = (Hashtable) arrayType.get("double");
              if (!arrayName.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 11))) { //Array not already set
                arrayName.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                              new String[2000]); //Set array in array-buffer
              }
              array = (String[]) arrayName.get(metaData.readDSPDataMatrix(
                  dSPDataRow, 11));
              array[Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12))] =
                  metaData.readDSPDataMatrix(dSPDataRow, 1); //Set the fieldname at the right element
            }
            break;
          case 'I':
            if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
              if (!arrayType.containsKey("int")) { //New array
                arrayType.put("int", new Hashtable()); //Put array in array-buffer
              }
              arrayName = (Hashtable) arrayType.get("int");
              if (!arrayName.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 11))) { //Array not already set
                arrayName.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                              new String[2000]); //Set array in array-buffer
              }
              array = (String[]) arrayName.get(metaData.readDSPDataMatrix(
                  dSPDataRow, 11));
              array[Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12))] =
                  metaData.readDSPDataMatrix(dSPDataRow, 1); //Set the fieldname at the right element
            }
            break;
          case 'L':
            if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
              if (!arrayType.containsKey("long")) { //New array
                arrayType.put("long", new Hashtable()); //Put array in array-buffer
              }
              arrayName = (Hashtable) arrayType.get("long");
              if (!arrayName.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 11))) { //Array not already set
                arrayName.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                              new String[2000]); //Set array in array-buffer
              }
              array = (String[]) arrayName.get(metaData.readDSPDataMatrix(
                  dSPDataRow, 11));
              array[Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12))] =
                  metaData.readDSPDataMatrix(dSPDataRow, 1); //Set the fieldname at the right element
            }
            break;
          case 'B':
            if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
              if (!arrayType.containsKey("boolean")) { //New array
                arrayType.put("boolean", new Hashtable()); //Put array in array-buffer
              }
              arrayName = (Hashtable) arrayType.get("boolean");
              if (!arrayName.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 11))) { //Array not already set
                arrayName.put(metaData.readDSPDataMatrix(dSPDataRow, 11),
                              new String[2000]); //Set array in array-buffer
              }
              array = (String[]) arrayName.get(metaData.readDSPDataMatrix(
                  dSPDataRow, 11));
              array[Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 12))] =
                  metaData.readDSPDataMatrix(dSPDataRow, 1); //Set the fieldname at the right element
            }
            break;
        }
      }
    }
    arrayTypsEnum = null;
    arrayNameEnum = null;
    arrayTypesKey = null;
    arrayNameKey = null;
    String arrayLength;
    boolean found; //Used to note that the array length is found
    arrayLength = "-1";
    row = 0;
    if (!arrayType.isEmpty()) {
      arrayTypsEnum = arrayType.keys(); //All keys
      while (arrayTypsEnum.hasMoreElements()) {
        arrayTypesKey = (String) arrayTypsEnum.nextElement();
        arrayName = (Hashtable) arrayType.get(arrayTypesKey); //Get the arrays of this type
        arrayNameEnum = arrayName.keys();
        while (arrayNameEnum.hasMoreElements()) { //Get the names of the arrayName
          arrayNameKey = (String) arrayNameEnum.nextElement();
          if (!arrayTypesKey.equals("char")) {
            array = (String[]) arrayName.get(arrayNameKey);
            // Each MvxString element gets the length from column 3 of the first DSPData row of
            // that array; three members of length 10 give {new MvxString(10),new MvxString(10),new
            // MvxString(10)}.
            if (arrayTypesKey.equals("MvxString")) { //Strings
              dSPDataRow = 0;
              found = false;
              arrayLength = "-1";
              while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null && !found) {
                if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
                    metaData.readDSPDataMatrix(dSPDataRow, 11).equals(
                    arrayNameKey)) {
                  arrayLength = metaData.readDSPDataMatrix(dSPDataRow, 3); //Get the length
                  found = true;
                }
                else {
                  dSPDataRow++;
                }
              }
              arrayDecl.append("public " + arrayTypesKey + " " + arrayNameKey +
                               "[]={");
              row = 0;
              boolean firstValue = true;
              while (array[row] != null) { //In order to get the number of elements in the array
                if (firstValue) {
                  firstValue = false;
                }
                else {
                  arrayDecl.append(",");
                }
                arrayDecl.append("new MvxString(" + arrayLength + ")");
                row++;
              }
              arrayDecl.append("};\n");
            }
            else {
              // Primitive arrays are declared with their size only, so three members give new
              // int[3].
              row = 0;
              while (array[row] != null) { //In order to get the number of elements in the array
                row++;
              }
              arrayDecl.append("public " + arrayTypesKey + " " + arrayNameKey +
                               "[]=new " + arrayTypesKey + "[");
              arrayDecl.append(row);
              arrayDecl.append("];\n");
            }
          }
          else { // arrayTypesKey.equals("char")
            // A char array becomes one MvxString whose length is the member count, matching the
            // charAt and setCharAt access in the load and unload helpers and the single clear() in
            // getClearArray.
            logg.Iprintln(programs.getCurrPgmName(), "char array", "char array", "char array"); //Char array
            array = (String[]) arrayName.get(arrayNameKey);
            arrayDecl.append("public MvxString " + arrayNameKey +
                             "=new MvxString(");
            int nrOfFields = 0;
            while (array[nrOfFields] != null) { //In order to get the number of elements in the array
              nrOfFields++;
            }
            arrayDecl.append(nrOfFields + ");\n");
          }
        }
      }
    }
    if (arrayDecl != null) {
      return arrayDecl.toString();
    }
    else {
      return "";
    }
  }

  /**
   * Joins row 0 of vars into one declaration: names A and B give "public int A,B;\n", the trailing
   * comma being cut by setLength before the semicolon is added.
   */
  private String getIntDecl(String[][] vars) { //Returns a string of the form: public int var1,var2,...,varN;
    int i = 0;
    if (vars[0][0] == null) { //case of "public int ;"
      return "";
    }
    StringBuffer intDecl = new StringBuffer("public int ");
    while (vars[0][i] != null) {
      intDecl.append(vars[0][i++] + ',');
    }
    intDecl.setLength(intDecl.length() - 1);
    return intDecl.append(";\n").toString();
  }

  /**
   * Same pattern as getIntDecl for row 1, the longs.
   */
  private String getLongDecl(String[][] vars) {
    int i = 0;
    if (vars[1][0] == null) { // CASE public long ;
      return "";
    }
    StringBuffer longDecl = new StringBuffer("public long ");
    while (vars[1][i] != null) {
      longDecl.append(vars[1][i++] + ',');
    }
    longDecl.setLength(longDecl.length() - 1);
    return longDecl.append(";\n").toString();
  }

  /**
   * Same pattern as getIntDecl for row 2, the doubles.
   */
  private String getDoubleDecl(String[][] vars) {
    int i = 0;
    if (vars[2][0] == null) { // CASE public double ;
      return "";
    }
    StringBuffer doubleDecl = new StringBuffer("public double ");
    while (vars[2][i] != null) {
      doubleDecl.append(vars[2][i++] + ',');
    }
    doubleDecl.setLength(doubleDecl.length() - 1);
    return doubleDecl.append(";\n").toString();
  }

  /**
   * Each char variable is initialized to a space, the value clear() also restores.
   */
  private String getCharDecl(String[][] vars) {
    int i = 0;
    if (vars[3][0] == null) { // CASE public char ;
      return "";
    }
    StringBuffer charDecl = new StringBuffer("public char ");
    while (vars[3][i] != null) {
      charDecl.append(vars[3][i++] + "=' ',");
    }
    charDecl.setLength(charDecl.length() - 1);
    return charDecl.append(";\n").toString();
  }

  /**
   * Declares each MvxString with its length from row 6 at the same index and breaks the line after
   * every seven names; names S1 and S2 with lengths 10 and 3 give "public MvxString S1= new
   * MvxString(10),S2= new MvxString(3);".
   */
  private String getStringDecl(String[][] vars) {
    int i = 0;
    if (vars[4][0] == null) { // CASE public MvxString ;
      return "";
    }
    StringBuffer stringDecl = new StringBuffer("public MvxString ");
    while (vars[4][i] != null) {
      if (i % 7 == 0 && i != 0) {
        stringDecl.append("\n\t");
      }
      stringDecl.append(vars[4][i++] + "= new MvxString(");
      // i was already incremented when the name was appended, so i - 1 is that name's index in row
      // 6.
      stringDecl.append(vars[6][i - 1] + "),"); //String length
    }
    stringDecl.setLength(stringDecl.length() - 1);
    return stringDecl.append(";\n").toString();
  }

  /**
   * Generates the formats table of two-character format suffixes and lengthOfFormats, whose first
   * row holds ebcdic and whose second holds unicode byte lengths. Lengths come from the DSPData
   * runs of non-T0 formats, summing column 3 and adding it again for character fields: an A10 and
   * an S5 field give 15 and 25. The lengths are then paired by position with the record formats
   * matrix, so both must list formats in the same order; positions with no computed length read 0
   * from the new int array.
   */
  private String getRecordFormatDecl() {
    StringBuffer recordFormatDecl = new StringBuffer();
    StringBuffer mvxRecordDecl = new StringBuffer();
    StringBuffer formatsDecl = new StringBuffer();
    StringBuffer ebcdicformatsLength = new StringBuffer();
    StringBuffer unicodeformatsLength = new StringBuffer();
    boolean firstTime = true;
    int i;
    String formatExtension = null;
    int dSPDataRow = 0;
    String recFormat = null;
    // 2000 slots per row; more non-T0 formats than that would throw
    // ArrayIndexOutOfBoundsException.
    int[][] recFmtLength = new int[2][2000];
    int EBCDIC_INDEX = 0;
    int UNICODE_INDEX = 1;
    int recFmtRow = 0;
    int ebcdicLength = 0;
    int unicodeLength = 0;
    while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null) { //Calculate the ebcdic and unicode length of each record format
      recFormat = metaData.readDSPDataMatrix(dSPDataRow, 0);
      if (recFormat.substring(recFormat.length() - 2, recFormat.length()).
          equals("T0")) {
        dSPDataRow++;
        continue;
      }
      ebcdicLength = 0;
      unicodeLength = 0;
      while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null &&
             metaData.readDSPDataMatrix(dSPDataRow, 0).equals(recFormat)) {
        ebcdicLength +=
            Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 3));
        unicodeLength +=
            Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 3));
        if (metaData.readDSPDataMatrix(dSPDataRow, 2).charAt(0) == 'A') {
          unicodeLength +=
              Integer.parseInt(metaData.readDSPDataMatrix(dSPDataRow, 3));
        }
        dSPDataRow++;
      }
      recFmtLength[EBCDIC_INDEX][recFmtRow] = ebcdicLength;
      recFmtLength[UNICODE_INDEX][recFmtRow] = unicodeLength;
      recFmtRow++;
    }
    formatsDecl.append("private final static String[] formats={");
    i = 0;
    // Only the last two characters of each format name go into formats, the same suffixes the
    // constructors use.
    while (metaData.readRecordFormatsMatrix(i, 0) != null) {
      formatExtension = metaData.readRecordFormatsMatrix(i, 0).substring(
          metaData.readRecordFormatsMatrix(i, 0).length() - 2,
          metaData.readRecordFormatsMatrix(i, 0).length());
      if (firstTime) {
        firstTime = false;
      }
      else {
        formatsDecl.append(", ");
        ebcdicformatsLength.append(", ");
        unicodeformatsLength.append(", ");
      }
      formatsDecl.append("\"" + formatExtension + "\"");
      ebcdicformatsLength.append(recFmtLength[EBCDIC_INDEX][i]);
      unicodeformatsLength.append(recFmtLength[UNICODE_INDEX][i]);
      i++;
    }
    formatsDecl.append("};\n");
    recordFormatDecl.append(mvxRecordDecl);
    recordFormatDecl.append(formatsDecl);
    // Generated load helpers index the first dimension with charModeIndex and the second with the
    // format position.
    recordFormatDecl.append("private final static int[][] lengthOfFormats={");
    recordFormatDecl.append("\n\t{");
    recordFormatDecl.append(ebcdicformatsLength);
    recordFormatDecl.append("},\n\t{");
    recordFormatDecl.append(unicodeformatsLength);
    recordFormatDecl.append("}\n};");
    return recordFormatDecl.toString();
  }

  //TestMode sträng, Only for testmode
  private String getTestModeRecordFormats() {
    // Builds, for test mode only, one string per non-T0 record format listing its fields
    // comma-separated: an A field as "A" plus its column 3 length, a space, the name, a space and
    // column 6; S and P fields as "S" plus column 4, "." and column 5 in place of the length.
    // WW.PXFKEY is written as PXFKEY, matching the test-mode variable. Fields of other data types
    // add nothing to the string.
    StringBuffer recordFormats = new StringBuffer();
    boolean firstField = false;
    boolean firstRfmt = false;
    int row = 0;
    String thisRecordFormat;
    recordFormats.append("private final static String recordFormats[]=\n");
    recordFormats.append("{\n");
    firstRfmt = true;
    while (metaData.readDSPDataMatrix(row, 0) != null) { //Condition row
      thisRecordFormat = new String(metaData.readDSPDataMatrix(row, 0));
      String recordFormatExt;
      recordFormatExt = thisRecordFormat.substring(
          thisRecordFormat.length() - 2, thisRecordFormat.length());
      if (recordFormatExt.equals("T0")) {
        row++;
        continue;
      }
      firstField = true;
      if (firstRfmt) {
        firstRfmt = false;
      }
      else {
        // The closing quote of the previous string is written only when the next one starts; the
        // last one is closed after the loop.
        recordFormats.append("\",\n");
      }
      recordFormats.append("\t\"");
      while (metaData.readDSPDataMatrix(row, 0) != null &&
             thisRecordFormat.equals(metaData.readDSPDataMatrix(row, 0)))
      {
        switch (metaData.readDSPDataMatrix(row, 2).charAt(0)) {
          case 'A':
            if (firstField) {
              firstField = false;
            }
            else {
              recordFormats.append(',');
            }
            recordFormats.append('A').append(metaData.readDSPDataMatrix(row, 3));
            recordFormats.append(' ');
            if (metaData.readDSPDataMatrix(row, 1).equals("WW.PXFKEY")) { //Special handling of WW.PXFKEY
              recordFormats.append("PXFKEY");
            }
            else {
              recordFormats.append(metaData.readDSPDataMatrix(row, 1));
            }
            recordFormats.append(' ');
            recordFormats.append(metaData.readDSPDataMatrix(row, 6));
            break;
          case 'P':
            // The P case logs an info line and then falls through into S, having no break, so
            // packed fields are described the same way as S fields.
            logg.Iprintln(programs.getCurrPgmName(), "Packed Patatype",
                          "Packed Patatype", "Packed Patatype");
          case 'S':
            if (firstField) {
              firstField = false;
            }
            else {
              recordFormats.append(',');
            }
            recordFormats.append('S').append(metaData.readDSPDataMatrix(row, 4));
            recordFormats.append('.').append(metaData.readDSPDataMatrix(row, 5));
            recordFormats.append(' ');
            if (metaData.readDSPDataMatrix(row, 1).equals("WW.PXFKEY")) { //Special handling of WW.PXFKEY
              recordFormats.append("PXFKEY");
            }
            else {
              recordFormats.append(metaData.readDSPDataMatrix(row, 1));
            }
            recordFormats.append(' ');
            recordFormats.append(metaData.readDSPDataMatrix(row, 6));
            break;
        }
        row++;
      }
    }
    recordFormats.append("\"\n};");
    return recordFormats.append("\n\n").toString();
  }

  private String getDirAccessPFDecl() { //Physical file direct access declaration
    int dSPDataRow, dSVariRow;
    Hashtable directAccess = new Hashtable();
    dSPDataRow = 0;
    while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null) {
      if (metaData.readDSPDataMatrix(dSPDataRow, 15) != null &&
          metaData.readDSPDataMatrix(dSPDataRow, 15).equals("PF")) {
        directAccess.put(metaData.readDSPDataMatrix(dSPDataRow, 14),
                         metaData.readDSPDataMatrix(dSPDataRow, 14));
      }
      dSPDataRow++;
    }
    dSVariRow = 0;
    while (metaData.readDSVariMatrix(dSVariRow, 0) != null) {
      if (metaData.readDSVariMatrix(dSVariRow, 16) != null &&
          metaData.readDSVariMatrix(dSVariRow, 16).equals("PF")) {
        directAccess.put(metaData.readDSVariMatrix(dSVariRow, 15),
                         metaData.readDSVariMatrix(dSVariRow, 15));
      }
      dSVariRow++;
    }
    // The order of the declarations follows Hashtable enumeration and is not fixed.
    Enumeration e = directAccess.elements();
    StringBuffer dirAccess = new StringBuffer();
    String pFile;
    if (!directAccess.isEmpty()) {
      while (e.hasMoreElements()) {
        pFile = (String) e.nextElement();
        dirAccess.append("public ");
        dirAccess.append(pFile);
        dirAccess.append(" ");
        dirAccess.append(pFile);
        dirAccess.append("_dir;\n");
      }
      return dirAccess.toString();
    }
    else {
      return "";
    }
  }

  private String getDirAccessPFAssignment() {
    int dSPDataRow, dSVariRow;
    Hashtable directAccess = new Hashtable();
    dSPDataRow = 0;
    while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null) {
      if (metaData.readDSPDataMatrix(dSPDataRow, 15) != null &&
          metaData.readDSPDataMatrix(dSPDataRow, 15).equals("PF")) {
        directAccess.put(metaData.readDSPDataMatrix(dSPDataRow, 14),
                         metaData.readDSPDataMatrix(dSPDataRow, 14));
      }
      dSPDataRow++;
    }
    dSVariRow = 0;
    while (metaData.readDSVariMatrix(dSVariRow, 0) != null) {
      if (metaData.readDSVariMatrix(dSVariRow, 16) != null &&
          metaData.readDSVariMatrix(dSVariRow, 16).equals("PF")) {
        directAccess.put(metaData.readDSVariMatrix(dSVariRow, 15),
                         metaData.readDSVariMatrix(dSVariRow, 15));
      }
      dSVariRow++;
    }
    Enumeration e = directAccess.elements();
    StringBuffer dirAccAss = new StringBuffer();
    String pFile;
    if (!directAccess.isEmpty()) {
      while (e.hasMoreElements()) {
        pFile = (String) e.nextElement();
        dirAccAss.append("\t\t" + pFile);
        dirAccAss.append("_dir = (");
        dirAccAss.append(pFile);
        dirAccAss.append(")WW.getMDB(\"");
        dirAccAss.append(pFile);
        dirAccAss.append("\");\n");
      }
      return dirAccAss.toString();
    }
    return "";
  }

  /**
   * Generates getWHERE, which fills the IsetRet buffer with addLikeCond calls for scan fields and
   * returns it. Valid scan fields from DSVari are grouped into nested tables: control format in
   * column 0, field indicator in column 6, governing value in column 7, and scan field name in
   * column 9 mapped to its DSVari row. The generated code nests the same levels: a panel check, an
   * indicator check from convertIndicator, a GULT value check when a GULT field exists, then the
   * conditions. IsetRet is sized from the largest condition group.
   */
  private String getScan() {
    int dSVariRow, dSPDataRow;
    Hashtable DQRFMT = new Hashtable();
    Hashtable DQFLIN = null;
    Hashtable DQGULT = null;
    Hashtable DQFLDS = null;
    StringBuffer getScanBuffer = new StringBuffer();
    StringBuffer scanBuffer = new StringBuffer();
    StringBuffer blankIndicator = new StringBuffer();
    boolean foundInDSPData = false;
    boolean notValidScanField = false;
    dSVariRow = 0;
    while (metaData.readDSVariMatrix(dSVariRow, 1) != null) {
      // A scan candidate needs a scan field in column 9, a file name in column 15 and a kind in
      // column 16 that is neither DS nor UNKNOWN.
      if (metaData.readDSVariMatrix(dSVariRow, 9) != null &&
          !metaData.readDSVariMatrix(dSVariRow, 9).equals("") &&
          metaData.readDSVariMatrix(dSVariRow, 15) != null &&
          !metaData.readDSVariMatrix(dSVariRow, 15).equals("") &&
          (metaData.readDSVariMatrix(dSVariRow, 16) != null) &&
          (!metaData.readDSVariMatrix(dSVariRow, 16).equals("DS")) &&
          !metaData.readDSVariMatrix(dSVariRow, 16).equals("UNKNOWN")) { //Scanfield must exist, not be a DS (imitated) or UNKNOWN
        dSPDataRow = 0;
        foundInDSPData = false;
        notValidScanField = false;
        while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null &&
               !foundInDSPData) {
          if (metaData.readDSPDataMatrix(dSPDataRow, 1).equals(metaData.
              readDSVariMatrix(dSVariRow, 9))) {
            // A DSPData field whose column 4 does not start with '0' is rejected as packed, and a
            // character field whose length is exactly "1" as boolean.
            if ( (metaData.readDSPDataMatrix(dSPDataRow, 4)).charAt(0) != '0') {
              notValidScanField = true; //a packed field could not be a scanfield
            }
            if (metaData.readDSPDataMatrix(dSPDataRow, 2).charAt(0) == 'A' && //char
                (metaData.readDSPDataMatrix(dSPDataRow, 3)).charAt(0) == '1' && (metaData.
                readDSPDataMatrix(dSPDataRow, 3)).length() == 1) {
              notValidScanField = true; //a boolean could not be a scanfield
            }
            foundInDSPData = true; //found the field in DSPDATA
          }
          dSPDataRow++;
        }
        if (!foundInDSPData) {
          // A field absent from DSPData is rejected when its DSVari column 3 starts with 'S', the
          // data structure case.
          if (metaData.readDSVariMatrix(dSVariRow, 3).charAt(0) == 'S') {
            notValidScanField = true; //a datastructurefield could not be a scanfield
          }
        }
        if (!notValidScanField) { //A valid scanfield
          if (!DQRFMT.containsKey(metaData.readDSVariMatrix(dSVariRow, 0))) { //Controll format name not found in DQRFMT
            DQRFMT.put(metaData.readDSVariMatrix(dSVariRow, 0), new Hashtable()); //New DQRFMT
          }
          DQFLIN = (Hashtable) DQRFMT.get(metaData.readDSVariMatrix(dSVariRow, 0)); //Get the (DQFLIN)field indicator name from DQFLIN
          if (!DQFLIN.containsKey(metaData.readDSVariMatrix(dSVariRow, 6))) { //Controll fieldindicator not already exists
            DQFLIN.put(metaData.readDSVariMatrix(dSVariRow, 6), new Hashtable()); //Couldn't find DQFLIN, create one
          }
          DQGULT = (Hashtable) DQFLIN.get(metaData.readDSVariMatrix(dSVariRow, 6)); //Get the governing indicator
          if (!DQGULT.containsKey(metaData.readDSVariMatrix(dSVariRow, 7))) {
            DQGULT.put(metaData.readDSVariMatrix(dSVariRow, 7), new Hashtable());
          }
          // The innermost table maps scan field name to DSVari row, so a name repeated within one
          // group keeps only its last row.
          DQFLDS = (Hashtable) DQGULT.get(metaData.readDSVariMatrix(dSVariRow, 7));
          //Put the total row of DSVARI and "the hashrow" into the hashtable
          DQFLDS.put(metaData.readDSVariMatrix(dSVariRow, 9),
                     new Integer(dSVariRow));
        }
      } // END if all correct
      dSVariRow++;
    }
    Enumeration EnumDQRFMT = null;
    Enumeration EnumDQFLIN = null;
    Enumeration EnumDQGULT = null;
    Enumeration EnumDQFLDS = null;
    String DQRFMTKey = null;
    String DQFLINKey = null;
    String DQGULTKey = null;
    Integer hashRow = null;
    String GULT = null;
    int PFVariNr;
    dSPDataRow = 0;
    String field = null;
    int DSPDataRow;
    int indSize = 0;
    int indPeakSize = 0;
    int blankIndSize = 0;
    int nrOfScanfields = 0;
    int nrOfBlankScanfields = 0;
    int peakNrOfScanfields = 0;
    boolean foundGULT = false;
    // GULT is the first DSPData field name ending in "GULT"; without one the governing-value
    // checks are left out and each group's conditions follow the indicator check directly.
    while (metaData.readDSPDataMatrix(dSPDataRow, 1) != null && !foundGULT) { //Get the GULT value
      field = metaData.readDSPDataMatrix(dSPDataRow, 1);
      // The length check keeps names shorter than four characters away from the substring call.
      if (field.length() >= 4) {
        if (field.substring(field.length() - 4, field.length()).equals("GULT")) {
          GULT = field;
          foundGULT = true;
        }
      }
      dSPDataRow++;
    }
    //This does the real work
    if (!DQRFMT.isEmpty()) { //If there is records with from controlformat, at least
      EnumDQRFMT = DQRFMT.keys(); //All enums of the recordformatnames
      boolean firstDQFRMT = true;
      while (EnumDQRFMT.hasMoreElements()) { //Only loop if some AND/OR-relations exists
        DQRFMTKey = (String) EnumDQRFMT.nextElement(); //get DQRFMTKey
        boolean foundRecordFormat = false;
        String RecordFormatIndex = null;
        String DSPDataRF = null;
        DSPDataRow = 0;
        while (metaData.readDSPDataMatrix(DSPDataRow, 0) != null &&
               !foundRecordFormat) {
          DSPDataRF = metaData.readDSPDataMatrix(DSPDataRow, 0);
          // RecordFormatIndex is the second-to-last character of the control format name, 'C' for
          // "AB1234C1", and is set only when some DSPData format shares the same two-character
          // suffix.
          if (DSPDataRF.substring(DSPDataRF.length() - 2, DSPDataRF.length()).
              equals(DQRFMTKey.substring(DQRFMTKey.length() - 2,
                                         DQRFMTKey.length()))) {
            foundRecordFormat = true;
            RecordFormatIndex = DQRFMTKey.substring(DQRFMTKey.length() - 2,
                DQRFMTKey.length() - 1);
          }
          DSPDataRow++;
        }
        if (firstDQFRMT) {
          // The generated code compares WW.picGetPanel() with that character to pick the control
          // format's branch; later formats continue the chain with else if.
          scanBuffer.append("\tif (WW.picGetPanel() == '");
          scanBuffer.append(RecordFormatIndex);
          scanBuffer.append("')\n\t{\n"); //Check right controlformat
          firstDQFRMT = false;
        }
        else {
          scanBuffer.append("\t else if (WW.picGetPanel() == '");
          scanBuffer.append(RecordFormatIndex);
          scanBuffer.append("')\n\t{\n"); //Check right controlformat
        }
        DQFLIN = (Hashtable) DQRFMT.get(DQRFMTKey); //DQFLIN
        EnumDQFLIN = DQFLIN.keys();
        boolean firstDQFLIN = true;
        while (EnumDQFLIN.hasMoreElements()) {
          DQFLINKey = (String) EnumDQFLIN.nextElement(); //get DQFLINKey
          // An empty indicator opens no if; its conditions go into blankIndicator and are appended
          // after this key's governing-value chain, unconditional inside the panel branch.
          if (!DQFLINKey.equals("")) { //Try all IN fields
            if (firstDQFLIN) {
              scanBuffer.append("\t\tif (");
              scanBuffer.append(convertIndicator(DQFLINKey));
              scanBuffer.append(")\n\t\t{\n"); //Check right DQFLINKey
              firstDQFLIN = false;
            }
            else {
              scanBuffer.append("\t\telse if (");
              scanBuffer.append(convertIndicator(DQFLINKey));
              scanBuffer.append(")\n\t\t{\n"); //Check right DQFLINKey
            }
          }
          DQGULT = (Hashtable) DQFLIN.get(DQFLINKey); //DQGULTs
          EnumDQGULT = DQGULT.keys();
          boolean firstDQGULT = true;
          while (EnumDQGULT.hasMoreElements()) {
            DQGULTKey = (String) EnumDQGULT.nextElement(); //get DQGULTKey
            if (foundGULT) {
              if (firstDQGULT) {
                if (!DQFLINKey.equals("")) { //If there's an IN-indicator
                  scanBuffer.append("\t\t\tif (");
                  scanBuffer.append(GULT);
                  scanBuffer.append("==");
                  scanBuffer.append(DQGULTKey);
                  scanBuffer.append(")\n\t\t\t{\n"); //The right DQGULTKey
                }
                else {
                  blankIndicator.append("\t\tif (");
                  blankIndicator.append(GULT);
                  blankIndicator.append("==");
                  blankIndicator.append(DQGULTKey);
                  blankIndicator.append(")\n\t\t{\n"); //The right DQGULTKey
                }
                firstDQGULT = false;
              }
              else {
                if (!DQFLINKey.equals("")) { //If there's an IN-indicator
                  scanBuffer.append("\t\t\telse if (");
                  scanBuffer.append(GULT);
                  scanBuffer.append("==");
                  scanBuffer.append(DQGULTKey);
                  scanBuffer.append(")\n\t\t\t{\n"); //The right DQGULTKey
                }
                else {
                  blankIndicator.append("\t\telse if (");
                  blankIndicator.append(GULT);
                  blankIndicator.append("==");
                  blankIndicator.append(DQGULTKey);
                  blankIndicator.append(")\n\t\t{\n"); //The right DQGULTKey
                }
              }
            }
            // Conditions within one group follow Hashtable element order.
            DQFLDS = (Hashtable) DQGULT.get(DQGULTKey); //DQGULTKey
            EnumDQFLDS = DQFLDS.elements();
            indSize = 0;
            nrOfScanfields = 0;
            while (EnumDQFLDS.hasMoreElements()) { //DQ Relation conditions
              hashRow = (Integer) EnumDQFLDS.nextElement(); //get DQFLDS Dshashrow
              // Column 25 of the DSVari row is parsed as the number passed first to addLikeCond,
              // followed by the scan field name as a variable.
              PFVariNr = Integer.parseInt(metaData.readDSVariMatrix(hashRow, 25));
              if (!DQFLINKey.equals("")) { //The field has an IN-indicator
                if (foundGULT) {
                  scanBuffer.append("\t\t\t\taddLikeCond(IsetRet,");
                }
                else {
                  scanBuffer.append("\t\t\taddLikeCond(IsetRet,");
                }
                scanBuffer.append(PFVariNr);
                scanBuffer.append(",");
                scanBuffer.append(metaData.readDSVariMatrix(hashRow, 9));
                scanBuffer.append(");\n");
                // indSize adds the column 4 length of each indicator-bound condition in this
                // group; blank conditions add to blankIndSize, which is not reset between groups.
                indSize +=
                    Integer.parseInt(metaData.readDSVariMatrix(hashRow, 4));
                nrOfScanfields++;
              }
              else {
                if (foundGULT) {
                  blankIndicator.append("\t\t\taddLikeCond(IsetRet,");
                }
                else {
                  blankIndicator.append("\t\taddLikeCond(IsetRet,");
                }
                blankIndicator.append(PFVariNr);
                blankIndicator.append(",");
                blankIndicator.append(metaData.readDSVariMatrix(hashRow, 9));
                blankIndicator.append(");\n");
                blankIndSize +=
                    Integer.parseInt(metaData.readDSVariMatrix(hashRow, 4));
                nrOfBlankScanfields++;
              }
            }
            if (foundGULT) {
              if (!DQFLINKey.equals("")) {
                scanBuffer.append("\t\t\t}\n"); //end governeingindicator, if
              }
              else {
                blankIndicator.append("\t\t}\n"); //end governeingindicator, if
              }
            }
            // peakNrOfScanfields keeps the largest count of this group's conditions plus all blank
            // conditions so far, and indPeakSize the largest total length plus 7 per field of that
            // peak count: two fields of length 10 and 5 with no blank ones give 15 + 14 = 29.
            if (peakNrOfScanfields < nrOfScanfields + nrOfBlankScanfields) {
              peakNrOfScanfields = nrOfScanfields + nrOfBlankScanfields;
            }
            if (indPeakSize < indSize + blankIndSize + (7 * peakNrOfScanfields)) {
              indPeakSize = indSize + blankIndSize + (7 * peakNrOfScanfields);
            }
          }
          // Blank-indicator conditions collected for this key are flushed here and the buffer
          // emptied for the next key.
          if (blankIndicator.length() > 0) {
            scanBuffer.append(blankIndicator.toString()); //Put in the blank indicators
            blankIndicator.setLength(0);
          }
          if (!DQFLINKey.equals("")) {
            scanBuffer.append("\t\t}\n"); //end DQFLINKey
          }
        }
        //Close the if
        scanBuffer.append("\t\treturn IsetRet;\n");
        // Every matched panel branch returns the filled IsetRet.
        scanBuffer.append("\t}\n"); //end if rightcontrolformat
      }
      // A panel matching no control format makes the generated method return null.
      scanBuffer.append("\telse\n\t{\n");
      scanBuffer.append("\t\treturn null;\n");
      scanBuffer.append("\t}\n"); //end if rightcontrolformat
    } //END (!DQRFMT.isEmpty())
    // IsetRet is a public field allocated once with the peak size; each getWHERE call clears it
    // and resets its append position before adding conditions.
    getScanBuffer.append("public MvxString IsetRet = new MvxString(").
        append(indPeakSize).append(");\n");
    getScanBuffer.append("public MvxString getWHERE(String MDBName, String LogicFileID)\n");
    getScanBuffer.append("{\n\tIsetRet.clear();\n"); //empty IndStr after previous usage
    getScanBuffer.append("\tIsetRet.setAppendPos(0);\n"); //reset the append position
    // With no valid scan field the generated method always returns null.
    if (scanBuffer.length() > 0) {
      getScanBuffer.append(scanBuffer.toString());
    }
    else { //no scan
      getScanBuffer.append("\treturn null;\n");
    }
    getScanBuffer.append("}\n");
    return getScanBuffer.toString();
  }

  private String getDirAccessScanPFAssignment() {
    int dSVariRow;
    Hashtable directScanAccess = new Hashtable();
    dSVariRow = 0;
    while (metaData.readDSVariMatrix(dSVariRow, 1) != null) {
      if (metaData.readDSVariMatrix(dSVariRow, 9) != null &&
          !metaData.readDSVariMatrix(dSVariRow, 9).equals("") &&
          metaData.readDSVariMatrix(dSVariRow, 16) != null &&
          metaData.readDSVariMatrix(dSVariRow, 16).equals("PF")) {
        directScanAccess.put(metaData.readDSVariMatrix(dSVariRow, 15),
                             metaData.readDSVariMatrix(dSVariRow, 15));
      }
      dSVariRow++;
    }
    Enumeration e = directScanAccess.elements();
    StringBuffer scanFieldDec = new StringBuffer();
    String pFile;
    if (!directScanAccess.isEmpty()) {
      while (e.hasMoreElements()) {
        pFile = (String) e.nextElement();
        scanFieldDec.append("\t\t" + pFile);
        scanFieldDec.append("_dir.addSETxxWHERE(this);\n");
      }
      return scanFieldDec.toString();
    }
    return "";
  }

  //The method that retunes all variables. This is where we distinct the variables
  // from the supervariables declared in init() & LDA variables
  private String[][] getVars() { //Returna vars, DEC-fält i DSPData
    char bt;
    String[][] vars = new String[7][2000]; //Char, int osv osv
    Hashtable hi = new Hashtable(); //int fields
    Hashtable hl = new Hashtable(); //long fields
    Hashtable hd = new Hashtable(); //double fields
    Hashtable hc = new Hashtable(); //char fields
    Hashtable hs = new Hashtable(); //String fields
    Hashtable hb = new Hashtable(); //boolean fields
    String key;
    Enumeration e;
    int col;
    int dSPDataRow = 0;
    int dSVariRow;
    boolean foundInDSVari = false;
    boolean noDirectRef = false;
    boolean array = false;
    boolean LDAField = false;
    while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null) { //Recordformat loop
      foundInDSVari = false;
      noDirectRef = false;
      array = false;
      LDAField = false;
      // Super variables are skipped unless column 13 is null.
      if (!superVariables.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 1)) ||
          metaData.readDSPDataMatrix(dSPDataRow, 13) == null) {
        if (metaData.readDSPDataMatrix(dSPDataRow, 15) != null &&
            metaData.readDSPDataMatrix(dSPDataRow, 15).equals("PF")) { //Field from a physical file
          // A PF field also found as a DSVari column 2 name still counts as a local variable.
          foundInDSVari = false;
          dSVariRow = 0;
          while (metaData.readDSVariMatrix(dSVariRow, 1) != null &&
                 !foundInDSVari) {
            if (metaData.readDSPDataMatrix(dSPDataRow, 1).equals(metaData.
                readDSVariMatrix(dSVariRow, 2))) {
              foundInDSVari = true;
            }
            dSVariRow++;
          }
        }
        // && binds tighter than ||, so this reads: no kind, or PF and found in DSVari, or DS, or
        // UNKNOWN.
        if (metaData.readDSPDataMatrix(dSPDataRow, 15) == null ||
            metaData.readDSPDataMatrix(dSPDataRow, 15).equals("PF") &&
            foundInDSVari ||
            metaData.readDSPDataMatrix(dSPDataRow, 15).equals("DS") ||
            metaData.readDSPDataMatrix(dSPDataRow, 15).equals("UNKNOWN")) { //Hit!
          noDirectRef = true;
        }
        //Check if it's a array member
        if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
            !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
          array = true;
        }
        // LDA field
        if (LDAVariables.containsKey(metaData.readDSPDataMatrix(dSPDataRow, 1))) {
          LDAField = true;
        }
        // Put the field in the right hashTable
        bt = metaData.readDSPDataMatrix(dSPDataRow, 13).charAt(0);
        switch (bt) {
          case 'C':
            if (Const.testMode) {
              hc.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                     metaData.readDSPDataMatrix(dSPDataRow, 1));
            }
            else {
              if (noDirectRef) {
                if (!array) {
                  if (!LDAField) {
                    hc.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                           metaData.readDSPDataMatrix(dSPDataRow, 1));
                  }
                }
              }
            }
            break;
          case 'S':
            if (Const.testMode) {
              hs.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                     metaData.readDSPDataMatrix(dSPDataRow, 3));
            }
            else {
              if (noDirectRef) {
                if (!array) {
                  if (!LDAField) {
                    hs.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                           metaData.readDSPDataMatrix(dSPDataRow, 3));
                  }
                }
              }
            }
            break;
          case 'I':
            if (Const.testMode) {
              hi.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                     metaData.readDSPDataMatrix(dSPDataRow, 1));
            }
            else {
              if (noDirectRef) {
                if (!array) {
                  if (!LDAField) {
                    hi.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                           metaData.readDSPDataMatrix(dSPDataRow, 1));
                  }
                }
              }
            }
            break;
          case 'D':
            if (Const.testMode) {
              hd.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                     metaData.readDSPDataMatrix(dSPDataRow, 1));
            }
            else {
              if (noDirectRef) {
                if (!array) {
                  if (!LDAField) {
                    hd.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                           metaData.readDSPDataMatrix(dSPDataRow, 1));
                  }
                }
              }
            }
            break;
          case 'L':
            if (Const.testMode) {
              hl.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                     metaData.readDSPDataMatrix(dSPDataRow, 1));
            }
            else {
              if (noDirectRef) {
                if (!array) {
                  if (!LDAField) {
                    hl.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                           metaData.readDSPDataMatrix(dSPDataRow, 1));
                  }
                }
              }
            }
            break;
          // Outside test mode booleans go into the string table with their length and are declared
          // as MvxString; only test mode fills hb, which becomes row 5.
          case 'B':
            if (Const.testMode) {
              hb.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                     metaData.readDSPDataMatrix(dSPDataRow, 1));
            }
            else {
              if (noDirectRef) {
                if (!array) {
                  if (!LDAField) {
                    hs.put(metaData.readDSPDataMatrix(dSPDataRow, 1),
                           metaData.readDSPDataMatrix(dSPDataRow, 3));
                  }
                }
              }
            }
            break;
          case 'N':
            break;
        }
      }
      dSPDataRow++;
    }
    //The PXFKEY field (only in testmode)
    if (Const.testMode) { //Hack, put in WW.PXFKEY in the MvxRecord format
      // Test mode declares PXFKEY as a char so the generated setPXFKEY and getPXFKEY calls have a
      // variable to use.
      hc.put("PXFKEY", "PXFKEY");
    }
    //Integers
    col = 0;
    if (!hi.isEmpty()) { //The column must be set to zero, else it starts where column stopp
      e = hi.elements();
      // At most 1999 names per type are copied so the last slot stays null, the terminator every
      // reader of vars relies on; reaching 1999 logs an error and any further names are dropped.
      while ( (e.hasMoreElements()) && (col < 1999)) { //Inte utötva element i hastable
        vars[0][col++] = (String) e.nextElement(); //get vars
      }
      if (col == 1999) {
        logg.Eprintln(programs.getCurrPgmName(),
                      "DSPGen", "getVars", "Vars matrix exceeded 2000 rows");
      }
    }
    //Longs
    col = 0;
    if (!hl.isEmpty()) {
      e = hl.elements();
      while ( (e.hasMoreElements()) && (col < 1999)) {
        vars[1][col++] = (String) e.nextElement();
      }
      if (col == 1999) {
        logg.Eprintln(programs.getCurrPgmName(),
                      "DSPGen", "getVars", "Vars matrix exceeded 2000 rows");
      }
    }
    //Doubles
    col = 0;
    if (!hd.isEmpty()) {
      e = hd.elements();
      while ( (e.hasMoreElements()) && (col < 1999)) {
        vars[2][col++] = (String) e.nextElement();
      }
      if (col == 1999) {
        logg.Eprintln(programs.getCurrPgmName(),
                      "DSPGen", "getVars", "Vars matrix exceeded 2000 rows");
      }
    }
    //Char
    col = 0;
    if (!hc.isEmpty()) {
      e = hc.elements();
      while ( (e.hasMoreElements()) && (col < 1999)) {
        vars[3][col++] = (String) e.nextElement();
      }
      if (col == 1999) {
        logg.Eprintln(programs.getCurrPgmName(),
                      "DSPGen", "getVars", "Vars matrix exceeded 2000 rows");
      }
    }
    //Strigs
    col = 0;
    if (!hs.isEmpty()) {
      // Strings need both key and value: the name goes to row 4 and its length to row 6 at the
      // same column.
      e = hs.keys();
      // Get both variable-name (key) and string-lenght (value)
      key = null;
      while ( (e.hasMoreElements()) && (col < 1999)) {
        key = (String) e.nextElement(); // For a string this is returning tha variable-name
        vars[4][col] = key;
        vars[6][col] = (String) hs.get(key); // Then get the value (string-lenght) and put i in the right position
        col++;
      }
      if (col == 1999) {
        logg.Eprintln(programs.getCurrPgmName(),
                      "DSPGen", "getVars", "Vars matrix exceeded 2000 rows");
      }
    }
    //Boolean
    col = 0;
    if (!hb.isEmpty()) {
      e = hb.elements();
      while ( (e.hasMoreElements()) && (col < 1999)) {
        vars[5][col++] = (String) e.nextElement();
      }
      if (col == 1999) {
        logg.Eprintln(programs.getCurrPgmName(),
                      "DSPGen", "getVars", "Vars matrix exceeded 2000 rows");
      }
      return vars;
    }
    return vars;
  }

  /**
   * Fills the two name tables every generator consults; main calls it before metadata loading and
   * buildClass, and nothing else sets them.
   */
  private void init() {
    superVariables = new Hashtable();
    // Fields with these names are not declared, array-declared or cleared by the generated class.
    superVariables.put("X0RCID", "X0RCID");
    superVariables.put("X0CMDX", "X0CMDX");
    superVariables.put("X0DATA", "X0DATA");
    superVariables.put("MSG", "MSG");
    superVariables.put("X0INDI", "X0INDI");
    superVariables.put("X0FMT1", "X0FMT1");
    superVariables.put("X0FMT2", "X0FMT2");
    superVariables.put("X0FMT3", "X0FMT3");
    superVariables.put("X0FMT4", "X0FMT4");
    superVariables.put("X0FMT5", "X0FMT5");
    superVariables.put("WWPSEQ", "WWPSEQ");
    superVariables.put("WWDSEQ", "WWDSEQ");
    superVariables.put("WSOPT2", "WSOPT2");
    superVariables.put("WWQTTP", "WWQTTP");
    superVariables.put("WWCLIN", "WWCLIN");
    superVariables.put("WWCPOS", "WWCPOS");
    superVariables.put("XBRRNA", "XBRRNA");
    superVariables.put("X0CLIN", "X0CLIN");
    superVariables.put("X0CPOS", "X0CPOS");
    superVariables.put("X0CDSP", "X0CDSP");
    superVariables.put("WW.PXFKEY", "WW.PXFKEY");
    superVariables.put("PXIN93", "PXIN93");
    LDAVariables = new Hashtable();
    // These names are reached through WW.LDAZD in the load and unload helpers and the pre move
    // method instead of being declared.
    LDAVariables.put("ZDGUIR", "ZDGUIR");
    LDAVariables.put("ZDROW2", "ZDROW2");
    LDAVariables.put("ZDROW3", "ZDROW3");
    LDAVariables.put("ZDAI51", "ZDAI51");
    LDAVariables.put("ZDAI52", "ZDAI52");
    LDAVariables.put("ZDAI53", "ZDAI53");
    LDAVariables.put("ZDAI54", "ZDAI54");
    LDAVariables.put("ZDAI55", "ZDAI55");
    LDAVariables.put("ZDAI56", "ZDAI56");
    LDAVariables.put("ZDAI57", "ZDAI57");
    LDAVariables.put("ZDAI81", "ZDAI81");
    LDAVariables.put("ZDAI82", "ZDAI82");
    LDAVariables.put("ZDAI83", "ZDAI83");
    LDAVariables.put("ZDAI84", "ZDAI84");
    LDAVariables.put("ZDAI85", "ZDAI85");
    LDAVariables.put("ZDAI86", "ZDAI86");
    LDAVariables.put("ZDAI87", "ZDAI87");
    LDAVariables.put("ZDLOCD", "ZDLOCD");
    LDAVariables.put("ZDTF21", "ZDTF21");
    LDAVariables.put("ZDTF22", "ZDTF22");
    LDAVariables.put("ZDTSEP", "ZDTSEP");
  }

  /**
   * Huvudmetoden
   */

  public static void main(String[] args) {
    DSPGen thisClass;
    int programCounter = 0;
    Logg eventLogg;
    DSPLogg logg;
    Programs programs;
    MetaData metaData;
    boolean error; //Will be used to see if the program faild
    long tid1 = 0, tid2 = 0, total1 = 0, total2 = 0;
    // Arguments are parsed first because the data source and output directory come from UserInput.
    UserInput.handleArgs(args);
    thisClass = new DSPGen();
    logg = new DSPLogg();
    eventLogg = new Logg("Version: 1.22");
    thisClass.eventLogg = eventLogg;
    thisClass.logg = logg;
    thisClass.init();
    // A data source containing the platform file separator is taken as a path to XML metadata;
    // anything else is an ODBC data source name.
    if (UserInput.getDataSource().indexOf(System.getProperty("file.separator")) !=
        -1) { //Use XML files
      thisClass.programs = new XMLPrograms(logg, eventLogg);
      thisClass.metaData = new XMLMetaData(logg, eventLogg);
    }
    else { //Do not use XML files, connect to DB
      thisClass.connectToDatabase();
      thisClass.programs = new DBPrograms(logg, eventLogg, thisClass.conn);
      thisClass.metaData = new DBMetaData(logg, thisClass.conn, eventLogg);
    }
    programs = thisClass.programs;
    metaData = thisClass.metaData;
    total1 = System.currentTimeMillis();

    // Each program is generated independently: a new event log, a new program in logg, loadMeta,
    // then buildClass. Exceptions are caught per program so a failing program does not stop the
    // rest, though the System.exit calls inside buildClass end the run.
    while (programs.next()) { //Fetch next program
      try {
        eventLogg.newLogg(); //eventLoggen refreshas before each program
        tid1 = 0;
        tid2 = 0;
        programCounter++;
        tid1 = System.currentTimeMillis();
        System.out.println(
            "===============================================");
        System.out.println("Version: 1.22");
        System.out.println("Program: " +
                           programs.getCurrPgmName());
        if (Const.timeP) { //Let user instnace control output, timer info
          System.out.println(
              "================================================");
        }
        error = false;
        thisClass.logg.newProgram(); //Sets the services for the next program
        // When loadMeta reports failure no file is written for this program.
        if (metaData.loadMeta(programs)) { //Only build if metadata could be loaded
          thisClass.buildClass(); //Write class to file
          tid2 = System.currentTimeMillis();
          System.out.println("Time:\t " + (tid2 - tid1) + " ms");
        }
      }
      catch (Exception e) {
        logg.Eprintln(programs.getCurrPgmName(),
                      "DSPGen", "buildClass", e);
        eventLogg.exception(e);
      }
      // The error flag comes from logg's per-program error count, so errors logged without an
      // exception count as well.
      error = (thisClass.logg.getNrOfProgramErrors() != 0);
      if (error) {
        System.out.println("DSPGen faild for program " +
                           programs.getCurrPgmName() +
                           ":\nSee error log DSPGen_E.log and metadata dump file " +
                           programs.getCurrPgmName() + ".dump");
      }
      // Always called; it prints or dumps only when a switch is set or the program failed.
      thisClass.printMetaDataMatrix(error); //Only dump matrix in case of error if matrixP is not set
      System.out.println("===============================================");
    } //END of while
    thisClass.logg.closeAllFiles();
    total2 = System.currentTimeMillis();
    try {
      // In XML mode conn is null; the resulting exception is ignored like any close failure.
      thisClass.conn.close();
    }
    catch (Exception e) {}
    // Exit status 1 reports that at least one program logged an error.
    if (thisClass.logg.getNrOfTotalErrors() != 0) {
      System.exit(1);
    }
  }

  /**
   * Whenever the matrix will be shown or dumped, makeMetaMatrix runs first; Const.matrixP prints
   * to screen, and Const.dumpMeta or a failed program writes <outDir>/<program>.dump.
   */
  public void printMetaDataMatrix(boolean error) {
    if (Const.matrixP || Const.dumpMeta || error) {
      metaData.makeMetaMatrix();
    }
    if (Const.matrixP) {
      eventLogg.printToScreen();
    }
    if (Const.dumpMeta || error) {
      eventLogg.printToFile(UserInput.getOutDir() + File.separator + programs.getCurrPgmName() +
                            ".dump");
    }
  }

  /**
   * Declares the DSVari column 2 names that neither DSPData nor an earlier DSVari row already
   * supplies, since DSPData names are declared by getVars and getArrayDecl. Column 12 picks the
   * type: C gives a char, S an MvxString of the column 4 length, and N an MvxString of 18 under a
   * generated comment; other types are not declared. Returns an empty string when DSVari is empty.
   */
  private String subfileLocalVarDecl() { //Does not need custom field name
    int dSVariRow, dupCheckRow, dSPDataRow;
    boolean exsists;
    String[] dup_koll = new String[2000];
    StringBuffer localDec = new StringBuffer();
    localDec.append("\n//All local variables in the datastructures\n");
    StringBuffer chars = new StringBuffer();
    StringBuffer strings = new StringBuffer();
    StringBuffer noTypes = new StringBuffer();
    char bt;
    dSVariRow = 0;
    if (metaData.readDSVariMatrix(dSVariRow, 0) != null) {
      while (metaData.readDSVariMatrix(dSVariRow, 0) != null) {
        exsists = false;
        dupCheckRow = 0;
        // When the name is new, this scan stops at the first empty slot, and the name is then
        // stored in that slot.
        while (dup_koll[dupCheckRow] != null && !exsists) { //Control if declaration exists already
          if (dup_koll[dupCheckRow].equals(metaData.readDSVariMatrix(dSVariRow, 2))) {
            exsists = true;
          }
          dupCheckRow++;
        }
        dSPDataRow = 0;
        while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null && !exsists) {
          if (metaData.readDSPDataMatrix(dSPDataRow, 1).equals(metaData.
              readDSVariMatrix(dSVariRow, 2))) {
            exsists = true;
          }
          dSPDataRow++;
        }
        if (!exsists) { //Check if field already decleard in DSVARI
          dup_koll[dupCheckRow] = metaData.readDSVariMatrix(dSVariRow, 2);
          bt = metaData.readDSVariMatrix(dSVariRow, 12).charAt(0);
          switch (bt) {
            case 'N':
              noTypes.append(metaData.readDSVariMatrix(dSVariRow, 2));
              noTypes.append("= new MvxString( ");
              noTypes.append(18);
              noTypes.append("),");
              break;
            case 'C': //Char
              chars.append(metaData.readDSVariMatrix(dSVariRow, 2));
              chars.append(',');
              break;
            case 'S': //String
              strings.append(metaData.readDSVariMatrix(dSVariRow, 2));
              strings.append("= new MvxString( ");
              strings.append(metaData.readDSVariMatrix(dSVariRow, 4));
              strings.append("),");
              break;
          }
        }
        dSVariRow++;
      }
      // The type keyword is inserted in front and the trailing comma cut off; the same is done for
      // strings and untyped names.
      if (chars.length() > 0) {
        chars.insert(0, "public char ");
        chars.setLength(chars.length() - 1);
        chars.append(";\n\n");
      }
      if (strings.length() > 0) {
        strings.insert(0, "public MvxString ");
        strings.setLength(strings.length() - 1);
        strings.append(";\n\n");
      }
      if (noTypes.length() > 0) {
        noTypes.insert(0, "//I could not verify these variables datatype\n" +
                       "//Arbitary declared as MvxString\n" +
                       "public MvxString ");
        noTypes.setLength(noTypes.length() - 1);
        noTypes.append(";\n\n");
      }
      localDec.append(chars);
      localDec.append(strings);
      localDec.append(noTypes);
      return localDec.toString();
    }
    return "";
  }

  /**
   * Generates the post move statements for one indicator combination: each data structure named in
   * DSVari column 1 is cleared and refilled from its member fields. Rows are grouped by governing
   * value in column 7, structure in column 1 and member in column 2; each member is written at the
   * column 5 position with setCharAt for type C in column 12, otherwise setStringAt. With a GULT
   * field from metaData.getGULT each governing value gets its own if or else if, and one tab is
   * added per enclosing if.
   */
  private String subfileMoveDSPostGULT(String currentIndicator) {
    Hashtable DQGULT = new Hashtable();
    Hashtable DQFLDQ = null;
    Hashtable DQFLDI = null;
    Enumeration EnumDQGULT = null;
    Enumeration EnumDQFLDQ = null;
    Enumeration EnumDQFLDI = null;
    String DQGULTKey = null;
    String DQFLDQKey = null;
    Integer hashRow = null;
    String GULT = null;
    int insertPos = 0;
    int dSVariRow;
    int dSPDataRow;
    String field;
    boolean foundGULT;
    StringBuffer post = new StringBuffer();
    boolean validDQFLDQ;
    dSVariRow = 0;
    while (metaData.readDSVariMatrix(dSVariRow, 1) != null) { //Every scanfield
      if (metaData.readDSVariMatrix(dSVariRow, 6).equals(currentIndicator)) { //Case currentIndicator
        if (!DQGULT.containsKey(metaData.readDSVariMatrix(dSVariRow, 7))) { //If GULT structure not exists in Enum
          DQGULT.put(metaData.readDSVariMatrix(dSVariRow, 7), new Hashtable());
        }
        DQFLDQ = (Hashtable) DQGULT.get(metaData.readDSVariMatrix(dSVariRow, 7));
        if (!DQFLDQ.containsKey(metaData.readDSVariMatrix(dSVariRow, 1))) {
          DQFLDQ.put(metaData.readDSVariMatrix(dSVariRow, 1),
                     new Hashtable());
        }
        DQFLDI = (Hashtable) DQFLDQ.get(metaData.readDSVariMatrix(dSVariRow, 1));
        DQFLDI.put(metaData.readDSVariMatrix(dSVariRow, 2), new Integer(dSVariRow));
      }
      dSVariRow++;
    }
    dSPDataRow = 0;
    field = null;
    foundGULT = false;
    GULT = metaData.getGULT(); //Get the GULT value
    if (GULT != null) {
      foundGULT = true;
    }
//This do the real work
    if (!DQGULT.isEmpty()) { //If this predicate is used, it will allways be at least one delete predicat
      EnumDQGULT = DQGULT.keys();
      boolean firstGULT = true;
      while (EnumDQGULT.hasMoreElements()) { //Loop DQGULT
        DQGULTKey = (String) EnumDQGULT.nextElement(); //get DQGULTKey
        if (foundGULT) {
          if (firstGULT) { //Governing indicator first
            if (!currentIndicator.equals("")) {
              post.append("\t");
            }
            post.append("\tif (" + GULT + "==" + DQGULTKey + "){\n");
            firstGULT = false;
          }
          else {
            if (!currentIndicator.equals("")) {
              post.append("\t");
            }
            post.append("\telse if (" + GULT + "==" + DQGULTKey + "){\n");
          }
        }
        DQFLDQ = (Hashtable) DQGULT.get(DQGULTKey); //DQFLDQ
        EnumDQFLDQ = DQFLDQ.keys();
        while (EnumDQFLDQ.hasMoreElements()) { //Loop DQFLDQ
          DQFLDQKey = (String) EnumDQFLDQ.nextElement(); //get DQFLDQKey
          DQFLDI = (Hashtable) DQFLDQ.get(DQFLDQKey); //DQFLDI
          validDQFLDQ = true;
          // A structure whose only member is itself is skipped, so no clear and self-copy is
          // generated for it.
          if (DQFLDI.size() == 1) { //check if the only field is the structure itself
            EnumDQFLDI = DQFLDI.elements();
            hashRow = (Integer) EnumDQFLDI.nextElement();
            if (metaData.readDSVariMatrix(hashRow, 2).equals(DQFLDQKey)) { // to self, or dotted field
              validDQFLDQ = false;
            }
          }
          if (validDQFLDQ) {
            if (foundGULT && !currentIndicator.equals("")) {
              post.append("\t\t");
            }
            else if (foundGULT || !currentIndicator.equals("")) {
              post.append("\t");
            }
            post.append("\t" + DQFLDQKey + ".clear();\n");
            EnumDQFLDI = DQFLDI.elements(); //loop DQFLDI
            while (EnumDQFLDI.hasMoreElements()) { //Put in the change pos
              hashRow = (Integer) EnumDQFLDI.nextElement();
              // Column 5 must hold a number; otherwise a NumberFormatException reaches main.
              insertPos = new Integer(
                  metaData.readDSVariMatrix(hashRow, 5)).intValue();
              if (foundGULT && !currentIndicator.equals("")) {
                post.append("\t\t");
              }
              else if (foundGULT || !currentIndicator.equals("")) {
                post.append("\t");
              }
              if (metaData.readDSVariMatrix(hashRow, 12).charAt(0) == 'C') {
                // A character member at position 4 gives DS1.setCharAt(4,FLD1); string members use
                // setStringAt the same way.
                post.append("\t" + DQFLDQKey + ".setCharAt(" + insertPos +
                            "," + metaData.readDSVariMatrix(hashRow, 2) +
                            ");\n");
              }
              else {
                post.append("\t" + DQFLDQKey + ".setStringAt(" +
                            insertPos + "," +
                            metaData.readDSVariMatrix(hashRow, 2) +
                            ");\n");
              }
            }
          }
        }
        if (foundGULT) {
          if (!currentIndicator.equals("")) {
            post.append("\t\t}\n");
          }
          else {
            post.append("\t}\n");
          }
        }
      }
    }
    return post.toString();
  }

//DSPrePost, (WHEN AND/OR-relation IS USE, I.E. HAS AT LEAST ONE GOVERNING INDICATOR)
  private String subfileMoveDSPre(String currentIndicator) {
    // Generates the pre move statements for one indicator combination: one statement per DSVari
    // row whose source is a direct-access file field, columns 15 and 16, or an LDA field named in
    // column 11, skipping rows where column 1 equals column 2 or column 11. The target is the
    // column 2 field, or its array element when DSPData places it in an array. The source
    // expression is built like the getters of the load helpers, and the conversion follows the
    // target and source types.
    int dSVariRow;
    int dSPDataRow;
    boolean decleardInSubArea;
    StringBuffer proc_pre = new StringBuffer();
    String directAccess;
    char bt;
    dSVariRow = 0;
    while (metaData.readDSVariMatrix(dSVariRow, 1) != null) {
      if (((metaData.readDSVariMatrix(dSVariRow, 15) != null &&
            !metaData.readDSVariMatrix(dSVariRow, 15).equals("")) &&
           (metaData.readDSVariMatrix(dSVariRow, 16) != null) &&
           (metaData.readDSVariMatrix(dSVariRow, 16).equals("PF")) ||
           LDAVariables.containsKey(metaData.readDSVariMatrix(dSVariRow, 11))) && //A field declared in a PF or LDA (old Pfdd)
          metaData.readDSVariMatrix(dSVariRow, 6).equals(currentIndicator) && //Case currentIndicator
          !metaData.readDSVariMatrix(dSVariRow, 1).equals(metaData.readDSVariMatrix(dSVariRow, 2)) && //No self imitation
          !metaData.readDSVariMatrix(dSVariRow, 1).equals(metaData.readDSVariMatrix(dSVariRow, 11))) { //No copy of copy
        // An extra tab is added when the statement sits inside an indicator if.
        if (!currentIndicator.equals("")) {
          proc_pre.append("\t");
        }
        proc_pre.append("\t");
        decleardInSubArea = true;
        dSPDataRow = 0;
        // decleardInSubArea stays true when the field is not in DSPData, which marks an imitating
        // field; when found, dSPDataRow points at its row.
        while (metaData.readDSPDataMatrix(dSPDataRow, 0) != null &&
               decleardInSubArea) { //Find the field's position in dSPData
          if (metaData.readDSPDataMatrix(dSPDataRow, 1).equals(metaData.
              readDSVariMatrix(dSVariRow, 2))) {
            decleardInSubArea = false;
          }
          else {
            dSPDataRow++;
          }
        }
        if (!decleardInSubArea) { //Field found in DSPDATA, check if it belongs to a array
          if (metaData.readDSPDataMatrix(dSPDataRow, 11) != null &&
              !metaData.readDSPDataMatrix(dSPDataRow, 11).equals("")) {
            proc_pre.append(metaData.readDSPDataMatrix(dSPDataRow, 11));
            proc_pre.append("[" +
                            Integer.parseInt(metaData.readDSPDataMatrix(
                dSPDataRow, 12)) + "]");
          }
          else {
            proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 2)); //Non-array case
          }
        }
        else {
          proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 2)); //Non-array case
        }
        directAccess = null;
        if ( (metaData.readDSVariMatrix(dSVariRow, 16) != null) &&
            (metaData.readDSVariMatrix(dSVariRow, 16).equals("PF"))) {
          // The source is <column 15>_dir, then get plus column 23 with index column 24 for
          // arrays, or get plus column 11 with its column 21 prefix dropped.
          directAccess =
              metaData.readDSVariMatrix(dSVariRow, 15) + "_dir.";
          if (metaData.readDSVariMatrix(dSVariRow, 23) != null) { //i.e. array or new member
            directAccess += "get";
            directAccess += metaData.readDSVariMatrix(dSVariRow, 23);
            directAccess += "()";
            directAccess += "[" +
                Integer.parseInt(metaData.readDSVariMatrix(dSVariRow, 24)) +
                "]"; //Add indexer
          }
          else { //Not array case
            directAccess += "get";
            if (metaData.readDSVariMatrix(dSVariRow, 11).substring(0, 2).equals(
                metaData.readDSVariMatrix(dSVariRow, 21))) {
              String noPrefix = metaData.readDSVariMatrix(dSVariRow, 11).
                  substring(2,
                            metaData.readDSVariMatrix(dSVariRow, 11).
                            length());
              directAccess += noPrefix;
            }
            else {
              directAccess += metaData.readDSVariMatrix(dSVariRow, 11);
            }
            directAccess += "()";
          }
        }
        else if (LDAVariables.containsKey(metaData.readDSVariMatrix(dSVariRow, 11))) { // a field declared in LDA (old Pfdd)
          directAccess = "WW.LDAZD.";
          directAccess += metaData.readDSVariMatrix(dSVariRow, 11).substring(2,
              metaData.readDSVariMatrix(
              dSVariRow, 11).length());
        }
        // LDA sources are always assigned directly, whatever the types.
        if (LDAVariables.containsKey(metaData.readDSVariMatrix(dSVariRow, 11))) { //a field declared in LDA (old Pfdd)
          proc_pre.append("=");
          proc_pre.append(directAccess);
          proc_pre.append(";");
        }
        else if (decleardInSubArea) { //Imitating field
          // For an imitating field column 12 is the old type and column 22 the new: a char target
          // takes a char source directly, an int source through MvxLang.toChar and a string
          // source's first character; an MvxString target uses moveLeft, adding column 19, and for
          // doubles column 20, as extra arguments.
          bt = metaData.readDSVariMatrix(dSVariRow, 12).charAt(0); //old datatype (the imitated field)
          switch (bt) {
            case 'C':
              bt = metaData.readDSVariMatrix(dSVariRow, 22).charAt(0); //new datatype (the new imitating field)
              switch (bt) {
                case 'B':
                  proc_pre.append("=' ';//impossible conversion, ERROR!!!!!");
                  break;
                case 'C':
                  proc_pre.append("=");
                  proc_pre.append(directAccess);
                  proc_pre.append(";");
                  break;
                case 'D':
                  proc_pre.append("=' ';//impossible conversion, ERROR!!!!!");
                  break;
                case 'L':
                  proc_pre.append("=' ';//impossible conversion, ERROR!!!!!");
                  break;
                case 'I':
                  proc_pre.append("=MvxLang.toChar(" + directAccess + ");");
                  break;
                case 'S':
                  proc_pre.append("=");
                  proc_pre.append(directAccess);
                  proc_pre.append(".charAt(0);");
                  break;
                case 'N':
                  break;
              }
              break;
            case 'S':
              bt = metaData.readDSVariMatrix(dSVariRow, 22).charAt(0); //new datatype (the new imitating field)
              switch (bt) {
                case 'C':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(");");
                  break;
                case 'B':
                  break;
                case 'D':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 19));
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 20));
                  proc_pre.append(");");
                  break;
                case 'L':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 19));
                  proc_pre.append(");");
                  break;
                case 'I':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 19));
                  proc_pre.append(");");
                  break;
                case 'S':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(");");
                  break;
                case 'N':
                  break;
              }
              break;
            case 'D':
              break;
            case 'I':
              break;
            case 'L':
              break;
            case 'B':
              break;
            case 'N':
              break;
          }
        }
        else { // New field in DSPDATA (i.e. not imitating)
          // For a DSPData field the target type is its column 13 and the source type DSVari column
          // 22: an int target from a double source becomes "=(int)<source>;", while double and
          // long targets are assigned directly.
          bt = metaData.readDSPDataMatrix(dSPDataRow, 13).charAt(0);
          switch (bt) {
            case 'C':
              bt = metaData.readDSVariMatrix(dSVariRow, 22).charAt(0);
              switch (bt) {
                case 'C':
                  proc_pre.append("=");
                  proc_pre.append(directAccess);
                  proc_pre.append(";");
                  break;
                case 'S':
                  break;
                case 'I':
                  break;
                case 'L':
                  break;
                case 'D':
                  break;
                case 'B':
                  break;
                case 'N':
                  break;
              }
              break;
            case 'S':
              bt = metaData.readDSVariMatrix(dSVariRow, 22).charAt(0);
              switch (bt) {
                case 'C':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(");");
                  break;
                case 'B':
                  break;
                case 'D':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 19));
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 20));
                  proc_pre.append(");");
                  break;
                case 'L':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 19));
                  proc_pre.append(");");
                  break;
                case 'I':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(",");
                  proc_pre.append(metaData.readDSVariMatrix(dSVariRow, 19));
                  proc_pre.append(");");
                  break;
                case 'S':
                  proc_pre.append(".moveLeft(");
                  proc_pre.append(directAccess);
                  proc_pre.append(");");
                  break;
                case 'N':
                  break;
              }
              break;
            case 'D':
              proc_pre.append("=");
              proc_pre.append(directAccess);
              proc_pre.append(";");
              break;
            case 'I':
              bt = metaData.readDSVariMatrix(dSVariRow, 22).charAt(0);
              switch (bt) {
                case 'C':
                  proc_pre.append("=MvxLang.toChar(" + directAccess + ");");
                  break;
                case 'S':
                  proc_pre.append("=0;//impossible conversion, ERROR!!!!!");
                  break;
                case 'I':
                  proc_pre.append("=");
                  proc_pre.append(directAccess);
                  proc_pre.append(";");
                  break;
                case 'L':
                  proc_pre.append("=0;//impossible conversion, ERROR!!!!!");
                  break;
                case 'D':
                  proc_pre.append("=(int)");
                  proc_pre.append(directAccess);
                  proc_pre.append(";");
                  break;
                case 'B':
                  proc_pre.append("=0;//impossible conversion, ERROR!!!!!");
                  break;
                case 'N':
                  break;
              }
              break;
            case 'L':
              proc_pre.append("=");
              proc_pre.append(directAccess);
              proc_pre.append(";");
              break;
            case 'B':
              break;
            case 'N':
              break;
          }
        }
        // Each row's statement ends its own line.
        proc_pre.append("\n");
      }
      dSVariRow++;
    }
    return proc_pre.toString();
  }

  /**
   * Generates the local structure variables and the two methods moveDSintoSFLpre and
   * moveDSintoSFLpost. DSVari rows are visited in order and each distinct trimmed indicator
   * combination is handled once: its pre and post text is wrapped in an if on convertIndicator,
   * chained with else for later combinations, while the empty combination is appended
   * unconditionally. Combinations whose text is empty get no if, so no empty blocks are emitted.
   */
  private String subfileMoveDSPrePost() {
    // Up to 100 distinct combinations fit; a further one makes the scan below throw
    // ArrayIndexOutOfBoundsException.
    String[] indicators = new String[100]; //Contains all used indicators
    String pre = null;
    String post = null;
    boolean firstIndicatorPre = true; //First indicator is of course flaged
    boolean firstIndicatorPost = true; //First indicator is of course flaged
    StringBuffer proc_pre = new StringBuffer();
    StringBuffer proc_post = new StringBuffer("\n\npublic void moveDSintoSFLpost(String isNotUsed )\n{\n");
    String ind = null;
    String currentIndicator = "";
    int row = 0;
    int i;
    proc_pre.append(subfileLocalVarDecl()); //This method returns all local vars to be declared
    proc_pre.append("public void moveDSintoSFLpre(String isNotUsed )\n{ \n");
    row = 0;
    if (metaData.readDSVariMatrix(row, 0) != null) {
      while (metaData.readDSVariMatrix(row, 0) != null) { //Non-governing loop
        boolean koll = false; //Determines if we've checked this indicator combination
        // The scan leaves i at the first free slot, where a new combination is stored.
        for (i = 0; indicators[i] != null; i++) { //Loop used indicator combinations
          koll = koll ||
              (indicators[i].equals(metaData.readDSVariMatrix(row, 6).trim())); // Detect same indicator combination which have already been checked
        }
        currentIndicator = metaData.readDSVariMatrix(row, 6).trim();
        if (!koll) {
          indicators[i] = currentIndicator; //Current
          currentIndicator = metaData.readDSVariMatrix(row, 6).trim();
          pre = subfileMoveDSPre(currentIndicator);
          post = subfileMoveDSPostGULT(currentIndicator);
          ind = "";
          if (!currentIndicator.equals("")) { //Inte odefinerat indicatorkombination
            ind = convertIndicator(currentIndicator);
            if (!pre.equals("")) { // Undvik att det kommer med tomma if-satser
              proc_pre.append("\t");
              if (firstIndicatorPre) {
                firstIndicatorPre = false;
              }
              else {
                proc_pre.append("else ");
              }
              proc_pre.append("if (" + ind + "){\n");
              proc_pre.append(pre);
              proc_pre.append("\t}\n");
            }
            if (!post.equals("")) { // Undvik att det kommer med tomma if-satser
              proc_post.append("\t");
              if (firstIndicatorPost) {
                firstIndicatorPost = false;
              }
              else {
                proc_post.append("else ");
              }
              proc_post.append("if (" + ind + "){\n");
              proc_post.append(post);
              proc_post.append("\t}\n");
            }
          }
          else { // Odefinerat indicatorkombination
            proc_pre.append(pre);
            proc_post.append(post);
          }
        }
        row++;
      }
    }
    else {
      // With no DSVari rows a warning is logged and both methods are generated with empty bodies.
      logg.Wprintln(programs.getCurrPgmName(), "GenDSP", "subfileMoveDSPrePost", "ingen subfil",
                    "no action");
    }
    proc_pre.append("}\n");
    proc_post.append("\n}\n");
    // The pre method, preceded by the local declarations, comes before the post method.
    return proc_pre.append(proc_post).toString();
  }

  /**
   * Builds an if/else text block indented by levl tabs; with indent each statement gets one more
   * tab, and only level 1 ends with a newline. ifElse("a","x=1;","x=0;",1,true) gives
   * "\tif(a){\n\t\tx=1;\n\t}\n\telse{\n\t\tx=0;\n\t}\n".
   */
  private String ifElse(String ifCond, String ifStat, String elseStat, int
                        levl, boolean indent) {
    StringBuffer ifElse = new StringBuffer();
    String tab = "";
    for (int i = 0; i < levl; i++) {
      tab = tab + "\t";
    }
    ifElse.append(tab + "if(" + ifCond + "){\n");
    if (indent) {
      ifElse.append(tab + "\t" + ifStat + "\n");
    }
    else {
      ifElse.append(ifStat + "\n");
    }
    ifElse.append(tab + "}\n");
    ifElse.append(tab + "else{\n");
    if (indent) {
      ifElse.append(tab + "\t" + elseStat + "\n");
    }
    else {
      ifElse.append(elseStat + "\n");
    }
    ifElse.append(tab + "}");
    if (levl == 1) {
      ifElse.append("\n");
    }
    return ifElse.toString();
  }
}
