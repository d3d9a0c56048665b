/*
 * Builds the launcher list from a string array of class names and their looked-up titles, and
 * opens a tapped entry by reflection. When the list is finished for good, it also ends the
 * analytics session.
 */
package com.mivorio.dev658979.app707328;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the sections of R.array.activity_000_classes by their titles
 * (string SimpleName_activity_title) and opens the one chosen.
 */
public class ChannelTitles extends ListActivity {
    /**
     * Kept in the adapter's order, so a clicked position indexes the class behind its title.
     */
    private String[] classNames;

    /** The Up intent of a section: back to this list. */
    public static Intent createIntent(Context context, Class<?> section) {
        // CLEAR_TOP returns to an existing list and finishes the screens above it.
        return new Intent(context, ChannelTitles.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classNames = getResources().getStringArray(R.array.activity_000_classes);
        String[] titles = new String[classNames.length];
        for (int i = 0; i < classNames.length; i++) {
            // The simple name plus a suffix names the title resource: x.y.Foo becomes
            // Foo_activity_title.
            String name = classNames[i].substring(classNames[i].lastIndexOf('.') + 1) + "_activity_title";
            // A missing resource gives identifier 0, and getString then throws
            // Resources.NotFoundException.
            titles[i] = getString(getResources().getIdentifier(name, "string", getPackageName()));
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    /** An activity starts; any other entry runs its runIntent(Context). */
    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        try {
            Class<?> section = Class.forName(classNames[position]);
            if (Activity.class.isAssignableFrom(section)) {
                startActivity(new Intent(this, section));
            } else {
                // A non-activity class needs a public no-argument constructor and a public
                // runIntent(Context). Failures, including exceptions thrown inside runIntent,
                // surface as IllegalStateException.
                section.getMethod("runIntent", Context.class).invoke(section.getConstructor().newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false on a configuration change, so a rotation does not end the session.
        if (isFinishing()) AnalyticsTracker.endSession();
        super.onDestroy();
    }
}
