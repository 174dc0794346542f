// Stand-in for Google Cast's ExpandedControllerActivity (play-services-cast-framework cannot be
// had here): an activity holding the UIMediaController its controls bind to.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.media.UIMediaController;

public class ExpandedControllerActivity extends AppCompatActivity {
    private UIMediaController uiMediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiMediaController = new UIMediaController(this);
    }

    public UIMediaController getUIMediaController() {
        return uiMediaController;
    }
}
