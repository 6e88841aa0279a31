/*
 * Holds two boolean flags as a value type with generated equality and copy.
 */
package availability

data class OrderFirstNavigateOption(
    val isAdditionalOrderEnable: Boolean,
    val isReuseUser: Boolean
)
