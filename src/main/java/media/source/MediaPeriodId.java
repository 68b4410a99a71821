/*
 * Value identifier for a media period: a period uid plus a window sequence number and three ad
 * indices, where -1 marks an index as unset. Equality and hashing cover every field, so instances
 * work as map keys.
 */
package media.source;

import androidx.annotation.Nullable;

/**
 * Identifies a period by its uid, ad indices and window sequence number.
 */
public class MediaPeriodId {
  public final Object periodUid;
  public final long windowSequenceNumber;
  public final int adGroupIndex;
  public final int adIndexInAdGroup;
  public final int nextAdGroupIndex;

  /**
   * Creates an identifier with all indices unset.
   */
  public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
    // All three ad indices are -1 here, so isAd returns false for identifiers made this way.
    this(periodUid, /* adGroupIndex= */ -1, /* adIndexInAdGroup= */ -1, windowSequenceNumber,
      /* nextAdGroupIndex= */ -1);
  }

  public MediaPeriodId(
      Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
    this.windowSequenceNumber = windowSequenceNumber;
    this.nextAdGroupIndex = nextAdGroupIndex;
  }

  /**
   * Returns whether an ad group index is set.
   */
  public final boolean isAd() {
    return adGroupIndex != -1;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MediaPeriodId)) {
      return false;
    }
    MediaPeriodId mediaPeriodId = (MediaPeriodId) obj;
    // periodUid is dereferenced directly, so equals and hashCode expect a non-null uid.
    return periodUid.equals(mediaPeriodId.periodUid)
         && adGroupIndex == mediaPeriodId.adGroupIndex
         && adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup
         && windowSequenceNumber == mediaPeriodId.windowSequenceNumber
         && nextAdGroupIndex == mediaPeriodId.nextAdGroupIndex;
  }

  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + periodUid.hashCode();
    result = 31 * result + adGroupIndex;
    result = 31 * result + adIndexInAdGroup;
    // The cast keeps only the low 32 bits of the sequence number; for example, -1L contributes -1.
    result = 31 * result + (int) windowSequenceNumber;
    result = 31 * result + nextAdGroupIndex;
    return result;
  }
}
