package app.model;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * bounds stays null and isAttached false until assigned.
 */
public final class AnchorInfo
{
    public View view;

    public int position = 0;
    public boolean isToolbar = false;
    public boolean isAttached = false;

    public String name;
    public String tag;

    public Rect bounds = null;

    public AnchorInfo(View view, String name, String tag)
    {
        this.view = view;
        this.name = name;
        this.tag = tag;
    }

    /**
     * Unlike the three-argument Toolbar constructor, this one sets position and leaves isToolbar
     * false.
     */
    public AnchorInfo(Toolbar toolbar, int position, String name, String tag)
    {
        this.view = toolbar;
        this.position = position;
        this.name = name;
        this.tag = tag;
    }

    /**
     * The only constructor that sets isToolbar to true.
     */
    public AnchorInfo(Toolbar view, String name, String tag)
    {
        this.view = view;
        this.name = name;
        this.tag = tag;
        this.isToolbar = true;
    }
}
