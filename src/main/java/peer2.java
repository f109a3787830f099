/*
 * Runs one peer of a load-balancing setup as a Swing window that also serves requests from other
 * peers over sockets. At start it asks the central server for this peer's own port. The server's
 * host name is read from servername.txt and it listens on port 6666. The peer then accepts
 * connections on that port and dispatches on the first '#'-separated field of the first object
 * received. Each job is reported to the server, and its "OVER LOAD" or "UNDER LOAD" answer decides
 * whether the job goes on to another peer or runs here. Every request to the server is a command
 * string followed by a byte array, and a second thread animates the status label.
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
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Serves both as the window and as the Runnable for the label-animation thread started in the
 * constructor.
 */
public class peer2 extends JFrame implements Runnable,ActionListener {

	JTabbedPane tab_main = new JTabbedPane();
	JLabel label_index = new JLabel();

	JPanel panel_load    = new JPanel();
	JPanel panel_histogram = new JPanel();

	JLabel label_index_load = new JLabel();
	JButton but_send_load = new JButton("REQUEST");
	/**
	 * Peer names offered to the REQUEST button; the selected one is sent to the server to look up
	 * that peer's address.
	 */
	String list_peer_values[] = { "PEER1" };	
	JList list_peer = new JList(list_peer_values);
	
	JLabel label_select_load = new JLabel("SELECT PEER"); 
	JLabel label_action_load = new JLabel("SELECT ACTION :");
	ButtonGroup bg = new ButtonGroup(); 
	JRadioButton r3 = new JRadioButton("DECOMPRESS");
	JRadioButton r4 = new JRadioButton("COMPRESS");
	JRadioButton r1 = new JRadioButton("ZIP");
	JRadioButton r2 = new JRadioButton("UNZIP");

	JButton create_histogram = new JButton("SHOW HISTOGRAM");
	JButton update_histogram = new JButton("UPDATE HISTOGRAM");
	JLabel label_loadfacter = new JLabel("LOADFACTOR :");
	JTextField txt_loadfacter = new JTextField();
	JLabel label_loadstatus = new JLabel("LOADSTATUS :");
	JTextField txt_loadstatus = new JTextField();
	
	

	JProgressBar pbar = new JProgressBar();

	JLabel label_pbar = new JLabel("LOAD STATUS  :");
	JLabel label_process = new JLabel("process");

	Thread thread;
	
	/**
	 * Last host name read by getServerName; kept so that a failed read returns the previous value,
	 * which starts as "".
	 */
	String ster_server="";

	/**
	 * Chart currently shown on the histogram tab; it stays null until createHistogram succeeds
	 * once, and the server handlers redraw the chart only when it is non-null.
	 */
	ChartPanel chartPanel=null;
	final static int MY_MINIMUM = 0;
	final static int MY_MAXIMUM = 100;

	/**
	 * Text animated by run(); count is the number of dots appended since the last reset.
	 */
	String Monlab = "PEER2 IS LISTENING";
	int count = 0;

	Thread t3;
	String str_peer="";
	
	
	/**
	 * Bytes of the zip file picked through the UNZIP button, sent to the selected peer by REQUEST.
	 */
	byte b1[];
	/**
	 * Payload of the last job received by the listener; it is also the byte array attached to
	 * later requests to the server, so it is null until a job with data arrives.
	 */
	byte bb[];
	/**
	 * File name, without directories, of the chosen zip; it travels with the unzip command.
	 */
	String fname="";
	
	int val=0;
	

	String path;
	File file;
	JFileChooser fc;
	/**
	 * Histogram rows returned by the server, each a '#'-joined string; static, so shared by all
	 * instances and replaced on every createHistogram.
	 */
	static ArrayList<String> arrlist_his_rec = new ArrayList<String>();	

	

	/**
	 * The constructor does not return while the listener runs, because callServer ends in
	 * startServer's accept loop; the UI and the animation thread must therefore be set up before
	 * that call.
	 */
	public peer2() {
		initializeComponent();
		setVisible(true);
		
		t3 = new Thread(this, "mon");
		t3.start();
		
		
		
		callServer();
	}

	public void initializeComponent() {
		Container window = getContentPane();

		tab_main.addTab("LOAD PANEL", panel_load);
		tab_main.addTab("HISTOGRAM PANEL", panel_histogram);

		label_index.setText(" HISTOGRAM BASED GLOBAL LOAD BALANCING");
		// Only the second setFont of each pair takes effect, so these labels end up bold Verdana
		// 18.
		label_index.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_index.setFont(new Font("Verdana", Font.BOLD, 18));

		label_process.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_process.setFont(new Font("Verdana", Font.BOLD, 18));

		label_index_load.setFont(new Font("VERDANA", Font.ITALIC, 18));
		label_index_load.setFont(new Font("Verdana", Font.BOLD, 18));

	

		// With a null layout, each addComponent call below fixes a component's position and size
		// in pixels.
		window.setLayout(null);

		addComponent(window, label_index, 2, 15, 450, 40);

		addComponent(window, tab_main, -1, 55, 600, 500);

		panel_load.setLayout(null);
		addComponent(panel_load, label_index_load, 50, 25, 320, 25);
		addComponent(panel_load, list_peer, 320, 150, 70, 90);
		addComponent(panel_load, label_select_load, 320, 130, 100, 20);

		addComponent(panel_load, but_send_load, 100, 150, 100, 50);
		addComponent(panel_load, label_action_load, 10, 75, 110, 50);
		
		addComponent(panel_load, r2, 170, 75, 60, 50);
			
		addComponent(panel_load, pbar, 170, 270, 140, 17);
		addComponent(panel_load, label_pbar, 30, 270, 130, 17);

		addComponent(panel_load, label_loadfacter, 30, 400, 100, 17);
		addComponent(panel_load, txt_loadfacter, 130, 400, 100, 25);
		addComponent(panel_load, label_loadstatus, 280, 400, 100, 17);
		addComponent(panel_load, txt_loadstatus, 375, 400, 100, 25);


		addComponent(panel_load, label_process, 80, 220, 230, 25);
		addComponent(panel_histogram, create_histogram, 80, 40, 140, 25);
		
		create_histogram.addActionListener(this);

		pbar.setMinimum(MY_MINIMUM);
		pbar.setMaximum(MY_MAXIMUM);
		
		
		// All buttons share this frame as listener; actionPerformed tells them apart by event
		// source.
		but_send_load.addActionListener(this);
		
		update_histogram.addActionListener(this);

		//button group
		bg.add(r2);
		
		r2.addActionListener(this);

		// frame info---------------->

		this.setSize(600, 600);

		this.setVisible(true);
		this.setLayout(null);
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setLocation(150, 150);
		this.setTitle("PEER2");
		window.setBackground(new Color(235, 245, 255));
		panel_load.setBackground(new Color(192, 192, 192));
		panel_histogram.setBackground(new Color(192, 192, 192));

		
		//list peers
	
		
		list_peer.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				list_peer_valueChanged(evt);
			}

		});
		

		
	}

	/**
	 * Places a component at absolute bounds; this relies on the container having a null layout,
	 * since a layout manager would override the bounds.
	 */
	private void addComponent(Container window, Component component, int x, int y, int width, int height) {
		component.setBounds(x, y, width, height);
		window.add(component);
	}


	/**
	 * Called through SwingUtilities.invokeLater from progress(), so the bar changes on the event
	 * thread.
	 */
	public void updateBar(int newValue) {
		pbar.setValue(newValue);
	} // end update

	
	

	/**
	 * Ignores events while the selection is still adjusting and keeps the last non-null choice in
	 * str_peer, so clearing the selection leaves the previous peer name in place.
	 */
	private void list_peer_valueChanged(ListSelectionEvent evt) {
		if (!evt.getValueIsAdjusting()) {
			Object value = list_peer.getSelectedValue();
			System.out.println(">>" + ((value == null) ? "null" : value.toString()) + " is selected.");
			if (value != null) {
				str_peer=value.toString();
			}
		}

	}

	
	
	/**
	 * True for directories and for names ending in ".zip" in any letter case, e.g. "Data.ZIP".
	 */
	public boolean accept(File f) {
		return (f.isDirectory() || f.getName().toLowerCase().endsWith(".zip"));
	}

	
	
	
	/**
	 * Fetches histogram rows from the server with "createHistogram#PEER2" plus the current job
	 * bytes, stores them in arrlist_his_rec and builds a new chart from them. The new ChartPanel
	 * is added at fixed bounds, so callers that rebuild must remove the old chartPanel first or
	 * both stay on the panel. A failure before the chart is built is only printed and leaves
	 * chartPanel as it was.
	 */
	public void createHistogram() 
	{    
		try
		{


			System.out.println("createHistogram1" );

			String svname=getServerName();
			Socket client_s = new Socket(svname.trim(), 6666);

			ObjectOutputStream out_s = new ObjectOutputStream(client_s.getOutputStream());

			out_s.writeObject("createHistogram"+"#"+"PEER2");
			out_s.writeObject(bb);         

			ObjectInputStream in_s = new ObjectInputStream(client_s.getInputStream());
			arrlist_his_rec=(ArrayList)in_s.readObject();

			System.out.println("createHistogram:"+arrlist_his_rec);


			CategoryDataset dataset = createDataset();

			System.out.println("8888888888888888:"  );


			JFreeChart chart = createChart(dataset);
			System.out.println("894894949494978ioikhi888"  );

			chartPanel = new ChartPanel(chart);
			chartPanel.setPreferredSize(new java.awt.Dimension(560, 420));


			System.out.println("ggfhghgfh"  );
			addComponent(panel_histogram, chartPanel, 80, 220, 230, 25);


		}

		catch(Exception e)
		{
			System.out.println("Exception in peer1 class create histogram method:" + e);

		}


	}



	/**
	 * Opens the chooser when val is 0. Because JFileChooser.APPROVE_OPTION is 0 and any other
	 * result resets val to 0, val is 0 after every call, so the chooser opens on each UNZIP click.
	 * A file that fails accept brings a message and a recursive call that reopens the chooser
	 * until the user picks a zip or cancels. Errors are caught and ignored.
	 */
	public void DialogMethod()
	{
		try
		{
			if(val==0)
			{
				val = fc.showOpenDialog(peer2.this);
				if(val!=JFileChooser.APPROVE_OPTION)
				{
					val=0;
					return;
				}
				file = fc.getSelectedFile();
				String path=file.getAbsolutePath();
				// Keeps the text after the last separator, e.g. a path ending in "files" separator
				// "a.zip" gives "a.zip".
				fname=path.substring(path.lastIndexOf(File.separator)+1,path.length());

				System.out.println(path+"GGG::::::::"+fname);
				boolean res=accept(file);
				System.out.println("res:"+res);

				if(res)
				{

					FileInputStream f1=new FileInputStream(file);
					// The array is sized from available() and filled with a single read.
					b1=new byte[f1.available()];
					f1.read(b1);
					f1.close();
				}
				else
				{
					JOptionPane.showMessageDialog(null, "select only zip folders to unzip","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					DialogMethod();
				}
			}
		}
		catch(Exception e)
		{}
	}





	/**
	 * Each branch is an independent if tested against the event source, and all run on the event
	 * thread, so the socket calls in the REQUEST and histogram branches hold the UI until they
	 * finish.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) 
	{
		
		if(arg0.getSource()==r2)
		{
			try
			{
				// A fresh chooser is created on each click, starting in the working directory.
				fc= new JFileChooser(".");
				DialogMethod();
			}catch(Exception e) {e.printStackTrace();}

		}		
		
		if(arg0.getSource()==update_histogram)
		{
			// The current chart is removed before rebuilding, because createHistogram adds a new
			// panel rather than replacing the old one.
			panel_histogram.remove(chartPanel);
			panel_histogram.repaint();
			createHistogram();
		}

		if(arg0.getSource()==create_histogram)
		{
			// Hiding the button makes the first histogram a one-time action; later redraws come
			// from the update handler or from the load replies in startServer.
			create_histogram.setVisible(false);
			createHistogram();
		}

		if(arg0.getSource()==but_send_load)
		{		

			try
			{

				String str_receive="";
				FileInputStream f1=new FileInputStream("servername.txt");
				byte b[]=new byte[f1.available()];
				f1.read(b);
				String server_namee=new String(b);
				System.out.println("SERVER NAME :" + server_namee);
				f1.close();

				Socket client = new Socket(server_namee.trim(), 6666);

				ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());

				// The contents of servername.txt go as the byte-array part of the request;
				// str_peer is "" if no peer was ever selected.
				out.writeObject("getPort"+"#"+str_peer);
				out.writeObject(b);              


				ObjectInputStream in = new ObjectInputStream(client.getInputStream());
				str_receive=(String)in.readObject();
				
				byte[] b11=(byte[])in.readObject();

				String port_ip[]=str_receive.split("#");


				/////////////////////////////SENDING TO THE SELECTED PEER///////////////////////////

				Socket client_s = new Socket(port_ip[1].trim(), Integer.parseInt(port_ip[0]));
				ObjectOutputStream out_c = new ObjectOutputStream(client_s.getOutputStream());

				out_c.writeObject("unzip"+"#"+"PEER2"+"#"+fname);
				out_c.writeObject(b1);
				out_c.close();
				
			}

			catch(Exception e) 

			{
				System.out.println("Exception in peer2 class send button action event :" + e);


			}

		}

	}




	/**
	 * Every 500 ms one dot is appended to "PEER2 IS LISTENING" and shown. On the 11th append the
	 * label briefly shows 11 dots. Then the text and count reset and the loop continues without
	 * sleeping, so the next text shown has one dot.
	 */
	@Override
	public void run() {
		while (true) {

			Monlab = Monlab + ".";
			label_index_load.setText(Monlab);

			count = count + 1;
			if (count == 11) {

				Monlab = "PEER2 IS LISTENING";
				count = 0;
				continue;

			}

			try {
				// sleep is static and pauses the current thread, which is t3 because this loop
				// runs in it; interruptions are ignored, so the loop never ends.
				t3.sleep(500);
			} catch (InterruptedException e) {

			}
		}
	}


	
	
	
	/**
	 * Runs ZIP_FILE.toZIP and confirms with a dialog. On error it prints and rethrows, so
	 * startServer's per-request catch sees the failure and the caller's read of outfile.zip is
	 * skipped.
	 */
	public void callzip() throws Exception
	{
		try 
		{
			ZIP_FILE p =new ZIP_FILE();
			p.toZIP();

			JOptionPane.showMessageDialog(null, "ZIPPED ", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
		} 

		catch (Exception e)
		{ 
			e.printStackTrace();
			throw e;
		}

	}


	
	/**
	 * Binds the port given by the server and serves one connection at a time, forever.
	 * try-with-resources closes each client socket after its request. An exception inside one
	 * request is printed and the loop goes on to the next accept. filename and folder_flag live
	 * outside the loop, so they carry state from one connection to the next.
	 */
	public void startServer(String receive_portno) 
	{
		try 
		{

			int k = 0;
			String filename="";
			boolean folder_flag = true;
			int port = Integer.parseInt(receive_portno);

			ServerSocket server = new ServerSocket(port);

			while (true) 
			{
				Socket client = server.accept();
				try (client) {

				// the forwarding flag applies to the current request only
				k = 0;

				System.out.println("RECEIVED <<<<<<<<<<<<<<<<");

				ObjectInputStream in = new ObjectInputStream(client.getInputStream());
				// Restricts what readObject may build from this stream: java.lang.String is
				// allowed, and the final !* rejects other classes the filter is consulted for.
				in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));

				System.out.println("RECEIVED <<<<<<<<<<<<<00000000000<<<");
				String str_clientdata = (String) in.readObject();

				System.out.println("RECEIVED :" + str_clientdata);

				// Messages look like "command#arg1#arg2"; a message with fewer fields than a
				// branch indexes throws ArrayIndexOutOfBoundsException, which the per-request
				// catch reports.
				String client_data[]=str_clientdata.split("#");	

				System.out.println("RECEIVED :" + str_clientdata);

						



				
				// "zipp": the load report decides the answer sent back on this same connection.
				// That answer is either "load_balancezip#peer#port#host", redirecting the sender,
				// or "UNDERLOADD".
				if(client_data[0].equals("zipp"))
				{

					
					// showMessageDialog blocks this listener thread until OK is pressed, so no
					// other connection is accepted meanwhile; the same holds for every dialog in
					// this method.
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from "+client_data[1], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

					String sn=getServerName();
					Socket client_s = new Socket(sn.trim(), 6666);

					ObjectOutputStream out1 = new ObjectOutputStream(client_s.getOutputStream());

					// Load report to the server: "UPDATE LOAD VALUES#PEER2#<sender>" plus the last
					// job bytes. The reply is a status string, and a detail string follows that is
					// read only for the two statuses handled below.
					out1.writeObject("UPDATE LOAD VALUES"+"#"+"PEER2"+"#"+client_data[1]);              
					out1.writeObject(bb);         

					ObjectInputStream in1 = new ObjectInputStream(client_s.getInputStream());
					
					String 
					load_status=(String)in1.readObject();

					// Fields of the over-load detail: value[1] next peer, value[3] this peer's
					// load, value[4] average load, value[5] and value[6] the next peer's port and
					// host, value[7] load factor.
					if(load_status.equals("OVER LOAD"))
					{

						String str_receive_s=(String)in1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_receive_s);


						String value[]=str_receive_s.split("#");

						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED "+"NEXT PEER IS "+value[1]+"INDIVIDUAL LOAD OF PEER 2:"+value[3]+"AVERAGEG LOAD"+ value[4], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

						ObjectOutputStream out_s = new ObjectOutputStream(client.getOutputStream());



						// Takes the first five characters of the peer name, e.g. "PEER3 ..." gives
						// "PEER3"; a shorter name throws StringIndexOutOfBoundsException.
						String peer=value[1].substring(0,5);

						int port1=Integer.parseInt(value[5]);

						String ipadds=value[6];

						out_s.writeObject("load_balancezip"+"#"+peer+"#"+port1+"#"+ipadds);

						out_s.close();

						float loadfactor_over=Float.parseFloat(value[7]);

						// The histogram is redrawn only when the load factor exceeds 1 and a chart
						// has been shown once, e.g. 1.4 redraws while 0.8 only updates the text
						// fields.
						if(loadfactor_over>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram(); 
						}
						txt_loadfacter.setText(String.valueOf(loadfactor_over));
						txt_loadstatus.setText("OVER LOAD");


					}
					else
					{
						if(load_status.equals("UNDER LOAD"))
						{

							// Fields of the under-load detail: value[2] this peer's load, value[3]
							// average load, value[6] load factor.
							String str_before_receive = (String)in1.readObject();

							String value[]=str_before_receive.split("#");

							JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+value[2]+"AVERAGEG LOAD"+ value[3], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

							// The timed span covers only writing and closing the reply, and that
							// duration is what gets reported to the server as current load.
							long st_time2=System.currentTimeMillis();

							ObjectOutputStream out3 = new ObjectOutputStream(client.getOutputStream());

							out3.writeObject("UNDERLOADD");

							out3.close();


							long et_time2 = System.currentTimeMillis() - st_time2;
							System.out.println("total_time:"+et_time2);									  

							String svname1=getServerName();
							Socket client_s1 = new Socket(svname1.trim(), 6666);

							ObjectOutputStream out_s1 = new ObjectOutputStream(client_s1.getOutputStream());
							out_s1.writeObject("currentload"+"#"+et_time2+"#"+"PEER2");
							out_s1.writeObject(bb);


							out_s1.close();
							
							
							float loadfactor=Float.parseFloat(value[6]);
						
							
										
							if(loadfactor>1 && chartPanel != null)
							{
								panel_histogram.remove(chartPanel);
								panel_histogram.repaint();
								createHistogram(); 
							}
							txt_loadfacter.setText(String.valueOf(loadfactor));
							txt_loadstatus.setText("UNDER LOAD");

						}



					}		
					 
					
				}

				
				// Two-step transfer: "response3#<path>" stores the file name and answers "send",
				// and a later "response4" connection carries the bytes. While folder_flag is
				// false, a "response3" gets no reply.
				if( client_data[0].equals("response3") )
				{

					if(folder_flag) 
					{

						System.out.println("SERVER");
						ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
						// getName drops directories, so the file lands in the working directory
						// under its bare name, e.g. "in/a.txt" becomes "a.txt".
						filename = new File(client_data[1]).getName();
						System.out.println("FileName:" + filename);

						out.writeObject("send");
						folder_flag = false;

					} 
				}

				else if( client_data[0].equals("response4")) 
				{
					ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
					byte b[] = (byte[]) in.readObject();
					System.out.println("FILENAME");
					// The bytes are written under the bare name and as a copy under ZIP1, then
					// zipped, and outfile.zip is returned after "send". Opening the ZIP1 copy
					// throws if that directory does not exist.
					File file = new File(filename);
					file.createNewFile();
					FileOutputStream f1 = new FileOutputStream(file);
					FileOutputStream f2 = new FileOutputStream("ZIP1" + "/" + file);

					f1.write(b);
					f2.write(b);

					f1.close();
					f2.close();
					
					callzip();
					FileInputStream f3=new FileInputStream("outfile.zip");
					byte o[]=new byte[f3.available()];
					f3.read(o);
						
					out.writeObject("send");
					out.writeObject(o);
					f3.close();
					

					// Resetting the flag lets the next "response3" register a new file name.
					folder_flag = true;
					
				
				}
				
				
				// Same two-step exchange with "response" and "response1", but the bytes are only
				// stored in the system temporary directory and acknowledged with "send".
				if( client_data[0].equals("response")) 
				{

					if(folder_flag) 
					{

						System.out.println("SERVER");
						ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
						filename = new File(client_data[1]).getName();
						System.out.println("FileName:" + filename);

						out.writeObject("send");
						folder_flag = false;

					} 
				}

				else if(client_data[0].equals("response1")) 
				{
					ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
					byte b[] = (byte[]) in.readObject();
					System.out.println("FILENAME");
					File file = new File(filename);
					file.createNewFile();
					FileOutputStream f1 = new FileOutputStream(System.getProperty("java.io.tmpdir") + "/" + file);
					f1.write(b);
					f1.close();

					out.writeObject("send");

					folder_flag = true;

				}	
				

							
				// "decompress": an over-loaded peer passes the job on to the peer the server names
				// and sets k so nothing runs here. Otherwise the bytes are decompressed locally
				// and the output is returned to the requester.
				if(client_data[0].equals("decompress"))
				{
					bb=(byte[])in.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from "+client_data[1], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

					String sn=getServerName();
					Socket client_s = new Socket(sn.trim(), 6666);

					ObjectOutputStream out1 = new ObjectOutputStream(client_s.getOutputStream());

					out1.writeObject("UPDATE LOAD VALUES"+"#"+"PEER2"+"#"+client_data[1]);              
					out1.writeObject(bb);         

					ObjectInputStream in1 = new ObjectInputStream(client_s.getInputStream());
					
					String 
					load_status=(String)in1.readObject();
				

					if(load_status.equals("OVER LOAD"))
					{

						String str_receive_s=(String)in1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_receive_s);


						String value[]=str_receive_s.split("#");

						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED "+"NEXT PEER IS "+value[1]+"INDIVIDUAL LOAD OF PEER 2:"+value[3]+"AVERAGEG LOAD"+ value[4], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);


						
						
						String peer=value[1].substring(0,5);

						int peer_port_number=Integer.parseInt(value[5]);

						String ipadds=value[6];
						
						
						float loadfactor_over=Float.parseFloat(value[7]);
						
						txt_loadfacter.setText(String.valueOf(loadfactor_over));
						txt_loadstatus.setText("OVER LOAD");
						
						// k marks the job as forwarded; it skips the local work below and is reset
						// at the start of the next request.
						k=1;

						Socket client_s1 = new Socket(ipadds.trim(), peer_port_number);
						ObjectOutputStream out_c1 = new ObjectOutputStream(client_s1.getOutputStream());

						// The forwarded message keeps the original requester in the second field,
						// so the next peer answers that requester.
						out_c1.writeObject("decompress"+"#"+client_data[1]+"#"+"PEER2");
						out_c1.writeObject(bb);


					}
					else
					{
						if(load_status.equals("UNDER LOAD"))
						{

							String str_before_receive = (String)in1.readObject();

							String value[]=str_before_receive.split("#");

							JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+value[2]+"AVERAGEG LOAD"+ value[3], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
							
							
							 float loadfactor=Float.parseFloat(value[6]);
							 
							
										
							if(loadfactor>1 && chartPanel != null)
							{
								panel_histogram.remove(chartPanel);
								panel_histogram.repaint();
								createHistogram(); 
							}
							 txt_loadfacter.setText(String.valueOf(loadfactor));
							 txt_loadstatus.setText("UNDER LOAD");

						}



					}
					
					if(k==0)
					{

					  // progress() holds this thread for about 101 × 10 ms, roughly a second,
					  // before the work starts.
					  progress();
					  pbar.setValue(0);

					long st_time=System.currentTimeMillis();
					
					label_process.setText("DECOMRESSING .......");


					// The received bytes are written to aa.cmp before the three Decompress calls
					// run in this order; the result is then read from output.pdf.
					FileOutputStream f1=new FileOutputStream("aa.cmp");
					f1.write(bb);
					f1.close();


					Decompress decomp = new Decompress();
					
					decomp.readStream();
					
					decomp.doDecompress();
					
					decomp.saveDecompressFile();

					
					
					String svname1=getServerName();
					Socket client_s1 = new Socket(svname1.trim(), 6666);

					ObjectOutputStream out2 = new ObjectOutputStream(client_s1.getOutputStream());
					// Looks up the requester's address; the reply is a "port#host" string followed
					// by a byte array.
					out2.writeObject("getPort"+"#"+client_data[1]);              
					out2.writeObject(bb);         

					ObjectInputStream in2 = new ObjectInputStream(client_s1.getInputStream());
					String str_recei=(String)in2.readObject();
					
					
					byte b2[] = (byte[]) in2.readObject();

					String str_peer_port[]=str_recei.split("#");


					

					Socket client_s12 = new Socket(str_peer_port[1].trim(), Integer.parseInt(str_peer_port[0]));

					FileInputStream fin=new FileInputStream("output.pdf");

					byte x[]=new byte[fin.available()];

					fin.read(x);

					ObjectOutputStream out_peer = new ObjectOutputStream(client_s12.getOutputStream());


					// The requester receives "response_decompress" and then the bytes of
					// output.pdf.
					out_peer.writeObject("response_decompress");

					out_peer.writeObject(x);

					fin.close();
					out_peer.close();

					
					label_process.setText("PROCESS");
					// The time from just before writing aa.cmp up to here is reported to the
					// server as this peer's current load.
					long et_time = System.currentTimeMillis() - st_time;
					System.out.println("total_time:"+et_time);									  

					String svname2=getServerName();
					Socket client_s2 = new Socket(svname2.trim(), 6666);

					ObjectOutputStream out_s2 = new ObjectOutputStream(client_s2.getOutputStream());
					out_s2.writeObject("currentload"+"#"+et_time+"#"+"PEER2");
					out_s2.writeObject(bb);

					
					JOptionPane.showMessageDialog(null, "DECOMPRESSED ", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					
					
				}
					
				}
				

				
				
				
				// "document": same load check and forwarding as "decompress". The local path
				// reports its elapsed time to the server, then sends the received bytes to the
				// requester under "response_doc".
				if(client_data[0].equals("document"))
				{
					bb=(byte[])in.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from "+client_data[1], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

					String sn=getServerName();
					Socket client_s = new Socket(sn.trim(), 6666);

					ObjectOutputStream out1 = new ObjectOutputStream(client_s.getOutputStream());

					out1.writeObject("UPDATE LOAD VALUES"+"#"+"PEER2"+"#"+client_data[1]);              
					out1.writeObject(bb);         

					ObjectInputStream in1 = new ObjectInputStream(client_s.getInputStream());

					String 
					load_status=(String)in1.readObject();

					if(load_status.equals("OVER LOAD"))
					{

						String str_receive_s=(String)in1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_receive_s);


						String value[]=str_receive_s.split("#");

						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED "+"NEXT PEER IS "+value[1]+"INDIVIDUAL LOAD OF PEER 2:"+value[3]+"AVERAGEG LOAD"+ value[4], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);


						
						float loadfactor_over=Float.parseFloat(value[7]);
						if(loadfactor_over>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram(); 
						}
						txt_loadfacter.setText(String.valueOf(loadfactor_over));
						txt_loadstatus.setText("OVER LOAD");
						
						String peer=value[1].substring(0,5);

						int peer_port_number=Integer.parseInt(value[5]);

						String ipadds=value[6];
						
						k=1;

						Socket client_s1 = new Socket(ipadds.trim(), peer_port_number);
						ObjectOutputStream out_c1 = new ObjectOutputStream(client_s1.getOutputStream());

						// Forwards with the original requester in the second field and PEER2 in
						// the third.
						out_c1.writeObject("document"+"#"+client_data[1]+"#"+"PEER2");
						out_c1.writeObject(bb);

					}
					else
					{
						if(load_status.equals("UNDER LOAD"))
						{

							String str_before_receive = (String)in1.readObject();

							String value[]=str_before_receive.split("#");

							 float loadfactor=Float.parseFloat(value[6]);
							 
							if(loadfactor>1 && chartPanel != null)
							{
								panel_histogram.remove(chartPanel);
								panel_histogram.repaint();
								createHistogram(); 
							}
							 txt_loadfacter.setText(String.valueOf(loadfactor));
							 txt_loadstatus.setText("UNDER LOAD");

							JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

						}
					}
					
					if(k==0)
					{
						progress();
						pbar.setValue(0);
						
						long st_time=System.currentTimeMillis();
						
						label_process.setText("CONVERTING TO DOC....");


						long et_time = System.currentTimeMillis() - st_time;
						System.out.println("total_time:"+et_time);									  

						String svname1=getServerName();
						Socket client_s1 = new Socket(svname1.trim(), 6666);

						ObjectOutputStream out_s1 = new ObjectOutputStream(client_s1.getOutputStream());
						out_s1.writeObject("currentload"+"#"+et_time+"#"+"PEER2");
						out_s1.writeObject(bb);
						
						

						String svname=getServerName();
						Socket client_s3 = new Socket(svname.trim(), 6666);

						ObjectOutputStream out = new ObjectOutputStream(client_s3.getOutputStream());

						out.writeObject("getPort"+"#"+client_data[1]);              
						out.writeObject(bb);         

						ObjectInputStream in2 = new ObjectInputStream(client_s3.getInputStream());
						String str_recei=(String)in2.readObject();
						byte b2[]=(byte[])in2.readObject();

						String str_peer_port[]=str_recei.split("#");


						Socket client_s2 = new Socket(str_peer_port[1].trim(), Integer.parseInt(str_peer_port[0]));

						ObjectOutputStream out_peer = new ObjectOutputStream(client_s2.getOutputStream());


						out_peer.writeObject("response_doc");

						out_peer.writeObject(bb);

						
						label_process.setText("PROCESS");
						JOptionPane.showMessageDialog(null, "converted successfully", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					
					
				}
				}
				
				
				
				if(client_data[0].equals("compress"))
				{
					bb=(byte[])in.readObject();
					JOptionPane.showMessageDialog(null, "RECEIVED DOCUMENT from "+client_data[1], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

					String sn=getServerName();
					Socket client_s = new Socket(sn.trim(), 6666);

					ObjectOutputStream out1 = new ObjectOutputStream(client_s.getOutputStream());

					out1.writeObject("UPDATE LOAD VALUES"+"#"+"PEER2"+"#"+client_data[1]);              
					out1.writeObject(bb);         

					ObjectInputStream in1 = new ObjectInputStream(client_s.getInputStream());

					String 
					load_status=(String)in1.readObject();

					if(load_status.equals("OVER LOAD"))
					{

						String str_receive_s=(String)in1.readObject();


						String value[]=str_receive_s.split("#");

						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED "+"NEXT PEER IS "+value[1]+"INDIVIDUAL LOAD OF PEER 2:"+value[3]+"AVERAGEG LOAD"+ value[4], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);


						
						float loadfactor_over=Float.parseFloat(value[7]);
						if(loadfactor_over>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram(); 
						}
						txt_loadfacter.setText(String.valueOf(loadfactor_over));
						txt_loadstatus.setText("OVER LOAD");
						
						String peer=value[1].substring(0,5);

						int peer_port_number=Integer.parseInt(value[5]);

						String ipadds=value[6];
						
						
						k=1;

						Socket client_s1 = new Socket(ipadds.trim(), peer_port_number);
						ObjectOutputStream out_c1 = new ObjectOutputStream(client_s1.getOutputStream());

						out_c1.writeObject("compress"+"#"+client_data[1]+"#"+client_data[2]);
						out_c1.writeObject(bb);


					}
					else
					{
						if(load_status.equals("UNDER LOAD"))
						{

							String str_before_receive = (String)in1.readObject();

							String value[]=str_before_receive.split("#");

							float loadfactor=Float.parseFloat(value[6]);
							
							if(loadfactor>1 && chartPanel != null)
							{
								panel_histogram.remove(chartPanel);
								panel_histogram.repaint();
								createHistogram(); 
							}
							 txt_loadfacter.setText(String.valueOf(loadfactor));
							 txt_loadstatus.setText("UNDER LOAD");

							JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+value[2]+"AVERAGEG LOAD"+ value[3], "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);

						}



					}

					if(k==0)
					{

						progress();
						pbar.setValue(0);
						
					long st_time=System.currentTimeMillis();
					
					label_process.setText("COMRESSING .........");

					// Only the bare name is kept, so the bytes are saved in the working directory,
					// e.g. "docs/r.txt" becomes "r.txt"; Compress is then built from that name.
					String cmpname=new File(client_data[2]).getName();
					FileOutputStream f1=new FileOutputStream(cmpname);
					f1.write(bb);
					f1.close();
					
					
					
					
					Compress com = new Compress(cmpname);
					
					com.getByteStream();
					
					// getByteStream is called before doCompress, whose returned bytes go to the
					// requester under "response".
					byte result[]=com.doCompress();



					
					String svname1=getServerName();
					Socket client_s1 = new Socket(svname1.trim(), 6666);

					ObjectOutputStream out2 = new ObjectOutputStream(client_s1.getOutputStream());
					out2.writeObject("getPort"+"#"+client_data[1]);              
					out2.writeObject(bb);         

					ObjectInputStream in2 = new ObjectInputStream(client_s1.getInputStream());
					String str_recei=(String)in2.readObject();
					
					
					byte b2[] = (byte[]) in2.readObject();

					String str_peer_port[]=str_recei.split("#");


					

					Socket client_s12 = new Socket(str_peer_port[1].trim(), Integer.parseInt(str_peer_port[0]));

					ObjectOutputStream out_peer = new ObjectOutputStream(client_s12.getOutputStream());


					out_peer.writeObject("response");

					out_peer.writeObject(result);

					label_process.setText("PROCESS");
					long et_time = System.currentTimeMillis() - st_time;
					System.out.println("total_time:"+et_time);									  

					String svname2=getServerName();
					Socket client_s2 = new Socket(svname2.trim(), 6666);

					ObjectOutputStream out_s2 = new ObjectOutputStream(client_s2.getOutputStream());
					out_s2.writeObject("currentload"+"#"+et_time+"#"+"PEER2");
					out_s2.writeObject(bb);


				
					JOptionPane.showMessageDialog(null, "COMPRESSED SUCESSFULLY ", "CLICK Ok", JOptionPane.INFORMATION_MESSAGE);
					
					
				}

				}
				}
				catch(Exception ex)
				{
					System.out.println("Exception in peer2 class main method :" + ex);
					ex.printStackTrace();
				}

			}
		}catch(

				Exception ex)
		{

			// Reached when the port cannot be bound or accept fails; the method then returns to
			// callServer and no listener remains.
			System.out.println("Exception in peer2 class main method :" + ex);
			ex.printStackTrace();
		}

		

	}


	
	/**
	 * Sends "PEER2#getpeerport" plus the contents of servername.txt and takes the first '#'-field
	 * of the reply as the port to listen on, e.g. "5002#..." gives 5002. The call then stays in
	 * startServer; a failure before that is printed and the constructor returns with no listener.
	 */
	public void callServer()
	{
		
		String str_receive="";

		String port_ip[]=new String[100];

		try
		{

			FileInputStream fis=new FileInputStream("servername.txt");
			byte[] b=new byte[fis.available()];
			fis.read(b);
			String server_namee=new String(b);
			System.out.println("SERVER NAME :" + server_namee);
			fis.close();

			Socket client_s = new Socket(server_namee.trim(), 6666);

			ObjectOutputStream out_s = new ObjectOutputStream(client_s.getOutputStream());

			out_s.writeObject("PEER2"+"#"+"getpeerport");
			out_s.writeObject(b);              


			ObjectInputStream in_s = new ObjectInputStream(client_s.getInputStream());
			str_receive=in_s.readObject().toString();
			System.out.println("str_receive :" + str_receive);

			port_ip=str_receive.split("#");

			startServer(port_ip[0]);




		}catch(Exception e)
		{
			System.out.println("Exception in peer2 class main method :" + e);


		}		


	}

	
	
	/**
	 * Steps the bar from 0 to 100 in 101 queued updates, sleeping 10 ms between them, so the
	 * calling thread waits about a second; an interruption cuts short only one sleep.
	 */
	public void progress() 
	{

		for (int i = MY_MINIMUM; i <= MY_MAXIMUM; i++) 
		{
			final int percent = i;
			try 
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						updateBar(percent);
					}
				});

				Thread.sleep(10);
			} catch (InterruptedException jk) {
			}
		}

	}
	
	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList<String> chartvalue()
	{
		System.out.println("chartvalue:"+arrlist_his_rec);

		return arrlist_his_rec;
	}
	
	/**
	 * Reads servername.txt anew on each call; if reading fails, the previous host name is
	 * returned, which is "" before the first success. Callers trim the result so surrounding
	 * whitespace and line breaks are ignored.
	 */
	public String getServerName()
	{
		try
		{
			FileInputStream f_in=new FileInputStream("servername.txt");
			byte []b= new byte[f_in.available()];
			f_in.read(b);
			
			ster_server=new String(b);
			System.out.println("SERVER NAME :" +ster_server);
				
			
			
			
			f_in.close();
			
		}
		catch(Exception e){}
				
		return ster_server;
	}
	
	
	/**
	 * Each row "A#B#C" becomes value B, parsed as a float, in series A under category C, e.g.
	 * "PEER1#3.5#LOAD" adds 3.5 for PEER1 under LOAD. A row with fewer than three fields or a
	 * non-numeric second field throws, and createHistogram catches that.
	 */
	public CategoryDataset createDataset() 
	{       
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		ArrayList<String> arrlist_his = new ArrayList<String>();	   
		System.out.println("##################");
		
		arrlist_his=chartvalue();
			
		System.out.println("##################:"+arrlist_his);

		for(int i=0;i<arrlist_his.size();i++)
		{

			System.out.println("DATASET VALUES  :"+arrlist_his.get(i));
			String v[]=arrlist_his.get(i).split("#");
			// The inner loop repeats the same addValue once per field; with identical keys each
			// call replaces the value, so the dataset ends the same as after one call.
			for(int j=0;j<v.length;j++)
			{

				dataset.addValue(Float.parseFloat(v[1]), v[0], v[2]);

			}

		}
		return dataset;

	}

	
	
	private  JFreeChart createChart(CategoryDataset dataset) 
	{
		
		// Vertical bar chart with legend and tooltips but no URLs.
		JFreeChart chart = ChartFactory.createBarChart("HISTOGRAM OF PEER 2","peername", "load detatils", dataset,PlotOrientation.VERTICAL, true, true, false);
		
		chart.setBackgroundPaint(Color.white);

		CategoryPlot plot = chart.getCategoryPlot();
		
		plot.setBackgroundPaint(Color.lightGray);
		
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);

		// set the range axis to display integers only...
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		
		
		final BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		// Each gradient's two endpoints are the same point; the first three series get blue, green
		// and red.
		final GradientPaint gp0 = new GradientPaint(0.0F, 0.0F, Color.blue, 0.0F, 0.0F, Color.lightGray);
		final GradientPaint gp1 = new GradientPaint(0.0F, 0.0F, Color.green, 0.0F, 0.0F, Color.lightGray);
		final GradientPaint gp2 = new GradientPaint(0.0F, 0.0F, Color.red, 0.0F, 0.0F, Color.lightGray);
		renderer.setSeriesPaint(0, gp0);
		renderer.setSeriesPaint(1, gp1);
		renderer.setSeriesPaint(2, gp2);
		
		// Category labels are rotated upward by π/6, that is 30 degrees.
		plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
		
		return chart;
	}
	
	
	
	 
	


	/**
	 * Building the window also starts the listener, so this thread stays inside the constructor
	 * while the server loop runs.
	 */
	public static void main(String[] args) {
		peer2 window1 = new peer2();

	}

}
