/*
 * Starts the app at SplashActivity and builds the first activity it launches from that exact
 * Intent. It prints the visible text of that screen and renders it into a 1080x1920 PNG.
 * GraphicsMode NATIVE is what lets the draw produce real pixels under Robolectric.
 */
package com.brinenor.aenterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinenor.aenterprise.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/** The start command (README): the app from its launcher, with the stand-in server; prints the screen, saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server is stopped in finally, even when a step throws.
        StandInServer server = TestServer.get();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash screen's first started activity decides which screen is shown; building
            // it from that Intent keeps its extras.
            Intent next = shadowOf(splash).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(cls, next).setup().get();
            View root = shown.getWindow().getDecorView();
            System.out.println("== " + cls.getSimpleName());
            print(root);
            // The decor view has no real window to size it, so it is measured and laid out by hand
            // at exactly 1080x1920 before drawing; otherwise it would have zero size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative path, so the file lands in target/ under the working directory of the run.
            // PNG is lossless, so the quality value of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Pre-order walk that prints each visible TextView's text (button labels included, since
     * buttons are TextViews) and each WebView's last loaded URL. A view that is not VISIBLE
     * returns before its children, so its whole subtree is skipped.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.webkit.WebView) {
            System.out.println("[web page " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
