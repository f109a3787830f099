/*
 * Restores the bytes Compress produced: readStream loads aa.cmp, doDecompress inflates them in
 * place, and saveDecompressFile writes the result to output.pdf, so the three must run in that
 * order.
 */
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.InflaterInputStream;

//decompresses aa.cmp, made by Compress, into output.pdf for the DECOMPRESS job
public class Decompress {

	byte[] data;

	public void readStream() throws Exception {
		FileInputStream fin = new FileInputStream("aa.cmp");
		data = fin.readAllBytes();
		fin.close();
	}

	public void doDecompress() throws Exception {
		// InflaterInputStream expects the zlib format that DeflaterOutputStream writes.
		InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
		data = in.readAllBytes();
		in.close();
	}

	public void saveDecompressFile() throws Exception {
		FileOutputStream fout = new FileOutputStream("output.pdf");
		fout.write(data);
		fout.close();
	}
}
