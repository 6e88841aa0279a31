/*
 * Holds the push message text that ApproachPushHandler posts.
 */
package push

class ApproachEvent(
    val message: String
)
