/*
 * Embeds MapFileInterpretor as a library: initialize binds a map file, a command stream and an
 * output stream, listeners are registered, and launch runs the commands. The test checks that each
 * graph operation raises its typed event, in order, carrying the graphs it touched. It also checks
 * that the plain update callback fires once per graph event and that a second initialize and
 * launch reuse the same object.
 */
package com.fenreren.linker.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenreren.linker.map.event.GraphAccessPaths;
import com.fenreren.linker.map.event.GraphCreation;
import com.fenreren.linker.map.event.GraphDeletion;
import com.fenreren.linker.map.event.GraphIntersection;
import com.fenreren.linker.map.event.GraphSubstraction;
import com.fenreren.linker.map.event.MapFileInterpretorEvent;
import com.fenreren.linker.map.event.MappingScriptExecuted;

public class EmbeddingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listenersFollowAnEmbeddedSession() throws IOException {
		File sub = folder.newFile("sub.txt");
		Files.write(sub.toPath(), "echo sub\n".getBytes());
		String commands = "createGraph a main\ncreateGraph b helper\ninter i a b\nunion u a b\nsubstract s a b\n"
				+ "accessPath p counter\naccessPath counter\nexec " + sub.getPath() + "\nexit\nremoveGraph s\n";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		final MapFileInterpretor interpretor = new MapFileInterpretor();
		// A raw list of every event received, in arrival order.
		final List events = new ArrayList();
		// A one-element array, so the anonymous listener can count updates.
		final int[] updates = new int[1];
		interpretor.initialize("example/app.map", new ByteArrayInputStream(commands.getBytes()), out);
		interpretor.addIMapFileInterpretorListener(new IMapFileInterpretorListener() {
			public void update(IMapFileInterpretor source) {
				updates[0]++;
			}
		});
		IMapFileInterpretorListener2 listener = new IMapFileInterpretorListener2() {
			public void updateStatus(MapFileInterpretorEvent e) {
				assertSame(interpretor, e.getSource());
				// Every event arrives after the interpretor reports ready, including the first
				// one, MapFileInterpretorReady.
				assertTrue(interpretor.isReady());
				events.add(e);
			}
		};
		interpretor.addListener(listener);
		// Before launch the interpretor is not ready, even though initialize has run.
		assertFalse(interpretor.isReady());
		interpretor.launch();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < events.size(); i++) {
			names.append(events.get(i).getClass().getSimpleName()).append(' ');
		}
		assertEquals("MapFileInterpretorReady GraphCreation GraphCreation GraphIntersection GraphUnion "
				+ "GraphSubstraction GraphAccessPaths MappingScriptExecuted GraphDeletion ", names.toString());
		GraphCreation creation = (GraphCreation) events.get(1);
		assertEquals("a", creation.name);
		assertSame(interpretor.getGraph("a"), creation.graph);
		GraphIntersection intersection = (GraphIntersection) events.get(3);
		assertSame(interpretor.getGraph("i"), intersection.result);
		assertSame(interpretor.getGraph("a"), intersection.operands[0]);
		GraphSubstraction substraction = (GraphSubstraction) events.get(5);
		assertSame(interpretor.getGraph("a"), substraction.a);
		assertSame(interpretor.getGraph("b"), substraction.b);
		// The path graph for counter holds counter, init, helper and main: four nodes.
		assertEquals(4, ((GraphAccessPaths) events.get(6)).graph.getNodes().length);
		assertEquals(sub, ((MappingScriptExecuted) events.get(7)).script);
		assertSame(substraction.result, ((GraphDeletion) events.get(8)).graph);
		// Seven updates match the seven graph events; none come for Ready or
		// MappingScriptExecuted.
		assertEquals(7, updates[0]);
		interpretor.removeListener(listener);
		// Reuses the same interpretor through the File overload. The removed typed listener gets
		// nothing more, while the plain one still counts the new createGraph.
		interpretor.initialize(new File("example/app.map"), new ByteArrayInputStream("createGraph z main\n".getBytes()), out);
		interpretor.launch();
		assertEquals(9, events.size());
		assertEquals("# # # # # # # \n -> counter\n\t -> init\n\t\t -> helper\n\t\t\t -> main\n"
				+ "# sub \n# # # Abrupt exit : stream closed\n# # Abrupt exit : stream closed\n", out.toString());
		assertEquals(8, updates[0]);
	}
}
