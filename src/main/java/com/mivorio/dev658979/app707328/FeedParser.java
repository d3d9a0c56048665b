/*
 * Builds the rule list that routes feed elements into a ContentWriter. Item rules call startItem
 * and endItem, Text rules pass their string to set, and Attribute rules pass one attribute's
 * value. Each Parser subclass holds the paths of one feed format. addParser joins its item rules,
 * its optional channel rules and the Media RSS rules into one list.
 */
package com.mivorio.dev658979.app707328;

import com.a.a.a.b;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * The rules through which the XML rule parser hands a feed's fields to a ContentWriter: each parser
 * below gives the rules of one feed format.
 */
public class FeedParser {

    /**
     * Adds the parser's rules to the list. With media support, the Media RSS elements give an item's
     * media link and thumbnail; with includeChannel, the channel's title is read too.
     */
    public void addParser(List<b> rules, Parser parser, boolean mediaSupport, boolean includeChannel) {
        parser.addItemRules(rules);
        if (includeChannel) parser.addChannelRules(rules);
        // These fill the same columns as the enclosure and Atom link rules; ContentWriter.set
        // keeps whichever value reaches it first for an item.
        if (mediaSupport) {
            rules.add(new Attribute("media:content", "url", "media_link"));
            rules.add(new Attribute("media:thumbnail", "url", "thumb"));
        }
    }

    public abstract static class Parser {
        /**
         * Empty by default, so a subclass adds only the half it has.
         */
        void addItemRules(List<b> rules) {
        }

        void addChannelRules(List<b> rules) {
        }

        /** The item element's fields of RSS 2.0 and RDF, whose dates have their own element. */
        static void addItemFields(List<b> rules, String item, String dateElement) {
            // Only the item's start path and its date element differ between RSS 2.0 (pubDate) and
            // RDF (dc:date).
            rules.add(new Item(item));
            rules.add(new Text("item/title", "title"));
            rules.add(new Text("item/link", "link"));
            rules.add(new Text("item/description", "summary"));
            rules.add(new Text("item/" + dateElement, "pubdate"));
        }
    }

    /** An item: its start and end. */
    static class Item extends b<ContentWriter> {
        Item(String path) {
            super(path);
        }

        @Override
        public void a(ContentWriter writer, XmlPullParser element) {
            // Gives the writer a fresh item, so set stores into it rather than into the channel.
            writer.startItem();
        }

        @Override
        public void b(ContentWriter writer, String text) {
            // The text is ignored; endItem turns the collected values into a queued write.
            writer.endItem();
        }
    }

    /** An element whose text is a field. */
    static class Text extends b<ContentWriter> {
        private final String column;

        Text(String path, String column) {
            super(path);
            this.column = column;
        }

        @Override
        public void b(ContentWriter writer, String text) {
            // Acts only on the string passed to b; the writer trims it and ignores null.
            writer.set(column, text);
        }
    }

    /** An element whose attribute is a field. */
    static class Attribute extends b<ContentWriter> {
        private final String attribute;
        private final String column;

        Attribute(String path, String attribute, String column) {
            super(path);
            this.attribute = attribute;
            this.column = column;
        }

        @Override
        public void a(ContentWriter writer, XmlPullParser element) {
            // A missing attribute gives null, which set ignores.
            writer.set(column, element.getAttributeValue(null, attribute));
        }
    }

    /** RSS 2.0; with media support, an item's enclosure is its media link. */
    public static class RssParser extends Parser {
        private final boolean mediaSupport;

        public RssParser(boolean mediaSupport) {
            this.mediaSupport = mediaSupport;
        }

        @Override
        void addItemRules(List<b> rules) {
            addItemFields(rules, "channel/item", "pubDate");
            // Added only when mediaSupport is set, alongside addParser's media rules.
            if (mediaSupport) rules.add(new Attribute("item/enclosure", "url", "media_link"));
        }

        @Override
        void addChannelRules(List<b> rules) {
            rules.add(new Text("rss/channel/title", "title"));
        }
    }

    /** Atom: an entry's link is its alternate link, and its enclosure link its media link. */
    public static class AtomParser extends Parser {
        @Override
        void addItemRules(List<b> rules) {
            rules.add(new Item("feed/entry"));
            rules.add(new Text("entry/title", "title"));
            rules.add(new b<ContentWriter>("entry/link") {
                @Override
                public void a(ContentWriter writer, XmlPullParser element) {
                    // A link with no rel counts as alternate. An enclosure goes to media_link,
                    // other rels such as self are dropped, and set keeps the first alternate href.
                    String rel = element.getAttributeValue(null, "rel");
                    if (rel == null || rel.equals("alternate")) writer.set("link", element.getAttributeValue(null, "href"));
                    else if (rel.equals("enclosure")) writer.set("media_link", element.getAttributeValue(null, "href"));
                }
            });
            // summary and content both fill summary, and published and updated both fill pubdate;
            // the writer keeps the first value it gets for each.
            rules.add(new Text("entry/summary", "summary"));
            rules.add(new Text("entry/content", "summary"));
            rules.add(new Text("entry/published", "pubdate"));
            rules.add(new Text("entry/updated", "pubdate"));
        }

        @Override
        void addChannelRules(List<b> rules) {
            rules.add(new Text("feed/title", "title"));
        }
    }

    /** RDF (RSS 1.0): the channel. */
    public static class RdfParser extends Parser {
        @Override
        void addChannelRules(List<b> rules) {
            // RdfParser holds only this channel rule and RdfItemParser only the item rules, so
            // each covers one half of an RDF feed.
            rules.add(new Text("rdf:RDF/channel/title", "title"));
        }
    }

    /** RDF (RSS 1.0): the items, which stand beside the channel. */
    public static class RdfItemParser extends Parser {
        @Override
        void addItemRules(List<b> rules) {
            addItemFields(rules, "rdf:RDF/item", "dc:date");
        }
    }
}
