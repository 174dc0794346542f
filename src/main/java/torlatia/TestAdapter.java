/*
 * Shows a section's tests in a RecyclerView. Each row binds the analysis filter, one test, and a
 * flag that marks the row at selectedPosition. Every row wires two click targets, its title view
 * and its container, to listeners that receive the holder and this adapter. Colour lists for
 * accuracy and attempts, and a bar value formatter, are kept as public fields on the adapter.
 */
package torlatia;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.analysis.AnalysisFilter;
import app.analysis.TorlaTiaData;
import app.callback2.ObjectCallback;
import app.complaint.ClickActionListener;
import app.complaint.ClickRouterListener;
import app.databinding.ChartBinding;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.List;

import chart.BarValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestViewHolder> {
    /**
     * Adapter position of the flagged row. The constructor sets it to -1, which matches no row
     * because positions start at 0.
     */
    public int selectedPosition;
    public ArrayList<Integer> accuracyColors;
    public ArrayList<Integer> attemptColors;
    public int expandedPosition = -1;
    public final ValueFormatter valueFormatter;

    public TestAdapter(final List<TorlaTiaData.Section.Test> _test, final AnalysisFilter _filter, final ObjectCallback _testSelector) {
        this.tests = _test;
        this.filter = _filter;
        this.testSelector = _testSelector;
        this.valueFormatter = new BarValueFormatter(0);
        this.selectedPosition = -1;
        this.accuracyColors = new ArrayList<>();
        this.attemptColors = new ArrayList<>();
    }


    public final class TestViewHolder extends RecyclerView.ViewHolder {


        public ChartBinding binding;


        public TestViewHolder(ChartBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;

            // The title and the rest of the row get separate listener types, each built with this
            // holder and adapter, so the two areas can react differently to a tap.
            dataBinding.titleView.setOnClickListener(new ClickActionListener(3, this, TestAdapter.this));
            binding.container.setOnClickListener(new ClickRouterListener(5, this, TestAdapter.this));
        }
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        List<TorlaTiaData.Section.Test> testList = this.tests;
        // get throws IndexOutOfBoundsException unless position is below tests.size(), which stays
        // in step with getItemCount as long as the list changes only together with a notify call.
        TorlaTiaData.Section.Test test = testList.get(position);//item list position
        holder.binding.setItem(this.filter);
        holder.binding.setDetail(test);

        // Only the row equal to selectedPosition gets true, so when selectedPosition changes, both
        // the old row and the new row must be rebound for the flag to move.
        holder.binding.setFlag(position == this.selectedPosition);
        holder.binding.executePendingBindings();
    }


    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself. The cast requires
        // the layout's generated binding to be a ChartBinding.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_sectional_analysis_test, parent, false);
        // Colours are resolved from the parent's context. accuracyColors holds green then red, and
        // attemptColors holds blue then light gray, in that index order.
        this.accuracyColors.add(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.sample_question_green));
        this.accuracyColors.add(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.sample_question_red));
        this.attemptColors.add(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.sample_question_blue));
        this.attemptColors.add(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.light_gray));
        return new TestViewHolder((ChartBinding) viewDataBinding);
    }


    @Override
    public int getItemCount() {
        return tests.size();
    }


    public final List<TorlaTiaData.Section.Test> tests;
    public AnalysisFilter filter;
    public final ObjectCallback testSelector;


}
