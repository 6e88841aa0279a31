/*
 * Two-argument callback for a NotificationFilter and a Long list that does nothing.
 */
package app.home.notification

import app.home.promo.NotificationFilter

private object IgnoreHeaderRangesCallback : (NotificationFilter, List<Long>) -> Unit {
    override fun invoke(filter: NotificationFilter, ignoredRanges: List<Long>) = Unit
}
