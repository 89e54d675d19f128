/*
 * Boots MainActivity under Robolectric with native graphics on a 360x640dp xhdpi screen, logs each
 * tab bar label along with the fragment class shown for currentTab, then draws the whole window
 * into a bitmap and writes it out.
 */
package com.air.stepaward;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start as the host does it (not a test): opens the launcher MainActivity, prints its
 * tabs and saves a screenshot to target/main-screen.png. Run: mvn -B test -Dtest=MainScreenStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenStart {
    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start, resume and visible, so the tab bar
        // exists and the window has a size before either is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = activity.findViewById(R.id.tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Each tab bar child is cast to TextView, so any other child type throws
            // ClassCastException; fragments is indexed by the same tab position.
            System.out.println("tab " + i + ": " + ((TextView) tabBar.getChildAt(i)).getText()
                    + (i == activity.currentTab ? "  [shown: " + activity.fragments.get(i).getClass().getSimpleName() + "]" : ""));
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which follows the configured qualifiers;
        // ARGB_8888 keeps full color and alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
