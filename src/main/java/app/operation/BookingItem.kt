package app.operation

abstract class BookingItem(val viewType: ViewType) {
    // Compares by hash code, which is the view type's hash unless a subclass overrides it
    override fun equals(other: Any?): Boolean {
        // Any object whose hash matches counts as equal, even one of another class.
        return hashCode() == other?.hashCode() ?: 0
    }

    override fun hashCode(): Int {
        return viewType.hashCode()
    }

    enum class ViewType {
        CUSTOMER_SUPPORT,
        RESERVATION_NUMBER,
        BOOKING_INFO,
        PAYMENT_INFO,
        DIVIDER,
    }
}
