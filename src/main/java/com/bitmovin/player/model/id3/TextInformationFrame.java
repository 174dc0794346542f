/*
 * Holds an ID3 text frame: the identifier goes to the superclass, while the description and value
 * are kept here as final fields. Equality and hashing use only the description and value.
 */
package com.bitmovin.player.model.id3;

import com.bitmovin.player.util.ObjectEquality;

/**
 * Text information ID3 frame.
 */
public class TextInformationFrame extends Id3Frame {

  public final String description;
  public final String value;

  public TextInformationFrame(String id, String description, String value) {
    super(id);
    this.description = description;
    this.value = value;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TextInformationFrame)) {
      return false;
    }
    TextInformationFrame other = (TextInformationFrame) obj;
    return ObjectEquality.areEqual(description, other.description)
           && ObjectEquality.areEqual(value, other.value);
  }

  @Override
  public int hashCode() {
    // A null field counts as 0, so a frame with both fields null hashes to 31*0+0 = 0; this keeps
    // the hash in step with equals.
    int result = (description != null ? description.hashCode() : 0);
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }
}
