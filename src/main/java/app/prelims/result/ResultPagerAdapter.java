/*
 * Builds a three-page result screen for a finished test: page 0 covers every question, page 1
 * splits them by difficulty tier and page 2 by section. Each page has a ring chart, five count
 * buttons and a question list. Lists of question strings come from the Bundles in bundleMap.
 * instantiateItem copies them into fields, wires the buttons and draws the chart through the inner
 * ResultChartHelper, which reads the shared pageView field and so has to run right after that page
 * is inflated. A count button stores a filter string and calls refreshList, updateSummaryList or
 * updateSectionList, which pass the chosen list to the hosting PreliminaryResultActivity through
 * resultListener. Sharing first asks the server for share text with this adapter as the task's
 * result callback, caches the reply statically, then shareScreenshot saves a capture of the screen
 * and opens a share chooser.
 */
package app.prelims.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hookedonplay.decoviewlib.DecoView;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import app.api2.ApiEndpoints;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.custom_views.EndlessScrollView;
import com.garritia.selmetro.app.helper.PagerBullet;
import app.network.ApiResponseTask;
import app.storage.AppStorage;
import app.testseries.TextPagerAdapter;

import app.auth.AnimationUtils2;

import callbacks2.FilterCallback;
import callbacks2.Marker;
import callbacks2.ScrollViewListener;

import charts.ChartSeries;

import androidx.core.content.ContextCompat;

import app.dialog.LoadingDialog;

import effects.DecoViewEffect;

import androidx.viewpager.widget.PagerAdapter;


import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The ViewPager builds pages on demand, so each page's list fields stay null until that page has
 * been instantiated; the static list updaters and refreshList assume their page already exists.
 */
public final class ResultPagerAdapter extends PagerAdapter implements FilterCallback {

    /**
     * Must be a PreliminaryResultActivity, because shareResult and shareScreenshot cast it to that
     * type.
     */
    public Context context;
    /**
     * Keyed by "All" for page 0, by "Easy", "Medium" and "Hard" for page 1, and by each entry of
     * sections for page 2.
     */
    public HashMap<String, Bundle> bundleMap;
    public Bundle easyBundle, mediumBundle, hardBundle,allBundle;
    /**
     * Read by refreshList as the difficulty tier: 0 is easy, 1 is medium and 2 is hard; any other
     * value selects no list.
     */
    public int selectedMode = 0;
    public RecyclerView difficultyQuestionList;

    /**
     * Filled only when page 1 is instantiated; each tier has its own full-list key, but the
     * outcome keys are the same across tiers.
     */
    public ArrayList<String> easyTotal, easyCorrect, easyIncorrect, easyNotAttempted, easyAttempted;
    public ArrayList<String> mediumTotal, mediumCorrect, mediumIncorrect, mediumNotAttempted, mediumAttempted;
    public ArrayList<String> hardTotal, hardCorrect, hardIncorrect, hardNotAttempted, hardAttempted;
    /**
     * Set to 3 in the constructor and returned by getCount, which matches the three titles in
     * getPageTitle.
     */
    public int pageCount;

    public TextView totalView, correctView, incorrectView, attemptedView, skippedView;

    /**
     * Built only on page 1 but replayed by the count buttons of all three pages, so it stays null
     * until page 1 has been instantiated.
     */
    public ScaleAnimation bounceAnimation;
    public AnimationUtils2 animationHelper = new AnimationUtils2();
    /**
     * One of "total", "correct", "incorrect", "attempted" or "skipped"; any other value makes
     * refreshList pick no list.
     */
    public String difficultyFilter = "total";
    /**
     * Page 1 and page 2 index these palettes by page position (slots 1 and 2); page 0 uses fixed
     * slots, and setupCharts uses slot 0 for the initial arc colours.
     */
    public Integer[] arcColorsPrimary = {0xFFC8E6C9, 0xFFFFF9C4, 0xFFFFCCBC};
    public Integer[] arcColorsSecondary = {0xFF66BB6A, 0xFFFFEE58, 0xFFFF7043};
    public Integer[] arcColorsTertiary = {0xFF1B5E20, 0xFFFDD835, 0xFFBF360C};
    /**
     * Cast to PreliminaryResultActivity whenever a list is shown; while it is null, filter clicks
     * change only the filter strings.
     */
    public Marker resultListener;
    /**
     * Supplies "tscore" and "rank" for the share request.
     */
    public JSONObject scoreJson;
    public EndlessScrollView scrollView;
    public LoadingDialog progressDialog;

    /**
     * Static, so it is shared by every adapter instance; the constructor clears it, so a new
     * result screen fetches the text once and then reuses it for later shares.
     */
    public static String cachedShareText = null;

    public TextView nTotalView, nCorrectView, nIncorrectView, nAttemptedView, nSkippedView;
    public TextView cTotalView, cCorrectView, cIncorrectView, cAttemptedView, cSkippedView;
    /**
     * Filled from the "All" bundle when page 0 is instantiated.
     */
    public ArrayList<String> allTotal, allCorrect, allIncorrect, allNotAttempted, allAttempted;
    public RecyclerView summaryQuestionList;

    public String sectionFilter = "total";
    /**
     * Index into sections and into each section list; this class only reads it, starting at 0, the
     * first section.
     */
    public int sectionIndex = 0;
    /**
     * Same five values as difficultyFilter, applied to the page 0 lists.
     */
    public String summaryFilter = "total";
    public RecyclerView sectionQuestionList;
    /**
     * Parallel lists: entry i holds the lists for sections.get(i), so all five must keep the same
     * order as sections.
     */
    public ArrayList<ArrayList<String>> sectionTotals, sectionCorrect, sectionIncorrect, sectionAttempted, sectionNotAttempted;

    /**
     * Gives the section order for page 2 and the labels of its inner bullet pager.
     */
    public final ArrayList<String> sections;
    public ArrayList<Bundle> sectionBundles;
    /**
     * The most recently inflated page, overwritten on every instantiateItem call; the ViewPager
     * may build neighbour pages, so this is not always the visible one.
     */
    public ViewGroup pageView;

    public ResultPagerAdapter(Context ctx, HashMap<String, Bundle> extras, ArrayList<String> subjects, JSONObject score, final ViewPager pager) {
        context = ctx;
        pageCount = 3;
        bundleMap = extras;
        sections = subjects;
        scoreJson = score;
        // The static title state on IndividualQuestionActivity and the share cache outlive any
        // adapter, so both are reset here for the new result screen.
        IndividualQuestionActivity.titleSource = 0;
        cachedShareText = null;

        // set page change listener
        pager.addOnPageChangeListener(new MainPageChangeListener(this));

    }

    /**
     * Maps summaryFilter to one of the page 0 lists; it needs page 0 to have been instantiated,
     * because the lists are null before that.
     */
    public static void updateSummaryList(ResultPagerAdapter rpa) {
        ArrayList<String> qlist = null;
        if(rpa.summaryFilter.equals("total")) qlist = rpa.allTotal;
        else if(rpa.summaryFilter.equals("correct")) qlist = rpa.allCorrect;
        else if(rpa.summaryFilter.equals("incorrect")) qlist = rpa.allIncorrect;
        else if(rpa.summaryFilter.equals("attempted")) qlist = rpa.allAttempted;
        else if(rpa.summaryFilter.equals("skipped")) qlist = rpa.allNotAttempted;

        if(rpa.resultListener != null) {
            PreliminaryResultActivity r = (PreliminaryResultActivity) rpa.resultListener;
            // Clearing first makes the activity show only the newly chosen list rather than adding
            // to the old one.
            r.displayedQuestions.clear();
            r.setupQuestionList(qlist);
            qlist.toString();
        }
    }

    /**
     * Chooses the list for the current filter within the section at sectionIndex; it needs page 2
     * to have been built and sectionIndex to be within the bounds of sections.
     */
    public static void updateSectionList(ResultPagerAdapter rpa) {
        ArrayList<String> qlist = null;
        if(rpa.sectionFilter.equals("total")) qlist = rpa.sectionTotals.get(rpa.sectionIndex);
        else if(rpa.sectionFilter.equals("correct")) qlist = rpa.sectionCorrect.get(rpa.sectionIndex);
        else if(rpa.sectionFilter.equals("incorrect")) qlist = rpa.sectionIncorrect.get(rpa.sectionIndex);
        else if(rpa.sectionFilter.equals("attempted")) qlist = rpa.sectionAttempted.get(rpa.sectionIndex);
        else if(rpa.sectionFilter.equals("skipped")) qlist = rpa.sectionNotAttempted.get(rpa.sectionIndex);

        if(rpa.resultListener != null) {
            PreliminaryResultActivity r = (PreliminaryResultActivity) rpa.resultListener;
            r.displayedQuestions.clear();
            r.setupQuestionList(qlist);
            qlist.toString();
        }
    }

    /**
     * A cached text skips the network and goes straight to the screenshot; otherwise the text is
     * requested, and onFilterSelected continues the share when the reply arrives.
     */
    public static void shareResult(ResultPagerAdapter resultPagerAdapter) {
        if(cachedShareText != null)
            resultPagerAdapter.shareScreenshot(cachedShareText);
        else {
            try {
                // Rounds to at most two decimals, half up, in US notation: 72.456 becomes "72.46",
                // and 72.0 becomes "72", which parses back to 72.0 and is appended to the URL as
                // "72.0".
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(0);
                format.setRoundingMode(RoundingMode.HALF_UP);

                String testName = ((PreliminaryResultActivity) resultPagerAdapter.context).testName;

                // Keeps the text after the first "]", so "[Mock] Paper 1" becomes " Paper 1",
                // leading space included; a "[" with no "]" leaves one element, and the index
                // error is caught below.
                if(testName.contains("[")) {
                    String[] nameStrings = testName.split("]");
                    testName = nameStrings[1];
                }

                // Going through String.valueOf accepts "tscore" whether the JSON holds it as a
                // number or as a string.
                float score = Float.parseFloat(String.valueOf(resultPagerAdapter.scoreJson.get("tscore")));
                Float score2 = new Float(format.format(score));

                // When offline, only a toast appears and no dialog is opened.
                if(ConnectivityReceiver.isConnected()){
                    // The dialog cannot be cancelled or dismissed by touch, so it stays up until
                    // onFilterSelected dismisses it.
                    LoadingDialog.ProgressDialogBuilder dialogBuilder = new LoadingDialog.ProgressDialogBuilder(resultPagerAdapter.context);
                    dialogBuilder.cancelable = false;
                    dialogBuilder.canceledOnTouchOutside = false;
                    dialogBuilder.message = "Sharing...";
                    dialogBuilder.prepare();
                    resultPagerAdapter.progressDialog = new LoadingDialog(dialogBuilder);
                    resultPagerAdapter.progressDialog.show();
                    ApiResponseTask task = new ApiResponseTask("Sharing...");
                    task.context = resultPagerAdapter.context;
                    task.resultCallback = resultPagerAdapter;
                    // Only the test name is URL-encoded; score and rank are appended as they are,
                    // for example "score=72.46&rank=15&tName=+Paper+1".
                    String url1 = ApiEndpoints.shareStatsUrl + "score=" + score2 + "&rank=" + resultPagerAdapter.scoreJson.getString("rank") + "&tName=" + URLEncoder.encode(testName, "UTF-8");
                    // The second argument is the request tag that onFilterSelected checks before
                    // reading the share text.
                    task.execute(url1, "sharing_info_pt");
                }
                else{
                    Toast.makeText(resultPagerAdapter.context, R.string.no_internet_connection,Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A missing key, a failed cast or a failed parse ends the share here; it is only
                // printed.
                e.printStackTrace();
            }
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        pageView = null;
        new Handler();

        // Position 1 is the difficulty page, 2 the section page and 0 the summary page, matching
        // getPageTitle.
        if (position == 1) {
            try {
                pageView = (ViewGroup) inflater.inflate(R.layout.preliminary_test_difficulty_deco, container, false);
                // A missing key gives a null bundle; the next call then throws, and the catch at
                // the end of this branch stops the page setup.
                easyBundle = bundleMap.get("Easy");
                mediumBundle = bundleMap.get("Medium");
                hardBundle = bundleMap.get("Hard");

                easyBundle.toString();

                easyTotal = (ArrayList<String>) easyBundle.getSerializable("Easy Question List");
                easyCorrect = (ArrayList<String>) easyBundle.getSerializable("Correct Question List");
                easyIncorrect = (ArrayList<String>) easyBundle.getSerializable("Incorrect Question List");
                easyNotAttempted = (ArrayList<String>) easyBundle.getSerializable("Not Attempted Question List");
                easyAttempted = (ArrayList<String>) easyBundle.getSerializable("Attempted Question List");

                mediumTotal = (ArrayList<String>) mediumBundle.getSerializable("Medium Question List");
                mediumCorrect = (ArrayList<String>) mediumBundle.getSerializable("Correct Question List");
                mediumIncorrect = (ArrayList<String>) mediumBundle.getSerializable("Incorrect Question List");
                mediumNotAttempted = (ArrayList<String>) mediumBundle.getSerializable("Not Attempted Question List");
                mediumAttempted = (ArrayList<String>) mediumBundle.getSerializable("Attempted Question List");

                hardTotal = (ArrayList<String>) hardBundle.getSerializable("Hard Question List");
                hardCorrect = (ArrayList<String>) hardBundle.getSerializable("Correct Question List");
                hardIncorrect = (ArrayList<String>) hardBundle.getSerializable("Incorrect Question List");
                hardNotAttempted = (ArrayList<String>) hardBundle.getSerializable("Not Attempted Question List");
                hardAttempted = (ArrayList<String>) hardBundle.getSerializable("Attempted Question List");

                // Each page reassigns scrollView, so it refers to the page built last.
                scrollView = pageView.findViewById(R.id.sView);

                ImageView shareIcon = pageView.findViewById(R.id.share_icon);
                int colorPrimary = ContextCompat.getColor(context, com.ralronia.aegis.R.color.colorPrimary);
                // The share icon is tinted with the primary colour on all three pages and starts
                // the same share flow.
                shareIcon.setColorFilter(colorPrimary);
                shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareResult(ResultPagerAdapter.this);
                    }
                });

                scrollView.setScrollViewListener(new ScrollViewListener() {
                    @Override
                    public void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldx, int oldy) {

                    }
                });

                // Nested scrolling is off so that the outer scroll view moves the list together
                // with the rest of the page.
                difficultyQuestionList = pageView.findViewById(R.id.questionContainer);
                difficultyQuestionList.setLayoutManager(new LinearLayoutManager(context));
                difficultyQuestionList.setNestedScrollingEnabled(false);
                difficultyQuestionList.setHasFixedSize(true);

                // Runs before the count views exist, using the starting filter "total" and mode 0,
                // so the activity first shows the full easy list.
                refreshList();

                totalView = pageView.findViewById(R.id.total);
                // Created once and kept in the field; every count button on every page replays
                // this same animation object.
                bounceAnimation = animationHelper.scaleIn(totalView, 100, new BounceInterpolator(), 0, 0.85f, 1f, true);
                totalView.startAnimation(bounceAnimation);

                totalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every count button follows the same order: store the filter, replay the
                        // animation, then rebuild the list from the new filter.
                        difficultyFilter = "total";
                        totalView.startAnimation(bounceAnimation);
                        refreshList();
                    }
                });

                correctView = pageView.findViewById(R.id.correct);

                correctView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        difficultyFilter = "correct";
                        correctView.startAnimation(bounceAnimation);
                        refreshList();
                    }
                });

                incorrectView = pageView.findViewById(R.id.incorrect);
                incorrectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        difficultyFilter = "incorrect";
                        incorrectView.startAnimation(bounceAnimation);
                        refreshList();
                    }
                });

                attemptedView = pageView.findViewById(R.id.attempted);
                attemptedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        difficultyFilter = "attempted";
                        attemptedView.startAnimation(bounceAnimation);
                        refreshList();
                    }
                });

                skippedView = pageView.findViewById(com.ralronia.aegis.R.id.skipped);
                skippedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        difficultyFilter = "skipped";
                        skippedView.startAnimation(bounceAnimation);
                        refreshList();
                    }
                });

                // Must come after all five count views are found, because setupCharts writes the
                // counts into them and reads pageView, which still holds this page.
                ResultChartHelper helper = new ResultChartHelper();
                helper.setupCharts(position);

                // The difficulty mode fills the inner pager with the three tier names.
                helper.setupBullets("difficulty");
            } catch (Exception e) {
                e.toString();
                scoreJson.toString();
            }
        }
        else if (position == 2) {

            // This branch has no try block, so a missing section bundle or list throws out of
            // instantiateItem.
            pageView = (ViewGroup) inflater.inflate(R.layout.preliminary_test_nature_deco, container, false);

            bundleMap.size();
            // The lists are rebuilt each time page 2 is instantiated, so recreating the page
            // replaces the old entries instead of adding to them.
            sectionBundles = new ArrayList<>();
            sectionTotals = new ArrayList<>();
            sectionAttempted = new ArrayList<>();
            sectionCorrect = new ArrayList<>();
            sectionIncorrect = new ArrayList<>();
            sectionNotAttempted = new ArrayList<>();

            sections.size();

            // Loads one bundle per section name and adds one list per outcome, in order, so index
            // i refers to the same section in every list; the section keys differ from the
            // difficulty keys, for example "Unattempted List".
            for (int i = 0; i < sections.size(); i++) {
                sectionBundles.add(bundleMap.get(sections.get(i)));
                String temp = sections.get(i);
                sectionTotals.add((ArrayList<String>) sectionBundles.get(i).getSerializable("Total List"));
                sectionAttempted.add((ArrayList<String>) sectionBundles.get(i).getSerializable("Attempted List"));
                sectionCorrect.add((ArrayList<String>) sectionBundles.get(i).getSerializable("Correct List"));
                sectionIncorrect.add((ArrayList<String>) sectionBundles.get(i).getSerializable("Incorrect List"));
                sectionNotAttempted.add((ArrayList<String>) sectionBundles.get(i).getSerializable("Unattempted List"));
            }

            sectionTotals.size();
            sectionAttempted.size();
            sectionCorrect.size();
            sectionIncorrect.size();
            sectionNotAttempted.size();

            scrollView = pageView.findViewById(R.id.sView);

            // The section page keeps its own question container, separate from the difficulty and
            // summary pages.
            sectionQuestionList = pageView.findViewById(R.id.nquestionContainer);

            ImageView shareIcon = pageView.findViewById(R.id.share_icon);
            int colorPrimary = ContextCompat.getColor(context, com.ralronia.aegis.R.color.colorPrimary);
            shareIcon.setColorFilter(colorPrimary);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareResult(ResultPagerAdapter.this);
                }
            });

            sectionQuestionList.setLayoutManager(new LinearLayoutManager(context));
            sectionQuestionList.setNestedScrollingEnabled(false);

            nTotalView = pageView.findViewById(R.id.ntotal);
            nTotalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The new filter applies to the section at sectionIndex; the replayed
                    // animation is the one built on page 1.
                    sectionFilter = "total";
                    nTotalView.startAnimation(bounceAnimation);
                    updateSectionList(ResultPagerAdapter.this);

                }
            });

            nCorrectView = pageView.findViewById(R.id.ncorrect);
            nCorrectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sectionFilter = "correct";
                    nCorrectView.startAnimation(bounceAnimation);
                    updateSectionList(ResultPagerAdapter.this);
                }
            });

            nIncorrectView = pageView.findViewById(R.id.nincorrect);
            nIncorrectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sectionFilter = "incorrect";
                    nIncorrectView.startAnimation(bounceAnimation);
                    updateSectionList(ResultPagerAdapter.this);

                }
            });

            nAttemptedView = pageView.findViewById(R.id.nattempted);
            nAttemptedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sectionFilter = "attempted";
                    nAttemptedView.startAnimation(bounceAnimation);
                    updateSectionList(ResultPagerAdapter.this);

                }
            });

            nSkippedView = pageView.findViewById(R.id.nskipped);
            nSkippedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sectionFilter = "skipped";
                    nSkippedView.startAnimation(bounceAnimation);
                    updateSectionList(ResultPagerAdapter.this);
                }
            });

            // setupCharts here shows the counts of section 0 only, the first entry of sections.
            ResultChartHelper helper = new ResultChartHelper();
            helper.setupCharts(position);

            // The section mode uses sections as the labels of the inner pager.
            helper.setupBullets("section");
        }
        else if (position == 0) {
            // correct vs incorrect question data

            try {

                pageView = (ViewGroup) inflater.inflate(R.layout.preliminary_test_correctness_deco, container, false);

                // The "All" bundle uses short keys such as "Total" and "Not Attempted", unlike the
                // tier and section bundles.
                allBundle = bundleMap.get("All");

                allTotal = (ArrayList<String>) allBundle.getSerializable("Total");
                allCorrect = (ArrayList<String>) allBundle.getSerializable("Correct");
                allIncorrect = (ArrayList<String>) allBundle.getSerializable("Incorrect");
                allNotAttempted = (ArrayList<String>) allBundle.getSerializable("Not Attempted");
                allAttempted = (ArrayList<String>) allBundle.getSerializable("Attempted");

                scrollView = pageView.findViewById(R.id.sView);
                summaryQuestionList = pageView.findViewById(R.id.cquestionContainer);
                summaryQuestionList.setLayoutManager(new LinearLayoutManager(context));
                summaryQuestionList.setNestedScrollingEnabled(false);

                ImageView shareIcon = pageView.findViewById(R.id.share_icon);
                int colorPrimary = ContextCompat.getColor(context, com.ralronia.aegis.R.color.colorPrimary);
                shareIcon.setColorFilter(colorPrimary);
                shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareResult(ResultPagerAdapter.this);

                    }
                });

                // The summary buttons update through updateSummaryList, which reads the all* lists
                // filled above.
                cTotalView = pageView.findViewById(R.id.ctotal);
                cTotalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        summaryFilter = "total";
                        cTotalView.startAnimation(bounceAnimation);
                        updateSummaryList(ResultPagerAdapter.this);

                    }
                });

                cCorrectView = pageView.findViewById(R.id.ccorrect);
                cCorrectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        summaryFilter = "correct";
                        cCorrectView.startAnimation(bounceAnimation);
                        updateSummaryList(ResultPagerAdapter.this);
                    }
                });

                cIncorrectView = pageView.findViewById(R.id.cincorrect);
                cIncorrectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        summaryFilter = "incorrect";
                        cIncorrectView.startAnimation(bounceAnimation);
                        updateSummaryList(ResultPagerAdapter.this);
                    }
                });

                cAttemptedView = pageView.findViewById(R.id.cattempted);
                cAttemptedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        summaryFilter = "attempted";
                        cAttemptedView.startAnimation(bounceAnimation);
                        updateSummaryList(ResultPagerAdapter.this);
                    }
                });

                cSkippedView = pageView.findViewById(R.id.cskipped);
                cSkippedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        summaryFilter = "skipped";
                        cSkippedView.startAnimation(bounceAnimation);
                        updateSummaryList(ResultPagerAdapter.this);
                    }
                });

                // No inner pager is set up for page 0; only the difficulty and section pages call
                // setupBullets.
                ResultChartHelper helper = new ResultChartHelper();
                helper.setupCharts(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The same view is added and returned, and isViewFromObject identifies pages by comparing
        // against it.
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the fields still refer to the removed page's views until that
        // page is instantiated again.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles carry spaces on both sides; positions outside 0 to 2 get null.
        if (position == 0)
            return "  Summary  ";
        else if (position == 1)
            return "  Difficulty  ";
        else if (position == 2)
            return "  Section  ";

        return null;
    }

    /**
     * Chooses the list by tier first (selectedMode) and then by outcome (difficultyFilter); for
     * example, mode 1 with "skipped" gives mediumNotAttempted.
     */
    public final void refreshList() {
        ArrayList<String> tempList = null;

        if (selectedMode == 0) {
            if (difficultyFilter.equals("total")) {
                tempList = easyTotal;
            } else if (difficultyFilter.equals("correct")) {
                tempList = easyCorrect;
            } else if (difficultyFilter.equals("incorrect")) {
                tempList = easyIncorrect;
            } else if (difficultyFilter.equals("attempted")) {
                tempList = easyAttempted;
            } else if (difficultyFilter.equals("skipped")) {
                tempList = easyNotAttempted;
            }

        } else if (selectedMode == 1) {
            if (difficultyFilter.equals("total")) {
                tempList = mediumTotal;
            } else if (difficultyFilter.equals("correct")) {
                tempList = mediumCorrect;
            } else if (difficultyFilter.equals("incorrect")) {
                tempList = mediumIncorrect;
            } else if (difficultyFilter.equals("attempted")) {
                tempList = mediumAttempted;
            } else if (difficultyFilter.equals("skipped")) {
                tempList = mediumNotAttempted;
            }

        } else if (selectedMode == 2) {
            if (difficultyFilter.equals("total")) {
                tempList = hardTotal;
            } else if (difficultyFilter.equals("correct")) {
                tempList = hardCorrect;
            } else if (difficultyFilter.equals("incorrect")) {
                tempList = hardIncorrect;
            } else if (difficultyFilter.equals("attempted")) {
                tempList = hardAttempted;
            } else if (difficultyFilter.equals("skipped")) {
                tempList = hardNotAttempted;
            }

        }

        // As in the static updaters, the activity's displayed list is cleared before the new one
        // is set up.
        if(resultListener != null) {
            PreliminaryResultActivity r = (PreliminaryResultActivity) resultListener;
            r.displayedQuestions.clear();
            r.setupQuestionList(tempList);
            tempList.toString();
        }

    }

    /**
     * The capture runs 800 ms later on the calling thread's looper. The share intent below is
     * built and started in the same delayed run, after the capture. The chooser points at the same
     * fixed file name that the capture writes.
     */
    public final void shareScreenshot(final String shareText) {
        // save a screenshot of the result screen to the shared image file
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The context must be the result activity, since its view tree is what gets
                // captured.
                AppCompatActivity activity = (PreliminaryResultActivity) ResultPagerAdapter.this.context;
                DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
                try {
                    // Takes the first child of the content frame, which is the activity's own
                    // layout, so the image covers the whole result screen.
                    ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    rootView.setDrawingCacheEnabled(true);
                    // The copy is made while the cache is still on, because turning the cache off
                    // below drops the cached bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                    rootView.setDrawingCacheEnabled(false);
                    // Uses one fixed file name, so each capture overwrites the one before.
                    File imageFile = new File(AppStorage.getImagesFolderPath(), "screenshot_image.jpeg");
                    if (!imageFile.getParentFile().exists()) {
                        imageFile.getParentFile().mkdirs();
                    }
                    // The finally block closes the stream even when compress or flush throws.
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    // A failed capture is only printed; the share step below still runs against
                    // whatever file is already at that path.
                    e.printStackTrace();
                }
        Context context = ResultPagerAdapter.this.context;
        // Builds the same path the capture just wrote, so the chooser gets the new image.
        File imagePath = new File(AppStorage.getImagesFolderPath(), "screenshot_image.jpeg");
        try {

        // The authority has to match a FileProvider declared in the app, and the images folder has
        // to be one of its paths; otherwise getUriForFile throws, and the catch below ends the
        // share.
        Uri contentUri = FileProvider.getUriForFile(context, "com.garritia.selmetro.app.provider", new File(imagePath.getAbsolutePath()));

            Uri fileUri = Uri.fromFile(imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI passed in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(Uri.EMPTY, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download App from Play Store");
            // The server text travels together with the image as the message body.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));

        } catch (Exception e) { e.printStackTrace(); }
            }
        }, 800);
    }

    /**
     * Handles the reply of the share request started in shareResult.
     */
    @Override
    public void onFilterSelected(String requestId, ArrayList response) {
        try {
            // The dialog is dismissed before anything else, on success and on failure alike.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A null response shows a toast; a non-null response with another request tag is ignored.
        if(response != null){
            if (requestId.equals("sharing_info_pt")) {
                try {
                    // The reply must hold a JSONObject at index 0 whose "result" object carries
                    // "share_text"; any other shape is caught and printed.
                    JSONObject resultObject = (JSONObject) response.get(0);
                    String shareText = resultObject.getJSONObject("result").getString("share_text");
                    // Caching the text lets later share taps skip the network request until a new
                    // adapter clears it.
                    cachedShareText = shareText;
                    shareScreenshot(shareText);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            Toast.makeText(context, "Could not connect try again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Inner class, so it reads the adapter's pageView, count views and list fields directly; each
     * instance draws one page's ring chart and inner pager.
     */
    public final class ResultChartHelper {
        public final ResultPagerAdapter pager = ResultPagerAdapter.this;
        public DecoView decoView;
        /**
         * These hold the indexes returned by addSeries, which the count events use to target each
         * arc.
         */
        public int totalSeriesIndex;
        public int attemptedSeriesIndex;
        public int unattemptedSeriesIndex;
        public PagerBullet bullets;

        /**
         * Adds a grey background track and three coloured arcs to the page's DecoView, then queues
         * one event per count that moves an arc.
         */
        public void setupCharts(int position) {

            // Pages 0 and 2 use the same view id in their own layouts; a position other than 0 to
            // 2 leaves decoView unset.
            if (position == 1)
                decoView = pageView.findViewById(R.id.dynamicArcView);
            else if (position == 2)
                decoView = pageView.findViewById(R.id.correctness_dynamicArcView);
            else if (position == 0)
                decoView = pageView.findViewById(R.id.correctness_dynamicArcView);

            // The grey background track is added first and starts hidden; the show event below
            // reveals it.
            ChartSeries.ChartSeriesBuilder builder1 = new ChartSeries.ChartSeriesBuilder(Color.argb(255, 218, 218, 218));
            builder1.setRange(360f, 360f);
            builder1.initiallyVisible = false;
            builder1.lineWidth = 32f;

            decoView.addSeries(new ChartSeries(builder1));
            //Create data series track
            ChartSeries.ChartSeriesBuilder builder2 = new ChartSeries.ChartSeriesBuilder(arcColorsPrimary[0]);
            // The three arcs share the same range, line width and interpolator; they start in slot
            // 0 of each palette, and only the middle arc spins clockwise.
            builder2.setRange(360f, 0f);
            builder2.interpolator = new AccelerateDecelerateInterpolator();
            builder2.lineWidth = 32f;
            ChartSeries seriesItem2 = new ChartSeries(builder2);

            // addSeries returns the index of the new series, which is kept to target this arc
            // later.
            totalSeriesIndex = decoView.addSeries(seriesItem2);
            ChartSeries.ChartSeriesBuilder builder3 = new ChartSeries.ChartSeriesBuilder(arcColorsSecondary[0]);
            builder3.setRange(360f, 0f);
            builder3.lineWidth = 32f;
            builder3.interpolator = new AccelerateDecelerateInterpolator();
            builder3.spinClockwise = true;
            ChartSeries seriesItem3 = new ChartSeries(builder3);
            attemptedSeriesIndex = decoView.addSeries(seriesItem3);
            ChartSeries.ChartSeriesBuilder builder4 = new ChartSeries.ChartSeriesBuilder(arcColorsTertiary[0]);
            builder4.setRange(360f, 0f);
            builder4.lineWidth = 32f;
            builder4.interpolator = new AccelerateDecelerateInterpolator();
            ChartSeries seriesItem4 = new ChartSeries(builder4);
            unattemptedSeriesIndex = decoView.addSeries(seriesItem4);

            // Shows the chart with no delay over 500 ms, before any count events run.
            DecoViewEffect.DecoViewEffectBuilder showEffect = new DecoViewEffect.DecoViewEffectBuilder(DecoViewEffect.EffectEvent.EVENT_SHOW);
            showEffect.delay = 0L;
            showEffect.duration = 500L;
            decoView.addEvent(new DecoViewEffect(showEffect));

            if (position == 1) {
                // Counts are set as text by concatenating with an empty string; they are the sizes
                // of the easy lists, because the inner pager starts on Easy.
                totalView.setText("" + easyTotal.size());
                correctView.setText("" + easyCorrect.size());
                incorrectView.setText("" + easyIncorrect.size());
                attemptedView.setText("" + easyAttempted.size());
                skippedView.setText("" + easyNotAttempted.size());

                // Sweep is count times 360 over 100, so each question adds 3.6 degrees: 25 correct
                // gives 90 degrees, and 100 fills the ring; the correct count drives the arc
                // stored as unattemptedSeriesIndex.
                DecoViewEffect.DecoViewEffectBuilder correctEffect = new DecoViewEffect.DecoViewEffectBuilder(easyCorrect.size() * 360f / 100);
                correctEffect.index = unattemptedSeriesIndex;
                // On this page the colour comes from palette slot 1, the page position.
                correctEffect.color = arcColorsTertiary[position];
                correctEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(correctEffect));

                DecoViewEffect.DecoViewEffectBuilder attemptedEffect = new DecoViewEffect.DecoViewEffectBuilder(easyAttempted.size() * 360f / 100);
                attemptedEffect.index = attemptedSeriesIndex;
                attemptedEffect.color = arcColorsSecondary[position];
                attemptedEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(attemptedEffect));

                DecoViewEffect.DecoViewEffectBuilder totalEffect = new DecoViewEffect.DecoViewEffectBuilder(easyTotal.size() * 360f / 100);
                totalEffect.index = totalSeriesIndex;
                totalEffect.color = arcColorsPrimary[position];
                totalEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(totalEffect));

            }
            else if (position == 2) {
                // Only section 0 is shown, which needs sections to be non-empty; page 2's colours
                // come from palette slot 2.
                nTotalView.setText("" + sectionTotals.get(0).size());
                nCorrectView.setText("" + sectionCorrect.get(0).size());
                nIncorrectView.setText("" + sectionIncorrect.get(0).size());
                nAttemptedView.setText("" + sectionAttempted.get(0).size());
                nSkippedView.setText("" + sectionNotAttempted.get(0).size());

                DecoViewEffect.DecoViewEffectBuilder correctEffect = new DecoViewEffect.DecoViewEffectBuilder(sectionCorrect.get(0).size() * 360f / 100);
                correctEffect.index = unattemptedSeriesIndex;
                correctEffect.color = arcColorsTertiary[position];
                correctEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(correctEffect));

                DecoViewEffect.DecoViewEffectBuilder attemptedEffect = new DecoViewEffect.DecoViewEffectBuilder(sectionAttempted.get(0).size() * 360f / 100);
                attemptedEffect.index = attemptedSeriesIndex;
                attemptedEffect.color = arcColorsSecondary[position];
                attemptedEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(attemptedEffect));

                DecoViewEffect.DecoViewEffectBuilder totalEffect = new DecoViewEffect.DecoViewEffectBuilder(sectionTotals.get(0).size() * 360f / 100);
                totalEffect.index = totalSeriesIndex;
                totalEffect.color = arcColorsPrimary[position];
                totalEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(totalEffect));

            }
            else if (position == 0) {
                // The total shown is one less than the list size, for example "50" for a list of
                // 51 entries, while the total arc below uses the full size.
                cTotalView.setText("" + (allTotal.size() - 1));
                cCorrectView.setText("" + allCorrect.size());
                cIncorrectView.setText("" + allIncorrect.size());
                cAttemptedView.setText("" + allAttempted.size());
                cSkippedView.setText("" + allNotAttempted.size());

                allTotal.size();
                allAttempted.size();
                allNotAttempted.size();
                allIncorrect.size();
                allCorrect.size();


                // Page 0 uses fixed slots: tertiary 0, secondary 1 and primary 2.
                DecoViewEffect.DecoViewEffectBuilder correctEffect = new DecoViewEffect.DecoViewEffectBuilder(allCorrect.size() * 360f / 100);
                correctEffect.index = unattemptedSeriesIndex;
                correctEffect.color = arcColorsTertiary[0];
                correctEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(correctEffect));

                // The attempted arc uses the same 3.6-degree-per-question scale as the other arcs.
                DecoViewEffect.DecoViewEffectBuilder attemptedEffect = new DecoViewEffect.DecoViewEffectBuilder(allAttempted.size() * 360f / 100);
                attemptedEffect.index = attemptedSeriesIndex;
                attemptedEffect.color = arcColorsSecondary[1];
                attemptedEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(attemptedEffect));

                // With 51 entries in allTotal, this sweep is 51 * 360 / 100 = 183.6 degrees.
                DecoViewEffect.DecoViewEffectBuilder totalEffect = new DecoViewEffect.DecoViewEffectBuilder(allTotal.size() * 360f / 100);
                totalEffect.index = totalSeriesIndex;
                totalEffect.color = arcColorsPrimary[2];
                totalEffect.delay = 0L;
                decoView.addEvent(new DecoViewEffect(totalEffect));

            }

            // Called after all series and events have been added to the view.
            decoView.configureAngles(360, 0);

        }

        /**
         * Sets up the page's inner pager of labels; the mode string picks the labels and the
         * listener.
         */
        public void setupBullets(String mode) {       // Setup the inner bullet pager
            bullets = pageView.findViewById(R.id.innerPager);

            if (mode.equals("difficulty")) {
                ArrayList<String> tempList = new ArrayList<>();
                tempList.add("Easy");
                tempList.add("Medium");
                tempList.add("Hard");

                // The question screen's title starts as "Easy", matching the inner pager's first
                // page.
                IndividualQuestionActivity.customTitle = tempList.get(0);

                bullets.setAdapter(new TextPagerAdapter(tempList.size(), context, tempList));
                // The listener gets this helper and the tier names.
                bullets.viewPager.addOnPageChangeListener(new ScorePageChangeListener(this, tempList));
            }
            else if (mode.equals("section")) {
                // The alternate title starts as the first section, matching the inner pager's
                // first page and the counts set in setupCharts.
                IndividualQuestionActivity.alternateTitle = sections.get(0);
                bullets.setAdapter(new TextPagerAdapter(sections.size(), context, sections));
                bullets.viewPager.addOnPageChangeListener(new SubjectPageChangeListener(this));
            }

            // These colours are set before refreshIndicators below, which redraws the dots for the
            // current adapter.
            bullets.inactiveColor = Color.DKGRAY;
            bullets.activeColor = Color.BLUE;

            // refresh the bullet indicators for the adapter that was just set
            PagerAdapter myAdapter = bullets.viewPager.getAdapter();
            // The adapter is null only for a mode other than the two above, when no adapter was
            // set here.
            if (myAdapter != null)
                bullets.refreshIndicators(myAdapter);

        }
    }
}
