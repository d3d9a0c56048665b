/*
 * Declares a final class with no members, fields or behavior.
 */
package com.mivorio.dev658979.app707328;

public final class EmptyPlaceholder {
}
