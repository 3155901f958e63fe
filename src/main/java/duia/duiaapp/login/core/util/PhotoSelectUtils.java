package duia.duiaapp.login.core.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ToastUtils;

/**
 * 拍照 / 相册选图: starts the camera or the gallery for the activity, and on its result turns the
 * picture into a PNG file (square and at most MAX_SIDE px when crop is set) that the callback gets.
 * The activity forwards onActivityResult to handleActivityResult.
 */
public class PhotoSelectUtils {

    public interface PhotoSelectCallback {
        void onPhotoSelected(File outputFile, Uri outputUri);
    }

    public static final int REQ_TAKE_PHOTO = 0x5a01;
    public static final int REQ_SELECT_PHOTO = 0x5a02;
    private static final int MAX_SIDE = 480;

    private final Activity activity;
    private final PhotoSelectCallback callback;
    private final boolean crop;
    private File cameraFile;

    public PhotoSelectUtils(Activity activity, PhotoSelectCallback callback, boolean crop) {
        this.activity = activity;
        this.callback = callback;
        this.crop = crop;
    }

    /**
     * The camera writes its photo into a file of the cache, handed out through DuiaFileProvider.
     * Below API 24 the file is in the external cache, which the camera app can write.
     */
    public void takePhoto() {
        File cameraDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? photoDir() : activity.getExternalCacheDir();
        if (cameraDir == null) {
            cameraDir = photoDir();
        }
        cameraFile = new File(cameraDir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".duiaFileProvider", cameraFile);
        } else {
            output = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    /** Ignores other request codes and cancelled picks. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        byte[] picture;
        try {
            if (requestCode == REQ_TAKE_PHOTO && cameraFile != null) {
                picture = readAll(new FileInputStream(cameraFile));
            } else if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
                picture = readAll(activity.getContentResolver().openInputStream(data.getData()));
            } else {
                return;
            }
        } catch (IOException | SecurityException e) {
            picture = null;
        }
        Bitmap bitmap = picture == null ? null : decode(picture);
        if (bitmap == null) {
            ToastUtils.showCenterToast(activity.getString(R.string.userinfo_photo_read_error));
            return;
        }
        File output = new File(photoDir(), "photo_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(output);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ToastUtils.showCenterToast(activity.getString(R.string.userinfo_photo_read_error));
            return;
        }
        callback.onPhotoSelected(output, Uri.fromFile(output));
    }

    /** Decodes at a sample size that keeps the short side at least MAX_SIDE, then centre-crops / scales. */
    private Bitmap decode(byte[] picture) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picture, 0, picture.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        while (shortSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (crop) {
            int side = Math.min(width, height);
            Bitmap square = Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side);
            int target = Math.min(side, MAX_SIDE);
            return target == side ? square : Bitmap.createScaledBitmap(square, target, target, true);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
        return scale == 1f ? source
                : Bitmap.createScaledBitmap(source, Math.round(width * scale), Math.round(height * scale), true);
    }

    private File photoDir() {
        File dir = new File(activity.getCacheDir(), "photos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
