/*
 * Formats and parses dates for the feed pipeline, keeping one stored pattern and trying the feed
 * patterns in turn.
 */
package com.mivorio.dev658979.app707328;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the feed pipeline stores them: one UTC text format, so that stored dates sort and
 * compare as text in the order of time.
 */
public final class DateUtils {
    private static final String STORED = "yyyy-MM-dd HH:mm:ss.SSS";
    // The stored format first, then RSS (RFC 822) and Atom or RDF (ISO 8601) dates.
    private static final String[] FORMATS = {STORED, "EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd"};

    private static SimpleDateFormat formatter(String pattern) {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps day and month names in English.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return formatter(STORED).format(date);
    }

    /** Reads a stored date or a feed's date; null when it is neither. */
    public static Date parseDate(String text) {
        // ISO 8601 zones (Z, +01:00) in the form SimpleDateFormat's Z reads (+0000, +0100).
        String date = text.trim().replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        // parse ignores text after a match, so longer patterns come first; with yyyy-MM-dd
        // earlier, the time would be dropped. text must not be null, as trim is called on it.
        for (String pattern : FORMATS) {
            try {
                return formatter(pattern).parse(date);
            } catch (ParseException e) {
                // try the next format
            }
        }
        // Reached only when no pattern matches the start of the text.
        return null;
    }
}
