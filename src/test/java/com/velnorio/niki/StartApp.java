package com.velnorio.niki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (see README): runs the app from SplashActivity against the stand-in backend,
 * follows it to the screen it reaches and writes what that screen shows under target/start/.
 * Not a test: surefire runs it only when asked for with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        // -Dstart.phone=<10 digits>: that user signs up (or in) first, through the sign-up screens.
        if (System.getProperty("start.phone") != null) {
            TestBackend.signIn(System.getProperty("start.phone"));
        }

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Follows at most 20 screens, so a cycle of redirects still ends.
        for (int step = 0; step < 20; step++) {
            // Lets pending work finish before asking which screen was started.
            TestBackend.settle(5);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Stops at a screen that starts nothing, or at an intent with no explicit component.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // Built from the started intent itself, so its extras reach the next screen.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        TestBackend.settle(5);
        // -Dstart.tap=<text>: the view showing that text is tapped, and the screen written after.
        if (System.getProperty("start.tap") != null) {
            View root = screen.getWindow().getDecorView();
            View target = find(root, System.getProperty("start.tap"));
            // a view below the fold: the screen's lists are scrolled down, as a user would
            for (int scroll = 0; target == null && scroll < 10; scroll++) {
                scrollDown(root);
                target = find(root, System.getProperty("start.tap"));
            }
            // Climbs to the nearest clickable ancestor, since the text usually sits inside a row
            // that handles the tap.
            while (!target.isClickable()) {
                target = (View) target.getParent();
            }
            target.performClick();
            TestBackend.settle(5);
        }
        write(screen);
    }

    private static void scrollDown(View view) {
        // Only lists that can still scroll down are moved.
        if (view instanceof RecyclerView && view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight() / 2);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollDown(((ViewGroup) view).getChildAt(i));
        }
    }

    private static View find(View view, String text) {
        // Matches only shown views whose whole text equals the given text exactly.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void write(Activity screen) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder(screen.getClass().getName()).append('\n');
        collectTexts(root, texts);
        Files.write(new File(dir, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        // Sized to the decor view. The NATIVE graphics mode makes draw produce real pixels for the
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Also printed, so the run's output shows the screen text.
        System.out.print(texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Skips hidden views and views entirely off screen, such as list rows scrolled away.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
