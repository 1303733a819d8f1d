/*
 * Holds a point amount with its price, which is kept as a string rather than a number, behind
 * plain getters and setters.
 */
package jp.obralia.pointtown.app.model.api.data;

public class ExPoint {
    private int point;

    private String price;

    public int getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
