/*
 * Walks the app from its first welcome screen through up to four screens and saves a picture of
 * each. On the login screen the loop types the test's phone and password and submits them. On
 * every screen it then waits, advancing the main looper one second at a time for up to ten
 * seconds, until that screen starts another activity. That activity becomes the next screen. The
 * walk stops early when nothing is started.
 */
package com.daldavia.mihajianshen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.ui.welcome.WelcomeFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): launches the app as the launcher does, against the backend
 * stand-in, lets the welcome timers run and follows each screen it opens, saving each under
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeFirstActivity.class).setup().get();
        // n numbers the saved pictures in the order the screens appeared, and caps the walk at
        // four screens.
        for (int n = 1; screen != null && n <= 4; n++) {
            settle();
            saveScreen(screen, n + "-" + screen.getClass().getSimpleName());
            if (screen instanceof LoginActivity) {
                type(screen, R.id.login_id, PHONE);
                type(screen, R.id.login_pw, PASSWORD);
                click(screen, R.id.login_login);
                settle();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Welcome screens move on by timers, so the looper is advanced a second at a time.
            // After ten seconds with no start, next stays null and the walk ends.
            for (int second = 0; next == null && second < 10; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                settle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null : start(next);
        }
    }
}
