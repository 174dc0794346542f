/*
 * Immutable key made of a non-empty name, two non-null formats and two indices, at least one of
 * which is zero. Both equals and hashCode use all five fields, so keys built from equal parts
 * match in hash-based collections.
 */
package app.player4;

import android.text.TextUtils;

import app.callback3.Format;
import runner.HashUtils;
import app.util.Assertions;

public final class CacheKey {
  public final Format leftParentFormat;
  public final int leftParentIndex;
  public final String name;
  public final Format rightParentFormat;
  public final int rightParentIndex;

  public CacheKey(String str, Format format, Format format2, int i, int i2) {
    // The index rule is checked before the name and formats are validated.
    Assertions.checkArgument(i == 0 || i2 == 0);
    if (!TextUtils.isEmpty(str)) {
      this.name = str;
      if (format != null) {
        this.leftParentFormat = format;
        if (format2 != null) {
          this.rightParentFormat = format2;
          this.leftParentIndex = i;
          this.rightParentIndex = i2;
        } else {
          throw new NullPointerException();
        }
      } else {
        throw new NullPointerException();
      }
    } else {
      throw new IllegalArgumentException();
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    boolean z = false;
    if (obj != null && CacheKey.class == obj.getClass()) {
      CacheKey cacheKey = (CacheKey) obj;
      if (this.leftParentIndex == cacheKey.leftParentIndex && this.rightParentIndex == cacheKey.rightParentIndex && this.name.equals(cacheKey.name) && this.leftParentFormat.equals(cacheKey.leftParentFormat) && this.rightParentFormat.equals(cacheKey.rightParentFormat)) {
        z = true;
      }
      return z;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts from seed 527, folds in the indices with multipliers of 31, mixes in the name via
    // HashUtils.combine, then adds each format's hash.
    return this.rightParentFormat.hashCode() + ((this.leftParentFormat.hashCode() + HashUtils.combine(this.name, (((this.leftParentIndex + 527) * 31) + this.rightParentIndex) * 31, 31)) * 31);
  }
}
