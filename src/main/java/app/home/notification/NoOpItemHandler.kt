/*
 * Singleton filter callback that accepts a NotificationFilter and ignores it entirely.
 */
package app.home.notification

import app.home.promo.NotificationFilter

private object NoOpItemHandler : (NotificationFilter) -> Unit {
	override fun invoke(filter: NotificationFilter) {}
}
