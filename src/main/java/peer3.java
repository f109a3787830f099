/*
 * Runs one peer of a load-sharing network as a Swing window backed by a blocking socket server.
 * The constructor builds the window, starts a thread that animates a status label, then calls
 * callServer. callServer reads the coordinator host from servername.txt, asks it on port 6666 for
 * this peer's port, and enters startServer's endless accept loop. Each connection carries a
 * '#'-separated command followed by serialized objects; job commands are reported to the
 * coordinator, whose OVER LOAD or UNDER LOAD reply decides whether the bytes are passed to another
 * peer or processed here, with elapsed time reported back. Fields such as bb, fname and the static
 * histogram list are shared by the button handlers and the server loop.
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
import java.io.IOException;
import java.io.InputStream;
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

public class peer3 extends JFrame implements Runnable,ActionListener{
	JTabbedPane tab_main=new JTabbedPane();
	JLabel label_index=new JLabel();
	JPanel panel_load=new JPanel();
	JPanel panel_histogram=new JPanel();
	JLabel label_index_load=new JLabel();
	JButton but_send_load=new JButton("REQUEST");
	/**
	 * The list offers only this one entry; selecting it sets str_peer, which names the target in
	 * the REQUEST button's getPort query.
	 */
	String list_peer_values[]={"PEER1"};
	JList list_peer=new JList(list_peer_values);
	JLabel label_select_load=new JLabel("SELECT PEER");
	JLabel label_action_load=new JLabel("SELECT ACTION :");

	ButtonGroup bg=new ButtonGroup();
	JRadioButton r1=new JRadioButton("TO DOC");
	JProgressBar pbar=new JProgressBar();
	JLabel label_pbar=new JLabel("LOAD STATUS  :");
	JLabel label_process=new JLabel("process");
	JButton create_histogram=new JButton("SHOW HISTOGRAM");
	JLabel label_loadfacter=new JLabel("LOADFACTOR :");
	JTextField txt_loadfacter=new JTextField();
	JLabel label_loadstatus=new JLabel("LOADSTATUS :");
	JTextField txt_loadstatus=new JTextField();

	Thread thread;

	/**
	 * Set from the last file picked through r1 and used to name the file saved when a response_doc
	 * command arrives; stays "" until a file is picked.
	 */
	String fname="";
	/**
	 * Cache filled by getServerName; if reading servername.txt fails, the previous value
	 * (initially "") is returned.
	 */
	String ster_server="";
	/**
	 * Histogram rows from the coordinator, each a '#'-separated string; replaced wholesale by
	 * createHistogram and read back through chartvalue.
	 */
	static ArrayList<String> arrlist_his_rec=new ArrayList<String>();

	static final int MY_MINIMUM = 0;
	static final int MY_MAXIMUM = 100;
	ChartPanel chartPanel;
	/**
	 * Monlab and count drive the label animation in run: one dot is appended per tick and both are
	 * reset on the eleventh tick.
	 */
	String Monlab="PEER3 IS LISTENING";
	int count= 0;

	Thread t3;

	String str_peer="";
	/**
	 * Bytes of the file chosen through r1; null until a file is picked, and sent unchanged by the
	 * REQUEST button.
	 */
	byte[] fileBytes;
	/**
	 * Payload of the latest compress, unzip or decompress command; it is also sent as the second
	 * object of several coordinator requests, so it is null until the first such command arrives.
	 */
	byte[] bb;
	int inputValue;

	/**
	 * Order matters: the window and animation thread must exist before callServer, because
	 * callServer enters the server loop and does not return while the server runs, so this
	 * constructor does not return either.
	 */
	public peer3()
	{
		initializeComponent();
		this.setVisible(true);

		t3=new Thread(this,"mon");
		t3.start();

		callServer();
	}
	/**
	 * Lays out both tabs with absolute positions and registers this object as listener for the
	 * three action sources.
	 */
	public void initializeComponent()
	{
		Container cont=this.getContentPane();
		tab_main.addTab("LOAD PANEL",panel_load);
		tab_main.addTab("HISTOGRAM PANEL",panel_histogram);
		label_index.setText(" HISTOGRAM BASED GLOBAL LOAD BALANCING");
		label_index.setFont(new Font("VERDANA",Font.ITALIC,18));
		// Each second setFont replaces the first, so these labels end up bold Verdana 18.
		label_index.setFont(new Font("Verdana", Font.BOLD, 18));
		label_index_load.setFont(new Font("VERDANA",Font.ITALIC,18));
		label_index_load.setFont(new Font("Verdana", Font.BOLD, 18));
		label_process.setFont(new Font("VERDANA",Font.ITALIC,18));
		label_process.setFont(new Font("Verdana", Font.BOLD, 18));


		// With a null layout nothing is sized automatically, so every child must get explicit
		// bounds through addComponent.
		cont.setLayout(null);
		addComponent(cont,label_index,2,15,450,40);
		addComponent(cont,tab_main,-1,55,600,500);

		panel_load.setLayout(null);
		addComponent(panel_load,label_index_load,50,25,320,25);
		addComponent(panel_load,list_peer,320,150,70,90);
		addComponent(panel_load,label_select_load,320,130,100,20);
		addComponent(panel_load,but_send_load,100,150,100,50);
		addComponent(panel_load,label_action_load,10,75,110,50);
		addComponent(panel_load,r1,170,75,90,50);
		addComponent(panel_load,pbar,170,270,140,17);
		addComponent(panel_load,label_loadfacter,30,400,100,17);
		addComponent(panel_load,txt_loadfacter,130,400,100,25);
		addComponent(panel_load,label_loadstatus,280,400,100,17);
		addComponent(panel_load,txt_loadstatus,375,400,100,25);
		addComponent(panel_load,label_pbar,30,270,130,17);
		addComponent(panel_load, label_process,80,220,230,25);
		addComponent(panel_histogram,create_histogram,80,40,140,25);
		create_histogram.addActionListener(this);
		but_send_load.addActionListener(this);
		bg.add(r1);
		r1.addActionListener(this);

		this.setSize(600,600);
		this.setVisible(true);
		this.setLayout(null);
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setLocation(150,150);
		this.setTitle("PEER3");

		cont.setBackground(new Color(235,245,255));
		panel_load.setBackground(new java.awt.Color(192,192,192));
		panel_histogram.setBackground(new java.awt.Color(192,192,192));
		pbar.setMinimum(MY_MINIMUM);
		pbar.setMaximum(MY_MAXIMUM);
		// Selection changes are routed to list_peer_valueChanged, which copies the chosen name
		// into str_peer.
		list_peer.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				list_peer_valueChanged(event);
			}
		});
	}

	/**
	 * Bounds are set before adding because the null-layout containers used here never compute
	 * sizes; a zero width or height leaves the component invisible.
	 */
	private void addComponent(Container container,Component c,int x,int y,int width,int height)
	{
		c.setBounds(x,y,width,height);
		container.add(c);
	}

	/**
	 * Called through SwingUtilities.invokeLater from progress, so the bar itself is updated on the
	 * event thread.
	 */
	public void updateBar(int newValue)
	{
		pbar.setValue(newValue);
	}

	private void list_peer_valueChanged(ListSelectionEvent event) {
		// Skips the intermediate events fired while a selection is still changing; a cleared
		// selection (null) leaves str_peer unchanged.
		if (event.getValueIsAdjusting() == false) {
			Object listValue = list_peer.getSelectedValue();
			System.out.println(">>" + (listValue == null ? "null" : listValue.toString()) + " is selected.");
			if(listValue!=null)
				str_peer=listValue.toString();
		}
	}


	/**
	 * Sends "createHistogram#PEER3" plus bb to the coordinator on port 6666, reads back the row
	 * list, and adds a bar chart to the histogram tab. Any failure, including a malformed row, is
	 * only printed, and arrlist_his_rec keeps its old contents if the read fails. It is called
	 * from the button handler and again from the server loop whenever a reported load factor
	 * exceeds 1.
	 */
	public void createHistogram()
	{
		try
		{
			System.out.println("createHistogram1");

			String str_server=getServerName();
			Socket sock=new Socket(str_server.trim(),6666);
			ObjectOutputStream obj=new ObjectOutputStream(sock.getOutputStream());
			obj.writeObject("createHistogram#PEER3");
			obj.writeObject(bb);

			ObjectInputStream in=openInput(sock.getInputStream());
			// openInput's filter admits this ArrayList; its backing array is checked as Object[],
			// which is why that array type is allowed too.
			arrlist_his_rec=(ArrayList<String>)in.readObject();
			System.out.println("createHistogram:"+arrlist_his_rec);
			JFreeChart chart =createChart(createDataset());
			chartPanel=new ChartPanel(chart);
			chartPanel.setPreferredSize(new java.awt.Dimension(560, 420));
			addComponent(panel_histogram,chartPanel,80,220,230,25);
		}
		catch (Exception e) {
			System.out.println("Exception in peer1 class create histogram method:"+e);
		}
	}

	/**
	 * The three source checks are independent ifs, and all of them run on the Swing event thread.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource()==r1)
		{
			JFileChooser jf=new JFileChooser(".");
			// The chooser opens in the working directory; if it is cancelled, fname and fileBytes
			// keep their previous values.
			int r=jf.showOpenDialog(this);
			try
			{
				//reads the file when approve is clicked 
				if (r == JFileChooser.APPROVE_OPTION)
				{
					File f1=jf.getSelectedFile();//gets the selected file
					String absPath =f1.getAbsolutePath();  //gets the absolute file path
					// fname keeps only the part after the last separator, so "/data/a.txt" gives
					// "a.txt".
					int i=absPath.lastIndexOf(File.separator);
					fname=absPath.substring(i+1,absPath.length());
					System.out.println(absPath);

					FileInputStream fin = new FileInputStream(f1);
					fileBytes = new byte[fin.available()];
					fin.read(fileBytes);
					fin.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		if(ae.getSource()==create_histogram)
		{
			// The button is hidden after one use; later chart refreshes come only from the server
			// loop.
			create_histogram.setVisible(false);
			createHistogram();
		}

		if(ae.getSource()==but_send_load)
		{
			try
			{
				FileInputStream fin1=new FileInputStream("servername.txt");
				byte [ ] b2 = new byte [ fin1.available ( ) ];
				fin1.read ( b2 );
				String server_name=new String(b2);
				System.out.println("SERVER NAME :"+server_name);
				fin1.close();

				// The coordinator is asked for the selected peer's address with "getPort#" plus
				// str_peer, so the query ends in an empty name if nothing was selected. The
				// servername.txt bytes go along as the second object.
				Socket skt=new Socket(server_name.trim(),6666);

				ObjectOutputStream obj=new ObjectOutputStream(skt.getOutputStream());
				obj.writeObject("getPort#"+str_peer);
				obj.writeObject(b2);
				ObjectInputStream in=openInput(skt.getInputStream());
				String st_rec1=(String)in.readObject();
				byte b3[]=(byte [])in.readObject();

				// The reply is "port#host", so "5001#peerhost" connects to peerhost on port 5001,
				// where the chosen file is sent as "document#PEER3".
				String str_arr1[]=st_rec1.split("#");

				Socket sk1=new Socket(str_arr1[1].trim(),Integer.parseInt(str_arr1[0]));
				ObjectOutputStream ob1=new ObjectOutputStream(sk1.getOutputStream());
				ob1.writeObject("document#PEER3");
				ob1.writeObject(fileBytes);
				ob1.close();

			}
			catch (Exception e) {
				System.out.println("Exception in peer3 class send button action event :"+e);
			}
		}
	}
	/**
	 * Animation loop for the label; it never exits, and interrupts are ignored.
	 */
	public void run()
	{
		while(true)
		{
			Monlab=Monlab+".";
			label_index_load.setText(Monlab);
			count=count+1;
			// On the eleventh tick the text is reset and the loop restarts without sleeping, so
			// the next tick at once shows a single dot again.
			if(count==11)
			{
				Monlab="PEER3 IS LISTENING";
				count=0;
				continue;
			}
			try
			{
				// sleep is static, so this pauses the calling thread, which is t3 itself when run
				// is started by the constructor.
				t3.sleep(500);
			}
			catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Wraps the ZIP_FILE call so its failure is printed and then passed to startServer's
	 * per-connection handler.
	 */
	public void callzip() throws Exception
	{
		try
		{
			ZIP_FILE zip=new ZIP_FILE();
			zip.toZIP();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Accepts connections forever on the given port and dispatches on the first object read. ois,
	 * oos, int_zipcount and str_filename live outside the loop, so response3 and response4 on
	 * separate connections share state through them. If the port cannot be parsed or bound, the
	 * outer catch prints the error and returns.
	 */
	public void startServer(String str_port)
	{
		ObjectInputStream ois=null;
		ObjectOutputStream oos=null;
		int int_zipcount=1;
		String str_filename="";
		try
		{
			int overload=0;
			int int_port=Integer.parseInt(str_port);
			ServerSocket ss=new ServerSocket(int_port);
			while(true)
			{
				Socket cs=ss.accept();
				// Try-with-resources on the accepted socket closes it after every command,
				// including the early continue, and routes failures to the inner catch so the loop
				// keeps accepting.
				try(cs)
				{
				// overload is reset for each connection; a job is forwarded only when this
				// connection's coordinator reply set it to 1.
				overload=0;
				ois=openInput(cs.getInputStream());
				String loadresponse=(String)ois.readObject();

				if(loadresponse.equals("response_doc"))
				{
					byte [] bb2 = (byte [])ois.readObject ( );
					// Saved as "PEER 3OUTPUT/" plus fname plus ".doc"; if no file was ever picked,
					// the name is just ".doc".
					FileOutputStream fsout=new FileOutputStream("PEER 3OUTPUT/"+fname+".doc");
					fsout.write(bb2);
					fsout.close();
					continue;
				}


				String str_receive=loadresponse;

				// For example "compress#PEER1#a.txt" splits into command "compress", sender
				// "PEER1" and file name "a.txt".
				String []  str_array = str_receive.split("#");
				System.out.println("RECEIVED :"+str_receive);


				// Reports the job to the coordinator with "UPDATE LOAD VALUES#PEER3#<sender>" plus
				// bb, then reads a status string and a '#'-separated detail string.
				if(str_array[0].equals("zipp"))
				{
					JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_array[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					String str_server=getServerName();
					Socket sock=new Socket(str_server.trim(),6666);
					ObjectOutputStream obj=new ObjectOutputStream(sock.getOutputStream());
					obj.writeObject("UPDATE LOAD VALUES"+"#PEER3#"+str_array[1]);
					obj.writeObject(bb);

					ObjectInputStream obj1=openInput(sock.getInputStream());
					String str_next=(String)obj1.readObject();

					if(str_next.equals("OVER LOAD"))
					{
						String str_over=(String)obj1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_over);
						// Fields of the OVER LOAD detail used here: [1] next peer name, [3] this
						// peer's load, [4] average load, [5] port, [6] host, [7] load factor.
						String str_arr[]=str_over.split("#");
						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_arr[1]+"INDIVIDUAL LOAD OF PEER 3:"+ str_arr[3]+ "AVERAGEG LOAD"+str_arr[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

						ObjectOutputStream objou=new ObjectOutputStream(cs.getOutputStream());
						// Keeps the first five characters of the peer name, so "PEER2x" becomes
						// "PEER2"; a shorter name throws StringIndexOutOfBoundsException.
						String p_name=str_arr[1].substring(0, 5);
						int int_p=Integer.parseInt(str_arr[5]);
						String str_i=str_arr[6];

						// The redirect is written back on the incoming connection, for example
						// "load_balancezip#PEER2#5002#peerhost".
						objou.writeObject("load_balancezip"+"#"+p_name+"#"+int_p+"#"+str_i);
						objou.close();
						float fl_value=Float.parseFloat(str_arr[7]);
						// The chart is rebuilt only after one has been shown once (chartPanel not
						// null) and only when the load factor exceeds 1.
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();

						}
						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("OVER LOAD");
					}
					else if(str_next.equals("UNDER LOAD"))
					{
						// Fields of the UNDER LOAD detail used here: [2] this peer's load, [3]
						// average load, [6] load factor.
						String str_arr[]=((String)obj1.readObject()).split("#");
						JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+ str_arr[2]+ "AVERAGEG LOAD"+str_arr[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

						// The time measured here covers only writing the UNDERLOADD reply, and it
						// is reported as "currentload#<ms>#PEER3".
						long start_time=System.currentTimeMillis();
						ObjectOutputStream objou=new ObjectOutputStream(cs.getOutputStream());
						objou.writeObject("UNDERLOADD");
						objou.close();
						long total_time=System.currentTimeMillis()-start_time;
						System.out.println("total_time:"+total_time);

						String str_server1=getServerName();
						Socket sock1=new Socket(str_server1.trim(),6666);        
						ObjectOutputStream ob1=new ObjectOutputStream(sock1.getOutputStream());
						ob1.writeObject("currentload"+"#"+total_time+"#"+"PEER3");
						ob1.writeObject(bb);
						ob1.close();

						float fl_value=Float.parseFloat(str_arr[6]);
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}

						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("UNDER LOAD");


					}
				}


				else if(str_array[0].equals("response3"))
				{
					// Handshake step one: this branch acts only while int_zipcount is 1, storing
					// the file name and answering "send"; a repeated response3 before response4
					// gets no answer.
					if(int_zipcount==1)
					{
						System.out.println("SERVER");
						oos=new ObjectOutputStream(cs.getOutputStream());
						str_filename = str_array[1];
						System.out.println("FileName:"+str_filename);
						oos.writeObject("send");
						int_zipcount=0;
					}
				}
				else if(str_array[0].equals("response4"))
				{
					// Handshake step two: the received bytes are written under the name from
					// response3 and under ZIP1/. Whatever outfile.zip holds after callzip is sent
					// back, and int_zipcount is reset to 1 for the next file.
					oos=new ObjectOutputStream(cs.getOutputStream());

					byte b2[]=null;
					b2=(byte [])ois.readObject();
					System.out.println("FILENAME");

					File file=new File(localFileName(str_filename));
					file.createNewFile();
					FileOutputStream fout=new FileOutputStream(file);

					// File.toString yields the path as given, so a stored name "a.txt" is written
					// to "ZIP1/a.txt".
					FileOutputStream fout1=new FileOutputStream("ZIP1/"+file);
					fout.write(b2);
					fout1.write(b2);
					fout.close();
					fout1.close();
					callzip();
					FileInputStream fin1=new FileInputStream("outfile.zip");
					byte [ ] b3 = new byte [ fin1.available ( ) ];
					fin1.read( b3);
					oos.writeObject("send");
					oos.writeObject (b3);
					fin1.close();
					int_zipcount=1;


				}


				// The payload is read before the coordinator is contacted because it must also be
				// sent in the UPDATE LOAD VALUES report.
				if(str_array[0].equals("txtfile"))
				{
					byte b[]=(byte [])ois.readObject();
					JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_array[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					String str_server=getServerName();
					Socket sock=new Socket(str_server.trim(),6666);					
					ObjectOutputStream obj=new ObjectOutputStream(sock.getOutputStream());
					obj.writeObject("UPDATE LOAD VALUES"+"#PEER3#"+str_array[1]);
					obj.writeObject(b);

					String str_next;
					ObjectInputStream obj1=openInput(sock.getInputStream());
					str_next=(String)obj1.readObject();

					if(str_next.equals("OVER LOAD"))
					{
						String str_arr[]=((String)obj1.readObject()).split("#");
						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_arr[1]+"INDIVIDUAL LOAD OF PEER 3:"+ str_arr[3]+ "AVERAGEG LOAD"+str_arr[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

						String p_name=str_arr[1].substring(0, 5);
						int int_p=Integer.parseInt(str_arr[5]);
						String str_i=str_arr[6];
						overload=1;

						// Forwards the job to the host and port from the OVER LOAD detail, keeping
						// the original sender in the command string.
						Socket sk1=new Socket(str_i.trim(),int_p);        							
						ObjectOutputStream oo=new ObjectOutputStream(sk1.getOutputStream());
						oo.writeObject("txtfile"+"#"+str_array[1]+"#"+"PEER3");
						oo.writeObject(b);

					}
					else if(str_next.equals("UNDER LOAD"))
					{
						JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					}

					// Work is done locally unless OVER LOAD was received, which includes a
					// coordinator reply that matches neither status.
					if(overload==0)
					{

						// progress blocks this server thread for about one second, and it runs
						// before start_time is taken, so that second is not part of the reported
						// load.
						progress();
						pbar.setValue(0);

						long start_time=System.currentTimeMillis();
						label_process.setText("CONVERTING TO DOC....");
						FileOutputStream fsout=new FileOutputStream("output.txt");
						fsout.write(b);
						fsout.close();
						label_process.setText("PROCESS");
						long total_time=System.currentTimeMillis()-start_time;
						System.out.println("total_time:"+total_time);
						String str_server1=getServerName();
						Socket sock1=new Socket(str_server1.trim(),6666);        
						ObjectOutputStream ob1=new ObjectOutputStream(sock1.getOutputStream());
						ob1.writeObject("currentload"+"#"+total_time+"#"+"PEER3");
						ob1.writeObject(b);

						JOptionPane.showMessageDialog(null,"converted successfully","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					}
				}

				// The payload replaces the shared bb field, so later coordinator requests and
				// histogram queries carry this file's bytes.
				if(str_array[0].equals("compress"))
				{
					bb=(byte [])ois.readObject();

					JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_array[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					String str_server=getServerName();
					Socket s2=new Socket(str_server.trim(),6666);
					ObjectOutputStream obj1 = new ObjectOutputStream(s2.getOutputStream());
					obj1.writeObject("UPDATE LOAD VALUES"+"#PEER3#"+str_array[1]);
					obj1.writeObject(bb);

					String str_next;
					ObjectInputStream obi1=openInput(s2.getInputStream());
					str_next=(String)obi1.readObject();

					if(str_next.equals("OVER LOAD"))
					{
						String str_arr[]=((String)obi1.readObject()).split("#");
						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_arr[1]+"INDIVIDUAL LOAD OF PEER 3:"+ str_arr[3]+ "AVERAGEG LOAD"+str_arr[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						float fl_value=Float.parseFloat(str_arr[7]);
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}

						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("OVER LOAD");
						String p_name=str_arr[1].substring(0, 5);
						int int_p=Integer.parseInt(str_arr[5]);
						String str_i=str_arr[6];
						overload=1;

						Socket sk1=new Socket(str_i.trim(),int_p);        							
						ObjectOutputStream oo=new ObjectOutputStream(sk1.getOutputStream());
						// The forwarded command keeps the original sender and file name, so the
						// next peer can reply to the sender directly.
						oo.writeObject("compress"+"#"+str_array[1]+"#"+str_array[2]);
						oo.writeObject(bb);

					}
					else if(str_next.equals("UNDER LOAD"))
					{
						String str_arr[]=((String)obi1.readObject()).split("#");


						float fl_value=Float.parseFloat(str_arr[6]);
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("UNDER LOAD");
						JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+ str_arr[2]+ "AVERAGEG LOAD"+str_arr[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					}


					if(overload==0)
					{

						progress();
						pbar.setValue(0);
						long start_time=System.currentTimeMillis();
						label_process.setText("COMRESSING .........");
						// localFileName rejects absolute names and names that resolve outside the
						// working directory, for example "../a.txt". The resulting IOException
						// ends only this connection.
						String str_cmpname=localFileName(str_array[2]);
						FileOutputStream fou=new FileOutputStream(str_cmpname);
						fou.write(bb);
						fou.close();
						Compress g=new Compress(str_cmpname);
						g.getByteStream();

						byte[] result=g.doCompress();

						String str_server2=getServerName();
						Socket s3=new Socket(str_server2.trim(),6666);
						ObjectOutputStream oos2=new ObjectOutputStream(s3.getOutputStream());

						// The sender's address is looked up through the coordinator so the
						// compressed result can be sent straight to it as "response" plus the
						// bytes.
						oos2.writeObject("getPort#"+str_array[1]);
						oos2.writeObject(bb);

						ObjectInputStream ois2=openInput(s3.getInputStream());
						String port_d=(String)ois2.readObject();
						byte[] b2 = (byte []) ois2.readObject();

						String sp2[]=port_d.split("#");
						Socket s22=new Socket(sp2[1].trim(),Integer.parseInt(sp2[0]));
						ObjectOutputStream ob3=new ObjectOutputStream(s22.getOutputStream());
						ob3.writeObject("response");
						ob3.writeObject(result);
						label_process.setText("PROCESS");

						// This time spans writing, compressing and returning the result, unlike
						// the unzip branch, which stops timing before its transfer.
						long total_time=System.currentTimeMillis()-start_time;
						System.out.println("total_time:"+total_time);	        	        

						String str_server1=getServerName();
						Socket sock1=new Socket(str_server1.trim(),6666);
						ObjectOutputStream ob1=new ObjectOutputStream(sock1.getOutputStream());
						ob1.writeObject("currentload"+"#"+total_time+"#"+"PEER3");
						ob1.writeObject(bb);

						JOptionPane.showMessageDialog(null,"COMPRESSED SUCESSFULLY ","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					}
				}
				if(str_array[0].equals("unzip"))
				{

					bb=(byte [])ois.readObject();

					JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_array[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					String str_server=getServerName();
					Socket s2=new Socket(str_server.trim(),6666);
					ObjectOutputStream obj1 = new ObjectOutputStream(s2.getOutputStream());
					obj1.writeObject("UPDATE LOAD VALUES"+"#PEER3#"+str_array[1]);
					obj1.writeObject(bb);

					String str_next;
					ObjectInputStream obi1=openInput(s2.getInputStream());
					str_next=(String)obi1.readObject();

					if(str_next.equals("OVER LOAD"))
					{
						String str_over=(String)obi1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_over);
						String str_arr[]=str_over.split("#");
						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_arr[1]+"INDIVIDUAL LOAD OF PEER 3:"+ str_arr[3]+ "AVERAGEG LOAD"+str_arr[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

						float fl_value=Float.parseFloat(str_arr[7]);
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("OVER LOAD");
						String p_name=str_arr[1].substring(0, 5);
						int int_p=Integer.parseInt(str_arr[5]);
						String str_i=str_arr[6];
						overload=1;

						Socket sk1=new Socket(str_i.trim(),int_p);        							
						ObjectOutputStream oo=new ObjectOutputStream(sk1.getOutputStream());
						oo.writeObject("unzip"+"#"+str_array[1]+"#"+"PEER3");
						oo.writeObject(bb);


					}
					else if(str_next.equals("UNDER LOAD"))
					{
						String str_arr[]=((String)obi1.readObject()).split("#");
						float fl_value=Float.parseFloat(str_arr[6]);
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("UNDER LOAD");
						JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+ str_arr[2]+ "AVERAGEG LOAD"+str_arr[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					}


					if(overload==0)
					{

						progress();
						pbar.setValue(0);
						long start_time=System.currentTimeMillis();
						label_process.setText("UN-ZIPPING .......");
						// The payload is always written to the fixed name outfile.zip, replacing
						// any earlier archive.
						FileOutputStream fou=new FileOutputStream("outfile.zip");
						fou.write(bb);
						fou.close();
						UnzipExample z=new UnzipExample();
						label_process.setText("PROCESS");

						long total_time=System.currentTimeMillis()-start_time;
						System.out.println("total_time:"+total_time);	        	        
						// callunzip runs after total_time is taken, so the file transfer it
						// performs is not counted in the reported load.
						callunzip();

						String str_server1=getServerName();
						Socket sock1=new Socket(str_server1.trim(),6666);
						ObjectOutputStream ob1=new ObjectOutputStream(sock1.getOutputStream());
						ob1.writeObject("currentload"+"#"+total_time+"#"+"PEER3");
						ob1.writeObject(bb);

						JOptionPane.showMessageDialog(null,"uizipped","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					}



				}

				if(str_array[0].equals("decompress"))
				{

					bb=(byte [])ois.readObject();

					JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_array[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					String str_server=getServerName();
					Socket s2=new Socket(str_server.trim(),6666);
					ObjectOutputStream obj1 = new ObjectOutputStream(s2.getOutputStream());
					obj1.writeObject("UPDATE LOAD VALUES"+"#PEER3#"+str_array[1]);
					obj1.writeObject(bb);

					String str_next;
					ObjectInputStream obi1=openInput(s2.getInputStream());
					str_next=(String)obi1.readObject();

					if(str_next.equals("OVER LOAD"))
					{
						String str_over=(String)obi1.readObject();
						System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_over);
						String str_arr[]=str_over.split("#");

						JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_arr[1]+"INDIVIDUAL LOAD OF PEER 3:"+ str_arr[3]+ "AVERAGEG LOAD"+str_arr[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						float fl_value=Float.parseFloat(str_arr[7]);
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();

						}
						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("OVER LOAD");
						String p_name=str_arr[1].substring(0, 5);
						int int_p=Integer.parseInt(str_arr[5]);
						String str_i=str_arr[6];
						overload=1;
						Socket sk12=new Socket(str_i.trim(),int_p);        							
						ObjectOutputStream oo=new ObjectOutputStream(sk12.getOutputStream());
						oo.writeObject("decompress"+"#"+str_array[1]+"#"+"PEER3");
						oo.writeObject(bb);

					}
					else if(str_next.equals("UNDER LOAD"))
					{
						String str_arr[]=((String)obi1.readObject()).split("#");
						JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+ str_arr[2]+ "AVERAGEG LOAD"+str_arr[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						float fl_value=Float.parseFloat(str_arr[6]);
						if(fl_value>1 && chartPanel != null)
						{
							panel_histogram.remove(chartPanel);
							panel_histogram.repaint();
							createHistogram();
						}
						txt_loadfacter.setText(String.valueOf(fl_value));
						txt_loadstatus.setText("UNDER LOAD");

					}

					if(overload==0)
					{

						progress();
						pbar.setValue(0);

						long start_time=System.currentTimeMillis();
						label_process.setText("DECOMRESSING .......");
						// The payload goes to the fixed name aa.cmp before the Decompress calls
						// run in their required order: read, decompress, save.
						FileOutputStream fou=new FileOutputStream("aa.cmp");
						fou.write(bb);
						fou.close();
						Decompress d=new Decompress();
						d.readStream();
						d.doDecompress();
						d.saveDecompressFile();

						String str_server2=getServerName();
						Socket s3=new Socket(str_server2.trim(),6666);
						ObjectOutputStream oos2=new ObjectOutputStream(s3.getOutputStream());

						oos2.writeObject("getPort#"+str_array[1]);
						oos2.writeObject(bb);

						ObjectInputStream ois2=openInput(s3.getInputStream());
						String port_d=(String)ois2.readObject();
						byte[] b2 = (byte []) ois2.readObject();

						String sp2[]=port_d.split("#");
						Socket s22=new Socket(sp2[1].trim(),Integer.parseInt(sp2[0]));
						// Whatever output.pdf holds at this point is returned to the sender as
						// "response_decompress".
						FileInputStream fis=new FileInputStream("output.pdf");
						byte[] b = new byte[fis.available()];
						fis.read(b);
						ObjectOutputStream ob3=new ObjectOutputStream(s22.getOutputStream());
						ob3.writeObject("response_decompress");
						ob3.writeObject(b);
						fis.close();
						ob3.close();

						label_process.setText("PROCESS");
						long total_time=System.currentTimeMillis()-start_time;
						System.out.println("total_time:"+total_time);	        	        

						String str_server1=getServerName();
						Socket sock1=new Socket(str_server1.trim(),6666);
						ObjectOutputStream ob1=new ObjectOutputStream(sock1.getOutputStream());
						ob1.writeObject("currentload"+"#"+total_time+"#"+"PEER3");
						ob1.writeObject(bb);

						JOptionPane.showMessageDialog(null,"DECOMPRESSED ","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);

					}
				}
				}
				catch (Exception e) {
					e.printStackTrace();
					System.out.println("Exception in peer3 class startserver method :"+e);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception in peer3 class startserver method :"+e);
		}
	}

	/**
	 * Looks up PEER2's address (fixed, regardless of who sent the job) and sends it every file in
	 * the UNZIP directory. Each file uses two connections: "response#<name>" with a wait for a
	 * reply string, then "response1#<name>" with the bytes and another wait. If UNZIP is missing,
	 * list returns null and the loop throws a NullPointerException, which is passed to the caller.
	 */
	public void callunzip() throws Exception
	{
		try
		{
			String server_name=getServerName();                                         
			Socket skt=new Socket(server_name.trim(),6666);
			ObjectOutputStream obj=new ObjectOutputStream(skt.getOutputStream());
			obj.writeObject("getPort#PEER2");
			obj.writeObject(bb);
			ObjectInputStream in=openInput(skt.getInputStream());
			String st_rec1=(String)in.readObject();
			System.out.println("________-+:"+st_rec1);
			byte b3[] = (byte []) in.readObject();

			String str_arr1[]=st_rec1.split("#");
			System.out.println("________-+:"+st_rec1);

			File f1=new File("UNZIP");
			String s[]=f1.list();
			for(int i=0;i<s.length;i++)
			{
				// A new socket is opened per message, because the receiving server reads one
				// command per connection.
				Socket sk2=new Socket(str_arr1[1].trim(),Integer.parseInt(str_arr1[0]));
				ObjectOutputStream oos2=new ObjectOutputStream(sk2.getOutputStream());
				oos2.writeObject("response"+"#"+s[i]);
				ObjectInputStream ois2 = openInput(sk2.getInputStream());
				String subresponse=null;
				subresponse=(String)ois2.readObject();
				System.out.println(subresponse);
				ois2.close();
				oos2.close();

				Socket sk3=new Socket(str_arr1[1].trim(),Integer.parseInt(str_arr1[0]));
				ObjectOutputStream oos3=new ObjectOutputStream(sk3.getOutputStream());
				String fp=(s[i]);
				File f11=new File("UNZIP/"+fp+"");
				System.out.println("re"+fp);
				FileInputStream f = new FileInputStream(f11);
				byte []arr =new byte [f.available()];
				f.read( arr);
				f.close();
				oos3.writeObject("response1"+"#"+s[i]);
				oos3.writeObject(arr);

				ObjectInputStream ois3 = openInput(sk3.getInputStream());
				String subresponse2=null;
				subresponse2=(String)ois3.readObject();
				System.out.println(subresponse2);
				ois3.close();
				oos3.close();
			}
		}
		catch (Exception e) {
			throw e;
		}

		System.out.println("Hello World!");
	}
	/**
	 * Steps the bar from 0 to 100, queuing each value onto the event thread and sleeping 10 ms
	 * between steps, so about one second passes on the calling thread; percent is copied into a
	 * final local for the inner Runnable.
	 */
	public void progress()
	{
		for(int i=MY_MINIMUM;i<=MY_MAXIMUM;i++)
		{
			final int percent=i;
			try
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						updateBar(percent);
					}
				});
				Thread.sleep(10);
			}
			catch(InterruptedException e)
			{
			}
		}
	}

	/**
	 * Sends "PEER3#getpeerport" plus the servername.txt bytes and takes the reply's first field as
	 * the listening port, so "5003#..." starts the server on 5003. On success the call blocks
	 * inside startServer.
	 */
	public void callServer()
	{
		String str_receive="";

		try
		{
			FileInputStream fin1=new FileInputStream("servername.txt");
			byte [ ] b2 = new byte [ fin1.available ( ) ];
			fin1.read ( b2 );
			String server_name=new String(b2);
			System.out.println("SERVER NAME :"+server_name);
			fin1.close();

			Socket s2=new Socket(server_name.trim(),6666);


			ObjectOutputStream oos2=new ObjectOutputStream(s2.getOutputStream());
			oos2.writeObject("PEER3"+"#"+"getpeerport");
			oos2.writeObject(b2);

			ObjectInputStream ois = openInput(s2.getInputStream());
			str_receive=ois.readObject().toString();
			System.out.println("str_receive :"+str_receive);

			String str_array2[]=str_receive.split("#");
			startServer(str_array2[0]);


		}
		catch (Exception e) {
			System.out.println("Exception in peer3 class main method :"+e);
		}
	}

	/**
	 * Re-reads servername.txt on every call; callers trim the result, which drops a trailing
	 * newline. Read errors are swallowed, and the last cached name is returned.
	 */
	public String getServerName()
	{
		try
		{
			FileInputStream fin1=new FileInputStream("servername.txt");
			byte [ ] b2 = new byte [ fin1.available ( ) ];
			fin1.read ( b2 );
			ster_server=new String(b2);
			System.out.println("SERVER NAME :"+ster_server);
			fin1.close();
		}
		catch (Exception e) {
		}		
		return ster_server;
	}

	/**
	 * Each row is "series#value#category", so "PEER1#2.5#load" adds 2.5 for series PEER1 under
	 * category load. The inner loop adds the same value once per field, and because addValue
	 * overwrites an existing key, the result equals a single add. Rows with fewer than three
	 * fields or a non-numeric value throw, and createHistogram catches the exception.
	 */
	public CategoryDataset createDataset()
	{
		DefaultCategoryDataset dataset=new DefaultCategoryDataset();
		ArrayList<String> arrlist_values=new ArrayList<String>();
		String str_array2[];

		System.out.println("##################");
		arrlist_values=chartvalue();
		System.out.println("##################:"+arrlist_values);

		for(int i=0;i<arrlist_values.size();i++)
		{
			System.out.println("DATASET VALUES  :"+arrlist_values.get(i));
			str_array2=arrlist_values.get(i).split("#");
			for(int j=0;j<str_array2.length;j++)
			{
				dataset.addValue(Float.parseFloat(str_array2[1]),str_array2[0],str_array2[2]);
			}			
		}		

		return dataset;
	}

	/**
	 * Builds a vertical bar chart with legend and tooltips, whole-number range ticks, gradient
	 * paints for the first three series, and category labels rotated up by pi/6 (30 degrees).
	 */
	private JFreeChart createChart(CategoryDataset dataset)
	{
		JFreeChart chart = ChartFactory.createBarChart("HISTOGRAM OF PEER 3","peername","load detatils", dataset,PlotOrientation.VERTICAL,true,true,false);
		chart.setBackgroundPaint(Color.white);
		final CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.blue,0.0f, 0.0f,Color.lightGray);
		GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.green,0.0f, 0.0f, Color.lightGray);
		GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red,0.0f, 0.0f, Color.lightGray);
		renderer.setSeriesPaint(0, gp0);
		renderer.setSeriesPaint(1, gp1);
		renderer.setSeriesPaint(2, gp2);
		final CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI/6.0));
		return chart;
	}

	/**
	 * Returns the shared static list itself, so changes made by the caller affect later charts.
	 */
	public ArrayList<String> chartvalue()
	{
		System.out.println("chartvalue:"+arrlist_his_rec);
		return arrlist_his_rec;

	}

	/**
	 * Every object stream read in this class comes from here. Only String, byte[], ArrayList and
	 * Object[] are allowed, and any other class makes readObject throw. Checks that name no class
	 * return UNDECIDED, which the stream lets through.
	 */
	private static ObjectInputStream openInput(InputStream in) throws IOException
	{
		ObjectInputStream ois=new ObjectInputStream(in);
		ois.setObjectInputFilter(info -> {
			Class<?> c=info.serialClass();
			if(c==null)
				return ObjectInputFilter.Status.UNDECIDED;
			if(c==String.class||c==byte[].class||c==ArrayList.class||c==Object[].class)
				return ObjectInputFilter.Status.ALLOWED;
			return ObjectInputFilter.Status.REJECTED;
		});
		return ois;
	}

	/**
	 * Resolves the name against the canonical working directory, which also follows symbolic
	 * links. It throws if the name is absolute or lands outside that directory, for example
	 * "../x", and otherwise returns the name as given, not the canonical path.
	 */
	private static String localFileName(String name) throws IOException
	{
		File base=new File("").getCanonicalFile();
		File target=new File(base,name).getCanonicalFile();
		if(new File(name).isAbsolute()||!target.toPath().startsWith(base.toPath()))
			throw new IOException("Invalid file name: "+name);
		return name;
	}
	
	/**
	 * The frame is built on the main thread, and this call does not return while the server loop
	 * runs.
	 */
	public static void main(String[] args)
	{
		new peer3();
	}
}
