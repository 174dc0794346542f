/*
 * Click handler that starts the result activity for the whole analysis rather than for one test.
 * It fills an intent with a fixed test_id of "0", the ixlalia_analysis title and the result URL
 * from the personalised DTO.
 */
package app.ixlalia;

import androidx.compose.runtime.State;

import android.content.Context;
import android.content.Intent;

import app.torrador.IxlaliaPersonalisedDto;
import app.dorvedex.IxlaliaPersonalisedState;

import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.result.IxlaliaResultActivity;


/**
 * Click action that opens IxlaliaResultActivity for the overall analysis. It reads the state only
 * when invoked, so the URL is the latest one.
 */
public final class IxlaliaResultLauncher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final State<IxlaliaPersonalisedState> state;

    public IxlaliaResultLauncher(Context context, State<IxlaliaPersonalisedState> state) {
        super(0);
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        Intent intent = new Intent(context, IxlaliaResultActivity.class);
        State<IxlaliaPersonalisedState> state = this.state;
        // The fixed "0" sets this launch apart from the per-test launches in TestActionHandler,
        // which pass the test's own id.
        intent.putExtra("test_id", "0");
        intent.putExtra("title", context.getString(com.garritia.selmetro.app.R.string.ixlalia_analysis));
        IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
        // A null DTO leaves the URL extra null, and the activity is started anyway.
        intent.putExtra("ixlalia_result_url", ixlaliaPersonalised != null ? ixlaliaPersonalised.getIxlaliaAnalysisResultUrl() : null);
        context.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
