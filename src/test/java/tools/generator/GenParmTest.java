/*
 * Runs the parameter-list generators GenParm and GenParmSync as separate jobs through JobRun
 * against a test database seeded from SQL text, then checks the Java source they write and their
 * exit codes. Each test creates its output folder in a fresh temporary folder before the run and
 * reads the generated class back from it. The assertions pass the job output or the generated
 * source as their message, so a failed check shows what the job printed or wrote.
 */
package tools.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;

public class GenParmTest
{
   /**
    * JUnit gives each test method a new empty folder, so output from one test cannot satisfy
    * another.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Seeds two lists for system MVX and customer 001: PLTEST, which has a call(OPEN) row and
    * fields with several DHDTAT values, and PLNOCL, which has no call row. The one TFRFLA00 row
    * supplies the text "Customer number" for field CUNO in language GB, which becomes the doc
    * comment of XXCUNO.
    */
   static final String ROWS =
      "INSERT INTO CASJDTA.TCAR2J(DHSYID,DHCUNO,DHFILE,DHVNAM,DHDTAT) VALUES ('MVX','001','PLTEST','PLTEST',32);\n" +
      "INSERT INTO CASJDTA.TCAR2J(DHSYID,DHCUNO,DHFILE,DHMAST,DHVNAM,DHDTAT,DHLEN,DHDEFT,DHCNT) VALUES\n" +
      " ('MVX','001','PLTEST','PLTEST','call(OPEN)',99,0,0,0), ('MVX','001','PLTEST','PLTEST','XXCUNO',3,10,0,0),\n" +
      " ('MVX','001','PLTEST','PLTEST','XXQTY',1,5,0,0), ('MVX','001','PLTEST','PLTEST','XXARR',3,4,6,5),\n" +
      " ('MVX','001','PLTEST','PLTEST','XXSYN',3,8,16,0), ('MVX','001','PLTEST','PLTEST','XXBAD',7,1,0,0),\n" +
      " ('MVX','001','PLTEST','PLTEST','XXDBL',4,9,6,3),\n" +
      " ('MVX','001','PLNOCL','','PLNOCL',32,0,0,0), ('MVX','001','PLNOCL','PLNOCL','XXCUNO',3,10,0,0),\n" +
      " ('MVX','001','PLNOCL','PLNOCL','XXQTY',1,5,0,0);\n" +
      "INSERT INTO CASJDTA.TFRFLA00(FLSYID,FLCUNO,FLLANC,FLFLDI,FLFTXT) VALUES ('MVX','001','GB','CUNO','Customer number');\n";

   @Test
   public void writesParameterList() throws Exception
   {
      File dir = tmp.getRoot();
      new File(dir, "OUT").mkdir();
      // System and list are passed in lower case here ("mvx", "pltest"), yet the class is expected
      // as cPLTEST.java.
      JobRun r = JobRun.run(dir, JobRun.database(dir, ROWS), new String[] {"MVXDB"}, "tools.generator.GenParm",
         "-o", "OUT", "-s", "mvx", "-c", "001", "MVXDB", "pltest");
      assertEquals(r.output, 0, r.exit);
      String c = JobRun.read(dir, "OUT/cPLTEST.java");
      assertTrue(c, c.contains("public class cPLTEST extends GenericParm"));
      // Generated lines end in \r\n, and the field doc comment sits directly above the
      // declaration.
      assertTrue(c, c.contains("   /** Customer number */\r\n   public MvxString XXCUNO = new MvxString(10); //*LIKE CUNO"));
      assertTrue(c, c.contains("public int XXQTY; // length 5"));
      assertTrue(c, c.contains("public MvxString[] XXARR = MvxLang.newMvxStrings(5, 4);"));
      assertTrue(c, c.contains("return mcf.apCall(\"OPEN\",this);"));
      // XXSYN must be copied from mcf in the move code and must not get a field declaration of its
      // own.
      assertTrue(c, c.contains("ref.XXSYN.move(mcf.XXSYN);") && !c.contains("public MvxString XXSYN"));
      // an unknown data type gets a placeholder that does not compile, and an error line
      assertTrue(c, c.contains("public ??? XXBAD;"));
      assertTrue(c, c.contains("public double[] XXDBL = new double[3];"));
      // The job still exits 0 although XXBAD has no type, so the error is checked only in the
      // printed output.
      assertTrue(r.output, r.output.contains("Missing type for XXBAD in PLTEST"));

      // a list without call rows: its first field is documented too
      r = JobRun.run(dir, JobRun.database(dir, ""), new String[] {"MVXDB"}, "tools.generator.GenParm",
         "-o", "OUT", "-s", "MVX", "-c", "001", "MVXDB", "PLNOCL");
      // The second run writes into the same OUT folder and must also succeed.
      assertEquals(r.output, 0, r.exit);
      c = JobRun.read(dir, "OUT/cPLNOCL.java");
      assertTrue(c, c.contains("   /** Customer number */\r\n   public MvxString XXCUNO = new MvxString(10);"));
   }

   @Test
   public void unknownListEndsWithError() throws Exception
   {
      File dir = tmp.getRoot();
      new File(dir, "OUT").mkdir();
      // PLNONE has no rows in ROWS.
      JobRun r = JobRun.run(dir, JobRun.database(dir, ROWS), new String[] {"MVXDB"}, "tools.generator.GenParm",
         "-o", "OUT", "-s", "MVX", "-c", "001", "MVXDB", "PLNONE");
      // An unknown list must end with exit code 1 and must leave OUT empty, with no partial class.
      assertEquals(r.output, 1, r.exit);
      assertEquals(0, new File(dir, "OUT").list().length);
   }

   @Test
   public void syncWritesEveryList() throws Exception
   {
      File dir = tmp.getRoot();
      // GenParmSync writes to this fixed c:/parm path, so the test creates it inside the temporary
      // folder before the run.
      new File(dir, "c:/parm").mkdirs();
      String url = JobRun.database(dir,
         "INSERT INTO CASBDTA.TCAR2J(DHFILE,DHVNAM,DHDTAT) VALUES ('PLONE','PLONE',32), ('PXTWO','PXTWO',32), ('QQ','QQ',32);\n" +
         "INSERT INTO CASBDTA.TCAR2J(DHFILE,DHMAST,DHVNAM,DHDTAT,DHLEN) VALUES ('PLONE','PLONE','call(RUN)',99,0),\n" +
         " ('PLONE','PLONE','XXCUNO',3,10), ('PXTWO','PXTWO','XXAMT',4,9), ('QQ','QQ','XXQQ',3,1);\n" +
         "INSERT INTO CASBDTA.TFRFLA00(FLLANC,FLFLDI,FLFTXT) VALUES ('GB','CUNO','Customer number');\n");
      // The sync job gets no list name and only the MVXR2J source, so it has to find every list
      // itself.
      JobRun r = JobRun.run(dir, url, new String[] {"MVXR2J"}, "tools.generator.GenParmSync");
      assertEquals(r.output, 0, r.exit);
      String one = JobRun.read(dir, "c:/parm/cPLONE.java");
      // The sync job writes RpgString fields where GenParm wrote MvxString fields.
      assertTrue(one, one.contains("/** Customer number */\r\n   public RpgString XXCUNO = new RpgString(10);"));
      assertTrue(one, one.contains("return mcf.rpgApCall(\"RUN\",this);"));
      assertTrue(JobRun.read(dir, "c:/parm/cPXTWO.java").contains("public double XXAMT; // length 9"));
      // QQ has a name row and a field row like the other lists, yet no class may be written for
      // it.
      assertFalse(new File(dir, "c:/parm/cQQ.java").exists());
   }
}
