package jp.co.valvilio.rennevia.partnersdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.barcode.BarcodeEncoder;

/**
 * View that draws the barcode for the value set with {@link #setBarcodeValue(String)},
 * scaled to the size of the view.
 */
public class RPCBarcodeView extends View {
    private String barcodeValue;

    public RPCBarcodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the value to encode and redraws the view.
     *
     * @param barcodeNumber the barcode number to draw
     */
    public void setBarcodeValue(String barcodeNumber) {
        barcodeValue = barcodeNumber;
        invalidate();
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Encoded at width factor 1 and the view's height, then stretched to the view's width.
        // Filtering is off so bar edges stay sharp. A null bitmap draws nothing.
        Bitmap bitmap = BarcodeEncoder.encode(barcodeValue, 1, getHeight());

        if (null != bitmap) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), 0, 0, null);
        }
    }
}
