/*
 * Close action for the personalised features card: it copies the current features text into login
 * preferences and then clears the shared visibility flag.
 */
package app.ixlalia;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;


import app.torrador.IxlaliaPersonalisedDto;
import app.dorvedex.IxlaliaPersonalisedState;
import app.storage.LoginPreferences;
import app.preferences.PrefKey;
import app.preferences.PrefType;

public final class SaveIxlaliaInfoAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LoginPreferences prefs;
    public final State<IxlaliaPersonalisedState> ixlaliaState;
    public final MutableState<Boolean> dialogVisible;

    public SaveIxlaliaInfoAction(LoginPreferences loginPreferences, State<IxlaliaPersonalisedState> y2_2Var, MutableState<Boolean> l1_2Var) {
        super(0);
        this.prefs = loginPreferences;
        this.ixlaliaState = y2_2Var;
        this.dialogVisible = l1_2Var;
    }

    /**
     * Stores the features text as a STRING under IXLALIA_INFO, then hides the dialog. A missing
     * DTO or missing features stores null. The dialog is hidden either way.
     */
    @Override
    public final Object invoke() {
        PrefType prefType = PrefType.STRING;
        PrefKey prefKey = PrefKey.IXLALIA_INFO;
        // The state is read when the action runs, not when it was created, so the latest features
        // are stored.
        IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(this.ixlaliaState).ixlaliaPersonalised;
        String features = ixlaliaPersonalised != null ? ixlaliaPersonalised.getIxlaliaFeatures() : null;
        LoginPreferences.putValue(prefType, prefKey, features);
        // Writing FALSE to the shared MutableState makes every composable reading it recompose.
        this.dialogVisible.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
