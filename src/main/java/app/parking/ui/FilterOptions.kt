/*
 * Returns the first selected type option in a list, or null.
 */
package app.parking.ui

fun List<ObreZa2.Filter.TypeOption>.getSelectedItem() = filter { it.isSelected }.getOrNull(0)
