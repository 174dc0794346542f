// Stand-in for Google Play services' SignInButton: a frame holding one text label.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Scope;

public class SignInButton extends FrameLayout {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int COLOR_DARK = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("Sign in with Google");
        addView(label);
        setClickable(true);
    }

    public void setSize(int size) {
    }

    public void setColorScheme(int scheme) {
    }

    public void setScopes(Scope[] scopes) {
    }
}
