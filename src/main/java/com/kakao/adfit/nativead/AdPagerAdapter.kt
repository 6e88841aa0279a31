/*
 * Base pager adapter that turns more than one item into an endless carousel. It reports
 * Int.MAX_VALUE pages and maps each page back onto the list by remainder; for example, with 3
 * items page 7 shows item 1. Subclasses create and bind the views.
 */
package com.kakao.adfit.nativead

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

internal abstract class AdPagerAdapter(items: List<Any?>) : PagerAdapter() {

    var items: List<Any?> = items

    val itemCount: Int get() = items.size
    val isLooping: Boolean get() = itemCount > 1
    val Int.realPosition: Int get() = if (isLooping) rem(itemCount) else this
    val Int.item: Any? get() = items.getOrNull(realPosition)
    /**
     * Holds at most one spare view. Each destroyItem overwrites it, and instantiateItem takes it
     * before creating a new view.
     */
    private var recycledView: View? = null

    protected abstract fun createView(container: ViewGroup): View

    protected abstract fun bindView(view: View, position: Int)

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * POSITION_NONE makes the pager rebuild every page after a data change, so a replaced items
     * list is shown.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun getCount() = if (isLooping) Int.MAX_VALUE else itemCount

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = recycledView?.also { recycledView = null } ?: createView(container)
        bindView(view, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as View).let {
            container.removeView(it)
            recycledView = it
        }
    }
}
