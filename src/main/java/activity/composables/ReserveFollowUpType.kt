/*
 * Declares three follow-up kinds, whose declaration order gives them ordinals 0, 1 and 2.
 */
package activity.composables

enum class ReserveFollowUpType {
    ADDITIONAL,
    RETRY_RESERVE,
    RESERVE_CANCEL_BY_NO_SHOW,
}
