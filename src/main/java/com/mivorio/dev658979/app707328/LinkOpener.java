/*
 * Reads the build's store from the STORE constant and opens links with a fallback address.
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Opens store links. Which store a build is for is set here: this build is a Play build. */
public final class LinkOpener {
    private static final String STORE = "play";
    /** The app page address of the alternate store, to which a store id is added; none for this build. */
    private static final String ALTERNATE_STORE_URL = "";
    /**
     * Captures the value of an id query parameter up to the next &, so details?id=abc&hl=en gives
     * abc.
     */
    private static final Pattern STORE_ID = Pattern.compile("[?&]id=([^&]+)");

    /**
     * Both store checks compare against the STORE constant, so with play both return false.
     */
    public static boolean isAmazonBuild() {
        return STORE.equals("amazon");
    }

    public static boolean isAlternateStoreBuild() {
        return STORE.equals("alternate");
    }

    /** The store id (the id parameter) of the link, or "" when it holds none. */
    public static String getAmazonId(String link) {
        Matcher id = STORE_ID.matcher(link);
        return id.find() ? id.group(1) : "";
    }

    public static String getAlternateStoreUrl(Context context, String link) {
        String id = getAmazonId(link);
        return ALTERNATE_STORE_URL.equals("") || id.equals("") ? "" : ALTERNATE_STORE_URL + id;
    }

    /** Opens the primary link, or the fallback when nothing on the device handles the primary. */
    public static void openLink(Context context, String primaryUri, String fallbackUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUri));
        // resolveActivity tells whether any app handles the view intent; the fallback is used
        // without that check.
        if (intent.resolveActivity(context.getPackageManager()) == null) intent.setData(Uri.parse(fallbackUrl));
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK for this start.
        context.startActivity(intent);
    }
}
