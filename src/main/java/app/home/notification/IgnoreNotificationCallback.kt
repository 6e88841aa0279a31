/*
 * Callback that accepts a NowHereSupportLinkInfo and ignores it entirely.
 */
package app.home.notification

import app.nowhere3.NowHereSupportLinkInfo

private object IgnoreNotificationCallback : (NowHereSupportLinkInfo) -> Unit {
    override fun invoke(notification: NowHereSupportLinkInfo) = Unit
}
