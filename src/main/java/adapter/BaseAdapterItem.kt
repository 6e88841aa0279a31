/*
 * Wraps any value so adapters can hold mixed item types in one list.
 */
package adapter

data class BaseAdapterItem(
    val value: Any
)
