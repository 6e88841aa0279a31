/*
 * Wraps a tab position Int as its own type, distinct from ListItemIndex.
 */
package app.composite.poidetail

@JvmInline
value class TabIndex(val value: Int)
