package adapter

/**
 * View types of the order form's item list rows (the ordinal is the adapter's view type).
 */
object ItemViewTypes {
    enum class ItemViewType {
        PRODUCT_DETAIL,
    }
}
