/*
 * Bitmap helpers. One decodes an image file through the NBS-instrumented BitmapFactory. The other
 * masks a bitmap to a rounded rectangle by drawing the rectangle first and compositing the image
 * over it with SRC_IN.
 */
package duia.duiaapp.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evdanix.duiaapp.utils.CloseUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

@NBSInstrumented
public class BitmapUtils {

    /**
     * Returns null when the file does not exist or cannot be decoded. The stream is closed in
     * every case, including failure.
     */
    public static Bitmap decodeFile(String filePath) {
        Bitmap bitmap = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(filePath);
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(fis);
        }
        return bitmap;
    }

    /**
     * The bitmap is stretched to widthPx by heightPx and clipped to a rounded rectangle of corner
     * radius cornerRadius.
     */
    public static Bitmap createRoundedBitmap(int widthPx, int heightPx, Bitmap bitmap, float cornerRadius) {
        Drawable drawable = new BitmapDrawable(bitmap);

        Bitmap output = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RectF rectF = new RectF(0, 0, widthPx, heightPx);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The mask's color does not matter beyond its opaque alpha, because SRC_IN keeps the
        // image's own colors inside the mask.
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(xfermode);

        // The bounds equal the output size, so a 200x100 source drawn into 100x100 is squeezed
        // rather than cropped.
        drawable.setBounds(0, 0, widthPx, heightPx);
        // The layer is merged back on restore using this paint's SRC_IN mode. Only image pixels
        // over the rounded rectangle survive, and the corners stay transparent in the ARGB_8888
        // output.
        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();

        return output;
    }
}
