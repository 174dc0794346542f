// Stand-in for Google Cast's MediaSeekOptions (play-services-cast cannot be had here).
package com.google.android.gms.cast;

public final class MediaSeekOptions {
    private final long position;

    MediaSeekOptions(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public static final class Builder {
        private long position;

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position);
        }
    }
}
