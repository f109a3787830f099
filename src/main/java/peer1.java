/*
 * Runs one peer of a load-balancing network as a Swing window. At start it animates a listening
 * banner, asks a central server on port 6666 for this peer's port, and then serves requests on
 * that port one connection at a time. For each compress, decompress, unzip or document job, it
 * reports to the server. An OVER LOAD answer forwards the job to another peer; otherwise the peer
 * does the work, sends the result to the requester and reports the elapsed time as its current
 * load. Every message is a '#'-separated String header, followed where needed by a byte array.
 * Shared fields join the steps: bb holds the last received payload, flag pairs response3 with
 * response4, and chartPanel and arrlist_his_rec hold the load histogram.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * run() is the banner animation that thread t3 executes. actionPerformed handles the radio buttons
 * and the two histogram buttons on the Swing event thread, while the constructor's thread stays
 * inside the accept loop.
 */
public class peer1 extends JFrame implements Runnable, ActionListener {

	JTabbedPane tab_main = new JTabbedPane();
	JLabel label_index = new JLabel();
	JPanel panel_load = new JPanel();
	JPanel panel_histogram = new JPanel();
	JButton create_histogram = new JButton("SHOW HISTOGRAM");
	JButton update_histogram = new JButton("UPDATE HISTOGRAM");

	group g;
	JLabel label_index_load = new JLabel();

	JButton but_send_load = new JButton("REQUEST");
	/**
	 * These are the names a user can pick in list_peer; the chosen one lands in str_peer and is
	 * sent in the getPort request.
	 */
	String[] list_peer_values = { "PEER2", "PEER3", "PEER4", "PEER5", "PEER6" };
	JList list_peer = new JList(list_peer_values);
	JLabel label_select_load = new JLabel("SELECT PEER");
	JLabel label_action_load = new JLabel("SELECT ACTION :");
	ButtonGroup bg = new ButtonGroup();
	JRadioButton r3 = new JRadioButton("DECOMPRESS");
	JRadioButton r4 = new JRadioButton("COMPRESS");
	JRadioButton r1 = new JRadioButton("ZIP");
	JRadioButton r2 = new JRadioButton("UNZIP");

	JLabel label_loadfacter = new JLabel("LOADFACTOR :");
	JTextField txt_loadfacter = new JTextField();
	JLabel label_loadstatus = new JLabel("LOADSTATUS :");
	JTextField txt_loadstatus = new JTextField();
	JProgressBar pbar = new JProgressBar();
	JLabel label_pbar = new JLabel("LOAD STATUS  :");
	JLabel label_process = new JLabel("process");
	Thread thread;
	/**
	 * These are the bounds of pbar and of the loop in progress(), which runs inclusively from 0 to
	 * 100, so 101 updates.
	 */
	static final int MY_MINIMUM = 0;
	static final int MY_MAXIMUM = 100;
	/**
	 * Banner text that run() extends by one dot per tick and resets after eleven ticks.
	 */
	String Monlab = "PEER1 IS LISTENING";
	/**
	 * Number of dots appended since the last reset of Monlab.
	 */
	int count = 0;
	Thread t3;
	String str_peer = "";
	/**
	 * b1 holds the file picked through the COMPRESS radio button. bb holds the payload of the
	 * latest job startServer received, and it is attached to every message sent to the central
	 * server; it stays null until the first job arrives.
	 */
	byte b1[], bb[];
	/**
	 * Last path segment of the file picked for compression; it becomes the third field of the
	 * compress header.
	 */
	String fname = "";
	/**
	 * Server name last read by getServerName; it is returned unchanged when servername.txt cannot
	 * be read, and it starts as an empty string.
	 */
	String ster_server = "";
	/**
	 * Rows of '#'-separated fields received from the server; createHistogram replaces the whole
	 * list, and createDataset reads it through chartvalue().
	 */
	static ArrayList<String> arrlist_his_rec = new ArrayList<String>();
	/**
	 * Stays null until createHistogram succeeds once; the update paths check it before removing
	 * the old chart.
	 */
	ChartPanel chartPanel;

	/**
	 * The UI is built before t3 starts so that the banner label exists when run() writes to it.
	 * callServer comes last because it enters the accept loop and does not return while that loop
	 * runs, so main's constructor call blocks there.
	 */
	public peer1() {
		initializeComponent();
		setVisible(true);
		g = new group();
		t3 = new Thread(this,"mon");
		t3.start();
		callServer();
	}

	public void initializeComponent() {
		Container kc = getContentPane();
		tab_main.addTab("LOAD PANEL", panel_load);
		tab_main.addTab("HISTOGRAM PANEL", panel_histogram);

		label_index.setText(" HISTOGRAM BASED GLOBAL LOAD BALANCING");
		label_index.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_index.setFont(new Font("Verdana", Font.BOLD, 18));

		label_process.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_process.setFont(new Font("Verdana", Font.BOLD, 18));

		label_index_load.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_index_load.setFont(new Font("Verdana", Font.BOLD, 18));

		// With a null layout, each component is placed only by the explicit bounds that
		// addComponent gives it.
		kc.setLayout(null);
		addComponent(kc, label_index, 50, 15, 500, 40);
		addComponent(kc, tab_main, -1, 55, 600, 500);

		panel_load.setLayout(null);
		addComponent(panel_load, label_index_load, 70, 25, 320, 25);
		addComponent(panel_load, pbar, 170, 270, 140, 17);
		addComponent(panel_load, label_pbar, 30, 270, 130, 17);
		addComponent(panel_load, label_process, 80, 220, 230, 25);
		addComponent(panel_load, label_loadfacter, 30, 400, 100, 17);
		addComponent(panel_load, txt_loadfacter, 130, 400, 100, 25);
		addComponent(panel_load, label_loadstatus, 280, 400, 100, 17);
		addComponent(panel_load, txt_loadstatus, 375, 400, 100, 25);
		addComponent(panel_histogram, create_histogram, 80, 40, 140, 25);
		// The update button sits on the load panel even though it rebuilds the chart shown on the
		// histogram panel.
		addComponent(panel_load, update_histogram, 80, 300, 140, 25);

		pbar.setMinimum(MY_MINIMUM);
		pbar.setMaximum(MY_MAXIMUM);

		create_histogram.addActionListener(this);
		update_histogram.addActionListener(this);

		// Grouping the four radio buttons keeps at most one selected. All four report to
		// actionPerformed, but only r4 has a branch there.
		bg.add(r1);
		r1.addActionListener(this);
		bg.add(r2);
		r2.addActionListener(this);
		bg.add(r3);
		r3.addActionListener(this);
		bg.add(r4);
		r4.addActionListener(this);

		setSize(600, 600);
		setVisible(true);
		setLayout(null);
		setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		setLocation(150, 150);
		setTitle("PEER1");

		kc.setBackground(new Color(235, 245, 255));

		panel_load.setBackground(new Color(192, 192, 192));
		panel_histogram.setBackground(new Color(192, 192, 192));
		

		// Forwards selection events to list_peer_valueChanged, which records the chosen peer name.
		list_peer.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				list_peer_valueChanged(listSelectionEvent);
			}

		});
	}

	/**
	 * Sets absolute bounds and then adds the component; this placement only holds in containers
	 * that use a null layout, such as the content pane and panel_load.
	 */
	private void addComponent(Container c, Component jc, int x, int y, int w, int h) {
		jc.setBounds(x, y, w, h);
		c.add(jc);
	}

	/**
	 * Called on the event thread through invokeLater from progress(), so the bar changes step by
	 * step while the worker thread sleeps.
	 */
	public void updateBar(int newValue) {
		pbar.setValue(newValue);
	}

	private void list_peer_valueChanged(ListSelectionEvent listSelectionEvent) {
		// Events fired while a selection is still changing are skipped, so only the settled choice
		// is stored in str_peer.
		if (!listSelectionEvent.getValueIsAdjusting()) {
			Object selectedValue = list_peer.getSelectedValue();
			System.out.println(">>" + (selectedValue == null ? "null" : selectedValue.toString()) + " is selected.");
			str_peer = selectedValue.toString();
		}
	}

	/**
	 * Accepts directories and any name ending in ".cmp" regardless of case, so "A.CMP" matches, as
	 * does a folder of any name.
	 */
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".cmp");
	}

	public void actionPerformed(ActionEvent e) {
		// Choosing COMPRESS only loads a file into b1 and fname; nothing is sent until the request
		// path below uses them.
		if (e.getSource() == r4) {
			JFileChooser ch;
			ch = new JFileChooser(".");
			int r = ch.showOpenDialog(this);
			try {
				if (r == JFileChooser.APPROVE_OPTION) {
					File fi = ch.getSelectedFile();

					String fn;

					fn = fi.getAbsolutePath();
					// The absolute path always holds a separator, so for "/work/data/report.txt"
					// the slash index is 10 and fname becomes "report.txt".
					int slash = fn.lastIndexOf(File.separator);
					fname = fn.substring(slash + 1, fn.length());
					FileInputStream fin = new FileInputStream(fi);
					// The buffer is sized from available() and filled by one read, so b1 ends up
					// holding the file's bytes.
					b1 = new byte[fin.available()];
					fin.read(b1);
					fin.close();

				}
			} catch (Exception ed) {
				ed.printStackTrace();
			}
		}
		// Hiding the button means the chart is added from this path once; later rebuilds go
		// through update_histogram.
		if (e.getSource() == create_histogram) {
			create_histogram.setVisible(false);
			createHistogram();

		}
		// The old chart panel is removed before a new one is built; otherwise both would stay in
		// panel_histogram.
		if (e.getSource() == update_histogram && chartPanel != null) {
			panel_histogram.remove(chartPanel);
			panel_histogram.repaint();
			createHistogram();
		}
		// This is a two-hop request. It first asks the server "getPort#<peer>", which answers
		// "port#host" plus a byte array. It then connects to that peer directly, sends
		// "compress#PEER1#<fname>" with b1, and saves the byte array that comes back.
		if (e.getSource() == but_send_load) {

			try {
				FileInputStream fin = new FileInputStream("servername.txt");
				byte b[] = new byte[fin.available()];
				fin.read(b);
				String server = new String(b);
				System.out.println("SERVER NAME :" + server);
				fin.close();
				// trim() drops any trailing newline or spaces that servername.txt may contain
				// around the host name.
				Socket s = new Socket(server.trim(), 6666);
				ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
				out.writeObject("getPort#" + str_peer);
				out.writeObject(b);
				ObjectInputStream in = new ObjectInputStream(s.getInputStream());
				String port = (String) in.readObject();
				byte b2[] = (byte[]) in.readObject();

				// For a reply of "7001#nodeA", rs[0] = "7001" is parsed as the port and rs[1] =
				// "nodeA" is the host.
				String rs[] = port.split("#");
				Socket s3 = new Socket(rs[1].trim(), Integer.parseInt(rs[0]));
				ObjectOutputStream out1 = new ObjectOutputStream(s3.getOutputStream());
				out1.writeObject("compress#PEER1#" + fname);
				out1.writeObject(b1);
				ObjectInputStream in2 = new ObjectInputStream(s3.getInputStream());
				byte b3[] = (byte[]) in2.readObject();
				System.out.println("RESPONSE :got response from " + str_peer);
				JOptionPane.showMessageDialog(null, "RESPONSE from" + str_peer, "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
				JFileChooser ch_save;
				String path = "";
				ch_save = new JFileChooser(".");
				int r = ch_save.showSaveDialog(this);
				if (r == JFileChooser.APPROVE_OPTION) {
					File fi_save = ch_save.getSelectedFile();

					path = fi_save.getAbsolutePath();
					System.out.println(path);
				}
				// Cancelling the save dialog returns before anything is written, and the
				// compressed bytes in b3 are discarded.
				if (r != JFileChooser.APPROVE_OPTION) {
					return;
				}
				// The suffix is always appended, so choosing "result" writes "result.cmp".
				FileOutputStream f12 = new FileOutputStream(path + ".cmp");
				f12.write(b3);
				f12.close();

			} catch (Exception ee) {
				ee.printStackTrace();
				System.out.println("Exception in peer1 class send button action event :" + ee);
			}
		}

	}

	/**
	 * The loop has no exit, and interrupts are swallowed, so the banner keeps cycling for the life
	 * of the process.
	 */
	public void run() {
		while (true) {
			Monlab = Monlab + ".";
			label_index_load.setText(Monlab);
			count++;
			// Trace: ticks 1 to 10 show 1 to 10 dots with a 500 ms pause after each. Tick 11 shows
			// 11 dots, resets the text and count, and skips the pause through continue, so the
			// next tick shows one dot at once.
			if(count==11)
			{
			   Monlab ="PEER1 IS LISTENING";
			   count = 0;
			   continue;
			}
			try {
			      // sleep is static and pauses the calling thread, which is t3 when run() was
			      // started by the constructor.
			      t3.sleep(500);
			     }
			         catch (InterruptedException ie) 
			         {
			      }
		}
	}

	

	/**
	 * Sends "createHistogram#PEER1" with bb to the server, takes the list it returns as the new
	 * arrlist_his_rec, and adds a freshly built bar chart to panel_histogram. Any failure is
	 * printed, and the existing chart state stays as it was.
	 */
	public void createHistogram() {

		try {
			String server = getServerName();
			Socket s1 = new Socket(server.trim(), 6666);
			ObjectOutputStream out1 = new ObjectOutputStream(s1.getOutputStream());
			out1.writeObject("createHistogram#PEER1");
			// bb goes along with this request too; before any job has arrived it is null, and
			// writeObject sends a null reference.
			out1.writeObject(bb);
			ObjectInputStream in = new ObjectInputStream(s1.getInputStream());
			// Unchecked cast: the server's reply must be a list of Strings, or the cast or the
			// later split fails inside the catch below.
			arrlist_his_rec = (ArrayList<String>) in.readObject();

			System.out.println("createHistogram:" + arrlist_his_rec);
			 JFreeChart chart = createChart(createDataset());
			 chartPanel = new ChartPanel(chart);
			 chartPanel.setPreferredSize(new java.awt.Dimension(560, 420));
			 // panel_histogram is not given a null layout here, unlike panel_load, so these bounds
			 // may not be the size the chart finally gets.
			 addComponent(panel_histogram,chartPanel, 80, 220, 230, 25); 

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception in peer1 class create histogram method:" + e);
		}

	}

	/**
	 * Returns the shared static list itself rather than a copy, so callers see whatever
	 * createHistogram stored last.
	 */
	public ArrayList<String> chartvalue() {
		System.out.println("chartvalue:" + arrlist_his_rec);
		return arrlist_his_rec;
	}

	/**
	 * Any exception from ZIP_FILE is printed and then rethrown, so the response4 handler stops
	 * before it reads outfile.zip.
	 */
	public void callzip() throws Exception {
		try {
			ZIP_FILE zip = new ZIP_FILE();
			zip.toZIP();
		} catch (Exception ez) {
			ez.printStackTrace();
			throw ez;
		}
	}

	/**
	 * Binds to the given port and handles one connection per loop pass. It reads a String header
	 * and dispatches on its first field. It returns only if parsing the port or binding fails,
	 * since each request's errors are caught inside the loop.
	 */
	public void startServer(String server_port_number) {
		// flag survives across connections and pairs a response3 with the following response4.
		// flag1 is reset for every connection and marks a job that was forwarded elsewhere.
		int flag = 1;
		int flag1 = 0;
		String str_filename = "";
		String port_number;
		ServerSocket ss;
		ObjectInputStream in;
		try {

			port_number = server_port_number;
			int port = Integer.parseInt(port_number);
			// A port number that is not numeric, or a port already in use, ends the method through
			// the outer catch.
			ss = new ServerSocket(port);
			while (true) {

				// Requests are served one after another; the modal dialogs below hold up the next
				// accept until the user clicks OK.
				Socket s = ss.accept();
				// try-with-resources closes the client socket after each request, and the inner
				// catch keeps the loop alive after a failed request.
				try (s) {
				flag1 = 0;
				in = new ObjectInputStream(s.getInputStream());
				// The filter has to be installed before the first readObject on this stream. Its
				// pattern accepts java.lang.String and rejects any other class it is asked to
				// check.
				in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
				String requesttype = (String) in.readObject();
				// Header layout: r_type[0] is the request type, r_type[1] is the sending peer's
				// name, and for compress r_type[2] is the file name.
				String r_type[] = requesttype.split("#");
				System.out.println("RECEIVED :" + requesttype);
				
				// zipp carries no payload of its own; the load update below sends whatever bb
				// holds from an earlier job. The answer to the requester goes back on this same
				// socket.
				if (r_type[0].equals("zipp")) {
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + r_type[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					String server = getServerName();
					Socket s1 = new Socket(server.trim(), 6666);
					ObjectOutputStream out1 = new ObjectOutputStream(s1.getOutputStream());
					// The server answers with "OVER LOAD" or "UNDER LOAD", followed by a detail
					// string whose field positions differ between the two cases.
					out1.writeObject("UPDATE LOAD VALUES#PEER1#" + r_type[1]);
					out1.writeObject(bb);
					ObjectInputStream in1 = new ObjectInputStream(s1.getInputStream());
					String loadStatus = (String) in1.readObject();
					// Over-load detail fields as used here: r[1] is the next peer, r[3] this
					// peer's individual load, r[4] the average load, r[5] the next peer's port,
					// r[6] its host and r[7] the load factor.
					if (loadStatus.equals("OVER LOAD")) {
						String over_load_status = (String) in1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::" + over_load_status);
						String r[] = over_load_status.split("#");
						JOptionPane.showMessageDialog(null, "PEER IS OVER LODAED NEXT PEER IS " + r[1]
								+ "INDIVIDUAL LOAD OF PEER 1:" + r[3] + "AVERAGEG LOAD" + r[4], "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);

						// tell the requester which peer takes over the zip job
						ObjectOutputStream out_load = new ObjectOutputStream(s.getOutputStream());
						// Only the first five characters of r[1] are kept, so "PEER3" survives
						// from a longer string; an r[1] shorter than five characters throws and
						// ends this request.
						String peer = r[1].substring(0, 5);
						int port_i = Integer.parseInt(r[5]);
						String host = r[6];
						// Tells the requester which peer to use instead, for example
						// "load_balancezip#PEER3#7003#nodeC".
						out_load.writeObject("load_balancezip#" + peer + "#" + port_i + "#" + host);
						out_load.close();

						// A load factor above 1 rebuilds the histogram, but only if a chart has
						// already been shown once.
						float loadfacter = Float.parseFloat(r[7]);
						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("OVER LOAD");
					}

					else if (loadStatus.equals("UNDER LOAD")) {
						String under_load_status = (String) in1.readObject();
						String und[] = under_load_status.split("#");
						JOptionPane.showMessageDialog(null, "PEER IS NORMALLY LODED" + "individualload:" + und[2]
								+ "AVERAGEG LOAD" + und[3], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

						// The timed span covers only writing "UNDERLOADD" to the requester, and
						// that time is what gets reported as current load.
						long start_time = System.currentTimeMillis();

						ObjectOutputStream out_load = new ObjectOutputStream(s.getOutputStream());

						out_load.writeObject("UNDERLOADD");
						out_load.close();

						long endTime = System.currentTimeMillis();
						long total_time = endTime - start_time;
						System.out.println("total_time:" + total_time);

						String server1 = getServerName();
						Socket s3 = new Socket(server1.trim(), 6666);
						// send request "currentload" to server

						ObjectOutputStream out3 = new ObjectOutputStream(s3.getOutputStream());
						// The load report has the form "currentload#<milliseconds>#PEER1", with bb
						// attached like every server message.
						out3.writeObject("currentload#" + total_time + "#" + "PEER1");
						out3.writeObject(bb);

						out3.close();

						// In the under-load detail, und[2] is the individual load, und[3] the
						// average load and und[6] the load factor.
						float loadfacter = Float.parseFloat(und[6]);

						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}

						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("UNDER LOAD");
					}

				}

				// The first half of a two-step upload: it records just the file name part of
				// r_type[1] and answers "send". A second response3 that arrives before its
				// response4 gets no reply.
				if (r_type[0].equals("response3")) {
					if (flag == 1) {
						System.out.println("SERVER");
						ObjectOutputStream out2 = new ObjectOutputStream(s.getOutputStream());
						str_filename = new File(r_type[1]).getName();
						System.out.println("FileName:" + str_filename);
						out2.writeObject("send");
						flag = 0;
					}

				}

				else if (r_type[0].equals("response4")) {

					// The second half: it receives the bytes under the name saved by response3,
					// zips them, and returns "send" plus the zip bytes.
					ObjectOutputStream out3 = new ObjectOutputStream(s.getOutputStream());

					byte b1[] = (byte[]) in.readObject();
					System.out.println("FILENAME");
					File f = new File(str_filename);

					f.createNewFile();
					FileOutputStream fos = new FileOutputStream(f);
					// Prefixing "ZIP1/" requires that folder to exist in the working directory;
					// otherwise the open fails and the request ends in the inner catch.
					FileOutputStream f4= new FileOutputStream("ZIP1/"+f);

					fos.write(b1);
					f4.write(b1);
			        fos.close();
			        f4.close();

					// callzip is expected to leave outfile.zip in the working directory, because
					// that file is read and sent back next.
					callzip();
					FileInputStream fin = new FileInputStream("outfile.zip");
					byte[] b2 = new byte[fin.available()];
					fin.read(b2);

					out3.writeObject("send");
					out3.writeObject(b2);
					fin.close();
					// Resetting flag lets the next response3 be accepted.
					flag = 1;

				}

				// Reads the payload into bb and reports the load. On over load it forwards the
				// job; otherwise it decompresses locally and sends the result to the requester.
				if (r_type[0].equals("decompress")) {
					bb = (byte[]) in.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + r_type[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					String server = getServerName();
					Socket s1 = new Socket(server.trim(), 6666);
					ObjectOutputStream out1 = new ObjectOutputStream(s1.getOutputStream());
					out1.writeObject("UPDATE LOAD VALUES#PEER1#" + r_type[1]);
					out1.writeObject(bb);
					ObjectInputStream in1 = new ObjectInputStream(s1.getInputStream());
					String loadStatus = (String) in1.readObject();
					if (loadStatus.equals("OVER LOAD")) {
						String over_load_status = (String) in1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::" + over_load_status);
						String r[] = over_load_status.split("#");
						JOptionPane.showMessageDialog(null, "PEER IS OVER LODAED NEXT PEER IS " + r[1]
								+ "INDIVIDUAL LOAD OF PEER 1:" + r[3] + "AVERAGEG LOAD" + r[4], "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);

						float loadfacter = Float.parseFloat(r[7]);
						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("OVER LOAD");

						// The next peer's name, port and host come from the same over-load detail
						// fields as in the zipp branch.
						String peer = r[1].substring(0, 5);
						int port_i = Integer.parseInt(r[5]);
						String host = r[6];
						// hand the decompress job over to the next peer
						flag1 = 1;
						Socket s3 = new Socket(host.trim(), port_i);
						ObjectOutputStream out2 = new ObjectOutputStream(s3.getOutputStream());
						// The forwarded header keeps the original requester in field 1, so the
						// receiving peer's local branch sends its result straight back to that
						// requester.
						out2.writeObject("decompress#" + r_type[1] + "#PEER1");
						out2.writeObject(bb);

					}

					else if (loadStatus.equals("UNDER LOAD")) {
						String under_load_status = (String) in1.readObject();
						String und[] = under_load_status.split("#");
						JOptionPane.showMessageDialog(null, "PEER IS NORMALLY LODED" + "individualload:" + und[2]
								+ "AVERAGEG LOAD" + und[3], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

						float loadfacter = Float.parseFloat(und[6]);

						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}

						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("UNDER LOAD");
					}

					// flag1 stays 0 both for UNDER LOAD and for any other status string, so the
					// job is then processed locally.
					if (flag1 == 0) {
						// progress() blocks this thread for about a second of bar animation before
						// timing starts, so the animation is not counted in the reported load.
						progress();
						pbar.setValue(0);

						long start_time = System.currentTimeMillis();

						label_process.setText("DECOMRESSING .......");
						// The payload is written to aa.cmp in the working directory before
						// Decompress runs.
						FileOutputStream f = new FileOutputStream("aa.cmp");
						f.write(bb);
						f.close();
						Decompress de = new Decompress();
						de.readStream();
						de.doDecompress(); // to decompress the file..
						de.saveDecompressFile();// save the decompressed file

						String server2 = getServerName();
						Socket s2 = new Socket(server2.trim(), 6666);
						ObjectOutputStream out3 = new ObjectOutputStream(s2.getOutputStream());
						// Asks the server where the requester listens; the reply is "port#host"
						// followed by a byte array that is read and not used.
						out3.writeObject("getPort#" + r_type[1]);
						out3.writeObject(bb);
						ObjectInputStream in3 = new ObjectInputStream(s2.getInputStream());
						String peer_port = (String) in3.readObject();

						byte b2[] = (byte[]) in3.readObject();
						String rs[] = peer_port.split("#");

						Socket s3 = new Socket(rs[1].trim(), Integer.parseInt(rs[0]));

						// The bytes sent back are whatever output.pdf holds in the working
						// directory after the Decompress calls.
						FileInputStream fin = new FileInputStream("output.pdf");
						byte[] b3 = new byte[fin.available()];
						fin.read(b3);
						ObjectOutputStream out4 = new ObjectOutputStream(s3.getOutputStream());

						out4.writeObject("response_decompress");
						out4.writeObject(b3);
						fin.close();
						out4.close();

						label_process.setText("PROCESS");

						long endTime = System.currentTimeMillis();
						long total_time = endTime - start_time;
						System.out.println("total_time:" + total_time);

						String server1 = getServerName();
						Socket s4 = new Socket(server1.trim(), 6666);
						// send request "currentload" to server

						ObjectOutputStream out5 = new ObjectOutputStream(s4.getOutputStream());
						out5.writeObject("currentload#" + total_time + "#" + "PEER1");
						out5.writeObject(bb);

						JOptionPane.showMessageDialog(null, "DECOMPRESSED ", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					}

				}

				// Same load-check and forwarding pattern as decompress; a local job writes the
				// payload as outfile.zip and then runs callunzip.
				if (r_type[0].equals("unzip")) {
					bb = (byte[]) in.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + r_type[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					String server = getServerName();
					Socket s1 = new Socket(server.trim(), 6666);
					ObjectOutputStream out1 = new ObjectOutputStream(s1.getOutputStream());
					out1.writeObject("UPDATE LOAD VALUES#PEER1#" + r_type[1]);
					out1.writeObject(bb);
					ObjectInputStream in1 = new ObjectInputStream(s1.getInputStream());
					String loadStatus = (String) in1.readObject();
					if (loadStatus.equals("OVER LOAD")) {
						String over_load_status = (String) in1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::" + over_load_status);
						String r[] = over_load_status.split("#");
						JOptionPane.showMessageDialog(null, "PEER IS OVER LODAED NEXT PEER IS " + r[1]
								+ "INDIVIDUAL LOAD OF PEER 1:" + r[3] + "AVERAGEG LOAD" + r[4], "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);

						float loadfacter = Float.parseFloat(r[7]);
						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("OVER LOAD");

						String peer = r[1].substring(0, 5);
						int port_i = Integer.parseInt(r[5]);
						String host = r[6];
						// hand the unzip job over to the next peer
						flag1 = 1;
						Socket s3 = new Socket(host.trim(), port_i);
						ObjectOutputStream out2 = new ObjectOutputStream(s3.getOutputStream());
						out2.writeObject("unzip#" + r_type[1] + "#PEER1");
						out2.writeObject(bb);

					}

					else if (loadStatus.equals("UNDER LOAD")) {
						String under_load_status = (String) in1.readObject();
						String und[] = under_load_status.split("#");
						float loadfacter = Float.parseFloat(und[6]);
						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("UNDER LOAD");

						JOptionPane.showMessageDialog(null, "PEER IS NORMALLY LODED" + "individualload:" + und[2]
								+ "AVERAGEG LOAD" + und[3], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					}

					if (flag1 == 0) {
						progress();
						pbar.setValue(0);

						long start_time = System.currentTimeMillis();
						label_process.setText("UN-ZIPPING .......");

						// outfile.zip is also the file that the response4 path reads, so an unzip
						// job overwrites it.
						FileOutputStream f = new FileOutputStream("outfile.zip");
						f.write(bb);
						f.close();
						UnzipExample obj = new UnzipExample();

						label_process.setText("PROCESS");

						// Timing ends before callunzip, so the time spent sending the unzipped
						// files is left out of the reported load.
						long endTime = System.currentTimeMillis();
						long total_time = endTime - start_time;
						System.out.println("total_time:" + total_time);

						// callunzip always sends the files to PEER2's address rather than to
						// r_type[1].
						callunzip();
						String server1 = getServerName();
						Socket s4 = new Socket(server1.trim(), 6666);
						// send request "currentload" to server

						ObjectOutputStream out5 = new ObjectOutputStream(s4.getOutputStream());
						out5.writeObject("currentload#" + total_time + "#" + "PEER1");
						out5.writeObject(bb);
						JOptionPane.showMessageDialog(null, "uizipped", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					}

				}

				// Same load-check and forwarding pattern; a local job sends the received bytes
				// back to the requester as "response_doc".
				if (r_type[0].equals("document")) {
					bb = (byte[]) in.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + r_type[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					String server = getServerName();
					Socket s1 = new Socket(server.trim(), 6666);
					ObjectOutputStream out1 = new ObjectOutputStream(s1.getOutputStream());
					out1.writeObject("UPDATE LOAD VALUES#PEER1#" + r_type[1]);
					out1.writeObject(bb);
					ObjectInputStream in1 = new ObjectInputStream(s1.getInputStream());
					String loadStatus = (String) in1.readObject();
					// These are declared outside the branches because both the over-load path and
					// the local path assign them.
					String rs[];
					int port_i;
					if (loadStatus.equals("OVER LOAD")) {
						String over_load_status = (String) in1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::" + over_load_status);
						String r[] = over_load_status.split("#");
						JOptionPane.showMessageDialog(null, "PEER IS OVER LODAED NEXT PEER IS " + r[1]
								+ "INDIVIDUAL LOAD OF PEER 1:" + r[3] + "AVERAGEG LOAD" + r[4], "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);

						float loadfacter = Float.parseFloat(r[7]);
						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("OVER LOAD");

						String peer = r[1].substring(0, 5);
						port_i = Integer.parseInt(r[5]);
						String host = r[6];
						// hand the document job over to the next peer
						flag1 = 1;
						Socket s3 = new Socket(host.trim(), port_i);
						ObjectOutputStream out2 = new ObjectOutputStream(s3.getOutputStream());
						out2.writeObject("document#" + r_type[1] + "#PEER1");
						out2.writeObject(bb);

					}

					else if (loadStatus.equals("UNDER LOAD")) {
						String under_load_status = (String) in1.readObject();
						String und[] = under_load_status.split("#");
						float loadfacter = Float.parseFloat(und[6]);
						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}

						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("UNDER LOAD");

						JOptionPane.showMessageDialog(null, "PEER IS NORMALLY LODED", "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);

					}

					if (flag1 == 0) {
						progress();
						pbar.setValue(0);

						long start_time = System.currentTimeMillis();

						label_process.setText("CONVERTING TO DOC....");

						// The start and end times are read back to back, so the reported time
						// covers only the label update.
						long endTime = System.currentTimeMillis();
						long total_time = endTime - start_time;
						System.out.println("total_time:" + total_time);

						String server1 = getServerName();
						Socket s4 = new Socket(server1.trim(), 6666);
						// send request "currentload" to server

						ObjectOutputStream out5 = new ObjectOutputStream(s4.getOutputStream());
						out5.writeObject("currentload#" + total_time + "#" + "PEER1");
						out5.writeObject(bb);

						String server2 = getServerName();
						Socket s3 = new Socket(server2.trim(), 6666);

						ObjectOutputStream out3 = new ObjectOutputStream(s3.getOutputStream());
						out3.writeObject("getPort#" + r_type[1]);
						out3.writeObject(bb);
						ObjectInputStream in3 = new ObjectInputStream(s3.getInputStream());
						String peer_port = (String) in3.readObject();

						byte b2[] = (byte[]) in3.readObject();
						rs = peer_port.split("#");

						Socket s5 = new Socket(rs[1].trim(), Integer.parseInt(rs[0]));
						ObjectOutputStream out6 = new ObjectOutputStream(s5.getOutputStream());

						// The payload returned is the same bb that arrived, unchanged.
						out6.writeObject("response_doc");
						out6.writeObject(bb);

						label_process.setText("PROCESS");

						JOptionPane.showMessageDialog(null, "converted successfully", "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);
					}

				}

				// Carries a file name in r_type[2]; a local job compresses the bytes and replies
				// to the requester with "response" and the result.
				if (r_type[0].equals("compress")) {
					bb = (byte[]) in.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + r_type[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					String server = getServerName();
					Socket s1 = new Socket(server.trim(), 6666);
					ObjectOutputStream out1 = new ObjectOutputStream(s1.getOutputStream());
					out1.writeObject("UPDATE LOAD VALUES#PEER1#" + r_type[1]);
					out1.writeObject(bb);
					ObjectInputStream in1 = new ObjectInputStream(s1.getInputStream());
					String loadStatus = (String) in1.readObject();
					if (loadStatus.equals("OVER LOAD")) {
						String over_load_status = (String) in1.readObject();
						String r[] = over_load_status.split("#");
						JOptionPane.showMessageDialog(null, "PEER IS OVER LODAED NEXT PEER IS " + r[1]
								+ "INDIVIDUAL LOAD OF PEER 1:" + r[3] + "AVERAGEG LOAD" + r[4], "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);

						float loadfacter = Float.parseFloat(r[7]);
						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("OVER LOAD");

						String peer = r[1].substring(0, 5);
						int port_i = Integer.parseInt(r[5]);
						String host = r[6];
						// hand the compress job over to the next peer
						flag1 = 1;
						Socket s3 = new Socket(host.trim(), port_i);
						ObjectOutputStream out2 = new ObjectOutputStream(s3.getOutputStream());
						// Forwarding keeps both the requester and the file name, so the next peer
						// can name the file and reply to the original sender.
						out2.writeObject("compress#" + r_type[1] + "#" + r_type[2]);
						out2.writeObject(bb);

					}

					else if (loadStatus.equals("UNDER LOAD")) {
						String under_load_status = (String) in1.readObject();
						String und[] = under_load_status.split("#");
						float loadfacter = Float.parseFloat(und[6]);
						if (loadfacter > 1 && chartPanel != null) {

							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(loadfacter));
						txt_loadstatus.setText("UNDER LOAD");

						JOptionPane.showMessageDialog(null, "PEER IS NORMALLY LODED" + "individualload:" + und[2]
								+ "AVERAGEG LOAD" + und[3], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

					}

					if (flag1 == 0) {
						progress();
						pbar.setValue(0);

						long start_time = System.currentTimeMillis();

						label_process.setText("COMRESSING .........");

						// getName() keeps only the last path segment, so "in/docs/a.txt" is
						// written as "a.txt" in the working directory.
						String cmpname = new File(r_type[2]).getName();
						FileOutputStream f = new FileOutputStream(cmpname);
						f.write(bb);
						f.close();
						Compress c = new Compress(cmpname);
						c.getByteStream();
						// The array returned by doCompress is what is sent back, not anything read
						// from disk.
						byte[] result = c.doCompress();

						String server3 = getServerName();
						Socket s3 = new Socket(server3.trim(), 6666);

						ObjectOutputStream out5 = new ObjectOutputStream(s3.getOutputStream());
						out5.writeObject("getPort#" + r_type[1]);
						out5.writeObject(bb);

						ObjectInputStream in3 = new ObjectInputStream(s3.getInputStream());
						String peer_port = (String) in3.readObject();

						byte b2[] = (byte[]) in3.readObject();
						String rs[] = peer_port.split("#");

						Socket s5 = new Socket(rs[1].trim(), Integer.parseInt(rs[0]));
						ObjectOutputStream out6 = new ObjectOutputStream(s5.getOutputStream());
						out6.writeObject("response");
						out6.writeObject(result);

						label_process.setText("PROCESS");

						long endTime = System.currentTimeMillis();
						long total_time = endTime - start_time;
						System.out.println("total_time:" + total_time);

						String server1 = getServerName();
						Socket s4 = new Socket(server1.trim(), 6666);
						// send request "currentload" to server

						ObjectOutputStream out7 = new ObjectOutputStream(s4.getOutputStream());
						out7.writeObject("currentload#" + total_time + "#" + "PEER1");
						out7.writeObject(bb);

						JOptionPane.showMessageDialog(null, "COMPRESSED SUCESSFULLY ", "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);

					}

				}
				} catch (Exception e) {
					// A failure in one request is printed here, and the accept loop then goes on
					// to the next connection.
					System.out.println("Exception in peer1 class main method :" + e);
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			// Reached only when the port cannot be parsed or bound, or when accept itself throws,
			// because per-request errors are caught above.
			System.out.println("Exception in peer1 class main method :" + e);
			e.printStackTrace();
		}

	}

	/**
	 * Looks up PEER2's address once and then pushes every file in the UNZIP folder to it. Each
	 * file uses two connections: a "response#<name>" notice, then "response1#<name>" with the
	 * bytes, and each is answered by a String. Any failure is printed and rethrown to the unzip
	 * handler.
	 */
	public void callunzip() throws Exception {
	try {

		String server = getServerName();
		Socket s = new Socket(server.trim(), 6666);
		ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
		// The target is fixed as PEER2, whatever peer sent the unzip job.
		out.writeObject("getPort#PEER2");
		out.writeObject(bb);
		ObjectInputStream in = new ObjectInputStream(s.getInputStream());
		String port = (String) in.readObject();

		System.out.println("________-+:" + port);
		byte b1[] = (byte[]) in.readObject();
		String rs[] = port.split("#");

		System.out.println("________-+:" + port);

		File fr = new File("UNZIP");

		// list() returns null when UNZIP is missing or not a folder; the length access then
		// throws, and the catch below rethrows it.
		String[] fil = fr.list();
		System.out.println("Hello000000000000000000000000:" + fil.length);
		System.out.println("Hello World!:" + fr.list());
		for (int r = 0; r < fil.length; r++)

		{
			// A new socket is opened for each message because each exchange is one header, an
			// optional payload and one String reply.
			Socket s3 = new Socket(rs[1].trim(), Integer.parseInt(rs[0]));

			ObjectOutputStream out2 = new ObjectOutputStream(s3.getOutputStream());
			out2.writeObject("response#" + fil[r]);

			ObjectInputStream in2 = new ObjectInputStream(s3.getInputStream());
			String file = (String) in2.readObject();
			System.out.println(file);

			in2.close();
			out2.close();

			Socket s1 = new Socket(rs[1].trim(), Integer.parseInt(rs[0]));
			ObjectOutputStream out4 = new ObjectOutputStream(s1.getOutputStream());
			String re = fil[r];
			File fw = new File("UNZIP/" + re + "");
			System.out.println("re" + re);
			FileInputStream fin1 = new FileInputStream(fw);
			byte[] b2 = new byte[fin1.available()];
			fin1.read(b2);
			fin1.close();
			// The file bytes follow the header as a separate object, read through the same
			// single-read pattern used elsewhere.
			out4.writeObject("response1#" + fil[r]);
			out4.writeObject(b2);

			ObjectInputStream in3 = new ObjectInputStream(s1.getInputStream());
			String rece = (String) in3.readObject();
			System.out.println(rece);
			in3.close();

			out4.close();

		}
		}
		 catch (Exception e) 
		{
			
				e.printStackTrace();
				throw e;
			
			
		}

	}

	

	/**
	 * Registers with the central server and then becomes the listener. Because startServer loops,
	 * this call does not return while the peer runs.
	 */
	public void callServer() {


		try {
			FileInputStream fin = new FileInputStream("servername.txt");
			byte b[] = new byte[fin.available()];
			fin.read(b);
			String server = new String(b);
			System.out.println("SERVER NAME :" + server);
			fin.close();
			Socket s = new Socket(server.trim(), 6666);
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			// The bytes of servername.txt itself are sent as the payload that follows the header.
			out.writeObject("PEER1#getpeerport");
			out.writeObject(b);

			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			String str_receive = in.readObject().toString();
			System.out.println("str_receive :" + str_receive);
			String rs_server[] = str_receive.split("#");
			// Only the first '#'-field of the reply is used, as this peer's listening port.
			String ss = rs_server[0];

			startServer(ss);
		}

		catch (Exception e) {
			System.out.println("Exception in peer1 class main method :" + e);
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the caller's thread and blocks it, while the bar updates are queued for the event
	 * thread.
	 */
	public void progress() {
		for (int i = MY_MINIMUM; i <= MY_MAXIMUM; i++) {
			final int percent = i;
			try {
				// Each update is posted with invokeLater so that pbar is changed on the event
				// thread; percent is copied into a final local for the anonymous class.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateBar(percent);
					}
				});
				// With 101 steps of 10 ms each, one call lasts about one second; interrupts are
				// ignored and the loop goes on.
				java.lang.Thread.sleep(10);
			} catch (InterruptedException ignore) {
			}
		}
	}

	/**
	 * Re-reads servername.txt on every call. If reading fails, the exception is swallowed and the
	 * last successful value, or an empty string, is returned.
	 */
	public String getServerName() {
		try {
			FileInputStream fin = new FileInputStream("servername.txt");
			byte b[] = new byte[fin.available()];
			fin.read(b);
			ster_server = new String(b);
			System.out.println("SERVER NAME :" + ster_server);
			fin.close();

		} catch (Exception e) {

		}
		return ster_server;
	}

	/**
	 * Turns each received row into one bar value. Rows need at least three '#'-fields, or in[2]
	 * throws.
	 */
	public CategoryDataset createDataset() {

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		ArrayList<String> jb = new ArrayList<String>();
		System.out.println("##################");
		jb = chartvalue();
		System.out.println("##################:" + jb);

		for (int i = 0; i < jb.size(); i++) {

			System.out.println("DATASET VALUES  :" + jb.get(i));
			String[] in = jb.get(i).split("#");

			for (int j = 0; j < in.length; j++)

			{

				// For "PEER2#3.5#cpu", this adds 3.5 under series PEER2 and category cpu. The
				// inner loop repeats the same keys, and addValue replaces an existing cell, so the
				// value stays 3.5.
				dataset.addValue(Float.parseFloat(in[1]), in[0], in[2]);

			}

		}
		return dataset;
	}

	

	/**
	 * Builds a vertical bar chart with a legend and tooltips and without URLs, then styles its
	 * plot, axes and bar colours.
	 */
	private JFreeChart createChart(CategoryDataset dataset) {

		JFreeChart chart = ChartFactory.createBarChart("HISTOGRAM OF PEER 1", "peername", "load detatils", dataset,
				PlotOrientation.VERTICAL, true, true, false);

		chart.setBackgroundPaint(Color.white);

		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);

		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Restricts the value axis to whole-number tick marks.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		final BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);

		final GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.blue, 0.0f, 0.0f, Color.lightGray);
		final GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.green, 0.0f, 0.0f, Color.lightGray);
		final GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f, 0.0f, Color.lightGray);

		// Only the first three series get blue, green and red gradients; any further series keep
		// the renderer's default colours.
		renderer.setSeriesPaint(0, gp0);
		renderer.setSeriesPaint(1, gp1);
		renderer.setSeriesPaint(2, gp2);

		final CategoryAxis domainAxis = plot.getDomainAxis();
		// Category labels are rotated upward by PI / 6, which is 30 degrees, so long peer names do
		// not overlap.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));

		return chart;
	}

	/**
	 * Construction shows the window and then stays in the accept loop, so main does not finish
	 * while the peer is serving.
	 */
	public static void main(String args[]) {
		peer1 p1 = new peer1();

	}

}
