/*
 * Callback taking a NotificationFilter and a list of Long values, ignoring both.
 */
package app.home.notification

import app.home.promo.NotificationFilter

private object IgnoreHeaderIdsCallback : (NotificationFilter, List<Long>) -> Unit {
    override fun invoke(filter: NotificationFilter, ignoredIds: List<Long>) = Unit
}
