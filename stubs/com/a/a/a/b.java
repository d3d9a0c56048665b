package com.a.a.a;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * Stand-in: one rule of the XML rule parser (com.a.a.a_2). It matches the elements whose path ends
 * in its own ("item/title" matches rss/channel/item/title) and is told of their start, with the
 * parser on their attributes, and of their end, with their text.
 */
public abstract class b<T> {
    private final String[] path;

    protected b(String path) {
        this.path = path.split("/");
    }

    /** Whether the open elements, root first, end in this rule's path. */
    public final boolean a(List<String> open) {
        int offset = open.size() - path.length;
        if (offset < 0) return false;
        for (int i = 0; i < path.length; i++) {
            if (!path[i].equals(open.get(offset + i))) return false;
        }
        return true;
    }

    /** A matching element starts. */
    public void a(T target, XmlPullParser element) {
    }

    /** A matching element ends with this text. */
    public void b(T target, String text) {
    }
}
