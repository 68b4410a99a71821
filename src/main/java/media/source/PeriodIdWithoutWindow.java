package media.source;

public final class PeriodIdWithoutWindow extends MediaPeriodId {

  /**
   * Creates an identifier with an unset window sequence number.
   */
  public PeriodIdWithoutWindow(Object periodUid) {
    // Sets the window sequence number to -1 and leaves every ad index unset, so isAd is false.
    super(periodUid, /* windowSequenceNumber= */ -1L);
  }
}
