/*
 * Shrinks a picked image, writes it as a JPEG into a local cache directory, and uploads it through
 * OneHttpClient. The result is an Observable that emits the server's "img" value. Reading, saving
 * and uploading run in that order inside scaleImage and saveBitmap. A failure at read or save time
 * becomes an Observable that emits only an error.
 */
package com.dormenix.agentapp.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import io.reactivex.Observable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUploader {

    /**
     * The path is built once, when the class loads, from the external storage root.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory() + "/yqwb/cache";

    private Context context;

    @SuppressWarnings("unused")
    private ImageUploader() {
    }

    /**
     * The constructor makes sure the cache directory exists before saveBitmap writes files into
     * it.
     */
    public ImageUploader(Context context) {
        this.context = context;
        File file = new File(CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Failures are reported through the Observable instead of being thrown, so callers handle
     * every outcome in their subscriber.
     */
    private Observable<String> error() {
        return Observable.create(emitter -> emitter.onError(new Error("上传失败")));
    }

    /**
     * The image is read in full through the content resolver. A read that throws, or one that
     * returns null, gives the error Observable.
     */
    public Observable<String> scaleImage(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return error();
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > 1920 || height > 1920) {// 长边超过1920时按比例缩小到1920
            if (width > height) {
                // The scale factor keeps the aspect ratio. For example, 3840x2160 gives 1920/3840
                // = 0.5, so the output is 1920x1080.
                double percent = (double) 1920 / width;
                width = 1920;
                height = (int) (height * (float) percent);
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                // For portrait or square images the height is capped instead. For example,
                // 1080x2400 gives 0.8, so the output is 864x1920.
                double percent = (double) 1920 / height;
                width = (int) (width * (float) percent);
                height = 1920;
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }

            return saveBitmap(bitmap);
        }

        return saveBitmap(bitmap);
    }

    private Observable<String> saveBitmap(Bitmap bitmap) {
        // The file name is the current time in milliseconds.
        File file = new File(CACHE_PATH, System.currentTimeMillis() + ".jpg");
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // The image is written as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the file reference here routes any write failure to the error Observable
            // below.
            file = null;
        }

        if (file == null) {
            return error();
        }

        // Only the "img" entry of the upload result's data map reaches the subscriber. getString
        // returns null when that entry is missing.
        return OneHttpClient.getInstance().uploadImage(file).map(result -> result.getString("img"));
    }
}
