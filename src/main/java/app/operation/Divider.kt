/*
 * Single stateless list item tagged with the divider view type.
 */
package app.operation

object Divider : BookingItem(BookingItem.ViewType.DIVIDER)
