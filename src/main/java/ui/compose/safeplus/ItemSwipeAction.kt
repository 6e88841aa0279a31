/*
 * Enumerates three swipe actions for an item: RIGHT, DROP and DELETE.
 */
package ui.compose.safeplus

enum class ItemSwipeAction { RIGHT, DROP, DELETE }
