/*
 * Declares an empty package-private class with no fields or methods.
 */
package media.subtitle;

final class SubtitlePlaceholder {
}
