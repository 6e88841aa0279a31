/*
 * Data binding adapters let layouts set a toolbar's menu, its menu-item click handler and its
 * navigation click handler through attributes.
 */
package app.ui.binding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic

object ToolbarBindings {
    @JvmStatic
    @BindingAdapter("menu")
    fun Toolbar.inflateToolbarMenu(menuId: Int) {
        // Clearing first keeps a rebinding from adding the menu's items a second time.
        menu.clear()
        inflateMenu(menuId)
    }

    @JvmStatic
    @BindingAdapter("onMenuItemClick")
    fun Toolbar.setMenuItemClickListener(listener: MenuClickListener) {
        setOnMenuItemClickListener { item ->
            listener.onMenuClick(item?.itemId)
            // Returning true marks every menu click as handled.
            true
        }
    }

    @JvmStatic
    @BindingAdapter("onNavigationClick")
    fun Toolbar.setNavigationClickListener(listener: View.OnClickListener) {
        setNavigationOnClickListener(listener)
    }
}
