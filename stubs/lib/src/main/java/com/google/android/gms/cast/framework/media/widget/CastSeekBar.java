// Stand-in for Google Cast's CastSeekBar (play-services-cast-framework cannot be had here): a
// plain view in the expanded controller layout.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CastSeekBar extends FrameLayout {
    public CastSeekBar(Context context) {
        super(context);
    }

    public CastSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
