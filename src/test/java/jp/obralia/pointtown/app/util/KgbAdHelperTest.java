package jp.obralia.pointtown.app.util;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.obralia.pointtown.app.common.KgbJsObject;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity;
import jp.obralia.pointtown.app.ui.SignedInMember;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KgbAdHelperTest {

    @Test
    public void rewardedAdAskedByTheGamePageAnswersItThroughJavascriptUrls() {
        SignedInMember.signIn();
        KgbWebViewActivity game = Robolectric.buildActivity(KgbWebViewActivity.class,
                new Intent().putExtra("kgb_url", "https://play.games.example/quiz")).setup().get();
        WebView web = game.binding.kgbWebView;
        KgbJsObject page = (KgbJsObject) shadowOf(web).getJavascriptInterface("kgbPointJs");

        // A first message without a unit id has no earlier message to answer with.
        page.loadAd("reward", "", "QUIZ_REWARDED", "loaded()", "loadFailed()");
        page.showAd("reward", "QUIZ_REWARDED", "rewarded()", "notShown()");
        assertEquals("javascript:notShown()", shadowOf(web).getLastLoadedUrl());

        page.loadAd("reward", "unit-quiz", "QUIZ_REWARDED", "loaded()", "loadFailed()");
        assertEquals(List.of("javascript:loaded()"), answers(web));

        page.showAd("reward", "QUIZ_REWARDED", "rewarded()", "notRewarded()");
        // The reward answers the page; the reload after the ad closes answers it again.
        assertEquals(List.of("javascript:rewarded()", "javascript:rewarded()"), answers(web));
    }

    /** Runs the main looper a task at a time, collecting each URL the page is sent. */
    private static List<String> answers(WebView web) {
        List<String> answers = new ArrayList<>();
        web.loadUrl("about:blank");
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (!"about:blank".equals(shadowOf(web).getLastLoadedUrl())) {
                answers.add(shadowOf(web).getLastLoadedUrl());
                web.loadUrl("about:blank");
            }
        }
        return answers;
    }
}
