/*
 * Shows a list of content items in a full-width dialog with a transparent window background, a
 * horizontal pager, a page indicator and a close button. The items come from the arguments bundle
 * written by newInstance and are read lazily, so the dialog must be created through newInstance.
 * While a swipe is in progress, the pager's callback stops the animations of the current and next
 * pages, and it starts the animation of a page once that page has settled. Selecting a page
 * reports the new page's screen as resumed and the previous page's screen as paused.
 */
package com.kakao.logistics.feature.orderdetail

import analytics2.AnalyticsAdapter
import analytics2.ScreenType
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.autoclear.autoCleared
import app.databinding5.PagerContentDialogBinding
import app.koin.holder.LogisticsKoinComponent
import app.order.vo2.PagerContentItemVo
import org.koin.core.component.inject
import app.util2.dpToPx

class PagerContentDialog : DialogFragment(), LogisticsKoinComponent {

    // data
    private val items: List<PagerContentItemVo> by lazy { requireArguments().getParcelableArrayList<PagerContentItemVo>("key_args_items")?.toList().orEmpty() }

    // view
    private var binding: PagerContentDialogBinding by autoCleared()
    /**
     * Lazy, so the adapter is built only after the arguments are readable; it receives the child
     * fragment manager and this dialog's lifecycle.
     */
    private val adapter: OrderDetailPagerAdapter by lazy { OrderDetailPagerAdapter(childFragmentManager, lifecycle, items) }

    // tiara
    private val analytics: AnalyticsAdapter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PagerContentDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The window exists by onViewCreated, so its size and background can be changed here; the
        // default window background is replaced by a transparent one.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        binding.content.apply {
            adapter = this@PagerContentDialog.adapter
            // With clipping off, neighbouring pages can draw outside the pager's padding instead
            // of being cut off.
            setClipToPadding(false)
            setClipChildren(false)
            // Keeps up to three pages on each side of the current one attached, so their fragments
            // stay in the child fragment manager.
            offscreenPageLimit = 3
            setPageTransformer(MarginPageTransformer(requireContext().dpToPx(12)))
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        // Last selected page; it is null before the first selection, so nothing is
                        // paused then.
                        private var previousPosition: Int? = null
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                            // The list index is treated as the page position; position is the
                            // leftmost visible page.
                            val fragments = childFragmentManager.fragments.filterIsInstance<PagerContentFragment>()
                            // An offset of exactly 0 means the page has settled: position 2 with
                            // 0f starts page 2, while a drag from page 2 towards page 3 stops
                            // both.
                            if (positionOffset == 0f) {
                                fragments[position].startAnimation()
                            } else {
                                fragments[position].stopAnimation()
                                // The size check skips the next page when position is the last
                                // one.
                                if (fragments.size > position + 1) fragments[position + 1].stopAnimation()
                            }
                        }

                        override fun onPageSelected(position: Int) {
                            // Screen names carry the 1-based page number, so position 0 reports
                            // page 1; the new page is resumed before the old one is paused.
                            analytics.resumeScreen("퀵_주문완료_공유용컨텐츠${position + 1}", ScreenType.TIARA, emptyMap(), emptyMap())
                            previousPosition?.let { analytics.pauseScreen("퀵_주문완료_공유용컨텐츠${it + 1}", ScreenType.TIARA) }
                            previousPosition = position
                            super.onPageSelected(position)
                        }
                    },
                )
        }

        // The page count comes from the adapter, which is built from items.
        binding.indicator.setViewPager2(binding.content, adapter.itemCount)

        binding.close.setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * The bundle stores parcelable lists as an ArrayList, so the items are copied into one
         * under the key that items reads.
         */
        fun newInstance(items: List<PagerContentItemVo>) = PagerContentDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("key_args_items", ArrayList(items))
            }
        }
    }

}
