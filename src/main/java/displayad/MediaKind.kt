/*
 * Three media kinds; declaration order sets the ordinals, VIDEO being 0.
 */
package displayad

enum class MediaKind {
    VIDEO,
    IMAGE,
    EXPAND
}
