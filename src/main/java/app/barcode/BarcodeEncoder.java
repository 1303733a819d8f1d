package app.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.Collections;

/**
 * Draws a barcode number as a Code 128 barcode with ZXing.
 */
public abstract class BarcodeEncoder {

    /**
     * @param value  the number to encode
     * @param module width of the narrowest bar in pixels
     * @param height bitmap height in pixels
     * @return the barcode, black bars on white, or null when there is nothing to draw
     */
    @Nullable
    public static Bitmap encode(@Nullable String value, int module, int height) {
        if (value == null || value.isEmpty() || height <= 0) {
            return null;
        }
        BitMatrix matrix;
        try {
            // Width 0 gives the narrowest matrix: one column a module, with no quiet zone added.
            matrix = new Code128Writer().encode(value, BarcodeFormat.CODE_128, 0, 1,
                    Collections.singletonMap(EncodeHintType.MARGIN, 0));
        } catch (IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth() * module;
        int[] row = new int[width];
        for (int x = 0; x < width; x++) {
            row[x] = matrix.get(x / module, 0) ? Color.BLACK : Color.WHITE;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(row, 0, pixels, y * width, width);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
