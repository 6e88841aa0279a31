/*
 * Fixed set of categories that a bookmarked station can be filed under.
 */
package app.electro5

enum class BookmarkCategory {
    DEFAULT,
    HOME,
    WORK,
    ;
}
