/*
 * Shows the app info page with a fixed version label and a licenses link that opens the
 * third-party licenses screen.
 */
package com.garritia.selmetro.app.activity.support.terms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.ThirdPartyLicenses;

public class AppInfoActivity extends AppCompatActivity {
    public TextView licensesView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        licensesView = findViewById(R.id.licenses);
        TextView version = findViewById(R.id.version);
        // The version text is a fixed string, not read from the package, so it changes only when
        // this line is edited.
        version.setText("Version 7.7.5");
        licensesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppInfoActivity.this,ThirdPartyLicenses.class));
            }
        });
    }
}
