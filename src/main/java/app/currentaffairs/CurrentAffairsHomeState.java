/*
 * Immutable snapshot of the current-affairs screen: the item array, a loading flag and an optional
 * error message. The default state is not loading, has an empty array and no error, and
 * copy$default derives a new state from an existing one.
 */
package app.currentaffairs;

import app.home.model.CurrentAffairsHomeModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CurrentAffairsHomeState {
    public final CurrentAffairsHomeModel[] currentAffairs;
    public final boolean loading;
    /**
     * A null errorMsg means no error; hashCode counts it as 0.
     */
    public final String errorMsg;

    public CurrentAffairsHomeState() {
        this(0);
    }

    /**
     * Mask bit 1 keeps the old loading and bit 4 keeps the old errorMsg. The items array always
     * comes from the source state, so no argument can replace it.
     */
    public static CurrentAffairsHomeState copy$default(CurrentAffairsHomeState currentAffairsHomeState, boolean loading, String errorMsg, int mask) {
        if ((mask & 1) != 0) {
            loading = currentAffairsHomeState.loading;
        }
        CurrentAffairsHomeModel[] currentAffairsHomeModelArr = currentAffairsHomeState.currentAffairs;
        String str = (mask & 4) != 0 ? currentAffairsHomeState.errorMsg : errorMsg;
        Intrinsics.checkNotNullParameter(currentAffairsHomeModelArr, "currentAffairs");
        return new CurrentAffairsHomeState(loading, currentAffairsHomeModelArr, str);
    }

    @Override
    public final String toString() {
        return "CurrentAffairsHomeState(loading=" + this.loading + ", currentAffairs="
                + Arrays.toString(this.currentAffairs) + ", errorMsg=" + this.errorMsg + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrentAffairsHomeState)) {
            return false;
        }
        CurrentAffairsHomeState other = (CurrentAffairsHomeState) obj;
        if (this.loading != other.loading) {
            return false;
        }
        // Items are compared through Intrinsics.areEqual, while hashCode hashes the array contents.
        if (!Intrinsics.areEqual(this.currentAffairs, other.currentAffairs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMsg, other.errorMsg)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int loading = this.loading ? 1 : 0;
        // Worked example: loading false, an empty array and a null error give (0 * 31 + 1) * 31 +
        // 0 = 31, because Arrays.hashCode of an empty array is 1; with loading true the result is
        // 992.
        int result = ((loading != 0 ? 1 : loading) * 31 + Arrays.hashCode(this.currentAffairs)) * 31;
        String errorMsg = this.errorMsg;
        return result + (errorMsg == null ? 0 : errorMsg.hashCode());
    }

    /**
     * The int argument is not used; every call yields the default state.
     */
    public CurrentAffairsHomeState(int i) {
        this(false, new CurrentAffairsHomeModel[0], null);
    }

    public CurrentAffairsHomeState(boolean z, CurrentAffairsHomeModel[] currentAffairsHomeModelArr, String str) {
        // A null items array is passed to Intrinsics.checkNotNullParameter before any field is assigned.
        Intrinsics.checkNotNullParameter(currentAffairsHomeModelArr, "currentAffairs");
        this.loading = z;
        this.currentAffairs = currentAffairsHomeModelArr;
        this.errorMsg = str;
    }
}
