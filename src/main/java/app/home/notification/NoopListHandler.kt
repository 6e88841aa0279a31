/*
 * Provides a shared filter-and-ids handler that does nothing with either argument.
 */
package app.home.notification

import app.home.promo.NotificationFilter

private object NoopListHandler : (NotificationFilter, List<Long>) -> Unit {
  override fun invoke(filter: NotificationFilter, ids: List<Long>) {}
}
