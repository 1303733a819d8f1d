/*
 * Runs one of three HomeActivity actions picked by the case index given at construction: 0 calls
 * backToTopWebView, 1 calls openPedometerActivity, and any other value calls openRetireActivity.
 */
package jp.obralia.pointtown.app.ui;

public final class HomeActivityRunnable implements Runnable {
    public final int caseIndex;

    public final HomeActivity homeActivity;

    public HomeActivityRunnable(HomeActivity homeActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.homeActivity = homeActivity;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                homeActivity.backToTopWebView();
                break;
            case 1:
                homeActivity.openPedometerActivity();
                break;
            default:
                homeActivity.openRetireActivity();
                break;
        }
    }
}
