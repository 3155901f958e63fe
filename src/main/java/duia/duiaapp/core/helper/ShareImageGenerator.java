/*
 * Builds a share picture from the share layout and saves it as a PNG. The constructor inflates the
 * layout, fills three text views from its arguments, and lays the view out at screen width with a
 * height capped at 16:9. It then starts a worker thread that draws the view into a bitmap and
 * writes it to fenxiang.png in the share directory. The worker reports through a Handler made in
 * the constructor: callback.onActionWithData receives the file path on success, and
 * callback.onAction runs otherwise.
 */
package duia.duiaapp.core.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiaapp.utils.CloseUtils;

import duia.duiaapp.core.impl.ActionCallback;
import duia.duiaapp.core.utils.ScreenSize;
import duia.duiaapp.duiacore.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageGenerator {
    public ShareImageGenerator(Context context,String userName, String classNumber,String className,final ActionCallback callback) {
        final View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        ((TextView)view.findViewById(R.id.tv_name)).setText("我是"+userName);
        ((TextView)view.findViewById(R.id.tv_number)).setText(""+classNumber);
        ((TextView)view.findViewById(R.id.tv_course)).setText("正在学习"+className);

        int screenWidth = ScreenSize.getScreenWidth();
        int screenHeight = ScreenSize.getScreenHeight();

        int width = screenWidth;
        int height = screenHeight;

        //显示16:9的大小
        if((width/9*16) < height){
            width = screenWidth;
            height = width/9*16;
            layoutView(view, width, height);
        }else{
            layoutView(view, width, height);
        }
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one. handleMessage, and so the callback, runs on that thread.
        // Any what other than 1, including 2, ends in onAction.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        String shotFilePath = getShareDirectory()+"fenxiang.png";
                        callback.onActionWithData(shotFilePath);
                        break;
                    default:
                        callback.onAction();
                        break;
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveShareImage(view, handler);
            }
        }).start();
    }

    /**
     * Runs off the main thread. The final message depends on whether the image was written and
     * the file exists: 1 if so, otherwise 2.
     */
    public void saveShareImage(View view,Handler handler){

        Bitmap bm = captureView(view);
        // 存储该图片
        File dir = new File(getShareDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File screenShotFile = new File(dir, "fenxiang.png");
        FileOutputStream out = null;
        boolean saved = false;
        try {
            // If the directory could not be created, opening the stream throws
            // FileNotFoundException, saved stays false and message 2 is sent.
            out = new FileOutputStream(screenShotFile);
            boolean compressed = bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Clearing out after a successful close stops closeQuietly in the finally block from
            // closing the stream again. After an exception, out is still set and is closed there.
            out = null;
            saved = compressed;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(out);
        }
        view.destroyDrawingCache();
        if (saved && screenShotFile.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Measuring with EXACTLY specs fixes the view at width x height. The second layout applies the
     * measured size, so getWidth and getHeight match it when captureView reads them.
     */
    private void layoutView(View view, int width, int height) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        view.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
    private Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // The bitmap takes the view's laid-out size, which layoutView set in the constructor. At
        // 1080x1920, ARGB_8888's four bytes per pixel come to about 8.3 MB.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;
    }

    /**
     * The path ends with a separator, so the caller can append the file name directly, as the
     * success branch does with fenxiang.png.
     */
    private String getShareDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Android/data/com.evdanix.duiaapp/" + File.separator;
    }
}
