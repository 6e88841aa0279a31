/*
 * Sealed root, so when-expressions over view items can be exhaustive.
 */
package rental.viewdata

sealed class ViewData
