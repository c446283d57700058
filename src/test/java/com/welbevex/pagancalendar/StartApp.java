/*
 * Starts the app the way the launcher does: it asks the package manager for the package's launch
 * intent, loads the activity class that intent names and builds it through Robolectric. It then
 * prints the visible texts of the window, lays the window out at a fixed 480 by 800 size and draws
 * it into a bitmap saved as a PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.welbevex.pagancalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Avvia l'app come la avvia l'utente: l'activity MAIN/LAUNCHER del manifest, qui in Robolectric.
 * Stampa i testi della schermata e la disegna in target/screen.png.
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // If the manifest declares no launcher activity, the intent is null and the test stops
        // with an exception.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loading the class by name means the test follows whatever activity the manifest marks as
        // launcher; asSubclass throws if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        stampaTesti(root);
        // Measure and layout must come before draw, or the views have no size; EXACTLY forces 480
        // by 800 whatever the layouts ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap schermo = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(schermo));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            schermo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/screen.png");
    }

    private void stampaTesti(View view) {
        // Depth-first in child order; visibility is checked only on the TextView itself, so one
        // inside a hidden group is still printed, while a hidden TextView is skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stampaTesti(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
