/*
 * Shows a swipeable pager of current-affairs articles that opens at the intent's position, with
 * left and right arrow containers stepping one page within 0 to totalSize-1. Each page selection
 * after the first starts a ResourceReportTask. When a "previous" extra was given, the report
 * carries the location of the ResourceDetails cached in WeakReferenceCache at that position;
 * otherwise the location is null. When the "type" extra is "screenshoot", the content view is
 * saved as a JPEG 800 ms later and the activity closes itself.
 */
package com.garritia.selmetro.app.activity.resources;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ArticlePagerAdapter;
import androidx.core.content.ContextCompat;
import app.content2.ResourceDetails;
import app.content2.WeakReferenceCache;
import app.homeScreen.items.ArticleItem;
import app.report.ResourceReportTask;
import app.storage.AppStorage;

import com.garritia.selmetro.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class CurrentAffairsArticleDescription extends AppCompatActivity {
    /**
     * Used when the "position" extra is absent, so the pager opens on the first page.
     */
    public static final int NO_POSITION = 0;
    public int startPosition = 0;
    public int totalSize = 0;
    /**
     * Only the value "screenshoot" starts the delayed capture.
     */
    public String contentType = "";
    public ViewPager pager;
    public ImageView leftIcon ,rightIcon;
    public RelativeLayout leftIconContainer,rightIconContainer;
    /**
     * Stays "" without the "previous" extra; any other value picks the ResourceDetails branch in
     * onPageSelected and is also passed to the adapter.
     */
    public String previousScreen = "";
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_article_description);
        Toolbar toolbar = findViewById(R.id.toolbar_article_description);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Current Affairs");
        startPosition = getIntent().getIntExtra("position",NO_POSITION);
        contentType = getIntent().getStringExtra("type");
        // Sizes the adapter and bounds the right arrow; it is 0 when the extra is missing.
        totalSize = getIntent().getIntExtra("size",0);
        if(getIntent().hasExtra("previous")){
            previousScreen = getIntent().getStringExtra("previous");
        }
        pager = findViewById(R.id.video_description);
        leftIcon = findViewById(R.id.icon_left_ca);
        rightIcon = findViewById(R.id.icon_right_ca);
        leftIconContainer = findViewById(R.id.rl_left_icon);
        rightIconContainer = findViewById(R.id.rl_right_icon);
        leftIcon.setColorFilter(ContextCompat.getColor(this, R.color.Light_Black));
        rightIcon.setColorFilter(ContextCompat.getColor(this, R.color.Light_Black));
        leftIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = pager.getCurrentItem();
                // The left arrow does nothing on the first page.
                if (pager.getCurrentItem() > 0) {
                    pager.setCurrentItem(pager.getCurrentItem() -1);
                }
            }
        });
        rightIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = pager.getCurrentItem();
                // Example: with totalSize 5 the right arrow stops at index 4.
                if (pager.getCurrentItem() < totalSize - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        });
        ArticlePagerAdapter mAdapter = new ArticlePagerAdapter(this, totalSize,previousScreen);
        pager.setAdapter(mAdapter);
        // The start page is set before the listener is added, so opening the screen sends no
        // report for it.
        pager.setCurrentItem(startPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                ResourceReportTask task = new ResourceReportTask();
                if(!previousScreen.equals("")) {
                    // The cast assumes the cache holds a ResourceDetails at this position whenever
                    // previousScreen is set.
                    ResourceDetails model =
                            (ResourceDetails) WeakReferenceCache.instance.getReferent(position);
                    String location = model.location;
                    task.execute(
                            "current_affairs_article",
                            location,
                            "CURRENT_AFFAIRS"
                    );
                }
                else{
                    ArticleItem articleItem = (ArticleItem) WeakReferenceCache.instance.getReferent(position);
                    task.execute(
                            "current_affairs_article",
                            null,
                            "CURRENT_AFFAIRS"
                    );
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        if(contentType.equals("screenshoot")){
            // The 800 ms delay gives the layout time to be drawn before it is captured.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String now = android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date()).toString();
                    try {
                        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                        // The first child of the content root is the inflated activity layout.
                        ViewGroup screenshot = (ViewGroup) viewGroup.getChildAt(0);
                        screenshot.setDrawingCacheEnabled(true);  //Enable to get drawingCache from layout
                        // The drawing cache is copied before it is switched off again, and the
                        // copy is what gets written.
                        Bitmap bitmap = Bitmap.createBitmap(screenshot.getDrawingCache());
                        screenshot.setDrawingCacheEnabled(false); // Disable the drawing cache again
                        // Fixed file name, so each capture overwrites the last one.
                        File outputFile = new File(AppStorage.getImagesFolderPath(), "screenshot_image.jpeg");
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        try {
                            // Quality 100; the finally block closes the stream even if compressing
                            // or flushing throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // Closes only after a successful write; on an exception the screen stays
                        // open.
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 800);
        }

    }
}
