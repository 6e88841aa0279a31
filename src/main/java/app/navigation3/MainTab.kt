/*
 * Five main tab identifiers, whose ordinals follow the order declared below.
 */
package app.navigation3

enum class MainTab {
    HOME,
    TAXI_IN_USE,
    NOTIFICATION,
    MY_POSTS,
    INTEGRATED_SEARCH
}
