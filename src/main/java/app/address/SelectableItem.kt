/*
 * Holds one row's display title and whether that row can be chosen.
 */
package app.address

data class MyItem(val title: String, val isEnabled: Boolean = true)
