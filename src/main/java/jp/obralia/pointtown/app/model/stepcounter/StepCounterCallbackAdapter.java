/*
 * Lets one object serve as an RxJava consumer, pull-to-refresh listener, attribution listener,
 * stream mapping function or OkHttp event listener factory. Each method casts the stored target to
 * what its role needs. Only accept() reads the type code and the other methods ignore it, so which
 * role works depends on the target the caller passed.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

import io.reactivex.functions.Consumer;

import jp.obralia.pointtown.app.service.FCMMessagingService;
import jp.obralia.pointtown.app.util.AdjustUtil;
import jp.obralia.pointtown.app.util.PtLogger;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class StepCounterCallbackAdapter implements Consumer, SwipeRefreshLayout.OnRefreshListener, OnAttributionChangedListener, Function, EventListener.Factory {
    // Selects which handler accept() calls.
    public final int type;
    public final Object target;

    public StepCounterCallbackAdapter(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        AdjustUtil.onAttributionChanged((AdjustUtil) this.target,adjustAttribution);
    }

    /**
     * Returns the same target for every call, so all calls share one event listener.
     */
    @Override
    public final EventListener create(Call call) {
        return (EventListener) this.target;
    }

    @Override
    public final Object apply(Object obj) {
        // The target must be an array and the input is used as an index, so index 1 on {"a", "b"}
        // gives "b"; an index outside the array throws.
        return String.valueOf(((Object[]) this.target)[(Integer) obj]);
    }

    @Override
    public final void onRefresh() {
        ((WebView) this.target).reload();
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Object obj2 = this.target;
        // Type 0 is what StepHelper.initRecord creates, with the optional listener as target;
        // other types expect the messaging service as target.
        switch (type) {
            case 0:
                StepHelper.deliverRecord((Optional) obj2, (DailyStepRecord) obj);
                return;
            default:
                ((FCMMessagingService) obj2).sendTokenException((Throwable) obj);
                return;
        }
    }
}
