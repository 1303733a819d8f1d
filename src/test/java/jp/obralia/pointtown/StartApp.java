/*
 * Walks the app breadth-first. A queue starts with the resolved entry intent; each polled intent
 * is launched through Robolectric, given time to settle and printed. Every intent the activity or
 * the Application then started is queued if it names a component in this package, or printed as
 * handed to the system otherwise. The walk stops after MAX_SCREENS polls or when the queue runs
 * dry, and the server is stopped in finally whatever happens.
 */
package jp.obralia.pointtown;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the local server, launches the manifest's launcher
 * through the Application (or, with -Dstart.uri, the activity whose VIEW filter takes the URI),
 * then does the host's part: launches each activity the app starts and prints what each screen
 * shows. Not a test of its own: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Read from the start.screens system property, default 8. Failed launches count too, since the
     * loop counter rises on each poll.
     */
    private static final int MAX_SCREENS = Integer.getInteger("start.screens", 8);

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            // An empty value means the launcher intent.
            String uri = System.getProperty("start.uri", "");
            Intent intent = uri.isEmpty()
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // The package limits resolution to this app's own activities.
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no activity takes " + intent);
            // When several activities match, the first one is used.
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            System.out.println("== server " + server.url());
            Deque<Intent> queue = new ArrayDeque<>();
            queue.add(intent);
            for (int n = 0; n < MAX_SCREENS && !queue.isEmpty(); n++) {
                Intent next = queue.poll();
                Activity activity = launch(next);
                // A failed launch is skipped, and the walk goes on with the rest of the queue.
                if (activity == null) continue;
                settle();
                print(activity);
                // Both the activity's and the Application's started intents are drained, because
                // the app may start screens through either.
                for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    queueOrPrint(started, queue);
                }
                for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    queueOrPrint(started, queue);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void queueOrPrint(Intent started, Deque<Intent> queue) {
        // An implicit intent has no component, so pkg is null, equals fails and the intent is
        // printed as going to the system.
        String pkg = started.getComponent() == null ? null : started.getComponent().getPackageName();
        if (RuntimeEnvironment.getApplication().getPackageName().equals(pkg)) {
            System.out.println("   starts " + started.getComponent().getClassName() + extras(started));
            queue.add(started);
        } else {
            System.out.println("   hands to the system: " + started);
        }
    }

    private static String extras(Intent intent) {
        // The Bundle's own text form; empty when there are no extras.
        return intent.getExtras() == null ? "" : " " + intent.getExtras();
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // Loaded by name from the intent's component. Throwable is caught so that an error
            // thrown while the screen is set up is printed and ends only that screen, not the
            // walk.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controller.setup();
            return controller.get();
        } catch (Throwable e) {
            System.out.println("== " + intent.getComponent().getClassName() + " failed: " + e);
            return null;
        }
    }

    /** Lets the app's background work and main-thread messages run. */
    private static void settle() throws InterruptedException {
        // 30 rounds of idling the main looper with 50 ms sleeps, about 1.5 s, so work posted from
        // background threads gets run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        walk(root, "   ");
        // Only the most recent dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            walk(dialog.getWindow().getDecorView(), "     ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void walk(View view, String indent) {
        // A hidden view ends its whole subtree, so children of a GONE or INVISIBLE group are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            System.out.println(indent + "web view loads: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof Button) {
            System.out.println(indent + "button: " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the parent's indent, so the output is a flat list.
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), indent);
        }
    }
}
