package com.a.a;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the small XML rule parser that RssService calls by a shortened name. It walks the
 * document with the platform's XmlPullParser and tells each rule (com.a.a.a.b) whose path matches
 * the open elements of their start and end, handing on the target.
 */
public class a_2<T> {
    private final com.a.a.a.b[] rules;
    /** Cleared to stop a parse in progress. */
    public boolean e = true;

    public a_2(com.a.a.a.b[] rules) {
        this.rules = rules;
    }

    /** Parses the stream, calling the matching rules with the target; malformed XML throws b. */
    @SuppressWarnings("unchecked")
    public void a(InputStream in, T target) throws b, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Rules name elements as the feed writes them, with their prefixes (media:content).
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            List<String> open = new ArrayList<String>();
            List<StringBuilder> texts = new ArrayList<StringBuilder>();
            for (int event = parser.getEventType(); e && event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    open.add(parser.getName());
                    texts.add(new StringBuilder());
                    for (com.a.a.a.b rule : rules) {
                        if (rule.a(open)) rule.a(target, parser);
                    }
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.get(texts.size() - 1).append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String text = texts.remove(texts.size() - 1).toString();
                    for (com.a.a.a.b rule : rules) {
                        if (rule.a(open)) rule.b(target, text);
                    }
                    open.remove(open.size() - 1);
                }
            }
        } catch (XmlPullParserException ex) {
            throw new b(ex.getMessage());
        }
    }
}
