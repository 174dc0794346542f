/*
 * Immutable state holding a test DTO, terms text and its error, a loading flag and an error
 * message. Both short constructors give the starting state: loading true, every other field null.
 * New states come from copy, which takes each field either from an old state or from its arguments
 * according to a bit mask. equals and hashCode cover all five fields, so snapshots with the same
 * values compare equal.
 */
package app.dorvedex;

import java.util.Objects;

import app.torrador.IxlaliaSelectTestDto;

public final class IxlaliaCreateTestState {
    public final String error;
    public final boolean loading;

    public final IxlaliaSelectTestDto ixlaliaCreateTest;
    public final String ixlaliaTAndC;
    public final String ixlaliaTAndCError;

    public IxlaliaCreateTestState(IxlaliaSelectTestDto ixlaliaCreateTest, String ixlaliaTAndC, String ixlaliaTAndCError, boolean loading, String error) {
        this.ixlaliaCreateTest = ixlaliaCreateTest;
        this.ixlaliaTAndC = ixlaliaTAndC;
        this.ixlaliaTAndCError = ixlaliaTAndCError;
        this.loading = loading;
        this.error = error;
    }


    public IxlaliaCreateTestState() {
        this(
        null,
        null,
        null,
        true,
        null);
    }

    /**
     * The int argument is ignored, so the result equals the no-argument state.
     */
    public IxlaliaCreateTestState(int unused) {
        this(null, null, null, true, null);
    }



    public String toString() {
        StringBuilder builder = new StringBuilder("IxlaliaCreateTestState(ixlaliaCreateTest=");
        builder.append(this.ixlaliaCreateTest).append(", ixlaliaTAndC=").append(this.ixlaliaTAndC).append(", ixlaliaTAndCError=")
                .append(this.ixlaliaTAndCError).append(", loading=")
                .append(this.loading)
                .append(", error=")
                .append(this.error)
                .append(')');
        return builder.toString();
    }

    // Bits of i mark which values are taken over from state instead of the arguments
    public static IxlaliaCreateTestState copy(IxlaliaCreateTestState state, IxlaliaSelectTestDto ixlaliaCreateTest, String ixlaliaTAndC, String ixlaliaTAndCError, String error, int i) {
        // Mask bits are 1 test, 2 terms text, 4 terms error, 8 loading and 16 error. With mask 30
        // only the test comes from the argument. With mask 0 every value comes from the arguments,
        // and loading is false because there is no loading argument.
        IxlaliaSelectTestDto nExam2 = (i & 1) != 0 ? state.ixlaliaCreateTest : ixlaliaCreateTest;
        String sTAndC = (i & 2) != 0 ? state.ixlaliaTAndC : ixlaliaTAndC;
        String sTAndCErr = (i & 4) != 0 ? state.ixlaliaTAndCError : ixlaliaTAndCError;
        // A cleared bit 8 yields false, so copy can end loading but never turn it on.
        boolean onLoad = (i & 8) != 0 ? state.loading : false;
        String serr = (i & 16) != 0 ? state.error : error;

        return new IxlaliaCreateTestState(nExam2, sTAndC, sTAndCErr, onLoad, serr);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IxlaliaCreateTestState)) {
            return false;
        }
        IxlaliaCreateTestState ixlaliaCreateTestState = (IxlaliaCreateTestState) obj;
        if (!Objects.equals(this.ixlaliaCreateTest, ixlaliaCreateTestState.ixlaliaCreateTest)) {
            return false;
        }
        if (!Objects.equals(this.ixlaliaTAndC, ixlaliaCreateTestState.ixlaliaTAndC)) {
            return false;
        }

        if (!Objects.equals(this.ixlaliaTAndCError, ixlaliaCreateTestState.ixlaliaTAndCError)) {
            return false;
        }
        if (this.loading != ixlaliaCreateTestState.loading) {
            return false;
        }
        // Objects.equals counts two null fields as equal, so two default states compare equal.
        return Objects.equals(this.error, ixlaliaCreateTestState.error);
    }

    public int hashCode() {
        IxlaliaSelectTestDto ixlaliaCreateTest = this.ixlaliaCreateTest;
        int i = 0;
        // Fields are folded in the order test, terms, terms error, loading, error, with a multiply
        // by 31 between each. A null counts as 0 and loading as 1 or 0. The default state hashes
        // to 31: only loading adds 1, and one more multiply by 31 follows.
        int hashCode = (ixlaliaCreateTest == null ? 0 : ixlaliaCreateTest.hashCode()) * 31;
        String str = this.ixlaliaTAndC;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.ixlaliaTAndCError;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int hashCode3 = (hashCode2 + i) * 31;
        boolean z = this.loading;
        if (z) {
            z = true;
        }
        int i2 = (hashCode3 + (z ? 1 : 0)) * 31;
        String str3 = this.error;
        return i2 + (str3 != null ? str3.hashCode() : 0);
    }
}
