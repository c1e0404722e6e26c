/*
 * Tests in two parts. The job tests seed ROWS, run DSPGen with command-line options and read what
 * it leaves under OUT: the generated ABSnnnDSP.java, the .dump file and the DSPGen_E.log error
 * log. The unit tests use meta() to get a MetaData whose loading and matrix-building steps are
 * stubbed out and whose RefFileInfo sends no requests. They then fill the matrices by hand and
 * call the sorting, type-mapping and reference-merging methods directly.
 */
package tools.generator.dsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;
import tools.generator.common.Logg;

/**
 * DSPGen's jobs in a child JVM on an H2 database (program ABS100: control format C1 with subfile
 * S1, fields of MITMAS, an array WSTX and the scan field WSITNO; CASE ABS101 with an untyped
 * subfield; IDS ABS200), then the rules of MetaData and RefFileInfo.
 */
public class DSPGenTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static final String MAIN = "tools.generator.dsp.DSPGen";

   /**
    * The CASE tables are chained by their keys: TFWWRP gives a program its L1FWID, TFWRCD ties
    * record formats to it (L2FWID) with an L2RCID, TFWFLD hangs fields on that L3RCID, and TFWATR
    * adds attributes by field id. Through TFWATR, WSITNO gets CONTROLRECORD toward ABA100S1, and
    * WSTX01/WSTX02 become elements 0 and 1 of the array WSTX. TDOCHL holds MITMAS at the blank
    * level and, with fewer fields, at MVX/777. The IDSDTA tables repeat ABS100 and add ABS200 for
    * version 12, WORK.
    */
   static final String ROWS = ""
      + "INSERT INTO TFWWRP(L1FILE,L1FWID,L1VERS,L1SYID,L1CUNO) VALUES ('ABS100',1,'11','S','C'),('ABS101',2,'11','S','C'),\n"
      + " ('ABS102',3,'11','MVX','777');\n"
      + "INSERT INTO TFWRCD(L2RCID,L2FWID,L2RCDF,L2SYID,L2CUNO) VALUES (1,1,'ABA100C1','S','C'),(2,1,'ABA100S1','S','C'),(3,2,'ABA101A1','S','C'),(4,3,'ABA102A1','MVX','777');\n"
      + "INSERT INTO TFWFLD(L3RCID,L3FLID,L3FLD,L3FLDT,L3FLDB,L3FLDD,L3IBO,L3FIOB,L3RFIL,L3RFLD,L3TEXT,L3SYID,L3CUNO) VALUES\n"
      + " (1,1,'WSITNO','A',15,0,1,'B','','','','S','C'),\n"
      + " (1,2,'MMITDS','A',30,0,2,'O','MITMAS','MMITDS','Name                                         AB001','S','C'),\n"
      + " (1,3,'MMQT01','S',7,7,3,'B','MITMAS','MMQT01','','S','C'),\n"
      + " (1,4,'MMCH01','A',1,0,4,'B','MITMAS','MMCH01','','S','C'),\n"
      + " (1,5,'WSTX01','A',10,0,5,'B','','','','S','C'),\n"
      + " (1,6,'WSTX02','A',10,0,6,'B','','','','S','C'),\n"
      + " (2,7,'S1DATA','A',45,0,1,'O','','','','S','C'),\n"
      + " (3,8,'WWDATA','A',5,0,1,'O','','','','S','C'),\n"
      + " (4,9,'MMSTAT','A',2,0,1,'O','MITMAS','MMSTAT','','MVX','777');\n"
      + "INSERT INTO TFWATR(L4FLID,L4KEY,L4VAL,L4SYID,L4CUNO) VALUES (1,'CONTROLRECORD','ABA100S1,1','S','C'),\n"
      + " (5,'R2J MASTER','WSTX,0','S','C'),(6,'R2J MASTER','WSTX,1','S','C');\n"
      + "INSERT INTO TDOCQT(DQFILE,DQSYID,DQCUNO,DQRFMT,DQFLDQ,DQFLDI,DQFLDT,DQFLDB,DQPOS1,DQRRFM,DQFLDS,DQRFIL,DQRFLD) VALUES\n"
      + " ('ABS100DF','S','C','ABA100S1','S1DATA','W1ITNO','A',15,1,'ABA100C1','WSITNO','MITMAS','MMITNO'),\n"
      + " ('ABS100DF','S','C','ABA100S1','S1DATA','W1ITDS','A',30,16,'','','MITMAS','MMITDS'),\n"
      + " ('ABS101DF','S','C','ABA101A1','WWDATA','W2QTY','S',5,1,'','','','');\n"
      + "INSERT INTO TDOCHL(DHFILE,DHFTYP,DHFLDI,DHFLDT,DHFLDB,DHFLDD,DHMAST,DHFOBO) VALUES\n"
      + " ('MITMAS','F','MMITNO','A',15,0,'',1),('MITMAS','F','MMITDS','A',30,0,'',2),\n"
      + " ('MITMAS','F','MMQT01','S',7,7,'QT,0',3),('MITMAS','F','MMCH01','A',1,0,'CH,0',4),\n"
      + " ('MITMAS','F','MMSTAT','A',2,0,'',5);\n"
      + "INSERT INTO TDOCHL(DHSYID,DHCUNO,DHFILE,DHFTYP,DHFLDI,DHFLDT,DHFLDB,DHFLDD,DHMAST,DHFOBO) VALUES\n"
      + " ('MVX','777','MITMAS','F','MMITNO','A',15,0,'',1),('MVX','777','MITMAS','F','MMITDS','A',30,0,'',2);\n"
      + "INSERT INTO IDSDTA.TVRECF(DWPGNM,DWSYID,DWCUNO,DWVERS,DWFSTS,DWRFMT,DWSUBF) VALUES\n"
      + " ('ABS100','S','C',12,'WORK','ABA100C1','ABA100S1'),('ABS100','S','C',12,'WORK','ABA100S1',''),\n"
      + " ('ABS200','S','C',12,'WORK','ABA200A1','');\n"
      + "INSERT INTO IDSDTA.TVRFLD(DVPGNM,DVSYID,DVCUNO,DVVERS,DVFSTS,DVRFMT,DVFLDI,DVFLDT,DVFLDB,DVPOS1,DVFIOB,DVRFIL,DVRFLD) VALUES\n"
      + " ('ABS100','S','C',12,'WORK','ABA100C1','WSITNO','A',15,1,'B','',''),\n"
      + " ('ABS100','S','C',12,'WORK','ABA100C1','MMITDS','A',30,2,'O','MITMAS10','MMITDS'),\n"
      + " ('ABS100','S','C',12,'WORK','ABA100S1','S1DATA','A',15,1,'O','',''),\n"
      + " ('ABS200','S','C',12,'WORK','ABA200A1','WWNAME','A',10,1,'B','','');\n"
      + "INSERT INTO IDSDTA.TVSUBF(DSPGNM,DSSYID,DSCUNO,DSVERS,DSFSTS,DSRFMT,DSFLDQ,DSFLDI,DSFLDT,DSFLDB,DSPOS1,DSBRFT,DSBFLD,DSRFIL,DSRFLD) VALUES\n"
      + " ('ABS100','S','C',12,'WORK','ABA100S1','S1DATA','W1ITNO','A',15,0,'ABA100C1','WSITNO','MITMAS10','MMITNO');\n"
      + "INSERT INTO IDSDTA.FLDEFS(FLFILE,FLFLDI,FLFLDT,FLFLDB,FLMSEQ,FLSYID,FLCUNO,FLFSTS,FLVERS) VALUES\n"
      + " ('MITMAS','MMITNO','A',15,1,'S','C','WORK',12),('MITMAS','MMITDS','A',30,2,'S','C','WORK',12);\n"
      + "INSERT INTO IDSDTA.TSRCMA(TSSYID,TSCUNO,TSVERS,TSSRCM,TSSRCT,TSSTAT) VALUES ('S','C',12,'MITMAS','TABLE','20');\n"
      + "INSERT INTO IDSDTA.TSLOCA(TDSYID,TDCUNO,TDVERS,TDSRCM,TDCOTY,TDCOST,TDFSTS,TDPTFS) VALUES ('S','C',12,'MITMAS','TABLE','20','WORK','P1');\n"
      + "INSERT INTO IDSDTA.TSVPTF(YYSYID,YYCUNO,YYVERS,YYSTAT,YYPTFS) VALUES ('S','C',12,'20','P1');\n";

   /**
    * Unlike the other job tests, this builds a new database on every call, from ROWS alone.
    */
   private JobRun run(String... args) throws Exception
   {
      return JobRun.run(tmp.getRoot(), JobRun.database(tmp.getRoot(), ROWS), new String[] { "META" }, MAIN, args);
   }

   private String read(String name) throws Exception
   {
      return JobRun.read(tmp.getRoot(), "OUT" + File.separator + name);
   }

   @Test
   public void caseMetadata() throws Exception
   {
      // -v 11 matches L1VERS of the three TFWWRP rows, and META is both the database name given to
      // JobRun and the one in the arguments.
      JobRun r = run("-o", "OUT", "-s", "S", "-c", "C", "-v", "11", "META", "ABS100");
      assertEquals(r.output, 0, r.exit);
      String java = read("ABS100DSP.java");
      assertTrue(java.contains("super(WW,formats,new String[]{\"S1\"},new String[]{\"C1\"},pool,"));
      // MMITDS refers to MITMAS, so it is read through MITMAS_dir with the MM prefix dropped.
      // MMQT01 and MMCH01 carry DHMAST values QT,0 and CH,0, so they become element 0 of the QT
      // and CH arrays.
      assertTrue(java.contains("formatBuffer.setAlfa(MITMAS_dir.getITDS());"));
      assertTrue(java.contains("MITMAS_dir.setQT()[0]=formatBuffer.getIntZoned(7);"));
      assertTrue(java.contains("MITMAS_dir.setCH()[0]=formatBuffer.getCharAlfa();\n\tformatBuffer.getStringAlfa(WSTX[0]);"));
      assertTrue(java.contains("public MvxString WSTX[]={new MvxString(10),new MvxString(10)};"));
      // AB001 is taken from the end of MMITDS's L3TEXT.
      assertTrue(java.contains("\"AB001\""));
      assertTrue(java.contains("addLikeCond(IsetRet,0,WSITNO);"));
      assertTrue(java.contains("W1ITNO.moveLeft(MITMAS_dir.getITNO());"));
      // W1ITDS has DQPOS1 16 in TDOCQT, so it is set at offset 15 of S1DATA.
      assertTrue(java.contains("S1DATA.setStringAt(15,W1ITDS);"));
   }


   @Test
   public void isetRetFitsTheLargestGoverningValue() throws Exception
   {
      // Indicator 01 with governing value 2 (scan fields of 15 and 30) and value 1 (15 alone):
      // IsetRet must hold the larger group, 15 + 30 + 7 * 2.
      String rows = ROWS
         + "INSERT INTO TFWWRP(L1FILE,L1FWID,L1VERS,L1SYID,L1CUNO) VALUES ('ABS103',4,'11','S','C');\n"
         + "INSERT INTO TFWRCD(L2RCID,L2FWID,L2RCDF,L2SYID,L2CUNO) VALUES (5,4,'ABA103C1','S','C'),(6,4,'ABA103S1','S','C');\n"
         + "INSERT INTO TFWFLD(L3RCID,L3FLID,L3FLD,L3FLDT,L3FLDB,L3FLDD,L3IBO,L3FIOB,L3SYID,L3CUNO) VALUES\n"
         + " (5,10,'WSITNO','A',15,0,1,'B','S','C'),(5,11,'WSITDS','A',30,0,2,'B','S','C'),(5,12,'WWGULT','S',1,1,3,'B','S','C'),\n"
         + " (6,13,'S1DATA','A',60,0,1,'O','S','C');\n"
         + "INSERT INTO TDOCQT(DQFILE,DQSYID,DQCUNO,DQRFMT,DQFLDQ,DQFLDI,DQFLDT,DQFLDB,DQPOS1,DQFLIN,DQGULT,DQRRFM,DQFLDS,DQRFIL,DQRFLD) VALUES\n"
         + " ('ABS103DF','S','C','ABA103S1','S1DATA','W1ITNO','A',15,1,'01',2,'ABA103C1','WSITNO','MITMAS','MMITNO'),\n"
         + " ('ABS103DF','S','C','ABA103S1','S1DATA','W1ITDS','A',30,16,'01',2,'ABA103C1','WSITDS','MITMAS','MMITDS'),\n"
         + " ('ABS103DF','S','C','ABA103S1','S1DATA','W2ITNO','A',15,46,'01',1,'ABA103C1','WSITNO','MITMAS','MMITNO');\n";
      // Uses its own database built from ROWS plus the ABS103 rows, instead of run(), because ROWS
      // has no ABS103.
      JobRun r = JobRun.run(tmp.getRoot(), JobRun.database(tmp.getRoot(), rows), new String[] { "META" }, MAIN,
            "-o", "OUT", "-s", "S", "-c", "C", "-v", "11", "META", "ABS103");
      assertEquals(r.output, 0, r.exit);
      // Group 2's scan fields give 15 + 30 = 45, and 7 * 2 = 14 more makes 59.
      assertTrue(read("ABS103DSP.java").contains("public MvxString IsetRet = new MvxString(59);"));
   }
   @Test
   public void caseReferredFileKeepsOnlyItsMostSpecificRows() throws Exception
   {
      // MITMAS has rows at MVX/777 and at the blank level: only the MVX/777 rows are cached, so
      // MMSTAT, which only the blank level has, is no MITMAS field but the program's own.
      JobRun r = run("-x", "-o", "OUT", "-s", "MVX", "-c", "777", "META", "ABS102");
      assertEquals(r.output, 0, r.exit);
      // MMQT01 exists only at the blank level of MITMAS, so it stays out of the cache that the
      // dump shows.
      assertFalse(read("ABS102.dump").contains("MMQT01"));
      String java = read("ABS102DSP.java");
      assertTrue(java.contains("public MvxString MMSTAT= new MvxString(2);"));
      assertTrue(java.contains("formatBuffer.setAlfa(MMSTAT);"));
   }

   @Test
   public void idsMetadataWithAndWithoutConfigPath() throws Exception
   {
      // One database serves both runs, and the second run overwrites the first run's
      // ABS100DSP.java before it is read again.
      String url = JobRun.database(tmp.getRoot(), ROWS);
      // The same configuration is given twice: as separate system, customer, version and status
      // options, and as one -configpath value S,C,12,WORK.
      String[][] runs = { { "-s", "S", "-c", "C", "-v", "12", "-f", "WORK" }, { "-configpath", "S,C,12,WORK" } };
      for (String[] options : runs)
      {
         // Five fixed arguments, the options, then the database name and the program. That is
         // options.length + 7 slots, with the last two filled by index.
         String[] args = new String[options.length + 7];
         System.arraycopy(new String[] { "-i", "-d", "IDSDTA", "-o", "OUT" }, 0, args, 0, 5);
         System.arraycopy(options, 0, args, 5, options.length);
         args[args.length - 2] = "META";
         args[args.length - 1] = "ABS100";
         JobRun r = JobRun.run(tmp.getRoot(), url, new String[] { "META" }, MAIN, args);
         assertEquals(r.output, 0, r.exit);
         // MMITDS refers to the logical file MITMAS10: its fields come from the physical file.
         String java = read("ABS100DSP.java");
         assertTrue(java.contains("formatBuffer.setAlfa(MITMAS_dir.getITDS());"));
         assertTrue(java.contains("addLikeCond(IsetRet,0,WSITNO);"));
         assertTrue(java.contains("W1ITNO.moveLeft(MITMAS_dir.getITNO());"));
      }
   }

   @Test
   public void testModeDumpLogMatricesAndPattern() throws Exception
   {
      // AB% matches ABS100 and ABS200 in the IDS tables. With this set of flags the constructor
      // call starts with formats,recordFormats instead of the WW,formats that caseMetadata sees.
      JobRun r = run("-t", "-x", "-l", "-m", "-i", "-d", "IDSDTA", "-s", "S", "-c", "C", "-v", "12", "-f", "WORK", "-o", "OUT", "META", "AB%");
      assertEquals(r.output, 0, r.exit);
      assertTrue(read("ABS100DSP.java").contains("super(formats,recordFormats,new String[]{\"S1\"},new String[]{\"C1\"},pool,"));
      // ABS200 has no subfile, so both format lists are null.
      assertTrue(read("ABS200DSP.java").contains("super(formats,recordFormats,null,null,pool,"));
      assertTrue(read("ABS100.dump").contains("REFERRED FILE CACHE"));
      // The log file is created even though it stays empty when there are no errors.
      assertEquals("", read("DSPGen_E.log"));
      assertTrue(r.output.contains("SUBFILE DATA STRUCTURES"));
   }

   @Test
   public void untypedSubfieldIsDeclaredAndFailsTheRun() throws Exception
   {
      // W2QTY is a TDOCQT subfield of type S with no referred file. The class is still written,
      // with W2QTY declared as MvxString, but the job exits with 1, and the error log and the dump
      // both record the field.
      JobRun r = run("-l", "-o", "OUT", "-s", "S", "-c", "C", "META", "ABS101");
      assertEquals(1, r.exit);
      assertTrue(r.output.contains("DSPGen faild for program ABS101"));
      assertTrue(read("ABS101DSP.java").contains("as MvxString\npublic MvxString W2QTY= new MvxString( 18);"));
      assertTrue(read("DSPGen_E.log").contains("DHFLDT=S, DHFLDB=5"));
      assertTrue(read("ABS101.dump").contains("W2QTY"));
   }

   /**
    * Builds a MetaData that touches no database: loadMeta and the three matrix builders just
    * return true, and executeRequests of the attached RefFileInfo does nothing. The tests
    * therefore set m_DSPDataMatrix, m_DSVariMatrix and the reference tables themselves.
    */
   static MetaData meta()
   {
      Logg logg = new Logg("test");
      // newLogg is called on this Logg before it is handed to MetaData and RefFileInfo.
      logg.newLogg();
      MetaData m = new MetaData(new DSPLogg(), logg)
      {
         public boolean loadMeta(Programs p) { return true; }
         protected boolean buildDSPDataMatrix() { return true; }
         protected boolean buildDSVariMatrix() { return true; }
         protected boolean buildRecFormatsMatrix() { return true; }
      };
      m.m_CurrentPgmName = "ABS100";
      m.m_RefInfo = new RefFileInfo(m.m_Logg, logg)
      {
         public void executeRequests() {}
      };
      return m;
   }

   @Test
   public void sortMatrixSortsRowsOnColumnsInTurnAndKeepsTies()
   {
      // The all-null last row ends the matrix and must stay where it is.
      String[][] m = { { "A", "10", "x" }, { "B", "9", "y" }, { "C", "10", "" }, { "D", "", "z" }, { null, null, null } };
      // Worked result: true, true on column 1 orders it high to low as numbers, 10, 10, 9 and then
      // the empty value. false, false on column 2 breaks the 10 tie from low to low text, empty
      // before x, so C comes before A.
      meta().sortMatrix(m, new int[] { 1, 2 }, new boolean[] { true, false }, new boolean[] { true, false });
      assertEquals("C A B D", m[0][0] + " " + m[1][0] + " " + m[2][0] + " " + m[3][0]);
      assertEquals(null, m[4][0]);
      // false, false orders column 1 upward as text: empty, 10, 10, 9. C and A tie, and they keep
      // their previous order, so the sort is stable.
      meta().sortMatrix(m, new int[] { 1 }, new boolean[] { false }, new boolean[] { false });
      assertEquals("D C A B", m[0][0] + " " + m[1][0] + " " + m[2][0] + " " + m[3][0]);
   }

   @Test
   public void javaTypes()
   {
      MetaData m = meta();
      String types = "";
      // Each row is type, length, digits, decimals and file. The results, one letter per row, are
      // S 5/9 gives I, P 10 gives L, S with 2 decimals gives D, A 1 gives C, A 1 in file PXIN93
      // gives B, and A 10 gives S. The unknown type G and the S with null digits both give N, and
      // the run logs two errors.
      String[][] in = { { "S", "5", "9", "0", "F" }, { "P", "10", "10", "0", "F" }, { "S", "7", "7", "2", "F" },
            { "A", "1", "0", "0", "F" }, { "A", "1", "0", "0", "PXIN93" }, { "A", "10", "0", "0", "F" },
            { "G", "10", "0", "0", "F" }, { "S", "5", null, null, "F" } };
      for (int i = 0; i < in.length; i++)
         types += m.getJavaType(in[i][0], in[i][1], in[i][2], in[i][3], in[i][4]);
      assertEquals("ILDCBSNN", types);
      assertEquals(2, m.m_Logg.getNrOfTotalErrors());
   }

   @Test
   public void referenceColumns()
   {
      MetaData m = meta();
      RefFileInfo ref = m.m_RefInfo;
      ref.m_RefFileType = new String[][] { { "MITMAS10", "", "" }, { "CIDMAS", "", "" }, { "XXDS", "DS", "" },
            { "MITMASJA", "", "" }, { null, null, null } };
      // analysePrefix fills column 2 with the physical file: MITMAS10 gives MITMAS, CIDMAS stays
      // CIDMAS, and XXDS (type DS) and MITMASJA are left empty.
      ref.analysePrefix();
      assertEquals("MITMAS CIDMAS  ", ref.m_RefFileType[0][2] + " " + ref.m_RefFileType[1][2] + " "
            + ref.m_RefFileType[2][2] + " " + ref.m_RefFileType[3][2]);
      // Cache layout: file, field, type, length, digits, decimals, array name, array index,
      // prefix, file type.
      ref.m_RefFileCacheMatrix[0] = new String[] { "MITMAS", "MMITNO", "A", "15", "0", "0", null, null, "MM", "PF" };
      ref.m_RefFileCacheMatrix[1] = new String[] { "MITMAS", "MMQT01", "S", "7", "7", "0", "QT", "0", "MM", "PF" };
      m.m_DSPDataMatrix = new String[5][24];
      m.m_DSPDataMatrix[0] = row(24, "C1", "MMQT01", "S", "7", "7", "0", "3", "B", "MITMAS10", "MMQT01");
      m.m_DSPDataMatrix[1] = row(24, "C1", "WSNAME", "A", "10", "0", "0", "1", "B", "XXDS", "WSNAME");
      m.m_DSPDataMatrix[2] = row(24, "C1", "CINAME", "A", "10", "0", "0", "1", "B", "CIDMAS", "CINAME");
      m.m_DSPDataMatrix[3] = row(24, "C1", "WSITNO", "A", "15", "0", "0", "1", "B", "MITMAS10", "MMITNO");
      // Layout: DSPData columns 0 to 9 hold format, field, type, length, digits, decimals, a
      // number, usage, referred file and referred field. DSVari rows are shifted by the extra
      // subfile field in column 1.
      m.m_DSVariMatrix = new String[3][26];
      m.m_DSVariMatrix[0] = row(26, "S1", "S1DATA", "W1QT", "S", "7", "0", "", "0", "", "", "MITMAS10", "MMQT01");
      m.m_DSVariMatrix[1] = row(26, "S1", "S1DATA", "W1TX", "A", "1", "0", "", "0", "", "", "", "");
      m.insRefFileInfoInDSPData();
      assertTrue(m.insRefFileInfoInDSVari());
      assertArrayEquals(new String[] { "MITMAS", "PF", "S", "7", "7", "0", "MM", "I", "QT", "0" }, slice(m.m_DSPDataMatrix[0], 14, 10));
      // XXDS is a DS, so its file type is DS. CIDMAS has no cache rows, so its file type is
      // UNKNOWN.
      assertEquals("XXDS DS", m.m_DSPDataMatrix[1][14] + " " + m.m_DSPDataMatrix[1][15]);
      assertEquals("CIDMAS UNKNOWN", m.m_DSPDataMatrix[2][14] + " " + m.m_DSPDataMatrix[2][15]);
      // WSITNO names MMITNO as its referred field, not its own name, and is left without file
      // type.
      assertEquals(null, m.m_DSPDataMatrix[3][15]);
      assertArrayEquals(new String[] { "I", null, null, "MITMAS", "PF", "S", "7", "7", "0", "MM", "I", "QT", "0", "1" },
            slice(m.m_DSVariMatrix[0], 12, 14));
      // W1TX has no referred file: it only gets C (alphanumeric, length 1) and nothing from column
      // 16.
      assertEquals("C null", m.m_DSVariMatrix[1][12] + " " + m.m_DSVariMatrix[1][16]);
   }

   /**
    * Pads with nulls up to width, so columns the code never fills read as null in the assertions.
    */
   static String[] row(int width, String... values)
   {
      String[] r = new String[width];
      System.arraycopy(values, 0, r, 0, values.length);
      return r;
   }

   static String[] slice(String[] r, int from, int length)
   {
      String[] s = new String[length];
      System.arraycopy(r, from, s, 0, length);
      return s;
   }
}
