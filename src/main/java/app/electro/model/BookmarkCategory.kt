/*
 * Bookmark categories; UNKNOWN stands for any value the mapper doesn't recognize.
 */
package app.electro.model

enum class BookmarkCategory {
    DEFAULT,
    HOME,
    WORK,
    UNKNOWN,
    ;
}
