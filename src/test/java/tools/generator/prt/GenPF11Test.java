/*
 * Builds a database from ROWS in a temporary folder, runs the printer file generator as a separate
 * job against it, and checks the Java class that the job writes. job creates the database on the
 * first call of each test and reuses its URL after that. generate requires exit code 0 and the "0
 * error(s)" line, then returns ABC100OUT.java from the given folder. The tests cover two metadata
 * sources giving the same class, an absolute output folder, a referred file without metadata, test
 * mode with a schema, and a file that is not there.
 */
package tools.generator.prt;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;

/** GenPF11 through its main: printer file ABC100PF (formats HEAD and LINE, file MITMAS referred) in CASE and IDS rows. */
public class GenPF11Test
{
   static final String MAIN = "tools.generator.prt.GenPF11";
   /**
    * The TSTMFD rows and the version-11 TORFLD rows describe the same formats. The MYLIB copy of
    * TORFLD renames TITLE to HEADER, so a run pointed at that schema can be told apart from one
    * that reads the unqualified table.
    */
   static final String ROWS =
      "INSERT INTO TDOCHL(DHFILE,DHFTYP,DHFLDI,DHFOBO,DHSYID,DHCUNO) VALUES"
      + "('ABC100PF','P','',0,'S','C'),('MITMAS','F','MMITNO',1,'S','C');\n"
      + "INSERT INTO TSTMFD(DSFILE,DSSYID,DSCUNO,DSRFMT,DSFLDI,DSSUBR,DSDATP,DSFLEN,DSNDEC,DSOFLD,DSFSRC,DSDTST,DSECDE,DSANOR,DSFLIN) VALUES"
      + "('ABC100PF','S','C','HEAD','EVENT','COMESF','A',0,'','','','0','','',''),"
      + "('ABC100PF','S','C','HEAD','TITLE','','A',30,'','','','0','','',''),"
      + "('ABC100PF','S','C','HEAD','ITNO','','A',15,'','MMITNO','MITMAS','0','','',''),"
      + "('ABC100PF','S','C','LINE','QTY','','P',15,'2','','','0','1','','0601'),"
      + "('ABC100PF','S','C','LINE','QTY','','P',15,'2','','','0','1','A','0801'),"
      + "('ABC100PF','S','C','LINE','CNT','','S',5,'','','','0','Z','',''),"
      + "('ABC100PF','S','C','LINE','FLG','','A',1,'','','','0','','','0700');\n"
      + "INSERT INTO TORFLD(OVPGNM,OVSYID,OVCUNO,OVVERS,OVFSTS,OVRFMT,OVFLDI,OVRFLD,OVFLDT,OVFLDL,OVFLDP,OVRFIL,OVECDE) VALUES"
      + "('ABC100PF','S','C',11,'WORK','HEAD','NEWEVENT','NEWEVENT','A',0,0,'',''),"
      + "('ABC100PF','S','C',11,'WORK','HEAD','TITLE','TITLE','A',30,0,'',''),"
      + "('ABC100PF','S','C',11,'WORK','HEAD','ITNO','MMITNO','A',15,0,'MITMAS',''),"
      + "('ABC100PF','S','C',11,'WORK','LINE','QTY','QTY','P',15,2,'','1'),"
      + "('ABC100PF','S','C',11,'WORK','LINE','CNT','CNT','S',5,0,'','Z'),"
      + "('ABC100PF','S','C',11,'WORK','LINE','FLG','FLG','A',1,0,'','');\n"
      + "CREATE SCHEMA MYLIB; CREATE TABLE MYLIB.TORFLD AS SELECT * FROM TORFLD;\n"
      + "UPDATE MYLIB.TORFLD SET OVFLDI='HEADER', OVRFLD='HEADER' WHERE OVFLDI='TITLE';\n";

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Stays null until the first job call. A test that needs extra rows sets it first, and job then
    * skips building the default database.
    */
   private String url;

   private JobRun job(String... args) throws Exception
   {
      if (url == null)
         url = JobRun.database(tmp.getRoot(), ROWS);
      return JobRun.run(tmp.getRoot(), url, new String[] { "DB" }, MAIN, args);
   }

   /** The class written into dir, without the creation date of getVer. */
   private String generate(String dir, String... args) throws Exception
   {
      JobRun r = job(args);
      assertEquals(r.output, 0, r.exit);
      assertTrue(r.output, r.output.contains("ABC100PF\n0 error(s)"));
      // The (?m) flag makes ^ and $ match at each line, so every line mentioning a creation date
      // or ID number becomes empty. Without this, two runs would differ on those lines and could
      // not be compared.
      return JobRun.read(tmp.getRoot(), dir + "/ABC100OUT.java").replaceAll("(?m)^.*(creation date|ID number).*$", "");
   }

   @Test
   public void caseAndIdsMetadataGiveTheSameClass() throws Exception
   {
      String cls = generate("OUT", "-o", "OUT", "-s", "S", "-c", "C", "DB", "ABC100");
      assertTrue(cls, cls.contains("public class ABC100OUT extends GenericOUT"));
      // QTY has two TSTMFD rows, with indicators 0601 and 0801 and 'A' in DSANOR on the second.
      // Together they must give one condition, PB.IN06 && PB.IN08. FLG's 0700 must give !PB.IN07.
      assertTrue(cls, cls.contains("\t\tif( PB.IN06 && PB.IN08){\n\t\t\twriteField( \"QTY\", QTY, 2, 15, '1', 9, 20);\n\t\t}"));
      assertTrue(cls, cls.contains("\t\tif( !PB.IN07){\n\t\t\twriteField( \"FLG\", FLG);"));
      assertTrue(cls, cls.contains("writeField( \"CNT\", CNT, 5, 'Z');"));
      assertTrue(cls, cls.contains("writeField( \"MMITNO\", MITMAS_dir.getITNO());"));
      assertTrue(cls, cls.contains("newEvent(\"HEAD\");") && cls.contains("public MvxString TITLE = new MvxString(30);"));
      // The run with -d IDS must produce exactly the class that the CASE run produced, apart from
      // the blanked lines.
      assertEquals(cls, generate("IDS", "-o", "IDS", "-d", "IDS", "-s", "S", "-c", "C", "DB", "ABC100"));
   }

   @Test
   public void absoluteOutputFolder() throws Exception
   {
      String cls = generate("A/B", "-o", tmp.getRoot().getAbsolutePath() + "/A/B", "-s", "S", "-c", "C", "DB", "ABC100");
      assertTrue(cls, cls.contains("public class ABC100OUT extends GenericOUT"));
   }

   @Test
   public void referredFileWithoutMetadataKeepsTheWholeName() throws Exception
   {
      // Adds field MMWHLO, taken from MITFAC, which has no TDOCHL row. MMITNO from MITMAS must
      // still map to getITNO, while MMWHLO must keep its whole name as getMMWHLO.
      url = JobRun.database(tmp.getRoot(), ROWS
         + "INSERT INTO TSTMFD(DSFILE,DSSYID,DSCUNO,DSRFMT,DSFLDI,DSSUBR,DSDATP,DSFLEN,DSNDEC,DSOFLD,DSFSRC,DSDTST,DSECDE,DSANOR,DSFLIN,DSSEQN) VALUES"
         + "('ABC100PF','S','C','LINE','MMWHLO','','A',3,'','','MITFAC','0','','','',9);\n");
      String cls = generate("OUT", "-o", "OUT", "-s", "S", "-c", "C", "DB", "ABC100");
      assertTrue(cls, cls.contains("writeField( \"MMITNO\", MITMAS_dir.getITNO());"));
      assertTrue(cls, cls.contains("writeField( \"MMWHLO\", MITFAC_dir.getMMWHLO());"));
   }

   @Test
   public void testModeAndSchema() throws Exception
   {
      // -t must add the KQLOG import and a debug line for format LINE.
      String cls = generate("OUT", "-o", "OUT", "-t", "-l", "IDSDTA.", "-s", "S", "-c", "C", "DB", "ABC100");
      assertTrue(cls, cls.contains("import mvx.util.KQLOG;"));
      assertTrue(cls, cls.contains("KQLOG.D(\"***OUT: PFLINE\");"));
      // With schema MYLIB., field TITLE must come out as HEADER from the renamed copy of TORFLD.
      cls = generate("IDS", "-o", "IDS", "-d", "IDS", "-l", "MYLIB.", "-s", "S", "-c", "C", "DB", "ABC100");
      assertTrue(cls, cls.contains("public MvxString HEADER = new MvxString(30);") && !cls.contains("TITLE"));
   }

   @Test
   public void noPrinterFile() throws Exception
   {
      // XYZ100 has no rows, so the job must exit with 1 and report that nothing was generated.
      JobRun r = job("-o", "OUT", "-s", "S", "-c", "C", "DB", "XYZ100");
      assertEquals(1, r.exit);
      assertTrue(r.output, r.output.contains("No files generated"));
   }
}
