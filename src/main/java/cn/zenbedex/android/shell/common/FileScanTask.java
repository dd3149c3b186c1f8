/*
 * Walks two directory trees and sorts matching file names by the folder they sit in. Names with
 * the decoded prefix and suffix are trimmed, then added to matchedNames when their parent
 * canonically equals baseDir, or to otherNames otherwise. run scans dir first and baseDir second,
 * both into the caller's lists, which are changed without any locking.
 */
package cn.zenbedex.android.shell.common;

import java.io.File;
import java.io.IOException;
import java.util.List;

import cn.zenbedex.android.shell.helper.StringDecoder;

final class FileScanTask implements Runnable {

	final File dir;
	final List otherNames;
	final List matchedNames;
	final File baseDir;

	FileScanTask(File dir, File base,
			List otherNames, List matchedNames) {
		this.dir = dir;
		this.baseDir = base;
		this.otherNames = otherNames;
		this.matchedNames = matchedNames;
	}

	private void scanFiles(File file) {
		if (file.isFile()) {
			String name = file.getName();
			if (name.startsWith(StringDecoder.decode("", "", ""))
					&& name.endsWith(StringDecoder.decode("", "", ""))) {
				// Removes three characters from each end. A 10-character name therefore leaves the
				// 4 characters at positions 3 to 6.
				String unprefixed = name.substring(3);
				String baseName = unprefixed.substring(0, unprefixed.length() - 3);
				String parentName = file.getParent();
				// getParent gives null only for a path with no parent component, and such names
				// are filed as other.
				if (parentName == null) {
					otherNames.add(baseName);
					return;
				}
				// If the canonical path lookup fails, the name is added to neither list.
				try {
					if (new File(parentName).getCanonicalPath().equals(
							baseDir.getCanonicalPath()))
						matchedNames.add(baseName);
					else
						otherNames.add(baseName);
				} catch (IOException ex) {
				}
			}
		} else if (file.isDirectory()) {
			// listFiles returns null for an unreadable directory or an I/O error, and such a
			// directory is skipped.
			File subdirs[] = file.listFiles();
			if (subdirs != null) {
				for (int i = 0; i < subdirs.length; i++)
					scanFiles(subdirs[i]);
			}
		}
	}

	@Override
	public void run() {
		scanFiles(dir);
		scanFiles(baseDir);
	}
}
