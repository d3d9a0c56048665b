/*
 * Holds the int constants that RSSActivityBase.onClick compares with getOpenMode().
 */
package com.mivorio.dev658979.app707328;

/** How a feed screen opens an item: ARTICLE opens the screen's detail activity for it. */
public final class OpenMode {
    public static final int ARTICLE = 0;
}
