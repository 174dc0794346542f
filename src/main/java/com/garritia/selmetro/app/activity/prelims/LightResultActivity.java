/*
 * Hosts a ResultFragment for one test. The fragment is given the pid, tid and tname extras from
 * the launching intent, with info set to true. The toolbar is titled with tname, and its
 * navigation click goes through ActionClickDispatcher instead of the default up handling.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garritia.selmetro.app.R;
import app.player.listeners.ActionClickDispatcher;
import app.result.ResultFragment;

public class LightResultActivity extends AppCompatActivity {
	public static final int DEFAULT_VALUE = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light_result);
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		toolbar.setNavigationOnClickListener(new ActionClickDispatcher(7, this));
		getSupportActionBar().setTitle(getIntent().getStringExtra("tname"));
		
		Fragment fragment = new ResultFragment();
		Bundle fragmentData = new Bundle();
		// The extras are copied one by one under lowercase keys. A missing extra becomes null in
		// the fragment's arguments.
		fragmentData.putString("pid", getIntent().getStringExtra("pid"));
		fragmentData.putString("tid", getIntent().getStringExtra("tid"));
		fragmentData.putString("tname", getIntent().getStringExtra("tname"));
		fragmentData.putBoolean("info", true);
		fragment.setArguments(fragmentData);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Replacing rather than adding keeps only one fragment in the container.
		transaction.replace(R.id.fragment, fragment , null);
		transaction.commit();
	}
}
