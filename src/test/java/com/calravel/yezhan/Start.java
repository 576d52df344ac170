package com.calravel.yezhan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a user sees it: WelcomeActivity with the stand-in server up, then the
 * screen it hands over to. Prints that screen's activity and visible texts and saves a picture of
 * it as target/start.png, on a phone-wide screen tall enough to hold the whole
 * home tab. Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class Start {

    @Test
    public void start() throws IOException {
        StubServer.start();
        Device.setUp();
        Activity shown = launch();
        System.out.println("Activity shown: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        for (String text : visibleTexts(root)) {
            System.out.println("  " + text);
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** Starts the launcher activity, lets the welcome delay pass and opens what it starts. */
    public static Activity launch() {
        openClickGate();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Replies.idleFor(3500);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
        Replies.idleFor(2000);
        return shown;
    }

    /**
     * ButterKnife takes one click per frame and reopens its gate from a posted task; a test that
     * ended right after a click leaves the gate shut for the next one, whose looper never runs it.
     */
    private static void openClickGate() {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Sets a private static field, for state that outlives a test in the shared class loader. */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Brings a screen back to the front, as when the screen it opened closes. */
    public static void returnTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Replies.idleFor(300);
    }

    /**
     * Taps the screen's view with this id a moment after the last tap, as a user does: lets 100 ms
     * pass on the main looper (the last tap's frame runs, ButterKnife reopens its click gate), then clicks.
     */
    public static void tap(Activity screen, int id) {
        Replies.idleFor(100);
        screen.findViewById(id).performClick();
    }

    /** Opens the activity that the given one started last, as Android would, and lets it set up. */
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    /** Clicks the view, opens the screen it started and lets that screen load for 300 ms. */
    public static Activity open(Activity from, int view) {
        from.findViewById(view).performClick();
        Activity opened = next(from);
        Replies.idleFor(300);
        return opened;
    }

    /** The intent of the screen the activity started last, checked to be the given one. */
    public static Intent opened(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the me tab afresh, as a user coming back to it, and lets it load the member. */
    public static void meTab(MainActivity main) {
        main.findViewById(R.id.home).performClick();
        Replies.idleFor(300);
        main.findViewById(R.id.me).performClick();
        Replies.idleFor(1000);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the screen's TextView with this id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the first view of the screen showing this text (title bar texts and tabs have no id). */
    public static void clickText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The first shown TextView under the view (itself included) with exactly this text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown TextView of the screen has exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
