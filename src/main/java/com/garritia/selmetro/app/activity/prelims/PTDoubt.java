/*
 * Shows the doubts for one question, identified by the "qid" and "mid" intent extras, and lets the
 * user post a new doubt from a dialog opened by the floating button. The initial fetch and each
 * post both go through DoubtRequestTask, which sends the request off the main thread and then
 * branches on an action tag to parse the JSON reply. Every branch updates shared state: the static
 * doubts list, its adapter, the list view and the no-doubts view. One EditText is built per
 * activity and moved into each new dialog.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.garritia.selmetro.app.R;

import app.adapters2.DoubtListAdapter;
import app.api2.ApiEndpoints;
import app.auth.NoFormatCharFilter;
import app.ui.compose.NetworkClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PTDoubt extends AppCompatActivity {

    /**
     * Static, so the list outlives this activity and is shared by every instance; onBackPressed
     * and each fetch empty it.
     */
    public static ArrayList<Doubt> doubts = new ArrayList<>();
    /**
     * Static like the list; only created once the list has content, and "raise_new" relies on it
     * existing whenever the list is non-empty.
     */
    public static DoubtListAdapter doubtAdapter;
    public CoordinatorLayout coordinatorLayout;
    public EditText doubtInput;
    public String mid;
    public String qid;
    public ListView listView;
    public View noDoubtsView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
        qid = getIntent().getStringExtra("qid");
        setContentView(R.layout.activity_ptdoubt);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        DoubtRequestTask doubtRequestTask = new DoubtRequestTask();
        // Built in code rather than taken from the layout so it can be the dialog's content view;
        // the same instance is reused by every dialog.
        doubtInput = new EditText(this);
        // NoFormatCharFilter is applied to every character typed into the doubt box.
        doubtInput.setFilters(new InputFilter[]{new NoFormatCharFilter()});
        noDoubtsView = findViewById(R.id.no_doubts);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        listView = (ListView) findViewById(R.id.listview);
        // The query string is appended straight onto doubtInfoUrl, with no separator added here.
        StringBuilder sb = new StringBuilder();
        sb.append(ApiEndpoints.doubtInfoUrl);
        sb.append("process=fetch_doubt_info&qid=");
        sb.append(qid);
        sb.append("&mid=");
        sb.append(mid);
        // The second element is the action tag that doInBackground stores and onPostExecute
        // branches on.
        doubtRequestTask.execute(new String[]{sb.toString(), "fetch_all"});
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                doubtInput.setHint("Ask your doubt.");
                doubtInput.setHintTextColor(getResources().getColor(R.color.colorSecondaryText));
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PTDoubt.this);
                alertDialogBuilder
                        .setPositiveButton("ASK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(DialogInterface dialog, int id) {
                                        // Escape double quotes before the text goes into the request
                                        String enteredDoubt = doubtInput.getText().toString().replaceAll("\"", "\\\\\"");
                                        // The length is checked after escaping, so each quote
                                        // counts twice: a 9-character doubt with one quote becomes
                                        // 10 characters and is accepted.
                                        if (enteredDoubt.length() < 10)
                                            Snackbar.make(coordinatorLayout, "Please enter a valid doubt.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                                        else {
                                            DoubtRequestTask doubtRequestTask = new DoubtRequestTask();
                                            // The already-escaped text is also percent-encoded
                                            // with Uri.encode before it goes into the query
                                            // string.
                                            doubtRequestTask.execute(new String[]{new StringBuilder().append(ApiEndpoints.doubtInfoUrl).append("process=raise_new_doubt&mid=").append(mid).append("&qid=").toString()
                                                    + qid + "&doubt_text=" + Uri.encode(enteredDoubt) + "",
                                                    "raise_new"});
                                        }
                                    }
                                })
                        .setNegativeButton("BACK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                        .create();
                AlertDialog alertDialog = alertDialogBuilder.create();
                // A view can have only one parent, so the shared EditText is detached from the
                // previous dialog before being given to the new one.
                if (doubtInput.getParent() != null)
                    ((ViewGroup) doubtInput.getParent()).removeView(doubtInput);
                alertDialog.setView(doubtInput);
                alertDialog.show();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has started finishing, emptying the static list so the next
        // question starts without stale doubts.
        doubts.clear();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up button goes through onBackPressed, so it also clears the list.
        if (menuItem.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Non-static inner class, so each Doubt is tied to a PTDoubt instance; its fields are filled
     * from the JSON keys doubt_text, doubt_id, total_students, reply_text and asked.
     */
    public final class Doubt {
        public String text;
        public int id;
        public int totalStudents;
        public String replyText;
        public Boolean asked;
    }

    /**
     * Expects a String array: element 0 is the URL and element 1 is the action tag.
     */
    public final class DoubtRequestTask extends AsyncTask {
        public String action;

        @Override
        public final Object doInBackground(Object[] objects) {
            String[] args = (String[]) objects;
            // Stored in a field so onPostExecute, running later on the main thread, knows which
            // reply format to expect; each task instance handles one request.
            action = args[1];
            return NetworkClient.request(1, args[0], true);
        }

        @Override
        public final void onPostExecute(Object o) {
            String apiResult = (String) o;
            JSONObject jsnobject;
            // Shown if the reply can't be parsed as a JSON object; each branch swaps in its own
            // message once the action is known.
            String error = "No Internet Connection Available.";
            try {
                jsnobject = new JSONObject(apiResult);
                if (action.equals("fetch_all")) {
                    error = "Failed to fetch Doubts";
                    JSONArray jsonArray = jsnobject.getJSONArray("result");
                    // Cleared before refilling so a repeated fetch does not duplicate entries.
                    doubts.clear();
                    // An empty result array leaves the list empty and shows the no-doubts view
                    // instead.
                    if (jsonArray.length() > 0) {
                        noDoubtsView.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Doubt doubt = new Doubt();
                            JSONObject explrObject = jsonArray.getJSONObject(i);
                            explrObject.toString();
                            // getString and getInt throw JSONException when a key is missing, so
                            // any absent field jumps to the catch, which shows "Failed to fetch
                            // Doubts".
                            explrObject.getString("doubt_text");
                            explrObject.getString("reply_time");
                            doubt.text = explrObject.getString("doubt_text");
                            doubt.id = explrObject.getInt("doubt_id");
                            explrObject.getString("time");
                            doubt.totalStudents = explrObject.getInt("total_students");
                            doubt.replyText = explrObject.getString("reply_text");
                            doubt.asked = explrObject.getBoolean("asked");
                            doubts.add(doubt);
                        }
                        // A fresh adapter is attached over the same shared list on each successful
                        // fetch.
                        doubtAdapter = new DoubtListAdapter(PTDoubt.this, doubts);
                        listView.setAdapter(doubtAdapter);
                    } else noDoubtsView.setVisibility(View.VISIBLE);
                } else if (action.equals("raise_new")) {
                    error = "Failed to submit your doubt.";
                    // Replies to raise requests carry their fields inside a nested "response"
                    // object.
                    jsnobject = jsnobject.getJSONObject("response");
                    jsnobject.getString("msg");
                    Boolean status = jsnobject.getBoolean("status");
                    if (status)
                        Snackbar.make(coordinatorLayout, R.string.pt_doubt_submitted, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    else {
                        Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        // Returning here means a rejected doubt is never added to the local list.
                        return;
                    }

                    // The new doubt is added locally instead of being refetched, so it gets id 0
                    // and a count of 1 rather than server values.
                    Doubt doubt = new PTDoubt.Doubt();
                    // Taken from the input before it is cleared, and without the quote escaping
                    // that was applied to the request text.
                    doubt.text = doubtInput.getText().toString();
                    doubtInput.setText("");
                    doubt.id = 0;
                    doubt.totalStudents = 1;
                    doubt.replyText = "";
                    doubt.asked = true;
                    doubts.add(doubt);
                    // A size of 1 means the list was empty before this add, so no adapter may be
                    // attached yet and one is created; otherwise the existing adapter is told to
                    // redraw.
                    if (doubts.size() == 1) {
                        noDoubtsView.setVisibility(View.GONE);
                        doubtAdapter = new DoubtListAdapter(PTDoubt.this, doubts);
                        listView.setAdapter(doubtAdapter);
                    } else doubtAdapter.notifyDataSetChanged();
                } else if (action.equals("raise_old")) {
                    // Only a true status produces feedback here; a false status shows nothing.
                    error = "Failed to ask for you.";
                    jsnobject = jsnobject.getJSONObject("response");
                    jsnobject.getString("msg");
                    Boolean status = jsnobject.getBoolean("status");
                    if (status)
                        Snackbar.make(coordinatorLayout, R.string.pt_doubt_raise_old, Snackbar.LENGTH_LONG).setAction("Action", null).show();

                }
            } catch (JSONException e) {
                // The message reflects how far parsing got: the connection message if the reply
                // was not JSON, or the branch's own message if a field was missing.
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                e.printStackTrace();
            }
        }

    }
}
