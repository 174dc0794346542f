/*
 * Lists expert questions and answers in a RecyclerView. Each Review's author is shown as the
 * question in HTML, and its text is shown as the answer when approved is true. Unapproved entries
 * hide the answer container unless isFeatureEnabled(TALK_TO_EXPERT) is false; in that case a fixed
 * demo reply is shown. questions is static and replaced by each constructor call, so all instances
 * bind the newest list.
 */
package app.classroom.notes;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.model2.Review;
import app.preferences.ChatFeature;

import java.util.ArrayList;
import java.util.List;

public final class TalkToExpertAdapter extends RecyclerView.Adapter {

    public Context context;
    public static List<Review> questions = new ArrayList<>();
    public LayoutInflater inflater;

    public TalkToExpertAdapter(ClassroomVideoActivity activity, List<Review> questions) {
        context = activity;
        TalkToExpertAdapter.questions = questions;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns the position as the id; RecyclerView uses ids only when stable ids are turned on.
     */
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return questions.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.listitem_talk_to_expert, parent, false);
        return new ExpertViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ExpertViewHolder expertViewHolder = (ExpertViewHolder)holder;
        Review review = questions.get(position);
        // The question is always set, so author must be non-null for Html.fromHtml to render it.
        expertViewHolder.question.setText(Html.fromHtml(review.author));

        // The approved flag alone decides whether the answer shows, so an approved entry with
        // empty text shows an empty answer.
        if (review.approved) {
            expertViewHolder.answerContainer.setVisibility(View.VISIBLE);
            expertViewHolder.answer.setText(Html.fromHtml(review.text));
        } else {
            // Every branch sets visibility explicitly because a recycled holder may still carry
            // the state of another entry.
            if (!BaseClassroomActivity.isFeatureEnabled(ChatFeature.TALK_TO_EXPERT)) {
                expertViewHolder.answerContainer.setVisibility(View.VISIBLE);
                expertViewHolder.answer.setText(Html.fromHtml(context.getString(R.string.demo_class_talk_to_expert_reply)));
            } else {
                expertViewHolder.answerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the question text, the answer text and the container whose visibility controls the
     * whole answer block.
     */
    public final class ExpertViewHolder extends RecyclerView.ViewHolder {
        public TextView question;
        public TextView answer;
        public LinearLayout answerContainer;

        public ExpertViewHolder(@NonNull View layout) {
            super(layout);
            this.question = (TextView)layout.findViewById(R.id.chat_question);
            this.answer = (TextView)layout.findViewById(R.id.chat_answer);
            this.answerContainer = (LinearLayout)layout.findViewById(R.id.talk_to_expert_answer_super);
        }
    }
}
