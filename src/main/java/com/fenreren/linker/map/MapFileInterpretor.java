package com.fenreren.linker.map;

import com.fenreren.linker.map.commands.AccessPathCommand;
import com.fenreren.linker.map.commands.Command;
import com.fenreren.linker.map.commands.CreateGraphCommand;
import com.fenreren.linker.map.commands.CreateGraphNoRecCommand;
import com.fenreren.linker.map.commands.EchoCommand;
import com.fenreren.linker.map.commands.HelpCommand;
import com.fenreren.linker.map.commands.IntersectionCommand;
import com.fenreren.linker.map.commands.ListGraphsCommand;
import com.fenreren.linker.map.commands.ListPaddingCommand;
import com.fenreren.linker.map.commands.ListRangesCommand;
import com.fenreren.linker.map.commands.ListSectionsCommand;
import com.fenreren.linker.map.commands.ListSymbolsCommand;
import com.fenreren.linker.map.commands.ConnectionsReportCommand;
import com.fenreren.linker.map.commands.RemoveGraphCommand;
import com.fenreren.linker.map.commands.ReportConnectionsCommand;
import com.fenreren.linker.map.commands.SubstractCommand;
import com.fenreren.linker.map.commands.SizeCommand;
import com.fenreren.linker.map.commands.UnionCommand;
import com.fenreren.linker.map.event.GraphAccessPaths;
import com.fenreren.linker.map.event.GraphCreation;
import com.fenreren.linker.map.event.GraphDeletion;
import com.fenreren.linker.map.event.GraphIntersection;
import com.fenreren.linker.map.event.GraphSubstraction;
import com.fenreren.linker.map.event.GraphUnion;
import com.fenreren.linker.map.event.MapFileInterpretorEvent;
import com.fenreren.linker.map.event.MapFileInterpretorReady;
import com.fenreren.linker.map.event.MappingScriptExecuted;
import com.fenreren.linker.map.traversals.BlockSizeCounter;
import com.fenreren.parsing.parser.XmlParseException;
import com.fenreren.parsing.parser.XmlParser;
import com.fenreren.parsing.parser.XmlScannerException;
import com.fenreren.parsing.nodes.Document;
import com.fenreren.tools.graph.IGraph;
import com.fenreren.tools.graph.INode;
import com.common.util.CharInterner;
import com.common.util.SourceFile;
import com.common.util.LineReader;
import com.common.util.NodeMap;
import com.common.util.PathResolver;
import com.fenreren.tools.graph.Graph;

import toolkit.base.ToolOptions;
import toolkit.base.report.ErrorReporter;
import toolkit.base.report.ReportableException;

import toolkit.base.report.InterpreterError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * Represents a Map File Configurator, which is able to interpret <b>Command Line</b> <code>MapFile Instruction</code>s.
 * <p>
 * It implements the IMapFileInterpretor interface. Cf. documentation of that interface.
 * 
 */
public class MapFileInterpretor extends toolkit.base.AbstractTool implements IMapFileInterpretor, IMapFileInterpretor2{
	
	private Map commands;

	/** Map from graph names to Graph instances. */
	private Map graphs;
	
	private List listeners;

	private List statusListeners;
	
	private Object lock = new Object();
	
	private boolean interactive;
	
	private IMemoryMap memoryMap;
	
	private CharInterner interner;

	private InputStream defaultInput;
	private PrintStream output;
	
	private boolean initialized;

	private boolean ready;
	
	@Override
	public void reset() {
		// not meant to be in interactive mode.
		interactive = false;
		interner = new CharInterner();
		Keywords.initKeywords(interner);
			// setting up commands
		registerCommands();
	}
	
	public void initialize(String mapFileName, InputStream in, OutputStream out) {
		initialize(new File(mapFileName), in, out);
	}
	
	@Override
	public ErrorReporter createReporter() {
		return new ErrorReporter();
	}
	
	@Override
	public ToolOptions createSettings() {
		return new CommandLineOptions();
	}
	
	@Override
	public void run() {
		// Any failure, including InvalidMapFile, is swallowed here and only the reporter contents
		// reach System.err; callers must check the reporter.
		try {
			launch();
		} catch(Throwable e) {
			reporter.printTo(System.err);
		}
	}
	
	public void launch() {
		// Set either by initialize() or by markInitialized(); launch refuses to run otherwise.
		if(!this.initialized) throw new IllegalStateException("Interpretor not initialized.");
		// the interpretor is not ready to interpret commands yet
		this.ready = false;
		CommandLineOptions cl = (CommandLineOptions)this.settings;
		
			// reading of the map file
		byte[] mapFileBytes = cl.readMapFile(this.reporter);
		// readMapFile is expected to report problems itself, so a null result is treated as
		// impossible.
		if (mapFileBytes == null) {
			throw new AssertionError();
		}
		File mapFile = cl.mapFile;

		// Loading is splitted in two operations :
		//	 - parsing of the map file
		//	 - convertion from object tree to indexed data
		
		MapFileLoader loader = new MapFileLoader(this.interner);
		
		XmlParser mapParser = new XmlParser(new SourceFile(mapFileBytes), mapFileBytes);
		mapParser.scanner.interner = this.interner;
		mapParser.validator.rules = loader.getSchema();

		Document mapDocument = null;
		try {
			mapDocument = mapParser.parseDocument();
		} catch (XmlScannerException e) {
			reporter.addError(
					mapParser.scanner.source,
					mapFile.getAbsolutePath(),
					e);
			throw new InvalidMapFile(mapFile, e.getDescription());
		} catch (XmlParseException e) {
			e.startOffset = mapParser.scanner.getTokenStart();
			e.endOffset = mapParser.scanner.getTokenEnd();
			reporter.addError(
					mapParser.scanner.source,
					mapFile.getAbsolutePath(),
					e);
			throw new InvalidMapFile(mapFile, e.getDescription());
		} catch (InterpreterError e) {
			reporter.addError(
					mapParser.scanner.source,
					mapFile.getAbsolutePath(),
					e);
			throw new InvalidMapFile(mapFile, e.getDescription());
		}
		
			// conversion of the parsed map file
		try {
			this.memoryMap = loader.parseMapFile(mapDocument);
		} catch(ReportableException e) {
			this.reporter.addError(
					mapParser.scanner.source,
					mapFile.getAbsolutePath(),
					e);
			throw new InvalidMapFile(mapFile, e.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
			this.reporter.addError(
					mapParser.scanner.source,
					mapFile.getAbsolutePath(),
					new MapError().internalError());
			throw new InvalidMapFile(mapFile, e.getMessage());
		}
		// stop when errors were reported
		if(this.reporter.hasErrors()) {
			return;
		}

		// automated call to commands
		boolean interactive = false;
		// Without a command file, commands are read from the supplied input or System.in, with a
		// "# " prompt.
		InputStream in = cl.openCommandFile(this.reporter);
		if (in == null) {
			in = defaultInput == null ? System.in : defaultInput;
			interactive = true;
		}
		
		interpret(interactive, in, output == null ? System.out : output);
	}
	
	public void registerCommands() {
		this.commands = new HashMap();
		this.commands.put("help", new HelpCommand());
		this.commands.put("createGraph", new CreateGraphCommand());
		this.commands.put("createGraphNoRec", new CreateGraphNoRecCommand());
		this.commands.put("removeGraph", new RemoveGraphCommand());
		this.commands.put("listSymbols", new ListSymbolsCommand());
		this.commands.put("listSections", new ListSectionsCommand());
		this.commands.put("printGraph", new ConnectionsReportCommand());
		this.commands.put("inter", new IntersectionCommand());
		this.commands.put("union", new UnionCommand());
		this.commands.put("substract", new SubstractCommand());
		this.commands.put("reportConnections", new ReportConnectionsCommand());
		this.commands.put("totalImageSize", new SizeCommand(true));
		this.commands.put("totalDynamicSize", new SizeCommand(false));
		this.commands.put("listGraphs", new ListGraphsCommand());
		this.commands.put("listPadding", new ListPaddingCommand());
		this.commands.put("accessPaths", new AccessPathCommand());
		// "accessPath" is an alias sharing the same command behaviour.
		this.commands.put("accessPath", new AccessPathCommand());
		this.commands.put("listRanges", new ListRangesCommand());
		this.commands.put("echo", new EchoCommand());
	}

	public void interpret(boolean interactive, InputStream in, PrintStream out) {
		graphs = new HashMap();
		File inputScript = ((CommandLineOptions)this.settings).commandFile;
		
		Stack streams = new Stack();
		Stack inputScripts = new Stack();
		
			// The interpretor is now ready to interpret commands
		this.ready = true;
		this.fireStatusEvent(new MapFileInterpretorReady(this));
		
		// The outer loop runs once; it exists so EmptyStackException from the pops below ends
		// interpretation.
		while(true) {
			try {
				while(true) {
					charStreamLoop: {
						if (interactive) {
							out.print("# ");
						}
						String line = LineReader.readLine(in);
						if (line == null) {
							break charStreamLoop;
						}
						String[] words;
						// first split according to blanks
						String[] tokens = line.split("[ \t]");
						if(tokens.length == 0) continue;
						// now remove the empty strings from the resulting array
						int length = tokens.length;
						int index = -1;
						String[] tmpWords = new String[length];
						for(int i = 0; i < tokens.length; i++) {
							if(tokens[i].trim().length() != 0) {
								tmpWords[++index] = tokens[i].trim();
							}
						}
						words = new String[index + 1];
						System.arraycopy(tmpWords, 0, words, 0, index + 1);
						
						if (words.length == 0) continue;
						// Lines whose first word starts with "#" are comments.
						if (words[0].startsWith("#")) continue;
						
						// Registered commands take precedence over the built-in words "exit" and
						// "exec".
						Command command = (Command) this.commands.get(words[0]);
						if (command != null) {
							try {
								command.execute(this, words, out);
							} catch (MapError e) {
								out.println("Error: " + e.getErrorMessage());
							}
							continue;
						}
						if (words[0].equals("exit")) {
							// This tests the field, not the local flag: in a session opened via
							// initialize() "exit" is ignored, otherwise it closes every open
							// stream and ends interpretation at once.
							if (this.interactive) {
								continue;
							} else {
								try {
									in.close();
									while (!streams.isEmpty()) ((InputStream) streams.pop()).close();
								} catch (IOException e) {
									// No one can do anything here.
								}
								return;
							}
						}
						// exec pushes the current stream and script so that, at end of the new
						// file, reading resumes where it was.
						if (words[0].equals("exec")) {
							try {
								File scriptFile = parseFileArgument(words, inputScript);
								InputStream newIn = openStream(scriptFile);
								inputScripts.push(inputScript);
								streams.push(in);
								inputScript = scriptFile;
								in = newIn;
								// Nested scripts never prompt.
								interactive = false;
							} catch (MapError e) {
								out.println("Error: " + e.getErrorMessage());
							}
							continue;
						}
						out.println("Bad command " + words[0]);
						continue;
					}
					// No more commands
					try {
						in.close();
					} catch (IOException e) {
						// No one can do anything here.
					}
					if(inputScript != null) {
						// Events can be used just to note the end of a script
						this.fireStatusEvent(new MappingScriptExecuted(this, inputScript));
					}
					in = (InputStream) streams.pop();
					inputScript = (File) inputScripts.pop();
					// A null script means the restored stream is the console input, so prompting
					// resumes.
					interactive = (inputScript == null);
				}
			} catch (EmptyStackException e) {
				// The stream stack if empty
				// No more repeat files to consume.
			}
			break;
		}
		out.println("Abrupt exit : stream closed");
	}
	
	/**
	 * Parse the file argument of the exec command.
	 * 
	 * @param words
	 *            The words of the input string
	 * @param relativeTo
	 *            The file the path is relative to (the currently executed
	 *            file, or null).
	 * @return the resolved file
	 */
	public File parseFileArgument(String[] words, File relativeTo) {
		// A quoted name may span several words; they are rejoined with single spaces, e.g. exec
		// "my dir/a.txt" gives "my dir/a.txt". Unquoted names must be one word.
		if (words.length < 2) {
			throw new MapError().invalidArgument(1);
		}
		String filename;
		boolean doubleQuoted = words[1].startsWith("\"");
		boolean singleQuoted = words[1].startsWith("'");
		if (doubleQuoted || singleQuoted) {
			if ((doubleQuoted && words[words.length - 1].endsWith("\"")) ||
					(singleQuoted && words[words.length - 1].endsWith("'"))) {
				if (words.length != 2) {
					StringBuffer buffer = new StringBuffer(words[1].substring(1)).append(' ');
					int wordIndex = 1;
					while (++wordIndex < words.length - 1) buffer.append(words[wordIndex]).append(' ');
					buffer.append(words[words.length - 1].substring(0, words[words.length - 1].length() - 1));
					filename = buffer.toString();
				} else {
					filename = words[1].substring(1, words[1].length() - 1);
				}
			} else {
				throw new MapError().invalidArgument(1);
			}
		} else {
			if (words.length == 2) {
				filename = words[1];
			} else {
				throw new MapError().invalidArgument(1);
			}
		}

		// Relative paths resolve against the script currently executing; a null result means the
		// file was not found.
		String rawfilename = PathResolver.resolve(filename, relativeTo == null ? null
				: relativeTo.getAbsolutePath());
		if (rawfilename == null) {
			throw new MapError().fileNotFound(filename);
		} else {
			return new File(rawfilename);
		}
	}
	
	/**
	 * Open a stream from a file.
	 * 
	 * @param inputFile
	 *            The file to open.
	 * @return The corresponding input stream.
	 */
	public InputStream openStream(File inputFile) {
		try {
			return new FileInputStream(inputFile);
		} catch (FileNotFoundException e) {
			throw new MapError().fileNotFound(inputFile.getAbsolutePath());
		}
	}
	
	/**
	 * Intern the string into a char[].
	 * 
	 * @param str
	 *            A string
	 * @return The interned char[]
	 */
	private char[] toInternedChars(String str) {
		char[] chars = str.toCharArray();
		return this.interner.intern(chars, 0, chars.length);
	}

	/**
	 * Intern an array of strings into an array of char[].
	 * 
	 * @param strings
	 *            The strings array
	 * @return The interned char[][] array
	 */
	private char[][] toInternedCharArrays(String[] strings) {
		int size = strings.length;
		char[][] chars = new char[size][];
		// Each name is interned so range names compare against the interner's shared char arrays.
		for (int i = size; --i >= 0;) {
			char[] cs = strings[i].toCharArray();
			chars[i] = this.interner.intern(cs, 0, cs.length);
		}
		return chars;
	}
	/**
	 * Utility method to get a graph, or fail.
	 * 
	 * @return The corresponding graph, guaranteed to be not null.
	 * @exception MapError
	 *                The MapError of UnknowGraph error.
	 */
	public Graph getGraphOrFail(String graphName) {
		Graph graph = (Graph) getGraph(graphName);
		if (graph == null)
			throw new MapError().unknownGraph(graphName);
		return graph;
	}
	/**
	 * register a graph into the graphs map.
	 */
	private void putGraph(String key, IGraph g) {
		this.graphs.put(key, g);
	}
	
	/**
	 * Create a new empty graph, register it in the registry map, and return
	 * it.<br>
	 * Erases the previous ones if any.<br>
	 * Used by createGraph.
	 * 
	 * @return The new empty graph.
	 */
	private Graph newGraph(String graphName) {
		Graph newGraph = new Graph();
		
		putGraph(graphName, newGraph);
		
		return newGraph;
	}
	/**
	 * Remove a graph from the Map<br>.
	 * 
	 * @param graphName
	 *            String, the naeme of the graph to be removed as given by the
	 *            command <br>
	 */
	public void removeGraph(String graphName) {
		IGraph toBeRemoved = (IGraph) this.graphs.get(graphName);
		this.graphs.remove(graphName);
		// Graph names starting with "$" are silent: no listener is notified of their creation or
		// removal.
		if (!graphName.startsWith("$")) {
			this.fireUpdate();
			this.fireStatusEvent(new GraphDeletion(this, toBeRemoved));
		}
	}
	
	/**
	 * List the registered graph names.<br>
	 * 
	 * @return String[]
	 */
	public String[] listGraphNames() {
		List list = new ArrayList();
		Iterator iterator = this.graphs.keySet().iterator();
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		return (String[]) list.toArray(new String[0]);
	}
	
	/** List the symbol names in the map. */
	public String[] listSymbolNames() {
		return this.memoryMap.getSymbolNames();
	}
	
	/**
	 * Collect all the symbol nodes in a graph into an array of symbols.
	 * 
	 * @return A new array containing all the symbols of the graph.
	 */
	public static Symbol[] collectNodes(Graph g) {
		// Sized lastIndex + 1, so lastIndex is the highest used slot of the graph.
		Symbol[] array = new Symbol[g.lastIndex + 1];
		g.getValues(array);
		return array;
	}
	
	/**
	 * Look for a graph.
	 * 
	 * @param graphName
	 *            The name og the graph.
	 * @return The IGraph instance, or null if no graph is defined with this
	 *         name.
	 */
	public IGraph getGraph(String graphName) {
		return (IGraph) this.graphs.get(graphName);
	}
	/**
	 * Create the graph containing the symbols that access to a reloc block.
	 * 
	 * @param reloc
	 *            String, the name of the block.
	 */
	public IGraph accessPaths(String graphName, String reloc, boolean justRootNodes) {
		IGraph g = memoryMap.findAccessPaths(reloc, justRootNodes);
		this.putGraph(graphName, g);
		if (!graphName.startsWith("$")) {
			this.fireUpdate();
			this.fireStatusEvent(new GraphAccessPaths(this, g));
		}
		return g;
	}
	
	/**
	 * Create the graph containing all the references to and from symbols whose
	 * name matches one of the queries given as parameter.
	 * 
	 * @param queries
	 *            String[], an array of queries
	 * @param recursive
	 *            boolean
	 * @return the created IGraph
	 */
	public IGraph createGraph(String graphName, String[] queries, boolean recursive) {
		MapFile memoryMap = this.getMemoryMap();
		// create a graph and add it to the Map
		Graph g = newGraph(graphName);
		
		// match through all the symbols for each query
		for (int i = 0, max = queries.length; i < max; i++) {
			String query = queries[i];
			// "SECTION_x" is shorthand for the query "section=x"; "$" is escaped so it matches
			// literally in the regular expression.
			if (query.startsWith(MapFile.SECTION_PREFIX))
				query = MapFile.SECTION_KEY + query.substring(MapFile.SECTION_PREFIX.length());
			memoryMap.addMatching(query.replace("$", "\\$"), g, recursive);
		}
		// clear the graph of all useless blocks and all hanging symbols
		memoryMap.retainReferencedBlocks(g);
		
		if (!graphName.startsWith("$")) {
			this.fireUpdate();
			this.fireStatusEvent(new GraphCreation(this, graphName, g));
		}
		return g;
	}
	
	/**
	 * the list graph command<br>
	 * List the defined graphs.
	 */
	public String[] listGraphs() {
		return this.listGraphNames();
	}
	
	/**
	 * Get the list of contiguous address ranges in the current map.
	 * 
	 * @return String[] a copy of the range names.
	 */
	public String[] listRanges() {
		String[] names = this.memoryMap.getSectionNames();
		int size = names.length;
		String[] namesCopy = new String[size];
		for (int i = size; --i >= 0;)
			namesCopy[i] = new String(names[i]);
		return namesCopy;
	}
	
	/**
	 * Look for a particular contiguous address range, by name.
	 * 
	 * @param rangeName
	 *            The range name.
	 * @return The range.
	 */
	public IRange getRange(String rangeName) {
		return this.memoryMap.getSection(rangeName);
	}
	
	/**
	 * Get the total size counted for image size, in bytes.
	 * 
	 * @param graphName
	 *            The graph name.
	 * @return the count of bytes.
	 * @throws MapError
	 *             if the graph name was not found.
	 */
	public int getGraphImageSize(String graphName) {
		BlockSizeCounter count = new BlockSizeCounter(this, true, null);
		count.traverse(this.getGraphOrFail(graphName));
		return count.total;
	}
	
	/**
	 * Get the total size counted for dynamic size, in bytes.
	 * 
	 * @param graphName
	 *            The graph name.
	 * @return the count of bytes.
	 * @throws MapError
	 *             if the graph name was not found.
	 */
	public int getGraphDynamicSize(String graphName) {
		BlockSizeCounter count = new BlockSizeCounter(this, false, null);
		count.traverse(this.getGraphOrFail(graphName));
		return count.total;
	}
	
	/**
	 * Get the total size counted for image size, in bytes, for a selection of
	 * contiguous address range.
	 * 
	 * @param graphName
	 *            The graph name.
	 * @param rangeNames
	 *            The contiguous address range names that restrict the size
	 *            evaluation.
	 * @return the count of bytes.
	 * @throws MapError
	 *             if the graph name was not found.
	 */
	public int getGraphImageSize(String graphName, String[] rangeNames) {
		BlockSizeCounter count = new BlockSizeCounter(this, true, toInternedCharArrays(rangeNames));
		count.traverse(this.getGraphOrFail(graphName));
		return count.total;
	}
	
	/**
	 * Get the total size counted for dynamic size, in bytes, for a selection of
	 * contiguous address range.
	 * 
	 * @param graphName
	 *            The graph name.
	 * @param rangeNames
	 *            The contiguous address range names that restrict the size
	 *            evaluation.
	 * @return the count of bytes.
	 * @throws MapError
	 *             if the graph name was not found.
	 */
	public int getGraphDynamicSize(String graphName, String[] rangeNames) {
		BlockSizeCounter count = new BlockSizeCounter(this, false, toInternedCharArrays(rangeNames));
		count.traverse(this.getGraphOrFail(graphName));
		return count.total;
	}
	
	/**
	 * Compute the intersection of the graphs whose names are given and name it
	 * according to graphName.<br>
	 * 
	 * @param graphName
	 *            String, name of the graph to contain the intersection.
	 * @param graphNames
	 *            String[] array conatining the name of the graphs which
	 *            intersection must be computed.
	 * @return The created intersection graph.
	 */
	public IGraph intersection(String graphName, String[] graphNames) {
		
		int size = graphNames.length;
		// Folds from the last name down to the first; graphs[size - 1] stays null, so listeners
		// receive every operand except the first one folded. An empty name array throws
		// ArrayIndexOutOfBoundsException.
		Graph inter = this.getGraphOrFail(graphNames[size - 1]);
		Graph[] graphs = new Graph[graphNames.length];
		for (int i = size - 1; --i >= 0;) {
			Graph g = this.getGraphOrFail(graphNames[i]);
			graphs[i] = g;
			inter = inter.intersection(g);
		}
		putGraph(graphName, inter);
		
		if (!graphName.startsWith("$")) {
			this.fireUpdate();
			this.fireStatusEvent(new GraphIntersection(this, inter, graphs));
		}
		return inter;
	}
	/**
	 * Get the list of blocks whose name match the given regexp. Method used by
	 * the listSections command.
	 * 
	 * @param graphName
	 *            The name of the graph
	 * @param regexp
	 *            The regular expression the block names must match
	 * @return IBlock[] An array of blocks
	 * @exception MapError
	 *                The MapError of UnknowGraph error
	 */
	public IBlock[] listSections(String graphName, String regexp) {
		Pattern pattern = Pattern.compile(regexp);
		NodeMap map = new NodeMap();
		Symbol[] nodes = collectNodes(getGraphOrFail(graphName));
		for (int i = nodes.length; --i >= 0;) {
			IBlock block = nodes[i].getBlock();
			// The NodeMap keeps each block once even when several symbols share it.
			if (block != null
					&& map.get(block) == null
					&& pattern.matcher(
							block.getName()).matches()) {
				map.put(block, block);
			}
		}
		Block[] blockArray = new Block[map.size()];
		map.getValues(blockArray);
		return blockArray;
	}
	/**
	 * Return the list of symbols that are in a given graph.<br>
	 * @param graphName
	 *            String
	 * @return ISymbol[]
	 */
	public ISymbol[] listSymbols(String graphName) {
		INode[] nodes = this.getGraphOrFail(graphName).getNodes();
		int size = nodes.length;
		ISymbol[] symbols = new ISymbol[size];
		for (int i = size; --i >= 0;) {
			symbols[i] = (ISymbol) nodes[i].getGeneric();
		}
		return symbols;
	}
	
	/**
	 * Compute the set Minus between the two graphs A and B and name the result
	 * according to graphName.<br>
	 * 
	 * @param graphName
	 *            String
	 * @param graphA
	 *            String
	 * @param graphB
	 *            String
	 * @return IGraph
	 */
	public IGraph substract(String graphName, String graphA, String graphB) {
		Graph g1 = this.getGraphOrFail(graphA);
		Graph g2 = this.getGraphOrFail(graphB);
		
		Graph sub = g1.difference(g2);
		
		putGraph(graphName, sub);
		
		if (!graphName.startsWith("$")) {
			this.fireUpdate();
			this.fireStatusEvent(new GraphSubstraction(this, sub, g1, g2));
		}
		
		return sub;
	}
	
	/**
	 * Compute the sets Minus and store the result in the graph graphName.
	 * 
	 * @param graphName
	 *            String, the name of the graph storing the result.
	 * @param graphNameA
	 *            String the name of the graph to substract graphNameB to
	 * @param graphNameB
	 *            String[] the name of the graphs whose selection must be
	 *            substracted from graphNameA
	 * @return the substracted graph
	 * @exception MapError
	 *                the MapError of UnknowGraph error.
	 */
	public IGraph substract(String graphName, String graphNameA, String[] graphNameB) {
		
		Graph g1 = this.getGraphOrFail(graphNameA);
		Graph substraction = g1;
		Graph[] graphs = new Graph[graphNameB.length];
		// Subtractions apply from the last B name to the first; an empty array stores graph A
		// itself under the new name.
		for (int i = graphNameB.length; --i >= 0;) {
			Graph g = this.getGraphOrFail(graphNameB[i]);
			graphs[i] = g;
			substraction = substraction.difference(g);

		}
		
		putGraph(graphName, substraction);
		
		if (!graphName.startsWith("$")) {
			this.fireUpdate();
			this.fireStatusEvent(new GraphSubstraction(this, substraction, g1, graphs));				
		}
		return substraction;
	}
	/**
	 * Make the union of the given graphs and names it according to
	 * graphName.<br>
	 * 
	 * @param graphName
	 *            String
	 * @param graphNames
	 *            String[]
	 * @return IGraph
	 */
	public IGraph union(String graphName, String[] graphNames) {
		int size = graphNames.length;
		Graph[] graphs = new Graph[graphNames.length];
		// Same fold order as intersection: the last graph is the seed and its slot in graphs stays
		// null.
		Graph union = this.getGraphOrFail(graphNames[size - 1]);
		for (int i = size - 1; --i >= 0;) {
			Graph g = this.getGraphOrFail(graphNames[i]);
			graphs[i] = g;
			union = union.union(g);
		}
		
		putGraph(graphName, union);

		if (!graphName.startsWith("$")) {
			this.fireUpdate();
			this.fireStatusEvent(new GraphUnion(this, union, graphs));
		}
		
		return union;
	}
	/**
	 * Register an IMapFileInterpretorListener to this MapFileInterpretor.
	 * <br>
	 *
	 * @param l The IMapFileInterpretorListener to be registered.
	 */
	public void addIMapFileInterpretorListener(IMapFileInterpretorListener l) {
		if(l == null) return;
		// Listener lists are created lazily and guarded by lock; listeners run while the lock is
		// held.
		synchronized(this.lock) {
			if(this.listeners == null) {
				this.listeners = new ArrayList();
			}
			this.listeners.add(l);
		}
	}
	/**
	 * Notify the IMapFileInterpretorListener that a update has occured from the map..<br>
	 *
	 */
	public void fireUpdate() {
		synchronized(this.lock) {
			if(this.listeners == null) return;
			
			Iterator iterator = this.listeners.iterator();
			while(iterator.hasNext()) {
				IMapFileInterpretorListener l = (IMapFileInterpretorListener) iterator.next();
				l.update(this);
			}
		}
	}
	/**
	 * Notify the IMapFileInterpretorListener2 that a status event has occured (i.e. a global
	 * status change of the underlying Map File).<br>
	 *	
	 * @param e the status event.
	 */
	private void fireStatusEvent(MapFileInterpretorEvent e) {
		synchronized(this.lock) {
			if(this.statusListeners == null) return;
			
			Iterator iterator = this.statusListeners.iterator();
			while(iterator.hasNext()) {
				IMapFileInterpretorListener2 l = (IMapFileInterpretorListener2) iterator.next();
				l.updateStatus(e);
			}
		}
	}
	/**
	 * Configure the MapFileInterpretor.<br>
	 * 
	 * 
	 * @param mapFile the map file.
	 * @param in the default input stream.
	 * @param out the default output stream.
	 */
	public void initialize(File mapFile, InputStream in, OutputStream out) {
		// reseting
		this.reset();
		// meant to be in interactive mode.
		this.interactive = true;
		// set fault errors
		this.reporter = this.createReporter();
		// set default settings
		this.settings = this.createSettings();
		// init
		((CommandLineOptions)this.settings).mapFile = mapFile;
		// default input stream
		this.defaultInput = in;
		// output strem 
		this.output = new PrintStream(out);
		// The initialize caller owns the streams; output wraps out in a new PrintStream.
		this.initialized = true;
	}

	/**
	 * @see com.fenreren.linker.map.IMapFileInterpretor2#addListener(com.fenreren.linker.map.IMapFileInterpretorListener2)
	 */
	public void addListener(IMapFileInterpretorListener2 listener) {
		if (listener == null) return;
		synchronized (this.lock) {
			if (this.statusListeners == null) {
				this.statusListeners = new ArrayList();
			}
			this.statusListeners.add(listener);
		}
	}

	/**
	 * @see com.fenreren.linker.map.IMapFileInterpretor2#removeListener(com.fenreren.linker.map.IMapFileInterpretorListener2)
	 */
	public void removeListener(IMapFileInterpretorListener2 listener) {
		synchronized (this.lock) {
			if (this.statusListeners == null || listener == null) return;
			this.statusListeners.remove(listener);
		}
	}

	/**
	 * @see com.fenreren.linker.map.IMapFileInterpretor2#isReady()
	 */
	public boolean isReady() {
		return this.ready;
	}

	/**
	 * Get the loaded memory map.
	 */
	public MapFile getMemoryMap() {
		return (MapFile) this.memoryMap;
	}
	
	/**
	 * Mark the interpretor as initialized, for callers (the ant task) that
	 * configure it without the initialize() method.<br>
	 */
	public void markInitialized() {
		this.initialized = true;
	}

	/**
	 * Runs the interpretor from the command line:
	 * <code>MapFileInterpretor [-commandFile file] mapFile</code>.
	 */
	public static void main(String[] args) {
		MapFileInterpretor interpretor = new MapFileInterpretor();
		interpretor.markInitialized();
		System.exit(interpretor.execute(args));
	}
}
