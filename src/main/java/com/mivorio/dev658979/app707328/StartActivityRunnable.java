/*
 * Wraps one startActivity call as a Runnable so it can be posted or run later. It keeps the
 * context and intent until run is called.
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
