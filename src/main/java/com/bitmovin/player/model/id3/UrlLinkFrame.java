/*
 * Holds an ID3 URL link frame: the identifier goes to the superclass, while the description and
 * URL are kept here as final fields. Equality and hashing compare only those two strings.
 */
package com.bitmovin.player.model.id3;

import com.bitmovin.player.util.ObjectEquality;

/**
 * URL link ID3 frame.
 */
public class UrlLinkFrame extends Id3Frame {

  public final String description;
  public final String url;

  public UrlLinkFrame(String id, String description, String url) {
    super(id);
    this.description = description;
    this.url = url;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UrlLinkFrame)) {
      return false;
    }
    UrlLinkFrame other = (UrlLinkFrame) obj;
    return ObjectEquality.areEqual(description, other.description)
           && ObjectEquality.areEqual(url, other.url);
  }

  @Override
  public int hashCode() {
    // A null field hashes as 0, matching the null-tolerant equals, so two frames with both fields
    // null get the same hash.
    int result = (description != null ? description.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    return result;
  }
}
