/*
 * Tests for the generator tools, each in a fresh temporary folder: some start a main in a child
 * JVM and check the Java files or standard output it produces, others call Model, Generate,
 * GenWriter and Indicator directly. The run, write and read helpers all resolve paths against that
 * folder, so a test writes its input files there, runs a main with relative paths, and reads back
 * what was generated. Main.log is set once before any test runs.
 */
package tools.dev.generator;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.logging.LogFactory;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneratorTest {

	/**
	 * TemporaryFolder makes a new folder before each test and deletes it afterwards, so no test
	 * sees another test's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void log() {
		Main.log = LogFactory.getLog("test");
	}

	/** Runs a main in a child JVM in the temporary folder and returns its standard output. */
	private String run(String... args) throws Exception {
		// The first three slots hold the java binary, -cp and this JVM's class path, so the child
		// sees the same classes; args follow from slot 3 on.
		String[] cmd = new String[args.length + 3];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, cmd, 3, args.length);
		// The working directory is the temporary folder, so relative names such as OUT and LIB
		// resolve there; stderr is discarded so only stdout is returned.
		Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Standard output is read to its end before waitFor, so a child that fills the pipe can't
		// block the test.
		String out = new String(p.getInputStream().readAllBytes());
		// A nonzero exit code fails the test.
		assertEquals(0, p.waitFor());
		return out;
	}

	private String write(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		// Creates any missing parent folders, for example LIB for LIB/TST100OUT.xml.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return text;
	}

	private String read(String path) throws Exception {
		return Files.readString(new File(tmp.getRoot(), path).toPath());
	}

	@Test
	public void outClassesFromXml() throws Exception {
		// Two record formats write to stream TST100S1; the second has the one-letter name H and
		// repeats ZDUSER.
		String xml = "<OutData Name=\"TST100\" Description=\"Test list\"><RecordFormats>"
				+ "<RecordFormat Name=\"TST100H1\" StreamName=\"TST100S1\"><Fields>"
				+ "<Field Name=\"WWITNO\" Datatype=\"Char\" Length=\"15\" Decimals=\"0\" ReferenceFile=\"XYTAB\" ReferenceField=\"XYITNO\" VisibilityIndicators=\"IN01\"/>"
				+ "<Field Name=\"WWQTY\" Datatype=\"Packed\" Length=\"11\" Decimals=\"2\" InvisibilityIndicators=\"IN02\"/>"
				+ "<Field Name=\"ZDUSER\" Datatype=\"Char\" Length=\"1\" Decimals=\"0\"/>"
				+ "</Fields></RecordFormat>"
				+ "<RecordFormat Name=\"H\" StreamName=\"TST100S1\"><Fields><Field Name=\"ZDUSER\" Datatype=\"Char\" Length=\"1\" Decimals=\"0\"/></Fields></RecordFormat>"
				+ "</RecordFormats></OutData>";
		write("LIB/TST100OUT.xml", xml);
		// The same content under a name that doesn't start with TST; the check below expects
		// TST100OUT.java as the only output.
		write("LIB/OTHER.xml", xml);
		new File(tmp.getRoot(), "OUT").mkdir();
		run("tools.dev.generator.Main", "-metadataprovider", "tools.dev.generator.out.v12.MetaDataProvider",
				"-template", "tools.dev.generator.out.v12.OUTTemplateV12.tpl",
				"-model", "tools.dev.generator.out.v12.OUTModelV12.mdl",
				"-outdirectory", "OUT", "-xmllib", "LIB", "-name", "TST");
		assertArrayEquals(new String[] {"TST100OUT.java"}, new File(tmp.getRoot(), "OUT").list());
		String out = read("OUT/TST100OUT.java");
		assertTrue(out, out.contains(" * TST100OUT: Test list\n") && out.contains("public class TST100OUT "));
		// Expected member types: Char 15 gives MvxString(15), Packed 11,2 gives double, and Char 1
		// gives a char initialised to a blank.
		assertTrue(out, out.contains("String[] STREAMS = {\"TST100PF\", \"TST100S1\"};\n\n    private XYTAB XYTAB_dir;\n"
				+ "    public MvxString WWITNO = new MvxString(15);\n    public double WWQTY;\n    public char ZDUSER = ' ';\n"));
		assertTrue(out, out.contains("            setStream(1);\n            writeTST100H1();\n"));
		// VisibilityIndicators IN01 becomes setVisible with PB.IN01, and InvisibilityIndicators
		// IN02 becomes its negation.
		assertTrue(out, out.contains("        put(\"WWITNO\", XYTAB_dir.getITNO());\n        setVisible(\"WWITNO\", PB.IN01);\n"
				+ "        put(\"WWQTY\", WWQTY);\n        setVisible(\"WWQTY\",  !(PB.IN02));\n"
				+ "        put(\"ZDUSER\", PB.LDAZD.USER);\n    }\n"));
		// a one-letter record format keeps its fields
		assertTrue(out, out.contains("            setStream(1);\n            writeH();\n")
				&& out.contains("    void writeH() {\n        put(\"ZDUSER\", PB.LDAZD.USER);\n    }\n"));
		assertTrue(out, out.contains("    public void clear() {\n        ZDUSER = ' ';\n        WWITNO.clear();\n        WWQTY = 0;\n    }\n}\n"));
	}

	@Test
	public void dataStructureFromXml() throws Exception {
		write("XML/XDSTEST.xml", "<Root ClassName=\"XDSTEST\" Version=\"2\">"
				+ "<Field name=\"AANAME\" type=\"A\" length=\"10\"/><Field name=\"AAQTY\" type=\"N\" length=\"7\" decimals=\"2\"/>"
				+ "<Field name=\"AACD1\" type=\"A\" length=\"3\" Array=\"AACD,1\"/><Field name=\"AACD2\" type=\"A\" length=\"3\" Array=\"AACD,2\"/>"
				+ "</Root>");
		new File(tmp.getRoot(), "OUT").mkdir();
		run("tools.dev.generator.ds.xml.MetaDataProviderV12", "-o", "out", "-xml", "xml", "XDSTEST");
		String out = read("OUT/XDSTEST.java");
		// LENGTH is the sum of the field lengths: 10 + 7 + 3 + 3 = 23.
		assertTrue(out, out.contains("public class XDSTEST {\n\n    public static final String NAME = \"DSTEST\";\n    public static final int LENGTH = 23;\n"));
		// AAQTY starts after the 10 characters of AANAME, so it is substring(10, 10 + 7).
		assertTrue(out, out.contains("    /** AAQTY N length 7 decimals 2 */\n    public String getAAQTY() {\n        return ds.substring(10, 10 + 7);\n"));
		// The two fields marked Array="AACD,1" and "AACD,2" are collected into one two-element
		// array.
		assertTrue(out, out.contains("    /** AACD: 2 elements of A */\n    public static final String[] AACD = {\"AACD1\", \"AACD2\"};\n}\n"));
	}

	@Test
	public void indicatorCheck() throws Exception {
		assertEquals("91&!92&!93&!94&!95\n", run("tools.dev.generator.out.v12.FieldContentHandler"));
	}

	/**
	 * attribs holds name and value pairs, so it must have an even length.
	 */
	private static Model.Type type(Model m, String name, String... attribs) {
		Model.Type t = m.getType(name);
		for (int i = 0; i < attribs.length; i += 2)
			t.putAttrib(attribs[i], attribs[i + 1]);
		return t;
	}

	/** Generates a template whose directive marks are written as '~'. */
	private static String gen(String tpl, Model.Type root) throws Exception {
		String template = Generate.createTemplate(new ByteArrayInputStream(tpl.replace('~', '\u00a7').getBytes(StandardCharsets.ISO_8859_1)));
		StringWriter sw = new StringWriter();
		Generate.generate(template, root, new GenWriter(sw));
		return sw.toString();
	}

	@Test
	public void ifElseChainsAndFilteredLoops() throws Exception {
		Model m = new Model();
		// Declares T with attributes a, b and kids of type K, and K with attributes n and x.
		m.buildStructure(new ByteArrayInputStream("[T]\n<a>\n<b>\n<kids>[K]\n[K]\n<n>\n<x>\n".getBytes()));
		String chain = "~if T.a=\"1\"~one~else if T.a=\"2\"~two~else~other~end~ ~if T.b=\"y\"~B~end~ ~foreach k in T.kids~k~end~";
		String[] want = {"one B kkk", "two B kkk", "other B kkk"};
		for (int i = 0; i < want.length; i++) {
			// With i = 0, 1, 2, a is "1", "2" and "3"; "3" matches neither test and falls through
			// to else.
			Model.Type t = type(m, "T", "a", "" + (i + 1), "b", "y");
			// Three kids, so the unfiltered foreach prints "kkk".
			for (String[] k : new String[][] {{"A", "Y"}, {"B", "N"}, {"C", "Y"}})
				t.putAttrib("kids", type(m, "K", "n", k[0], "x", k[1]));
			assertEquals(want[i], gen(chain, t));
			// Only A and C have x="Y"; the comma is written for every kept item except the last.
			assertEquals("[A,C]\n", gen("[~foreach k in T.kids if k.x=\"Y\"~@k.n@~if k_index!=k_end~,~end~~end~]", t));
			assertEquals("[]\n", gen("[~foreach k in T.kids if k.x=\"Z\"~@k.n@~end~]", t));
		}
	}

	@Test
	public void wrapKeepsBlankAfterVariable() throws Exception {
		StringWriter sw = new StringWriter();
		GenWriter w = new GenWriter(sw);
		String args = "aaaaaaaaaa, aaaaaaaaaa, aaaaaaaaaa, aaaaaaaaaa, aaaaaaaaaa, aaaaaaaaaa, aaaaaaaaaa,";
		for (char c : ("    call(" + args + " ").toCharArray())
			w.write(c);
		w.writeVariable("VAR");
		for (char c : " x);".toCharArray())
			w.write(c);
		w.flush();
		assertEquals("    call(" + args + System.lineSeparator() + "      VAR x);", sw.toString());

		// a literal ending in an escaped backslash is closed, so the code after it still wraps
		String lit = "    call(\"\\\\\", " + "aaaaaaaaaa, ".repeat(5) + "aaaaaaaaaa,";
		sw = new StringWriter();
		w = new GenWriter(sw);
		for (char c : (lit + " x);").toCharArray())
			w.write(c);
		w.flush();
		assertEquals(lit + System.lineSeparator() + "      x);", sw.toString());
	}

	@Test
	public void indicatorParse() {
		// The IN prefix is dropped, && and & both give &, and the second argument is put before
		// each indicator.
		assertEquals("x01&!x02", Indicator.parse("IN01 && !IN02", "x"));
		assertEquals("01|02", Indicator.parse("IN01 | IN02"));
		assertEquals("KB|01", Indicator.parse("INKB | IN01"));
		// The negated group is expanded by De Morgan: (!01|!02)&03 gives !02&03|!01&03.
		assertEquals("!02&03|!01&03", Indicator.parse("!(IN01 & IN02) & IN03"));
		assertEquals("01", Indicator.parse("(IN01 && IN02) || (IN01 && !IN02)"));
		// A contradiction gives an empty string, while a tautology and unbalanced parentheses both
		// give null.
		assertEquals("", Indicator.parse("IN01 && !IN01"));
		assertNull(Indicator.parse("IN01 || !IN01"));
		assertNull(Indicator.parse("(IN01"));
		assertNull(Indicator.parse("IN01)"));
	}
}
