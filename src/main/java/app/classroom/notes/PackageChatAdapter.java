/*
 * Shows a package chat as a RecyclerView list of Review entries. Each row has a student card
 * filled from author and a reply card filled from text, both rendered as HTML. An empty author
 * hides the student card. An empty text hides the reply card, except in a ClassroomActivity with
 * PACKAGE_CHAT reported off, where a fixed demo reply is shown. Two helpers count entries with
 * non-blank author or non-blank text.
 */
package app.classroom.notes;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import app.model2.Review;
import app.preferences.ChatFeature;

import java.util.List;

public final class PackageChatAdapter extends RecyclerView.Adapter {


    public List<Review> messages;
    public Context context;
    public LayoutInflater inflater;

    public PackageChatAdapter(Context context, List<Review> messages) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
    }

    /**
     * Counts entries whose author is non-blank after trimming. For example, authors "Hi", "  " and
     * "" give 1. author must be non-null, since trim is called on it.
     */
    public Integer countQuestions() {
        int questions = 0;
        for (Review message : this.messages) {
            if (message.author.trim().length() > 0) questions += 1;
        }
        return questions;
    }

    /**
     * Same tally over text, so an entry with only a student message adds to countQuestions but not
     * to countAnswers.
     */
    public Integer countAnswers() {
        int answers = 0;
        for (Review message : this.messages) {
            if (message.text.trim().length() > 0) answers+=1;
        }
        return answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layout = inflater.inflate(R.layout.listitem_package_chat, viewGroup, false);
        return new ChatViewHolder(layout);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatViewHolder = (ChatViewHolder)holder;
        Review message = this.messages.get(position);
        // This checks raw length, not trimmed length, so an author of only spaces still shows the
        // student card here even though countQuestions skips it.
        if (message.author.length() > 0) {
            chatViewHolder.studentCard.setVisibility(View.VISIBLE);
            chatViewHolder.studentChat.setText(Html.fromHtml(message.author));
        } else {
            chatViewHolder.studentCard.setVisibility(View.GONE);
        }

        if (message.text.length() > 0) {
            chatViewHolder.otherCard.setVisibility(View.VISIBLE);
            chatViewHolder.otherChat.setText(Html.fromHtml(message.text));
        } else {
            // The demo reply is used only when the context is a ClassroomActivity and
            // isFeatureEnabled(PACKAGE_CHAT) is false. Any other context hides the empty reply
            // card.
            if (context instanceof  ClassroomActivity) {
                if (!BaseClassroomActivity.isFeatureEnabled(ChatFeature.PACKAGE_CHAT)) {
                    chatViewHolder.otherCard.setVisibility(View.VISIBLE);
                    chatViewHolder.otherChat.setText(Html.fromHtml(context.getString(R.string.demo_class_package_chat_reply)));
                } else {
                    chatViewHolder.otherCard.setVisibility(View.GONE);
                }
            } else {
                chatViewHolder.otherCard.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * Returns the position as the id. RecyclerView uses ids only when stable ids are turned on,
     * and this class does not turn them on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds both cards and their text views, found once when onCreateViewHolder inflates the row.
     */
    public final class ChatViewHolder extends RecyclerView.ViewHolder {

        public CardView studentCard;
        public CardView otherCard;

        public TextView studentChat;
        public TextView otherChat;

        public ChatViewHolder(View layout) {
            super(layout);
            studentCard = layout.findViewById(R.id.cardview_student);
            otherCard = layout.findViewById(R.id.cardview_other);
            studentChat = layout.findViewById(R.id.chat_student);
            otherChat = layout.findViewById(R.id.chat_other);
        }
    }

}
