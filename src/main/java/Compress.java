/*
 * Reads a whole file into memory with getByteStream, then doCompress deflates those bytes into a
 * zlib stream built in memory; getByteStream must run first, since doCompress writes whatever data
 * holds.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.zip.DeflaterOutputStream;

//compresses a file for the COMPRESS job; Decompress gives back its bytes
public class Compress {

	String fname;
	byte[] data;

	public Compress(String fname) {
		this.fname = fname;
	}

	public void getByteStream() throws Exception {
		FileInputStream fin = new FileInputStream(fname);
		data = fin.readAllBytes();
		fin.close();
	}

	public byte[] doCompress() throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DeflaterOutputStream dout = new DeflaterOutputStream(bout);
		dout.write(data);
		// close finishes the deflater and writes its final block into bout, so the array taken
		// afterwards is complete.
		dout.close();
		return bout.toByteArray();
	}
}
