/*
 * These tests drive Dbconnection directly: they start peers, record jobs with updateLoad and
 * updatePreviousLoad, and read the histogram rows back. Each test opens its own Dbconnection and
 * expects its counts to start from nothing. Together the tests check the load rule: the first job
 * of a started peer is taken as UNDER LOAD, and a further job is passed to a lighter started peer
 * other than the one asking, if one exists.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

//the server's load rule, through the database it reads
class DbconnectionTest {

	@Test
	void idleSystemIsUnderLoadAndTheJobIsCounted() throws Exception {
		Dbconnection db = new Dbconnection();
		for (int i = 1; i <= 6; i++) {
			// Peer i is answered with port 700i on localhost, e.g. PEER3 gets 7003#localhost.
			assertEquals("700" + i + "#localhost", db.startPeer("PEER" + i));
		}
		// On an idle system the job stays with PEER1, and the reply carries PEER1's own port.
		assertEquals("UNDER LOAD#PEER1#0#0.0#7001#localhost#0.0", db.updateLoad("PEER1", "PEER5"));
		db.updatePreviousLoad("42", "PEER1");
		assertTrue(db.getHistogramDetails("PEER1").contains("LOAD#1#PEER1"));
		assertTrue(db.getHistogramDetails("PEER1").contains("PREVIOUS LOAD#42#PEER1"));
		// The 12 rows include one LOAD row for each of the six started peers.
		assertEquals(12, db.getHistogramDetails("PEER1").size());
	}

	@Test
	void overLoadNamesTheLeastLoadedStartedPeerOtherThanTheRequester() throws Exception {
		Dbconnection db = new Dbconnection();
		for (int i = 1; i <= 4; i++) {
			db.startPeer("PEER" + i);
		}
		db.updateLoad("PEER3", "PEER5");
		// PEER1 now holds one job and PEER3 one, so only PEER2 and PEER4 are lighter started
		// peers.
		db.updateLoad("PEER1", "PEER5");
		// PEER2 asks and PEER5, PEER6 never started: all three are lighter, none is chosen
		assertEquals("OVER LOAD#PEER4#0#1#0.5#7004#localhost#2.0", db.updateLoad("PEER1", "PEER2"));
		// The job handed on is not counted on PEER1: its load stays 1 after two calls.
		assertTrue(db.getHistogramDetails("PEER1").contains("LOAD#1#PEER1"));
	}

	@Test
	void underLoadWhenNoStartedPeerIsLighter() throws Exception {
		Dbconnection db = new Dbconnection();
		db.startPeer("PEER1");
		db.startPeer("PEER2");
		db.updateLoad("PEER1", "PEER2");
		// PEER2 is the asker and so cannot be chosen, which leaves PEER1 to take a second job.
		assertEquals("UNDER LOAD#PEER1#1#0.5#7001#localhost#2.0", db.updateLoad("PEER1", "PEER2"));
		assertTrue(db.getHistogramDetails("PEER1").contains("LOAD#2#PEER1"));
	}
}
