/*
 * Writes XML view definitions into the temporary folder, below a two-letter subfolder such as TS,
 * and runs DSPGen on them with an empty database URL. The generated files under OUT are then
 * checked. The unit tests drive XMLRefFileInfo and XMLMetaData directly: the first against the
 * dTSTITM def class on the test class path, the second after pointing the static
 * UserInput.m_DataSource at a view folder.
 */
package tools.generator.dsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;
import tools.generator.common.Logg;

/**
 * DSPGen on XML view definitions (program TST100: control format C1 with entry fields, a caption,
 * a check box, an array and a list over subfile S1; fields of the file TSTITM), with the def class
 * mvx.db.def.dTSTITM and the display classes mvx.dsp.obj.TST100DSP/TST101DSP of the test class
 * path; then the rules of XMLRefFileInfo and XMLMetaData.
 */
public class DSPGenXMLTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static final String MAIN = "tools.generator.dsp.DSPGen";

   /**
    * Panel type 0 is the control format and type 1 the subfile. The list's columns are split out
    * of the subfile field S1DATA, W1ITNO at 0 for 15 and W1ITDS at 15 for 30, which together fill
    * its 45.
    */
   static final String TST100 = "<Program name='TST100'>\n"
      + " <Panel name='TSA100C1' type='0'>\n"
      + "  <Field name='WSITNO' length='15'/>\n"
      + "  <Field name='ITITDS' length='30' refFile='TSTITM' refField='ITITDS'/>\n"
      + "  <Field name='ITPRIC' type='1' length='15' digits='15' decimals='2' refFile='TSTITM' refField='ITPRIC'/>\n"
      + "  <Field name='WSTX01' length='10'/>\n"
      + "  <Field name='WSTX02' length='10'/>\n"
      + "  <Field name='WSOPT' length='1'/>\n"
      + "  <Array name='WSTX' fields='WSTX01,WSTX02'/>\n"
      + "  <EntryField name='WSITNO'/>\n"
      + "  <EntryField name='ITPRIC' readOnly='true'/>\n"
      + "  <EntryField name='WSTX01'/>\n"
      + "  <EntryField name='WSTX02'/>\n"
      + "  <Caption name='ITITDS'/>\n"
      + "  <CheckBox name='WSOPT'/>\n"
      + "  <List subfile='TSA100S1'>\n"
      + "   <ListView>\n"
      + "    <Column name='W1ITNO' splitField='S1DATA' splitSize='15' splitPos='0' refFile='TSTITM' refField='ITITNO'>\n"
      + "     <EntryField name='WSITNO'/>\n"
      + "    </Column>\n"
      + "    <Column name='W1ITDS' splitField='S1DATA' splitSize='30' splitPos='15' refFile='TSTITM' refField='ITITDS'/>\n"
      + "   </ListView>\n"
      + "  </List>\n"
      + " </Panel>\n"
      + " <Panel name='TSA100S1' type='1'>\n"
      + "  <Field name='S1DATA' length='45'/>\n"
      + " </Panel>\n"
      + "</Program>\n";

   static final String TST101 = "<Program name='TST101'>\n"
      + " <Panel name='TSA101A1' type='2'><Field name='WWNAME' length='10'/><EntryField name='WWNAME'/></Panel>\n"
      + "</Program>\n";

   /**
    * Creates the missing parent folders, so a path such as VIEWDEFS/TS/... can be written in one
    * call.
    */
   void xml(String path, String text) throws Exception
   {
      File f = new File(tmp.getRoot(), path);
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
   }

   String read(String name) throws Exception
   {
      return JobRun.read(tmp.getRoot(), "OUT" + File.separator + name);
   }

   @Test
   public void viewDefinitionOfOneProgram() throws Exception
   {
      xml("VIEWDEFS/TS/TST100.xml", TST100);
      // No database is needed for view definitions, so the URL is empty and no database names are
      // given. -x makes the TST100.dump file checked at the end.
      JobRun r = JobRun.run(tmp.getRoot(), "", new String[0], MAIN, "-o", "OUT", "-x", "VIEWDEFS/", "TST100");
      assertEquals(r.output, 0, r.exit);
      String java = read("TST100DSP.java");
      // message ids from the display class, the referred file's fields, the array, the list
      assertTrue(java, java.contains("static final String[] fieldMessageIds={\n\t\"TS001\",null,\"TS003\",null,null,null,null};"));
      assertTrue(java, java.contains("super(formats,new String[]{\"S1\"},new String[]{\"C1\"},pool,"));
      // ITPRIC is declared type 1 with 15 digits and 2 decimals, so it is written zoned with 15,2
      // and read back with getDoubleZoned(15,2).
      assertTrue(java, java.contains("formatBuffer.setAlfa(TSTITM_dir.getITDS());\n\tformatBuffer.setZoned(TSTITM_dir.getPRIC(),15,2);"));
      assertTrue(java, java.contains("TSTITM_dir.setPRIC(formatBuffer.getDoubleZoned(15,2));"));
      assertTrue(java, java.contains("public MvxString WSTX[]={new MvxString(10),new MvxString(10)};"));
      assertTrue(java, java.contains("1L<<48|30L<<32|15L<<16|OUTPUT,"));
      assertTrue(java, java.contains("addLikeCond(IsetRet,1,WSITNO);"));
      assertTrue(java, java.contains("W1ITNO.moveLeft(TSTITM_dir.getITNO());"));
      assertTrue(java, java.contains("S1DATA.setStringAt(15,W1ITDS);"));
      // The dump shows the def class's form of ITPRIC: packed, 8 bytes, 15 digits, 2 decimals.
      assertTrue(read("TST100.dump").contains("TSTITM     ITPRIC     P          8          15         2"));
   }

   /** A field naming a referred file but no referred field is the program's own. */
   @Test
   public void referredFileWithoutReferredField() throws Exception
   {
      // Only refFile is added to WWNAME, with no refField.
      xml("VIEWDEFS/TS/TST101.xml", TST101.replace("length='10'", "length='10' refFile='TSTITM'"));
      JobRun r = JobRun.run(tmp.getRoot(), "", new String[0], MAIN, "-o", "OUT", "VIEWDEFS/", "TST101");
      assertEquals(r.output, 0, r.exit);
      assertTrue(read("TST101DSP.java").contains("public MvxString WWNAME= new MvxString(10);"));
   }

   /** TST% takes the six-character TST*.xml of the TS folder only. */
   @Test
   public void pattern() throws Exception
   {
      xml("VIEWDEFS/TS/TST100.xml", TST100);
      xml("VIEWDEFS/TS/TST101.xml", TST101);
      // TST1000 has seven characters and is skipped with a message. TSX100 does not match TST%,
      // and TST102 lies in the XX folder. So exactly two classes are written.
      xml("VIEWDEFS/TS/TST1000.xml", TST101);
      xml("VIEWDEFS/TS/TSX100.xml", TST101);
      xml("VIEWDEFS/XX/TST102.xml", TST101);
      JobRun r = JobRun.run(tmp.getRoot(), "", new String[0], MAIN, "-o", "OUT", "VIEWDEFS/", "TST%");
      assertEquals(r.output, 0, r.exit);
      assertTrue(r.output, r.output.contains("Skipped TST1000.xml"));
      assertTrue(read("TST100DSP.java").contains("TSTITM_dir.getITDS()"));
      assertTrue(read("TST101DSP.java").contains("\"TS101\""));
      String[] written = new File(tmp.getRoot(), "OUT").list();
      Arrays.sort(written);
      assertArrayEquals(new String[] { "TST100DSP.java", "TST101DSP.java" }, written);
   }

   /** XMLMetaData.main, started in the folder of the view definitions, builds one program's matrices. */
   @Test
   public void metaDataMain() throws Exception
   {
      // Written directly under the root, without VIEWDEFS, because this main looks in the folder
      // it is started from. Success is an exit code of 0 with no output at all.
      xml("TS/TST100.xml", TST100);
      JobRun r = JobRun.run(tmp.getRoot(), "", new String[0], "tools.generator.dsp.XMLMetaData", "TST100");
      assertEquals(r.output, 0, r.exit);
      assertEquals("", r.output);
   }

   /** A def class of the name is a PF; else one of the name less two letters makes an LF or join; else UNKNOWN. */
   @Test
   public void referredFileTypesAndCache()
   {
      XMLRefFileInfo ref = new XMLRefFileInfo(new DSPLogg(), new Logg("test"));
      // reset starts a new request set for the program before files are added and resolved.
      ref.reset("TST100");
      String[] files = { "TSTITM", "TSTITM10", "TSTITMJ1", "NOSUCH" };
      for (int i = 0; i < files.length; i++)
         ref.addRequest(files[i]);
      ref.executeRequests();
      String types = "";
      // Scans m_RefFileType until its null-named terminator row and appends type and physical file
      // for each requested name in request order.
      for (int i = 0; i < files.length; i++)
         for (int row = 0; ref.m_RefFileType[row][0] != null; row++)
            if (ref.m_RefFileType[row][0].equals(files[i]))
               types += ref.m_RefFileType[row][1] + "/" + ref.m_RefFileType[row][2] + " ";
      // TSTITM has a def class and is a PF. TSTITM10 and TSTITMJ1, less two letters, give TSTITM,
      // making an LF and a JOIN. NOSUCH resolves to nothing and is UNKNOWN with an empty physical
      // file. None of this counts as an error.
      assertEquals("PF/TSTITM LF/TSTITM JOIN/TSTITM UNKNOWN/ ", types);
      assertEquals(0, ref.m_Logg.getNrOfTotalErrors());
      // characters halved from the bytes, packed bytes with digits and decimals, no array
      assertArrayEquals(new String[] { "TSTITM", "ITITDS", "A", "30", "0", "0", null, null, "IT", "PF" }, ref.m_RefFileCacheMatrix[2]);
      assertArrayEquals(new String[] { "TSTITM", "ITPRIC", "P", "8", "15", "2", null, null, "IT", "PF" }, ref.m_RefFileCacheMatrix[3]);
   }

   /**
    * Usage from the view elements, list rows numbered by row type under a row type field, the
    * visible condition as indicators (rows without any sort first), split and whole columns, and
    * the record formats (no T0, job data or protocol formats).
    */
   @Test
   public void listRowsUsageAndRecordFormats() throws Exception
   {
      xml("V/TS/TST101.xml", "<Program name='TST101'>\n"
         + " <Panel name='TSA101C1' type='0'>\n"
         + "  <Field name='WSCHK' length='1'/><Field name='WSCMB' length='2'/><Field name='WSVSEL' length='2'/>\n"
         + "  <CheckBox name='WSCHK' readOnly='true'/><ComboBox name='WSCMB'/>\n"
         + "  <List subfile='TSA101S1' rowTypeField='S1GULT'>\n"
         + "   <ViewSelector name='WSVSEL'/>\n"
         + "   <ListView visibleCondition='IN01&amp;!IN02'>\n"
         + "    <Column name='W1A' splitField='S1DATA' splitSize='5' splitPos='0'/>\n"
         + "    <Column rowType='1' name='W1B' splitField='S1DATA' splitSize='4' splitPos='5' type='0'/>\n"
         + "   </ListView>\n"
         + "   <ListView><Column name='W1C' splitField='W1C' width='9'/></ListView>\n"
         + "  </List>\n"
         + " </Panel>\n"
         + " <Panel name='TSA101S1' type='1'><Field name='S1DATA' length='9'/></Panel>\n"
         + " <Panel name='TSA101T0' type='2'><Field name='WST0' length='1'/></Panel>\n"
         + " <Panel name='MEAFOT' type='2'><Field name='MEFLD' length='1'/></Panel>\n"
         + "</Program>\n");
      // Static setting read by loadMeta to find V/TS/TST101.xml. It stays set for any later code
      // in the same JVM.
      UserInput.m_DataSource = new File(tmp.getRoot(), "V").getPath();
      Logg logg = new Logg("test");
      XMLMetaData meta = new XMLMetaData(new DSPLogg(), logg);
      // next returns false, so loadMeta handles the one program named in currPgmName.
      Programs p = new Programs(meta.m_Logg, logg)
      {
         public boolean next() { return false; }
      };
      p.currPgmName = "TST101";
      assertTrue(meta.loadMeta(p));
      String usage = "";
      for (int row = 0; meta.readDSPDataMatrix(row, 0) != null; row++)
         usage += meta.readDSPDataMatrix(row, 1) + "=" + meta.readDSPDataMatrix(row, 7) + " ";
      // The read-only check box gives O, while the combo box and view selector give B. The subfile
      // field and the T0 field are H. MEFLD of MEAFOT is not listed at all.
      assertEquals("WSCHK=O WSCMB=B WSVSEL=B S1DATA=H WST0=H ", usage);
      String vari = "";
      for (int row = 0; meta.readDSVariMatrix(row, 0) != null; row++)
         vari += meta.readDSVariMatrix(row, 2) + "," + meta.readDSVariMatrix(row, 4) + "," + meta.readDSVariMatrix(row, 5) + ","
            + meta.readDSVariMatrix(row, 6) + "," + meta.readDSVariMatrix(row, 7) + " ";
      // Worked rows: W1C is a whole column with width 9 at 0, with no condition, in row 1.
      // IN01&!IN02 becomes 01N02 for W1A and W1B. Without rowType a column is in row 1, and
      // rowType 1 puts W1B in row 2.
      assertEquals("W1C,9,0,,1 W1A,5,0,01N02,1 W1B,4,5,01N02,2 ", vari);
      // Only C1 and S1 remain. The control row points to its subfile in column 2, and the subfile
      // row carries the row type field S1GULT in column 1.
      assertEquals("TSA101C1 null TSA101S1|TSA101S1 S1GULT null|", formats(meta));
      assertEquals("S1GULT", meta.getGULT());
      assertEquals(0, meta.m_Logg.getNrOfTotalErrors());
   }

   /**
    * Joins columns 0 to 2 of each record-format row, with | after each row, until column 0 is
    * null.
    */
   static String formats(MetaData meta)
   {
      String s = "";
      for (int row = 0; meta.readRecordFormatsMatrix(row, 0) != null; row++)
         s += meta.readRecordFormatsMatrix(row, 0) + " " + meta.readRecordFormatsMatrix(row, 1) + " " + meta.readRecordFormatsMatrix(row, 2) + "|";
      return s;
   }
}
