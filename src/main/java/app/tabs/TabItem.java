package app.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** One page of a tabbed screen: its tab title, its fragment and the arguments given to it. */
public final class TabItem {
    public String title;
    public Fragment fragment;
    public Bundle arguments;

    public TabItem() {
    }

    public TabItem(TabItem other) {
        this.title = other.title;
        this.fragment = other.fragment;
        this.arguments = other.arguments;
    }
}
