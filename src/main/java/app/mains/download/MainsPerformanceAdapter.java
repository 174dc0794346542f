/*
 * Lists student ranking entries in a RecyclerView, one row per StudentRank showing its rank, name
 * and marks. The activity is used only to obtain the LayoutInflater. The list is kept by
 * reference, so a caller that changes it must notify the adapter for the rows to update.
 */
package app.mains.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.mains.MainsTestPerformanceActivity;

import java.util.ArrayList;
import java.util.List;

import exams.StudentRank;

public class MainsPerformanceAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * This is the same list object the activity passed in, and getItemCount reads its size on
     * every call.
     */
    public List<StudentRank> items;

    public MainsPerformanceAdapter(MainsTestPerformanceActivity context, ArrayList<StudentRank> studentRanks) {
        inflater = LayoutInflater.from(context);
        items = studentRanks;
    }

    public class PerformanceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView rankText;
        public TextView marksText;

        public PerformanceViewHolder(View view) {
            super(view);
            rankText = view.findViewById(R.id.mains_test_performance_rank);
            nameText = view.findViewById(R.id.mains_test_performance_name);
            marksText = view.findViewById(R.id.mains_test_performance_marks);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView itself adds the row, while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.listitem_mains_test_performance_student, parent, false);
        return new PerformanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PerformanceViewHolder performanceViewHolder = (PerformanceViewHolder) holder;
        // rank and marks go through String.valueOf so setText always receives a CharSequence.
        // setText(int) would instead treat a number as a string resource id.
        StudentRank studentRanksEntry = items.get(position);
        //Set the text to views
        performanceViewHolder.rankText.setText(String.valueOf(studentRanksEntry.rank));
        performanceViewHolder.nameText.setText(studentRanksEntry.name);
        performanceViewHolder.marksText.setText(String.valueOf(studentRanksEntry.marks));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
