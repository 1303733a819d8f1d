package jp.co.valvilio.rennevia.partnersdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Layout showing a barcode with its number, a refresh button and a warning view.
 * Call {@link #setBarcodeNumber(String)} to show a number.
 */
public class RPCPointCardLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Read from rpcsdk_maxWidth; 0 (unset) means no cap.
     */
    private final int maxWidth;
    private PointCardListener listener;
    private RPCBarcodeView barcodeView;
    private TextView numberText;
    private final View warningView;

    /**
     * Receives the refresh and warning clicks.
     */
    public interface PointCardListener {
        void onRefreshRequested();

        void showPointsNotUsableMessage();
    }

    /**
     * Set the listener to receive callbacks for the buttons when pressed.
     *
     * @param listener listener to set
     */
    public void setListener(PointCardListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the warning view when passing true and shows it otherwise.
     *
     * @param hidden the desired state
     */
    public void setWarningHidden(boolean hidden) {
        warningView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the number in groups of four digits and redraws the barcode.
     *
     * @param number barcode number
     */
    public void setBarcodeNumber(String number) {
        // Adds four spaces after every four characters, then trims trailing whitespace.
        // "1234567890" gives "1234    5678    90", and "12345678" gives "1234    5678". A null
        // clears the text and still reaches the barcode view.
        numberText.setText(null == number ? null : number.replaceAll(".{4}", "$0    ").replaceAll("\\s+$", ""));
        barcodeView.setBarcodeValue(number);
    }

    public RPCPointCardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Recycled right after the one read, before inflation.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RPCSDKBoundedBarcodeView);
        maxWidth = attributes.getDimensionPixelSize(R.styleable.RPCSDKBoundedBarcodeView_rpcsdk_maxWidth, 0);
        attributes.recycle();
        LayoutInflater.from(context).inflate(R.layout.rpcsdk_pointcard_layout, this, true);
        barcodeView = findViewById(R.id.rpdsdk_barcode_image);
        numberText = findViewById(R.id.barcode_number);
        findViewById(R.id.rpcsdk_pointcard_refresh).setOnClickListener(this);
        warningView = findViewById(R.id.rpcsdk_barcode_point_card_warning);
        warningView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rpcsdk_pointcard_refresh) {
            // Any PointCardListener set through setListener receives the click.
            if (null != listener) listener.onRefreshRequested();
        } else if (id == R.id.rpcsdk_barcode_point_card_warning) {
            if (null != listener) listener.showPointsNotUsableMessage();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);

        // Caps only when the offered width is larger, and keeps the mode: offered 1080 with max
        // 600 measures at 600.
        if (maxWidth > 0 && maxWidth < size) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
