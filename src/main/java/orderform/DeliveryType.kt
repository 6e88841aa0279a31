/*
 * Lists the two delivery modes for the order form.
 */
package orderform

enum class DeliveryType { QUICK, DELIVERY }
