package com.garritia.selmetro.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Plain stand-in for the class's live chat pane (the chat service isn't available here): shows
 * the chat's name from the arguments ("chat_name", "is_transparent") that ClassroomActivity and
 * DiscussionActivity pass.
 */
public class ClassroomLiveChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        Bundle args = getArguments();
        view.setText(args != null ? args.getString("chat_name", "") : "");
        if (args == null || !args.getBoolean("is_transparent")) view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
