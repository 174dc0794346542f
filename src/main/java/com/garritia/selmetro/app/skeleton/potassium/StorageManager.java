/*
 * Lays out and resolves the app's file storage: a StudyHub folder tree on external storage plus a
 * private app directory. createDirectories sets the shared static basePath, builds every folder
 * named by StorageFolder, and records success in directoriesReady. getImagesPath and getAirPath
 * only read basePath, so they need that call first. The PDF methods map a PDFCategory to a folder
 * by substrings of its name, either as an absolute folder or as a path relative to the external
 * storage root, and they check free space against minFreeSpace first.
 */
package com.garritia.selmetro.app.skeleton.potassium;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.skeleton.calcium.AppController;
import app.api2.DatabaseHelper;
import com.garritia.selmetro.app.skeleton.policy.PDFProtectionPolicy;
import com.garritia.selmetro.app.skeleton.policy.PDFProtectionPolicy.PDFCategory;

import java.io.File;

public final class StorageManager {
	/** Downloads need at least this much free space (20 MB), the same limit AppStorage uses. */
	public static final long minFreeSpace = 20971520L;


	/**
	 * Stays empty until createDirectories or getCategoryFolder sets it. It has no trailing slash
	 * because every StorageFolder string starts with one.
	 */
	private static String basePath = "";

	private static String appDirPath = "";
	
	/**
	 * Becomes true only when one createDirectories run finds or creates every folder; nothing sets
	 * it back to false.
	 */
	private static Boolean directoriesReady = false;

	public static void createDirectories(Context context) {

		StorageManager.basePath = Environment.getExternalStorageDirectory().toString() + "/StudyHub";

		// create app directory
		File applicationSpecificFolder = context.getDir("app", Context.MODE_PRIVATE);

		if (!applicationSpecificFolder.exists()) {
			applicationSpecificFolder.mkdirs();
		}

		StorageManager.appDirPath = applicationSpecificFolder.getAbsolutePath();

		// create remaining folders 
		Boolean isCreated = false;
		// This is ANDed with the mkdirs result of each folder that was missing, so folders that
		// already exist count as success, and a single failed mkdirs leaves it false for the rest
		// of the run.
		Boolean success = true;

		File baseFolder = new File(StorageManager.basePath);

		if (!baseFolder.exists()) {
			isCreated = baseFolder.mkdirs();

			success = success & isCreated;
		}

		File imagesFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_IMAGES.toString());

		if (!imagesFolder.exists()) {

			isCreated = imagesFolder.mkdirs();
			success = success & isCreated;
		}

		File airFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_AIR.toString());

		if (!airFolder.exists()) {

			isCreated = airFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS.toString());

		if (!pdfsFolder.exists()) {

			isCreated = pdfsFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsMainsFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_MAINS.toString());

		if (!pdfsMainsFolder.exists()) {

			isCreated = pdfsMainsFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsMainsCheckedFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_MAINS_CHECKED.toString());

		if (!pdfsMainsCheckedFolder.exists()) {

			isCreated = pdfsMainsCheckedFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsMainsUncheckedFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_MAINS_UNCHECKED.toString());

		if (!pdfsMainsUncheckedFolder.exists()) {

			isCreated = pdfsMainsUncheckedFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsPrelimsFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_PRELIMS.toString());

		if (!pdfsPrelimsFolder.exists()) {

			isCreated = pdfsPrelimsFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsClassroomFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_CLASSROOM.toString());

		if (!pdfsClassroomFolder.exists()) {

			isCreated = pdfsClassroomFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsClassroomCheckedFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_CLASSROOM_CHECKED.toString());

		if (!pdfsClassroomCheckedFolder.exists()) {

			isCreated = pdfsClassroomCheckedFolder.mkdirs();
			success = success & isCreated;
		}

		File pdfsClassroomUncheckedFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_CLASSROOM_UNCHECKED.toString());

		if (!pdfsClassroomUncheckedFolder.exists()) {

			isCreated = pdfsClassroomUncheckedFolder.mkdirs();
			success = success & isCreated;
		}
		
		File pdfsStudyMaterialFolder = new File(StorageManager.basePath, StorageFolder.FOLDER_PDFS_STUDY_MATERIAL.toString());

		if (! pdfsStudyMaterialFolder.exists()) {

			isCreated = pdfsStudyMaterialFolder.mkdirs();
			success = success & isCreated;
		}

		// A failed run leaves the flag unchanged, so an earlier success still reads as ready.
		if (success) {

			StorageManager.directoriesReady = true;
		}		
	}

	/**
	 * Reads basePath without setting it, so before createDirectories this returns just "/images/".
	 * Afterwards it gives the external root plus /StudyHub/images/, with a trailing slash so
	 * callers can append file names.
	 */
	public static String getImagesPath() {
		return StorageManager.basePath + StorageFolder.FOLDER_IMAGES.toString();
	}

	public static String getAirPath() {
		return StorageManager.basePath + StorageFolder.FOLDER_AIR.toString();
	}

	/**
	 * Also resets basePath, so it works even before createDirectories. Returns "" with a toast
	 * when free space is below minFreeSpace.
	 */
	private static String getCategoryFolder(PDFCategory category) {

		StorageManager.basePath = Environment.getExternalStorageDirectory().toString() + "/StudyHub";

		if (Environment.getExternalStorageDirectory().getFreeSpace() < minFreeSpace) {
			Toast.makeText(AppController.getAppContext(), R.string.external_memory_too_low, Toast.LENGTH_LONG).show();

			return "";
		}

		String catName = category.name();

		// UNCHECKED has to be tested before CHECKED because "UNCHECKED" contains "CHECKED";
		// otherwise CLASSROOM_ASSIGNMENT_UNCHECKED would land in the checked folder.
		if (catName.contains("MAINS") && catName.contains("UNCHECKED")) {

			return StorageManager.basePath + StorageFolder.FOLDER_PDFS_MAINS_UNCHECKED.toString();
		} else if (catName.contains("MAINS") && catName.contains("CHECKED")) {

			return StorageManager.basePath + StorageFolder.FOLDER_PDFS_MAINS_CHECKED.toString();

		} else if (catName.contains("CLASSROOM") && catName.contains("UNCHECKED")) {

			return StorageManager.basePath + StorageFolder.FOLDER_PDFS_CLASSROOM_UNCHECKED.toString();
		} else if (catName.contains("CLASSROOM") && catName.contains("CHECKED")) {

			return StorageManager.basePath + StorageFolder.FOLDER_PDFS_CLASSROOM_CHECKED.toString();
		} else {

			// Remaining names fall back by group: MAINS_GOOD_COPY goes to /pdfs/mains/,
			// CLASSROOM_HANDOUTS to /pdfs/classroom/, and INTERVIEW or OPEN_RESOURCES to plain
			// /pdfs/.
			if (catName.contains("MAINS")) {
				return StorageManager.basePath + StorageFolder.FOLDER_PDFS_MAINS.toString();
			} else if (catName.contains("PRELIMS")) {
				return StorageManager.basePath + StorageFolder.FOLDER_PDFS_PRELIMS.toString();
			} else if (catName.contains("CLASSROOM")) {
				return StorageManager.basePath + StorageFolder.FOLDER_PDFS_CLASSROOM.toString();
			} else if (catName.contains("STUDY_MATERIAL")) {
				return StorageManager.basePath + StorageFolder.FOLDER_PDFS_STUDY_MATERIAL.toString();
			} else {
				return StorageManager.basePath + StorageFolder.FOLDER_PDFS.toString();
			}
		}
	}

	/**
	 * Uses the same mapping as getCategoryFolder but returns a path relative to the external
	 * storage root; for example, MAINS_QUESTION_PAPER gives /StudyHub/pdfs/mains/. It never
	 * touches basePath, and below minFreeSpace it shows a toast and returns an empty string.
	 */
	public static String getCategoryPath(PDFCategory category) {

		if (Environment.getExternalStorageDirectory().getFreeSpace() < minFreeSpace) {
			Toast.makeText(AppController.getAppContext(), R.string.external_memory_too_low, Toast.LENGTH_LONG).show();

			return "";
		}

		String catName = category.name();

		// This chain must stay in step with getCategoryFolder's, including the
		// UNCHECKED-before-CHECKED order, so that relative and absolute paths keep naming the same
		// folder.
		if (catName.contains("MAINS") && catName.contains("UNCHECKED")) {

			return "/StudyHub" + StorageFolder.FOLDER_PDFS_MAINS_UNCHECKED.toString();
		} else if (catName.contains("MAINS") && catName.contains("CHECKED")) {

			return "/StudyHub" + StorageFolder.FOLDER_PDFS_MAINS_CHECKED.toString();
		} else if (catName.contains("CLASSROOM") && catName.contains("UNCHECKED")) {

			return "/StudyHub" + StorageFolder.FOLDER_PDFS_CLASSROOM_UNCHECKED.toString();
		} else if (catName.contains("CLASSROOM") && catName.contains("CHECKED")) {

			return "/StudyHub" + StorageFolder.FOLDER_PDFS_CLASSROOM_CHECKED.toString();
		} else {

			if (catName.contains("MAINS")) {
				return "/StudyHub" + StorageFolder.FOLDER_PDFS_MAINS.toString();
			} else if (catName.contains("PRELIMS")) {
				return "/StudyHub" + StorageFolder.FOLDER_PDFS_PRELIMS.toString();
			} else if (catName.contains("CLASSROOM")) {
				return "/StudyHub" + StorageFolder.FOLDER_PDFS_CLASSROOM.toString();
			} else if (catName.contains("STUDY_MATERIAL")) {
				return "/StudyHub" + StorageFolder.FOLDER_PDFS_STUDY_MATERIAL.toString();
			} else {
				return "/StudyHub" + StorageFolder.FOLDER_PDFS.toString();
			}
		}
	}

	/**
	 * Returns /StudyHub/AIR/ relative to the external storage root, or an empty string with a
	 * toast when free space is below minFreeSpace.
	 */
	public static String getAirPathSuffix() {

		if (Environment.getExternalStorageDirectory().getFreeSpace() < minFreeSpace) {
			Toast.makeText(AppController.getAppContext(), R.string.external_memory_too_low, Toast.LENGTH_LONG).show();

			return "";
		}

		return "/StudyHub" + StorageFolder.FOLDER_AIR.toString();
	}

	/**
	 * Each constant overrides toString with a fragment that begins and ends with a slash, so it is
	 * concatenated directly after basePath or "/StudyHub" and before a file name. The names,
	 * including the space in "study material", are used exactly as written, so editing one moves
	 * where files are written and read.
	 */
	public enum StorageFolder {

		FOLDER_IMAGES {
			public final String toString() {
				return "/images/";
			}
		},

		FOLDER_AIR {
			public final String toString() {
				return "/AIR/";
			}
		},

		FOLDER_PDFS {
			public final String toString() {
				return "/pdfs/";
			}
		},

		FOLDER_PDFS_MAINS {
			public final String toString() {
				return "/pdfs/mains/";
			}
		},

		FOLDER_PDFS_MAINS_CHECKED {
			public final String toString() {
				return "/pdfs/mains/checked/";
			}
		},

		FOLDER_PDFS_MAINS_UNCHECKED {
			public final String toString() {
				return "/pdfs/mains/unchecked/";
			}
		},

		FOLDER_PDFS_PRELIMS {
			public final String toString() {
				return "/pdfs/prelims/";
			}
		},

		FOLDER_PDFS_CLASSROOM {
			public final String toString() {
				return "/pdfs/classroom/";
			}
		},

		FOLDER_PDFS_CLASSROOM_CHECKED {
			public final String toString() {
				return "/pdfs/classroom/checked/";
			}
		},

		FOLDER_PDFS_CLASSROOM_UNCHECKED {
			public final String toString() {
				return "/pdfs/classroom/unchecked/";
			}
		},
		
		FOLDER_PDFS_STUDY_MATERIAL {
			public final String toString() {
				return "/pdfs/study material/";
			}
		}

	}

	/**
	 * Reflects only the last successful createDirectories run, not whether the folders still exist
	 * now.
	 */
	public static Boolean isDirectoryReady() {
		return StorageManager.directoriesReady;
	}

	/**
	 * Free space below minFreeSpace or an empty fileName both yield the same fixed
	 * relative file name instead of a category path. A null fileName throws.
	 */
	public static File getPdfFile(PDFCategory category, String fileName) {

		File downloadableFile;

		// Free space is checked here and again inside getCategoryFolder; if the second check
		// fails, the folder part is an empty string and the result is the bare file name, resolved
		// against the working directory.
		if (Environment.getExternalStorageDirectory().getFreeSpace() < minFreeSpace) {
			Toast.makeText(AppController.getAppContext(), R.string.external_memory_too_low, Toast.LENGTH_LONG).show();

			downloadableFile = new File("boodhhagiddhaaurdushtbilaav.pdf");
		} else {

			if (fileName.length() > 0) {
				// Files in exam-paper or protected categories get the user's uid added, so each
				// user's copy has its own name.
				if (PDFProtectionPolicy.isExamPaper(category) || PDFProtectionPolicy.isProtected(category)) {

					// for user related protected pdf
					if (fileName.endsWith(".pdf")) {
						// The uid goes before the extension: with uid 42, paper.pdf becomes
						// paper_42.pdf and a.b.pdf becomes a.b_42.pdf, since only the last dot is
						// cut. The endsWith check guarantees that a dot exists.
						downloadableFile = new File(getCategoryFolder(category) + fileName.substring(0, fileName.lastIndexOf(".")) + "_"
						        + DatabaseHelper.getUser().get("uid") + ".pdf");
					} else {
						// The uid is appended at the end, and the ".pdf" match is case-sensitive,
						// so notes becomes notes_42 and paper.PDF becomes paper.PDF_42.
						downloadableFile = new File(getCategoryFolder(category) + fileName + "_" + DatabaseHelper.getUser().get("uid"));
					}
				} else {
					// Unprotected categories keep the caller's name unchanged; for example,
					// CLASSROOM_ASSIGNMENT_CHECKED with file.pdf resolves to
					// .../StudyHub/pdfs/classroom/checked/file.pdf.
					downloadableFile = new File(getCategoryFolder(category) + fileName);
				}
			} else {
				downloadableFile = new File("boodhhagiddhaaurdushtbilaav.pdf");
			}
		}

		return downloadableFile;
	}
}
