/*
 * Runs one peer of a load-balancing network as a Swing window. At start it asks a central server,
 * whose host is read from servername.txt and reached on port 6666, for its own listening port. It
 * then loops accepting jobs named decompress, document, unzip or compress. For each job it reports
 * to the server: on an OVER LOAD reply it forwards the job to the peer named in the reply, and
 * otherwise it does the work, returns the result to the sender and reports the elapsed time. The
 * REQUEST button pushes the files in the ZIP folder to a chosen peer, and the histogram tab charts
 * load records fetched from the server.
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
 * The class is its own ActionListener for the radio button, REQUEST and SHOW HISTOGRAM, and its
 * own Runnable for the label animation on thread t3. The thread that runs the constructor ends up
 * inside the blocking accept loop of startServer.
 */
public class peer6 extends JFrame implements Runnable,ActionListener
{
	JTabbedPane tab_main=new JTabbedPane();	
	
	JLabel label_index=new JLabel();
	JPanel panel_load=new JPanel();
	JPanel panel_histogram=new JPanel();
	
	
	JLabel label_index_load=new JLabel();
	JButton but_send_load=new JButton("REQUEST");
	/**
	 * The list has a single entry. Selecting it copies the text into str_peer, which names the
	 * target of the getPort request sent by the REQUEST button.
	 */
	String list_peer_values[] = { "PEER1" };
	JList list_peer = new JList(list_peer_values);
	JLabel label_select_load=new JLabel("SELECT PEER");
	JLabel label_action_load=new JLabel("SELECT ACTION :");
	ButtonGroup bg=new ButtonGroup();
	/**
	 * r1 is the only button in bg. Clicking it opens a file chooser, and the chosen file's bytes
	 * are loaded into b1.
	 */
	JRadioButton r1=new JRadioButton("ZIP");
	JProgressBar pbar=new JProgressBar();
	JLabel label_pbar=new JLabel("LOAD STATUS  :");
	JLabel label_process=new JLabel("PROCESS");
	JButton create_histogram=new JButton("SHOW HISTOGRAM");
	
	JLabel label_loadfacter=new JLabel("LOADFACTOR :");
	JTextField txt_loadfacter=new JTextField();
	
	JLabel label_loadstatus=new JLabel("LOADSTATUS :");
	JTextField txt_loadstatus=new JTextField();
	 /**
	  * Holds the histogram records last returned by the server. createHistogram replaces the whole
	  * list, and chartvalue hands the same list to createDataset.
	  */
	 static  ArrayList<String> arrlist_his_rec=new ArrayList<String>();
	Thread thread;
	/**
	 * These bounds set the progress bar range and also the loop limits in progress, which gives
	 * 101 steps from 0 to 100 inclusive.
	 */
	static final int MY_MINIMUM = 0;
	static final int MY_MAXIMUM = 100; 
	/**
	 * Stays null until the user first shows a histogram. Every load-factor branch tests it, so an
	 * automatic rebuild only happens once a chart is on screen.
	 */
	ChartPanel chartPanel;
	/**
	 * Monlab and count drive the dot animation in run. Only that thread changes them.
	 */
	String Monlab="PEER6 IS LISTENING";
	int count=0;
	Thread t3;
	/**
	 * Stays empty until a list entry is selected; when empty, the REQUEST button sends just
	 * getPort# to the server.
	 */
	String str_peer="";
	/**
	 * bb holds the payload of the most recent incoming job: startServer overwrites it on every
	 * connection, and the job branches, createHistogram and callunzip send it on. b1 holds the
	 * bytes of the file picked with r1.
	 */
	byte b1[],bb[];
	
	int inputValue;
	/**
	 * Caches the last server name that was read. getServerName returns this value when reading
	 * servername.txt fails, so a failed read still yields the previous name, or an empty string if
	 * no read has ever succeeded.
	 */
	String ster_server="";
	/**
	 * Order matters here: the window is built and shown first, then the animation thread starts,
	 * then callServer runs. callServer does not return while the accept loop runs, so any code
	 * added after it would not run until the server loop fails.
	 */
	public peer6()
	{
		initializeComponent();
		setVisible(true);
		t3=new Thread(this,"mon");
		t3.start();
		callServer();
	}
	public void initializeComponent()
	{
		Container container=getContentPane();
		
		tab_main.addTab("LOAD PANEL",panel_load);
		tab_main.addTab("HISTOGRAM PANEL",panel_histogram);
		
		label_index.setText(" HISTOGRAM BASED GLOBAL LOAD BALANCING");
		// The second setFont replaces the first, so each of these labels ends up bold.
		label_index.setFont(new Font("VERDANA",Font.ITALIC,18));
		label_index.setFont(new Font("Verdana",Font.BOLD,18));
		
		label_index_load.setFont(new Font("VERDANA",Font.ITALIC,18));
		label_index_load.setFont(new Font("Verdana",Font.BOLD,18));
		
		label_process.setFont(new Font("VERDANA",Font.ITALIC,18));
		label_process.setFont(new Font("Verdana",Font.BOLD,18));
		
		
		
		// With a null layout, each component is placed only by the absolute bounds passed to
		// addComponent.
		container.setLayout(null);
		addComponent(container,label_index,2,15,450,40);
		addComponent(container,tab_main,-1,55,600,500);
	
		
		
		panel_load.setLayout(null);
		addComponent(panel_load,label_index_load,50,25,320,25);
		addComponent(panel_load,list_peer,320,150,70,90);
	    addComponent(panel_load,label_select_load,320,130,100,20);
		addComponent(panel_load,but_send_load,100,150,100,50);
		addComponent(panel_load,label_action_load,10,75,110,50);
		addComponent(panel_load,r1,170,75,90,50);
		addComponent(panel_load,pbar,170,270,140,17);
		addComponent(panel_load,label_pbar,30,270,130,17);
		
		addComponent(panel_load,label_loadfacter,30,400,100,17);
		addComponent(panel_load,txt_loadfacter,130,400,100,25);
		
		addComponent(panel_load,label_loadstatus,280,400,100,17);
		addComponent(panel_load,txt_loadstatus,375,400,100,25);
		addComponent(panel_load,label_process,80,220,230,25);
		
		addComponent(panel_histogram,create_histogram,80,40,140,25);
		// One listener serves all three controls, and actionPerformed tells them apart by event
		// source.
		create_histogram.addActionListener(this);
		
		but_send_load.addActionListener(this);	
		bg.add(r1);
		r1.addActionListener(this);
		
		
		setSize(600,600);
		setVisible(true);
		// JFrame forwards setLayout to its content pane, which was already given a null layout
		// above.
		setLayout(null);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setLocation(150,150);
		setTitle("PEER6");
		container.setBackground(new Color(235,245,255));
		
		panel_load.setBackground(new Color(192,192,192));
		panel_histogram.setBackground(new Color(192,192,192));
		
		pbar.setMinimum(MY_MINIMUM);
        pbar.setMaximum(MY_MAXIMUM);
        
        list_peer.addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						list_peer_valueChanged(e);
					}
				});
	}

	/**
	 * Adds a component to a container specifying its position and size
	 */
	private void addComponent(Container container, Component component, int x, int y, int width, int height)
	{
		// The bounds are required because every container here has a null layout. Without them the
		// component would have zero size and not show.
		component.setBounds(x, y, width, height);
		container.add(component);
	}
	
	/**
	 * progress calls this through invokeLater, so the bar is changed on the event dispatch thread.
	 */
	public void updateBar(int newValue) {
        pbar.setValue(newValue);
    }
	private void list_peer_valueChanged(ListSelectionEvent e) {
		// Events fired while the selection is still being dragged are skipped; only the final
		// event updates str_peer.
		if(e.getValueIsAdjusting()==false)
		{
			Object sel_val = list_peer.getSelectedValue();
			System.out.println(">>" + (sel_val == null ? "null" : sel_val.toString()) + " is selected.");
			// When the selection is cleared, the value is null and str_peer keeps its previous
			// peer name.
			if(sel_val!=null)
				str_peer=sel_val.toString();
		}
	}
		
	
	  /**
	   * Fetches the load records from the server and adds a chart built from them to the histogram
	   * tab. It is called from the button and from the job branches of startServer whenever the
	   * load factor exceeds 1.0.
	   */
	  public void createHistogram()
       {
           try
           {
        	   System.out.println("createHistogram1");
        	   String zip_ip=getServerName();
       		   // A new connection is opened for each request. The server name is trimmed so a
       		   // trailing newline in servername.txt does not end up in the host name.
       		   Socket client = new Socket(zip_ip.trim(), 6666);
       		   ObjectOutputStream dos=new ObjectOutputStream(client.getOutputStream());
       		   dos.writeObject("createHistogram#PEER6");
       		
       		   // The server reads two objects per message, so bb goes along as the second one.
       		   // Before any job has arrived bb is null, and writeObject sends a null reference.
       		   dos.writeObject(bb);
       		   ObjectInputStream dis=new ObjectInputStream(client.getInputStream());
	           // The reply must be a list of strings in the series#value#category form that
	           // createDataset parses.
	           arrlist_his_rec= (ArrayList)dis.readObject();  
	           System.out.println("createHistogram:"+arrlist_his_rec);
       		
       		
       		// createDataset reads the list just stored through chartvalue, so it must be assigned
       		// before this call.
       		JFreeChart chart = createChart(createDataset());
    		chartPanel = new ChartPanel(chart);		
    		chartPanel.setPreferredSize(new java.awt.Dimension(560, 420));
    		addComponent(panel_histogram,chartPanel,80,220,230,25);
    		
		}
           catch(Exception e)
           {
        	   // Any failure, such as a refused connection or a bad reply, is only printed. No
        	   // chart is added, and a button-triggered request leaves the button hidden.
        	   System.out.println("Exception in peer1 class create histogram method:"+e);
           }
           
      }   
	 public void actionPerformed(ActionEvent e) 
	    {
		    // The three source checks are separate ifs, but each event has a single source, so at
		    // most one branch runs.
		    if(e.getSource() == r1)
		    {
				// The chooser opens in the current working directory.
				JFileChooser fc = new JFileChooser(".");
		        
		        int returnVal = fc.showOpenDialog(this);
		 
		        try {
		            if (returnVal == JFileChooser.APPROVE_OPTION) {
		              File file = fc.getSelectedFile();
		              String str_filepath= file.getAbsolutePath();
		              System.out.println(str_filepath);
	           
					FileInputStream fis=new FileInputStream(file);
					// available() serves as the file size for this local stream, and a single read
					// fills the array.
					int size1=fis.available();
					b1=new byte[size1];
					fis.read(b1);
					fis.close();
		            } 
		        }
		        catch (Exception ex)
		        {
		        	ex.printStackTrace();
				}
		    }
		if(e.getSource()==create_histogram)
		{
			
			// The button is hidden before the request, so it can start only one histogram request.
			create_histogram.setVisible(false);
			createHistogram();	
		}
	    	if(e.getSource()==but_send_load)
			{   
	    		try
		        {    
	    			// Reads the whole of servername.txt as the server host. The raw bytes b are
	    			// then reused as the second object of the request.
	    			FileInputStream fis=new FileInputStream("servername.txt");
		        	int size=fis.available();
		        	byte b[]=new byte[size];
		        	fis.read(b);
		        	String ip=new String(b);
		        	System.out.println("SERVER NAME :"+ip);
		        	fis.close();
		        	
					Socket client = new Socket(ip.trim(), 6666);
					 ObjectOutputStream dou = new ObjectOutputStream(client.getOutputStream());
				     // Asks the server for the address of the peer chosen in the list. The reply
				     // is a string and a byte array.
				     dou.writeObject("getPort#"+str_peer);
				     dou.writeObject(b);	
				     
			  		 ObjectInputStream dis = new ObjectInputStream(client.getInputStream());
			  		 String  str_receive  =(String)dis.readObject();
			  		byte data[]=(byte[])dis.readObject();
						// The reply is port#host: s2[0] is parsed as the port and s2[1] is the
						// host. For example, 5006#hostA makes the next connection go to hostA on
						// port 5006.
						String s2[]=str_receive.split("#");
						
						String zip_ip=null;
						String zip_port=null;
						// Lists the files in the ZIP folder under the working directory. If that
						// is not a directory, list() returns null and the loop below throws, which
						// the catch at the end reports.
						File f1=new File("ZIP");
						String name[]=f1.list();
						String filenamed="";
						
						
						
							// Asks the chosen peer for its state with zipp#PEER6. The reply string
							// s1 decides where the files go.
							client = new Socket(s2[1].trim(),Integer.parseInt(s2[0]));
							dou = new ObjectOutputStream(client.getOutputStream());
							dou.writeObject("zipp#PEER6");
						
						    ObjectInputStream dis1 = new ObjectInputStream(client.getInputStream());
						    String s1=(String)dis1.readObject();
						    dis1.close();
							dou.close();
				            String s13[]=null;
							zip_ip=s2[1];                                      
							System.out.println("1 zip_ip:"+zip_ip);												
							zip_port=s2[0];	
							System.out.println("2 zip_port:"+zip_port);		
						// an overloaded peer answers with the address of the peer to use instead
						if(!s1.equals("UNDERLOADD"))
						 {
							 // Any reply other than the exact string UNDERLOADD is split on #,
							 // with field 2 read as the port and field 3 as the host. For example,
							 // a#b#5007#hostB sends every file to hostB on port 5007 instead of
							 // the peer the server named.
							 System.out.println("a(((((((((((:"+s1);
							 s13=s1.split("#");
							 zip_ip=s13[3];                                      
							 System.out.println("3 zip_ip:"+zip_ip);												
							 zip_port=s13[2];	
							 System.out.println("4 zip_port:"+zip_port);
						 }
					
			                
					// Each file takes two separate connections to the same target: first an
					// announcement of its name, then the name with its bytes and a wait for the
					// result.
					for (int i = 0; i <name.length; i++) 
			        {
						client = new Socket(zip_ip.trim(),Integer.parseInt(zip_port));
						ObjectOutputStream dos = new ObjectOutputStream(client.getOutputStream());
		                
						filenamed=name[i];
		                // The reply to the announcement is only printed and does not change what
		                // happens next.
		                dos.writeObject("response3#"+name[i]);
		                
		                
		                ObjectInputStream dis2 = new ObjectInputStream(client.getInputStream());
		                str_receive=(String)dis2.readObject();
		                System.out.println(str_receive);
		                dis2.close();
		                dos.close();
		                
		                
		                client = new Socket(zip_ip.trim(),Integer.parseInt(zip_port));
		                dos = new ObjectOutputStream(client.getOutputStream());
		                File f=new File("ZIP/"+filenamed+"");
		                System.out.println("re"+filenamed);
		                fis=new FileInputStream(f);
		                int size1=fis.available();
		                byte b1[]=new byte[size1];
		                fis.read(b1);
		                fis.close();
		                
		                // The target answers with a status string and then the processed bytes,
		                // and the bytes are read right after the string.
		                dos.writeObject("response4#"+name[i]);
		                dos.writeObject(b1);
		                ObjectInputStream dis3 = new ObjectInputStream(client.getInputStream());
		                str_receive=(String)dis3.readObject();
		                byte[] receivedData=(byte[])dis3.readObject();
		            	
						// Every iteration writes the same path, so each file's result replaces the
						// one before. After the loop only the last file's result remains. The
						// PEER6 OUTPUT folder must already exist, or the stream cannot be opened
						// and the remaining files are skipped.
						FileOutputStream fos=new FileOutputStream("PEER6 OUTPUT/outfile.zip");
						fos.write(receivedData); 
						fos.close();
		                System.out.println(str_receive);
		                dis3.close();
		                dos.close();
			        }
						
				}
		    	catch (Exception e1) 
				{
					// One failing file aborts all the files after it, because the whole loop is
					// inside this single try.
					e1.printStackTrace();
					System.out.println("Exception in peer6 class send button action event :"+e1);
				}
		    	}
	    
	    }
		/**
		 * Animates the status label on thread t3: it appends one dot every 500 ms and resets the
		 * text after the eleventh dot.
		 */
		public void run()
		{
			while(true )
			{
				Monlab=Monlab+".";				
				label_index_load.setText(Monlab);
				count++;
				// On the eleventh pass the text is reset and the sleep is skipped, so the next
				// pass shows one dot at once. The visible cycle is therefore one to ten dots, each
				// held for 500 ms.
				if(count==11)
				{
					Monlab="PEER6 IS LISTENING";
					count=0;
					continue;
				}
				try
				{
					// sleep is static and pauses the thread that calls it. That is t3 here, since
					// t3 is the only thread that runs this method.
					t3.sleep(500);
				}
				catch(InterruptedException e1)
				{
				}
			}
		
		}
		/**
		 * Accepts job connections on the given port, one at a time and for as long as the process
		 * runs. Each job is a kind#sender[#path] string followed by a byte payload.
		 */
		public void startServer(String server_port)
		{		
			try
			{
				int btemp=0;
				int p=Integer.parseInt(server_port);
				ObjectOutputStream dos;
				// If the port text is not a number or the bind fails, control goes to the outer
				// catch and the method returns, which ends callServer.
				ServerSocket s=new ServerSocket(p);
				while(true)
				{
					Socket soc=s.accept();					
					// The try-with-resources on the accepted socket closes it after each message.
					// The catch at the bottom of the loop keeps one bad connection from stopping
					// the server.
					try(soc)
					{
					// btemp is reset per connection: 0 means this peer does the job, and 1 means
					// the job was forwarded.
					btemp=0;
					ObjectInputStream dis1 = new ObjectInputStream(soc.getInputStream()); 
					// The filter is installed before the first read, so it governs both objects
					// read from this connection. Its pattern names java.lang.String and then a
					// reject-all rule.
					dis1.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
					String str_receive = (String)dis1.readObject();
				    // Every sender must write a String and then a byte array. The payload replaces
				    // bb, which the branches below send on to the server and to other peers.
				    bb = (byte[])dis1.readObject();
					// The fields are s2[0] the job kind, s2[1] the sending peer, and for compress
					// s2[2] the file path. The kinds are distinct strings, so at most one branch
					// below matches.
					String s2[]=str_receive.split("#");
					
					System.out.println("RECEIVED :" + str_receive);
					
					if(s2[0].equals("decompress"))
					{
					// The dialog is modal and runs on the server thread, so no further connection
					// is accepted until the user clicks OK.
					JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+s2[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					
			        	String ip=getServerName();
		        	
						Socket client = new Socket(ip.trim(), 6666);
						dos=new ObjectOutputStream(client.getOutputStream());
						// Tells the server this peer received a job from s2[1]. The server answers
						// with a status string and then a detail string.
						dos.writeObject("UPDATE LOAD VALUES#PEER6#"+s2[1]);
						dos.writeObject(bb);
						
						
						ObjectInputStream dis2 = new ObjectInputStream(client.getInputStream());
						

						String str="";
		
			       	   str = (String)dis2.readObject();
			       	 // If the status is neither OVER LOAD nor UNDER LOAD, no detail is read, btemp
			       	 // stays 0 and the job is processed here.
			       	 if(str.equals("OVER LOAD"))
				       	   { String str1=(String)dis2.readObject();
				       	   System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str1);
				       	   // The overload detail needs at least eight #-separated fields: 1 is the
				       	   // next peer, 3 is this peer's load, 4 is the average, 5 is the port, 6
				       	   // is the host and 7 is the load factor. For example, a 7th field of
				       	   // 1.25 exceeds 1.0 and triggers a chart rebuild.
				       	   String s1[]=str1.split("#");
			            JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+s1[1]+"INDIVIDUAL LOAD OF PEER 6:"+s1[3]+"AVERAGEG LOAD"+s1[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			            float loadfactor=Float.parseFloat(s1[7]);
			            txt_loadfacter.setText(String.valueOf(loadfactor));
			            txt_loadstatus.setText("OVER LOAD");
			            // The old chart panel is removed before createHistogram adds a new one, so
			            // the tab does not stack two panels.
			            if(loadfactor>1.0 && chartPanel != null)
			            {
			            	panel_histogram.remove(chartPanel);
			            	panel_histogram.repaint();
			            	createHistogram();
			            }
			            String peer = s1[1].substring(0,5);
			            String s2_peer_port=s1[5];
			            int s2_port = Integer.parseInt(s2_peer_port);
			            String s2_peer_ip=s1[6];
			            // Setting btemp to 1 skips the local processing block below, since the job
			            // now goes to the next peer.
			            btemp=1;
			            // hand the job on to the next peer
			            Socket clientd = new Socket(s2_peer_ip.trim(), s2_port);
						dos=new ObjectOutputStream(clientd.getOutputStream());
						// The job is forwarded with the same kind and original sender, and PEER6
						// as the third field, together with the same payload.
						dos.writeObject("decompress"+"#"+s2[1]+"#PEER6");
						dos.writeObject(bb);
						
				       	   }
			       	 else if(str.equals("UNDER LOAD"))
						 {
			       		 String str2=(String)dis2.readObject();
			       		// The underload detail needs at least seven fields: 2 is the individual
			       		// load, 3 is the average and 6 is the load factor.
			       		String s2_txt[]=str2.split("#");
					            JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED"+"individualload:"+s2_txt[2]+"AVERAGEG LOAD"+s2_txt[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					            float lf=Float.parseFloat(s2_txt[6]);
					            if(lf>1.0 && chartPanel != null)
					            {
					            	panel_histogram.remove(chartPanel);
					            	panel_histogram.repaint();
					            	createHistogram();
					            }
					            txt_loadfacter.setText(String.valueOf(lf));
					            txt_loadstatus.setText("UNDER LOAD");
						 }
			       	 if(btemp==0)
						{
			       		// The progress animation runs on this thread and lasts at least about a
			       		// second before any decompressing starts.
			       		progress();
			       		pbar.setValue(0);
			       		 long total_time=0,total_time1=0;
			       		 long stime11 = System.currentTimeMillis();
							label_process.setText("DECOMRESSING .......");
							// The payload is written to aa.cmp in the working directory, then the
							// three Decompress calls run in this order.
							FileOutputStream fos=new FileOutputStream("aa.cmp");
							fos.write(bb);
							fos.close();
							
				       		Decompress d=new Decompress();
				       		d.readStream();
				    	      d.doDecompress(); 
				    	      d.saveDecompressFile();	

				    	      String serverip = getServerName();
								Socket c = new Socket(serverip.trim(),6666);
								dos = new ObjectOutputStream(c.getOutputStream());
								// Asks the server for the sender's address so the result can go
								// back to it. The reply is port#host.
								dos.writeObject("getPort#"+s2[1]);
								dos.writeObject(bb);
								ObjectInputStream dis3 = new ObjectInputStream(c.getInputStream());
								String peer_port = (String)dis3.readObject();
								byte b11[]=(byte[]) dis3.readObject() ;

								String s1c[] = peer_port.split("#");
								Socket c1 = new Socket(s1c[1].trim(),Integer.parseInt(s1c[0]));
								
								
								// output.pdf is read from the working directory and sent back as
								// response_decompress.
								FileInputStream fis1=new FileInputStream("output.pdf");
								int i1=fis1.available();
								byte data[]=new byte[i1];
								fis1.read(data);
								
								
								
								dos=new ObjectOutputStream(c1.getOutputStream());
								dos.writeObject("response_decompress");
								dos.writeObject(data);
								fis1.close();
								dos.close();
							label_process.setText("PROCESS");
	    	                // The start time was taken after progress, so the elapsed time covers
	    	                // writing, decompressing and returning the result, but not the
	    	                // animation.
	    	                long etime1 = System.currentTimeMillis() - stime11;
				      		total_time1 = total_time1 + etime1;
				      		System.out.println("total_time:"+total_time1);
				      		String serverip1 = getServerName();
							Socket client1 = new Socket(serverip1.trim(), 6666);
							
							dos = new ObjectOutputStream(client1.getOutputStream());
							// Reports the time taken to the server as
							// currentload#milliseconds#PEER6.
							dos.writeObject("currentload#"+total_time1+"#"+"PEER6");
							dos.writeObject(bb);
							JOptionPane.showMessageDialog(null,"DECOMPRESSED ","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
							
						}	    	     
		    	   } 
					// Follows the same report, forward or process steps as decompress. The local
					// work here is only a label change, and the payload itself is returned.
					if(s2[0].equals("document"))
					{
						JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+s2[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						
						String serverip = getServerName();
						Socket client = new Socket(serverip.trim(), 6666);
						dos=new ObjectOutputStream(client.getOutputStream());
						dos.writeObject("UPDATE LOAD VALUES#PEER6#"+s2[1]);
						dos.writeObject(bb);
						
						
						ObjectInputStream dis2 = new ObjectInputStream(client.getInputStream());
						

						String str="";
			
				       	   str = (String)dis2.readObject();
				       	 if(str.equals("OVER LOAD"))
					       	   { String str1=(String)dis2.readObject();
					       	   System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str1);
					       	   String s1[]=str1.split("#");
				            JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+s1[1]+"INDIVIDUAL LOAD OF PEER 6:"+s1[3]+"AVERAGEG LOAD"+s1[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
				            float loadfactor=Float.parseFloat(s1[7]);
				            if(loadfactor>1.0 && chartPanel != null)
				            {
				            	panel_histogram.remove(chartPanel);
				            	panel_histogram.repaint();
				            	createHistogram();
				            }
				            txt_loadfacter.setText(String.valueOf(loadfactor));
				            txt_loadstatus.setText("OVER LOAD");
				            String peer = s1[1].substring(0,5);
				            String s2_peer_port=s1[5];
				            int s2_port = Integer.parseInt(s2_peer_port);
				            String s2_peer_ip=s1[6];
				            btemp=1;
				            Socket clientd = new Socket(s2_peer_ip.trim(), s2_port);
							dos=new ObjectOutputStream(clientd.getOutputStream());
							// Forwards the document job to the peer named in the overload detail,
							// with this peer as the third field.
							dos.writeObject("document"+"#"+s2[1]+"#PEER6");
							dos.writeObject(bb);
						
					       	   }
				       	 else if(str.equals("UNDER LOAD"))
							 {
				       		 String str2=(String)dis2.readObject();
				       		String s2_txt[]=str2.split("#");
								
								float loadfactor=Float.parseFloat(s2_txt[6]);
								if(loadfactor>1.0 && chartPanel != null)
					           	   {
					           		panel_histogram.remove(chartPanel);
					            	panel_histogram.repaint();
					            	createHistogram();
					           	   }
								txt_loadfacter.setText(String.valueOf(loadfactor));
					            txt_loadstatus.setText("UNDER LOAD");
					            
								JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
								
							}
					if(btemp==0)
					{
						progress();
						pbar.setValue(0);
						long total_time=0,total_time1=0;
			       		 long stime1 = System.currentTimeMillis();
						label_process.setText("CONVERTING TO DOC....");
						
						// The end time is taken right after the label update, so the reported time
						// covers almost no work and is usually close to zero.
						long etime = System.currentTimeMillis() - stime1;
				      		total_time = total_time + etime;
				      		System.out.println("total_time:"+total_time);
				      		
				      		
				      		String serverip1 = getServerName();
							Socket client1 = new Socket(serverip1.trim(), 6666);
							
							dos = new ObjectOutputStream(client1.getOutputStream());
							// Unlike the other branches, this one reports its time to the server
							// before the result is sent to the sender.
							dos.writeObject("currentload#"+total_time+"#"+"PEER6");
							dos.writeObject(bb);
							
							
							String serverip2 = getServerName();
							Socket c = new Socket(serverip2.trim(),6666);
							dos = new ObjectOutputStream(c.getOutputStream());
							dos.writeObject("getPort#"+s2[1]);
							dos.writeObject(bb);
							ObjectInputStream dis3 = new ObjectInputStream(c.getInputStream());
							String peer_port = (String)dis3.readObject();
							byte b11[]=(byte[]) dis3.readObject() ;

							String s1c[] = peer_port.split("#");
							Socket c1 = new Socket(s1c[1].trim(),Integer.parseInt(s1c[0]));
							dos=new ObjectOutputStream(c1.getOutputStream());
							
							dos.writeObject("response_doc");
							// The unchanged payload is returned to the sender as response_doc.
							dos.writeObject(bb);
							
						label_process.setText("PROCESS");
						JOptionPane.showMessageDialog(null,"converted successfully","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					}
					} 
					
					// Follows the same report, forward or process steps, this time for a zip
					// payload.
					if(s2[0].equals("unzip"))
					{
						JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+s2[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						
						String serverip = getServerName();
						Socket client = new Socket(serverip.trim(), 6666);
						dos=new ObjectOutputStream(client.getOutputStream());
						dos.writeObject("UPDATE LOAD VALUES#PEER6#"+s2[1]);
						dos.writeObject(bb);
						
						
						ObjectInputStream dis2 = new ObjectInputStream(client.getInputStream());
						

						String str="";
			
				       	   str = (String)dis2.readObject();
				       	 if(str.equals("OVER LOAD"))
					       	   { String str1=(String)dis2.readObject();
					       	   System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str1);
					       	   String s1[]=str1.split("#");
				            JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+s1[1]+"INDIVIDUAL LOAD OF PEER 6:"+s1[3]+"AVERAGEG LOAD"+s1[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
				            float loadfactor=Float.parseFloat(s1[7]);
				            if(loadfactor>1.0 && chartPanel != null)
				            {
				            	panel_histogram.remove(chartPanel);
				            	panel_histogram.repaint();
				            	createHistogram();
				            }
				            txt_loadfacter.setText(String.valueOf(loadfactor));
				            txt_loadstatus.setText("OVER LOAD");
				            String peer = s1[1].substring(0,5);
				            String s2_peer_port=s1[5];
				            int s2_port = Integer.parseInt(s2_peer_port);
				            String s2_peer_ip=s1[6];
				            btemp=1;
				            Socket clientd = new Socket(s2_peer_ip.trim(), s2_port);
							dos=new ObjectOutputStream(clientd.getOutputStream());
							dos.writeObject("unzip"+"#"+s2[1]+"#PEER6");
							dos.writeObject(bb);
						
					       	   }
				       	 else if(str.equals("UNDER LOAD"))
							 {
				       		 String str2=(String)dis2.readObject();
				       		String s2_txt[]=str2.split("#");
								
								float loadfactor=Float.parseFloat(s2_txt[6]);
								
								if(loadfactor>1.0 && chartPanel != null)
					           	   {
					           		panel_histogram.remove(chartPanel);
					            	panel_histogram.repaint();
					            	createHistogram();
					           	   }
								
								txt_loadfacter.setText(String.valueOf(loadfactor));
					            txt_loadstatus.setText("UNDER LOAD");
								JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODEDindividualload:"+s2_txt[2]+"AVERAGEG LOAD"+s2_txt[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
								
							}
					if(btemp==0)
					{
						progress();
						pbar.setValue(0);
						long total_time=0,total_time1=0;
			       		 long stime11 = System.currentTimeMillis();
						label_process.setText("UN-ZIPPING .......");
						// The payload is written to outfile.zip in the working directory.
						FileOutputStream fos=new FileOutputStream("outfile.zip");
						fos.write(bb);
						fos.close();
				       		// Only the constructor of UnzipExample is called here; no method is
				       		// invoked on the object.
				       		UnzipExample u=new UnzipExample();
						label_process.setText("PROCESS");
						
						// The time is measured before callunzip, so the transfer of the unzipped
						// files is not counted.
						long etime1 = System.currentTimeMillis() - stime11;
			      		total_time1 = total_time1 + etime1;
			      		System.out.println("total_time:"+total_time1);
			      		// If callunzip throws, the exception reaches the per-connection catch, and
			      		// the currentload report and final dialog are skipped.
			      		callunzip();
			      		String serverip1 = getServerName();
						Socket client1 = new Socket(serverip1.trim(), 6666);
						
						dos = new ObjectOutputStream(client1.getOutputStream());
						dos.writeObject("currentload#"+total_time1+"#"+"PEER6");
						dos.writeObject(bb);
						
						JOptionPane.showMessageDialog(null,"uizipped","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						
					}	    	     
				} 
				
					
					// Follows the same report, forward or process steps for a compress job. The
					// path in s2[2] names the file that the payload holds.
					if(s2[0].equals("compress"))
					{
					JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+s2[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
					
					String serverip = getServerName();
					Socket client = new Socket(serverip.trim(), 6666);
					dos=new ObjectOutputStream(client.getOutputStream());
					dos.writeObject("UPDATE LOAD VALUES#PEER6#"+s2[1]);
					dos.writeObject(bb);
					
					
					ObjectInputStream dis2 = new ObjectInputStream(client.getInputStream());
				

					String str="";
	
		       	   str = (String)dis2.readObject();
		       	 if(str.equals("OVER LOAD"))
			       	   { String str1=(String)dis2.readObject();
			       	   String s1[]=str1.split("#");
		            JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+s1[1]+"INDIVIDUAL LOAD OF PEER 6:"+s1[3]+"AVERAGEG LOAD"+s1[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
		            float loadfactor=Float.parseFloat(s1[7]);
		            if(loadfactor>1.0 && chartPanel != null)
		            {
		            	panel_histogram.remove(chartPanel);
		            	panel_histogram.repaint();
		            	createHistogram();
		            }
		            txt_loadfacter.setText(String.valueOf(loadfactor));
		            txt_loadstatus.setText("OVER LOAD");
		            String peer = s1[1].substring(0,5);
		            String s2_peer_port=s1[5];
		            int s2_port = Integer.parseInt(s2_peer_port);
		            String s2_peer_ip=s1[6];
		            btemp=1;
		            Socket clientd = new Socket(s2_peer_ip.trim(), s2_port);
					dos=new ObjectOutputStream(clientd.getOutputStream());
					// A forwarded compress job keeps the original path field, so the next peer can
					// still name the file.
					dos.writeObject("compress#"+s2[1]+"#"+s2[2]);
					dos.writeObject(bb);
					
		       	   }
		       	 else if(str.equals("UNDER LOAD"))
					 {
		       		 String str2=(String)dis2.readObject();
		       		String s2_txt[]=str2.split("#");
						
						float loadfactor=Float.parseFloat(s2_txt[6]);
						if(loadfactor>1.0 && chartPanel != null)
			           	   {
			           		panel_histogram.remove(chartPanel);
			            	panel_histogram.repaint();
			            	createHistogram();
			           	   }
						txt_loadfacter.setText(String.valueOf(loadfactor));
			            txt_loadstatus.setText("UNDER LOAD");
		            JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODEDindividualload:"+s2_txt[2]+"AVERAGEG LOAD"+s2_txt[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						
					}
		       	 
		       	 if(btemp==0)
					{
						progress();
						pbar.setValue(0);
						long total_time=0,total_time1=0;
			       		 long stime11 = System.currentTimeMillis();
						label_process.setText("COMRESSING .........");
						// Only the last part of the path is kept, so the payload lands in the
						// working directory. For example, dir/report.txt becomes report.txt.
						String cmpname=new File(s2[2]).getName();
						FileOutputStream fos=new FileOutputStream(cmpname);
						fos.write(bb);
						fos.close();
						
						Compress c=new Compress(cmpname);
						c.getByteStream();
						// getByteStream is called before doCompress, and the compressed bytes are
						// what get sent back.
						byte data[]=c.doCompress();
		                
						String serverip1 = getServerName();
						Socket client2 = new Socket(serverip1.trim(),6666);
						dos=new ObjectOutputStream(client2.getOutputStream());
						dos.writeObject("getPort#"+s2[1]);
						dos.writeObject(bb);
						ObjectInputStream dis3 = new ObjectInputStream(client2.getInputStream());
						String peer_port = (String)dis3.readObject();
						byte b11[]=(byte[]) dis3.readObject() ;

						String s1c[] = peer_port.split("#");
						Socket c1 = new Socket(s1c[1].trim(),Integer.parseInt(s1c[0]));
						dos=new ObjectOutputStream(c1.getOutputStream());
						// The compressed bytes go back to the sender under the plain message
						// response.
						dos.writeObject("response");
						dos.writeObject(data);
						
						label_process.setText("PROCESS");
						
						// The elapsed time includes compressing and returning the result, but not
						// the progress animation.
						long etime1 = System.currentTimeMillis() - stime11;
			      		total_time1 = total_time1 + etime1;
			      		System.out.println("total_time:"+total_time1);
			      		
			      		
			      		String serverip11 = getServerName();
						Socket client1 = new Socket(serverip11.trim(), 6666);
						
						dos = new ObjectOutputStream(client1.getOutputStream());
						dos.writeObject("currentload#"+total_time1+"#"+"PEER6");
						dos.writeObject(bb);
						
						JOptionPane.showMessageDialog(null,"COMPRESSED SUCESSFULLY ","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
						
					}
				}
					}
					catch(Exception e)
					{
						// A failure in one job is printed and the loop goes on to accept the next
						// connection.
						e.printStackTrace();
						System.out.println("Exception in peer6 class startserver method :"+e);
					}
				}
			}
					
		
			catch(Exception e)
			{
				// This is reached only when the port cannot be parsed or the server socket cannot
				// be created. After it the method returns.
				e.printStackTrace();
				System.out.println("Exception in peer6 class startserver method :"+e);
			}
		}
		/**
		 * Sends every file in the UNZIP folder to the peer that the server names for PEER2,
		 * whichever peer sent the job. Exceptions are printed and then rethrown to startServer.
		 */
		public void callunzip() throws Exception
		{
			
			try {
			
				 String serverip = getServerName();
					Socket c = new Socket(serverip.trim(),6666);
					
					ObjectOutputStream dou = new ObjectOutputStream(c.getOutputStream());
					
					// The address request always names PEER2. The reply is port#host.
					dou.writeObject("getPort#PEER2");
					dou.writeObject(bb);
					ObjectInputStream dis = new ObjectInputStream(c.getInputStream());
					String  str_receive  =(String)dis.readObject();
					
					byte data[]=(byte[])dis.readObject();
					
					
					String s1c[] = str_receive.split("#");
					ObjectOutputStream dos=null;
					File f1=new File("UNZIP");
					// If UNZIP is not a directory, list() returns null, the loop throws, and the
					// catch rethrows.
					String name[]=f1.list();
					ObjectInputStream dis1;
					
					 for (int i = 0; i <name.length; i++) 
			           {
						// As with the REQUEST button, each file uses two connections:
						// response#name, answered by a status string, then response1#name with the
						// file bytes and a second status reply.
						Socket c1 = new Socket(s1c[1].trim(),Integer.parseInt(s1c[0]));
					
						dou = new ObjectOutputStream(c1.getOutputStream());
						dou.writeObject("response#"+name[i]);
				   	    dis1=new ObjectInputStream(c1.getInputStream());
						String str=(String)dis1.readObject();
						System.out.println(str);
						dis1.close();
						dou.close();
						
						Socket client = new Socket(s1c[1].trim(),Integer.parseInt(s1c[0]));
						
						dos = new ObjectOutputStream(client.getOutputStream());
						String filenamed=name[i];
						File f = new File("UNZIP/"+filenamed+"");
		               
		                System.out.println("re"+filenamed);
		                FileInputStream fis=new FileInputStream(f);
		                int size1=fis.available();
		                byte b1[]=new byte[size1];
		                fis.read(b1);
		                fis.close();
		                
		                dos.writeObject("response1#"+name[i]);
		                dos.writeObject(b1);		
		               
		                dis1=new ObjectInputStream(client.getInputStream());
		                String str2=(String)dis1.readObject();
						System.out.println(str2);
						dis1.close();
						dos.close();
					
					
			           }
			} catch (Exception e1) 
			{
				e1.printStackTrace();
				// The exception is rethrown after printing, so the unzip branch of startServer
				// stops before its load report.
				throw e1;
			}
			    System.out.println("Hello World!");
		}
		
		/**
		 * Registers this peer with the server and then hands the returned port to startServer.
		 * Because startServer keeps running, this call normally does not return.
		 */
		public void callServer()
		{		
			
		    ObjectInputStream dis;
		    ObjectOutputStream dou;
			try
			{
			   	String str_receive = "";
	        	FileInputStream fis=new FileInputStream("servername.txt");
	        	int i_avial = fis.available();
	        	byte b[]=new byte[i_avial];
	        	fis.read(b);
	        	String strServer = new String(b);
	        	System.out.println("SERVER NAME :"+strServer);
	        	fis.close();
	        	
	        	Socket serversoc=new Socket(strServer.trim(),6666);
	        	
	        	dou=new ObjectOutputStream(serversoc.getOutputStream());
	        	// This message puts the peer name first and the request second, the opposite of
	        	// the kind#peer form used elsewhere.
	        	dou.writeObject("PEER6#getpeerport");
	        	dou.writeObject(b);
	        	
	        	dis = new ObjectInputStream(serversoc.getInputStream());
	        	// toString accepts any reply object, not only a String.
	        	str_receive = dis.readObject().toString();
	        	System.out.println("str_receive :"+str_receive);
	    	    String s1[] = str_receive.split("#");
	    	    // The first #-field of the reply is the port this peer listens on.
	    	    startServer(s1[0]);
				
			}	
			catch(Exception e)
			{
				System.out.println("Exception in peer6 class main method :"+e);
				e.printStackTrace();
			}
			
		}
		/**
		 * Steps the progress bar from 0 to 100 on the calling thread, pausing 10 ms between steps.
		 */
		public void progress() 
		 {
			        for (int value = MY_MINIMUM; value <= MY_MAXIMUM; value++)
			        {
			        	final int percent = value;
			        	  try 
			        	        {
			        	            // Each value is posted to the event dispatch thread, and
			        	            // percent is a final copy of the loop value for the Runnable
			        	            // to capture. With 101 steps of 10 ms, this takes at least
			        	            // about one second.
			        	            SwingUtilities.invokeLater(new Runnable() 
			        	            {
			        	                    public void run() 
			        	                    {
			        	                    	updateBar(percent);
			        	                    }
			        	            });
			        	            Thread.sleep(10);
			        	        } 
			        	        catch (InterruptedException e2)
			        	        { /* ignore */ }
			          
			        }
			   
		}
		/**
		 * Reads the server host from servername.txt on every call instead of keeping it across
		 * calls.
		 */
		public String  getServerName()
		  {
		  	try 
		  	 {
		 	  	String strServer = null;
		        	FileInputStream fis=new FileInputStream("servername.txt");
		        	int i_avial = fis.available();
		        	byte b[]=new byte[i_avial];
		        	fis.read(b);
		        	strServer = new String(b);
		        	System.out.println("SERVER NAME :"+strServer);
		        	fis.close();
		        	// The cache is updated only after a successful read, so after a failure the
		        	// last good value, or an empty string, is returned.
		        	ster_server=strServer;
		    	
		    } catch (Exception e) {
		  			e.printStackTrace();
		    }
			// The result is returned untrimmed, and callers call trim before using it as a host
			// name.
			return ster_server;
		  	
		  }
		/**
		 * Turns the stored records into bar chart data. Each record has the form
		 * series#value#category.
		 */
		public CategoryDataset createDataset() 
		{				
			DefaultCategoryDataset dataset = new DefaultCategoryDataset( );
			ArrayList<String> arrlist_chartnamevalue=new ArrayList<String>();
			
			System.out.println("##################");
			arrlist_chartnamevalue=chartvalue();
			System.out.println("##################:"+arrlist_chartnamevalue);
			for(int i=0;i<arrlist_chartnamevalue.size();i++)
			{
				System.out.println("DATASET VALUES  :"+arrlist_chartnamevalue.get(i));
				// Each record needs at least three fields. For example, PEER6#3.5#load gives
				// series PEER6, category load and value 3.5; a non-numeric second field makes
				// parseFloat throw.
				String[] chartvalues=arrlist_chartnamevalue.get(i).split("#");
			for(int j=0;j<chartvalues.length;j++)
			{
				// addValue takes value, row key and column key. Repeating it for the same keys
				// replaces the value, so the inner loop leaves one value per record.
				dataset.addValue(Float.parseFloat(chartvalues[1]) , chartvalues[0] , chartvalues[2]);
			}
			}                    
			return dataset;         
		}
		 private JFreeChart createChart(CategoryDataset dataset)
		 { 		           
		     // The arguments are the title, the two axis labels, the data, a vertical orientation,
		     // a legend, tooltips and no URLs.
		     JFreeChart chart = ChartFactory.createBarChart
		      ("HISTOGRAM OF PEER 6","peername","load detatils",dataset,PlotOrientation.VERTICAL,true,true,false);              
		     chart.setBackgroundPaint(Color.white);              
		     // get a reference to the plot for further customization...    
		    final CategoryPlot plot = chart.getCategoryPlot();
		         plot.setBackgroundPaint(Color.lightGray);
			     plot.setDomainGridlinePaint(Color.white);
			     plot.setRangeGridlinePaint(Color.white);
			                                                              
			     // set the range axis to display integers only...
			     final NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
			     // Range ticks are limited to whole numbers, even though the values are floats.
			     rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits( ));              
			                                         
			    // disable bar outlines...
			    final BarRenderer renderer = (BarRenderer)plot.getRenderer();
				    renderer.setDrawBarOutline(false);
		             // set up gradient paints for series...
				    final GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.blue,0.0f, 0.0f, Color.lightGray );                
				    final GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.green,0.0f, 0.0f, Color.lightGray );                
				    final GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red,0.0f, 0.0f, Color.lightGray );                                              
				    // Only the first three series get these paints; any further series use the
				    // renderer's defaults.
				    renderer.setSeriesPaint(0, gp0);              
				    renderer.setSeriesPaint(1, gp1);              
				    renderer.setSeriesPaint(2, gp2);                                                              
		   final CategoryAxis domainAxis = plot.getDomainAxis();              
		   // The category labels are tilted upward by pi/6 radians, which is 30 degrees, so long
		   // peer names fit.
		   domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
		     // OPTIONAL CUSTOMISATION COMPLETED.           
		             
		    return chart;     
		  } 

		

		/**
		 * Returns the shared static list itself, so createDataset reads whatever createHistogram
		 * stored last.
		 */
		public  ArrayList<String> chartvalue()
		{
			System.out.println("chartvalue:"+arrlist_his_rec);
			return arrlist_his_rec;
		}
		public static void main(String[] s)
		{
			// The constructor builds the window and then stays in the server loop, so main does
			// not return while the peer is serving.
			new peer6();
		}
	
}
