/*
 * Callback given to each test card, taking an integer action code. Codes 0 and 1 open the test
 * instruction screen with the test's id, name, duration and start time, plus the device's Android
 * ID. Code 2 opens the result activity for that test, and any other code does nothing.
 * TestItemContent captures the test and the state per card.
 */
package app.ixlalia;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.onboarding.IxlaliaIntentData;
import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaTestHomeDto;
import app.dorvedex.IxlaliaPersonalisedState;

import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.result.IxlaliaResultActivity;

import kotlin.collections.MapsKt;

import androidx.compose.runtime.State;

public final class TestActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Context context;
    public final IxlaliaTestHomeDto.Test testItem;
    public final State<IxlaliaPersonalisedState> state;

    public TestActionHandler(Context context, IxlaliaTestHomeDto.Test testItem, State<IxlaliaPersonalisedState> state) {
        super(1);
        this.context = context;
        this.testItem = testItem;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        int action = ((Number) o).intValue();
        // Codes 0 and 1 skip this block and reach the instruction launch below. Only 2 starts an
        // activity here, so 3 or a negative code returns without effect.
        if (action != 0 && action != 1) {
            if (action == 2) {
                Context context = this.context;
                Intent intent = new Intent(context, IxlaliaResultActivity.class);
                IxlaliaTestHomeDto.Test test = this.testItem;
                State<IxlaliaPersonalisedState> state = this.state;
                intent.putExtra("test_id", String.valueOf(test.getTestId()));
                IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
                // The result URL comes from the shared personalised DTO, not from the test, so all
                // tests open with the URL currently held in the DTO. It is null if the DTO is
                // null.
                intent.putExtra("ixlalia_result_url", ixlaliaPersonalised != null ? ixlaliaPersonalised.getIxlaliaAnalysisResultUrl() : null);
                context.startActivity(intent);
            }
            return kotlin.Unit.INSTANCE;
        }
        // Reads the ANDROID_ID secure setting by its string key, and the value is sent as the
        // REMOTE_ADDR extra.
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        Intent evaluatorIntent = new Intent(this.context, IxlaliaTestInstruction.class);
        IxlaliaTestHomeDto.Test test2 = this.testItem;
        IxlaliaIntentData ixlaliaIntentData = new IxlaliaIntentData(MapsKt.emptyMap(), MapsKt.emptyMap(), "", new kotlin.Triple<>(Integer.valueOf(0), Integer.valueOf(0), ""), test2.getTestName(), false, true);
        evaluatorIntent.putExtra("IXLALIA_CREATE_TEST_DATA", ixlaliaIntentData);
        evaluatorIntent.putExtra("PACKAGE_ID", "1");
        evaluatorIntent.putExtra("TEST_ID", String.valueOf(test2.getTestId()));
        // The list gives the duration in minutes; the test screens read DURATION as "HH:mm:ss".
        evaluatorIntent.putExtra("DURATION", String.format(java.util.Locale.US, "%02d:%02d:00", test2.getDuration() / 60, test2.getDuration() % 60));
        evaluatorIntent.putExtra("START_TIME", test2.getAppearedOn());
        evaluatorIntent.putExtra("REMOTE_ADDR", androidId);
        this.context.startActivity(evaluatorIntent);
        return kotlin.Unit.INSTANCE;
    }
}
