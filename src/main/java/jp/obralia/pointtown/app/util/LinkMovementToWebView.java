/*
 * Replaces the default link handling of a TextView. A touch point is mapped to a character offset,
 * and the ClickableSpan under it is found. Touching down highlights the span, and lifting the
 * finger opens it. URL spans go to the registered listener when one is set, and every other case
 * falls back to the span's own onClick. One shared instance serves all callers, so the listener
 * set through it applies to every TextView using it.
 */
package jp.obralia.pointtown.app.util;

import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.annimon.stream.Optional;

public class LinkMovementToWebView extends LinkMovementMethod {

    private static LinkMovementToWebView sInstance;

    private Optional<OnUrlClickListener> onUrlClickListenerOpt = Optional.empty();

    /**
     * Created on the first call, then the same object is returned each time.
     */
    public static LinkMovementToWebView getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementToWebView();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // View coordinates are turned into layout coordinates: padding is subtracted and
            // scroll is added. This way a tap at the top of a scrolled view finds text further
            // down.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // With overlapping spans, only the first one returned is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (link[0] instanceof URLSpan && onUrlClickListenerOpt.isPresent()) {
                        URLSpan urlSpan = (URLSpan) link[0];
                        Uri uri = Uri.parse(urlSpan.getURL());
                        onUrlClickListenerOpt.get().onUrlClick(widget, uri);
                    } else {
                        link[0].onClick(widget);
                    }
                } else {//action == MotionEvent.ACTION_DOWN
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Returns true to consume the event, so the TextView does not also handle the tap
                // as plain text.
                return true;
            } else {
                // A touch away from any link clears the highlight left by an earlier touch-down,
                // then default handling takes over.
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        // Passing null clears the listener, so URL taps go back to the span's own onClick.
        this.onUrlClickListenerOpt = Optional.ofNullable(listener);
    }

    public interface OnUrlClickListener {
        void onUrlClick(TextView widget, Uri url);
    }
}
