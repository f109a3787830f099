/*
 * Runs a blocking TCP request server on port 6666 that handles one client at a time: each
 * connection sends a '#'-separated command string followed by a byte array, and startServer
 * dispatches on the command fields to Dbconnection lookups or updates and writes any reply objects
 * back on the same socket. Every connection is closed after one command.
 */
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

//this is server pattern ..recieve text from client and send the answer back
class server {

    /**
     * These fields are reused across connections, so each request overwrites the previous
     * request's values.
     */
    Dbconnection obj_db;
    group g;
    Object obj_receive;
    String str_receive = "";
    String[] arr_receive = new String[100];

    public server() {
        obj_db = new Dbconnection();
         g=new group();
        // startServer loops forever, so the constructor never returns and main never gets past the
        // new call.
        startServer();
    }

    public void startServer() {
        try {
            ServerSocket server_sock = new ServerSocket(6666);
           

            while (true) {
                Socket cs = server_sock.accept();
                // Closing cs at the end of this block ends each connection after one command and
                // its replies.
                try (cs) {

                ObjectInputStream oi = new ObjectInputStream(cs.getInputStream());
                oi.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
                  
                obj_receive = oi.readObject();
                System.out.println("value from send_server socket");
                str_receive = obj_receive.toString();
                System.out.println("value from send_server socket:"+str_receive);
                // The second object is read before dispatch, so a client must send both objects
                // even for commands that do not use the byte array.
                byte[] data=(byte[]) oi.readObject();

                if (str_receive.equals("")) {
                } else {

                    // For example, "getPort#p7" splits into ["getPort", "p7"], and index 1 is
                    // passed to the lookup.
                    arr_receive = str_receive.split("#");

                    //for getPort we will not get user id but peer_id so array index 0 holds getPort and index 1 the peer_id
                    if (arr_receive[0].equals("getPort")) {

                        String port = obj_db.getPort(arr_receive[1]);
                    
                        ObjectOutputStream obj_out_port = new ObjectOutputStream(cs.getOutputStream());
                        obj_out_port.writeObject(port);
                        System.out.println("_________"+port);
                        // The client's byte array is sent back after the port string, so the
                        // client reads two objects.
                        obj_out_port.writeObject(data);

                    } else {
                        if (arr_receive[0].equals("createHistogram")) {

                            ArrayList arl_histogram = new ArrayList();
                            arl_histogram = obj_db.getHistogramDetails(arr_receive[1]);
                            ObjectOutputStream obj_out = new ObjectOutputStream(cs.getOutputStream());
                            obj_out.writeObject(arl_histogram);
                        } else if(arr_receive[1].equals("getpeerport")) {
                            
                            // Unlike the other commands, this one is matched on the second field,
                            // and the first field is passed to startPeer.
                            String peer_port=obj_db.startPeer(arr_receive[0]);
                            ObjectOutputStream obj_out = new ObjectOutputStream(cs.getOutputStream());
                            obj_out.writeObject(peer_port);
                        } else if(arr_receive[0].equals("UPDATE LOAD VALUES")) {
                            
                            
                            String out_upadte_load = obj_db.updateLoad(arr_receive[1],arr_receive[2]);
                            String arr_upadte_load[]=out_upadte_load.split("#");
                            ObjectOutputStream obj_out = new ObjectOutputStream(cs.getOutputStream());
                            // The reply is chosen by the first '#'-field of updateLoad's result;
                            // if it is neither value, nothing is written back.
                            if(arr_upadte_load[0].equals("UNDER LOAD")){
                                obj_out.writeObject("UNDER LOAD");
                                obj_out.writeObject(out_upadte_load);
                         
                            }
                            else if(arr_upadte_load[0].equals("OVER LOAD")){
                                 obj_out.writeObject("OVER LOAD");
                                  obj_out.writeObject(out_upadte_load);
                                
                            }
                            
                            
                        }else if(arr_receive[0].equals("currentload")){
                            // No reply is written for this command.
                            obj_db.updatePreviousLoad(arr_receive[1],arr_receive[2]);
                        }
                    }

                }
                } catch (Exception e) {
                    // A failed request, such as a message with too few '#' fields, is only logged
                    // here, and the loop goes on to accept the next client.
                    e.printStackTrace();
                    System.out.println("Exception in server class startServer method:" + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This is reached only if the server socket cannot be opened on port 6666, and then no
            // clients are served.
            System.out.println("Exception in server class startServer method:" + e);
        }

    }

    public static void main(String[] str_a) {
        new server();
       
    }
}
