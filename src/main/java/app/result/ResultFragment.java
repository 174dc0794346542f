package app.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;

/**
 * A test's result card, shown as a dialog or inside LightResultActivity: the test's name and a
 * button that opens its full result for the package ("pid", "tid", "tname" arguments).
 */
public class ResultFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_result, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.result_test_name)).setText(args.getString("tname"));
        view.findViewById(R.id.result_open_button).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PreliminaryResultActivity.class);
            intent.putExtra("tid", args.getString("tid"));
            intent.putExtra("tname", args.getString("tname"));
            intent.putExtra("pid", args.getString("pid"));
            startActivity(intent);
            if (getShowsDialog()) dismiss();
        });
        return view;
    }
}
