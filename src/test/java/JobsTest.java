/*
 * Runs the server and all six peers as daemon threads of the test JVM, then checks each job a user
 * can start from a peer window. The tests run in @Order order because each one builds on the loads
 * and files left by those before it. A background thread acts as the user at dialogs: it records
 * message text and answers file choosers from a shared queue. Tests queue the files they expect to
 * be asked for, click buttons, then poll files, messages or a program's stack until the result
 * appears.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

//the server and the six peers, started once in this JVM and driven as a user drives their windows
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

	/**
	 * Text of each message dialog answered; tests clear it before a step so message() sees only
	 * that step.
	 */
	static List<String> messages = new CopyOnWriteArrayList<String>();
	/**
	 * Files given to file choosers in the order they open; an empty queue makes the chooser
	 * cancel.
	 */
	static Queue<File> files = new ConcurrentLinkedQueue<File>();
	/**
	 * Index 0 holds the server thread, index i holds peer i.
	 */
	static Thread[] programs = new Thread[7];
	/**
	 * Dialogs seen on the last pass; a dialog is answered only on its second look, after about 100
	 * ms showing.
	 */
	static Set<Window> seen = new HashSet<Window>();

	@BeforeAll
	static void startPrograms() throws Exception {
		file("servername.txt", "localhost".getBytes());
		// Output and input folders are made up front; the names, spaces included, are the ones the
		// tests later read from.
		for (String dir : new String[] { "ZIP", "ZIP1", "PEER 3OUTPUT", "PEER4_output", "PEER6 OUTPUT" }) {
			new File(dir).mkdirs();
		}
		// Unzipped entries are checked under this folder in the unzip test.
		new File(System.getProperty("java.io.tmpdir")).mkdirs();
		file("ZIP/first.txt", "the first file to zip".getBytes());
		file("ZIP/second.txt", "the second file to zip".getBytes());

		// Exceptions are caught inside the loop so a failed pass does not end the answering.
		start(() -> {
			while (true) {
				try {
					answerDialogs();
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		programs[0] = start(() -> server.main(new String[0]));
		// Peers start only once the server thread is blocked in ServerSocket.accept.
		waitUntil(() -> listening(programs[0]));
		programs[1] = start(() -> peer1.main(new String[0]));
		programs[2] = start(() -> peer2.main(new String[0]));
		programs[3] = start(() -> peer3.main(new String[0]));
		programs[4] = start(() -> peer4.main(new String[0]));
		programs[5] = start(() -> peer5.main(new String[0]));
		programs[6] = start(() -> peer6.main(new String[0]));
	}

	static Thread start(Runnable main) {
		Thread t = new Thread(main);
		// Daemon threads let the JVM exit while the programs still run.
		t.setDaemon(true);
		t.start();
		return t;
	}

	// a user's answer to each dialog open since the last look: OK to a message, the queued file to a file chooser
	static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			// add returns false when the dialog was already seen, so a first sighting only records
			// it.
			if (w instanceof JDialog && w.isShowing() && !seen.add(w)) {
				// Removed again so a dialog of the same object opened later is seen afresh.
				seen.remove(w);
				Component c = ((JDialog) w).getContentPane().getComponent(0);
				if (c instanceof JOptionPane) {
					messages.add(String.valueOf(((JOptionPane) c).getMessage()));
					((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
				} else if (c instanceof JFileChooser) {
					File f = files.poll();
					if (f == null) {
						((JFileChooser) c).cancelSelection();
					} else {
						((JFileChooser) c).setSelectedFile(f.getAbsoluteFile());
						((JFileChooser) c).approveSelection();
					}
				}
			}
		}
	}

	/**
	 * A snapshot of the thread's stack: true only while it waits in ServerSocket.accept at that
	 * moment.
	 */
	static boolean listening(Thread t) {
		for (StackTraceElement e : t.getStackTrace()) {
			if (e.getClassName().equals("java.net.ServerSocket") && e.getMethodName().equals("accept")) {
				return true;
			}
		}
		return false;
	}

	static void waitUntil(BooleanSupplier condition) throws Exception {
		// 600 polls of 100 ms cap the wait at about a minute; a timeout fails with the collected
		// messages.
		for (int i = 0; i < 600; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out; messages: " + messages);
	}

	static boolean holds(String path, byte[] expected) {
		try {
			// Any read error, such as a file not written yet, gives false so waitUntil keeps
			// polling.
			return Arrays.equals(expected, Files.readAllBytes(new File(path).toPath()));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the first frame of the given class, or null if none is open.
	 */
	static <T> T window(Class<T> type) {
		for (Frame f : Frame.getFrames()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	static void click(Runnable action) throws Exception {
		// Runs the action on the event thread and waits for it to finish.
		SwingUtilities.invokeAndWait(action);
	}

	static File file(String name, byte[] content) throws Exception {
		File f = new File(name);
		Files.write(f.toPath(), content);
		return f;
	}

	static boolean message(String text) {
		return messages.stream().anyMatch(m -> m.contains(text));
	}

	// TO DOC from PEER3 to PEER1: the doc that comes back holds the bytes sent
	static void toDoc(String name, String content) throws Exception {
		byte[] text = content.getBytes();
		peer3 p3 = window(peer3.class);
		files.add(file(name, text));
		// Cleared after queueing so only this job's messages are matched.
		messages.clear();
		click(() -> p3.r1.doClick());
		click(() -> p3.list_peer.setSelectedIndex(0));
		p3.but_send_load.doClick();
		waitUntil(() -> holds("PEER 3OUTPUT/" + name + ".doc", text) && message("converted successfully"));
	}

	@Test
	@Order(1)
	void everyProgramStartsAndListensOnThePortTheServerGave() throws Exception {
		for (int i = 1; i <= 6; i++) {
			Thread t = programs[i];
			waitUntil(() -> listening(t));
		}
		Class<?>[] peers = { peer1.class, peer2.class, peer3.class, peer4.class, peer5.class, peer6.class };
		for (int i = 0; i < 6; i++) {
			Frame f = (Frame) window(peers[i]);
			assertTrue(f.isShowing());
			assertEquals("PEER" + (i + 1), f.getTitle());
		}
		// The label text checked here comes from PEER6's window once it listens.
		assertTrue(window(peer6.class).label_index_load.getText().startsWith("PEER6 IS LISTENING"));
	}

	@Test
	@Order(2)
	void showHistogramDrawsTheRowsOfAllSixPeers() throws Exception {
		peer4 p4 = window(peer4.class);
		click(() -> p4.create_histogram.doClick());
		// chartPanel is set once the histogram is drawn.
		waitUntil(() -> p4.chartPanel != null);
		// the whole chart, axes and legend, stands inside the panel that shows it
		click(() -> p4.panel_histogram.validate());
		assertTrue(new Rectangle(p4.panel_histogram.getSize()).contains(p4.chartPanel.getBounds()));
		assertEquals(12, peer4.arrlist_his_rec.size());
		for (int i = 1; i <= 6; i++) {
			// No job has been taken yet, so every peer shows load 0.
			assertTrue(peer4.arrlist_his_rec.contains("LOAD#0#PEER" + i));
		}
	}

	@Test
	@Order(3)
	void toDocOnAnIdleSystemIsDoneByPeer1() throws Exception {
		// The first job on an idle system stays with PEER1.
		toDoc("letter.txt", "a text that PEER3 wants as a doc");
		assertTrue(message("PEER IS NORMALLY LODED"));
		assertEquals("UNDER LOAD", window(peer1.class).txt_loadstatus.getText());
	}

	@Test
	@Order(4)
	void nextJobIsHandedOnToTheLeastLoadedPeerEvenWithNoHistogramOpen() throws Exception {
		// PEER1 already holds one job, so this one is handed to PEER2.
		toDoc("second.txt", "a second text, while PEER1 is loaded");
		assertTrue(message("PEER IS OVER LODAED NEXT PEER IS PEER2"));
		peer1 p1 = window(peer1.class);
		assertEquals("OVER LOAD", p1.txt_loadstatus.getText());
		assertEquals("UNDER LOAD", window(peer2.class).txt_loadstatus.getText());

		// Opening the histogram only now shows the hand-off was counted on PEER2 without a
		// histogram window.
		click(() -> p1.create_histogram.doClick());
		assertTrue(peer1.arrlist_his_rec.contains("LOAD#1#PEER1"));
		assertTrue(peer1.arrlist_his_rec.contains("LOAD#1#PEER2"));
	}

	@Test
	@Order(5)
	void compressFromPeer5SavesASmallerCmp() throws Exception {
		byte[] text = "a compressible line of text\n".repeat(200).getBytes();
		peer5 p5 = window(peer5.class);
		files.add(file("big.txt", text));
		// The second queued entry answers a second chooser; the result is looked for as big.cmp.
		files.add(new File("big"));
		click(() -> p5.r1.doClick());
		// REQUEST before a peer is selected: the server goes on serving
		Thread noPeer = start(() -> p5.but_send_load.doClick());
		waitUntil(() -> !noPeer.isAlive());
		click(() -> p5.list_peer.setSelectedIndex(0));
		start(() -> p5.but_send_load.doClick());
		// Both queued files must be taken before the size is compared.
		waitUntil(() -> new File("big.cmp").length() > 0 && files.isEmpty());
		assertTrue(new File("big.cmp").length() < text.length);
		// handed on by PEER1, the job keeps its file name
		assertFalse(new File("PEER1").exists());
	}

	@Test
	@Order(6)
	void decompressFromPeer4GivesBackTheOriginalAndRefusesOtherFiles() throws Exception {
		peer4 p4 = window(peer4.class);
		files.add(file("plain.txt", "not compressed".getBytes()));
		messages.clear();
		// A file without .cmp is refused at selection with a message.
		click(() -> p4.r3.doClick());
		assertTrue(message("SELECT cmp FILES ONLY"));

		files.add(new File("big.cmp"));
		click(() -> p4.r3.doClick());
		click(() -> p4.list_peer.setSelectedIndex(0));
		p4.but_send_load.doClick();
		// The output keeps the name big.cmp under PEER4_output but holds the original text.
		waitUntil(() -> holds("PEER4_output/big.cmp", "a compressible line of text\n".repeat(200).getBytes()));
	}

	@Test
	@Order(7)
	void unzipFromPeer2SendsBackEveryFileAndRefusesOtherFiles() throws Exception {
		File zip = new File("two.zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
			for (String name : new String[] { "alpha.txt", "beta.txt" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(("contents of " + name).getBytes());
			}
		}
		peer2 p2 = window(peer2.class);
		// a cancelled chooser opens again on the next click
		click(() -> p2.r2.doClick());
		// REQUEST before a file is chosen fails that job only: every peer goes on listening
		messages.clear();
		click(() -> p2.list_peer.setSelectedIndex(0));
		p2.but_send_load.doClick();
		waitUntil(() -> message("PEER IS NORMALLY LODED"));
		// The failed job must leave every peer thread back in accept.
		for (int i = 1; i <= 6; i++) {
			Thread t = programs[i];
			waitUntil(() -> listening(t));
		}
		files.add(file("notzip.txt", "plain".getBytes()));
		files.add(zip);
		messages.clear();
		click(() -> p2.r2.doClick());
		// notzip.txt is refused; the zip queued after it is the one chosen next.
		assertTrue(message("select only zip folders to unzip"));
		p2.but_send_load.doClick();
		String tmp = System.getProperty("java.io.tmpdir") + "/";
		// Each zip entry is written under the temp folder by its entry name.
		waitUntil(() -> holds(tmp + "alpha.txt", "contents of alpha.txt".getBytes())
				&& holds(tmp + "beta.txt", "contents of beta.txt".getBytes()));
	}

	@Test
	@Order(8)
	void zipFromPeer6GetsBackAZipOfEveryFileInZip() throws Exception {
		peer6 p6 = window(peer6.class);
		messages.clear();
		click(() -> p6.r1.doClick());
		click(() -> p6.list_peer.setSelectedIndex(0));
		// Clicked with no wait after it, so the zip is read only once the click has returned.
		p6.but_send_load.doClick();
		try (ZipFile zip = new ZipFile("PEER6 OUTPUT/outfile.zip")) {
			// The entries are the two files placed in the ZIP folder during setup.
			assertArrayEquals("the first file to zip".getBytes(), zip.getInputStream(zip.getEntry("first.txt")).readAllBytes());
			assertArrayEquals("the second file to zip".getBytes(), zip.getInputStream(zip.getEntry("second.txt")).readAllBytes());
		}
	}

	@Test
	@Order(9)
	void updateHistogramOnPeer1ShowsTheLoadsAfterTheJobs() throws Exception {
		peer1 p1 = window(peer1.class);
		Object before = p1.chartPanel;
		click(() -> p1.update_histogram.doClick());
		// Updating must put a new chart panel in place of the old one.
		assertTrue(p1.chartPanel != before);
		CategoryDataset loads = p1.chartPanel.getChart().getCategoryPlot().getDataset();
		double total = 0;
		for (int i = 1; i <= 6; i++) {
			// Loads are read from the row LOAD and the column named after each peer.
			total += loads.getValue("LOAD", "PEER" + i).doubleValue();
		}
		// seven jobs were taken, one with no file; PEER1 took the first and the ZIP job
		assertEquals(7, total);
		assertEquals(2, loads.getValue("LOAD", "PEER1").intValue());
	}
}
