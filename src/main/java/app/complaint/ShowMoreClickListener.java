/*
 * Pages the complaint list by up to ten rows per tap. Each tap replaces the fragment's adapter
 * with one that shows more of the same list and updates the range text.
 */
package app.complaint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

public final class ShowMoreClickListener implements View.OnClickListener {

    public final StudentComplainFragment owner;
    public final ArrayList complains;

    public ShowMoreClickListener(StudentComplainFragment owner, ArrayList complains){
        this.owner=owner;
        this.complains = complains;
    }

    @Override
    public void onClick(View view) {
        int remainingComplains=complains.size()-owner.adapter.itemCount;

        if(remainingComplains==0){
            owner.nextClickText.setVisibility(View.GONE);
        }

        // Example: with 25 complaints and 10 shown, 15 remain and are capped to 10, giving 1-20 of
        // 25. The next tap shows all 25, and one more tap finds 0 and hides the link.
        if(remainingComplains>10){
            remainingComplains=10;
        }

        owner.showingText.setText("Showing 1-"+(remainingComplains+owner.adapter.itemCount)+" of "+complains.size());
        owner.complainList =(RecyclerView) owner.rootView.findViewById(R.id.recycler_view_student_complain);
        owner.adapter=owner.new ComplainAdapter(owner.getActivity(),complains,remainingComplains+owner.adapter.itemCount);
        owner.complainList.setAdapter(owner.adapter);
    }
}
