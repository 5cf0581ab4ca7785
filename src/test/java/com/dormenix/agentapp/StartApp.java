package com.dormenix.agentapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dormenix.agentapp.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): the host's part of launching the app. Starts the stand-in server on
 * 127.0.0.1, lets Robolectric create the manifest's Application and the launcher activity, waits
 * for the main looper and the network, prints the screen's visible texts and writes
 * target/screen.png. Run only on demand (its name is outside the test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        settle();

        System.out.println("== screen texts ==");
        for (String text : visibleTexts(activity)) {
            System.out.println(text);
        }

        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("buildDir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
