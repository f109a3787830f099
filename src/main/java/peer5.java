/*
 * A Swing peer in a load-balancing network that talks to a central server on port 6666, whose host
 * name is read from servername.txt, using Java object streams that carry a '#'-joined command
 * string, usually followed by a byte array. The constructor builds the UI, starts a thread that
 * animates the listening label, then asks the server for this peer's port and stays in
 * startServer's accept loop on that port. Incoming commands carry payloads to process locally or
 * to forward. For each one the peer reports its load to the server, then either redirects the work
 * to the peer the server names when overloaded, or handles it here, reports the elapsed time and
 * sends the result back. Button handlers pick a file and send it to a chosen peer, or fetch load
 * data and draw it as a JFreeChart bar chart. The field bb holds the last received payload and is
 * reused by later requests.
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
 * Runs on three threads: the Swing event thread for button and list events, thread t3 for the
 * label animation in run, and the thread that called the constructor, which stays inside
 * startServer.
 */
public class peer5 extends JFrame implements Runnable,ActionListener
{
	JTabbedPane tab_main=new JTabbedPane();

	JLabel label_index=new JLabel();
	JPanel panel_load=new JPanel();
	JPanel panel_histogram=new JPanel();
	JLabel label_index_load=new JLabel();
	JButton but_send_load=new JButton("REQUEST");
	/**
	 * The only entry the peer list offers; its selection becomes str_peer, the target of the
	 * REQUEST button.
	 */
	String list_peer_values[]={"PEER1"};
	JList <String> list_peer=new JList<String>(list_peer_values);
	JLabel label_select_load=new JLabel("SELECT PEER");
	JLabel label_action_load = new JLabel("SELECT ACTION :");
	
	ButtonGroup bg=new ButtonGroup();
	/**
	 * The sole member of bg; choosing it opens a file chooser and loads the chosen file into b1.
	 */
	JRadioButton r1=new JRadioButton("COMPRESS");
	
	JProgressBar pbar=new JProgressBar();
	JLabel label_pbar=new JLabel("LOAD STATUS  :");
	JLabel label_process=new JLabel("process");
	JButton create_histogram=new JButton("SHOW HISTOGRAM");
	JLabel label_loadfacter=new JLabel("LOADFACTOR :");
	JTextField txt_loadfacter=new JTextField();
	JLabel label_loadstatus=new JLabel("LOADSTATUS :");
	JTextField txt_loadstatus=new JTextField();
	Thread t1;
	/**
	 * Static, so chartvalue and createDataset read whatever createHistogram last received; each
	 * histogram request replaces the list as a whole.
	 */
	static ArrayList<String> arrlist_his_rec=new ArrayList<String>();

	/**
	 * The range of pbar; progress steps through every integer from MY_MINIMUM to MY_MAXIMUM
	 * inclusive, which is 101 updates.
	 */
	static final int MY_MINIMUM = 0;
	static final int MY_MAXIMUM = 100;

	/**
	 * Base text of the animated label; run appends one dot per tick and restores this text once
	 * count reaches 11.
	 */
	String Monlab="PEER5 IS LISTENING";
	int count=0;
	Thread t3;
	/**
	 * Empty until the user selects a list entry, so REQUEST before any selection asks the server
	 * for "getPort#" with an empty name.
	 */
	String str_peer="";
	/**
	 * b1 holds the whole file chosen for compression. bb holds the payload of the most recent
	 * unzip, decompress or document request and is also sent with later server messages; it is
	 * null until the first such request.
	 */
	byte b1[],bb[];
	int inputValue;
	/**
	 * Last server name read by getServerName, returned again if a later read of servername.txt
	 * fails.
	 */
	String ster_server="";
	/**
	 * Name part of the chosen file's path, sent in the compress command.
	 */
	String fname="";
	/**
	 * Null until the first histogram is drawn; the load handlers only redraw the chart once it is
	 * set.
	 */
	ChartPanel chartPanel;
	/**
	 * Order matters: the components exist before t3 starts updating label_index_load. callServer
	 * comes last because it only returns if the server exchange or startServer throws, so the
	 * constructor normally never finishes.
	 */
	public peer5()
	{

		initializeComponent();
		this.setVisible(true);

		t3 = new Thread(this, "mon");
		t3.start();		
        callServer();

		
	}
	/**
	 * Lays out the frame with absolute positions, using null layouts on the content pane and
	 * panel_load, and registers this object as the listener for the histogram button, the REQUEST
	 * button and the radio button.
	 */
	public void initializeComponent()
	{
		Container c = this.getContentPane();
		tab_main.addTab("LOAD PANEL",panel_load);
		tab_main.addTab("HISTOGRAM PANEL",panel_histogram);
		
		label_index.setText(" HISTOGRAM BASED GLOBAL LOAD BALANCING");
		label_index.setFont(new Font("VERDANA",Font.ITALIC,18));
		// The second setFont replaces the first, so the label ends up bold Verdana 18, not italic.
		label_index.setFont(new Font("Verdana",Font.BOLD,18));
		label_index_load.setFont(new Font("VERDANA",Font.ITALIC,18));
		label_index_load.setFont(new Font("Verdana",Font.BOLD,18));
		
		label_process.setFont(new Font("VERDANA",Font.ITALIC,18));
		label_process.setFont(new Font("Verdana",Font.BOLD,18));
		
		c.setLayout(null);
		addComponent(c,label_index,2,15,450,40);
		addComponent(c,tab_main,-1,55,600,500);
	
		panel_load.setLayout(null);
		addComponent(panel_load,label_index_load,50,25,320,25);
	
		addComponent(panel_load,list_peer,320,150,70,90);
		addComponent(panel_load,label_select_load,320,130,100,20);
		addComponent(panel_load,but_send_load,100,150,100,50);

		addComponent(panel_load,label_action_load,10,75,110,50);
		addComponent(panel_load,label_loadfacter,30,400,100,17);
		addComponent(panel_load,txt_loadfacter,130,400,100,25);
		addComponent(panel_load,label_loadstatus,280,400,100,17);
		addComponent(panel_load,txt_loadstatus,375,400,100,25);
		addComponent(panel_load,r1,170,75,100,50);
		addComponent(panel_load,pbar,170,270,140,17);
		addComponent(panel_load,label_pbar,30,270,130,17);
		addComponent(panel_load,label_process,80,220,230,25);
		// panel_histogram keeps JPanel's default FlowLayout, so this button and the chart added
		// later are placed by that layout at their preferred sizes, and the bounds given here are
		// overridden when the panel is laid out.
		addComponent(panel_histogram,create_histogram,80,40,140,25);
		


		create_histogram.addActionListener(this);
		but_send_load.addActionListener(this);
		
        bg.add(r1);
		r1.addActionListener(this);


		this.setSize(600,600);
		this.setVisible(true);
		this.setLayout(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setLocation(150,150);
		this.setTitle("PEER5");

		c.setBackground(new Color(235,245,255));
		panel_load.setBackground(new Color(192,192,192));
		panel_histogram.setBackground(new Color(192,192,192));
		pbar.setMinimum(MY_MINIMUM);
		pbar.setMaximum(MY_MAXIMUM);

	// Selection changes update str_peer through list_peer_valueChanged.
	list_peer.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent evt) {
							list_peer_valueChanged(evt);
						}
					}
	);

}
/**
 * The absolute bounds only govern placement in a container whose layout is null.
 */
private void addComponent(Container c, Component co,int x,int y,int width,int height)
{
	co.setBounds(x,y,width,height);
	c.add(co);
}
/**
 * Called on the event thread through invokeLater from progress.
 */
public void updateBar(int newValue) {
		pbar.setValue(newValue);
	}
private void list_peer_valueChanged(ListSelectionEvent evt) {
		
		// Skips the intermediate events fired while a selection gesture is still in progress, so
		// str_peer is set once per completed selection; a cleared selection (null) leaves the
		// previous str_peer unchanged.
		if (!evt.getValueIsAdjusting()) {
			Object object = list_peer.getSelectedValue();
			System.out.println(">>" + (object!= null ? object.toString() : "null") + " is selected.");
			if(object!=null)
				str_peer=object.toString();
		}
}

/**
 * Asks the server for load data with "createHistogram#PEER5" followed by bb, expects an
 * ArrayList<String> back and stores it in arrlist_his_rec. It then builds the chart through
 * createDataset, chartvalue and createChart. Any failure, including an unreachable server or a
 * reply of another type, is printed and no chart is added.
 */
public void createHistogram()
    	{
    		try{

                
            System.out.println("createHistogram1");
            String str_serverName=getServerName();
            Socket s = new Socket(str_serverName.trim(),6666);
            ObjectOutputStream data3=new ObjectOutputStream(s.getOutputStream());
            data3.writeObject("createHistogram#PEER5");
            // bb is null here until a document has been received, and the object stream then
            // writes a null reference.
            data3.writeObject(bb);
         

            ObjectInputStream data4=new ObjectInputStream(s.getInputStream());
            // Unchecked cast: the element types are only checked when createDataset calls split on
            // them.
            arrlist_his_rec=(ArrayList<String>)data4.readObject();
            System.out.println("createHistogram:"+arrlist_his_rec);
            JFreeChart chart = createChart(createDataset());

           chartPanel = new ChartPanel(chart);
           // Under panel_histogram's FlowLayout, this preferred size decides the chart's size, not
           // the bounds passed to addComponent.
           chartPanel.setPreferredSize(new java.awt.Dimension(560, 420));
            addComponent(panel_histogram,chartPanel,80,220,230,25);
      		  }
    		
    		catch(Exception e)
    		{
    			System.out.println("Exception in peer1 class create histogram method:"+e);
    		}
    	} 

 /**
  * Dispatches on the event source through three separate checks; only one source matches per
  * event.
  */
 public void actionPerformed(ActionEvent event)
    {
        if(event.getSource() == r1) {
                JFileChooser chooser;
                chooser = new JFileChooser(".");
                int showopen = chooser.showOpenDialog(this);
                        // Cancelling the chooser leaves b1 and fname at their previous values.
                        try{if (showopen == JFileChooser.APPROVE_OPTION) {
                        File target = chooser.getSelectedFile();
                        String path=target.getAbsolutePath();
                        // For example, a path ending in "docs/report.pdf" with separator "/" gives
                        // fname "report.pdf"; with no separator, lastIndexOf is -1 and the whole
                        // path is kept.
                        fname=path.substring(path.lastIndexOf(File.separator)+1, path.length());
                        System.out.println(path+"GGG::::::::"+fname);
                        FileInputStream fis = new FileInputStream (target);
                        // The buffer is sized by available() and filled by one read call.
                        b1 = new byte[fis.available()];
                        fis.read(b1);
                        fis.close();
                        }
                
                        } catch (Exception ex) {
                        ex.printStackTrace();
                        }
        }
		
		
		
		if(event.getSource()==create_histogram)
		{
			// Hiding the button means the user requests the histogram only once; later refreshes
			// come from the load handlers in startServer when the load factor exceeds 1.
			create_histogram.setVisible(false);
			createHistogram();
		}
		if(event.getSource()==but_send_load)
		{
			try
			{	
				// Reads the server host name inline, the same way getServerName does, and also
				// sends these file bytes as the second object.
				FileInputStream fis = new FileInputStream("servername.txt");
                byte b[]=new byte[fis.available()];
                fis.read(b);
                String str_serverName=new String(b);
				System.out.println("SERVER NAME :"+str_serverName);
				fis.close();
				Socket s = new Socket(str_serverName.trim(),6666);
		      	ObjectOutputStream data3=new ObjectOutputStream(s.getOutputStream());

		      	// The server replies with "port#host" for the named peer, then a byte array. For
		      	// example, "7001#hostA" makes aa[0] "7001" the port and aa[1] "hostA" the host.
		      	data3.writeObject("getPort"+"#"+str_peer);
		      	data3.writeObject(b);

		      	ObjectInputStream data4=new ObjectInputStream(s.getInputStream());
				String adress=(String)data4.readObject();
				// This local bb shadows the field and is read here to consume the server's second
				// object.
				byte bb[]=(byte[])data4.readObject();

				String aa[]=adress.split("#");

				Socket s1 = new Socket(aa[1].trim(),Integer.parseInt(aa[0]));
				ObjectOutputStream data5=new ObjectOutputStream(s1.getOutputStream());
				// The target peer receives the command, this peer's name and the file name, then
				// the bytes loaded by the radio button; b1 is null if no file was chosen.
				data5.writeObject("compress#PEER5#"+fname);
				data5.writeObject(b1);
				// Closing the object stream also closes the socket's output stream, and with it
				// s1.
				data5.close();
            }
            catch(Exception e)
               {  
               	e.printStackTrace();
               	System.out.println("Exception in peer1 class send button action event :"+e);
               
               }
		}
		
	}
	/**
	 * Animates label_index_load every 500 ms on thread t3. Each pass appends a dot and increments
	 * count. The pass that makes count 11 resets Monlab and count and continues without sleeping,
	 * so the eleven-dot text is replaced almost at once by one dot. setText is called from this
	 * thread, not through invokeLater.
	 */
	public void run()
	{
		for(;;)
		{
			Monlab=Monlab+".";
			label_index_load.setText(Monlab);
			count=count+1;
			if(count==11)
			{
				Monlab="PEER5 IS LISTENING";
				count=0;
				continue;
			}
			
			try
			{
				// sleep is static, so this pauses the current thread, which is t3 because run only
				// executes there.
				t3.sleep(500);
			}
			catch(InterruptedException ex)
			{
			}

		}
	}
	/**
	 * Creates a ZIP_FILE and calls toZIP; any exception is printed and rethrown, so the response4
	 * handler in startServer stops before reading outfile.zip.
	 */
	public void callzip() throws Exception
    {
        try
          {
	         ZIP_FILE z=new ZIP_FILE();
	         z.toZIP();
	      }

		  catch(Exception e)
		  {
		  	e.printStackTrace();
		  	throw e;
		   }   		
	}
	/**
	 * Listens on the given port and serves one connection at a time on the calling thread, so a
	 * long handler or an open dialog holds up every later peer. A failure inside one connection is
	 * printed and the loop moves on; only failing to parse the port or to bind the socket ends the
	 * method.
	 */
	public void startServer(String PORT)
	{	

		// step and fileName persist across connections. response3 records a file name and sets
		// step to 0, and response4 uses that name and sets step back to 1, so a second response3
		// before a response4 gets no answer.
		int step=1;
		String fileName="";
    	try
    	{
    		  // load marks that the current request was forwarded to another peer, so the local
    		  // processing at the end of unzip, decompress and document is skipped; it is reset
    		  // for every connection.
    		  boolean load=false;
    	      int por=Integer.parseInt(PORT);
    	      ServerSocket s=new ServerSocket(por);
    	      // each connection carries a '#'-separated command, handled by its first field
    	      for(;;)
    	      {
    	      	 Socket s2=s.accept();
    	      	 // Try-with-resources on the existing socket closes s2 at the end of every
    	      	 // iteration, including the continue paths and exceptions.
    	      	 try(s2)
    	      	 {
    	      	 load=false;
    	      	 ObjectInputStream data1=new ObjectInputStream(s2.getInputStream());
    	      	 // setObjectInputFilter must be called before the first readObject on this stream;
    	      	 // otherwise it throws IllegalStateException.
    	      	 data1.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
		         String str_receive=(String)data1.readObject();

    	      	 // The exact string "response", with no '#', introduces compressed bytes returned
    	      	 // for this peer's own earlier request, and the user picks where to save them.
    	      	 if(str_receive.equals("response"))
    	      	 {
    	      	 	byte b[]=(byte[])data1.readObject();	
    	      	 	System.out.println("RESPONSE "+":"+"got response from "+str_peer);
	                JOptionPane.showMessageDialog(null,"RESPONSE from"+str_peer,"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
	                
	                JFileChooser chooser = new JFileChooser(".");
	                int retval = chooser.showSaveDialog(this);
	                String p="";
	                if (retval == JFileChooser.APPROVE_OPTION) {
	                File zipsave = chooser.getSelectedFile();
	                String zpath=zipsave.getAbsolutePath();
	                System.out.println(zpath);
	                p=zpath;
	                }
	                if(retval != JFileChooser.APPROVE_OPTION)
	                	continue;
	                // ".cmp" is appended to the chosen name, so "out" becomes "out.cmp".
	                FileOutputStream fos=new FileOutputStream(p+".cmp");
             		fos.write(b);
               		fos.close();
	                continue;
    	      	 }
    	      	 // Every other command is split on '#': field 0 selects the handler, and for the
    	      	 // payload commands field 1 names the sending peer.
    	      	 String str_rece[]=str_receive.split("#");
                 System.out.println("RECEIVED "+":"+str_receive);
                 
                 
                 // zipp reports the load and answers on the same connection, either with a
                 // load_balancezip redirect to the next peer or with UNDERLOADD; it sends the
                 // field bb, not data from this connection.
                 if(str_rece[0].equals("zipp"))
                   {
                   	JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_rece[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
                   	String str_serverName=getServerName();
			        Socket sv = new Socket(str_serverName.trim(),6666);
			        
			        ObjectOutputStream data3=new ObjectOutputStream(sv.getOutputStream());
			        // Every load report has the form "UPDATE LOAD VALUES#PEER5#sender" plus a byte
			        // array. The server answers "OVER LOAD" or "UNDER LOAD", then a '#' string
			        // whose fields are read by index below.
			        data3.writeObject("UPDATE LOAD VALUES"+"#"+"PEER5"+"#"+str_rece[1]);
			        data3.writeObject(bb);
			            
			        ObjectInputStream data5=new ObjectInputStream(sv.getInputStream());
			        String resposn=(String)data5.readObject();
			        if(resposn.equals("OVER LOAD"))
			        {
				        String str_overload_address=(String)data5.readObject();System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_overload_address);
				        // Fields used from the overload string: 1 is the next peer's name, 3 this
				        // peer's individual load, 4 the average load, 5 the port, 6 the host and 7
				        // the load factor. For example, "x#PEER2#y#40#25#7002#hostB#1.6" yields
				        // peer "PEER2", port 7002, host "hostB" and factor 1.6.
				        String str_overaddvalues[]=str_overload_address.split("#");
				        
				        
				        JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_overaddvalues[1]+"INDIVIDUAL LOAD OF PEER 5:"+str_overaddvalues[3]+"AVERAGEG LOAD"+str_overaddvalues[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
				        ObjectOutputStream data6=new ObjectOutputStream(s2.getOutputStream());

				        // Keeps the first five characters of the peer name; a shorter name throws
				        // StringIndexOutOfBoundsException, which the per-connection catch prints.
				        String peer=str_overaddvalues[1].substring(0,5);
				        int por1=Integer.parseInt(str_overaddvalues[5]);
				        String ip=str_overaddvalues[6];
				        data6.writeObject("load_balancezip"+"#"+peer+"#"+por1+"#"+ip);
				        // Closing data6 closes s2's output, which ends the reply before the
				        // load-factor work below.
				        data6.close();

				        
				        
				        // A factor above 1 rebuilds the histogram, but only if one was shown
				        // before: 1.6 removes and redraws the chart, while 0.8 only updates the
				        // text fields.
				        float fl_load=Float.parseFloat(str_overaddvalues[7]);
				        if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}
				    	
				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("OVER LOAD");

				        
				        
			        }
			        else if(resposn.equals("UNDER LOAD"))
			        {
			        	
			          	
			          String str_status=(String)data5.readObject();
			          // Fields used from the underload string: 2 is the individual load, 3 the
			          // average load and 6 the load factor.
			          String str_uload[]=str_status.split("#");
			          JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODEDindividualload:"+str_uload[2]+"AVERAGEG LOAD"+str_uload[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			          // endtm covers only writing UNDERLOADD and closing the stream, and is then
			          // sent to the server in a currentload message.
			          long sttm=System.currentTimeMillis();
			          
			          ObjectOutputStream data6=new ObjectOutputStream(s2.getOutputStream());
					  data6.writeObject("UNDERLOADD");
						
					  data6.close();			

					  long endtm=System.currentTimeMillis()-sttm;
					  System.out.println("total_time:"+endtm);
					  String serverName=getServerName();
					  Socket s7 = new Socket(serverName.trim(),6666);
		              ObjectOutputStream data7=new ObjectOutputStream(s7.getOutputStream());
		              data7.writeObject("currentload"+"#"+endtm+"#"+"PEER5");
		              data7.writeObject(bb);
		              data7.close();

				        float fl_load=Float.parseFloat(str_uload[6]);
				        if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}
				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("UNDER LOAD");
			          
			        }
 				 }
 				// response3 and response4 form a two-step exchange on separate connections.
 				// response3 carries a path whose last component becomes fileName and is answered
 				// with "send"; response4 brings the bytes.
 				if(str_rece[0].equals("response3"))
            	{
            		if(step==0)
            		{
            		}
            		else
            		{
            			System.out.println("SERVER");
	            		ObjectOutputStream data4=new ObjectOutputStream(s2.getOutputStream());
	            		// getName strips directories, so "dir/a.txt" gives "a.txt" and the file is
	            		// written in the working directory.
	            		fileName=new File(str_rece[1]).getName();
	            		System.out.println("FileName:"+fileName);
	            		data4.writeObject("send");
	            		step=0;	
            		}

            	}
            	else if(str_rece[0].equals("response4"))
            	{
            		ObjectOutputStream data4=new ObjectOutputStream(s2.getOutputStream());
            		byte b[]=(byte[])data1.readObject();
            		System.out.println("FILENAME");
            		File f=new File(fileName);
            		f.createNewFile();
            		FileOutputStream fos=new FileOutputStream(f);
            		// A second copy goes under the ZIP1 directory, which must already exist or
            		// FileOutputStream throws FileNotFoundException.
            		FileOutputStream fos1=new FileOutputStream("ZIP1"+"/"+f);
            		fos.write(b);
            		fos1.write(b);
            		fos.close();
            		fos1.close();
            		

            		// callzip runs before outfile.zip is read; if it fails, no reply is sent and
            		// step stays 0.
            		callzip();
            		FileInputStream fis=new FileInputStream("outfile.zip");
      				byte bu[]=new byte[fis.available()];
            		fis.read(bu);
            		data4.writeObject("send");
            		data4.writeObject(bu);
            		fis.close();
            		step=1;


            	}
 					
				
 					
		          // After reporting the load, unzip either forwards the archive to the next peer
		          // when overloaded, or writes it to outfile.zip, runs UnzipExample and callunzip,
		          // and reports the elapsed time.
		          if(str_rece[0].equals("unzip"))
		          {
		       
		        	// Stored in the field so that later zipp messages and load reports send this
		        	// payload.
		        	bb=(byte[])data1.readObject();
		          	JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_rece[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			        String str_serverName=getServerName();
			        Socket sv = new Socket(str_serverName.trim(),6666);
			        
			        ObjectOutputStream data3=new ObjectOutputStream(sv.getOutputStream());
			        data3.writeObject("UPDATE LOAD VALUES"+"#"+"PEER5"+"#"+str_rece[1]);
			        data3.writeObject(bb);
			            
			        ObjectInputStream data5=new ObjectInputStream(sv.getInputStream());
			        String resposn=(String)data5.readObject();
			        if(resposn.equals("OVER LOAD"))
			        {
				        String str_overload_address=(String)data5.readObject();
				        System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_overload_address);
				        String str_overaddvalues[]=str_overload_address.split("#");
				        
				        
				        JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_overaddvalues[1]+"INDIVIDUAL LOAD OF PEER 5:"+str_overaddvalues[3]+"AVERAGEG LOAD"+str_overaddvalues[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
				        
				        float fl_load=Float.parseFloat(str_overaddvalues[7]);
				        if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}

				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("OVER LOAD");

				        String peer=str_overaddvalues[1].substring(0,5);
				        int por1=Integer.parseInt(str_overaddvalues[5]);
				        String ip=str_overaddvalues[6];
			            load=true;
				             // Forwards the same payload, keeping the original sender in field 1
				             // and appending PEER5 as a third field.
				             Socket s5 = new Socket(ip.trim(),por1);
			 		      	ObjectOutputStream data15=new ObjectOutputStream(s5.getOutputStream());

			 		      	data15.writeObject("unzip"+"#"+str_rece[1]+"#"+"PEER5");
			 		      	data15.writeObject(bb);
		            
		       }
		       else if(resposn.equals("UNDER LOAD"))
		       {
			          	
			      String str_status=(String)data5.readObject();
			      String str_uload[]=str_status.split("#");
			      
				        
				        float fl_load=Float.parseFloat(str_uload[6]);
				        if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}

				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("UNDER LOAD");
			          

			      JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODEDindividualload:"+str_uload[2]+"AVERAGEG LOAD"+str_uload[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			      
			     }
		        // If the server's reply was neither OVER LOAD nor UNDER LOAD, load stays false and
		        // the archive is still processed here.
		        if(load==false)
		        {
		        	// progress runs on this thread and takes at least about a second (101 steps of
		        	// 10 ms) before the timed part starts.
		        	progress();
		        	pbar.setValue(0);
		        	 long startTime = System.currentTimeMillis();
		        	label_process.setText("UN-ZIPPING .......");
		        	FileOutputStream fos=new FileOutputStream("outfile.zip");
		             fos.write(bb);
		             fos.close();
		             new UnzipExample();
		             label_process.setText("PROCESS");
		             long endTime    = System.currentTimeMillis();
		             // totalTime covers writing outfile.zip and constructing UnzipExample, not
		             // callunzip, which runs afterwards.
		             long totalTime=endTime-startTime;
			         System.out.println("total_time:"+totalTime);
		             // Sends every file in the UNZIP directory to the address the server gives for
		             // PEER2.
		             callunzip();
		             String str_serverName1=getServerName();
				     Socket s7 = new Socket(str_serverName1.trim(),6666);
			              ObjectOutputStream data7=new ObjectOutputStream(s7.getOutputStream());
			         data7.writeObject("currentload"+"#"+totalTime+"#"+"PEER5");
			         data7.writeObject(bb);
		             JOptionPane.showMessageDialog(null,"uizipped" +"" ,"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
		        }
		        
			}
			
          

				
                   // decompress uses the same load report and forwarding as unzip. When handled
                   // locally, it writes the payload to aa.cmp, runs Decompress in the order
                   // readStream, doDecompress, saveDecompressFile, and sends the bytes of
                   // output.pdf to the sender as response_decompress.
                   if(str_rece[0].equals("decompress"))
                   {
                   		bb=(byte[])data1.readObject();
                   		JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_rece[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			        String str_serverName=getServerName();
			        Socket sv = new Socket(str_serverName.trim(),6666);
			        
			        ObjectOutputStream data3=new ObjectOutputStream(sv.getOutputStream());
			        data3.writeObject("UPDATE LOAD VALUES"+"#"+"PEER5"+"#"+str_rece[1]);
			        data3.writeObject(bb);
			            
			        ObjectInputStream data5=new ObjectInputStream(sv.getInputStream());
			        String resposn=(String)data5.readObject();
			        if(resposn.equals("OVER LOAD"))
			        {
				        String str_overload_address=(String)data5.readObject();System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_overload_address);
				        String str_overaddvalues[]=str_overload_address.split("#");
				        
				        

				        JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_overaddvalues[1]+"INDIVIDUAL LOAD OF PEER 5:"+str_overaddvalues[3]+"AVERAGEG LOAD"+str_overaddvalues[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
				        float fl_load=Float.parseFloat(str_overaddvalues[7]);
				    	if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}
				    	
				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("OVER LOAD");
				        String peer=str_overaddvalues[1].substring(0,5);
				        int por1=Integer.parseInt(str_overaddvalues[5]);
				        String ip=str_overaddvalues[6];
				        load=true;
				        Socket s5 = new Socket(ip.trim(),por1);
			 		    ObjectOutputStream data15=new ObjectOutputStream(s5.getOutputStream());

			 		    data15.writeObject("decompress"+"#"+str_rece[1]+"#"+"PEER5");
                        data15.writeObject(bb);
				        
			        }
			        else if(resposn.equals("UNDER LOAD"))
			        {
			          	
			          	
			          String str_status=(String)data5.readObject();
			          String str_uload[]=str_status.split("#");
			          JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODEDindividualload:"+str_uload[2]+"AVERAGEG LOAD"+str_uload[3],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			          float fl_load=Float.parseFloat(str_uload[6]);
				    	if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}
				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("UNDER LOAD");
			          
			        }
                      

                    
                    if(load==false)
                    {
                    	progress();
                    	pbar.setValue(0);
                    	 long startTime = System.currentTimeMillis();

                    	label_process.setText("DECOMRESSING .......");
                    	
                	FileOutputStream fos=new FileOutputStream("aa"+".cmp");
                		fos.write(bb);
               		fos.close();
                   Decompress d=new Decompress();
                   
                   d.readStream();
                   d.doDecompress();
                   d.saveDecompressFile();
                   String str_serverName1=getServerName();
                    Socket sa = new Socket(str_serverName1.trim(),6666);
                    ObjectOutputStream data6=new ObjectOutputStream(sa.getOutputStream());
                    // Asks the server where the original sender listens, getting the same
                    // "port#host" reply the REQUEST button uses.
                    data6.writeObject("getPort"+"#"+str_rece[1]);
                    data6.writeObject(bb);

                        ObjectInputStream data7=new ObjectInputStream(sa.getInputStream());
                        String adress=(String)data7.readObject();
                        // This local bb shadows the field until the end of the block, which is why
                        // the load report below names this.bb.
                        byte bb[]=(byte[])data7.readObject();

                        
                        String aa[]=adress.split("#");
                    Socket s1 = new Socket(aa[1].trim(),Integer.parseInt(aa[0]));
                    FileInputStream fis = new FileInputStream("output.pdf");
                    byte b[]=new byte[fis.available()];
                    fis.read(b);
                    ObjectOutputStream data8=new ObjectOutputStream(s1.getOutputStream());
                    data8.writeObject("response_decompress");
                    data8.writeObject(b);
                    fis.close();
                    data8.close();
                    label_process.setText("PROCESS");
                    // totalTime here includes decompression, the address lookup and sending
                    // output.pdf.
                    long endTime    = System.currentTimeMillis();
		             long totalTime=endTime-startTime;
			         System.out.println("total_time:"+totalTime);
		             String str_serverName2=getServerName();
				     Socket s7 = new Socket(str_serverName2.trim(),6666);
			              ObjectOutputStream data71=new ObjectOutputStream(s7.getOutputStream());
			         data71.writeObject("currentload"+"#"+totalTime+"#"+"PEER5");
			         data71.writeObject(this.bb);
                   JOptionPane.showMessageDialog(null,"DECOMPRESSED " ,"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
                   }
		        }
				

					

				   // document uses the same load report and forwarding. When handled locally, it
				   // reports a currentload time, looks up the sender and sends the received
				   // payload back as response_doc.
				   if(str_rece[0].equals("document"))
		          {
		            bb=(byte[])data1.readObject();
		          	JOptionPane.showMessageDialog(null,"RECEIVED DOCUMENT from "+str_rece[1],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			        String str_serverName=getServerName();
			        Socket sv = new Socket(str_serverName.trim(),6666);
			        
			        ObjectOutputStream data3=new ObjectOutputStream(sv.getOutputStream());
			        data3.writeObject("UPDATE LOAD VALUES"+"#"+"PEER5"+"#"+str_rece[1]);
			        data3.writeObject(bb);
			            
			        ObjectInputStream data5=new ObjectInputStream(sv.getInputStream());
			        String resposn=(String)data5.readObject();
			        if(resposn.equals("OVER LOAD"))
			        {
				        String str_overload_address=(String)data5.readObject();
				        System.out.println("INNNNNNNNNNNNNNNNNNNNNNNNNNN::"+str_overload_address);
				        String str_overaddvalues[]=str_overload_address.split("#");
				        
				        

				        JOptionPane.showMessageDialog(null,"PEER IS OVER LODAED NEXT PEER IS "+str_overaddvalues[1]+"INDIVIDUAL LOAD OF PEER 5:"+str_overaddvalues[3]+"AVERAGEG LOAD"+str_overaddvalues[4],"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
				         float fl_load=Float.parseFloat(str_overaddvalues[7]);
				    	if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}
				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("OVER LOAD");
				        String peer=str_overaddvalues[1].substring(0,5);
				        int por1=Integer.parseInt(str_overaddvalues[5]);
				        String ip=str_overaddvalues[6];
				          load=true;
				          
				            Socket s5 = new Socket(ip.trim(),por1);
			 		    ObjectOutputStream data15=new ObjectOutputStream(s5.getOutputStream());

			 		    data15.writeObject("document"+"#"+str_rece[1]+"#"+"PEER5");
                        data15.writeObject(bb);
				        
			        }
			        else if(resposn.equals("UNDER LOAD"))
			        {
			          	
			          	
			          String str_status=(String)data5.readObject();
			          String str_uload[]=str_status.split("#");
			          float fl_load=Float.parseFloat(str_uload[6]);
				    	if(fl_load>1 && chartPanel != null)
				    	{
				    		panel_histogram.remove(chartPanel);
			    			panel_histogram.repaint();
			    			createHistogram();
				    	}
				        txt_loadfacter.setText(String.valueOf(fl_load));
				        txt_loadstatus.setText("UNDER LOAD");
			          JOptionPane.showMessageDialog(null,"PEER IS NORMALLY LODED","CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
			          
			        }
		        if(load==false)
		        {
		        	progress();
		        	pbar.setValue(0);
		        	 long startTime = System.currentTimeMillis();
		        	label_process.setText("CONVERTING TO DOC....");
		        	
			         long endTime    = System.currentTimeMillis();
		             long totalTime=endTime-startTime;
			         System.out.println("total_time:"+totalTime);
			         
			         String serverName1=getServerName();
					  Socket s7 = new Socket(serverName1.trim(),6666);
		              ObjectOutputStream data7=new ObjectOutputStream(s7.getOutputStream());
		              data7.writeObject("currentload"+"#"+totalTime+"#"+"PEER5");
		              data7.writeObject(bb);

			        String str_serverName2=getServerName();
			        
			               
			        Socket s1 = new Socket(str_serverName2.trim(),6666);
		            ObjectOutputStream data6=new ObjectOutputStream(s1.getOutputStream());
			        data6.writeObject("getPort"+"#"+str_rece[1]);
			        data6.writeObject(bb);

			        ObjectInputStream data9=new ObjectInputStream(s1.getInputStream());
			        String adress=(String)data9.readObject();
			        // Shadows the field, so the reply below uses this.bb, the document received on
			        // this connection.
			        byte bb[]=(byte[])data9.readObject();

			        
			        String aa[]=adress.split("#");
					Socket s3 = new Socket(aa[1].trim(),Integer.parseInt(aa[0]));
			        ObjectOutputStream datax=new ObjectOutputStream(s3.getOutputStream());
			        datax.writeObject("response_doc");
			        datax.writeObject(this.bb);
			        label_process.setText("PROCESS");

			        JOptionPane.showMessageDialog(null,"converted successfully" +"" ,"CLICK Ok",JOptionPane.INFORMATION_MESSAGE);
		        }
    	      	 
    	      }			
    	      	 }
    	      	 catch(Exception e)
    	      	 {
    	      	 	e.printStackTrace();
    	      	 	System.out.println("Exception in peer5 class startserver method :"+e);
    	      	 }
				
		  }

    }
    catch(Exception e)
    {
    	e.printStackTrace();

    	System.out.println("Exception in peer5 class startserver method :"+e);
    }

	}

/**
 * Fills pbar from 0 to 100 on the event thread, with one queued update per step and a 10 ms pause
 * between, so the caller blocks for at least about a second; an interrupt only cuts one pause
 * short.
 */
public void progress() 
{
	for(int i=MY_MINIMUM;i<=MY_MAXIMUM;i++)
	{
	final int percent=i;
	try
{
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		updateBar(percent);
}
});
	Thread.sleep(10); 
}
catch (InterruptedException err) { }
}
}
/**
 * Looks up PEER2's address through the server, then opens two connections for each entry of the
 * UNZIP directory. The first sends "response#name" and waits for a string reply; the second sends
 * "response1#name" with the file bytes and waits for another reply.
 */
public void callunzip() throws Exception
    {
        try
            {
            String str_serverName=getServerName();
      Socket s = new Socket(str_serverName.trim(),6666);
      ObjectOutputStream data3=new ObjectOutputStream(s.getOutputStream());
      data3.writeObject("getPort"+"#"+"PEER2");
      data3.writeObject(bb);

      ObjectInputStream data4=new ObjectInputStream(s.getInputStream());
      String adress=(String)data4.readObject();
      System.out.println("________-+:"+adress);
      byte b2[]=(byte[])data4.readObject();
      String aa[]=adress.split("#");
      System.out.println("________-+:"+adress);

              // File.list returns null when UNZIP is not a readable directory, and the resulting
              // NullPointerException is rethrown; entries come in no guaranteed order.
              String[] zips=new File("UNZIP").list();
              for(int i=0;i<zips.length;i++)
            {
                 Socket s2 = new Socket(aa[1].trim(),Integer.parseInt(aa[0]));
                        ObjectOutputStream data2=new ObjectOutputStream(s2.getOutputStream());
                        data2.writeObject("response"+"#"+zips[i]);
                        ObjectInputStream data8=new ObjectInputStream(s2.getInputStream());
                        String str_rec=(String)data8.readObject();System.out.println(str_rec);
                        data8.close();
                        data2.close();

                 Socket s1 = new Socket(aa[1].trim(),Integer.parseInt(aa[0]));
                        ObjectOutputStream data22=new ObjectOutputStream(s1.getOutputStream());
                     String str_path=zips[i];

                   File fi=new File("UNZIP"+"/"+str_path+"");
                   System.out.println("re"+str_path);
                     FileInputStream fis=new FileInputStream(fi);
                     byte bf[]=new byte[fis.available()];
                     fis.read(bf);
                    
                    
                     fis.close();
                     data22.writeObject("response1#"+zips[i]);
                     data22.writeObject(bf);
                     ObjectInputStream datas=new ObjectInputStream(s1.getInputStream());
                        String str_rec1=(String)datas.readObject();System.out.println(str_rec1);
                        datas.close();
                        data22.close();
            }

        }
        catch (Exception ei)
        {
        	// Rethrowing means the final print and everything after callunzip in the unzip handler
        	// are skipped on failure.
        	throw ei;
        }
		System.out.println("Hello World!");
	}

    /**
     * Registers with the server by sending "PEER5#getpeerport" plus the servername.txt bytes, and
     * takes the first '#' field of the reply as the listening port ("7005#..." gives 7005). A
     * failure before startServer is printed, and the constructor then finishes with no listening
     * socket.
     */
    public void callServer()
    {
        try
    	{	

    		FileInputStream fis = new FileInputStream("servername.txt");
                byte b[]=new byte[fis.available()];
                fis.read(b);
                String str_serverName=new String(b);
				System.out.println("SERVER NAME :"+str_serverName);
				fis.close();
		    Socket s = new Socket(str_serverName.trim(),6666);
		      ObjectOutputStream data=new ObjectOutputStream(s.getOutputStream());
		      data.writeObject("PEER5#getpeerport");
		      data.writeObject(b);
		     
		      
		      
		    ObjectInputStream data2=new ObjectInputStream(s.getInputStream());
		    String str_receive=data2.readObject().toString();
		    System.out.println("str_receive :"+str_receive);
		    String str_receive1[]=str_receive.split("#");
		      
		      startServer(str_receive1[0]);
    	}
    	catch(Exception e)
    	{
    	System.out.println("Exception in peer5 class main method :"+e);
    	}

    }
    /**
     * Rereads servername.txt on every call, so editing the file redirects later requests; callers
     * trim the result to drop surrounding whitespace such as a trailing newline. On failure the
     * previous value is returned, or "" if none was ever read.
     */
    public String getServerName()
    {
        try
        {
                FileInputStream fis = new FileInputStream("servername.txt");
                byte b[]=new byte[fis.available()];
                fis.read(b);
                ster_server=new String(b);
                    System.out.println("SERVER NAME :"+ster_server);
                fis.close();
        }
        catch(Exception ee)
        {

        }
        return ster_server;
    }
    /**
     * Turns each "series#value#category" string into a bar: "PEER5#3.5#PEER1" adds 3.5 for series
     * PEER5 in category PEER1. An entry with fewer than three fields or a non-numeric value
     * throws, and createHistogram catches it.
     */
    public CategoryDataset createDataset() {
            
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        ArrayList<String> loc=new ArrayList<String>();

         System.out.println("##################");
         loc=chartvalue();
         System.out.println("##################:"+loc);

        for(int i=0;i<loc.size();i++)
              {
                System.out.println("DATASET VALUES  :"+loc.get(i));
                String values[]=loc.get(i).split("#");
                // The inner loop repeats the same addValue once per field, and addValue replaces
                // an existing key pair, so each entry still yields one bar.
                for(int j=0;j<values.length;j++)
                {
                dataset.addValue(Float.parseFloat(values[1]), values[0], values[2]);
                }
                
              }

        return dataset;
    }   

    /**
     * Builds a vertical bar chart with legend and tooltips; series 0, 1 and 2 get blue, green and
     * red gradients, and later series keep the renderer's defaults.
     */
    private JFreeChart createChart(CategoryDataset dataset) {
           
        JFreeChart chart = ChartFactory.createBarChart(
            "HISTOGRAM OF PEER 5", "peername", "load detatils", dataset, PlotOrientation.VERTICAL, true, true, false
            );

        chart.setBackgroundPaint(Color.white);

        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        NumberAxis number_axis = (NumberAxis) plot.getRangeAxis();
        // Integer tick units keep the load axis labels on whole numbers.
        number_axis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        BarRenderer bar_render = (BarRenderer) plot.getRenderer();
        bar_render.setDrawBarOutline(false);
        GradientPaint gp0 = new GradientPaint(
            0.0f, 0.0f, Color.blue, 
            0.0f, 0.0f, Color.lightGray
            );
        GradientPaint gp1 = new GradientPaint(
            0.0f, 0.0f, Color.green, 
            0.0f, 0.0f, Color.lightGray
            );
        GradientPaint gp2 = new GradientPaint(
            0.0f, 0.0f, Color.red, 
            0.0f, 0.0f, Color.lightGray
            );

        bar_render.setSeriesPaint(0, gp0);
        bar_render.setSeriesPaint(1, gp1);
        bar_render.setSeriesPaint(2, gp2);

        CategoryAxis categoryaxis = plot.getDomainAxis();
        // Rotates category labels upward by π/6, that is 30 degrees, so longer peer names do not
        // overlap.
        categoryaxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
        return chart;

    }
    /**
     * Returns the shared static list object itself, not a copy.
     */
    public ArrayList<String> chartvalue()
    {
        System.out.println("chartvalue:"+arrlist_his_rec);
        return arrlist_his_rec;
    }
	/**
	 * Constructs the frame on the main thread; the constructor then stays in the server loop, so
	 * main only returns if the server exchange fails.
	 */
	public static void main(String[] args)
	{
		new peer5();
	}

}
