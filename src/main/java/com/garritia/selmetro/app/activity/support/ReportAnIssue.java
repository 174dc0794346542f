/*
 * Lets the user report a problem with a question, an answer, or something else, then posts it.
 * Clicking one of three cards calls selectIssueType, which records the type as 1 to 3 and shows
 * only the matching view. Submit requires a type other than 0 and non-blank text. It then sends
 * the text, the incoming "mid" and "qid" values and the type as a JSON string through
 * RemoteRequestTask. Clear resets to type 0 with an empty description.
 */
package com.garritia.selmetro.app.activity.support;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.garritia.selmetro.app.R;

import app.network.RemoteRequestTask;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportAnIssue extends AppCompatActivity {
    public CardView questionCard;
    public CardView answerCard;
    public CardView elseCard;
    public View questionView;
    public View answerView;
    public View elseView;
    public TextView descriptionText;

    /**
     * These start as "" but onCreate replaces them with getStringExtra, which gives null when the
     * extra is absent.
     */
    public String messageId = "";
    public String questionId = "";

    /**
     * Type 0 means nothing is chosen. Submit refuses to send while issueType still equals it.
     */
    public static final int defaultIssueType = 0;
    public int issueType = defaultIssueType;

    /**
     * Types 1 to 3 show exactly one of the three views, and 0 hides all of them. Any other value
     * is stored but leaves the views as they were.
     */
    public final void selectIssueType(int type) {
        this.issueType = type;
        switch (type) {
            case 1: // Issue with the question
                questionView.setVisibility(View.VISIBLE);
                answerView.setVisibility(View.GONE);
                elseView.setVisibility(View.GONE);
                break;
            case 2:
                questionView.setVisibility(View.GONE);
                answerView.setVisibility(View.VISIBLE);
                elseView.setVisibility(View.GONE);
                break;
            case 3:
                questionView.setVisibility(View.GONE);
                answerView.setVisibility(View.GONE);
                elseView.setVisibility(View.VISIBLE);
                break;
            case 0:
                questionView.setVisibility(View.GONE);
                answerView.setVisibility(View.GONE);
                elseView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_an_issue);
        messageId = getIntent().getStringExtra("mid");
        questionId = getIntent().getStringExtra("qid");


        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        questionCard = findViewById(R.id.cardquestion);
        answerCard = findViewById(R.id.cardanswer);
        elseCard = findViewById(R.id.cardelse);
        questionView = findViewById(R.id.questionview);
        answerView = findViewById(R.id.answerview);
        elseView = findViewById(R.id.elseview);
        descriptionText = findViewById(R.id.desc);

        // Starts with no type chosen and every detail view hidden.
        selectIssueType(defaultIssueType);

        Button clear = findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets both the type and the text, so submit fails its checks until the
                // user fills them in again.
                selectIssueType(defaultIssueType);
                descriptionText.setText("");
            }
        });

        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is checked before the text, so with neither filled in only the type
                // message appears.
                if(issueType == defaultIssueType) {
                    // Snackbar takes its own duration constants, not Toast's.
                    Snackbar.make(view, "Please select an issue type.", Snackbar.LENGTH_SHORT).show();
                } else if(descriptionText.getText().toString().trim().length() == 0) {
                    Toast.makeText(ReportAnIssue.this, "Please provide some description.", Toast.LENGTH_SHORT).show();
                } else {
                    // The text is sent untrimmed, even though the check above trims it. The type
                    // goes out as its number in string form, such as "2".
                    HashMap<String, String> postParams = new HashMap<>();
                    postParams.put("issue_text",descriptionText.getText().toString());
                    postParams.put("mid",messageId);
                    postParams.put("qid",questionId);
                    postParams.put("type",String.valueOf(issueType));

                    new RemoteRequestTask(ReportAnIssue.this, "reportAnIssue",
                            Boolean.TRUE, Boolean.FALSE, "Submitting...").executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject(postParams).toString());
                }
            }
        });

        questionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectIssueType(1);
            }
        });
        answerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectIssueType(2);
            }
        });
        elseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectIssueType(3);
            }
        });
    }

    /**
     * Up navigation acts like back.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            this.onBackPressed();
        }

        // Returning true for every item marks all menu events as handled, not only home.
        return true;
    }
}
