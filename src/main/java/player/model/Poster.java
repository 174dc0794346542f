/*
 * Immutable poster image reference made of a url and a height. Two posters are equal when both url
 * and height match null-safely, and hashCode combines the same two fields, so it stays consistent
 * with equals.
 */
package player.model;

import kotlin.jvm.internal.Intrinsics;

public final class Poster {
    public final String url;

    public final Integer height;

    public Poster(final String url, final Integer height) {
        this.url = url;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Posters(url=" + this.url + ", height=" + this.height + ')';
    }

    /**
     * Leaves url null but height 0, not null; this poster hashes to 0 * 31 + 0 = 0.
     */
    public Poster() {
        this(null, 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Poster)) {
            return false;
        } else {
            Poster that = (Poster)other;
            if (!Intrinsics.areEqual(this.url, that.url)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.height, that.height);
            }
        }
    }

    @Override
    public int hashCode() {
        String urlValue = this.url;
        int heightHash = 0;
        // A height of 720 with a null url gives 0 * 31 + 720 = 720, since an Integer hashes to its
        // own value.
        final int result = (urlValue == null ? 0 : urlValue.hashCode()) * 31;
        Integer heightValue = this.height;
        if (heightValue != null) {
            heightHash = heightValue.hashCode();
        }

        return result + heightHash;
    }
}
