/*
 * Runs GenOUT through its main against one database per test, built by job on its first call and
 * then reused from url. run also requires exit code 0, and assertFields holds the expectations for
 * ABC100OUT that the IDS, CASE and -configpath runs share. The IDS tables (TORFLD, TORECF, TOPAGE,
 * TFINAM, TSLOCA) are keyed by program, system, customer, version 11 and WORK. The CASE tables
 * (TDOCHL, TSTMFD) are keyed by file names such as ABC100PF.
 */
package tools.generator.out;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;

/** GenOUT through its main: program ABC100 (formats HEAD and LINE, file MITMAS referred) in IDS and CASE rows. */
public class GenOUTTest
{
   static final String MAIN = "tools.generator.out.GenOUT";
   /**
    * QRS410 has a version at SY1/CU1 and one at SY2/CU2, while QRS420 has only SY1/CU1. TSLOCA
    * places ABC100 at both S2/C2 and S/C. ERR100 refers to NOFILE, which has no field rows. KLM220
    * appears only in CASE rows, split over KLM220PF and KLM220P1. The last TSTMFD row gives CNT an
    * indicator under system R.
    */
   static final String ROWS =
      "INSERT INTO TORFLD(OVPGNM,OVSYID,OVCUNO,OVVERS,OVFSTS,OVRFMT,OVFLDI,OVFLDT,OVFLDL,OVFLDP,OVRFIL,OVOFLD,OVECDE,OVVIND) VALUES"
      + "('ABC100','S','C',11,'WORK','HEAD','TITLE','A',30,0,'','','',''),"
      + "('ABC100','S','C',11,'WORK','HEAD','ITNO','A',15,0,'MITMAS','MMITNO','',''),"
      + "('ABC100','S','C',11,'WORK','LINE','QTY','P',15,2,'','','1','IN06 && IN08'),"
      + "('ABC100','S','C',11,'WORK','LINE','CNT','S',5,0,'','','Z',''),"
      + "('ABC100','S','C',11,'WORK','LINE','FLG','A',1,0,'','','','!IN07'),"
      + "('ABC200','S','C',11,'WORK','LINE','NAME','A',10,0,'','','',''),"
      + "('ERR100','S','C',11,'WORK','LINE','ITNO','A',15,0,'NOFILE','NFITNO','',''),"
      + "('QRS410','SY1','CU1',11,'WORK','LINE','OLD','A',5,0,'','','',''),('QRS410','SY2','CU2',11,'WORK','LINE','NEW','A',5,0,'','','',''),"
      + "('QRS420','SY1','CU1',11,'WORK','LINE','ONE','A',5,0,'','','','');\n"
      + "INSERT INTO TORECF(DOPGNM,DOSYID,DOCUNO,DOVERS,DOFSTS,DORFMT,DOSMNM,DORFTP) VALUES"
      + "('ABC100','S','C',11,'WORK','HEAD','ABC100PF','H'),('ABC100','S','C',11,'WORK','LINE','ABC100PF','L'),"
      + "('ABC200','S','C',11,'WORK','LINE','ABC200PF','L'),('ERR100','S','C',11,'WORK','LINE','ERR100PF','L'),"
      + "('QRS410','SY1','CU1',11,'WORK','LINE','QRS410PF','L'),('QRS410','SY2','CU2',11,'WORK','LINE','QRS410PF','L'),"
      + "('QRS420','SY1','CU1',11,'WORK','LINE','QRS420PF','L');\n"
      + "INSERT INTO TOPAGE(OQPGNM,OQSYID,OQCUNO,OQVERS,OQFSTS,OQRFMT,OQPAGE,OQLSTN,OQLINN,OQLINT) VALUES"
      + "('ABC100','S','C',11,'WORK','HEAD','HEAD','LST1','LIN1','H'),('ABC100','S','C',11,'WORK','LINE','HEAD','LST1','LIN2',''),"
      + "('QRS410','SY2','CU2',11,'WORK','LINE','LINE','','','');\n"
      + "INSERT INTO TFINAM(FIFILE,FISYID,FICUNO,FIVERS,FIPRFX) VALUES ('MITMAS','S','C',11,'MM');\n"
      + "INSERT INTO TSLOCA(TDSYID,TDCUNO,TDVERS,TDFSTS,TDCOTY,TDSRCM) VALUES"
      + "('S2','C2',11,'WORK','OUTDATA','ABC100'),('S','C',11,'WORK','OUTDATA','ABC100'),"
      + "('SY2','CU2',11,'WORK','OUTDATA','QRS410'),('SY1','CU1',11,'WORK','OUTDATA','QRS420');\n"
      + "INSERT INTO TDOCHL(DHFILE,DHFTYP,DHFLDI,DHFOBO,DHSYID,DHCUNO) VALUES"
      + "('ABC100PF','P','',0,'S','C'),('ABC200PF','P','',0,'S','C'),('MITMAS','F','MMITNO',1,'S','C'),"
      + "('KLM220PF','P','',0,'S','C'),('KLM220P1','P','',0,'S','C');\n"
      + "INSERT INTO TSTMFD(DSFILE,DSSYID,DSCUNO,DSRFMT,DSFLDI,DSSUBR,DSDATP,DSFLEN,DSNDEC,DSOFLD,DSFSRC,DSDTST,DSECDE,DSANOR,DSFLIN) VALUES"
      + "('ABC100PF','S','C','HEAD','EVENT','COMESF','A',0,'','','','0','','',''),"
      + "('ABC100PF','S','C','HEAD','TITLE','','A',30,'','','','0','','',''),"
      + "('ABC100PF','S','C','HEAD','ITNO','','A',15,'','MMITNO','MITMAS','0','','',''),"
      + "('ABC100PF','S','C','LINE','QTY','','P',15,'2','','','0','1','','0601'),"
      + "('ABC100PF','S','C','LINE','QTY','','P',15,'2','','','0','1','A','0801'),"
      + "('ABC100PF','S','C','LINE','CNT','','S',5,'','','','0','Z','',''),"
      + "('ABC100PF','S','C','LINE','FLG','','A',1,'','','','0','','','0700'),"
      + "('ABC200PF','S','C','LINE','NAME','','A',10,'','','','0','','',''),"
      + "('KLM220PF','S','C','LINE','AAA','','A',5,'','','','0','','',''),('KLM220P1','S','C','LINE','BBB','','A',5,'','','','0','','',''),"
      + "('ABC100PF','R','C','LINE','CNT','','S',5,'','','','0','Z','','0901');\n";

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private String url;

   private JobRun job(String... args) throws Exception
   {
      if (url == null)
         url = JobRun.database(tmp.getRoot(), ROWS);
      // DB is given to JobRun here and also appears as the database argument in every argument
      // list below.
      return JobRun.run(tmp.getRoot(), url, new String[] { "DB" }, MAIN, args);
   }

   private void run(String... args) throws Exception
   {
      JobRun r = job(args);
      assertEquals(r.output, 0, r.exit);
   }

   private String read(String path) throws Exception
   {
      return JobRun.read(tmp.getRoot(), path);
   }

   /**
    * Expectations that both metadata sources must meet. In CASE they come from TSTMFD: QTY's two
    * rows with DSFLIN 0601 and 0801 (the second with DSANOR A) must give IN06 && IN08, and FLG's
    * 0700 must give !IN07. In IDS the same conditions are read from OVVIND.
    */
   private static void assertFields(String cls)
   {
      assertTrue(cls, cls.contains("public class ABC100OUT extends GenericOUT"));
      assertTrue(cls, cls.contains("if(PB.IN06 && PB.IN08){\t\twriteField( \"QTY\", QTY, 2, 15, '1', 9, 20);}"));
      assertTrue(cls, cls.contains("if(!PB.IN07){\t\twriteField( \"FLG\", FLG);}"));
      assertTrue(cls, cls.contains("writeField( \"CNT\", CNT, 5, 'Z');"));
      assertTrue(cls, cls.contains("writeField( \"ITNO\", MITMAS_dir.getITNO());"));
      assertTrue(cls, cls.contains("newEvent(\"HEAD\");"));
   }

   @Test
   public void idsAndCaseMetadataGiveTheSameClass() throws Exception
   {
      // -v 11 and -f WORK select the IDS rows. A log named like the class is written beside it.
      run("-v", "11", "-f", "WORK", "-s", "S", "-c", "C", "-o", "OUT", "DB", "ABC100");
      String ids = read("OUT/ABC100OUT.java");
      assertFields(ids);
      assertTrue(new File(tmp.getRoot(), "OUT/ABC100OUT.log").exists());
      // -d CASE reads the TSTMFD rows. The class goes to CAS so the IDS result stays for
      // comparison.
      run("-d", "CASE", "-s", "S", "-c", "C", "-o", "CAS", "DB", "ABC100");
      // the indicator row of system R stays out
      assertFalse(read("CAS/ABC100OUT.java").contains("PB.IN09"));
      // Sorting the lines compares the two classes as sets of lines, so only the order of lines
      // may differ.
      String[] a = ids.split("\n"), b = read("CAS/ABC100OUT.java").split("\n");
      Arrays.sort(a);
      Arrays.sort(b);
      assertArrayEquals(a, b);
   }

   @Test
   public void instPrewriteMediatype() throws Exception
   {
      // The Inst class and inst. field access, the pre- and post-write hooks, and the media-type
      // support are all expected together. The LIN1/H line comes from the TOPAGE row of HEAD.
      run("-inst", "-prewrite", "-mediatype", "-s", "S", "-c", "C", "-o", "OUT", "DB", "ABC100");
      String cls = read("OUT/ABC100OUT.java");
      assertTrue(cls, cls.contains("\tclass Inst{"));
      assertTrue(cls, cls.contains("public void setCNT(int value){"));
      assertTrue(cls, cls.contains("if(preWrite(format)){") && cls.contains("postWrite(format);"));
      assertTrue(cls, cls.contains("setStream(0);") && cls.contains("supportedOutputMediaType"));
      assertTrue(cls, cls.contains("setLineName(\"LIN1\");\n\t\tsetLineType('H');\n\t\tnewEvent(\"HEAD\");"));
      assertTrue(cls, cls.contains("writeField( \"CNT\", inst.CNT, 5, 'Z');"));
   }

   @Test
   public void configPathTakesTheFirstEntryWithTheProgram() throws Exception
   {
      // Both entries hold ABC100 in TSLOCA. The S/C entry comes first and is taken, which is why
      // the class matches the S/C rows.
      run("-configpath", "S,C,11,WORK;S2,C2,11,WORK", "-o", "OUT", "DB", "ABC100");
      assertFields(read("OUT/ABC100OUT.java"));
   }

   @Test
   public void prefixRunGivesEachProgramItsOwnSettings() throws Exception
   {
      // QRS matches QRS410 and QRS420, and each program takes the first entry that holds it.
      // QRS410 gets SY2/CU2 (field NEW) and QRS420 gets SY1/CU1 (field ONE). Only QRS410's class
      // is expected to carry the media type. The output shows the second program starting after
      // the first finishes.
      JobRun r = job("-mediatype", "-configpath", "SY2,CU2,11,WORK;SY1,CU1,11,WORK", "-o", "OUT", "DB", "QRS");
      assertTrue(r.output, r.output.contains("OUT finished!\nstart building QRS4"));
      String a = read("OUT/QRS410OUT.java"), b = read("OUT/QRS420OUT.java");
      assertTrue(a, a.contains("writeField( \"NEW\", NEW);") && a.contains("supportedOutputMediaType"));
      assertTrue(b, b.contains("writeField( \"ONE\", ONE);") && !b.contains("supportedOutputMediaType"));
   }

   @Test
   public void prefixAndDollarGenerateEveryProgram() throws Exception
   {
      // ABC covers ABC100 and ABC200. KLM merges fields from KLM220PF and KLM220P1 into one
      // KLM220OUT. The range A--K takes programs from ABC200 up to KLM220, and $ on the IDS rows
      // generates every program.
      run("-d", "CASE", "-s", "S", "-c", "C", "-o", "CAS", "DB", "ABC");
      assertTrue(read("CAS/ABC100OUT.java").contains("writeField( \"QTY\""));
      assertTrue(read("CAS/ABC200OUT.java").contains("writeField( \"NAME\", NAME);"));
      run("-d", "CASE", "-s", "S", "-c", "C", "-o", "KLM", "DB", "KLM");
      String k = read("KLM/KLM220OUT.java");
      assertTrue(k, k.contains("writeField( \"AAA\", AAA);") && k.contains("writeField( \"BBB\", BBB);"));
      run("-d", "CASE", "-s", "S", "-c", "C", "-o", "RNG", "DB", "A--K");
      assertTrue(read("RNG/ABC200OUT.java").contains("writeField( \"NAME\", NAME);"));
      assertTrue(read("RNG/KLM220OUT.java").contains("writeField( \"AAA\", AAA);"));
      run("-s", "S", "-c", "C", "-o", "OUT", "DB", "$");
      assertTrue(read("OUT/ABC100OUT.java").contains("writeField( \"QTY\""));
      assertTrue(read("OUT/ABC200OUT.java").contains("writeField( \"NAME\", NAME);"));
   }

   @Test
   public void errors() throws Exception
   {
      // XYZ matches no program and fails the job. ERR100 still exits with 0: the missing NOFILE
      // metadata goes to an .err file, and the class starts with a comment block.
      JobRun r = job("-s", "S", "-c", "C", "-o", "OUT", "DB", "XYZ");
      assertEquals(1, r.exit);
      assertTrue(r.output, r.output.contains("XYZ not generated!"));
      run("-s", "S", "-c", "C", "-o", "OUT", "DB", "ERR100");
      assertTrue(read("OUT/ERR100OUT.err").contains("No metadata exists for reference file NOFILE."));
      assertTrue(read("OUT/ERR100OUT.java").startsWith("/*"));
   }
}
