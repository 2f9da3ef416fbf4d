/*
 * Exercises Scanner on real files in a temporary folder and on hand-built maps: scanFiles fills a
 * Compare-ordered TreeMap keyed by size text with ';'-joined paths, bytesToUnit formats byte
 * counts, and merge folds a second such map into the first.
 */
package com.bridania.disk.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScannerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Scanner scanner = new Scanner();

	/**
	 * Writes that many zero bytes, so the file's length equals bytes.
	 */
	private File write(File file, int bytes) throws IOException {
		FileUtils.writeByteArrayToFile(file, new byte[bytes]);
		return file;
	}

	@Test
	public void scanFilesGroupsSameSizesReachesSubfoldersAndMarksHiddenFiles() throws IOException {
		File a = write(tmp.newFile("a.txt"), 10);
		File b = write(new File(tmp.newFolder("sub"), "b.txt"), 10);
		File hidden = write(tmp.newFile(".file"), 5);
		tmp.newFolder("empty");
		File[] files = tmp.getRoot().listFiles();
		// listFiles gives no fixed order; sorting puts a.txt before sub, so the joined paths in
		// the expected strings come out as a then b.
		Arrays.sort(files);

		TreeMap<String, String> shown = new TreeMap<String, String>(new Compare());
		scanner.scanFiles(files, shown, false);
		// With hidden files excluded, the 5-byte .file is dropped and the empty folder adds no
		// entry, while a and b share the 10 Bytes key.
		assertEquals("{10 Bytes=" + a + ";" + b + "}", shown.toString());

		TreeMap<String, String> all = new TreeMap<String, String>(new Compare());
		scanner.scanFiles(files, all, true);
		assertEquals("{5 Bytes=" + hidden + " (Hidden), 10 Bytes=" + a + ";" + b + "}", all.toString());
	}

	@Test
	public void bytesToUnitPicksUnitAtEachThresholdAndRoundsToTwoDecimals() {
		assertEquals("1023 Bytes", scanner.bytesToUnit(1023));
		assertEquals("1 KB", scanner.bytesToUnit(1024));
		assertEquals("2 KB", scanner.bytesToUnit(2048));
		// 1365 / 1024 = 1.333..., rounded to two decimals.
		assertEquals("1.33 KB", scanner.bytesToUnit(1365));
		assertEquals("1.5 MB", scanner.bytesToUnit(1572864));
		assertEquals("3 GB", scanner.bytesToUnit(3L * 1024 * 1024 * 1024));
		Locale locale = Locale.getDefault();
		// Under a locale whose decimal separator is a comma, the output must still use a point.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("1.5 MB", scanner.bytesToUnit(1572864));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void mergeJoinsEqualSizesAddsNewOnesAndReturnsMap1() {
		TreeMap<String, String> map1 = new TreeMap<String, String>(new Compare());
		map1.put("1 KB", "a");
		map1.put("2 KB", "b");
		TreeMap<String, String> map2 = new TreeMap<String, String>(new Compare());
		map2.put("1 KB", "c");
		map2.put("5 Bytes", "d");

		assertSame(map1, scanner.merge(map1, map2));
		// On the shared 1 KB key, map1's value comes first, and keys print in Compare order rather
		// than insertion order.
		assertEquals("{5 Bytes=d, 1 KB=a;c, 2 KB=b}", map1.toString());
	}
}
