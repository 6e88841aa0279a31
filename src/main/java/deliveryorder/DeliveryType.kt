/*
 * Lists the two delivery forms: visit parcel and convenience-store parcel.
 */
package deliveryorder

enum class DeliveryType {
    PARCEL, CONV
}
