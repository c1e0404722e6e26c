/*
 * Tests GenMDB in -XML mode, where each file's metadata comes from an XML file in a META folder
 * rather than from a database. Each job test writes the XML with xml(), runs GenMDB with an empty
 * URL and no data sources, then checks the dta and def classes it writes. metadataRules instead
 * builds Tables and MetaDataXML directly and reads their arrays through the fields and row
 * helpers. MetaDataXML is used only while the static Constants.xml is set to true, and the old
 * value is restored afterwards.
 */
package tools.generator.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;

/** GenMDB -XML: dta and def classes from a file's XML metadata. */
public class GenMDBXMLTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static final String MAIN = "tools.generator.db.GenMDB";

   /**
    * Metadata for TSTITM and its join file TSTITMJA, with three logical files. 00 is unique on two
    * keys, 10 has a descending ITPRIC key and a select on ITSTAT, and JA joins TSTITM to TSTWHS.
    */
   static final String ITEM =
      "<Table comment='Test items' tableSpace='TSITEM' tablePctFree='10' indexPctFree='5' defaultSchema='MVXJDTA'"
      + " fileType='MF' fileDescription='Item master'>\n"
      + " <Field DHFILE='TSTITM' DHFLDI='ITCONO' DHFLDT='P' DHFLDB='2' DHFLDD='3' DHFLDP='0' DHFOBO='1' FGMSI5='WCONO'/>\n"
      + " <Field DHFILE='TSTITM' DHFLDI='ITITNO' DHFLDT='A' DHFLDB='15' DHFLDD='0' DHFLDP='0' DHFOBO='2'/>\n"
      + " <Field DHFILE='TSTITM' DHFLDI='ITSTAT' DHFLDT='A' DHFLDB='1' DHFLDD='0' DHFLDP='0' DHFOBO='3'/>\n"
      + " <Field DHFILE='TSTITM' DHFLDI='ITPRIC' DHFLDT='P' DHFLDB='9' DHFLDD='15' DHFLDP='2' DHFOBO='4' DHECDE='3'/>\n"
      + " <Field DHFILE='TSTITM' DHFLDI='ITLMDT' DHFLDT='S' DHFLDB='8' DHFLDD='8' DHFLDP='0' DHFOBO='5'/>\n"
      + " <Field DHFILE='TSTITMJA' DHFLDI='ITCONO' DHFLDT='P' DHFLDB='2' DHFLDD='3' DHFLDP='0' DHFOBO='1' DHRFIL='TSTITM'/>\n"
      + " <Field DHFILE='TSTITMJA' DHFLDI='ITITNO' DHFLDT='A' DHFLDB='15' DHFLDD='0' DHFLDP='0' DHFOBO='2' DHRFIL='TSTITM'/>\n"
      + " <Field DHFILE='TSTITMJA' DHFLDI='WHWHLO' DHFLDT='A' DHFLDB='3' DHFLDD='0' DHFLDP='0' DHFOBO='3' DHRFIL='TSTWHS'/>\n"
      + " <View APFILE='TSTITM00' APKEYF='ITCONO' APKSEQ='A' APUNIQ='Y' APKEYN='1' APJOIN='N' APNSCO='1'/>\n"
      + " <View APFILE='TSTITM00' APKEYF='ITITNO' APKSEQ='A' APUNIQ='Y' APKEYN='2' APJOIN='N' APNSCO='1'/>\n"
      + " <View APFILE='TSTITM10' APKEYF='ITCONO' APKSEQ='A' APUNIQ='N' APKEYN='1' APJOIN='N' APNSCO='1'/>\n"
      + " <View APFILE='TSTITM10' APKEYF='ITPRIC' APKSEQ='D' APUNIQ='N' APKEYN='2' APJOIN='N' APNSCO='1'/>\n"
      + " <View APFILE='TSTITMJA' APKEYF='ITITNO' APKSEQ='A' APUNIQ='N' APKEYN='1' APJOIN='Y' APNSCO='2'/>\n"
      + " <SelectOmit SOFILE='TSTITM10' SOPJVL='1' SORULE='S' SOCOMP='EQ' SOVALU=\"'2'\" SOFLD='ITSTAT'/>\n"
      + " <Join JNFILE='TSTITMJA' JNJFNM='TSTITM' JNJFD1='ITITNO' JNJTNM='TSTWHS' JNJFD2='WHITNO'/>\n"
      + " <FunctionPrograms MAINTAIN='TST001'/>\n"
      + "</Table>\n";

   /**
    * Writes name.xml as UTF-8 into META under the temporary root and returns that folder. mkdirs
    * lets several calls share the folder.
    */
   File xml(String name, String text) throws Exception
   {
      File meta = new File(tmp.getRoot(), "META");
      meta.mkdirs();
      Files.write(new File(meta, name + ".xml").toPath(), text.getBytes(StandardCharsets.UTF_8));
      return meta;
   }

   @Test
   public void generatesDtaAndDefClasses() throws Exception
   {
      xml("TSTITM", ITEM);
      // Passing an empty URL and no data source names means the classes can only come from the
      // XML.
      JobRun r = JobRun.run(tmp.getRoot(), "", new String[0], MAIN, "-O", "OUT/GEN", "-XML", "META", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      String dta = JobRun.read(tmp.getRoot(), "OUT/GEN/dta/TSTITM.java");
      assertTrue(dta, dta.contains("public class TSTITM extends GenericMDB"));
      // RR comes first, followed by the logical files in the order they appear in the XML.
      assertTrue(dta, dta.contains("final static String[] LFs = {\"RR\",\"00\",\"10\",\"JA\"};"));
      assertTrue(dta, dta.contains("protected double PRIC;"));
      String def = JobRun.read(tmp.getRoot(), "OUT/GEN/def/dTSTITM.java");
      assertTrue(def, def.contains("public class dTSTITM extends GenericDef"));
      assertTrue(def, def.contains("fileDescription = \"Item master\";"));
      // keys: only 00 is unique, 10 has a descending key, select/omit on 10, the join condition
      assertTrue(def, def.contains("uniqueLF = {false,true,false,false,};"));
      assertTrue(def, def.contains("( DB_TYPE_DESC | (3 << 16) | 2)  \t//10 - ITPRIC"));
      assertTrue(def, def.contains("case 2:\n\t\t\treturn \" (ITSTAT = '2') \";"));
      // The join text built from XML has no spaces around "=".
      assertTrue(def, def.contains("{\"(TSTITM.ITITNO=TSTWHS.WHITNO)\"}"));
      assertTrue(def, def.contains("return \"TST001\";"));
   }

   /** A file without logical files gets an RR file on a timestamp; without -O the classes go to ./dta and ./def; no XML file, no classes. */
   @Test
   public void noLogicalFilesAndMissingFile() throws Exception
   {
      // Has no View elements, so the only logical file is RR.
      xml("TSTNOV", "<Table fileType='MF'>\n"
         + " <Field DHFILE='TSTNOV' DHFLDI='NVCONO' DHFLDT='P' DHFLDB='2' DHFLDD='3' DHFLDP='0' DHFOBO='1'/>\n"
         + " <Field DHFILE='TSTNOV' DHFLDI='NVNAME' DHFLDT='A' DHFLDB='30' DHFLDD='0' DHFLDP='0' DHFOBO='2'/>\n"
         + "</Table>\n");
      JobRun r = JobRun.run(tmp.getRoot(), "", new String[0], MAIN, "-XML", "META", "TSTNOV");
      assertEquals(r.output, 0, r.exit);
      assertTrue(JobRun.read(tmp.getRoot(), "dta/TSTNOV.java").contains("LFs = {\"RR\"};"));
      String def = JobRun.read(tmp.getRoot(), "def/dTSTNOV.java");
      // A third field, NVTSTM, is added after the two declared fields and is the RR key.
      assertTrue(def, def.contains("{\"NVCONO\",\"NVNAME\",\"NVTSTM\"}"));
      assertTrue(def, def.contains("//RR - NVTSTM"));

      // No TSTNON.xml exists, so the job must fail with exit 1 and write no class.
      r = JobRun.run(tmp.getRoot(), "", new String[0], MAIN, "-XML", "META", "TSTNON");
      assertEquals(r.output, 1, r.exit);
      assertTrue(r.output, r.output.contains("The interface has not been generated"));
      assertFalse(new File(tmp.getRoot(), "dta/TSTNON.java").exists());
   }

   /** A Field without DHFOBO (blank, as the handler documents) sorts before the placed fields of its file. */
   @Test
   public void fieldsWithoutPosition() throws Exception
   {
      // NPNAME is declared first but has DHFOBO 2, while the other two fields have no DHFOBO at
      // all.
      xml("TSTNOP", "<Table fileType='MF'>\n"
         + " <Field DHFILE='TSTNOP' DHFLDI='NPNAME' DHFLDT='A' DHFLDB='30' DHFLDD='0' DHFLDP='0' DHFOBO='2'/>\n"
         + " <Field DHFILE='TSTNOP' DHFLDI='NPCONO' DHFLDT='P' DHFLDB='2' DHFLDD='3' DHFLDP='0'/>\n"
         + " <Field DHFILE='TSTNOP' DHFLDI='NPDIVI' DHFLDT='A' DHFLDB='3' DHFLDD='0' DHFLDP='0'/>\n"
         + "</Table>\n");
      JobRun r = JobRun.run(tmp.getRoot(), "", new String[0], MAIN, "-XML", "META", "TSTNOP");
      assertEquals(r.output, 0, r.exit);
      String def = JobRun.read(tmp.getRoot(), "def/dTSTNOP.java");
      // Both unplaced fields come before NPNAME, and the added NPTSTM comes last.
      assertTrue(def, def.contains("{\"NPCONO\",\"NPDIVI\",\"NPNAME\",\"NPTSTM\"}"));
   }

   /** Fields by file then position, the RR file from the first unique logical file, join where-clauses per file. */
   @Test
   public void metadataRules() throws Exception
   {
      // Fields are listed out of file and position order. TSTORDJA has two Join rows, TSTORDJB has
      // a join but no fields, and neither logical file is unique until TSTORD20.
      File meta = xml("TSTORD", "<Table>\n"
         + " <Field DHFILE='TSTORDJA' DHFLDI='CUNAME' DHFLDT='A' DHFLDB='30' DHFLDD='0' DHFLDP='0' DHFOBO='2'/>\n"
         + " <Field DHFILE='TSTORD' DHFLDI='ORCUNO' DHFLDT='A' DHFLDB='10' DHFLDD='0' DHFLDP='0' DHFOBO='2'/>\n"
         + " <Field DHFILE='TSTORD' DHFLDI='ORCONO' DHFLDT='P' DHFLDB='2' DHFLDD='3' DHFLDP='0' DHFOBO='1'/>\n"
         + " <Field DHFILE='TSTORDJA' DHFLDI='ORCUNO' DHFLDT='A' DHFLDB='10' DHFLDD='0' DHFLDP='0' DHFOBO='1'/>\n"
         + " <View APFILE='TSTORD10' APKEYF='ORCONO' APKSEQ='A' APUNIQ='N' APKEYN='1' APJOIN='N' APNSCO='1'/>\n"
         + " <View APFILE='TSTORD20' APKEYF='ORCUNO' APKSEQ='D' APUNIQ='Y' APKEYN='1' APJOIN='N' APNSCO='1'/>\n"
         + " <Join JNFILE='TSTORDJA' JNJFNM='TSTORD' JNJFD1='ORCONO' JNJTNM='TSTCUS' JNJFD2='CUCONO'/>\n"
         + " <Join JNFILE='TSTORDJB' JNJFNM='TSTORD' JNJFD1='ORCUNO' JNJTNM='TSTCUX' JNJFD2='CXCUNO'/>\n"
         + " <Join JNFILE='TSTORDJA' JNJFNM='TSTORD' JNJFD1='ORCUNO' JNJTNM='TSTCUS' JNJFD2='CUCUNO'/>\n"
         + "</Table>\n");
      // Constants.xml is static and shared by the JVM, so it is saved here and restored in finally
      // even when an assertion fails.
      boolean xml = Constants.xml;
      Constants.xml = true;
      try
      {
         MDBLogg logg = new MDBLogg("");
         Tables tables = new Tables();
         tables.setTables(meta.getPath(), "TSTORD", logg, false);
         MetaDataXML md = new MetaDataXML(logg, meta.getPath(), tables, false);
         // Tables must be set for TSTORD before MetaDataXML is built from the same META path. The
         // test expects reloadMeta to return false.
         assertFalse(md.reloadMeta(tables));

         // TSTORD's fields come first, sorted by DHFOBO (ORCONO 1, ORCUNO 2). TSTORDJA's fields
         // follow the same way (ORCUNO 1, CUNAME 2).
         assertEquals("ORCONO ORCUNO|ORCUNO CUNAME|", fields(md, 0) + "|" + fields(md, 1) + "|");
         assertTrue(md.containsJoinFile());
         // RR (the marker) copies the unique LF 20, not the first one, as not unique
         assertEquals("\u00a4\u00a4 ORCUNO D N", row(md, 0));
         // Rows 1 and 2 hold the logical files in name order, each with its key, sequence and
         // unique flag.
         assertEquals("10 ORCONO A N", row(md, 1));
         assertEquals("20 ORCUNO D Y", row(md, 2));
         // A null in column 0 ends the logical file rows after three.
         assertEquals(null, md.getMLF(3, 0));

         // TSTORDJA's two Join rows are joined with "and" in document order inside one pair of
         // brackets, after six leading spaces. The TSTORDJB row is left out.
         assertEquals("      (TSTORD.ORCONO=TSTCUS.CUCONO and TSTORD.ORCUNO=TSTCUS.CUCUNO)", md.getWhere("TSTORDJA"));
         // A file with no Join rows still gets the spaces and empty brackets, not null.
         assertEquals("      ()", md.getWhere("TSTORDJC"));
      }
      finally
      {
         Constants.xml = xml;
      }
   }

   /**
    * Walks the rows of one file until column 0 is null and joins the column 1 values with single
    * spaces. For file 0 this gives "ORCONO ORCUNO".
    */
   static String fields(MetaDataXML md, int file)
   {
      String s = "";
      for (int row = 0; md.getMultFile(file, row, 0) != null; row++)
         s += (row > 0 ? " " : "") + md.getMultFile(file, row, 1);
      return s;
   }

   /**
    * Joins columns 0 to 3 of a logical file row with spaces. A null column appears as "null"
    * through string concatenation.
    */
   static String row(MetaDataXML md, int row)
   {
      return md.getMLF(row, 0) + " " + md.getMLF(row, 1) + " " + md.getMLF(row, 2) + " " + md.getMLF(row, 3);
   }
}
