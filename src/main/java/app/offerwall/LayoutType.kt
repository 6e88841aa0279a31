/*
 * Names three layout variants; declaration order fixes each constant's ordinal.
 */
package app.offerwall

enum class LayoutType {
    Feed,
    List,
    FeedWithCta,
}
