package app.auth;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FileTypeHelper {

	/**
	 * Extensions keep the leading dot and are lowercase, matching the suffix isAudioFile extracts
	 * and lowercases.
	 */
	public String[] audioExtensions = { ".mp3", ".aac", ".ogg", ".m4a" };
	public String[] imageExtensions = { ".png", ".jpeg", ".jpg", ".gif", ".bmp" };
	public String[] documentExtensions = { ".pdf", ".doc", ".docx", ".txt" };
	public ArrayList<String> audioList;
	public ArrayList<String> imageList;
	public ArrayList<String> documentList;

	public FileTypeHelper() {
		audioList = new ArrayList<>();
		imageList = new ArrayList<>();
		documentList = new ArrayList<>();
		for (String extension : audioExtensions) {
			audioList.add(extension);
		}
		for (String extension : imageExtensions) {
			imageList.add(extension);
		}
		for (String extension : documentExtensions) {
			documentList.add(extension);
		}
	}

	/**
	 * Appends every entry below dir recursively, directories included, each directory before its
	 * contents; dir itself is not added, and a non-directory adds nothing.
	 */
	public static void collectFiles(File dir, ArrayList<File> files) {
		if (dir.isDirectory()) {

			// add every element of the directory
			for (File file : dir.listFiles()) {

				files.add(file);

				if (file.isDirectory()) {

					// descend into the sub-directory
					collectFiles(file, files);
				}
			}
		}
	}

	/*
	 * Return a list of visible file objects in a directory
	 */
	public static ArrayList<File> listVisibleFiles(File dir) {
		ArrayList<File> files = new ArrayList<>();

		// list the files filtering the hidden files
		files.clear();
		for (File file : dir.listFiles()) {
			// Names starting with a dot are treated as hidden.
			if (!file.getName().startsWith(".")) {
				files.add(file);
			}
		}

		// sort files in alphabetical order
		Collections.sort(files, new Comparator<File>() {
			// Directories come before files, then case-insensitive names within each group;
			// entries that are neither compare equal.
			@Override
			public int compare(File f1, File f2) {
				if (f1.isDirectory() && f2.isFile()) {

					// Show directories above files
					return -1;
				}

				if (f1.isDirectory() && f2.isDirectory() || f1.isFile() && f2.isFile()) {

					// Sort directories and files alphabetically
					return f1.getName().compareToIgnoreCase(f2.getName());
				}

				if (f1.isFile() && f2.isDirectory()) {

					// show directories above files
					return 1;
				}
				return 0;
			}
		});
		return files;
	}

	public boolean isAudioFile(File filePath) {
		String extension = null;
		try {
			// Suffix from the last dot of the whole path, e.g. "a/Song.MP3" gives ".mp3"; with no
			// dot this throws and the null extension never matches.
			extension = filePath.getPath().substring(filePath.getPath().lastIndexOf(".")).toLowerCase();
		} catch (Exception e) {
			// the path has no extension
		}
		if (audioList.contains(extension)) {
			return true;
		}
		return false;
	}
}
