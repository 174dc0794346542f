/*
 * Groups seven views of one screen in final public fields that the constructor assigns once: a
 * root layout, back and action buttons, a content layout, a radio group, a footer layout and a
 * scroll view.
 */
package app.holder;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

public final class SettingsViewHolder
{
    public final LinearLayout                   root;
    public final AppCompatImageButton           backButton;
    public final AppCompatButton                actionButton;
    public final LinearLayout                   contentLayout;
    public final RadioGroup                     optionGroup;
    public final LinearLayout                   footer;
    public final ScrollView                     scrollView;

    /**
     * Stores each argument exactly as given, with no null checks, so a null passed here leaves
     * that field null for the holder's whole lifetime.
     */
    public SettingsViewHolder(final LinearLayout root,
                              final AppCompatImageButton backButton,
                              final AppCompatButton actionButton,
                              final LinearLayout contentLayout,
                              final RadioGroup optionGroup,
                              final LinearLayout footer,
                              final ScrollView scrollView)
    {
        super();

        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.optionGroup = optionGroup;
        this.footer = footer;
        this.scrollView = scrollView;
    }
}
