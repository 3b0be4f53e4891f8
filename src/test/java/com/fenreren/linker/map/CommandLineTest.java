package com.fenreren.linker.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ByteArrayOutputStream err = new ByteArrayOutputStream();
	private PrintStream savedOut = System.out;
	private PrintStream savedErr = System.err;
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
	}

	File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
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
		String printed = script("createGraph app main\nlistSymbols app\ntotalImageSize app\nreportConnections app\n");
		assertEquals("counter\nhelper\ninit\nmain\ntable\n\n"
				+ "app = 160 bytes\n"
				+ "\n -> main\n\t -> helper\n\t\t -> init\n\t\t\t -> counter\n\t\t\t -> table\n\t -> init\n"
				+ "Abrupt exit : stream closed\n", printed);
		assertEquals(0, status);
		assertEquals("", err.toString());
	}
}
