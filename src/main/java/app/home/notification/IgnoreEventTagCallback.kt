/*
 * Callback taking a Message2 and a String tag, discarding both.
 */
package app.home.notification

import app.notice.Message2

private object IgnoreEventTagCallback : (Message2, String) -> Unit {
    override fun invoke(message: Message2, tag: String) = Unit
}
