package jp.obralia.pointtown.app.model.stepcounter;

/**
 * One row of the past steps list: the day ("yyyy/MM/dd") and its step count as display text.
 */
public class PastStep {
    private String date;
    private String steps;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
