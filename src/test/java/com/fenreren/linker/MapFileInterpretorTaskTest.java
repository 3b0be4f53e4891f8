/*
 * Runs the Ant task twice with one script that creates graph a from main, prints its total image
 * size and exits. The first run uses example/app.map and expects exactly the size line on standard
 * output. The second uses a missing map and expects a BuildException and a load error on standard
 * error. The standard streams are redirected into buffers during the test and restored after it.
 */
package com.fenreren.linker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapFileInterpretorTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Captured when the test instance is built, before any redirection.
	 */
	private PrintStream savedOut = System.out;
	private PrintStream savedErr = System.err;

	@After
	public void restore() {
		System.setOut(savedOut);
		System.setErr(savedErr);
	}

	@Test
	public void runsTheScriptAndFailsTheBuildOnErrors() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Autoflush makes sure printed text is in the buffers before the checks read them.
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		File script = folder.newFile("script.txt");
		Files.write(script.toPath(), "createGraph a main\ntotalImageSize a\nexit\n".getBytes());
		Project project = new Project();
		// init sets up the project's core definitions before a task is attached to it.
		project.init();

		MapFileInterpretorTask task = new MapFileInterpretorTask();
		task.setProject(project);
		// A relative path, so the working folder must contain example/app.map.
		task.setMapFile(new File("example/app.map"));
		task.setCommandFile(script);
		task.execute();
		// An exact match: nothing else may reach standard output, and the line ends with a
		// newline.
		assertEquals("a = 160 bytes\n", out.toString());

		File missing = new File(folder.getRoot(), "missing.map");
		task = new MapFileInterpretorTask();
		task.setProject(project);
		task.setMapFile(missing);
		task.setCommandFile(script);
		try {
			task.execute();
			fail();
		} catch (BuildException e) {
			assertEquals("Ends with errors", e.getMessage());
		}
		// The message names the absolute path, so the check builds the same path from the file.
		assertTrue(err.toString().contains("MAP ERROR: The file " + missing.getAbsolutePath() + " could not be loaded."));
	}
}
