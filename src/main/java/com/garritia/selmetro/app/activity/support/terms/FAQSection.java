/*
 * Fetches FAQ entries and lists them as question and answer pairs. onCreate starts an
 * ApiResponseTask on the FAQ URL with the tag "faq" and this activity as callback;
 * onFilterSelected turns the returned JSON objects into key-value items and sets a new adapter on
 * the list.
 */
package com.garritia.selmetro.app.activity.support.terms;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api2.ApiEndpoints;
import callbacks2.FilterCallback;
import com.garritia.selmetro.app.R;
import faq.FaqAdapter;
import app.model.KeyValue;
import app.network.ApiResponseTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class FAQSection extends AppCompatActivity implements FilterCallback {
    public ListView faqList;
    /**
     * Rebuilt from scratch on each "faq" result, so repeated results replace rather than append.
     */
    public ArrayList<KeyValue> faqItems;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_section_layout);
        Toolbar faq_toolbar = findViewById(R.id.toolbar_faq);
        setSupportActionBar(faq_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        faq_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("FAQ");

        faqList =  findViewById(R.id.recycler_view_faq);
        ApiResponseTask task = new ApiResponseTask();
        task.context = FAQSection.this;
        task.resultCallback = this;
        task.execute(ApiEndpoints.faqUrl,"faq");

    }

    @Override
    public void onFilterSelected(String tag, ArrayList list) {
        // A null list does nothing, an empty one shows "No Details", and tags other than "faq" are
        // ignored.
        if (list != null) {
            if (list.size() < 1)
                Toast.makeText(this, "No Details", Toast.LENGTH_SHORT).show();
            else {
                switch (tag) {
                    case "faq": {
                      try {
                          faqItems = new ArrayList<>();

                          list.toString();
                          // Each element must be a JSONObject; optString yields "" for a missing
                          // field, while any other element type throws and the catch leaves the
                          // list without a new adapter.
                          for (int i = 0; i < list.size(); i++) {
                              String answer = ((JSONObject) list.get(i)).optString("answer_text_app");
                              String question = ((JSONObject) list.get(i)).optString("question_text");
                              ((JSONObject) list.get(i)).optString("type");
                              faqItems.add(new KeyValue(question, answer));
                          }
                          FaqAdapter Adapter = new FaqAdapter(this, faqItems);
                          faqList.setAdapter(Adapter);
                      }catch (Exception e){
                          e.printStackTrace();
                      }
                        break;
                    }
                }
            }

        }
    }
}
