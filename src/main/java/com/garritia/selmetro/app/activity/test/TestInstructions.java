/*
 * Shows the pre-test instruction screen and lets a test start only once a language is fixed and
 * the network is connected. onCreate reads the launching intent's extras to fill the duration,
 * marks, question count and optional HTML instructions, builds icon-marked help text, and decides
 * from test_language whether the reader must pick English or Hindi. onClick records that pick in
 * languageSelected and selectedLanguage, which updateLanguageButtons reflects. The start button
 * then forwards the test extras plus both language values to SampleQuestion and closes this
 * screen. Back and the toolbar arrow both end with RESULT_CANCELED.
 */
package com.garritia.selmetro.app.activity.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import text.TextBuilder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.preferences.Language;

import app.test.submit.SendReportEmailListener;
import app.test.submit.CloseTestInstructionsListener;

import util.HtmlLoader;

public class TestInstructions extends AppCompatActivity implements View.OnClickListener {
    public WebView tvInstructions;
    public TextView tvInstructionList;
    public TextView tvLanguageWarning;
    public FloatingActionButton fabStartTest;
    public TextView tvDuration;
    public TextView tvTotalMarks;
    public TextView tvTotalQuestions;
    public TextView tvInstruction1;
    public TextView tvInstruction2;
    public TextView tvInstruction3;
    public TextView tvInstruction4;
    public TextView tvInstruction5;
    public Button btnEnglish;
    public Button btnHindi;
    public NestedScrollView svInstructions;
    public CollapsingToolbarLayout ctlTest;
    public AppBarLayout ablTest;
    public CardView cvTestInstructions;
    public CardView cvTestLanguage;
    /**
     * Becomes true once a language is fixed, either preset in onCreate for a single-language test
     * or picked with a button; until then the start button only shows the language hint.
     */
    public boolean languageSelected = false;
    public String instructions = "";
    public Language testLanguage;
    /**
     * Both fields start as BILINGUAL; onCreate replaces testLanguage with the parsed extra, and
     * selectedLanguage stays BILINGUAL until a single language is preset or chosen.
     */
    public Language selectedLanguage = testLanguage = Language.BILINGUAL;

    /**
     * The icon is sized square to one line of textView. With omitUse false the result is "Use", then the
     * icon, then two spaces and text. With omitUse true the "Use" prefix is left out: the icon, then two
     * spaces and text.
     */
    public final SpannableStringBuilder buildIconText(Context context, TextView textView, int iconRes, String text, boolean omitUse) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Drawable drawable = context.getResources().getDrawable(iconRes);
        // Width and height both equal one line height, so the icon is square and as tall as a text
        // line, for example 48 by 48 pixels for a 48-pixel line.
        drawable.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());
        if (!omitUse) {
            spannableStringBuilder.append("Use").append("  ");
            // The span covers only the last character, the second space, so the icon takes that
            // space's place and one plain space stays between "Use" and the icon.
            spannableStringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 0);
            spannableStringBuilder.append("  ").append(text);
        } else {
            spannableStringBuilder.append(" ");
            // Here the lone space is the character the icon replaces, so the text begins with the
            // icon itself.
            spannableStringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 0);
            spannableStringBuilder.append("  ").append(text);
        }
        return spannableStringBuilder;
    }

    public final void updateLanguageButtons() {
        // Without a selection neither button is restyled, and a BILINGUAL selection matches
        // neither branch; otherwise the chosen button gets the highlighted background and the
        // other the normal one.
        if (this.languageSelected) {
            if (this.selectedLanguage == Language.ENGLISH) {
                this.btnEnglish.setBackgroundResource(R.drawable.button_orange_to_red);
                this.btnHindi.setBackgroundResource(R.drawable.button_theme_normal_sans_corner_radius);
            } else if (this.selectedLanguage == Language.HINDI) {
                this.btnEnglish.setBackgroundResource(R.drawable.button_theme_normal_sans_corner_radius);
                this.btnHindi.setBackgroundResource(R.drawable.button_orange_to_red);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The cancelled result with an empty intent is set before finish so it is the result the
        // calling activity receives.
        setResult(RESULT_CANCELED, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.instructions_language_english:
                // Picking a language hides any warning left by an earlier start attempt and
                // restyles both buttons.
                this.selectedLanguage = Language.ENGLISH;
                this.languageSelected = true;
                this.tvLanguageWarning.setVisibility(View.INVISIBLE);
                updateLanguageButtons();
                return;
            case R.id.instructions_language_hindi:
                this.selectedLanguage = Language.HINDI;
                this.languageSelected = true;
                this.tvLanguageWarning.setVisibility(View.INVISIBLE);
                updateLanguageButtons();
                return;
            case R.id.instructions_start_test:
                // Starting needs a language first and a connection second; offline, only a toast
                // appears and this screen stays open.
                if (this.languageSelected) {
                    if (ConnectivityReceiver.isConnected()) {
                        Intent intent = new Intent(this, SampleQuestion.class);
                        // The test identity and timing extras are copied unchanged by key from the
                        // intent that opened this screen; an extra that is absent is passed on as
                        // null.
                        intent.putExtra("MEMBER_ID", getIntent().getStringExtra("MEMBER_ID"));
                        intent.putExtra("PACKAGE_ID", getIntent().getStringExtra("PACKAGE_ID"));
                        intent.putExtra("TEST_ID", getIntent().getStringExtra("TEST_ID"));
                        intent.putExtra("TEST_NAME", getIntent().getStringExtra("TEST_NAME"));
                        intent.putExtra("DURATION", getIntent().getStringExtra("DURATION"));
                        intent.putExtra("START_TIME", getIntent().getStringExtra("START_TIME"));
                        intent.putExtra("RESULT_DATE", getIntent().getStringExtra("RESULT_DATE"));
                        intent.putExtra("REMOTE_ADDR", getIntent().getStringExtra("REMOTE_ADDR"));
                        // Both the test's own language and the reader's choice are sent, so for a
                        // bilingual test SampleQuestion receives BILINGUAL alongside ENGLISH or
                        // HINDI.
                        intent.putExtra("test_language", this.testLanguage.getValue());
                        intent.putExtra("selected_language", this.selectedLanguage.getValue());
                        startActivity(intent);
                        // Finishing removes the instructions from the back stack, so leaving the
                        // test does not come back to this screen.
                        finish();
                        return;
                    }
                    Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
                // No language chosen yet: scroll down and show the language hint
                this.ablTest.setExpanded(false);
                this.svInstructions.fullScroll(View.FOCUS_DOWN);
                this.tvLanguageWarning.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sample_question_test_instructions_layout);
        this.ctlTest = (CollapsingToolbarLayout) findViewById(R.id.instructions_collapse_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.test_instructions_toolbar);
        this.ablTest = (AppBarLayout) findViewById(R.id.instructions_appbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The up arrow goes through onBackPressed, so it sets the same cancelled result as
                // the back key.
                TestInstructions.this.onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Instructions");
        this.ctlTest.setTitle("Instructions");
        this.ctlTest.setExpandedTitleColor(getResources().getColor(R.color.sample_question_transparent));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        this.tvInstructionList = (TextView) findViewById(R.id.textview);
        this.tvLanguageWarning = (TextView) findViewById(R.id.instructions_language_red);
        this.tvInstructions = (WebView) findViewById(R.id.webview);
        this.cvTestInstructions = (CardView) findViewById(R.id.instructions_card);
        this.cvTestLanguage = (CardView) findViewById(R.id.cardTestLanguage);
        // Single-language tests preset the selection and hide the language card, so the start
        // button works at once; a BILINGUAL test shows the card and waits for a button press.
        this.testLanguage = Language.Companion.parse(getIntent().getStringExtra("test_language"));
        switch (this.testLanguage) {
            case ENGLISH:
                this.selectedLanguage = Language.ENGLISH;
                this.languageSelected = true;
                this.cvTestLanguage.setVisibility(View.GONE);
                break;
            case HINDI:
                this.selectedLanguage = Language.HINDI;
                this.languageSelected = true;
                this.cvTestLanguage.setVisibility(View.GONE);
                break;
            case BILINGUAL:
                this.cvTestLanguage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        this.fabStartTest = (FloatingActionButton) findViewById(R.id.instructions_start_test);
        this.tvDuration = (TextView) findViewById(R.id.instructions_duration);
        this.tvTotalMarks = (TextView) findViewById(R.id.instructions_total_marks);
        this.tvTotalQuestions = (TextView) findViewById(R.id.instructions_total_questions);
        StringBuilder durationText = TextBuilder.create("Time : ");
        // The displayed time comes from REM_TIME, not from the DURATION extra, which is only
        // forwarded to SampleQuestion.
        String remainingTime = getIntent().getStringExtra("REM_TIME");
        // Remaining time comes as "hh:mm:ss"
        long remainingSeconds = 0L;
        // A null string, fewer than three parts or a non-numeric part throws here and is swallowed
        // by the catch below.
        try {
            String[] parts = remainingTime.split(":");
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            // Total seconds are hours times 3600 plus minutes times 60 plus seconds, so "01:30:45"
            // gives 3600 + 1800 + 45 = 5445.
            remainingSeconds = hours * 3600 + (Integer.parseInt(parts[2]) + 0L + minutes * 60);
        } catch (Exception e) {
            // A missing or malformed time leaves the duration at 0
        }
        // Integer division drops leftover seconds: 5445 seconds becomes 90 minutes, and any time
        // under 60 seconds becomes 0.
        int durationMinutes = (int) (remainingSeconds / 60L);
        // A zero duration hides the start button and opens a dialog that the back key and outside
        // taps cannot dismiss, so its two buttons are the only way out.
        if (durationMinutes == 0) {
            this.fabStartTest.setVisibility(View.GONE);
            new AlertDialog.Builder(this).setCancelable(false)
                    .setMessage("Test duration in this test is 0 minutes. Please contact Northstar Learning")
                    .setNegativeButton("Cancel", new CloseTestInstructionsListener(this))
                    .setPositiveButton("REPORT", new SendReportEmailListener(this)).show();
        }
        this.tvDuration.setText(durationText.append(durationMinutes + " mins").toString());
        this.instructions = getIntent().getStringExtra("INSTRUCTIONS");
        // Null, empty, or "none" in any letter case hides the card; any other value is rendered as
        // HTML in the WebView.
        if (this.instructions == null || this.instructions.equals("") || this.instructions.equalsIgnoreCase("none")) {
            this.cvTestInstructions.setVisibility(View.GONE);
        } else {
            this.cvTestInstructions.setVisibility(View.VISIBLE);
            HtmlLoader.load(this.tvInstructions, this.instructions);
        }
        // MARKS is parsed as a float and the cast truncates toward zero, so "100.0" shows 100 and
        // "99.5" shows 99.
        int marks = (int) Float.parseFloat(getIntent().getStringExtra("MARKS"));
        this.tvTotalMarks.setText("Marks : " + marks);
        // QUESTIONS is shown exactly as received, with no parsing.
        this.tvTotalQuestions.setText(TextBuilder.create("Questions : ").append(getIntent().getStringExtra("QUESTIONS")).toString());
        this.tvInstruction1 = (TextView) findViewById(R.id.instruction_1);
        this.tvInstruction2 = (TextView) findViewById(R.id.instruction_2);
        this.tvInstruction3 = (TextView) findViewById(R.id.instruction_3);
        this.tvInstruction4 = (TextView) findViewById(R.id.instruction_4);
        this.tvInstruction5 = (TextView) findViewById(R.id.instruction_5);
        this.btnEnglish = (Button) findViewById(R.id.instructions_language_english);
        this.btnHindi = (Button) findViewById(R.id.instructions_language_hindi);
        this.svInstructions = (NestedScrollView) findViewById(R.id.instructions_scrollview);
        // All three clickable views share this activity's onClick, which tells them apart by view
        // id.
        this.fabStartTest.setOnClickListener(this);
        this.btnEnglish.setOnClickListener(this);
        this.btnHindi.setOnClickListener(this);
        this.fabStartTest.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_theme_default_sans_corner_radius));
        Context appContext = getApplication();
        SpannableStringBuilder instructionList = new SpannableStringBuilder();
        // One bullet drawable is loaded and shared by every bullet span, sized square to one line
        // of the list.
        Drawable bullet = appContext.getResources().getDrawable(R.drawable.button_bookmark_pressed);
        bullet.setBounds(0, 0, this.tvInstructionList.getLineHeight(), this.tvInstructionList.getLineHeight());
        String[] points = {
                "In order to answer a question you have to choose between multiple options.\n\n",
                "To select an option , Click on that option. The selected option will be highlighted.\n\n",
                "To save the answer for a question : Select your option then press Save and Next button. Directly moving to next question wont save the answer.\n\n",
                "The timer is at the top, you have to submit the test before the timer runs out.\n\n"
        };
        // Each point is preceded by a bullet icon drawn over a single space
        for (String point : points) {
            instructionList.append(" ");
            // An alignment argument of 0 is ImageSpan.ALIGN_BOTTOM, and the span covers only the
            // space just appended.
            instructionList.setSpan(new ImageSpan(bullet, 0), instructionList.length() - 1, instructionList.length(), 0);
            // This plain space separates the bullet from its text; each point ends with two line
            // breaks, leaving a blank line before the next bullet.
            instructionList.append(" ");
            instructionList.append(point);
        }
        // Trailing bullet without text
        instructionList.append(" ");
        instructionList.setSpan(new ImageSpan(bullet, 0), instructionList.length() - 1, instructionList.length(), 0);
        instructionList.append(" ");
        this.tvInstructionList.setText(instructionList);
        // INVISIBLE rather than GONE keeps the warning's space in the layout, so showing it later
        // does not shift the content below.
        this.tvLanguageWarning.setVisibility(View.INVISIBLE);
        // Passing false adds the "Use" prefix; only the language-toggle line passes true, because
        // its text reads on directly from the icon.
        this.tvInstruction1.setText(buildIconText(this, this.tvInstruction1, R.drawable.button_bookmark_normal, "icon to Mark a question for review.", false));
        this.tvInstruction2.setText(buildIconText(this, this.tvInstruction1, R.drawable.button_language_english, "to Toggle between Hindi and English.", true));
        this.tvInstruction3.setText(buildIconText(this, this.tvInstruction1, R.drawable.button_submit_pressed, "button to submit the test.", false));
        this.tvInstruction4.setText(buildIconText(this, this.tvInstruction1, R.drawable.instructions_next, "to go to next question.", false));
        this.tvInstruction5.setText(buildIconText(this, this.tvInstruction1, R.drawable.instructions_prev, "to go to previous question.", false));
    }
}
