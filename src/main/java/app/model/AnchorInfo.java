package app.model;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * bounds stays null and isView false until assigned; isView marks a view target drawn
 * transparent (TargetSequenceLauncher).
 */
public final class AnchorInfo
{
    public View target;

    public int targetId = 0;
    public boolean isToolbar = false;
    public boolean isView = false;

    public String title;
    public String description;

    public Rect bounds = null;

    public AnchorInfo(View view, String name, String tag)
    {
        this.target = view;
        this.title = name;
        this.description = tag;
    }

    /**
     * Unlike the three-argument Toolbar constructor, this one sets targetId and leaves isToolbar
     * false.
     */
    public AnchorInfo(Toolbar toolbar, int position, String name, String tag)
    {
        this.target = toolbar;
        this.targetId = position;
        this.title = name;
        this.description = tag;
    }

    /**
     * The only constructor that sets isToolbar to true.
     */
    public AnchorInfo(Toolbar view, String name, String tag)
    {
        this.target = view;
        this.title = name;
        this.description = tag;
        this.isToolbar = true;
    }
}
