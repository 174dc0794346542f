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

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.remote.ApiCallback;
import app.remote.ApiRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A test's result card, shown as a dialog or inside LightResultActivity: the test's name, the
 * member's quick result (marks, rank among those who took it, accuracy) from the lite result
 * endpoint, and a button that opens its full result for the package ("pid", "tid", "tname"
 * arguments).
 */
public class ResultFragment extends DialogFragment implements ApiCallback {
    public TextView summaryView;
    public JSONObject summary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_result, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.result_test_name)).setText(args.getString("tname"));
        summaryView = view.findViewById(R.id.result_summary);
        view.findViewById(R.id.result_open_button).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PreliminaryResultActivity.class);
            intent.putExtra("tid", args.getString("tid"));
            intent.putExtra("tname", args.getString("tname"));
            intent.putExtra("pid", args.getString("pid"));
            startActivity(intent);
            if (getShowsDialog()) dismiss();
        });
        new ApiRequestTask(ApiEndpoints.ptGraphLiteUrl + "mid=" + DatabaseHelper.getUser().get("uid") + "&tid="
                + args.getString("tid") + "&pid=" + args.getString("pid"), this).execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the card is closed finds no view and is dropped.
        summaryView = null;
    }

    @Override
    public void onResult(JSONArray result, String url) {
        summary = result.optJSONObject(0);
    }

    @Override
    public void onFinished(String message, String url, boolean success) {
        if (summaryView == null) {
            return;
        }
        if (!success || summary == null) {
            summaryView.setText(message);
            return;
        }
        summaryView.setText(getString(R.string.result_summary, summary.optString("student_marks"), summary.optString("max_marks"),
                summary.optString("rank"), summary.optString("total_students"), summary.optString("accuracy")));
    }
}
