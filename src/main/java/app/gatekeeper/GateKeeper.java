/*
 * Immutable pair of a name and a boolean, compared and hashed by both fields and printed as
 * GateKeeper(name=..., value=...).
 */
package app.gatekeeper;

import app.ui.compose.Intrinsics;

public final class GateKeeper {

    public final String name;
    public final boolean value;

    public GateKeeper(String name, boolean value) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "GateKeeper(name=" + this.name + ", value=" + this.value + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GateKeeper)) {
            return false;
        }
        GateKeeper gateKeeper = (GateKeeper) other;
        return Intrinsics.areEqual(this.name, gateKeeper.name) && this.value == gateKeeper.value;
    }

    @Override
    public int hashCode() {
        // Example: the name "a" hashes to 97, so value true gives 97*31+1 = 3008 and value false
        // gives 3007.
        int result = this.name.hashCode() * 31;
        int i = this.value ? 1 : 0;
        return result + i;
    }
}
