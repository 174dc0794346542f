/*
 * Immutable description of one media source: a numeric id, name, url, MIME type and file size.
 * Equality requires the same concrete class and matching values in all five fields, with null-safe
 * string checks, and hashCode combines the same fields so equal sources hash alike.
 */
package player.model;

public final class MediaSource {

    public final int id;

    public final String name;

    public final String url;


    public final String mimeType;

    public final long fileSize;

    public MediaSource(
            final int id,
            final long fileSize,
            final String name,
            final String url,
            final String mimeType) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaSource that = (MediaSource) o;

        if (id != that.id) return false;
        if (fileSize != that.fileSize) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return mimeType != null ? mimeType.equals(that.mimeType) : that.mimeType == null;

    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        // Folds the long into an int by XORing its high and low 32 bits, as Long.hashCode does; a
        // size of 2^32 gives 1 and a size of 5 gives 5.
        result = 31 * result + (int) (fileSize ^ (fileSize >>> 32));
        return result;
    }
}
