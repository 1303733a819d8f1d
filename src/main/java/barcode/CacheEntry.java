package barcode;

/**
 * An immutable snapshot of one cached barcode: number, issue time, renewal time and points flag,
 * each set once by the constructor. The constructor takes renewAfter before pointsUsable and
 * issueTime last, which differs from the order of the fields.
 */
class CacheEntry {

  private final String barcodeNumber;
  private final long renewAfter;
  private final boolean pointsUsable;
  private final long issueTime;

  public CacheEntry(String barcodeNumber, long renewAfter, boolean pointsUsable, long issueTime) {
    this.barcodeNumber = barcodeNumber;
    this.renewAfter = renewAfter;
    this.pointsUsable = pointsUsable;
    this.issueTime = issueTime;
  }

  public String getBarcodeNumber() {
    return barcodeNumber;
  }

  public long getIssueTime() {
    return issueTime;
  }

  public boolean getPointsUsable() {
    return pointsUsable;
  }

  public long getRenewAfter() {
    return renewAfter;
  }
}
