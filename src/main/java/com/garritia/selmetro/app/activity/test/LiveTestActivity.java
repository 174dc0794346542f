/*
 * Shows one test's details, with the toolbar title taken from the launching intent's "T_NAME"
 * extra. Up to two list rows are built from the "SYLLABUS" and "READING_LIST" extras. Tapping a
 * row shows a LoadingDialog whose message is that row's content rendered as HTML. The button
 * starts LoginActivity with request code 1020. When that activity returns and the stored login
 * state reports a user, the home screen is flagged for refresh and this screen closes. The
 * activity and its adapter share one items list, so a row's position indexes straight into it.
 */
package com.garritia.selmetro.app.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;

import app.dialog.LoadingDialog;
import app.storage.LoginPreferences;

public class LiveTestActivity extends AppCompatActivity {

    public String testName, syllabus, readingList;
    /**
     * Filled in onCreate and handed to the adapter by reference, so row position i in the click
     * handler matches items.get(i).
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    public Button button;
    public Toolbar toolbar;
    public ListView listView;

    public final class TestItemAdapter extends BaseAdapter
    {
        public ArrayList<ListItem> items = new ArrayList<>();
        public LayoutInflater inflater;

        public TestItemAdapter(ArrayList<ListItem> items, Context c) {
            // The clear only empties the adapter's own initial list. The next line then points the
            // field at the caller's list, so both sides see the same entries.
            this.items.clear();
            this.items = items;
            inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final View getView(int pos, View inView, ViewGroup parent) {
            // Each call inflates a fresh row rather than using inView. It stores a holder as the
            // row's tag, then fills the title, subtitle and icon from items at pos.
            View v = inflater.inflate(R.layout.item_start_test, null);
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) v.findViewById(R.id.start_test_item_title);
            holder.subtitleView = (TextView) v.findViewById(R.id.start_test_item_subtitle);
            holder.imageView = (ImageView) v.findViewById(R.id.start_test_item_image);
            v.setTag(holder);

            holder.titleView.setText(items.get(pos).title);
            holder.subtitleView.setText(items.get(pos).subtitle);
            holder.imageView.setImageResource(items.get(pos).imageRes);
            return v;
        }

        public final class ViewHolder {
            public TextView titleView, subtitleView;
            public ImageView imageView;
        }


        @Override
        public Object getItem(int pos) {
            // Returns the position itself, boxed as an Integer, rather than the ListItem at that
            // position.
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    public final class ListItem
    {
        public String title, subtitle, content;
        public int imageRes;

        public ListItem(String title, String subtitle, String content, int imageRes) {
            this.title = title;
            this.subtitle = subtitle;
            this.content = content;
            this.imageRes = imageRes;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the saved login state decides. If the user backs
        // out of LoginActivity without logging in, isLoggedIn is false and this screen stays open.
        if(requestCode==1020 && LoginPreferences.getInstance(this).isLoggedIn()) {
            HomeScreen.needsRefresh = true;
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_test);

        toolbar = (Toolbar) findViewById(R.id.live_test_toolbar);
        listView = (ListView) findViewById(R.id.live_test_listview);
        button = (Button) findViewById(R.id.live_test_button);
        // getStringExtra gives null for an absent extra. The equals checks below call methods on
        // syllabus and readingList, so the launcher must supply both.
        testName = getIntent().getStringExtra("T_NAME");

        syllabus = getIntent().getStringExtra("SYLLABUS");
        readingList = getIntent().getStringExtra("READING_LIST");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(testName);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(LiveTestActivity.this, LoginActivity.class), 1020);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The title is read back from the tapped row, for example "Syllabus", and becomes
                // the dialog title. The body comes from items at the same index i.
                final String name = ((TextView) view.findViewById(R.id.start_test_item_title)).getText().toString();
                LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(LiveTestActivity.this);
                builder.message = Html.fromHtml(items.get(i).content);
                builder.buttonText = "OK";
                builder.title = name;
                builder.build().show();
            }
        });

        // An empty string, "None" or "none" hides the row. With both extras hidden, the list is
        // empty and only the button is shown.
        if(!syllabus.equals("") && !syllabus.equals("None") && !syllabus.equals("none")) {
            items.add(new ListItem("Syllabus", "Click to see the syllabus", syllabus, R.drawable.ic_assignment_black_48dp));
        }
        if(!readingList.equals("") && !readingList.equals("None") && !readingList.equals("none")) {
            items.add(new ListItem("Reading List","Click to see the Reading list", readingList, R.drawable.book_open_page_variant));
        }

        listView.setAdapter(new TestItemAdapter(items, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()){
            // The up arrow enabled in onCreate arrives under this id and behaves like the back
            // key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every menu item, so all selections count as handled.
        return true;
    }
}
