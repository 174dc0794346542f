/*
 * Activity that browses the app's download folder as a list with breadcrumb tabs, and lets the
 * user search, select several entries and delete them. Its state is four lists. pathStack holds
 * the folders from the root down to the shown one. currentFiles holds that folder's visible
 * entries. selections holds one flag per entry at the same index. Each adapter keeps its own copy
 * of the list it draws. LoadFilesTask fills this state once at start. After that, refreshList
 * rebuilds it from the top of pathStack and hands fresh copies to both adapters. Listener classes
 * beside it flip selections, then ask the activity to rebuild its menu and rows.
 */
package com.garritia.selmetro.app.features;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.network.AirFilesRenameTask;

import app.auth.MediaPermissions;
import app.auth.FileTypeHelper;
import app.storage.AppStorage;

import text.TextBuilder;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

public class Downloads extends AppCompatActivity {

    /**
     * Entries of the folder on top of pathStack, or the search hits; index i lines up with
     * selections and with row i of the file adapter.
     */
    public ArrayList<File> currentFiles = new ArrayList<>();
    /**
     * One flag per entry of currentFiles; its size must stay equal to currentFiles, since rows
     * look up their flag by adapter position.
     */
    public ArrayList<Boolean> selections = new ArrayList<>();
    /**
     * Scratch list rebuilt by each deleteSelected call and read by its confirm button.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Breadcrumb trail: element 0 is rootDir and the last element is the folder whose contents are
     * shown.
     */
    public ArrayList<File> pathStack = new ArrayList<>();
    public File rootDir;

    public RecyclerView fileList, tabList;
    public ProgressBar loadingBar;

    public FileAdapter fileAdapter;
    public TabAdapter tabAdapter;

    public FileTypeHelper fileScanner = new FileTypeHelper();
    public MediaPermissions storageChecker;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_downloads);
        // Must be set before LoadFilesTask starts, since the task lists this folder.
        rootDir = AppStorage.rootDir;
        AirFilesRenameTask.runIfNeeded(this);

        fileList = findViewById(R.id.recyclerView);
        loadingBar = findViewById(R.id.progressBar);
        tabList = findViewById(R.id.tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Downloads");
        // The lists start empty, so LoadFilesTask can append to selections and pathStack and leave
        // pathStack as just rootDir.
        currentFiles.clear();
        selections.clear();
        pathStack.clear();
        // Kept for onResume, which repeats the permission check on each return to the foreground.
        storageChecker = new MediaPermissions(this);

        // Loading runs in the background, and both adapters are attached only in onPostExecute, so
        // until then the lists have no adapter.
        new LoadFilesTask(this).execute();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        MenuItem delete = menu.findItem(R.id.delete);
        // The delete action shows only while at least one row is selected; the listeners call
        // invalidateOptionsMenu after a toggle so this runs again.
        if (countSelected() < 1) {
            delete.setVisible(false);
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves typing to the default behaviour; filtering happens only on
            // submit.
            @Override
            public final boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Searches only the folder on top of pathStack, matching a case-insensitive
                // substring of the name; for example, the query "pdf" keeps "Report.PDF".
                ArrayList<File> files = fileScanner.listVisibleFiles(pathStack.get(pathStack.size() - 1));
                ArrayList<File> allFiles = new ArrayList<>(files);

                currentFiles.clear();
                // Selections are rebuilt alongside the hits, so both lists keep the same length
                // and every flag starts false.
                selections.clear();
                for (File file : allFiles) {
                    if (file.getName().toLowerCase().contains(query.toLowerCase())) {
                        currentFiles.add(file);
                        selections.add(false);
                    }
                }
                // An empty query matches every name, so the loop has already kept all entries with
                // matching flags; this only swaps in a fresh copy of the full listing.
                if (query.equals("")) {
                    currentFiles = new ArrayList<>(allFiles);
                }
                // The adapter gets its own copy, while currentFiles stays the filtered list that
                // later row clicks index into.
                FileAdapter.setItems(fileAdapter, currentFiles);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Falls through to super for every item, so the return value comes from the framework even
     * after delete or home is handled.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // An error while gathering the selection shows a toast instead of ending the
                // screen.
                try {
                    deleteSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "There was an error", Toast.LENGTH_SHORT).show();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void deleteSelected() {
        selectedFiles.clear();
        // Each selected entry is added before whatever collectFiles appends for it, so the entry
        // comes first in the list.
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i)) {
                selectedFiles.add(currentFiles.get(i));
                fileScanner.collectFiles(currentFiles.get(i), selectedFiles);
            }
        }
        // No dialog appears when nothing is selected.
        if (selectedFiles.size() > 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                    .setMessage("Delete selected files")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            boolean error = false;
                            // Walks from the end, so each entry is deleted only after everything
                            // appended after it. File.delete returns false for a folder that is
                            // not empty, rather than throwing, and that sets error.
                            for (int i = selectedFiles.size() - 1; i >= 0; i--) {
                                try {
                                    if (!selectedFiles.get(i).delete())
                                        error = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error = true;
                                }
                            }
                            // One toast sums up the whole batch: a single failure reports an error
                            // even if other files were removed.
                            if (!error)
                                Toast.makeText(Downloads.this, "Files deleted", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(Downloads.this, "Error deleting files", Toast.LENGTH_SHORT).show();
                            // Reloads the current folder from disk, which also clears every
                            // selection.
                            refreshList();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DismissListener());
            dialog.show();
        }
    }
    
    /**
     * Loads the root folder off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread, so the views are touched only there.
     */
    public final class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        public Context context;

        public LoadFilesTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            // Only the spinner shows while the folder is read.
            loadingBar.setVisibility(View.VISIBLE);
            fileList.setVisibility(View.INVISIBLE);
            tabList.setVisibility(View.INVISIBLE);
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // Calls AppStorage.init when the root folder is missing, before listing it.
            if (!rootDir.exists())
                AppStorage.init(Downloads.this);
            currentFiles = fileScanner.listVisibleFiles(rootDir);
            // One false flag per entry keeps selections the same length as currentFiles.
            for (File file: currentFiles) {
                selections.add(false);
            }
            fileAdapter = new FileAdapter(context, currentFiles);
            // pathStack was cleared in onCreate, so after this add it holds just the root, which
            // the tab adapter copies next.
            pathStack.add(rootDir);
            tabAdapter = new TabAdapter(context, pathStack);
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            fileList.setVisibility(View.VISIBLE);
            tabList.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            // Both adapters were built in the background and are attached here on the UI thread.
            fileList.setAdapter(fileAdapter);
            tabList.setAdapter(tabAdapter);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Breadcrumb adapter: it shows one tab per folder in its copy of pathStack, and tapping tab i
     * keeps stack entries 0 through i.
     */
    public final class TabAdapter extends RecyclerView.Adapter {
        final Downloads activity = Downloads.this;
        public ArrayList<File> pathItems = new ArrayList<>();
        public Context context;

        public TabAdapter(Context context, ArrayList<File> pathItems) {
            this.pathItems.clear();
            // Keeps its own copy, which refreshList replaces whenever pathStack changes.
            this.pathItems = new ArrayList<>(pathItems);
            this.context = context;
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_downloads_tabs, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            TabViewHolder viewHolder = (TabViewHolder) holder;

            // The first tab always reads Downloads rather than the root folder's own name.
            if (position == 0)
                viewHolder.label.setText("Downloads");
            else
                viewHolder.label.setText(pathItems.get(position).getName());

            // The last tab is the folder being shown and is drawn at 16 sp in the primary colour;
            // earlier tabs are grey at 12 sp.
            if (position == pathItems.size() - 1) {
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.Gray));
                viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            // The position is captured now and used when the tab is tapped.
            viewHolder.itemView.setOnClickListener(new TabClickListener(this, position));
        }

        @Override
        public final int getItemCount() {
            return pathItems.size();
        }

        public final class TabViewHolder extends RecyclerView.ViewHolder {

            public TextView label;
            RelativeLayout arrow;

            public TabViewHolder(@NonNull View itemView) {
                super(itemView);
                arrow = (RelativeLayout) itemView.findViewById(R.id.arrow);
                label = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }

    /**
     * List adapter for the entries of the shown folder; it draws from its own copy of the list but
     * reads selection flags from the activity by position.
     */
    public final class FileAdapter extends RecyclerView.Adapter {
        final Downloads activity = Downloads.this;

        public Context context;
        public ArrayList<File> items = new ArrayList<>();
        public File currentFile;

        public FileAdapter(Context context, ArrayList<File> items) {
            this.context = context;
            this.items.clear();
            // Copy of the caller's list; setItems is the way to replace it.
            this.items = new ArrayList<>(items);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_home_downloads, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            // This field is overwritten on every bind, so it only names the row being bound right
            // now.
            currentFile = items.get(position);
            if (currentFile.isDirectory()) {
                viewHolder.icon.setImageResource(R.drawable.downloads_folder);
                viewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.sample_question_amber));
                viewHolder.subtitle.setVisibility(View.VISIBLE);
                // A folder's subtitle shows how many direct entries it has; for example, three
                // children give "3 items".
                viewHolder.subtitle.setText(TextBuilder.create("")
                        .append(currentFile.listFiles().length)
                        .append(" items")
                        .toString());
            } else if (currentFile.isFile()) {
                viewHolder.subtitle.setVisibility(View.GONE);
                // Files are tested in order: audio first, then an image extension, then a document
                // extension; anything else gets the generic file icon.
                if (fileScanner.isAudioFile(currentFile)) {
                    viewHolder.icon.setImageResource(R.drawable.download_radio);
                    viewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
                } else {
                    // Extension including the dot; stays null when the name has none
                    String extension = null;
                    try {
                        // Takes the text from the last dot in the whole path, so "/d/Photo.JPG"
                        // gives ".jpg". With no dot, lastIndexOf returns -1 and substring throws,
                        // so the catch leaves null.
                        extension = currentFile.getPath().substring(currentFile.getPath().lastIndexOf(".")).toLowerCase();
                    } catch (Exception e) {}
                    if (fileScanner.imageList.contains(extension)) {
                        viewHolder.icon.setImageResource(R.drawable.download_image);
                        viewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.sample_question_blue));
                    } else {
                        String docsExtension = null;
                        try {
                            docsExtension = currentFile.getPath().substring(currentFile.getPath().lastIndexOf(".")).toLowerCase();
                        } catch (Exception e) {}
                        if (fileScanner.documentList.contains(docsExtension)) {
                            viewHolder.icon.setImageResource(2131231806);
                            viewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.sample_question_transparent));
                        } else {
                            viewHolder.icon.setImageResource(R.drawable.downloads_file);
                            viewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.Gray));
                        }
                    }
                }
            }
            viewHolder.title.setText(currentFile.getName());

            // A selected row gets the highlight background and shows the check icon in place of
            // the file icon; an unselected row gets the normal selectable background.
            if (selections.get(position)) {
                int[] attrs = {R.attr.colorControlHighlight};
                TypedArray typedArray = context.obtainStyledAttributes(attrs);
                int backgroundResource = typedArray.getResourceId(0,0);
                viewHolder.itemView.setBackgroundResource(backgroundResource);
                typedArray.recycle();
                viewHolder.icon.setVisibility(View.INVISIBLE);
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                int[] attrs = {R.attr.selectableItemBackground};
                TypedArray typedArray = context.obtainStyledAttributes(attrs);
                int backgroundResource = typedArray.getResourceId(0,0);
                viewHolder.itemView.setBackgroundResource(backgroundResource);
                typedArray.recycle();
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                viewHolder.icon.setVisibility(View.VISIBLE);
            }
            // A new pair of listeners is made on each bind, so their position and holder match the
            // row being drawn.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, viewHolder));
            viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, viewHolder));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        public final class FileViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon, checkIcon;
            public TextView title, subtitle;

            public FileViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.image);
                checkIcon = (ImageView) itemView.findViewById(R.id.check);
                title = (TextView) itemView.findViewById(R.id.title);
                subtitle = (TextView) itemView.findViewById(R.id.sub_title);
            }
        }

        /**
         * Replaces the adapter's copy and redraws every row; it is called after any change to
         * currentFiles or selections.
         */
        public static void setItems(FileAdapter adapter, ArrayList<File> items) {
            adapter.items.clear();
            adapter.items = new ArrayList<>(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts the true flags; any count above zero puts clicks, the menu and back into selection
     * mode.
     */
    public final int countSelected() {
        int count = 0;
        for (boolean selected: selections) {
            if (selected)
                count++;
        }
        return count;
    }

    /**
     * Rebuilds the list from disk for the folder on top of pathStack, clears all selections and
     * updates both adapters, so callers must change pathStack first.
     */
    public final void refreshList() {
        currentFiles.clear();
        selections.clear();
        currentFiles = fileScanner.listVisibleFiles(pathStack.get(pathStack.size() - 1));
        for (File file: currentFiles) {
            selections.add(false);
        }

        FileAdapter.setItems(fileAdapter, currentFiles);
        tabAdapter.pathItems.clear();
        tabAdapter.pathItems = new ArrayList<>(pathStack);
        tabAdapter.notifyDataSetChanged();
        // Keeps the newest tab, the shown folder, in view.
        tabList.scrollToPosition(pathStack.size() - 1);
    }

    /**
     * Opens a file in another app through a content Uri from FileProvider. The MIME type is looked
     * up from the text after the last dot, so "song.mp3" looks up "mp3". A name with no dot passes
     * the whole path, and an unknown extension gives a null type. The authority must match a
     * provider in the manifest, or getUriForFile throws.
     */
    public static void openFile(final Context context, final Downloads downloads, final File file) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String extension = file.getPath().substring(file.getPath().lastIndexOf(".") + 1);
        String type = mimeTypeMap.getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(context, "com.garritia.selmetro.app.provider", file);
        Intent intent = new Intent();
        // Grants the receiving app read access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        intent.setAction(Intent.ACTION_VIEW);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back undoes one step at a time: first it clears the selection, then it goes up one folder,
     * and only at the root does it leave the screen.
     */
    @Override
    public final void onBackPressed() {
        if (countSelected() > 0) {
            for (int i = 0; i < selections.size(); i++) {
                selections.set(i, false);
            }
            // Rebuilds the menu so the delete action hides again.
            invalidateOptionsMenu();
            FileAdapter.setItems(fileAdapter, currentFiles);
        } else if (pathStack.size() > 1) {
            pathStack.remove(pathStack.size() - 1);
            refreshList();
        } else
            super.onBackPressed();
    }

    /**
     * Runs on each resume, so the permission check repeats whenever the screen comes back.
     */
    @Override
    public final void onResume() {
        if (storageChecker.checkPermissions()) {
            storageChecker.requestPermissions();
        }
        super.onResume();
    }

}
