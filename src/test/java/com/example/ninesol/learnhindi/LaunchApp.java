/*
 * Launches the app under Robolectric and draws its whole window into a bitmap, which is written
 * out as a PNG.
 */
package com.example.ninesol.learnhindi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command of the README: opens the app and saves its first screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        View screen = AppStart.launch().getWindow().getDecorView();
        // The bitmap matches the size of the laid-out window, and the native graphics mode makes
        // the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, or opening the stream throws. Try-with-resources closes
        // the stream even if compressing fails, and because PNG is lossless the quality of 100 has
        // no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
