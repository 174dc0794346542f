/*
 * Shows the instructions before a test starts and then launches it. onCreate injects dependencies,
 * asks the view model for instructions and observes its LiveData, reads the duration and the
 * IxlaliaIntentData from the intent, fills the duration and question count, and builds icon-led
 * instruction lines with ImageSpans. Clicking the start button, when ConnectivityReceiver reports
 * a connection, passes member, test and timing extras to SampleQuestion and finishes this screen.
 * The intent must carry IXLALIA_CREATE_TEST_DATA, since both onCreate and onClick read its fields.
 */
package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import dagger.android.AndroidInjection;


import text.TextBuilder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import player.LiveDataObserver;

import app.dorvedex.IxlaliaViewModel;

import app.api2.DatabaseHelper;

import app.onboarding.IxlaliaIntentData;

/**
 * Instruction screen shown before a Ixlalia test. Start forwards the incoming intent extras to
 * SampleQuestion.
 */
public class IxlaliaTestInstruction extends AppCompatActivity implements View.OnClickListener {

    public CollapsingToolbarLayout collapsingToolbar;
    public CardView instructionsCard;
    public FloatingActionButton startTestButton;
    public TextView durationText;
    public TextView questionCountText;
    public WebView webView;
    public TextView instruction1Text;
    public TextView introText;
    public TextView instruction2Text;
    public TextView instruction3Text;
    public TextView instruction4Text;
    public TextView instruction5Text;
    /**
     * Filled by AndroidInjection.inject in onCreate; it must be set before the ixlaliaInstruction
     * call.
     */
    public IxlaliaViewModel viewModel;
    /**
     * The "uid" entry of the stored user, passed on as MEMBER_ID.
     */
    public String memberId = "";
    /**
     * Raw DURATION extra, forwarded unchanged to SampleQuestion; may be null.
     */
    public String duration = "";
    /**
     * Test settings from IXLALIA_CREATE_TEST_DATA; their question count, name and medium are used
     * here and on start.
     */
    public IxlaliaIntentData testData;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate and before any use of viewModel.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ixlalia_instruction_activity);
        // load the instructions in the view model's scope
        viewModel.ixlaliaInstruction();
        memberId = (String) DatabaseHelper.getUser().get("uid");
        testData = getIntent().getParcelableExtra("IXLALIA_CREATE_TEST_DATA");

        collapsingToolbar = this.findViewById(R.id.instructions_collapse_toolbar);
        Toolbar toolbar = this.findViewById(R.id.test_instructions_toolbar);
        AppBarLayout appBarLayout = this.findViewById(R.id.instructions_appbar);

        setSupportActionBar(toolbar);
        // The toolbar's navigation icon behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IxlaliaTestInstruction.this.onBackPressed();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Instructions");
        collapsingToolbar.setTitle("Instructions");
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.sample_question_transparent));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        introText = this.findViewById(R.id.textview);
        webView = this.findViewById(R.id.webview);
        instructionsCard = this.findViewById(R.id.instructions_card);
        startTestButton = this.findViewById(R.id.instructions_start_test);
        durationText = this.findViewById(R.id.instructions_duration);
        questionCountText = this.findViewById(R.id.instructions_total_questions);

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.getInstruction().observe(this, new LiveDataObserver(2, this));

        Intent intent = getIntent();
        duration = intent.getStringExtra("DURATION");
        if (duration != null) {
            // For "01:30:00" the parts are 01, 30 and 00, so the text reads "Duration : 30 mins";
            // with fewer than three parts the label keeps its layout text.
            String[] str = duration.split(":");
            if (str.length > 2)
                durationText.setText(TextBuilder.startWith("Duration : ").append(str[1]).append(" mins").toString());

        }
        // First entry of noOfQuestions; a count of zero or less hides the label with INVISIBLE,
        // which keeps its space in the layout.
        Integer noOfQue = testData.noOfQuestions.getFirst();
        if (noOfQue > 0) {
            questionCountText.setText("Questions : " + noOfQue);

        } else {
            questionCountText.setVisibility(View.INVISIBLE);
        }

        instruction1Text = this.findViewById(R.id.instruction_1);
        instruction2Text = this.findViewById(R.id.instruction_2);
        instruction3Text = this.findViewById(R.id.instruction_3);
        instruction4Text = this.findViewById(R.id.instruction_4);
        instruction5Text = this.findViewById(R.id.instruction_5);
        NestedScrollView scrollView = this.findViewById(R.id.instructions_scrollview);

        startTestButton.setOnClickListener(this);
        startTestButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_theme_default_sans_corner_radius));

        SpannableStringBuilder ssb;

        Context mContext = getApplication();
        // tag starts at 0 and serves as the bounds origin, the ImageSpan alignment (ALIGN_BOTTOM)
        // and the span flags; later it is reused to hold drawable ids.
        int tag = 0;

        ssb = new SpannableStringBuilder();
        Drawable bookmarkImage = mContext.getResources().getDrawable(R.drawable.button_bookmark_pressed);
        // The bullet icon is a square one line of introText high.
        bookmarkImage.setBounds(tag, tag, introText.getLineHeight(), introText.getLineHeight());
        // Each bullet appends a space, turns that last character into the icon with an ImageSpan,
        // then adds a space and the text; the fifth bullet has no text after it.
        ssb.append(" ");
        ssb.setSpan(new ImageSpan(bookmarkImage, tag), ssb.length() - 1, ssb.length(), tag);
        ssb.append(" ");
        ssb.append("In order to answer a question you have to choose between multiple options.\n\n");
        ssb.append(" ");
        ssb.setSpan(new ImageSpan(bookmarkImage, tag), ssb.length() - 1, ssb.length(), tag);
        ssb.append(" ");
        ssb.append("To select an option , Click on that option. The selected option will be highlighted.\n\n");
        ssb.append(" ");
        ssb.setSpan(new ImageSpan(bookmarkImage, tag), ssb.length() - 1, ssb.length(), tag);
        ssb.append(" ");
        ssb.append("To save the answer for a question : Select your option then press Save and Next button. Directly moving to next question wont save the answer.\n\n");
        ssb.append(" ");
        ssb.setSpan(new ImageSpan(bookmarkImage, tag), ssb.length() - 1, ssb.length(), tag);
        ssb.append(" ");
        ssb.append("The timer is at the top, you have to submit the test before the timer runs out.\n\n");
        ssb.append(" ");
        ssb.setSpan(new ImageSpan(bookmarkImage, tag), ssb.length() - 1, ssb.length(), tag);
        ssb.append(" ");

        introText.setText(ssb);

        // tag now holds the drawable resource id passed on as rawId.
        tag = R.drawable.button_bookmark_normal;
        instruction1Text.setText(buildInstructionText(this, instruction1Text, tag, "icon to Mark a question for review.", false));

        tag = R.drawable.button_language_english;
        // hide=true drops the "Use" prefix, leaving the icon, two spaces and the message.
        instruction2Text.setText(buildInstructionText(this, instruction1Text, tag, "to Toggle between Hindi and English.", true));

        tag = R.drawable.button_submit_pressed;
        instruction3Text.setText(buildInstructionText(this, instruction1Text, tag, "button to submit the test.", false));

        tag = R.drawable.instructions_next;
        instruction4Text.setText(buildInstructionText(this, instruction1Text, tag, "to go to next question.", false));

        tag = R.drawable.instructions_prev;
        instruction5Text.setText(buildInstructionText(this, instruction1Text, tag, "to go to previous question.", false));
    }


    /**
     * Builds "Use", a space, the icon, two spaces and then the message. The icon replaces the
     * second space after "Use". With hide true the "Use" prefix is left out.
     */
    public final SpannableStringBuilder buildInstructionText(Context mContext, TextView textView, int rawId, String message, boolean hide) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Drawable drawable = mContext.getResources().getDrawable(rawId);
        // The icon is a square as tall as one line of the given textView.
        drawable.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());
        if (!hide) {
            // "Use" plus two spaces is 5 characters, so the span covers index 4, the second space,
            // and index 3 stays a visible space before the icon.
            ssb.append("Use").append("  ");
            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), ssb.length() - 1, ssb.length(), 0);

            ssb.append("  ");
            ssb.append(message);
        } else {
            // Here the single leading space at index 0 becomes the icon.
            ssb.append(" ");
            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), ssb.length() - 1, ssb.length(), 0);
            ssb.append("  ");
            ssb.append(message);
        }
        return ssb;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the start button is handled; any other view passed here does nothing.
        if (id == R.id.instructions_start_test) {
            // Without a connection only a toast shows and the screen stays open.
            if (ConnectivityReceiver.isConnected()) {
                Intent intent = new Intent(this, SampleQuestion.class);
                intent.putExtra("MEMBER_ID", memberId);
                // PACKAGE_ID, TEST_ID, START_TIME and REMOTE_ADDR are copied from this screen's
                // own intent, while TEST_NAME and selected_language come from testData.
                intent.putExtra("PACKAGE_ID", getIntent().getStringExtra("PACKAGE_ID"));
                intent.putExtra("TEST_ID", getIntent().getStringExtra("TEST_ID"));
                intent.putExtra("TEST_NAME", testData.testName);
                intent.putExtra("DURATION", duration);
                intent.putExtra("START_TIME", getIntent().getStringExtra("START_TIME"));
                intent.putExtra("REMOTE_ADDR", getIntent().getStringExtra("REMOTE_ADDR"));
                intent.putExtra("IXLALIA_CREATE_TEST_DATA", testData);

                // test_language is always the same text, whatever testData holds.
                intent.putExtra("test_language", "English and Hindi");
                intent.putExtra("selected_language", testData.medium);
                startActivity(intent);

                // Finishing removes this screen from the back stack, so leaving the test does not
                // return here.
                this.finish();
            } else {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
