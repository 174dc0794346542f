package com.garritia.selmetro.app.activity.foundation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.R;
import com.github.mikephil.charting.charts.BarChart;
import com.hookedonplay.decoviewlib.DecoView;

import app.anim.BounceInterpolator2;
import app.listeners2.IntroNextClickListener;
import app.listeners2.IntroPageChangeListener;
import app.listeners2.IntroSkipClickListener;
import charts.ChartSeries;

/**
 * First-launch walkthrough: five animated pages (classroom, mains, performance, prelims,
 * resources) with dots, Skip and Next; the last page's button launches the app.
 */
public class IntroScreen extends AppCompatActivity {
    public static BounceInterpolator2 bounceInterpolator = new BounceInterpolator2();
    public static Interpolator chartHelper = new DecelerateInterpolator();
    public static OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public TextView nextButton;
    public View skipButton;
    public int currentPage;
    public int pageCount = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_screen);
        viewPager = findViewById(R.id.intro_pager);
        dotsLayout = findViewById(R.id.intro_dots);
        nextButton = (Button) findViewById(R.id.intro_next);
        skipButton = findViewById(R.id.intro_skip);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new ClassroomFragment();
                    case 1: return new MainsFragment();
                    case 2: return new PerformanceFragment();
                    case 3: return new PrelimsFragment();
                    default: return new ResourcesFragment();
                }
            }

            @Override
            public int getCount() {
                return pageCount;
            }
        });
        viewPager.addOnPageChangeListener(new IntroPageChangeListener(this));
        nextButton.setOnClickListener(new IntroNextClickListener(this));
        skipButton.setOnClickListener(new IntroSkipClickListener(this));
        updateDots(0);
    }

    /** One dot a page; the current page's dot is filled. */
    public final void updateDots(int current) {
        dotsLayout.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.GRAY);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dotsLayout.addView(dot, params);
        }
    }

    /** A page whose animation starts once its views are laid out, each time it becomes the current page. */
    public abstract static class IntroPage extends Fragment {
        public int animDurationShort = 300;
        public int animDurationLong = 600;
        public int delayCounter;

        public abstract int layout();

        public abstract void bind(View view);

        public abstract Runnable animation();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(layout(), container, false);
            bind(view);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            getView().post(animation());
        }
    }

    public static class ClassroomFragment extends IntroPage {
        public String[] topicNames = {"Live classes", "Handouts", "Assignments", "Doubts", "Class chat"};
        public ImageView studentImage, videoScreen;
        public View assignmentsCollective, handoutsCollective, chatLayout, chatLeft, chatRight, chatRight2, tvFrame;
        public TextView featureText;

        public int layout() { return R.layout.intro_classroom; }

        public void bind(View v) {
            studentImage = v.findViewById(R.id.intro_student_image);
            videoScreen = v.findViewById(R.id.intro_video_screen);
            assignmentsCollective = v.findViewById(R.id.intro_assignments_collective);
            handoutsCollective = v.findViewById(R.id.intro_handouts_collective);
            chatLayout = v.findViewById(R.id.intro_chat_layout);
            chatLeft = v.findViewById(R.id.intro_chat_left);
            chatRight = v.findViewById(R.id.intro_chat_right);
            chatRight2 = v.findViewById(R.id.intro_chat_right2);
            tvFrame = v.findViewById(R.id.intro_tv_frame);
            featureText = v.findViewById(R.id.intro_feature_text);
        }

        public Runnable animation() { return new IntroStageOneRunnable(this); }
    }

    public static class MainsFragment extends IntroPage {
        public BarChart barChart;
        public TextView mainsText;
        public View dateCard, mainsCard, notepadCard, performanceCard, topper1Card, topper2Card, topper3Card, uploadCard;

        public int layout() { return R.layout.intro_mains; }

        public void bind(View v) {
            barChart = v.findViewById(R.id.intro_bar_chart);
            mainsText = v.findViewById(R.id.intro_mains_text);
            dateCard = v.findViewById(R.id.intro_date_card);
            mainsCard = v.findViewById(R.id.intro_mains_card);
            notepadCard = v.findViewById(R.id.intro_notepad_card);
            performanceCard = v.findViewById(R.id.intro_performance_card);
            topper1Card = v.findViewById(R.id.intro_topper1_card);
            topper2Card = v.findViewById(R.id.intro_topper2_card);
            topper3Card = v.findViewById(R.id.intro_topper3_card);
            uploadCard = v.findViewById(R.id.intro_upload_card);
        }

        public Runnable animation() { return new IntroStageTwoRunnable(this); }
    }

    public static class PerformanceFragment extends IntroPage {
        public TextView assignmentsText, testsText, classesText, assignmentsPercentText, testsPercentText, classesPercentText, totalPointsText;
        public View assignmentCard, assignmentScore, classCard, classesScore, testCard, testScore;

        public int layout() { return R.layout.intro_performance; }

        public void bind(View v) {
            assignmentsText = v.findViewById(R.id.intro_assignments_text);
            testsText = v.findViewById(R.id.intro_tests_text);
            classesText = v.findViewById(R.id.intro_classes_text);
            assignmentsPercentText = v.findViewById(R.id.intro_assignments_percent_text);
            testsPercentText = v.findViewById(R.id.intro_tests_percent_text);
            classesPercentText = v.findViewById(R.id.intro_classes_percent_text);
            totalPointsText = v.findViewById(R.id.intro_total_points_text);
            assignmentCard = v.findViewById(R.id.intro_assignment_card);
            assignmentScore = v.findViewById(R.id.intro_assignment_score);
            classCard = v.findViewById(R.id.intro_class_card);
            classesScore = v.findViewById(R.id.intro_classes_score);
            testCard = v.findViewById(R.id.intro_test_card);
            testScore = v.findViewById(R.id.intro_test_score);
        }

        public Runnable animation() { return new IntroStageThreeRunnable(this); }
    }

    public static class PrelimsFragment extends IntroPage {
        public DecoView scoreDecoView, accuracyDecoView, topperDecoView;
        public ChartSeries scoreSeries, accuracySeries;
        public View dateCard, performanceCard, ptCard, testPlatform1Card, testPlatform2Card;

        public int layout() { return R.layout.intro_prelims; }

        public void bind(View v) {
            scoreDecoView = v.findViewById(R.id.intro_score_deco);
            accuracyDecoView = v.findViewById(R.id.intro_accuracy_deco);
            topperDecoView = v.findViewById(R.id.intro_topper_deco);
            dateCard = v.findViewById(R.id.intro_date_card);
            performanceCard = v.findViewById(R.id.intro_performance_card);
            ptCard = v.findViewById(R.id.intro_pt_card);
            testPlatform1Card = v.findViewById(R.id.intro_test_platform1_card);
            testPlatform2Card = v.findViewById(R.id.intro_test_platform2_card);
            scoreSeries = new ChartSeries(new ChartSeries.ChartSeriesBuilder(Color.LTGRAY).setRange(100, 100));
            accuracySeries = new ChartSeries(new ChartSeries.ChartSeriesBuilder(getResources().getColor(R.color.colorAccent)).setRange(100, 0));
        }

        public Runnable animation() { return new IntroStageFourRunnable(this); }
    }

    public static class ResourcesFragment extends IntroPage {
        public String[] topicNames = {"Current affairs", "Infographics", "Daily news", "Study material", "Videos", "Toppers' copies"};
        public int currentIndex;
        public View centerView;
        public RelativeLayout imageCard1, imageCard2, imageCard3, imageCard4, imageCard5, imageCard6;
        public TextView titleText, innovationText, inspiringText, selmeTroText;

        public int layout() { return R.layout.intro_resources; }

        public void bind(View v) {
            centerView = v.findViewById(R.id.intro_center_view);
            imageCard1 = v.findViewById(R.id.intro_image_card1);
            imageCard2 = v.findViewById(R.id.intro_image_card2);
            imageCard3 = v.findViewById(R.id.intro_image_card3);
            imageCard4 = v.findViewById(R.id.intro_image_card4);
            imageCard5 = v.findViewById(R.id.intro_image_card5);
            imageCard6 = v.findViewById(R.id.intro_image_card6);
            titleText = v.findViewById(R.id.intro_title_text);
            innovationText = v.findViewById(R.id.intro_innovation_text);
            inspiringText = v.findViewById(R.id.intro_inspiring_text);
            selmeTroText = v.findViewById(R.id.intro_selmetro_text);
        }

        public Runnable animation() { return new IntroAnimationRunner(this); }
    }
}
