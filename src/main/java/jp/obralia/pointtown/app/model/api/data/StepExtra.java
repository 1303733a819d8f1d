/*
 * Step-graph image URLs and a step multiplier, read from MenuData's step key.
 */
package jp.obralia.pointtown.app.model.api.data;

public class StepExtra {
    public String img_url;             // web上に表示される歩数グラフアニメーションの画像URL
    public String img_url_unsupported; // 歩数非対応端末に表示されるグラフ画像URL
    public float sensitivity;          // 端末が計測する歩数にこの値をかける
}
