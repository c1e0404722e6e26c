/*
 * Runs the GenDS generator through JobRun against a database seeded from ROWS in the temporary
 * folder, then checks the Java source it writes, its console output and its exit code. Each test
 * calls run, which makes sure the OUT folder exists and builds the database only on its first call
 * in that test instance, keeping the URL in url. Later calls in the same test therefore see the
 * same rows. JUnit makes a new instance for each test, so each test starts with a fresh database.
 */
package tools.generator.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.JobRun;

public class GenDSTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Each structure is a group of rows under one DHFILE: a row named with a leading s, a row named
    * as the structure itself, then its fields. NOSTRUCT and NOSTRING break this pattern on
    * purpose, for the errors test. DSI exists only in TDSTMP, in versions 12 and 11, and its
    * fields differ between the two versions (XXI against XXOLD).
    */
   static final String ROWS =
      "INSERT INTO CASJDTA.TCAR2J(DHSYID,DHCUNO,DHFILE,DHVNAM,DHDTAT,DHDEFT,DHLEN,DHCNT,DHDEC) VALUES\n" +
      " ('MVX','001','DSONE','sDSONE',32,3,30,0,0), ('MVX','001','DSONE','DSONE',3,0,30,0,0),\n" +
      " ('MVX','001','DSONE','XXNAME',3,0,10,0,0), ('MVX','001','DSONE','XXQTY',1,0,5,10,0),\n" +
      " ('MVX','001','DSONE','XXAMT',4,0,9,15,2), ('MVX','001','DSONE','XXFLG',30,0,1,24,0),\n" +
      " ('MVX','001','DSONE','XXBIG',1,0,15,25,0), ('MVX','001','DSONE','XXODD',7,0,1,29,0);\n" +
      "INSERT INTO TCAR2J(DHSYID,DHCUNO,DHFILE,DHVNAM,DHDTAT,DHDEFT,DHLEN) VALUES\n" +
      " (' ',' ','DSA','sDSA',32,3,10), (' ',' ','DSA','DSA',3,0,10), (' ',' ','DSA','XXA',3,0,10),\n" +
      " (' ',' ','DSB','sDSB',32,3,5), (' ',' ','DSB','DSB',3,0,5), (' ',' ','DSB','XXB',1,0,5),\n" +
      " (' ',' ','NOSTRUCT','sX',3,0,5), (' ',' ','NOSTRING','sY',32,3,5), (' ',' ','NOSTRING','XXY',3,0,5);\n" +
      "INSERT INTO TDSTMP(DHSYID,DHCUNO,DHFILE,DHVNAM,DHDTAT,DHDEFT,DHLEN,DHVERS) VALUES\n" +
      " (' ',' ','DSI','sDSI',32,3,8,12), (' ',' ','DSI','DSI',3,0,8,12), (' ',' ','DSI','XXI',3,0,8,12),\n" +
      " (' ',' ','DSI','sDSI',32,3,8,11), (' ',' ','DSI','DSI',3,0,8,11), (' ',' ','DSI','XXOLD',3,0,8,11);\n";

   /**
    * Database URL built on the first run call of a test and reused by the later calls of the same
    * test.
    */
   private String url;

   JobRun run(String... args) throws Exception
   {
      File dir = tmp.getRoot();
      // The generator writes into OUT, and patternWithMatrix counts its entries, so the folder
      // must exist even when nothing is generated.
      new File(dir, "OUT").mkdir();
      if (url == null)
         url = JobRun.database(dir, ROWS);
      return JobRun.run(dir, url, new String[] {"MVXR2J", "MVXDB"}, "tools.generator.ds.GenDS", args);
   }

   @Test
   public void writesDataStructure() throws Exception
   {
      // The -l, -s and -c values match the CASJDTA qualifier and the system and customer columns
      // of the first INSERT, the only rows that hold DSONE.
      JobRun r = run("-d", "MVXDB", "-l", "CASJDTA", "-s", "MVX", "-c", "001", "-o", "OUT", "DSONE");
      assertEquals(r.output, 0, r.exit);
      String c = JobRun.read(tmp.getRoot(), "OUT/sDSONE.java");
      assertTrue(c, c.contains("public class sDSONE extends GenericDS{"));
      assertTrue(c, c.contains("public static final String NAME=\"DSONE\";"));
      // Worked trace of the getters: XXQTY (type 1, length 5, DHCNT 10) becomes getInt(5,10).
      // XXAMT (type 4, length 9, DHCNT 15, DHDEC 2) becomes getDouble(9,2,15). XXFLG (type 30,
      // length 1, DHCNT 24) becomes charAt(24). XXBIG has type 1 like XXQTY, but its length is 15,
      // so it becomes getLong(15,25) instead of getInt.
      assertTrue(c, c.contains("\t\t\tXXNAME.moveFromSubstring(DSONE,0,10);\n\t\t\tXXQTY = DSONE.getInt(5,10);\n"
         + "\t\t\tXXAMT = DSONE.getDouble(9,2,15);\n\t\t\tXXFLG = DSONE.charAt(24);\n\t\t\tXXBIG = DSONE.getLong(15,25);\n"));
      assertTrue(c, c.contains("DSONE.setDoubleAt(XXAMT,15,9,2);"));
      assertTrue(c, c.contains("public final void setXXQTY(int i){"));
      // The s-prefixed row names the class itself, so it must get no getter of its own.
      assertFalse(c, c.contains("getsDSONE"));
      // an unknown data type becomes a comment and an error line
      assertTrue(c, c.contains("\t// Unknown thing:XXODD\n"));
      assertTrue(r.output, r.output.contains("ERROR: Unknown thing:XXODD"));
   }

   @Test
   public void idsDataByVersionToAbsoluteFolder() throws Exception
   {
      // -ids makes the generator read TDSTMP, and -v 12 keeps only version 12, so XXI appears
      // while XXOLD from version 11 must not. The absolute -o path names the same OUT folder that
      // is read back afterwards.
      JobRun r = run("-ids", "-v", "12", "-o", new File(tmp.getRoot(), "OUT").getAbsolutePath(), "DSI");
      assertEquals(r.output, 0, r.exit);
      String c = JobRun.read(tmp.getRoot(), "OUT/sDSI.java");
      assertTrue(c, c.contains("private MvxString XXI = new MvxString(8);") && !c.contains("XXOLD"));
   }

   @Test
   public void patternWithMatrix() throws Exception
   {
      // With -m alone the matrix goes to the output and no file is written, as the empty OUT
      // folder shows. The "   2 int       XXB " line is XXB's matrix row.
      JobRun r = run("-m", "DS*");
      assertEquals(r.output, 0, r.exit);
      assertTrue(r.output, r.output.contains(" DSA\n") && r.output.contains("   2 int       XXB "));
      assertEquals(0, new File(tmp.getRoot(), "OUT").list().length);
      // -mj prints the matrix and also writes one class for each structure that DS* matches.
      r = run("-mj", "-o", "OUT", "DS*");
      assertEquals(r.output, 0, r.exit);
      assertTrue(r.output, r.output.contains(" DSB\n"));
      assertTrue(JobRun.read(tmp.getRoot(), "OUT/sDSA.java").contains("public class sDSA extends GenericDS{"));
      assertTrue(JobRun.read(tmp.getRoot(), "OUT/sDSB.java").contains("private int XXB = 0;"));
   }

   @Test
   public void errors() throws Exception
   {
      // NONE matches no DHFILE, so the job fails with exit code 1.
      JobRun r = run("NONE");
      assertEquals(1, r.exit);
      assertTrue(r.output, r.output.contains("Error: No external datastructurs found."));
      // Without -o the output is standard out, which can take only one file, so a pattern that
      // matches two structures fails.
      r = run("DS*");
      assertEquals(1, r.exit);
      assertTrue(r.output, r.output.contains("Error: Can not generate multiple files to standrd out"));
      // Only the messages are checked for these two runs, not their exit codes.
      assertTrue(run("NOSTRUCT").output.contains("Error: Struct not found for NOSTRUCT"));
      assertTrue(run("NOSTRING").output.contains("Error: No matching string to the struct. sY"));
   }
}
