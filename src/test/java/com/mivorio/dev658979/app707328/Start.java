/*
 * Command-line entry point that runs the app inside Robolectric and prints what a user would see.
 * main passes the joined arguments through the system property "entry" and runs the single test,
 * which builds the launcher activity and prints its entries. If an entry's text equals that
 * property, the test clicks it and prints the next screen's title, grid and latest toast. If the
 * click started an intent with no component, it prints only the action and data.
 */
package com.mivorio.dev658979.app707328;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app with Robolectric as its host and prints its launcher; given an entry's title, opens
 * it as a user would and prints that screen: mvn -q test-compile exec:java -Dexec.args="Latest Photos"
 */
@RunWith(AppRunner.class)
public class Start {
    public static void main(String[] args) {
        // Robolectric reads this property to decide whether to use its preinstrumented android
        // jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore cannot pass arguments to a test, so the chosen title travels through a system
        // property.
        System.setProperty("entry", String.join(" ", args));
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 only if the test passed, so scripts can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ListView entries = Robolectric.buildActivity(ChannelTitles.class, launch).setup().get().getListView();
        System.out.println("== " + app.getString(R.string.app_name));
        int chosen = -1;
        for (int i = 0; i < entries.getCount(); i++) {
            System.out.println("  " + entries.getItemAtPosition(i));
            // If several entries carry the same title, the last one is chosen.
            if (entries.getItemAtPosition(i).equals(System.getProperty("entry"))) chosen = i;
        }
        // With no matching entry, or no arguments, only the launcher list is printed.
        if (chosen < 0) return;
        shadowOf(entries).performItemClick(chosen);
        Intent next = shadowOf(app).getNextStartedActivity();
        // A null component means an implicit intent, such as a link, which no activity in this app
        // handles, so there is no screen to build.
        if (next.getComponent() == null) {
            System.out.println("-> " + next.getAction() + " " + next.getDataString());
            return;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Feed services must run before the grid is read, or it would still be empty.
        FeedHost.runServices();
        System.out.println("== " + screen.getTitle());
        // Each grid item ends with ") ", so breaking there prints one item per indented line.
        System.out.println("  " + FeedScreenTest.grid(screen).replace(") ", ")\n  "));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
    }
}
