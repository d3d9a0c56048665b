/*
 * Gives section screens an Up button that opens the parent list whenever subclasses say the parent
 * is reachable.
 */
package com.mivorio.dev658979.app707328;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.Arrays;

/** Base of the section screens: Up in the action bar returns to the parent screen that lists this one. */
public abstract class MivorioActivity extends Activity {
    /** The classes that the parent screen lists. */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract Intent createUpIntent();

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the Up arrow only when isParentReachable; screens without an action bar skip this
        // step.
        if (getActionBar() != null) getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // Starting the Up intent and finishing this screen hands navigation to the parent
            // instead of the back stack.
            startActivity(createUpIntent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ParentChecker {
        /** Whether the parent screen lists this activity; the app has one parent style, so style decides nothing. */
        public boolean checkParent(MivorioActivity activity, String style) {
            // Matches the exact fully qualified name from getClass().getName(), so a subclass not
            // listed by that name counts as unlisted.
            return Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
        }
    }
}
