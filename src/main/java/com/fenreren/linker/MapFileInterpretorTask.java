package com.fenreren.linker;

import com.fenreren.linker.map.CommandLineOptions;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Represents an Ant task that interpret commands from a map file editor-like.<br>
 * It will use a MapFileInterpretor to give the command over the input map file.<br>
 * You should give it also a command file in input, which represents the command list to be interpreted.
 *  
 */
public class MapFileInterpretorTask extends Task {
	public MapFileInterpretor interpretor;
	/**
	 * Create the task.<br>
	 */
	public MapFileInterpretorTask() {
		interpretor = new MapFileInterpretor();
		// The settings must exist before the Ant setters run, since setMapFile and setCommandFile
		// cast them to CommandLineOptions.
		interpretor.settings = interpretor.createSettings();
	}
	/**
	 * Set the map file to interpret.<br>
	 * @param file
	 */
	public void setMapFile(File file) {
		((CommandLineOptions)interpretor.settings).mapFile = file;
	}
	/**
	 * Set the command file to be iterpreted.<br>
	 * @param file
	 */
	public void setCommandFile(File file) {
		((CommandLineOptions)interpretor.settings).commandFile = file;
	}
	/**
	 * The behavior of this task.<br>
	 * It will interpret the command file over the map file.<br>
	 */
	public void execute() {
		// reset() rebuilds the interner and command table; markInitialized() replaces
		// initialize(), which would discard the settings filled in by the Ant setters.
		interpretor.reset();
		interpretor.markInitialized();
		interpretor.reporter = interpretor.createReporter();
		interpretor.run();
		// Errors are sampled before report() so the build fails after the messages have been
		// printed.
		boolean errorsFound = interpretor.reporter.hasErrors();
		interpretor.reporter.report();
		if(errorsFound) {
			throw new BuildException("Ends with errors");
		}
	}
}
