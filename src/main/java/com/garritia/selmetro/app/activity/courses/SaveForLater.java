/*
 * Activity whose onCreate only sets the activity_save_for_later layout; it wires no listeners and
 * loads no data of its own.
 */
package com.garritia.selmetro.app.activity.courses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;

public class SaveForLater extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_for_later);
    }
}
