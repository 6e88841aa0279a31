/*
 * Callback receiving a clicked menu item's id, or null when no item is given.
 */
package app.ui.binding

fun interface MenuClickListener {
    fun onMenuClick(id: Int?)
}
