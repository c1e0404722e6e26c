package tools.generator.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;

/** GenMDB on database metadata (CASE, IDS, OSS) and its other jobs, on the rows of GenMDBDBTest.sql. */
public class GenMDBDBTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static final String MAIN = "tools.generator.db.GenMDB";
   static final String[] DSNS = {"MVXDB", "CVDB", "generator", "IMCNEU02"};
   static final String ROWS;
   static
   {
      try
      {
         ROWS = new String(GenMDBDBTest.class.getResourceAsStream("GenMDBDBTest.sql").readAllBytes(), StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
         throw new ExceptionInInitializerError(e);
      }
   }

   File dir;
   String url;

   @Before
   public void database() throws Exception
   {
      dir = tmp.getRoot();
      url = JobRun.database(dir, ROWS);
   }

   JobRun gen(String... args) throws Exception
   {
      return JobRun.run(dir, url, DSNS, MAIN, args);
   }

   String read(String path) throws Exception
   {
      return JobRun.read(dir, path);
   }

   boolean exists(String path)
   {
      return new File(dir, path).exists();
   }

   static String noVersion(String s)
   {
      return s.replaceAll("version = \".*\"", "");
   }

   /** CASE: file type, headings, edit codes, keys, select/omit and join condition; -DEF, -DTA and -O1/-O2. */
   @Test
   public void caseJob() throws Exception
   {
      JobRun r = gen("-O", "OUT", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      String dta = read("OUT/dta/TSTITM.java");
      assertTrue(dta, dta.contains("public String[] Table = { \"TSTITM\",\"TSTITM\",\"TSTITM\",\"TSTITMJA\"};"));
      assertTrue(dta, dta.contains("protected double PRIC;"));
      String def = read("OUT/def/dTSTITM.java");
      assertTrue(def, def.contains("fileType = \"MF\"; // Master File\n\t//file description\n"
         + "\tpublic final static String fileDescription = \"MF Item master\";"));
      assertTrue(def, def.contains("{\"WCONO\",null,null,null,null}"));
      assertTrue(def, def.contains("fieldEditCode = { {' ',' ',' ','3',' '},"));
      assertTrue(def, def.contains("uniqueLF = {false,true,false,false,};"));
      assertTrue(def, def.contains("( DB_TYPE_DESC | (3 << 16) | 2)  \t//10 - ITPRIC"));
      assertTrue(def, def.contains("case 2:\n\t\t\treturn \" (ITSTAT = '2') \";"));
      assertTrue(def, def.contains("{\" (TSTITM.ITITNO = TSTWHS.WHITNO)\"}"));
      assertTrue(def, def.contains("return \"TSITEM\";"));

      assertEquals(0, gen("-DEF", "-O", "DEF", "MVXDB", "TSTITM").exit);
      assertTrue(exists("DEF/def/dTSTITM.java"));
      assertFalse(exists("DEF/dta/TSTITM.java"));
      assertEquals(0, gen("-DTA", "-O", "DTA", "MVXDB", "TSTITM").exit);
      assertTrue(exists("DTA/dta/TSTITM.java"));
      assertFalse(exists("DTA/def/dTSTITM.java"));
      assertEquals(0, gen("-O1", "SPLIT/A", "-O2", "SPLIT/B", "MVXDB", "TSTITM").exit);
      assertEquals(noVersion(dta), noVersion(read("SPLIT/A/TSTITM.java")));
      assertEquals(noVersion(def), noVersion(read("SPLIT/B/dTSTITM.java")));

      // -H: high-performance accessors also for the join file's fields.
      r = gen("-H", "-O", "HIGH", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      assertTrue(read("HIGH/dta/TSTITM.java").contains("record = { new MvxRecord(51), new MvxRecord(38)};"));

      // A select/omit LF with a single key, followed by the join LF: its field is found in the PF.
      try (Connection c = DriverManager.getConnection(url, "sa", ""))
      {
         c.createStatement().executeUpdate("DELETE FROM TFDACP WHERE APFILE='TSTITM10' AND APKEYF='ITPRIC'");
      }
      r = gen("-O", "ONEKEY", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      assertTrue(read("ONEKEY/def/dTSTITM.java").contains("null, null, {(0 << 28 | 2 << 16 | 0 << 8 | 0 << 2 | 2),},"));
   }

   /** IDS: the file from the IDS tables; with -L in that library (the default schema stays empty) and -CONFIGPATH. */
   @Test
   public void idsJob() throws Exception
   {
      JobRun r = gen("-D", "IDS", "-S", "M04", "-V", "12", "-O", "OUT", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      String def = read("OUT/def/dTSTITM.java");
      assertTrue(def, def.contains("fileType = \"MF\"; // Master File"));
      assertTrue(def, def.contains("{\"WCONO\",null,null,null,null},\n\t\t{\"WCONO\",null,null}"));
      assertTrue(def, def.contains("uniqueLF = {false,true,false,false,};"));
      assertTrue(def, def.contains("case 2:\n\t\t\treturn \" (ITSTAT = '2') \";"));
      assertTrue(def, def.contains("{\" (TSTITM.ITITNO = TSTWHS.WHITNO)\"}"));
      assertTrue(def, def.contains("getMaintainedByPgm(){\n\t\treturn \"TST001\";"));
      assertTrue(read("OUT/dta/TSTITM.java").contains("return JOINED_TSTWHS.getWHLO();"));

      String lib = JobRun.database(tmp.newFolder("LIB"),
         "CREATE SCHEMA IDSLIB; SET SCHEMA IDSLIB; RUNSCRIPT FROM 'classpath:/schema.sql';\n" + ROWS);
      r = JobRun.run(dir, lib, DSNS, MAIN, "-D", "IDS", "-L", "IDSLIB.", "-CONFIGPATH", "M04,,12,WORK;M04,,11,WORK",
         "-O", "LIBOUT", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      assertEquals(noVersion(def), noVersion(read("LIBOUT/def/dTSTITM.java")));
   }

   /** OSS: CASE metadata without the table list; no table-space methods. */
   @Test
   public void ossJob() throws Exception
   {
      JobRun r = gen("-D", "OSS", "-O", "OUT", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      String def = read("OUT/def/dTSTITM.java");
      assertTrue(def, def.contains("LFs = {\"RR\",\"00\",\"10\",\"JA\"};"));
      assertFalse(def, def.contains("getTableSpace"));
      assertTrue(exists("OUT/dta/TSTITM.java"));
   }

   /** A logical file over two physical files, from CASE and from IDS metadata. */
   @Test
   public void multiFormatFile() throws Exception
   {
      JobRun r = gen("-O", "OUT", "MVXDB", "TSTMOP");
      assertEquals(r.output, 0, r.exit);
      String def = read("OUT/def/dTSTMOP.java");
      assertTrue(def, def.contains("{ \"FORMAT\", \"BNITNO\",\"BNWHSL\",\"WHWHLO\"},\n\t\t{ \"FORMAT\", \"WHITNO\",\"BNWHSL\",\"WHWHLO\"}"));
      assertTrue(def, def.contains("innerTables = { \"TSTBIN\",\"TSTWHS\"};"));
      assertTrue(read("OUT/dta/TSTMOP.java").contains("public TSTBIN STBIN;"));

      r = gen("-D", "IDS", "-S", "M04", "-V", "12", "-O", "IDS", "MVXDB", "TSTMOP");
      assertEquals(r.output, 0, r.exit);
      assertEquals(noVersion(def), noVersion(read("IDS/def/dTSTMOP.java")));
   }

   /** A multi-format file whose files end in non-key fields: each copy stays in its file; FORMAT is 6 bytes in EBCDIC. */
   @Test
   public void multiFormatRecord() throws Exception
   {
      JobRun r = gen("-O", "OUT", "MVXDB", "STKMOP");
      assertEquals(r.output, 0, r.exit);
      String dta = read("OUT/dta/STKMOP.java");
      assertTrue(dta, dta.contains("System.arraycopy( rec, 36, ret, 48, 8);"));
      assertTrue(read("OUT/def/dSTKMOP.java").contains("recordSizeEBCDIC = { 51};"));
   }

   /** -OLD: the old def class moves to mvx.dbo.def and gets the TABMAP initial values. */
   @Test
   public void oldDef() throws Exception
   {
      new File(dir, "OLDSRC").mkdir();
      Files.write(new File(dir, "OLDSRC/dTSTITM.java").toPath(),
         "package mvx.db.def;\npublic class dTSTITM extends GenericDef {\n\tpublic dTSTITM()\n\t{\n\t\tinit(fileDescription);\n\t}\n}\n".getBytes());
      JobRun r = gen("-OLD", "OLDSRC", "OLDOUT", "-O", "OUT", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      String old = read("OLDOUT/dTSTITM.java");
      assertTrue(old, old.startsWith("package mvx.dbo.def;\n"));
      assertTrue(old, old.contains("\tpublic static String[] initValues = {\"1\",\"NEW\",};\n\n\n\tpublic dTSTITM()"));
      assertTrue(old, old.contains("init(fileDescription);\n\t\tinitCopyValues( initValues);"));
      assertTrue(exists("OUT/def/dTSTITM.java"));
   }

   /** -CREATEVIEW: the view text of a join file, tables found in the library list of the second data source. */
   @Test
   public void createView() throws Exception
   {
      new File(dir, "c:/temp").mkdirs();
      JobRun r = gen("-CREATEVIEW", "sa", "x", ".", "MVXCDTA,MVXJDTA", "CVDB", "MVXDB", "TSTORDJE");
      assertEquals(r.output, 0, r.exit);
      String nl = System.getProperty("line.separator");
      assertEquals("drop view MVXJDTA.TSTORDJE;" + nl
         + "create view MVXJDTA.TSTORDJE as select TSTORD.ORORNO, TSTORD.ORITNO, TSTITM.ITSTAT" + nl
         + " from MVXJDTA.TSTORD TSTORD, MVXJDTA.TSTITM TSTITM where (TSTORD.ORITNO = TSTITM.ITITNO);" + nl,
         read("c:/temp/createview.txt"));
   }

   /** -SENDTO_GENERATE: the file and folder named by a def path. */
   @Test
   public void sendToGenerate() throws Exception
   {
      JobRun r = gen("-SENDTO_GENERATE", "MVXDB", "OUT/def/dTSTITM.java");
      assertEquals(r.output, 0, r.exit);
      assertTrue(exists("OUT/def/dTSTITM.java"));
      assertTrue(exists("OUT/dta/TSTITM.java"));
   }

   /** A prefix, and an X--Y range of first letters ($, all files, in errors()). */
   @Test
   public void filePatterns() throws Exception
   {
      assertEquals(0, gen("-O", "PREFIX", "MVXDB", "TSTM").exit);
      assertTrue(exists("PREFIX/def/dTSTMOP.java"));
      assertFalse(exists("PREFIX/def/dTSTITM.java"));
      JobRun r = gen("-O", "RANGE", "MVXDB", "S--T");
      assertEquals(r.output, 0, r.exit);
      assertTrue(exists("RANGE/def/dTSTMOP.java"));
      assertTrue(exists("RANGE/def/dTSTITM.java"));
   }

   /** devtest: the array masters (DHMAST) of TDOCHL are copied into IDSJDTA.TFIFLD. */
   @Test
   public void devtest() throws Exception
   {
      JobRun r = gen("devtest");
      assertEquals(r.output, 0, r.exit);
      String s = "";
      try (Connection c = DriverManager.getConnection(url, "sa", "");
         ResultSet rs = c.createStatement().executeQuery("select FTFLDI, rtrim(FTMAST) from IDSJDTA.TFIFLD order by FTFLDI"))
      {
         while (rs.next())
            s += rs.getString(1) + "=" + rs.getString(2) + " ";
      }
      assertEquals("ARQT01=ARQT,1 ARQT02=ARQT,2 ITCONO= ", s);
   }

   /** No metadata: nothing generated, exit 1. With $ each failed file counts in the exit code and gets an error file. */
   @Test
   public void errors() throws Exception
   {
      JobRun r = gen("-O", "OUT", "MVXDB", "NOSUCH");
      assertEquals(r.output, 1, r.exit);
      assertTrue(r.output, r.output.contains("nothing generated! (no metadata exist for file 'NOSUCH')"));

      r = gen("-O", "OUT", "MVXDB", "$");
      assertEquals(r.output, 2, r.exit);
      assertTrue(exists("OUT/def/dTSTITM.java"));
      assertTrue(exists("OUT/def/dTSTMOP.java"));
      assertTrue(read("OUT/dta/XBAD01.err").contains("No logical files or no fields in table!"));
      assertTrue(read("OUT/dta/XBAD02.err").contains("No data exist in TABMET about XBAD02"));
   }

   /** A single-format file with two name rows, directly followed by a multi-format file: both are generated. */
   @Test
   public void duplicateNameRows() throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "sa", ""))
      {
         c.createStatement().execute("INSERT INTO TFDACP(APFILE,APFTYP,APNSCO,APBOF) VALUES ('TSTITM','P',1,'TSTOLD')");
      }
      JobRun r = gen("-O", "OUT", "MVXDB", "TST");
      assertEquals(r.output, 0, r.exit);
      assertTrue(read("OUT/def/dTSTMOP.java").contains("innerTables = { \"TSTBIN\",\"TSTWHS\"};"));
   }

   /** A field named as another's variable: the key after it is still kept when the other fields are cleared. */
   @Test
   public void repeatedVariableName() throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "sa", ""))
      {
         c.createStatement().execute("INSERT INTO TFDACP(APFILE,APFTYP,APNSCO,APKEYF,APKSEQ,APUNIQ,APKEYN,APJOIN) VALUES"
            + " ('TSTDUP','P',1,'','','',0,''),('TSTDUP00','L',1,'DUSTAT','A','Y',1,'N');"
            + "INSERT INTO TDOCHL(DHFTYP,DHFILE,DHFLDI,DHFLDT,DHFLDB,DHFLDD,DHFLDP,DHFOBO) VALUES"
            + " ('F','TSTDUP','DUCONO','P',2,3,0,1),('F','TSTDUP','CONO','P',2,3,0,2),('F','TSTDUP','DUSTAT','A',1,0,0,3);"
            + "INSERT INTO TFDBAS(ATFILE,ATNOMB) VALUES ('TSTDUP',1);"
            + "INSERT INTO TABDTA(XXVERS,XXTABN,XXTABS,XXTABT) VALUES ('11','TSTDUP','TSDUP','MVXJDTA');"
            + "INSERT INTO TABSPC(XXTABS,XXINDF,XXTABF) VALUES ('TSDUP',5,10)");
      }
      JobRun r = gen("-O", "OUT", "MVXDB", "TSTDUP");
      assertEquals(r.output, 0, r.exit);
      String dta = read("OUT/dta/TSTDUP.java");
      assertTrue(dta, dta.contains("( LF.equals( \"00\"))\n\t\t{\n\t\t\tgetSTAT();"));
   }

   /** IDS: a metadata query that fails stops that interface before it is built. */
   @Test
   public void idsQueryFailure() throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "sa", ""))
      {
         c.createStatement().execute("DROP TABLE TLSELE");
      }
      JobRun r = gen("-D", "IDS", "-S", "M04", "-V", "12", "-O", "OUT", "MVXDB", "TSTITM");
      assertTrue(r.output, r.output.contains("The interface has not been generated") && !r.output.contains("Exception"));
   }

   /** IDS: the table space row of another customer of the same system is not used. */
   @Test
   public void idsTableSpaceOfOtherCustomer() throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "sa", ""))
      {
         c.createStatement().execute("INSERT INTO TABDTA(XXSYID,XXCUNO,XXVERS,XXTABN,XXTABS,XXTABT) VALUES ('M04','OTHER','12','TSTITM','TSOTHER','MVXJDTA')");
      }
      JobRun r = gen("-D", "IDS", "-S", "M04", "-V", "12", "-O", "OUT", "MVXDB", "TSTITM");
      assertEquals(r.output, 0, r.exit);
      String def = read("OUT/def/dTSTITM.java");
      assertTrue(def, def.contains("return \"TSITEM\";"));
   }
}
