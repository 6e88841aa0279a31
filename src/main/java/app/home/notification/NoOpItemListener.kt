/*
 * Do-nothing NotificationFilter listener singleton; the received filter is discarded unused.
 */
package app.home.notification

import app.home.promo.NotificationFilter

private object NoOpItemListener : (NotificationFilter) -> Unit {
	override fun invoke(filter: NotificationFilter) {}
}
