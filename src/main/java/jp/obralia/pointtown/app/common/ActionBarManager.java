/*
 * Fluent builder for an activity's support ActionBar: setters only record values in fields and
 * commit applies them all at once. A constructor may first install a Toolbar as the support action
 * bar, which has to happen before getSupportActionBar is read so actionBar refers to that
 * toolbar's bar. Callers chain create, any setters, then commit; nothing on screen changes until
 * commit runs.
 */
package jp.obralia.pointtown.app.common;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.annimon.stream.Optional;

/**
 * ActionBarに関することを一手に引き受けるクラス.
 * タイトルだけ変えたいとかそういうときにActionBarを操作するときはここを使ってね.
 */
public class ActionBarManager {

    private final AppCompatActivity activity;
    private final ActionBar actionBar;
    private Toolbar toolbar;

    /**
     * ここでset***するものはすべてcommitまで実行されない.
     */
    private boolean displayHomeAsUpEnabled = false;
    private boolean homeButtonEnabled = false;
    /**
     * Starts true, unlike the two home flags, so commit enables custom views even when
     * setUpBackButton is never called.
     */
    private boolean displayShowCustomEnabled = true;
    // 要らなかったらそのままでいい.
    private float elevation = -1;
    private String title;

    /**
     * Takes the support ActionBar the activity already has; toolbar stays null, so commit sets the
     * title only through the activity.
     */
    private ActionBarManager(AppCompatActivity activity) {
        this.activity = activity;
        this.actionBar = activity.getSupportActionBar();
    }

    public ActionBarManager(AppCompatActivity activity, @Nullable @IdRes Integer toolbarResourceId) {
        // A null id leaves every Optional empty, so no toolbar is installed and the existing
        // support ActionBar is used.
        Optional<Integer> opId = Optional.ofNullable(toolbarResourceId);
        Optional<View> optional = opId.map(activity::findViewById);
        Optional<Toolbar> optionalToolbar = optional.map(ActionBarManager::castToToolbar);
        // setSupportActionBar must run before getSupportActionBar below, or actionBar would be the
        // previous bar or null.
        optionalToolbar.ifPresent(activity::setSupportActionBar);
        this.activity = activity;
        this.actionBar = activity.getSupportActionBar();
        this.toolbar = optionalToolbar.orElse(null);
    }

    /**
     * @param toolbar 適用したいToolbar.
     */
    public ActionBarManager(AppCompatActivity activity, Toolbar toolbar) {
        // Unlike the id-based constructor, this one leaves the toolbar field null, so commit sets
        // the title only through the activity.
        Optional.ofNullable(toolbar).ifPresent(activity::setSupportActionBar);

        this.activity = activity;
        this.actionBar = activity.getSupportActionBar();
    }

    /**
     * A view with the given id that is not a Toolbar throws ClassCastException here.
     */
    private static Toolbar castToToolbar(Object view) {
        return (Toolbar) view;
    }

    /**
     * Treats the -1 default as unset: -1 gives false, while 0 gives true, so an elevation of 0 is
     * still applied.
     */
    private static boolean checkElevationSet(Float elevation) {
        return elevation > -1;
    }

    public static ActionBarManager create(AppCompatActivity activity) {
        return new ActionBarManager(activity);
    }

    public static ActionBarManager create(AppCompatActivity activity, @Nullable @IdRes Integer toolbarResourceId) {
        return new ActionBarManager(activity, toolbarResourceId);
    }

    public static ActionBarManager create(AppCompatActivity activity, Toolbar toolbar) {
        return new ActionBarManager(activity, toolbar);
    }

    private void applyTitle(Toolbar toolbar) {
        Optional.ofNullable(title).ifPresent(toolbar::setTitle);
    }

    @SuppressWarnings("WeakerAccess")
    public ActionBarManager setElevation(float elevation) {
        this.elevation = elevation;
        return this;
    }

    @SuppressWarnings("unused")
    public ActionBarManager setTitle(String title) {
        this.title = title;
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public ActionBarManager setTitle(@StringRes int id) {
        this.title = activity.getString(id);
        return this;
    }

    /**
     * Records the up arrow and home button settings; commit is still needed to apply them.
     */
    public ActionBarManager setUpBackButton() {
        this.displayHomeAsUpEnabled = true;
        this.homeButtonEnabled = true;
        this.displayShowCustomEnabled = true;
        return this;
    }

    /**
     * Set関数で設定した内容を適用する.
     */
    public void commit() {
        // All three flags are always written, so a commit without setUpBackButton sets home-as-up
        // and the home button to false.
        actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
        actionBar.setHomeButtonEnabled(this.homeButtonEnabled);
        actionBar.setDisplayShowCustomEnabled(this.displayShowCustomEnabled);
        Optional.ofNullable(this.title).ifPresent(activity::setTitle);
        // The filter drops the -1 default, leaving the bar's own elevation in place when none was
        // set.
        Optional.of(this.elevation)
                .filter(ActionBarManager::checkElevationSet)
                .ifPresent(actionBar::setElevation);
        // When a toolbar was installed from an id and a title was set, the title is also put on
        // the toolbar itself.
        Optional.ofNullable(this.toolbar).ifPresent(this::applyTitle);
    }
}
