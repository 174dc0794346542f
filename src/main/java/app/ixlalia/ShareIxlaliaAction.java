/*
 * Shares the registration URL from the current personalised DTO through AirItem.share with the
 * held context. The state is read when the action runs, and nothing is shared if the DTO or its
 * URL is null.
 */
package app.ixlalia;

import androidx.compose.runtime.State;

import android.content.Context;

import app.torrador.IxlaliaPersonalisedDto;
import app.types.AirItem;


import app.dorvedex.IxlaliaPersonalisedState;

public final class ShareIxlaliaAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final State<IxlaliaPersonalisedState> ixlaliaState;

    public ShareIxlaliaAction(Context context, State<IxlaliaPersonalisedState> y2_2Var) {
        super(0);
        this.context = context;
        this.ixlaliaState = y2_2Var;
    }

    @Override
    public final Object invoke() {
        IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(this.ixlaliaState).ixlaliaPersonalised;
        if (ixlaliaPersonalised != null) {
            String ixlaliaRegUrl = ixlaliaPersonalised.getIxlaliaRegUrl();
            if (ixlaliaRegUrl != null) {
                AirItem.share(this.context, ixlaliaRegUrl);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
