/*
 * Walks every file system root, logs its total, used and free space, then descends through its
 * directories and groups file paths by their formatted size. The shared map is ordered by Compare,
 * and each value joins absolute paths with ";", with hidden files either tagged " (Hidden)" or
 * skipped. main runs a scan that includes hidden files, then logs each size group, its paths and
 * the total file count.
 */
package com.bridania.disk.scanner;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class Scanner {

	/**
	 * Files whose sizes format to the same text share one entry; for example, 1536 and 1537 bytes
	 * both become "1.5 KB". Repeated scan calls keep adding to this map.
	 */
	private TreeMap<String, String> map = new TreeMap<String, String>(new Compare());
	private Logger logger = Logger.getLogger(Scanner.class);

	static {
		// Runs once when the class loads and creates the folder only if it is absent, printing
		// whether mkdir succeeded.
		final File LogLoc = new File("C:\\DiskScanner");
		if (!LogLoc.exists()) {
			System.out.println("Log Ready : " + LogLoc.mkdir());
		}
	}

	public TreeMap<String, String> scan(boolean includeHiddenFiles) {

		File[] roots = File.listRoots();
		for (File rootDirectory : roots) {		
			logger.info(rootDirectory.getAbsolutePath());
			long totalSpace = rootDirectory.getTotalSpace();
			long freeSpace = rootDirectory.getFreeSpace();
			long usedSpace = totalSpace - freeSpace;
			logger.info("Total Space : " + bytesToUnit(totalSpace));
			logger.info("Used Space : " + bytesToUnit(usedSpace));
			logger.info("Free Space : " + bytesToUnit(freeSpace));
			logger.info("Scanning drive " + rootDirectory.getAbsolutePath() + "...");
			File[] children = rootDirectory.listFiles();
			// unreadable roots (e.g. empty drives) yield null
			if (children != null) {
				scanFiles(children, map, includeHiddenFiles);
			}
		}
		return map;
	}

	/**
	 * Recursion depth follows directory nesting, and the hidden suffix is recomputed for each
	 * entry.
	 */
	public void scanFiles(File[] files, TreeMap<String, String> map, boolean includeHiddenFiles) {
		boolean isFileHidden = false;
		String hidden = "";
		for (File file : files) {
			isFileHidden = file.isHidden();
			if (isFileHidden) {
				hidden = " (Hidden)";
			} else {
				hidden = "";
			}

			// A skipped hidden directory is never listed, so nothing beneath it is visited.
			if (isFileHidden == true && !includeHiddenFiles) {
				continue;
			}

			if (file.isDirectory()) {
				logger.debug("Directory under scan " + file.getAbsolutePath());
				File[] list = null;
				try {
					list = file.listFiles();
				} catch (Exception e) {
					logger.error(
							"Error occured while processing directory " + file.getAbsolutePath() + e.getMessage() + " Most probably you don't have access to this directory.",
							e);
				}
				// A null listing (access or I/O failure) or an empty directory ends the descent
				// there.
				if (list != null && list.length != 0) {
					scanFiles(list, map, includeHiddenFiles);
				}
			} else {
				logger.debug("Scanning hard disk...\t");
				logger.debug(file.getAbsolutePath() + "\t");
				long size = FileUtils.sizeOf(file);
				String sizeStr = bytesToUnit(size);

				// The first path for a size is stored as is, and later paths are appended after
				// ";".
				if (!map.containsKey(sizeStr)) {
					map.put(sizeStr, file.getAbsolutePath() + hidden);
				}

				else {
					map.put(sizeStr, map.get(sizeStr) + ";" + file.getAbsolutePath() + hidden);
				}
			}
		}

	}

	/**
	 * Picks the largest power of 1024 that fits, then formats the result with at most two decimals
	 * and a "." separator whatever the default locale is. For example, 1572864 / 1048576 gives
	 * "1.5 MB".
	 */
	public String bytesToUnit(long noOfBytes) {
		double bytes = noOfBytes;
		String unit = " Bytes";
		double size = 0.0d;

		if (bytes >= (1024 * 1024 * 1024)) {
			unit = " GB";
			size = bytes / (1024 * 1024 * 1024);
		}

		else if (bytes >= 1024 * 1024) {
			unit = " MB";
			size = bytes / (1024 * 1024);
		}

		else if (bytes >= 1024) {
			unit = " KB";
			size = bytes / 1024;
		}

		else {
			unit = " Bytes";
			size = bytes;
		}

		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));
		String retStr = df.format(size) + unit;
		return retStr;
	}

	/**
	 * Copies each map2 entry into map1 and joins the path lists with ";" when a size key exists in
	 * both, so map1 is changed and returned.
	 */
	public TreeMap<String, String> merge(TreeMap<String, String> map1, TreeMap<String, String> map2) {
		Set<String> keys = map2.keySet();
		Iterator<String> it = keys.iterator();
		String size = null;

		while (it.hasNext()) {
			size = it.next();
			if (map1.containsKey(size))
				map1.put(size, map1.get(size) + ";" + map2.get(size));
			else
				map1.put(size, map2.get(size));
		}

		return map1;
	}

	public static void main(String[] args) {
		Scanner scanner = new Scanner();
		TreeMap<String, String> results = scanner.scan(true);
		int totalFileCount = 0;

		Set<String> keys = results.keySet();
		Iterator<String> it = keys.iterator();
		scanner.logger.info("Results");
		scanner.logger.info("-------------");
		String sz = null;
		while (it.hasNext()) {
			sz = it.next();
			// Each ";"-separated path is logged and counted as one file.
			StringTokenizer path = new StringTokenizer(results.get(sz), ";");
			scanner.logger.info(sz);
			while (path.hasMoreElements()) {
				scanner.logger.info("\t\t" + path.nextElement());
				totalFileCount++;
			}
		}

		scanner.logger.info("Total number of files found : " + totalFileCount);
	}
}
