/*
 * Constant integer ids, one per bindable name, starting with _all at zero.
 */
package jp.obralia.pointtown;

public class BR {
  public static final int _all = 0;
  public static final int pastStep = 1;
}
