/*
 * Builds the question navigation list for a sample test. Each row shows a question number, a title
 * from one of two title lists and a coloured circle for the answer state, and the row at
 * SampleQuestion.selectedNavIndex is highlighted. Answer and mark state are read from the static
 * SampleQuestion.questionList, either by position or through an optional list of question-number
 * strings when the shown list is a subset. getView inflates a fresh row on every call, so no view
 * state carries over between rows.
 */
package app.adapters2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;

import app.preferences.Language;

import java.util.ArrayList;
import java.util.List;

public final class SampleQuestionNavAdapter extends BaseAdapter {

    /**
     * Static and overwritten by each new adapter, so all instances use the inflater of the one
     * built most recently.
     */
    public static LayoutInflater inflater = null;
    public ArrayList questionNumbers = null;
    public Context context;
    public List<String> englishTitles;
    public List<String> hindiTitles;
    public Language language;
    public float answerAlpha;

    public SampleQuestionNavAdapter(Context context, ArrayList englishTitles, ArrayList hindiTitles, List numbers, Language language) {

        this.englishTitles = englishTitles;
        this.hindiTitles = hindiTitles;
        this.language = language;

        if (numbers != null) {
            // Copied into a new list; when this is null, rows are numbered by position starting at
            // 1.
            questionNumbers = new ArrayList<>(numbers);
        }

        this.context = context;

        final TypedValue alpha = new TypedValue();
        this.context.getResources().getValue(R.dimen.sample_question_alpha_your_answer, alpha, true);
        // The alpha is stored as a float dimen; passing true resolves resource references down to
        // the stored value.
        answerAlpha = alpha.getFloat();

        inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }


    @Override
    public int getCount() {

        if (englishTitles != null) {
            return englishTitles.size();
        }
        // With no English titles the list still has one row, which getView fills with No Data.
        return 1;
    }

    public static final class ViewHolder {
        public TextView numberView;
        public TextView titleView;
        public ImageView circleView;
        public RelativeLayout backgroundView;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, which is why the lint
        // warning is suppressed.
        convertView = inflater.inflate(R.layout.sample_question_navigation_list_item, null);

        final ViewHolder holder = new ViewHolder();

        holder.numberView = convertView.findViewById(R.id.sample_question_navi_tv_no);
        holder.titleView = convertView.findViewById(R.id.sample_question_navi_tv_title);
        holder.circleView = convertView.findViewById(R.id.sample_question_navi_iv_circle);
        holder.backgroundView = convertView.findViewById(R.id.sample_question_list_item_RL_back);
        convertView.setTag(holder);

        if (englishTitles != null && englishTitles.size() > 0) {

            if (questionNumbers != null) {
                // The entries must be CharSequence; they are also parsed as integers below, so
                // they are numeric strings.
                holder.numberView.setText((CharSequence) questionNumbers.get(position));
            } else {
                holder.numberView.setText(Integer.toString(position + 1));
            }

            // Each branch shows one list's title and falls back to the other when that entry is an
            // empty string, so hindiTitles must be at least as long as englishTitles.
            if (language == Language.ENGLISH) {

                if (!hindiTitles.get(position).equals("")) {
                    holder.titleView.setText(hindiTitles.get(position));
                } else {
                    holder.titleView.setText(englishTitles.get(position));
                }
            } else {

                if (!englishTitles.get(position).equals("")) {
                    holder.titleView.setText(englishTitles.get(position));
                } else {
                    holder.titleView.setText(hindiTitles.get(position));
                }
            }

            if (questionNumbers != null) {
                // Question numbers are 1-based strings, so "7" maps to questionList index 6.
                holder.circleView.setImageResource(getCircleResource(((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt((String) questionNumbers.get(position)) - 1)).selectedAnswer, ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(Integer.parseInt((String) questionNumbers.get(position)) - 1)).markedFlag));
            } else {
                holder.circleView.setImageResource(getCircleResource(((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(position)).selectedAnswer, ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(position)).markedFlag));
            }

            // Every circle starts dimmed to answerAlpha; only the selected row below is raised to
            // full opacity.
            holder.circleView.setAlpha(answerAlpha);

            // Rows are never recycled, so the highlight never needs to be cleared on other rows.
            if (position == SampleQuestion.selectedNavIndex) {
                holder.backgroundView.setBackgroundResource(R.drawable.button_light_blue_to_light_orange);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.sample_question_white));
                holder.titleView.setAlpha(1.0f);
                holder.titleView.setTypeface(null, Typeface.BOLD);
                holder.circleView.setAlpha(1.0f);
            }
        } else {
            holder.titleView.setText("No Data");
        }

        return convertView;
    }

    /**
     * Four states map to four colours: neither answered nor marked gives black, answered only
     * gives blue, answered and marked gives orange, and marked only gives red. An answer counts
     * unless it is None, none or empty, and a question counts as marked only when marked is "1".
     * Both arguments must be non-null.
     */
    public static int getCircleResource(final String answer, final String marked) {

        final boolean isAnswered = !answer.equals("None") && !answer.equals("none") && !answer.equals("");
        final boolean isMarked = marked.equals("1");
        int resource = R.drawable.circle_black;

        if (isAnswered || isMarked) {

            if (!isMarked & isAnswered) {
                resource = R.drawable.circle_blue;
            } else if (isAnswered & isMarked) {
                resource = R.drawable.circle_orange;
            } else if (!isAnswered & isMarked) {
                resource = R.drawable.circle_red;
            }
        }
        return resource;
    }

}
