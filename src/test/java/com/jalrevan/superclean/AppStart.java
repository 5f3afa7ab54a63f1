/*
 * Robolectric walkthrough that launches SplashActivity as the launcher would and records whether
 * the statement dialog appeared. It then marks the statement agreed and starts MainActivity
 * directly. After letting the main looper run for a second, it prints every visible non-empty text
 * in the window's view tree and writes a PNG of the rendered window under target in the working
 * directory. Native graphics mode makes the drawing real, and the 360x640dp xxhdpi qualifiers fix
 * its size.
 */
package com.jalrevan.superclean;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevan.superclean.view.activity.MainActivity;
import com.jalrevan.superclean.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import app.cleaner.core.util.AppUtils;

/**
 * The README's start command: launches the app from the launcher in the Robolectric host, agrees
 * to the statement, follows it to the main screen, prints the texts shown and saves a picture of
 * it to target/superclean-main.png. Not part of the test suite (run it by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Runs posted work so the splash screen can add its dialog before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SPLASH statement dialog shown: " + (splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog") != null));
        AppUtils.setStatementAgreed(splash, true);
        // MainActivity is built directly rather than followed from the splash screen's started
        // intent.
        Intent next = new Intent(splash, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("MAIN SCREEN TEXTS:" + texts);
        // The bitmap is sized to the decor view's laid-out width and height, so drawing the root
        // captures the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("user.dir") + "/target/superclean-main.png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + path);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden and gone views are skipped along with their whole subtree, so only texts on
        // screen are listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
