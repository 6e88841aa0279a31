/*
 * Receives a Message2 and a String tag and ignores both arguments.
 */
package app.home.notification

import app.notice.Message2

private object IgnoreTagStringCallback : (Message2, String) -> Unit {
    override fun invoke(message: Message2, tag: String) = Unit
}
