/*
 * Immutable state holding a personalised DTO, a loading flag and a fetch error message. Both short
 * constructors give loading true with the other two fields null. equals and hashCode compare all
 * three fields by value.
 */
package app.dorvedex;

import java.util.Objects;

import app.torrador.IxlaliaPersonalisedDto;

public final class IxlaliaPersonalisedState {
    public final String ixlaliaInfoFetchError;

    public final IxlaliaPersonalisedDto ixlaliaPersonalised;
    public final boolean ixlaliaPersonalisedLoading;

    public IxlaliaPersonalisedState(IxlaliaPersonalisedDto ixlaliaPersonalised, boolean ixlaliaPersonalisedLoading, String ixlaliaInfoFetchError) {
        super();
        this.ixlaliaPersonalised = ixlaliaPersonalised;
        this.ixlaliaPersonalisedLoading = ixlaliaPersonalisedLoading;
        this.ixlaliaInfoFetchError = ixlaliaInfoFetchError;
    }


    public IxlaliaPersonalisedState() {
        this(
            null,
        true,
        null);
    }

    /**
     * The int argument is ignored, so the result equals the no-argument state.
     */
    public IxlaliaPersonalisedState(int unused) {
        this(null, true, null);
    }


    public String toString() {
        StringBuilder builder = new StringBuilder("IxlaliaPersonalisedState(ixlaliaPersonalised=");
        builder.append(this.ixlaliaPersonalised).append(", ixlaliaPersonalisedLoading=").append(this.ixlaliaPersonalisedLoading)
                .append(", ixlaliaInfoFetchError=")
                .append(this.ixlaliaInfoFetchError)
                .append(')');
        return builder.toString();
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IxlaliaPersonalisedState)) {
            return false;
        }
        IxlaliaPersonalisedState ixlaliaPersonalisedState = (IxlaliaPersonalisedState) obj;
        if (!Objects.equals(this.ixlaliaPersonalised, ixlaliaPersonalisedState.ixlaliaPersonalised)) {
            return false;
        }
        if (this.ixlaliaPersonalisedLoading != ixlaliaPersonalisedState.ixlaliaPersonalisedLoading) {
            return false;
        }
        // Objects.equals counts two null fields as equal, so two default states compare equal.
        return Objects.equals(this.ixlaliaInfoFetchError, ixlaliaPersonalisedState.ixlaliaInfoFetchError);
    }

    public int hashCode() {
        IxlaliaPersonalisedDto ixlaliaPersonalised = this.ixlaliaPersonalised;
        int i = 0;
        // A null counts as 0 and loading as 1 or 0, with a multiply by 31 after each of the first
        // two terms. The default state gives ((0*31)+1)*31+0 = 31.
        int hashCode = (ixlaliaPersonalised == null ? 0 : ixlaliaPersonalised.hashCode()) * 31;
        boolean z = this.ixlaliaPersonalisedLoading;
        if (z) {
            z = true;
        }
        int i_3 = (hashCode + (z ? 1 : 0)) * 31;
        String str = this.ixlaliaInfoFetchError;
        if (str != null) {
            i = str.hashCode();
        }
        return i_3 + i;
    }
}
