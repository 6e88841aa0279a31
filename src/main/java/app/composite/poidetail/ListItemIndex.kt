/*
 * Wraps a list position Int in a type usually kept unboxed.
 */
package app.composite.poidetail

@JvmInline
value class ListItemIndex(val value: Int)
