/*
 * One step count with the points earned for it; MenuData uses this type for both the today and the
 * yesterday lists.
 */
package jp.obralia.pointtown.app.model.api.data;

public class YesterdayStep {

    public int cnt; // 歩数
    public int pt; // 獲得ポイント
    public YesterdayStep(){}

    public YesterdayStep(int cnt, int pt) {
        this.cnt = cnt;
        this.pt = pt;
    }
}
