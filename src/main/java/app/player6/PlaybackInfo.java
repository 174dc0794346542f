/*
 * Holds, in final fields set once by the constructor, a VideoParams source with a timestamp,
 * title, track array, playback speed and an enabled flag.
 */
package app.player6;

import player.model.Track;

public final class PlaybackInfo {
  public final VideoParams source;
  public final long timestamp;
  public final String title;
  public final Track[] tracks;
  public final float speed;
  public final boolean enabled;

  public PlaybackInfo(VideoParams params, long timestamp, String title, Track[] tracks, float speed, boolean enabled) {
    this.source = params;
    this.timestamp = timestamp;
    this.title = title;
    this.tracks = tracks;
    this.speed = speed;
    this.enabled = enabled;
  }
}
