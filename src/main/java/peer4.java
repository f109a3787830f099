/*
 * Runs one peer of a histogram-based load-balancing network as a Swing window that is also a
 * socket server. On start it builds the GUI, starts a thread that animates a listening label, asks
 * a coordinating server (host from servername.txt, port 6666) for its own port, and then stays in
 * an accept loop on the calling thread. Each incoming request is a '#'-delimited command string,
 * often followed by a byte array. For compress, unzip and document work the peer first reports its
 * load to the server, then either forwards the payload to the peer the server names or does the
 * work itself and sends the result back. The GUI sends a chosen .cmp file to another peer for
 * decompression and fetches a load histogram drawn with JFreeChart; the handlers share fields such
 * as the last payload, the chart panel and the chosen file name.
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
 * Serves as the window, as the Runnable behind the label animation and as the action listener for
 * its own buttons, so actionPerformed tells events apart by getSource.
 */
public class peer4 extends JFrame implements Runnable, ActionListener {
	JTabbedPane tab_main = new JTabbedPane();
	JLabel label_index = new JLabel();
	JPanel panel_load = new JPanel();
	JPanel panel_histogram = new JPanel();
	JLabel label_index_load = new JLabel();
	JButton but_send_load = new JButton("REQUEST");
	/**
	 * Only choice offered for a decompress request; the selected entry becomes str_peer and is
	 * sent to the server as the name to look up.
	 */
	String[] list_peer_values = { "PEER1" };
	JList list_peer = new JList(list_peer_values);
	JLabel label_select_load = new JLabel("SELECT PEER");
	JLabel label_action_load = new JLabel("SELECT ACTION :");
	ButtonGroup bg = new ButtonGroup();
	/**
	 * Selecting this radio button opens the file chooser in actionPerformed; it is the only member
	 * of bg.
	 */
	JRadioButton r3 = new JRadioButton("DECOMPRESS");
	JProgressBar pbar = new JProgressBar();
	JLabel label_pbar = new JLabel("LOAD STATUS  :");
	JLabel label_process = new JLabel("process");
	JButton create_histogram = new JButton("SHOW HISTOGRAM");
	JLabel label_loadfacter = new JLabel("LOADFACTOR :");
	JTextField txt_loadfacter = new JTextField();
	JLabel label_loadstatus = new JLabel("LOADSTATUS :");
	JTextField txt_loadstatus = new JTextField();
	Thread thread;
	/**
	 * Bounds of the progress bar and of the step loop in progress(), which therefore posts 101
	 * updates, 0 through 100.
	 */
	static final int MY_MINIMUM = 0;
	static final int MY_MAXIMUM = 100;

	/**
	 * Null until the first successful createHistogram; the server handlers check it so a chart is
	 * only rebuilt after the user has asked for one.
	 */
	ChartPanel chartPanel;
	/**
	 * Animated label text and dot counter, used only by run(); count goes back to 0 after the
	 * eleventh dot.
	 */
	String Monlab = "PEER4 IS LISTENING";
	int count = 0;
	Thread t3;
	/**
	 * Peer name chosen in list_peer; until a selection is made it is empty and the lookup request
	 * carries no peer name.
	 */
	String str_peer = "";
	/**
	 * Contents of the last accepted .cmp file, sent as the payload of a decompress request; null
	 * until a file is chosen.
	 */
	byte[] b1;
	/**
	 * Last payload received by a compress, unzip or document request; it is also sent as the
	 * second object of the histogram, load-update, currentload and getPort requests made later, so
	 * it is null there until such a payload has arrived.
	 */
	byte[] bb;
	/**
	 * Last server host read by getServerName, kept so that a failed read returns the previous
	 * value.
	 */
	String ster_server = "";
	/**
	 * Static, so every instance shares the last histogram rows received; createHistogram replaces
	 * it and chartvalue hands it to createDataset.
	 */
	static ArrayList<String> arrlist_his_rec = new ArrayList<String>();
	/**
	 * File name of the last chosen .cmp file without its directories; the response_decompress
	 * handler saves the returned bytes under PEER4_output with this name.
	 */
	String fname = "";

	/**
	 * Builds and shows the window, starts the label animation on its own thread, then calls
	 * callServer, which on success never returns because startServer loops on accepting
	 * connections.
	 */
	public peer4() {
		initializeComponent();
		setVisible(true);
		t3 = new Thread(this, "mon");
		t3.start();
		callServer();

	}

	/**
	 * Lays out both tabs with absolute bounds and makes this frame the listener of every button
	 * and of the radio button.
	 */
	public void initializeComponent() {
		Container con = getContentPane();

		tab_main.addTab("LOAD PANEL", panel_load);
		tab_main.addTab("HISTOGRAM PANEL", panel_histogram);

		label_index.setText(" HISTOGRAM BASED GLOBAL LOAD BALANCING");
		// Each label gets two setFont calls; the second replaces the first, so the result is bold
		// 18-point Verdana.
		label_index.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_index.setFont(new Font("Verdana", Font.BOLD, 18));
		label_index_load.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_index_load.setFont(new Font("Verdana", Font.BOLD, 18));
		label_process.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_process.setFont(new Font("Verdana", Font.BOLD, 18));
		// With a null layout the content pane places children only by the bounds passed to
		// addComponent.
		con.setLayout(null);

		addComponent(con, label_index, 2, 15, 450, 40);
		addComponent(con, tab_main, -1, 55, 600, 500);
		panel_load.setLayout(null);
		addComponent(panel_load, label_index_load, 50, 25, 320, 25);
		addComponent(panel_load, list_peer, 320, 150, 70, 90);
		addComponent(panel_load, label_select_load, 320, 130, 100, 20);
		addComponent(panel_load, but_send_load, 100, 150, 100, 50);
		addComponent(panel_load, label_action_load, 10, 75, 110, 50);
		addComponent(panel_load, label_loadfacter, 30, 400, 100, 17);
		addComponent(panel_load, txt_loadfacter, 130, 400, 100, 25);
		addComponent(panel_load, label_loadstatus, 280, 400, 100, 17);
		addComponent(panel_load, txt_loadstatus, 375, 400, 100, 25);
		addComponent(panel_load, r3, 230, 75, 120, 50);
		addComponent(panel_load, pbar, 170, 270, 140, 17);
		addComponent(panel_load, label_pbar, 30, 270, 130, 17);
		addComponent(panel_load, label_process, 80, 220, 230, 25);
		// panel_histogram never gets a null layout, so it keeps JPanel's default FlowLayout and
		// the bounds given to its children are replaced when the panel lays out.
		addComponent(panel_histogram, create_histogram, 80, 40, 140, 25);
		create_histogram.addActionListener(this);

		but_send_load.addActionListener(this);
		bg.add(r3);
		r3.addActionListener(this);
		setSize(600, 600);
		setVisible(true);
		setLayout(null);
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setLocation(150, 150);
		setTitle("PEER4");
		con.setBackground(new Color(235, 245, 255));
		panel_load.setBackground(new Color(192, 192, 192));
		panel_histogram.setBackground(new Color(192, 192, 192));
		pbar.setMinimum(MY_MINIMUM);
		pbar.setMaximum(MY_MAXIMUM);

		
		// Routes selection changes to list_peer_valueChanged, which keeps str_peer in step with
		// the list.
		list_peer.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				list_peer_valueChanged(evt);
			}
		});
	}

	/**
	 * Sets absolute bounds before adding; the bounds hold only in containers whose layout is null.
	 */
	private void addComponent(Container c, Component comp, int x, int y, int w, int h) {
		comp.setBounds(x, y, w, h);
		c.add(comp);
	}

	/**
	 * Called on the event thread by the Runnables queued in progress().
	 */
	public void updateBar(int newValue) {
		pbar.setValue(newValue);
	}

	/**
	 * Ignores the intermediate events fired while a selection is still adjusting, and leaves
	 * str_peer unchanged when the selection is cleared and the value is null.
	 */
	private void list_peer_valueChanged(ListSelectionEvent evt) {
		if (!evt.getValueIsAdjusting()) {
			Object item = list_peer.getSelectedValue();
			System.out.println(">>" + (item == null ? "null" : item.toString()) + " is selected.");
			if (item != null)
				str_peer = item.toString();
		}
	}

	/**
	 * Accepts directories or names ending in .cmp in any letter case; for example Report.CMP
	 * passes and report.zip does not.
	 */
	public boolean accept(final File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".cmp");

	}

	/**
	 * Sends "createHistogram#PEER4" with the current payload, reads back a list of '#'-delimited
	 * rows into the shared static list, and builds a chart panel from it. Any failure, including
	 * connection or cast errors, is only printed.
	 */
	public void createHistogram() {
		try {
			System.out.println("createHistogram1");
			String str_server = getServerName();
			Socket s = new Socket(str_server.trim(), 6666);
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.writeObject("createHistogram#PEER4");
			out.writeObject(bb);
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			// Unchecked cast; the server must answer with an ArrayList of strings in the form that
			// createDataset splits.
			arrlist_his_rec = (ArrayList) in.readObject();
			System.out.println("createHistogram:" + arrlist_his_rec);

			CategoryDataset dataset = createDataset();
			System.out.println("8888888888888888:");
			JFreeChart barChart = createChart(dataset);
			System.out.println("894894949494978ioikhi888");
			chartPanel = new ChartPanel(barChart);
			// Under the panel's FlowLayout this preferred size, not the bounds passed below,
			// decides the chart's size.
			chartPanel.setPreferredSize(new java.awt.Dimension(560, 420));
			System.out.println("ggfhghgfh");
			addComponent(panel_histogram, chartPanel, 80, 220, 230, 25);
		} catch (Exception e) {
			System.out.println("Exception in peer1 class create histogram method:" + e);
		}
	}

	/**
	 * The three checks are independent ifs; each event source matches at most one of them.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == r3) {

			// The string is a starting directory path for the chooser, not a filter; any file can
			// be picked and accept() checks the extension afterwards.
			JFileChooser jfc = new JFileChooser(".cmp");
			int returnValue = jfc.showOpenDialog(this);

			try {
				if (returnValue == jfc.APPROVE_OPTION) {
					File selectedFile = jfc.getSelectedFile();

					String path = selectedFile.getAbsolutePath();
					// Keeps only the part after the last separator, so a path ending in
					// /docs/a.cmp gives a.cmp.
					fname = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
					System.out.println(path);
					boolean res = accept(selectedFile);
					System.out.println("res:" + res);
					if (res == true) {
						FileInputStream fin = new FileInputStream(selectedFile);
						// The buffer is sized from available(); the bytes are kept in b1 for the
						// next REQUEST press rather than sent now.
						b1 = new byte[fin.available()];
						int s = fin.read(b1);
						fin.close();

					} else {
						// On a rejected file b1 keeps its earlier contents, while fname has
						// already been set to the rejected name.
						JOptionPane.showMessageDialog(null, "SELECT cmp FILES ONLY ", "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);
					}

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (e.getSource() == create_histogram) {
			// The button is hidden after one press; later refreshes come from the server handlers,
			// which rebuild the chart only once chartPanel exists.
			create_histogram.setVisible(false);
			createHistogram();
		}
		if (e.getSource() == but_send_load) {

			try {

				// Sends the chosen file in two steps: asks the server for the address of the peer
				// named in str_peer, then connects to that peer directly.
				FileInputStream fis = new FileInputStream("servername.txt");
				byte b[] = new byte[fis.available()];
				int s = fis.read(b);
				String str_server = new String(b);
				System.out.println("SERVER NAME :" + str_server);
				fis.close();

				Socket socket = new Socket(str_server.trim(), 6666);
				ObjectOutputStream dout4 = new ObjectOutputStream(socket.getOutputStream());
				dout4.writeObject("getPort#" + str_peer);
				// The second object of this request is the server-name file contents, not a file
				// payload.
				dout4.writeObject(b);

				ObjectInputStream oin = new ObjectInputStream(socket.getInputStream());
				// The reply is "PORT#IP", so as[0] is the port and as[1] the host; the byte array
				// read next only consumes the server's second object, and its local name hides the
				// field bb, which stays unchanged.
				String addres = (String) oin.readObject();
				byte bb[] = (byte[]) oin.readObject();
				String as[] = addres.split("#");

				Socket s1 = new Socket(as[1].trim(), Integer.parseInt(as[0]));
				ObjectOutputStream ocm = new ObjectOutputStream(s1.getOutputStream());
				// The other peer answers later by connecting to this peer's server socket with
				// response_decompress, handled in startServer.
				ocm.writeObject("decompress#PEER4");
				ocm.writeObject(b1);
				ocm.close();

			} catch (Exception ex) {
				System.out.println("Exception in peer4 class send button action event :" + ex);
			}

		}

	}

	/**
	 * Runs on thread t3 forever, redrawing the label every 500 ms with one more dot.
	 */
	public void run() {
		while (true) {

			Monlab = Monlab + ".";
			label_index_load.setText(Monlab);
			count++;
			// On the eleventh dot the text resets and continue skips the sleep, so the eleven-dot
			// text is replaced at once by a one-dot text; one to ten dots each stay for 500 ms.
			if (count == 11) {
				Monlab = "PEER4 IS LISTENING";
				count = 0;
				continue;
			}

			try {
				// sleep is static, so it pauses the current thread, which is t3 because run
				// executes there.
				t3.sleep(500);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Runs ZIP_FILE.toZIP, after which the response4 handler reads outfile.zip; errors are printed
	 * and rethrown so that handler stops before replying.
	 */
	public void callzip() throws Exception {
		try {

			new ZIP_FILE().toZIP();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Each accepted connection carries one command string "name#arg1#arg2..." whose first field
	 * picks a handler below. isFileNeedToSendToPeer and filename live outside the loop so a
	 * response3 connection and the following response4 connection share them.
	 */
	public void startServer(String port_no) {
		boolean isFileNeedToSendToPeer = true;
		String filename = "";
		try {
			// A non-numeric port or a failed bind lands in the outer catch and the method returns,
			// which lets callServer and the constructor return too.
			int portno = Integer.parseInt(port_no);
			ServerSocket server = new ServerSocket(portno);
			while (true) {
				Socket s1 = server.accept();
				// try-with-resources closes each accepted socket after its request, and the inner
				// catch keeps one failing request (bad index, parse error, refused connection)
				// from ending the loop.
				try (s1) {
				ObjectInputStream din = new ObjectInputStream(s1.getInputStream());
				// The filter has to be installed before the first readObject on this stream; it
				// then applies to the command string and to the byte-array reads in the branches
				// below.
				din.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
				String str = (String) din.readObject();
				// Fields after the first are read by index without length checks; a message with
				// too few fields throws and is dropped by the per-connection catch.
				String s[] = str.split("#");
				System.out.println("RECEIVED :" + str);
				// zipp only reports load. The server answers "OVER LOAD" or "UNDER LOAD" and then
				// a '#'-delimited detail string; any other answer skips both branches and the
				// sender gets no reply.
				if (s[0].equals("zipp")) {
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + s[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					String str_server = getServerName();
					Socket s_up_load = new Socket(str_server.trim(), 6666);
					ObjectOutputStream out_up_load = new ObjectOutputStream(s_up_load.getOutputStream());
					// The load update names this peer and the sender s[1]; its payload is the
					// field bb, whatever the last compress, unzip or document request left there.
					out_up_load.writeObject("UPDATE LOAD VALUES#PEER4#" + s[1]);
					out_up_load.writeObject(bb);
					ObjectInputStream in_up_load = new ObjectInputStream(s_up_load.getInputStream());
					String overload_info = (String) in_up_load.readObject();
					if (overload_info.equals("OVER LOAD")) {
						String str_get_lest_over = (String) in_up_load.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::" + str_get_lest_over);
						// Over-load fields used: 1 next peer name, 3 this peer's load, 4 average,
						// 5 port, 6 host, 7 chart value.
						String arr_get_lest_over[] = str_get_lest_over.split("#");
						JOptionPane.showMessageDialog(null,
								"PEER IS OVER LODAED NEXT PEER IS " + arr_get_lest_over[1]
										+ "INDIVIDUAL LOAD OF PEER 4:" + arr_get_lest_over[3] + "AVERAGEG LOAD"
										+ arr_get_lest_over[4],
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

						// The reply goes back on the incoming connection and gives the sender the
						// chosen peer's name, port and host.
						ObjectOutputStream oout_load = new ObjectOutputStream(s1.getOutputStream());	
						// Keeps the first five characters of the peer name, so "PEER2xyz" becomes
						// "PEER2"; a shorter name throws and the reply is never written.
						String peer = arr_get_lest_over[1].substring(0, 5);
						int po = Integer.parseInt(arr_get_lest_over[5]);
						String ip = arr_get_lest_over[6];
						oout_load.writeObject("load_balancezip#" + peer + "#" + po + "#" + ip);
						oout_load.close();
						float chart_value=Float.parseFloat(arr_get_lest_over[7]);
						// Rebuilds the chart only when the load factor exceeds 1 and a chart
						// already exists: 1.4 refreshes it, 0.9 or a never-shown chart does not.
						// The text fields are updated either way.
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("OVER LOAD");
					} else if (overload_info.equals("UNDER LOAD")) {
						
						String str_under_load = (String) in_up_load.readObject();
						// Under-load fields used: 2 this peer's load, 3 average, 6 chart value.
						String arr_under_load[]=str_under_load.split("#");
						JOptionPane.showMessageDialog(null,
								"PEER IS NORMALLY LODEDindividualload:" + arr_under_load[2] + "AVERAGEG LOAD" + arr_under_load[3],
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
						// The timing covers only writing the UNDERLOADD reply, and that elapsed
						// time in milliseconds is what the currentload report carries.
						long total_time1 = System.currentTimeMillis();
						ObjectOutputStream oout_load = new ObjectOutputStream(s1.getOutputStream());
						oout_load.writeObject("UNDERLOADD");
						oout_load.close();
						long total_time2 = System.currentTimeMillis() - total_time1;
						System.out.println("total_time:" + total_time2);

						String str_server2 = getServerName();
						Socket s_up_load2 = new Socket(str_server2.trim(), 6666);
						ObjectOutputStream out_up_load2 = new ObjectOutputStream(s_up_load2.getOutputStream());
						out_up_load2.writeObject("currentload#" + total_time2 + "#" + "PEER4");
						out_up_load2.writeObject(bb);
						out_up_load2.close();
						float chart_value=Float.parseFloat(arr_under_load[6]);
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("UNDER LOAD");
					}

				}
				// response3 records the file name from s[1] and answers "send" only while the flag
				// is true, then clears it; a second response3 before a response4 gets no reply.
				if (s[0].equals("response3")) {
					if (isFileNeedToSendToPeer) {
						System.out.println("SERVER");
						ObjectOutputStream oout = new ObjectOutputStream(s1.getOutputStream());
						filename = new File(s[1]).getName();
						System.out.println("FileName:" + filename);
						oout.writeObject("send");
						isFileNeedToSendToPeer = false;
					}
				}
				//below line will execute when it receives response4 message from another node
				//this is used for sending and receiving zip files
				else if (s[0].equals("response4")) {
					// response4 carries the bytes for the name recorded by the last response3 and
					// answers on the same connection.
					ObjectOutputStream oout = new ObjectOutputStream(s1.getOutputStream());
					byte b[] = (byte[]) din.readObject();
					System.out.println("FILENAME");
					File f = new File(filename);
					// The bytes are written twice, to filename in the working directory and under
					// ZIP1, before callzip runs; the ZIP1 copy needs that directory to exist.
					f.createNewFile();
					FileOutputStream fout = new FileOutputStream(f);
					FileOutputStream fout2 = new FileOutputStream("ZIP1/" + f);
					fout.write(b);
					fout2.write(b);
					fout.close();
					fout2.close();

					callzip();
					FileInputStream fis = new FileInputStream("outfile.zip");
					byte b1[] = new byte[fis.available()];
					int rr = fis.read(b1);
					// Replies "send" and the bytes of outfile.zip, then re-arms the flag so the
					// next response3 is answered.
					oout.writeObject("send");
					oout.writeObject(b1);
					fis.close();
					isFileNeedToSendToPeer = true;

				}
				// Answer to the decompress request sent from actionPerformed. A separate
				// output_file.pdf is deleted if present and recreated empty; the payload itself
				// goes to PEER4_output under fname.
				if (s[0].equals("response_decompress")) {
					byte bp[] = (byte[]) din.readObject();
					File f = new File("PEER4_output/output_file.pdf");
					if (f.isFile()) {
						f.delete();
					}
					f.createNewFile();

					FileOutputStream fout2 = new FileOutputStream("PEER4_output/" + fname);
					fout2.write(bp);
					fout2.close();

				}
				// compress: s[1] is the requesting peer and s[2] the file name. The payload is
				// stored in bb, load is reported, and np records whether the work was forwarded
				// (1) or stays here (0).
				if (s[0].equals("compress")) {

					int np = 0;
					bb = (byte[]) din.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + s[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					// for sending compress load value to server

					String str_server = getServerName();
					Socket s_up_load = new Socket(str_server.trim(), 6666);
					ObjectOutputStream out_up_load = new ObjectOutputStream(s_up_load.getOutputStream());
					out_up_load.writeObject("UPDATE LOAD VALUES#PEER4#" + s[1]);
					out_up_load.writeObject(bb);
					ObjectInputStream in_up_load = new ObjectInputStream(s_up_load.getInputStream());
					String overload_info = (String) in_up_load.readObject();
					if (overload_info.equals("OVER LOAD")) {
						String str_get_lest_over = (String) in_up_load.readObject();
						String arr_get_lest_over[] = str_get_lest_over.split("#");
						JOptionPane.showMessageDialog(null,
								"PEER IS OVER LODAED NEXT PEER IS " + arr_get_lest_over[1]
										+ "INDIVIDUAL LOAD OF PEER 4:" + arr_get_lest_over[3] + "AVERAGEG LOAD"
										+ arr_get_lest_over[4],
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
						float chart_value=Float.parseFloat(arr_get_lest_over[7]);
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("OVER LOAD");
						String peer = arr_get_lest_over[1].substring(0, 5);
						int po = Integer.parseInt(arr_get_lest_over[5]);
						String ip = arr_get_lest_over[6];
						np = 1;
						// Forwards to the chosen peer; unlike zipp, nothing is written back on the
						// incoming connection.
						Socket send_to_peer = new Socket(ip.trim(), po);
						ObjectOutputStream oout5 = new ObjectOutputStream(send_to_peer.getOutputStream());
						// The forwarded message keeps the original requester and file name
						// unchanged.
						oout5.writeObject("compress#" + s[1] + "#" + s[2]);
						oout5.writeObject(bb);
					} else if (overload_info.equals("UNDER LOAD")) {
						
						String str_under_load = (String) in_up_load.readObject();
						String arr_under_load[]=str_under_load.split("#");
						float chart_value=Float.parseFloat(arr_under_load[6]);
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("UNDER LOAD");
						
						JOptionPane.showMessageDialog(null,
								"PEER IS NORMALLY LODEDindividualload:" + arr_under_load[2] + "AVERAGEG LOAD" + arr_under_load[3],
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					}

					// np stays 0 both for UNDER LOAD and for a server answer matching neither
					// branch, so in both cases the work is done here.
					if (np == 0) {
						// progress blocks this thread for about a second (101 steps of 10 ms)
						// before the timed work starts, so it is not counted in total_time2.
						progress();
						pbar.setValue(0);
						long total_time1 = System.currentTimeMillis();

						label_process.setText("COMRESSING .........");
						// Only the last path component of s[2] is used, so the file lands in the
						// working directory.
						String cmpname = new File(s[2]).getName();
						FileOutputStream f2 = new FileOutputStream(cmpname);
						f2.write(bb);
						f2.close();
						// Compress is built on the file just written; result holds what doCompress
						// returns and is what the requester receives.
						Compress c = new Compress(cmpname);
						c.getByteStream();
						byte result[] = c.doCompress();
						String str_server2 = getServerName();
						Socket s6 = new Socket(str_server2.trim(), 6666);
						ObjectOutputStream oout6 = new ObjectOutputStream(s6.getOutputStream());
						// Looks up the requester s[1] on the server so the result can be delivered
						// to it directly.
						oout6.writeObject("getPort#" + s[1]);
						oout6.writeObject(bb);
						ObjectInputStream oin = new ObjectInputStream(s6.getInputStream());
						String addres = (String) oin.readObject();
						byte bb_port[] = (byte[]) oin.readObject();
						String as[] = addres.split("#");
						// ADDRESS IS PORT#IP
						Socket s5 = new Socket(as[1].trim(), Integer.parseInt(as[0]));
						ObjectOutputStream out5 = new ObjectOutputStream(s5.getOutputStream());
						out5.writeObject("response");
						out5.writeObject(result);
						label_process.setText("PROCESS");
						// Elapsed time covers writing, compressing, the address lookup and the
						// send, and is reported to the server as this peer's current load.
						long total_time2 = System.currentTimeMillis() - total_time1;
						System.out.println("total_time:" + total_time2);

						String str_server3 = getServerName();
						Socket s_up_load2 = new Socket(str_server3.trim(), 6666);
						ObjectOutputStream out_up_load2 = new ObjectOutputStream(s_up_load2.getOutputStream());
						out_up_load2.writeObject("currentload#" + total_time2 + "#" + "PEER4");
						out_up_load2.writeObject(bb);
						JOptionPane.showMessageDialog(null, "COMPRESSED SUCESSFULLY ", "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);
						
						
						

					}
				}

				//condition for unzipping a received file
				if (s[0].equals("unzip")) {

					// unzip follows the compress pattern, but a forwarded request names PEER4 in
					// its third field instead of passing s[2] on.
					int np = 0;
					bb = (byte[]) din.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + s[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					// for sending load value to server

					String str_server = getServerName();
					Socket s_up_load = new Socket(str_server.trim(), 6666);
					ObjectOutputStream out_up_load = new ObjectOutputStream(s_up_load.getOutputStream());
					out_up_load.writeObject("UPDATE LOAD VALUES#PEER4#" + s[1]);
					out_up_load.writeObject(bb);
					ObjectInputStream in_up_load = new ObjectInputStream(s_up_load.getInputStream());
					String overload_info = (String) in_up_load.readObject();
					if (overload_info.equals("OVER LOAD")) {
						String str_get_lest_over = (String) in_up_load.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::" + str_get_lest_over);
						String arr_get_lest_over[] = str_get_lest_over.split("#");
						JOptionPane.showMessageDialog(null,
								"PEER IS OVER LODAED NEXT PEER IS " + arr_get_lest_over[1]
										+ "INDIVIDUAL LOAD OF PEER 4:" + arr_get_lest_over[3] + "AVERAGEG LOAD"
										+ arr_get_lest_over[4],
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
						
						float chart_value=Float.parseFloat(arr_get_lest_over[7]);
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("OVER LOAD");
						String peer = arr_get_lest_over[1].substring(0, 5);
						int po = Integer.parseInt(arr_get_lest_over[5]);
						String ip = arr_get_lest_over[6];
						np = 1;
						Socket send_to_peer = new Socket(ip.trim(), po);
						ObjectOutputStream oout5 = new ObjectOutputStream(send_to_peer.getOutputStream());
						oout5.writeObject("unzip#" + s[1] + "#PEER4");
						oout5.writeObject(bb);
					} else if (overload_info.equals("UNDER LOAD")) {
						
						String str_under_load = (String) in_up_load.readObject();
						String arr_under_load[]=str_under_load.split("#");
						float chart_value=Float.parseFloat(arr_under_load[6]);
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("UNDER LOAD");
						JOptionPane.showMessageDialog(null,
								"PEER IS NORMALLY LODEDindividualload:" + arr_under_load[2] + "AVERAGEG LOAD" + arr_under_load[3],
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					}

					if (np == 0) {
						progress();
						pbar.setValue(0);
						long total_time1 = System.currentTimeMillis();

						label_process.setText("UN-ZIPPING .......");
						// The payload is written to outfile.zip, then an UnzipExample is
						// constructed and not kept, so any work it does happens in its
						// constructor; callunzip then sends the UNZIP directory contents onward.
						FileOutputStream f2 = new FileOutputStream("outfile.zip");
						f2.write(bb);
						f2.close();
						new UnzipExample();
						label_process.setText("PROCESS");
						// The time is taken before callunzip, so the transfer to the other peer is
						// excluded; if callunzip throws, the currentload report and the final
						// dialog are skipped.
						long total_time2 = System.currentTimeMillis() - total_time1;
						System.out.println("total_time:" + total_time2);

						callunzip();

						String str_server2 = getServerName();
						Socket s6 = new Socket(str_server2.trim(), 6666);
						ObjectOutputStream oout6 = new ObjectOutputStream(s6.getOutputStream());
						oout6.writeObject("currentload#" + total_time2 + "#" + "PEER4");
						oout6.writeObject(bb);
						JOptionPane.showMessageDialog(null, "uizipped", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					}
				}
				
				
				//handles a received document request
				if (s[0].equals("document")) {

					// document uses the same load check as compress; when kept here the payload is
					// returned unchanged with response_doc.
					int np = 0;
					bb = (byte[]) din.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from " + s[1], "CLICK Ok",
							JOptionPane.INFORMATION_MESSAGE);
					// for sending load value to server

					String str_server = getServerName();
					Socket s_up_load = new Socket(str_server.trim(), 6666);
					ObjectOutputStream out_up_load = new ObjectOutputStream(s_up_load.getOutputStream());
					out_up_load.writeObject("UPDATE LOAD VALUES#PEER4#" + s[1]);
					out_up_load.writeObject(bb);
					ObjectInputStream in_up_load = new ObjectInputStream(s_up_load.getInputStream());
					String overload_info = (String) in_up_load.readObject();
					if (overload_info.equals("OVER LOAD")) {
						String str_get_lest_over = (String) in_up_load.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::" + str_get_lest_over);
						String arr_get_lest_over[] = str_get_lest_over.split("#");
						JOptionPane.showMessageDialog(null,
								"PEER IS OVER LODAED NEXT PEER IS " + arr_get_lest_over[1]
										+ "INDIVIDUAL LOAD OF PEER 4:" + arr_get_lest_over[3] + "AVERAGEG LOAD"
										+ arr_get_lest_over[4],
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
						
						float chart_value=Float.parseFloat(arr_get_lest_over[7]);
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("OVER LOAD");
						String peer = arr_get_lest_over[1].substring(0, 5);
						int po = Integer.parseInt(arr_get_lest_over[5]);
						String ip = arr_get_lest_over[6];
						np = 1;
						Socket send_to_peer = new Socket(ip.trim(), po);
						ObjectOutputStream oout5 = new ObjectOutputStream(send_to_peer.getOutputStream());
						oout5.writeObject("document#" + s[1] + "#PEER4");
						oout5.writeObject(bb);
					} else if (overload_info.equals("UNDER LOAD")) {
						
						String str_under_load = (String) in_up_load.readObject();
						String arr_under_load[]=str_under_load.split("#");
						float chart_value=Float.parseFloat(arr_under_load[6]);
						if (chart_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(chart_value));
						txt_loadstatus.setText("UNDER LOAD");
						JOptionPane.showMessageDialog(null,
								"PEER IS NORMALLY LODED",
								"CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					}

					if (np == 0) {
						progress();
						pbar.setValue(0);
						long total_time1 = System.currentTimeMillis();

						label_process.setText("CONVERTING TO DOC....");

						// Only the label update runs between the two time readings, so the
						// reported load is close to zero milliseconds.
						long total_time2 = System.currentTimeMillis() - total_time1;
						System.out.println("total_time:" + total_time2);
						String str_server3 = getServerName();
						Socket s_up_load3 = new Socket(str_server3.trim(), 6666);
						ObjectOutputStream out_up_load3 = new ObjectOutputStream(s_up_load3.getOutputStream());
						out_up_load3.writeObject("currentload#" + total_time2 + "#" + "PEER4");
						out_up_load3.writeObject(bb);

						String str_server4 = getServerName();
						Socket s6 = new Socket(str_server4.trim(), 6666);
						ObjectOutputStream oout6 = new ObjectOutputStream(s6.getOutputStream());
						oout6.writeObject("getPort#" + s[1]);
						oout6.writeObject(bb);
						ObjectInputStream oin = new ObjectInputStream(s6.getInputStream());
						String addres = (String) oin.readObject();
						byte bb_port[] = (byte[]) oin.readObject();
						String as[] = addres.split("#");
						// ADDRESS IS PORT#IP
						Socket s5 = new Socket(as[1].trim(), Integer.parseInt(as[0]));
						ObjectOutputStream out5 = new ObjectOutputStream(s5.getOutputStream());
						// The requester receives the bytes from bb exactly as they arrived, under
						// the response_doc command.
						out5.writeObject("response_doc");
						out5.writeObject(bb);
						label_process.setText("PROCESS");
						JOptionPane.showMessageDialog(null, "converted successfully", "CLICK Ok",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
				} catch (Exception ex) {
					ex.printStackTrace();
					System.out.println("Exception in peer4 class startserver method :" + ex);
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Exception in peer4 class startserver method :" + ex);
		}

	}

	/**
	 * Sends every file in the UNZIP directory to the peer registered as PEER2, whichever peer sent
	 * the unzip request. Each file uses two connections: one announcing "response#name" and
	 * waiting for a string, then one sending "response1#name" with the bytes and waiting again.
	 * Errors are rethrown to the startServer handler.
	 */
	public void callunzip() throws Exception {
		try {

			String str_server2 = getServerName();
			Socket s6 = new Socket(str_server2.trim(), 6666);
			ObjectOutputStream oout6 = new ObjectOutputStream(s6.getOutputStream());

			oout6.writeObject("getPort#PEER2");
			oout6.writeObject(bb);
			ObjectInputStream oin = new ObjectInputStream(s6.getInputStream());
			String addres = (String) oin.readObject();
			System.out.println("________-+:" + addres);
			// From here the local bb hides the field; the field itself was already sent above.
			byte bb[] = (byte[]) oin.readObject();
			String as[] = addres.split("#");
			System.out.println("________-+:" + addres);


			File d = new File("UNZIP");
			// list() returns null when UNZIP does not exist or is not a directory, and the loop
			// then throws; an empty directory sends nothing.
			String[] zips = d.list();
			for (int k = 0; k < zips.length; k++) {
				// as[0] is the port and as[1] the host from the "PORT#IP" reply, reused for both
				// connections of every file.
				Socket s5 = new Socket(as[1].trim(), Integer.parseInt(as[0]));
				ObjectOutputStream out5 = new ObjectOutputStream(s5.getOutputStream());
				out5.writeObject("response#" + zips[k]);
				ObjectInputStream in5 = new ObjectInputStream(s5.getInputStream());
				String str5 = (String) in5.readObject();
				System.out.println(str5);
				in5.close();
				out5.close();

				Socket s_file = new Socket(as[1].trim(), Integer.parseInt(as[0]));
				ObjectOutputStream out_file = new ObjectOutputStream(s_file.getOutputStream());

				String file_name = zips[k];

				File f6 = new File("UNZIP/" + file_name + "");
				System.out.println("re" + file_name);
				FileInputStream finn = new FileInputStream(f6);
				byte b[] = new byte[finn.available()];
				finn.read(b);
				finn.close();
				out_file.writeObject("response1#" + zips[k]);
				out_file.writeObject(b);

				ObjectInputStream in_file = new ObjectInputStream(s_file.getInputStream());
				String str_file = (String) in_file.readObject();
				System.out.println(str_file);
				in_file.close();
				out_file.close();
			}

		} catch (Exception e) {
			throw e;
		}

		System.out.println("Hello World!");
	}

	/**
	 * Posts each value from 0 to 100 to the event thread with invokeLater and sleeps 10 ms between
	 * posts, so the calling server thread waits about a second; percent is a final copy because
	 * the anonymous Runnable can only capture effectively final values.
	 */
	public void progress() {

		int i = MY_MINIMUM;
		while (i <= MY_MAXIMUM) {
			final int percent = i;
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateBar(percent);
					}
				});
				Thread.sleep(10);
			} catch (InterruptedException exp) {

			}
			i++;
		}

	}

	/**
	 * Sends "PEER4#getpeerport" plus the server-name file bytes, takes the first '#' field of the
	 * reply as this peer's port (a reply "7004#x" gives 7004) and enters startServer. Failures are
	 * printed and the constructor then returns with the window open but no server running.
	 */
	public void callServer() {

		try {
			FileInputStream fis = new FileInputStream("servername.txt");
			byte b[] = new byte[fis.available()];
			int s = fis.read(b);
			String str_server = new String(b);
			System.out.println("SERVER NAME :" + str_server);
			fis.close();

			Socket socket = new Socket(str_server.trim(), 6666);
			ObjectOutputStream dout4 = new ObjectOutputStream(socket.getOutputStream());
			dout4.writeObject("PEER4" + "#getpeerport");
			dout4.writeObject(b);

			ObjectInputStream oin = new ObjectInputStream(socket.getInputStream());
			String str_receive = oin.readObject().toString();
			System.out.println("str_receive :" + str_receive);
			String get_port[] = str_receive.split("#");
			startServer(get_port[0]);

		} catch (Exception ex) {
			System.out.println("Exception in peer4 class main method :" + ex);
		}
	}

	/**
	 * Re-reads servername.txt on every call, leaving trimming to callers. On a read failure the
	 * value stored in ster_server is returned, so an earlier successful read keeps being used.
	 */
	public String getServerName() {
		try {
			FileInputStream fis = new FileInputStream("servername.txt");
			byte b[] = new byte[fis.available()];
			int s = fis.read(b);
			ster_server = new String(b);
			System.out.println("SERVER NAME :" + ster_server);
			fis.close();
		} catch (Exception ex) {

		}
		return ster_server;
	}

	/**
	 * Turns each row "A#2.5#B" into value 2.5 for series A and category B. The inner loop repeats
	 * the same addValue, and repeated keys replace the earlier value, so each row yields one bar.
	 * Rows with fewer than three fields or a non-numeric second field throw, and createHistogram
	 * prints the error.
	 */
	public CategoryDataset createDataset() {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		ArrayList<String> arr3 = new ArrayList();
		System.out.println("##################");
		arr3 = chartvalue();
		System.out.println("##################:" + arr3);
		for (int a = 0; a < arr3.size(); a++) {
			System.out.println("DATASET VALUES  :" + arr3.get(a));
			String s1[] = arr3.get(a).split("#");
			for (int b = 0; b < s1.length; b++) {

				dataset.addValue(Float.parseFloat(s1[1]), s1[0], s1[2]);
			}
		}

		return dataset;
	}

	/**
	 * Vertical bar chart with legend and tooltips; the range axis shows whole-number ticks and
	 * category labels are rotated upward by pi/6, that is 30 degrees. Series 0 to 2 get the
	 * gradient paints set here; further series use the renderer's default paints.
	 */
	private JFreeChart createChart(final CategoryDataset dataset) {

		JFreeChart chart = ChartFactory.createBarChart("HISTOGRAM OF PEER 4", "peername", "load detatils", dataset,
				PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(java.awt.Color.white);
		final CategoryPlot plot = (CategoryPlot) chart.getPlot();
		plot.setBackgroundPaint(java.awt.Color.lightGray);
		plot.setDomainGridlinePaint(java.awt.Color.white);
		plot.setRangeGridlinePaint(java.awt.Color.white);
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		final BarRenderer renderer = (BarRenderer) plot.getRenderer();

		renderer.setDrawBarOutline(false);
		final GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, java.awt.Color.blue, 0.0f, 0.0f, java.awt.Color.lightGray);
		final GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, java.awt.Color.green, 0.0f, 0.0f, java.awt.Color.lightGray);
		final GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, java.awt.Color.red, 0.0f, 0.0f, java.awt.Color.lightGray);
		renderer.setSeriesPaint(0, gp0); // sets the paint color for the first
		// series
		renderer.setSeriesPaint(1, gp1); // sets the paint color for the second
		// series
		renderer.setSeriesPaint(2, gp2);
		final CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));

		return chart;
	}

	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList<String> chartvalue() {
		System.out.println("chartvalue:" + arrlist_his_rec);
		return arrlist_his_rec;
	}

	/**
	 * All work happens in the constructor, including the accept loop, so main does not return
	 * while the server runs.
	 */
	public static void main(String args[]) {

		peer4 pp4 = new peer4();

	}
}
