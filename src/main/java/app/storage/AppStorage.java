/*
 * Maps study material to files under the app's external files directory. init must run first: it
 * sets rootDir and rootPath and creates each StorageFolder directory. getFolderPath picks a folder
 * from the substrings of a MaterialType's name, and getFile joins that folder with a file name,
 * adding the user's uid for protected types. Both check for 20 MB of free space and show a toast
 * when it falls short. openIfDownloaded builds on getFile, while readFile and writeFile keep
 * single values in private internal storage.
 */
package app.storage;

import android.content.Context;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import id.StringUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import app.api2.DatabaseHelper;
import app.pdf.PdfHelper;
import com.garritia.selmetro.app.skeleton.potassium.StorageManager.StorageFolder;
import app.preferences.MaterialType;

public final class AppStorage {
   /**
    * Empty until init sets it from rootDir.
    */
   public static String rootPath = "";
   /**
    * Null until init; getFile and getFolderPath dereference it, so they fail if called before
    * init.
    */
   public static File rootDir;
   /**
    * Becomes TRUE only in init, and only when every folder already existed or was created.
    */
   public static Boolean foldersReady = Boolean.FALSE;

   /**
    * Only builds a File and never creates it on disk. An empty name and a low-space condition both
    * return the same fixed fallback name, which is relative to the working directory.
    */
   public static File getFile(MaterialType type, String fileName) {
      // At least 20 MB of free space is required
      if(AppStorage.rootDir.getFreeSpace() < 20971520L) {
         Toast.makeText(AppController.instance, R.string.external_memory_too_low, Toast.LENGTH_LONG).show();
         return new File("boodhhagiddhaaurdushtbilaav.pdf");
      }
      // An empty name goes straight to the fallback at the end.
      if(fileName.length() > 0) {
         Boolean isUserFile;
         // Exam papers are user files; the second switch adds the handouts and study material, so
         // all ten protected types get the uid suffix.
         switch(type) {
         case MAINS_QUESTION_PAPER:
         case MAINS_ANSWER_FORMAT:
         case MAINS_ANSWER_FORMAT_HINDI:
         case MAINS_ANSWER_SHEET_BLANK:
         case PRELIMS_QUESTION_PAPER:
         case PRELIMS_ANSWER_FORMAT:
            isUserFile = Boolean.TRUE;
            break;
         default:
            isUserFile = Boolean.FALSE;
            break;
         }

         if(!isUserFile) {
            Boolean isUserResource;
            switch(type) {
            case MAINS_QUESTION_PAPER:
            case MAINS_ANSWER_FORMAT:
            case MAINS_ANSWER_FORMAT_HINDI:
            case MAINS_ANSWER_SHEET_BLANK:
            case PRELIMS_QUESTION_PAPER:
            case PRELIMS_ANSWER_FORMAT:
            case CLASSROOM_HANDOUTS:
            case STUDY_MATERIAL:
            case MAINS_HANDOUTS:
            case PRELIMS_HANDOUTS:
               isUserResource = Boolean.TRUE;
               break;
            default:
               isUserResource = Boolean.FALSE;
               break;
            }

            // Only types that appear in neither list reach this point with the plain name, for
            // example OPEN_RESOURCES as used by openIfDownloaded.
            if(!isUserResource) {
               return new File(getFolderPath(type) + fileName);
            }
         }

         // Files bound to the user carry the user's uid in their name
         String path = fileName.endsWith(".pdf")
               ? getFolderPath(type) + fileName.substring(0, fileName.lastIndexOf("."))
               + "_" + (String)DatabaseHelper.getUser().get("uid") + ".pdf"
               : getFolderPath(type) + fileName + "_" + (String)DatabaseHelper.getUser().get("uid");
         // For "data" with uid "42" this is the folder path plus "data_42". For a PDF, the name up
         // to its last dot gets "_", the uid and ".pdf".
         return new File(path);
      }

      return new File("boodhhagiddhaaurdushtbilaav.pdf");
   }

   /**
    * Tests run in order. Because "UNCHECKED" contains "CHECKED", each UNCHECKED test must come
    * before its CHECKED test, and both must come before the plain MAINS and CLASSROOM tests. So
    * MAINS_HANDOUTS maps to FOLDER_PDFS_MAINS, PRELIMS_HANDOUTS to FOLDER_PDFS_PRELIMS,
    * STUDY_MATERIAL to the study folder, and any unmatched name to FOLDER_PDFS.
    */
   public static String getFolderPath(MaterialType type) {
      if(rootDir.getFreeSpace() < 20971520L) {
         Toast.makeText(AppController.instance, R.string.external_memory_too_low, Toast.LENGTH_LONG).show();
         // Called directly under low space, this leaves callers with only the bare file name,
         // resolved against the working directory.
         return "";
      } else if(type.name().contains("MAINS") && type.name().contains("UNCHECKED")) {
         return rootPath + StorageFolder.FOLDER_PDFS_MAINS_UNCHECKED.toString();
      } else if(type.name().contains("MAINS") && type.name().contains("CHECKED")) {
         return rootPath + StorageFolder.FOLDER_PDFS_MAINS_CHECKED.toString();
      } else if(type.name().contains("CLASSROOM") && type.name().contains("UNCHECKED")) {
         return rootPath + StorageFolder.FOLDER_PDFS_CLASSROOM_UNCHECKED.toString();
      } else if(type.name().contains("CLASSROOM") && type.name().contains("CHECKED")) {
         return rootPath + StorageFolder.FOLDER_PDFS_CLASSROOM_CHECKED.toString();
      } else if(type.name().contains("MAINS")) {
         return rootPath + StorageFolder.FOLDER_PDFS_MAINS.toString();
      } else if(type.name().contains("PRELIMS")) {
         return rootPath + StorageFolder.FOLDER_PDFS_PRELIMS.toString();
      } else if(type.name().contains("CLASSROOM")) {
         return rootPath + StorageFolder.FOLDER_PDFS_CLASSROOM.toString();
      } else {
         return type.name().contains("STUDY_MATERIAL")?rootPath + StorageFolder.FOLDER_PDFS_STUDY_MATERIAL.toString():rootPath + StorageFolder.FOLDER_PDFS.toString();
      }
   }

   /**
    * Every folder is attempted even after a failure, because the non-short-circuit & still
    * evaluates each mkdirs. A single failure leaves foldersReady untouched.
    */
   public static void init(Context context) {
      Boolean success = Boolean.TRUE;
      // getExternalFilesDir may return null when shared storage is unavailable, and in that case
      // this line throws NullPointerException.
      rootPath = (AppStorage.rootDir = context.getExternalFilesDir(null)).getAbsolutePath();
      File appDir = context.getDir("app", 0);
      if(!appDir.exists()) {
         appDir.mkdirs();
      }

      appDir.getAbsolutePath();
      File root = new File(rootPath);
      Boolean created;
      if(!root.exists()) {
         created = root.mkdirs() & true;
      } else {
         created = success;
      }

      File imagesDir = new File(rootPath, StorageFolder.FOLDER_IMAGES.toString());
      if(!imagesDir.exists()) {
         created = created & imagesDir.mkdirs();
      }

      File airDir = new File(rootPath, StorageFolder.FOLDER_AIR.toString());
      if(!airDir.exists()) {
         created = created & airDir.mkdirs();
      }

      File pdfsDir = new File(rootPath, StorageFolder.FOLDER_PDFS.toString());
      if(!pdfsDir.exists()) {
         created = created & pdfsDir.mkdirs();
      }

      File mainsDir = new File(rootPath, StorageFolder.FOLDER_PDFS_MAINS.toString());
      if(!mainsDir.exists()) {
         created = created & mainsDir.mkdirs();
      }

      File mainsCheckedDir = new File(rootPath, StorageFolder.FOLDER_PDFS_MAINS_CHECKED.toString());
      if(!mainsCheckedDir.exists()) {
         created = created & mainsCheckedDir.mkdirs();
      }

      File mainsUncheckedDir = new File(rootPath, StorageFolder.FOLDER_PDFS_MAINS_UNCHECKED.toString());
      if(!mainsUncheckedDir.exists()) {
         created = created & mainsUncheckedDir.mkdirs();
      }

      File prelimsDir = new File(rootPath, StorageFolder.FOLDER_PDFS_PRELIMS.toString());
      if(!prelimsDir.exists()) {
         created = created & prelimsDir.mkdirs();
      }

      File classroomDir = new File(rootPath, StorageFolder.FOLDER_PDFS_CLASSROOM.toString());
      if(!classroomDir.exists()) {
         created = created & classroomDir.mkdirs();
      }

      File classroomCheckedDir = new File(rootPath, StorageFolder.FOLDER_PDFS_CLASSROOM_CHECKED.toString());
      if(!classroomCheckedDir.exists()) {
         created = created & classroomCheckedDir.mkdirs();
      }

      File classroomUncheckedDir = new File(rootPath, StorageFolder.FOLDER_PDFS_CLASSROOM_UNCHECKED.toString());
      if(!classroomUncheckedDir.exists()) {
         created = created & classroomUncheckedDir.mkdirs();
      }

      File studyMaterialDir = new File(rootPath, StorageFolder.FOLDER_PDFS_STUDY_MATERIAL.toString());
      // The study-material folder is folded into the same test that decides foldersReady.
      if(!studyMaterialDir.exists() ? created & studyMaterialDir.mkdirs() : created) {
         foldersReady = success;
      }

   }

   /**
    * Looks up the name StringUtils2 derives from url, with %20 turned back into spaces, as an
    * OPEN_RESOURCES file; for example "notes%20one.pdf" looks for "notes one.pdf". It opens the
    * file and returns true only when the file exists and url is not in HomeScreen.searchHistory.
    * type is only passed on to PdfHelper and never affects the lookup.
    */
   public static boolean openIfDownloaded(Context context, MaterialType type, String url, String title, String info, String details) {
      boolean available = true;
      String fileName = StringUtils2.substringAfterLast(url, "/", 1);
      File file = fileName.length() > 0 ? getFile(MaterialType.OPEN_RESOURCES, fileName.replaceAll("%20", " ")) : null;
      if(file == null || !file.exists() || HomeScreen.searchHistory.contains(url)) {
         available = false;
      }

      if(available) {
         PdfHelper.openFromLibrary(context, file, title, type, info, details);
      }

      return available;
   }

   /**
    * Returns only the first line of the file, null for an empty file, and an empty string on any
    * IOException, which includes a missing file.
    */
   public static String readFile(Context context, String fileName) {
      try {
         FileInputStream stream = context.openFileInput(fileName);
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
         String line = reader.readLine();
         reader.close();
         return line;
      } catch (IOException e) {
         e.printStackTrace();
         return "";
      }
   }

   public static void writeFile(Context context, String content, String fileName) {
      try {
         // Pairs with readFile, which returns only the first line, so multi-line content reads
         // back only in part.
         FileOutputStream stream = context.openFileOutput(fileName, 0);
         Writer writer = new OutputStreamWriter(stream);
         writer.write(content);
         writer.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static String getAirFolderPath() {
      // Unlike getFolderPath, this does not check free space.
      return rootPath + StorageFolder.FOLDER_AIR.toString();
   }

   public static String getImagesFolderPath() {
      return rootPath + StorageFolder.FOLDER_IMAGES.toString();
   }
}
