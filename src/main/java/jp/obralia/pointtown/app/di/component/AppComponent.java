/*
 * The root that gives the activity, service and util components.
 */
package jp.obralia.pointtown.app.di.component;

public interface AppComponent {
    ActivityComponent activityComponent();
    ServiceComponent serviceComponent();
    UtilComponent utilComponent();
}
