/*
 * Drives MapFileInterpretor through execute with standard output and error redirected into
 * buffers, then checks the exact text and exit status over example/app.map. Most tests write a
 * command script into a temporary folder and pass it with -commandFile, while one feeds commands
 * through System.in. Graph commands are judged by the sorted names, indented trees and byte totals
 * they print. Start-up faults are judged by their message on standard error and the returned
 * status.
 */
package com.fenreren.linker.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the interpretor as main does, over example/app.map and scripts written here.
 */
public class CommandLineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Collect what the interpretor prints; out is never reset within a test, so execute returns
	 * everything printed since the test began.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ByteArrayOutputStream err = new ByteArrayOutputStream();
	/**
	 * The real streams are saved when the test instance is built, so restore can put them back
	 * after each test, including System.in, which one test replaces.
	 */
	private PrintStream savedOut = System.out;
	private PrintStream savedErr = System.err;
	private java.io.InputStream savedIn = System.in;
	private int status;

	@Before
	public void capture() {
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void restore() {
		System.setOut(savedOut);
		System.setErr(savedErr);
		System.setIn(savedIn);
	}

	File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		// Creates missing parent folders, so names such as my dir/nested.txt can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	String execute(String... args) {
		MapFileInterpretor interpretor = new MapFileInterpretor();
		interpretor.markInitialized();
		status = interpretor.execute(args);
		return out.toString();
	}

	String script(String commands) throws IOException {
		return execute("-commandFile", write("script.txt", commands).getPath(), "example/app.map");
	}

	@Test
	public void runsACommandScriptOverAMapFile() throws IOException {
		// The script has no exit, so the closed stream ends the session with Abrupt exit, yet the
		// status stays 0 and standard error stays empty.
		String printed = script("createGraph app main\nlistSymbols app\ntotalImageSize app\nreportConnections app\n");
		assertEquals("counter\nhelper\ninit\nmain\ntable\n\n"
				+ "app = 160 bytes\n"
				+ "\n -> main\n\t -> helper\n\t\t -> init\n\t\t\t -> counter\n\t\t\t -> table\n\t -> init\n"
				+ "Abrupt exit : stream closed\n", printed);
		assertEquals(0, status);
		assertEquals("", err.toString());
	}

	@Test
	public void readsCommandsFromStandardInputAfterAPrompt() {
		// This must be set before execute, because without -commandFile the commands come from
		// System.in; each read is preceded by a # prompt, and the line after exit is never read.
		System.setIn(new ByteArrayInputStream("echo hi\nexit\necho not read\n".getBytes()));
		assertEquals("# hi \n# ", execute("example/app.map"));
		assertEquals(0, status);
	}

	@Test
	public void reportsStartFaultsOnceWithTheirStatus() throws IOException {
		execute();
		assertEquals("MAP ERROR: No provided map file.\n", err.toString());
		assertEquals(1, status);
		err.reset();
		File missing = new File(folder.getRoot(), "missing.map");
		execute(missing.getPath());
		// The message shows the absolute path even though a relative one was given.
		assertEquals("MAP ERROR: The file " + missing.getAbsolutePath() + " could not be loaded.\n", err.toString());
		assertEquals(1, status);
		err.reset();
		execute("-unknown", "example/app.map");
		assertTrue(err.toString().startsWith(MapFileInterpretor.class.getName() + " [options] mapFilename\n"));
		// An unknown option prints the usage text and returns 2, unlike the load faults, which
		// return 1.
		assertEquals(2, status);
	}

	private String invalidMap(String xml) throws IOException {
		File map = write("bad.map", xml);
		err.reset();
		// The script would echo ran, so the empty output checked next shows that no command runs
		// once the map fails to parse.
		execute("-commandFile", write("script.txt", "echo ran\n").getPath(), map.getPath());
		assertEquals(1, status);
		assertEquals("", out.toString());
		// Absolute temporary paths are swapped for bad.map, so the expected messages stay fixed in
		// file:line:column form.
		return err.toString().replace(map.getAbsolutePath(), "bad.map");
	}

	@Test
	public void reportsAnInvalidMapFileAtItsPlace() throws IOException {
		assertEquals("bad.map:1:18: Xml Scanner Error: Expected >\n",
				invalidMap("<lscmap name=\"x\" <range/>\n</lscmap>"));
		assertEquals("bad.map:2:3: Xml Analyser Error: Missing xml attribute: startAddress\n",
				invalidMap("<lscmap name=\"x\">\n  <range name=\"r\" size=\"1\"/>\n</lscmap>"));
		assertEquals("bad.map:2:3: Xml Analyser Error: Invalid nested element\n",
				invalidMap("<lscmap name=\"x\">\n  <padding size=\"1\"/>\n</lscmap>"));
		assertEquals("bad.map:2:3: Xml Analyser Error: Expected end of element lscmap\n",
				invalidMap("<lscmap name=\"x\">\n</lscmaq>"));
	}

	@Test
	public void helpListsTheCommands() throws IOException {
		String printed = script("help\n");
		assertTrue(printed.startsWith("- createGraph graphName symbolRegExp ... section=regexp inputUnit=regexp range=regexp\n"));
		assertTrue(printed.contains("- exec commandFile\n"));
	}

	@Test
	public void createGraphTakesRegexpsKeysAndSectionShorthand() throws IOException {
		// The matched symbols bring along what they reach, so ma.* and tab.* yield all five names.
		// A bare SECTION_ name selects that one entry.
		assertEquals("counter\nhelper\ninit\nmain\ntable\n\n"
				+ "SECTION_.rodata.str\ncounter\nhelper\ninit\ntable\n\n"
				+ "SECTION_.rodata.str\ncounter\nhelper\ninit\ntable\n\n"
				+ "SECTION_.rodata.str\n\n",
				script("createGraph m ma.* tab.*\nlistSymbols m\n"
						+ "createGraph r range=CODE\nlistSymbols r\n"
						+ "createGraph u inputUnit=lib.o\nlistSymbols u\n"
						+ "createGraph s SECTION_.rodata.str\nlistSymbols s\nexit\n"));
	}

	@Test
	public void createGraphNoRecKeepsOnlyWhatMatched() throws IOException {
		// Without recursion only matches stay: inputUnit=main.o gives the three symbols of main.o,
		// and the section pattern gives main and helper but not init, which main calls.
		assertEquals("counter\ninit\nmain\n\nhelper\nmain\n\n",
				script("createGraphNoRec u inputUnit=main.o\nlistSymbols u\n"
						+ "createGraphNoRec s section=.text.(main|helper)\nlistSymbols s\nexit\n"));
	}

	@Test
	public void removeGraphForgetsTheGraph() throws IOException {
		// Errors such as the unknown graph are printed to standard output, not standard error.
		assertEquals("a\nError: Unknown graph named a.\n",
				script("createGraph a main\nlistGraphs\nremoveGraph a\nlistGraphs\nlistSymbols a\nexit\n"));
	}

	@Test
	public void listGraphsNamesEveryGraph() throws IOException {
		String printed = script("createGraph a main\ncreateGraph b helper\nlistGraphs\nexit\n");
		assertEquals(2, printed.split("\n").length);
		assertTrue(printed.contains("a\n") && printed.contains("b\n"));
	}

	@Test
	public void listRangesPrintsTheRangeNames() throws IOException {
		String printed = script("listRanges\nexit\n");
		assertEquals(2, printed.split("\n").length);
		assertTrue(printed.contains("CODE\n") && printed.contains("DATA\n"));
	}

	@Test
	public void listSymbolsSortsTheNames() throws IOException {
		assertEquals("helper\ninit\nmain\n\n", script("createGraphNoRec g main init helper\nlistSymbols g\nexit\n"));
	}

	@Test
	public void listSectionsPrintsBlocksAndTotals() throws IOException {
		// The totals sum the listed blocks: dynamic 0+0+0+4+16 = 20 and image 64+48+32+0+16 = 160.
		// The .data.* pattern narrows both the list and its totals to the one data block.
		assertEquals(".text.main from main.o (dynamicSize=0 imageSize=64)\n"
				+ ".text.helper from lib.o (dynamicSize=0 imageSize=48)\n"
				+ ".text.init from main.o (dynamicSize=0 imageSize=32)\n"
				+ ".bss.counter from main.o (dynamicSize=4 imageSize=0)\n"
				+ ".data.table from lib.o (dynamicSize=16 imageSize=16)\n"
				+ "Dynamic size = 20 Image size = 160\n"
				+ ".data.table from lib.o (dynamicSize=16 imageSize=16)\n"
				+ "Dynamic size = 16 Image size = 16\n",
				script("createGraph a main\nlistSections a\nlistSections a .data.*\nexit\n"));
	}

	@Test
	public void listPaddingSumsThePaddingOfEachGroup() throws IOException {
		assertEquals("Group at 0x00001000: 16 bytes.\nGroup at 0x00008000: 4 bytes.\nTotal padding = 20 bytes.\n",
				script("listPadding\nexit\n"));
	}

	@Test
	public void interKeepsTheCommonSymbols() throws IOException {
		assertEquals("counter\nhelper\ninit\ntable\n\n",
				script("createGraph a main\ncreateGraph b helper\ninter i a b\nlistSymbols i\nexit\n"));
	}

	@Test
	public void unionJoinsTheGraphs() throws IOException {
		assertEquals("helper\nmain\ntable\n\n",
				script("createGraphNoRec a main\ncreateGraphNoRec b helper table\nunion u a b\nlistSymbols u\nexit\n"));
	}

	@Test
	public void substractKeepsTheEdgesBetweenWhatIsLeft() throws IOException {
		// b is init with counter and table, so a minus b leaves main and helper, and only the main
		// to helper edge survives between them.
		assertEquals("\n -> helper\n -> main\n\t -> helper\n",
				script("createGraph a main\ncreateGraph b init\nsubstract s a b\nreportConnections s\nexit\n"));
	}

	@Test
	public void reportConnectionsPrintsAnIndentedTree() throws IOException {
		assertEquals("\n -> helper\n\t -> init\n\t\t -> counter\n\t\t -> table\n",
				script("createGraph h helper\nreportConnections h\nexit\n"));
	}

	@Test
	public void printGraphPrintsTheSameTree() throws IOException {
		assertEquals("\n -> init\n\t -> counter\n\t -> table\n", script("createGraph i init\nprintGraph i\nexit\n"));
	}

	@Test
	public void totalImageSizeCountsEachBlockOnceAndFiltersByGroupName() throws IOException {
		// 160 is 64+48+32+16 over the code and data blocks; DATA narrows it to 16, and the
		// DATA_LOAD call prints no line.
		assertEquals("a = 160 bytes\na = 16 bytes\n",
				script("createGraph a main\ntotalImageSize a\ntotalImageSize DATA a\ntotalImageSize DATA_LOAD a\nexit\n"));
	}

	@Test
	public void totalDynamicSizeCountsCopiedAndUninitialisedBlocks() throws IOException {
		// 20 is the 4-byte .bss counter plus the 16-byte .data table.
		assertEquals("a = 20 bytes\na = 20 bytes\n",
				script("createGraph a main\ntotalDynamicSize a\ntotalDynamicSize DATA_LOAD a\ntotalDynamicSize DATA a\nexit\n"));
	}

	@Test
	public void accessPathPrintsOnePathOrKeepsIt() throws IOException {
		// Without a graph name, accessPath prints one path from table back to main and stores
		// nothing. With the name p it prints nothing and keeps the path as graph p.
		assertEquals("\n -> table\n\t -> init\n\t\t -> helper\n\t\t\t -> main\n"
				+ "p\ncounter\nhelper\ninit\nmain\n\n",
				script("accessPath table\nlistGraphs\naccessPath p counter\nlistGraphs\nlistSymbols p\nexit\n"));
	}

	@Test
	public void accessPathsFindsAllPaths() throws IOException {
		assertEquals("counter\nhelper\ninit\nmain\n\n", script("accessPaths q counter\nlistSymbols q\nexit\n"));
	}

	@Test
	public void echoPrintsItsWords() throws IOException {
		// Runs of spaces collapse, and each word is followed by one space.
		assertEquals("a b \n", script("echo a  b\nexit\n"));
	}

	@Test
	public void execRunsAScriptRelativeToTheRunningOne() throws IOException {
		write("my dir/sub script.txt", "echo in sub\n");
		write("my dir/nested.txt", "exec \"sub script.txt\"\necho back\n");
		// exec paths resolve against the running script's folder and may be single- or
		// double-quoted. A missing file prints an error and the session goes on, and only the
		// outermost script reports Abrupt exit.
		assertEquals("in sub \nback \nafter \nError: The file nope.txt could not be loaded.\nAbrupt exit : stream closed\n",
				script("exec 'my dir/nested.txt'\necho after\nexec nope.txt\n"));
	}

	@Test
	public void exitCommentsAndErrorsLeaveTheSessionGoing() throws IOException {
		// Comment lines print nothing, and unknown commands print Bad command without the Error
		// prefix. Each failure leaves the session running until exit, after which nothing runs.
		assertEquals("Bad command foo\n"
				+ "Error: Bad number of arguments. Expected 1.\n"
				+ "Error: Unknown graph named nope.\n"
				+ "Error: Invalid argument 1.\n"
				+ "ok \n",
				script("# a comment\nfoo\nremoveGraph\nlistSymbols nope\nexec a b\necho ok\nexit\necho not reached\n"));
	}

	@Test
	public void scansEntitiesCommentsQuotesCrlfLinesAndSelfClosingBlocks() throws IOException {
		File map = write("crlf.map", "<?xml version='1.0'?>\r\n<!-- c -->\r\n<lscmap name='m'>\r\n"
				+ "<inputUnit name=\"u&#x41;\" id='u'/><!-- inner -->\r\n"
				+ "<symbol id='1' name='a&amp;b' inputUnit='u' value='010' target='b'/>\r\ntext &lt;ignored&gt;\r\n"
				+ "<blockGroup startAddress='8' relocStartAddress='8' name='G' relocName='G' size='4'>"
				+ "<block name='.b' id='b' inputUnit='u' startAddress='8' relocStartAddress='8' imageSize='4' memSize='4'/>"
				+ "</blockGroup><blockGroup startAddress='0' relocStartAddress='0' name='E' relocName='E' size='0'/></lscmap>\r\n");
		// The script uses CRLF line ends too; a&b matches the symbol written with &amp;, and
		// inputUnit=uA matches the unit written with the character reference &#x41;.
		String printed = execute("-commandFile", write("s.txt", "createGraph g a&b\r\nlistSymbols g\r\n"
				+ "createGraph h inputUnit=uA\r\nlistSymbols h\r\ntotalImageSize g\r\nexit\r\n").getPath(), map.getPath());
		assertEquals("a&b\n\na&b\n\ng = 4 bytes\n", printed);
		assertEquals("", err.toString());
	}
}
