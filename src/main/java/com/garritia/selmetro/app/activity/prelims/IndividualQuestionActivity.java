/*
 * Steps through a list of questions, one at a time, inside a SampleQuestionFragment. A tab strip
 * and wrap-around previous/next buttons move between them. The static currentQuestion index is
 * shared state: each navigation path updates it, asks the fragment to repopulate, and points the
 * graph fragment at the new question id. Tabs are built straight away when AppController's bundle
 * store already has bundles. Otherwise stored result data is parsed first, and onSessionData
 * stores the bundles and then builds the tabs. The menu offers asking a doubt, reporting an issue,
 * and toggling the visibility of correct answers.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.ReportAnIssue;
import app.api2.DatabaseHelper;
import app.auth.TargetSequenceLauncher;
import callbacks2.SessionCallback;
import app.dialog.LoadingDialog;
import app.model.AnchorInfo;
import app.model.ParcelablePair;
import app.preferences.Language;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.prelims.ui.TargetListener;
import app.question.SampleQuestionFragment;
import quiz.result.QuizResultParser;
import com.garritia.selmetro.app.skeleton.calcium.AppController;
import app.storage.LoginPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class IndividualQuestionActivity extends AppCompatActivity implements SessionCallback {
	/**
	 * Set true in onCreate and false in onDestroy.
	 */
	public static boolean isInForeground;
	public String totalAttempts;
	public String initialQuestionId;
	public SampleQuestionFragment questionFragment;

	public TabLayout questionTabs;
	public ImageButton prevButton, nextButton;
	/**
	 * In each pair, first is the question id, used for lookups and the graph fragment, and second
	 * is the tab label.
	 */
	public ArrayList<ParcelablePair> questions = new ArrayList<>();
	/**
	 * Index into questions; reset to 0 on every onCreate.
	 */
	public static int currentQuestion ;
	public String testId;
	public String title = "Question data";
	public LoadingDialog loadingDialog;
	// titleSource = 0 use 'Question data'; use 1 for custom title; use 2 for alternate title
	public static int titleSource = 0;
	public static String customTitle = "", alternateTitle = "";
	public Language language = Language.BILINGUAL;

	/**
	 * Static map that is emptied on every onCreate.
	 */
	public static HashMap<String, Boolean> checkedStates = new HashMap<>();
	public HashMap<String, JSONObject> jsonCache = new HashMap<>();
	public Toolbar toolbar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_question);
		checkedStates.clear();
		currentQuestion = 0;
		isInForeground = true;
		
		if(savedInstanceState != null){
			Bundle bundle  = savedInstanceState.getBundle("bundle");
			testId = bundle.getString("TID");
			questions = bundle.getParcelableArrayList("dataQuestions");
			initialQuestionId = bundle.getString("question");
			language = Language.Companion.parse(bundle.getString("test_language"));
			totalAttempts = bundle.getString("total_students_who_attempted_test");
		}else {
			testId = getIntent().getStringExtra("TID");
			questions = getIntent().getParcelableArrayListExtra("dataQuestions");
			initialQuestionId = getIntent().getStringExtra("question");
			language = Language.Companion.parse(getIntent().getStringExtra("test_language"));
			totalAttempts = getIntent().getStringExtra("total_students_who_attempted_test");
		}
		
		// Only 1 and 2 select the static custom or alternate title. Any other non-zero value keeps
		// the field's initial "Question data".
		if (titleSource != 0) {
			if (titleSource == 1) title = customTitle;
			else if (titleSource == 2) title = alternateTitle;
		} else title = "Question data";

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		
		questionTabs = (TabLayout)findViewById(R.id.question_tabs);
		prevButton = (ImageButton)findViewById(R.id.prev);
		nextButton = (ImageButton)findViewById(R.id.next);

		toolbar.inflateMenu(R.menu.menu_individual_question);
		// Wraps backwards. For example, with 5 questions, pressing previous at index 0 moves to 4.
		// The fragment is only repopulated when it is visible and there is more than one question.
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentQuestion--;
				if (currentQuestion < 0) {
					currentQuestion = questions.size() - 1;
				}
				// setScrollPosition only moves the tab indicator and does not select the tab. That
				// is why the button refreshes the fragment itself instead of relying on
				// onTabSelected.
				questionTabs.setScrollPosition(currentQuestion, 0, true);
				if (questionFragment != null && questionFragment.isVisible() && questions.size() > 1) {
					questionFragment.populateQuestion();
					updateCurrentQuestion();
				}
			}
		});
		// Wraps forwards. For example, with 5 questions, pressing next at index 4 goes back to 0.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentQuestion++;
				if (currentQuestion > questions.size() - 1) {
					currentQuestion = 0;
				}
				questionTabs.setScrollPosition(currentQuestion, 0, true);
				if (questionFragment != null && questionFragment.isVisible() && questions.size() > 1) {
					questionFragment.populateQuestion();
					updateCurrentQuestion();
				}
			}
		});

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(title);
		// An empty bundle store means no result data has been loaded yet. In that case the saved
		// result string is parsed with this activity as callback, and setupTabs waits for
		// onSessionData.
		if (AppController.getInstance().bundleStore.bundles.size() == 0) {
			LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(this);
			builder.cancelable = false;
			builder.canceledOnTouchOutside = false;
			builder.message = "Loading...";
			builder.prepare();
			loadingDialog = new LoadingDialog(builder);
			loadingDialog.show();
			String toParse = (String)LoginPreferences.getInstance(this).getValueOrDefault(PrefType.STRING, PrefKey.PT_RESULT_GRAPH_DATA, "");
			QuizResultParser parser = new QuizResultParser();
			parser.callback = this;
			parser.processResults(toParse);
		} else {
			setupTabs();
		}
		
		// Show the answer toggle walkthrough only once
		if ((boolean)LoginPreferences.getInstance(this).getValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_PT_RESULT_TOGGLE_ANSWERS) == false) {
			TargetSequenceLauncher launcher = new TargetSequenceLauncher(this);
			ArrayList<AnchorInfo> info = new ArrayList<>();
			String[] keys = new String[]{"Show/Hide Answers"};
			String[] descriptions = new String[]{"You can use this toggle button to show or hide correct answers."};
			// Anchors the hint to the show-answer menu item on the toolbar.
			info.add(new AnchorInfo(toolbar, R.id.action_show_answer, keys[0], descriptions[0]));
			launcher.showTargets(info, new TargetListener());
			launcher.startSequence();
			LoginPreferences.getInstance(this).putValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_PT_RESULT_TOGGLE_ANSWERS, true);
		}
	}

	public void setupTabs() {
		// Finds the starting index from the initial question id; a later match overwrites an
		// earlier one. If nothing matches, the index stays at 0 from onCreate.
		for(int index = 0; index < questions.size(); index++) {
			if (questions.get(index).first.equals(initialQuestionId)) {
				currentQuestion = index;
			}
		}

		// One tab per question, each using a custom view whose button shows the pair's label.
		for(int index = 0; index < questions.size(); index++) {
			View tabView = View.inflate(this, R.layout.bookmark_recycler_item_layout, null);
			((Button)tabView.findViewById(R.id.button_tab)).setText(questions.get(index).second);
			TabLayout.Tab tab = questionTabs.newTab().setCustomView(tabView);
			questionTabs.addTab(tab);
		}
		
		// The fragment is configured before the transaction commits. Integer.parseInt throws when
		// totalAttempts is null or not numeric.
		questionFragment = new SampleQuestionFragment();
		questionFragment.graphFragment.sessionId = testId;
		questionFragment.graphFragment.questionId = initialQuestionId;
		questionFragment.originalLanguage = language;
		// The selected language always comes from the intent, even when other values were restored
		// from saved state.
		questionFragment.currentLanguage = Language.Companion.parse(getIntent().getStringExtra("selected_language"));
		questionFragment.graphFragment.courseId = Integer.parseInt(totalAttempts);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment, questionFragment , null);
		transaction.commit();
		
		questionTabs.setSmoothScrollingEnabled(true);
		// Selecting a tab sets the index from the tab position, then refreshes the fragment and
		// the graph fragment's question id.
		questionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				currentQuestion = tab.getPosition();

				questionFragment.populateQuestion();
				updateCurrentQuestion();
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}
	
	/**
	 * Keeps the graph fragment on the question at currentQuestion. This must follow every change
	 * of the index.
	 */
	public void updateCurrentQuestion() {
		questionFragment.graphFragment.questionId = questions.get(currentQuestion).first;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Bundle bundle = new Bundle();
		// Values are copied from the intent under the same keys that onCreate reads from the
		// restored bundle.
		bundle.putString("TID", getIntent().getStringExtra("TID"));
		bundle.putParcelableArrayList("dataQuestions", getIntent().getParcelableArrayListExtra("dataQuestions"));
		bundle.putString("question", getIntent().getStringExtra("question"));
		bundle.putString("test_language", getIntent().getStringExtra("test_language"));
		bundle.putString("total_students_who_attempted_test", getIntent().getStringExtra("total_students_who_attempted_test"));
		savedInstanceState.putBundle("bundle",bundle);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        isInForeground = false;
    }

    @Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_individual_question, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final Intent intent;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			// Both the doubt and the report screens receive the user's uid and the id of the
			// question currently shown.
			case R.id.action_ask_a_doubt:
				intent = new Intent(IndividualQuestionActivity.this, PTDoubt.class);
				// getInstance is called with the application context before getUser reads the
				// user.
				DatabaseHelper.getInstance(getApplicationContext());
				String mId = (String)DatabaseHelper.getUser().get("uid");
				String qId = questions.get(currentQuestion).first;
				intent.putExtra("mid", mId);
				intent.putExtra("qid", qId);
				startActivity(intent);
                break;
			case R.id.action_report_an_issue:
                intent = new Intent(IndividualQuestionActivity.this, ReportAnIssue.class);
                DatabaseHelper.getInstance(getApplicationContext());
                mId = (String)DatabaseHelper.getUser().get("uid");
                qId = questions.get(currentQuestion).first;
                intent.putExtra("mid", mId);
                intent.putExtra("qid", qId);
                startActivity(intent);
                break;
			// Flips the item's checked state and swaps its icon. It then tells the fragment
			// whether to show the correct answer. The explanation and graph cards are both visible
			// when answers are shown and both gone otherwise.
			case R.id.action_show_answer:
				if (questionFragment == null) break;
				boolean selected = !item.isChecked();
				if (selected) {
					item.setChecked(true);
					item.setIcon(getResources().getDrawable(R.drawable.ic_visibility));
				} else {
					item.setChecked(false);
					item.setIcon(getResources().getDrawable(R.drawable.ic_visibility_off));
				}
				questionFragment.correctAnswer = selected;
				questionFragment.applyResponse(selected);
				questionFragment.explanationCard.setVisibility(questionFragment.correctAnswer ? View.VISIBLE : View.GONE);
				questionFragment.graphCard.setVisibility(!questionFragment.correctAnswer ? View.GONE : View.VISIBLE);
				break;
			default: break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Posted with a 100 ms delay instead of running during onStart, and repeated on every
		// start so the strip returns to the current question.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				questionTabs.setScrollPosition(currentQuestion, 0, true);
			}
		}, 100);
	}

	@Override
	public void onSessionData(HashMap<String, Bundle> resultBundle, ArrayList<String> sessions, ArrayList<String> resultTitles, JSONObject sessionInfo) {
		// The dialog is dismissed even when no bundles arrive. In that case no tabs are built.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (resultBundle != null) {
			AppController.getInstance().bundleStore.bundles = resultBundle;
			setupTabs();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
