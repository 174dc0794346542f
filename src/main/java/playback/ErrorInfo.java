/*
 * Holds the details of one failed request or operation. The name, status code, URL and response
 * body are stored, and toString formats them for logging.
 */
package playback;

import text.TextBuilder;

public final class ErrorInfo {

    public final String name;

    public final int statusCode;

    public final String url;

    public final String response;

    public final boolean cached;

    public ErrorInfo(String name, int statusCode, String url, String response) {
        this.name = name;
        this.statusCode = statusCode;
        // A null URL or response is stored as "NA", so callers and toString never see null in
        // these fields.
        this.url = url != null ? url : "NA";
        this.response = response != null ? response : "NA";
        // The four-argument form always marks the error as not cached.
        this.cached = false;
    }

    public ErrorInfo(String name, int statusCode, String url, String response, boolean cached) {
        this.name = name;
        this.statusCode = statusCode;
        this.url = url != null ? url : "NA";
        this.response = response != null ? response : "NA";
        this.cached = cached;
    }

    @Override
    public final String toString() {
        // The cached flag is left out of this text.
        return TextBuilder.of("name = ").append(this.name).append(", statusCode = ").append(this.statusCode)
                .append(", url = ").append(this.url).append(", response = ").append(this.response).toString();
    }

}
