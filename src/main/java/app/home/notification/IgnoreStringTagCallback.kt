/*
 * Two-argument callback for a Message2 and a String that does nothing.
 */
package app.home.notification

import app.notice.Message2

private object IgnoreStringTagCallback : (Message2, String) -> Unit {
    override fun invoke(message: Message2, tag: String) = Unit
}
