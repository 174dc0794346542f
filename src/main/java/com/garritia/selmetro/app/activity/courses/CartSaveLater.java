/*
 * Hosts two tabs, "Cart" and "Save for Later", each running its own activity (CartOfCourses and
 * SaveForLater) as tab content. The tab titles are restyled, and the back image acts as the back
 * key.
 */
package com.garritia.selmetro.app.activity.courses;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

public class CartSaveLater extends TabActivity {

    public TabHost tabHost;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cart_save_later);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        backButton = (ImageView) findViewById(R.id.backbutton_tab_save);
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("First tab");
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Second Tab");
        tabHost.newTabSpec("Third Tab");
        tabSpec1.setIndicator("Cart");
        tabSpec1.setContent(new Intent(this, CartOfCourses.class));
        tabSpec2.setIndicator("Save for Later");
        tabSpec2.setContent(new Intent(this, SaveForLater.class));
        tabHost.addTab(tabSpec1);
        tabHost.addTab(tabSpec2);

        // Counts the tab widget's children, which are only the tabs added above, and sets each
        // title to white at size 16.
        for (int i = 0; i < tabHost.getTabWidget()
                                   .getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget()
                                            .getChildAt(i)
                                            .findViewById(android.R.id.title);
            // "#ffffff" parses to opaque white.
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setTextSize(16.0f);
        }

        backButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        CartSaveLater.this.onBackPressed();
                    }
                });
    }
}
