/*
 * These tests run round trips through the worker file classes on the fixed names they use in the
 * working directory. Decompress reads aa.cmp and writes output.pdf whatever the content, and
 * UnzipExample unpacks outfile.zip, which ZIP_FILE builds from ZIP1, into UNZIP.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

//the workers' file classes, on the fixed file names the peers hand them
class FilesTest {

	@Test
	void decompressGivesBackWhatCompressMade() throws Exception {
		byte[] original = "compress me, compress me, compress me\n".repeat(100).getBytes();
		Files.write(new File("roundtrip.txt").toPath(), original);
		Compress c = new Compress("roundtrip.txt");
		// getByteStream is called before doCompress, which then returns the compressed bytes.
		c.getByteStream();
		byte[] compressed = c.doCompress();
		assertTrue(compressed.length < original.length);

		// Decompress takes no file name, so the bytes go to aa.cmp, the name it reads.
		Files.write(new File("aa.cmp").toPath(), compressed);
		Decompress d = new Decompress();
		d.readStream();
		d.doDecompress();
		d.saveDecompressFile();
		assertArrayEquals(original, Files.readAllBytes(new File("output.pdf").toPath()));
	}

	@Test
	void unzipGivesBackEveryFileThatWasZipped() throws Exception {
		new File("ZIP1").mkdirs();
		Files.write(new File("ZIP1/one.txt").toPath(), "one".getBytes());
		Files.write(new File("ZIP1/two.bin").toPath(), new byte[] { 0, 1, 2, (byte) 255 });
		new ZIP_FILE().toZIP();
		// Constructing UnzipExample is the whole call; no method is invoked after it.
		new UnzipExample();
		File[] zipped = new File("ZIP1").listFiles();
		for (File f : zipped) {
			// Each file in ZIP1 is compared with the file of the same name under UNZIP.
			assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(new File("UNZIP", f.getName()).toPath()));
		}
	}
}
