/*
 * Bundles two objects and a selector into a Runnable so that thirty different callbacks, spread
 * over several ad SDK packages plus one app helper, can be posted through the same task type.
 * run() casts second and first to the types the chosen callee needs; in most cases second is the
 * receiver or owner and first is the payload. Kinds 0 to 28 have explicit cases and every other
 * value reaches the default. Both objects are held as Object, so agreement between kind and
 * argument types is checked only at run time.
 */
package app.inmobi.tasks;

import android.content.Context;
import android.view.WindowInsets;
import android.webkit.WebView;

import androidx.core.util.Consumer;

import com.inmobi.media.bc;
import com.inmobi.media.c5;
import com.inmobi.media.d2;
import com.inmobi.media.f2_2;
import com.inmobi.media.i7;
import com.inmobi.media.i8;
import com.inmobi.media.j8;
import com.inmobi.media.la;
import com.inmobi.media.m3;
import com.inmobi.media.m6;
import com.inmobi.media.o8;
import com.inmobi.media.ob;
import com.inmobi.media.q7;
import com.inmobi.media.ra;
import com.inmobi.media.s8;
import com.inmobi.media.t1_2;
import com.inmobi.media.ta;
import com.inmobi.media.u1_2;
import com.inmobi.media.v5;
import com.inmobi.media.x0_2;
import com.inmobi.media.yc;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityAdsSDK;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.load.AdLoaderCallback;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vungle.ads.internal.platform.AndroidPlatform;
import com.vungle.ads.internal.ui.VungleWebClient;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.obralia.pointtown.app.api.UserInfoApiHelperImpl;

public final class MultiDispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind at 7 and types second as q7, so the cast in case 7 cannot fail for tasks built
     * this way; first stays untyped because q7.a receives it without a cast.
     */
    public MultiDispatchTask(Object first, q7 second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    /**
     * Parameters come in the order (second, first, kind), the reverse of the field declarations,
     * so callers pass the receiver before the payload; swapping the two would make run() cast each
     * object to the other's type.
     */
    public MultiDispatchTask(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public void run() {
        // Each explicit case ends in break so exactly one callee runs per invocation; the default
        // is last and needs none.
        switch (kind) {
            //InMobi
            case 0:
            {
                // first is passed uncast, so bc.a must accept any Object as its second argument.
                bc.a((bc) second,
                      first
                );
                break;
            }
            case 1:
            {
                f2_2.a((d2) second,
                      (c5) first
                );
                break;
            }
            case 2:
            {
                i7.a((i7) second,
                      (yc) first
                );
                break;
            }
            case 3:
            {
                la.a((la) second,
                      (String) first
                );
                break;
            }
            case 4:
            {
                // Here second is a WindowInsets value passed alongside a Context rather than the
                // receiver of the call, so the receiver-first pattern does not hold for every
                // kind.
                m3.a((WindowInsets) second,
                      (Context) first
                );
                break;
            }
            case 5:
            {
                m6.a((m6) second,
                      (Context) first
                );
                break;
            }
            case 6:
            {
                // Both objects are plain data in this case: a String in second and a Map in first,
                // with the raw Map type leaving key and value types unchecked.
                ob.b((String) second,
                      (Map) first
                );
                break;
            }
            case 7:
            {
                q7.a(first,
                      (q7) second
                );
                break;
            }
            case 8:
            {
                ra.a((ra) second,
                      (ta) first
                );
                break;
            }
            case 9:
            {
                s8.a((i8) second,
                      (j8) first
                );
                break;
            }
            case 10:
            {
                t1_2.a((t1_2) second,
                      (u1_2) first
                );
                break;
            }
            case 11:
            {
                v5.a((v5) second,
                      (o8) first
                );
                break;
            }
            case 12:
            {
                x0_2.b((com.inmobi.media.f_2) second,
                      (String) first
                );
                break;
            }
            case 13:
            {
                InMobiSdk.c((SdkInitializationListener) second,
                      (String) first
                );
                break;
            }
            //IronSource
            case 14:
            {
                // In this case second is itself a Runnable, so this task wraps another task and
                // hands it together with a CountDownLatch to the callee.
                IronSourceThreadManager.b((Runnable) second,
                      (CountDownLatch) first
                );
                break;
            }
            case 15:
            {
                LevelPlayNativeAd.b((LevelPlayNativeAd) second,
                      (IronSourceError) first
                );
                break;
            }
            case 16:
            {
                com.ironsource.mediationsdk.testSuite.a_2.c((com.ironsource.mediationsdk.testSuite.a_2) second,
                      (TestSuiteActivity) first
                );
                break;
            }
            case 17:
            {
                com.ironsource.mediationsdk.testSuite.e.b_2.d((com.ironsource.mediationsdk.testSuite.e.b_2) second,
                      (String) first
                );
                break;
            }
            //Unity
            case 18:
            {
                UnityAdsSDK.a((IUnityAdsTokenListener) second,
                      (String) first
                );
                break;
            }
            case 19:
            {
                // Cases 19 and 20 share the BiddingBaseManager receiver and differ only in
                // payload: a String goes to b and a BiddingSignals to c, so the kind must match
                // the payload supplied.
                BiddingBaseManager.b((BiddingBaseManager) second,
                      (String) first
                );
                break;
            }
            case 20:
            {
                BiddingBaseManager.c((BiddingBaseManager) second,
                      (BiddingSignals) first
                );
                break;
            }
            case 21:
            {
                // Cases 21 and 22 follow the same pattern for ShowOperationState: a completion
                // state goes to a, a String to b.
                ShowOperationState.a((ShowOperationState) second,
                      (UnityAds.UnityAdsShowCompletionState) first
                );
                break;
            }
            case 22:
            {
                ShowOperationState.b((ShowOperationState) second,
                      (String) first
                );
                break;
            }
            case 23:
            {
                // second must be boxed as an Integer; passing a primitive int such as 3 to the
                // Object parameter autoboxes it to Integer and the cast succeeds, while a Long or
                // Short would throw ClassCastException.
                Store.a((Integer) second,
                      (String) first
                );
                break;
            }
            //Vungle
            case 24:
            {
                VungleInitializer.a((InitializationListener) second,
                      (VungleError) first
                );
                break;
            }
            case 25:
            {
                BaseAdLoader.a((BaseAdLoader) second,
                      (AdLoaderCallback) first
                );
                break;
            }
            case 26:
            {
                // Any Serializable payload passes the cast, so a String, a Boolean or an Integer
                // all reach FilePreferences.a unchanged.
                FilePreferences.a((FilePreferences) second,
                      (Serializable) first
                );
                break;
            }
            case 27:
            {
                AndroidPlatform.a((AndroidPlatform) second,
                      (Consumer) first
                );
                break;
            }
            case 28:
            {
                VungleWebClient.b((VungleWebClient) second,
                      (WebView) first
                );
                break;
            }
            // Unlike the static cases, this is an instance call, so a null second throws
            // NullPointerException here, whereas the static cases pass a null on to their callee.
            default:
            {
                ((UserInfoApiHelperImpl) second).showCommonError(
                      (Context) first
                );
            }
        }
    }
}
