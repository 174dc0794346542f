/*
 * Immutable value holding a test submission's timer length, stack count, and member, test and
 * package ids. It is read from JSON with Gson names for two fields, and TestSubmitter uses it for
 * its countdown and request parameters.
 */
package app.test.submit;

import com.google.gson.annotations.SerializedName;

import id.StringUtils2;

import kotlin.jvm.internal.Intrinsics;


public final class SubmitConfig {
    public final String mid;
    public final String pid;
    /**
     * Gson reads this field and timerValue from stack_count and time_interval; the three ids use
     * their field names.
     */
    @SerializedName("stack_count")
    private final int stackCount;
    public final String tid;
    /**
     * In seconds: TestSubmitter multiplies it by 1000 for the countdown in milliseconds.
     */
    @SerializedName("time_interval")
    private final long timerValue;

    @Override
    public final int hashCode() {
        // Folds the fields in the order timerValue, stackCount, mid, tid, pid, multiplying by 31
        // between each, matching the fields compared in equals.
        int hash = ((Long.hashCode(this.timerValue) * 31) + this.stackCount) * 31;
        return this.pid.hashCode() + ((((hash + this.mid.hashCode()) * 31) + this.tid.hashCode()) * 31);
    }

    public final int getStackCount() {
        return this.stackCount;
    }

    public final long getTimerValue() {
        return this.timerValue;
    }

    @Override
    public final String toString() {
        long timerValue = this.timerValue;
        int stackCount = this.stackCount;
        String mid = this.mid;
        String tid = this.tid;
        String pid = this.pid;
        StringBuilder sb = new StringBuilder("SubmitConfig(timerValue=");
        sb.append(timerValue);
        sb.append(", stackCount=");
        sb.append(stackCount);
        sb.append(", mid=");
        sb.append(mid);
        sb.append(", tid=");
        sb.append(tid);
        sb.append(", pid=");
        return StringUtils2.finish(sb, pid, ')');
    }

    public SubmitConfig(int stackCount, long timerValue, String mid, String tid, String pid) {
        // Each id must be non-null; a null one throws on construction.
        Intrinsics.checkNotNullParameter(mid, "mid");
        Intrinsics.checkNotNullParameter(tid, "tid");
        Intrinsics.checkNotNullParameter(pid, "pid");
        this.timerValue = timerValue;
        this.stackCount = stackCount;
        this.mid = mid;
        this.tid = tid;
        this.pid = pid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubmitConfig)) {
            return false;
        }
        SubmitConfig submitConfig = (SubmitConfig) obj;
        // Numbers are compared first, then the three ids by value; any difference returns false.
        if (this.timerValue != submitConfig.timerValue || this.stackCount != submitConfig.stackCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mid, submitConfig.mid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tid, submitConfig.tid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pid, submitConfig.pid)) {
            return false;
        }
        return true;
    }
}
