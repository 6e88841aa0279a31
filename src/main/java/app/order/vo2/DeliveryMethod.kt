/*
 * Enumerates three delivery methods: receipt, pickup and delivery.
 */
package app.order.vo2

enum class DeliveryMethod {
    RECEIPT,
    PICKUP,
    DELIVERY
}
