/*
 * Holds one connection to an in-memory H2 database seeded by peers.sql and answers peer lookups,
 * load-balancing decisions and histogram rows as '#'-joined strings. Every query goes through
 * prepare, which binds each value as a string in order. updateLoad compares a peer's load to the
 * average of started peers, then either names a less loaded started peer or counts the job against
 * the peer itself. If the constructor fails, con stays null and later calls fail.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

//the server's database of the peers and their loads: H2 in memory, filled from peers.sql when it opens
class Dbconnection {

    Connection con;

    public Dbconnection() {
        try {
            // An unnamed mem: database lives only as long as this connection, so each Dbconnection
            // runs the script afresh and starts from its data.
            con = DriverManager.getConnection("jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:peers.sql'");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception in Dbconnection class constructor:" + e);
        }
    }

    /**
     * Values fill placeholders 1..n in order, so their count must match the question marks in sql.
     */
    PreparedStatement prepare(String sql, String... values) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
        return ps;
    }

    //"<port>#<host>" of that peer
    public String getPort(String peer) throws SQLException {
        ResultSet rs = prepare("SELECT port, host FROM peers WHERE peer = ?", peer).executeQuery();
        // The row is read without checking next, so the peer is expected to exist.
        rs.next();
        return rs.getInt("port") + "#" + rs.getString("host");
    }

    public String startPeer(String peer) throws SQLException {
        prepare("UPDATE peers SET started = TRUE WHERE peer = ?", peer).executeUpdate();
        return getPort(peer);
    }

    //UNDER LOAD: the peer does the job; OVER LOAD: it hands the job on to the least loaded started peer
    public String updateLoad(String peer, String requester) throws SQLException {
        ResultSet rs = prepare("SELECT load, port, host FROM peers WHERE peer = ?", peer).executeQuery();
        rs.next();
        int load = rs.getInt("load");
        String port = rs.getString("port");
        String host = rs.getString("host");

        // The cast keeps the fraction of the average; with no started peers AVG is NULL and
        // getFloat gives 0.
        ResultSet avg = prepare("SELECT AVG(CAST(load AS REAL)) FROM peers WHERE started").executeQuery();
        avg.next();
        float average = avg.getFloat(1);
        // Example: started loads 3, 1 and 2 give average 2, so the peer with 3 gets 1.5; a zero
        // average yields 0 instead of dividing.
        float loadfactor = average == 0 ? 0 : load / average;

        // The candidate must differ from both peer and requester and have a strictly lower load,
        // with ties broken by peer name.
        ResultSet next = prepare("SELECT peer, load, port, host FROM peers WHERE started AND peer <> ? AND peer <> ?"
                + " AND load < ? ORDER BY load, peer LIMIT 1", peer, requester, String.valueOf(load)).executeQuery();
        // The job moves only when the peer is above average and such a candidate exists; here no
        // load is incremented on that path.
        if (loadfactor > 1 && next.next()) {
            return "OVER LOAD#" + next.getString("peer") + "#" + next.getInt("load") + "#" + load + "#" + average
                    + "#" + next.getInt("port") + "#" + next.getString("host") + "#" + loadfactor;
        }
        prepare("UPDATE peers SET load = load + 1 WHERE peer = ?", peer).executeUpdate();
        // The load reported is the value before the increment above.
        return "UNDER LOAD#" + peer + "#" + load + "#" + average + "#" + port + "#" + host + "#" + loadfactor;
    }

    public void updatePreviousLoad(String ms, String peer) throws SQLException {
        prepare("UPDATE peers SET previous_load = ? WHERE peer = ?", ms, peer).executeUpdate();
    }

    //the histogram's rows "<series>#<value>#<peer>" of every peer
    public ArrayList getHistogramDetails(String peer) throws SQLException {
        ArrayList<String> rows = new ArrayList<String>();
        // Every peer yields two rows, started or not, in peer-name order.
        ResultSet rs = prepare("SELECT peer, load, previous_load FROM peers ORDER BY peer").executeQuery();
        while (rs.next()) {
            rows.add("LOAD#" + rs.getInt("load") + "#" + rs.getString("peer"));
            rows.add("PREVIOUS LOAD#" + rs.getLong("previous_load") + "#" + rs.getString("peer"));
        }
        return rows;
    }
}
