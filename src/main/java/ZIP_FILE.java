import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

//zips every file of the folder ZIP1 into outfile.zip for the ZIP job
public class ZIP_FILE {

	public void toZIP() throws Exception {
		ZipOutputStream zout = new ZipOutputStream(new FileOutputStream("outfile.zip"));
		for (File f : new File("ZIP1").listFiles()) {
			if (f.isFile()) {
				zout.putNextEntry(new ZipEntry(f.getName()));
				FileInputStream fin = new FileInputStream(f);
				zout.write(fin.readAllBytes());
				fin.close();
				zout.closeEntry();
			}
		}
		zout.close();
	}
}
