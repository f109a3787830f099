/*
 * The constructor itself does the extraction, creating UNZIP if missing and writing each file
 * entry of outfile.zip there.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

//extracts outfile.zip into the folder UNZIP for the UNZIP job
public class UnzipExample {

	public UnzipExample() throws Exception {
		File dir = new File("UNZIP");
		dir.mkdirs();
		ZipInputStream zin = new ZipInputStream(new FileInputStream("outfile.zip"));
		ZipEntry entry;
		while ((entry = zin.getNextEntry()) != null) {
			if (!entry.isDirectory()) {
				// Only the last name component is kept, so folders inside the archive are
				// flattened and same-named entries overwrite each other.
				FileOutputStream fout = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
				// readAllBytes stops at the end of the current entry.
				fout.write(zin.readAllBytes());
				fout.close();
			}
		}
		zin.close();
	}
}
