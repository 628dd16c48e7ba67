/*
 * Base class for the app's Robolectric tests. Each test gets managers built from config.json and a
 * StandInServer on the port of the configured iTunes search URL. It also gets helpers that start
 * MainActivity and drain the main looper. Background work runs inline, so after idle() every
 * AsyncTask callback has run.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.freelance.projects.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ManagerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URL;

import standin.StandInServer;

/**
 * Runs each test against the stand-in server on the port config.json names, with AsyncTasks run
 * on the test's thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApplicationContext app;
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Makes doInBackground run synchronously on the calling thread. onPostExecute is still
        // posted to the main looper, which is why tests call idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // Robolectric creates a new application for each test, so config and managers start fresh
        // and a test's changes to them do not carry over.
        ManagerInitializer.initialize(app);
        // Only the port of that URL is used to place the server.
        server = new StandInServer(new URL(app.config.itunesSearchUrl).getPort());
    }

    @After
    public void stopServer() {
        // Runs after every test and stops the server so the next test can start its own.
        server.stop();
    }

    protected static void idle() {
        // Runs every task already due on the main looper, such as posted AsyncTask results and
        // fragment work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity startMain() {
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static MainActivity startMainWith(Fragment fragment) {
        MainActivity activity = startMain();
        // commitNow applies the replacement synchronously, and idle then drains whatever the new
        // fragment posted.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commitNow();
        idle();
        return activity;
    }

    protected static Fragment shownFragment(MainActivity activity) {
        // Returns whichever fragment occupies main_content_frame, or null when none does.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }
}
