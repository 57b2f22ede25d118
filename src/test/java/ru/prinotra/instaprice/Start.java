/*
 * Runs one Robolectric test that brings MainActivity up as the launcher would, lets queued
 * main-thread work finish and saves a PNG of the drawn window.
 */
package ru.prinotra.instaprice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.prinotra.instaprice.activity.MainActivity;
import webapi.WebApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches MainActivity as a tap on the launcher would, with the web stand-in running,
 * and writes what the screen shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        WebApiServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling runs the work posted during setup, so the drawn screen includes it.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 is ignored. The relative path needs a
            // target directory under the working directory.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
