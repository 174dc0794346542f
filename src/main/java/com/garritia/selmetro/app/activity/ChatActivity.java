/*
 * Messaging screen that checks the "isInitialized" intent extra on creation. When the extra is
 * false or missing, it overlays a grey error view with a message and image and no button.
 * Otherwise it posts a TaggedRunnable to run 200 ms later.
 */
package com.garritia.selmetro.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.garritia.selmetro.app.R;

import app.constants.flags.NonAvailabilityView;

import runner.TaggedRunnable;

import zendesk.messaging.MessagingActivity;

public class ChatActivity extends MessagingActivity {

    public NonAvailabilityView stateView;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 16 is the soft input mode that resizes the window when the keyboard opens.
        this.getWindow().setSoftInputMode(16);
        super.onCreate(savedInstanceState);
        if (!this.getIntent().getBooleanExtra("isInitialized", false)) {
            this.stateView = new NonAvailabilityView(this.findViewById(android.R.id.content), this);
            int color = Color.parseColor("#e9e9e9");
            this.stateView.root.setBackgroundColor(color);
            this.stateView.setMessage(this.getString(R.string.error_loading_chat));
            // 8 hides the button (View.GONE), and the 0 below makes the whole overlay visible
            // (View.VISIBLE).
            this.stateView.setButtonVisibility(8);
            this.stateView.setImageResource(R.drawable.v_error);
            this.stateView.setRootVisibility(0);
        } else {
            (new Handler()).postDelayed(new TaggedRunnable(15, this), 200L);
        }

    }

}
