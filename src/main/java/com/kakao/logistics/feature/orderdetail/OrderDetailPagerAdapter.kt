/*
 * Feeds a ViewPager2 one PagerContentFragment per PagerContentItemVo, in list order.
 */
package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.order.vo2.PagerContentItemVo

class OrderDetailPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val items: List<PagerContentItemVo>
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Page count is the size of the list passed in, so an empty list shows no pages.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Hands the fragment factory both the item at this position and the position itself.
     */
    override fun createFragment(position: Int): Fragment {
        return PagerContentFragment.newInstance(items[position], position)
    }
}
