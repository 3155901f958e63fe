/*
 * Image helpers for the login module: opening an HTTP GET stream for a URL, decoding a local file,
 * masking a bitmap into a rounded rectangle, writing a bitmap as PNG, and building fixed paths for
 * face-capture photos under the app's folder on external storage. The methods share no state, and
 * the three face paths are all derived from getFaceImageDir.
 */
package duia.duiaapp.login.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.evdanix.duiaapp.utils.CloseUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.BitmapUtils;

@NBSInstrumented
public class ImageUtils {
    /**
     * 根据URL获取连接流
     */
    public static InputStream getUrlInputStream(String urlString) throws Exception {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        connection.setConnectTimeout(5 * 1000);
        connection.setRequestMethod("GET");
        InputStream inputStream = null;
        // Only a 200 response yields a stream; any other status returns null, so callers must
        // check for null before reading.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            inputStream = connection.getInputStream();
        }
        return inputStream;
    }

    /**
     * 读取本地文件图片
     */
    public static Bitmap decodeBitmapFile(String path) {
        return BitmapUtils.decodeFile(path);
    }

    /**
     * 创建圆角图片
     */
    public static Bitmap createRoundedBitmap(int width, int height, Bitmap bitmap, float radius) {
        Drawable drawable = new BitmapDrawable(bitmap);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The bitmap is stretched to the full width and height, so a source with a different
        // aspect ratio comes out distorted.
        drawable.setBounds(0, 0, width, height);
        // With the SRC_IN paint on this layer, the drawable is drawn offscreen and, at restore,
        // kept only where the red rounded rectangle already covers the output, so the red itself
        // never shows.
        canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();
        return output;
    }

    /**
     * 将图片保存在本地文件夹
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closeQuietly runs even when compress or flush throws; errors are only printed, so
            // the caller gets no sign that the write failed.
            CloseUtils.closeQuietly(fos);
        }
    }

    // 最佳的照片
    public static String getFaceBestPath() {
        return getFaceImageDir() + File.separator + "facebest.jpg";
    }

    // 环境的照片
    public static String getFaceEvnPath() {
        return getFaceImageDir() + File.separator + "faceevn.jpg";
    }

    // 动作的照片
    public static String getFaceActionPath() {
        return getFaceImageDir() + File.separator + "faceaction1.jpg";
    }

    public static String getFaceImageDir() {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Builds a path like <external storage>/Android/data/<package>/ that ends in a separator;
        // the folder is not created here.
        String localPath = sdcardPath + File.separator + "Android/data/" + AppContextHolder.getContext().getPackageName();
        return localPath + File.separator;
    }
}
