/*
 * Single stateless list item tagged with the customer-support view type.
 */
package app.operation

object CustomerSupport : BookingItem(BookingItem.ViewType.CUSTOMER_SUPPORT)
