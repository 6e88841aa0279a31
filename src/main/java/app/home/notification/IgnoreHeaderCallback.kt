/*
 * Callback that receives a NotificationFilter and does nothing with it.
 */
package app.home.notification

import app.home.promo.NotificationFilter

private object IgnoreHeaderCallback : (NotificationFilter) -> Unit {
    override fun invoke(header: NotificationFilter) = Unit
}
