/*
 * Mutable holder for one ad request: its type, adUnitId, placement, and the successJs and
 * failureJs strings; toString joins all five into one line.
 */
package jp.obralia.pointtown.app.model;

public class KgbAdMessage {
  public String successJs;
  public String failureJs;
  public KgbAdTypes adType;
  public String adUnitId;
  public String placement;

  @Override
  public String toString() {
    return "successJs:" + successJs + " ,failureJs:" + failureJs + " ,adType:" + adType.name() + " ,adUnitId:" + adUnitId + " ,placement:" + placement;
  }
}
