/*
 * Runtime-retained marker annotation; it scopes ActivityComponent to each activity.
 */
package jp.obralia.pointtown.app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
