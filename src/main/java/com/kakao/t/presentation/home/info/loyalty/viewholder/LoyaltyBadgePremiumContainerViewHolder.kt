/*
 * Displays premium badges as a horizontal list inside a RecyclerView row, with a right-arrow hint
 * and a divider that appear only when there are more than three badges. bind attaches the holder's
 * adapter, adds the spacing decoration and a one-shot scroll listener, then submits the badges. On
 * the first scroll away from the start, the listener hides the arrow, reports true through
 * setIsShownPremiumBadgeScrollGuide and unregisters itself. The item's
 * isShownPremiumBadgeScrollGuide flag then keeps the arrow hidden on later binds.
 */
package com.kakao.t.presentation.home.info.loyalty.viewholder

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import loyalty.LoyaltyBadgePremiumVoList
import loyalty.LoyaltyBadgePremiumVo

import app.databinding3.LoyaltyBadgePremiumContainerBinding

import app.home3.LoyaltyPremiumBadgeAdapter

import app.keyboard.dpToPx
import app.loyalty.ui.BadgeViewHolder

internal class LoyaltyBadgePremiumContainerViewHolder(
    private val binding: LoyaltyBadgePremiumContainerBinding,
    private val setIsShownPremiumBadgeScrollGuide: (Boolean) -> Unit,
    private val onPremiumBadgeClick: (LoyaltyBadgePremiumVo) -> Unit
) : BadgeViewHolder<LoyaltyBadgePremiumVoList>(binding.root) {

    /**
     * Built once per holder and reused on every bind; badge clicks go to onPremiumBadgeClick.
     */
    private val adapter = LoyaltyPremiumBadgeAdapter(onPremiumBadgeClick)

    override fun bind(item: LoyaltyBadgePremiumVoList) {
        binding.premiumBadgeList.apply {
            adapter = this@LoyaltyBadgePremiumContainerViewHolder.adapter
            addItemDecoration(PremiumBadgeDividerDecoration(this, context).apply {
                setDrawable(ShapeDrawable(RectShape()))
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener(), LifecycleObserver {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Hide the scroll guide once the user has scrolled the list
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {
                        binding.lottieRightArrow.alpha = 0f
                        setIsShownPremiumBadgeScrollGuide(true)
                        // Unregistering inside the callback means the arrow is hidden and the
                        // callback reported at most once per registered listener.
                        this@apply.removeOnScrollListener(this)
                    }
                }
            })
        }
        // With four badges, the arrow follows the item's flag and the divider shows; with three or
        // fewer, the arrow is always hidden and the divider is removed.
        if (item.loyaltyBadgePremiumVoList.size > 3) {
            // isInvisible hides the arrow but keeps its layout space, so the row's size does not
            // change when it disappears.
            binding.lottieRightArrow.isInvisible = item.isShownPremiumBadgeScrollGuide
            binding.vDivider.isVisible = true
        } else {
            binding.lottieRightArrow.isInvisible = true
            binding.vDivider.isVisible = false
        }
        adapter.submitList(item.loyaltyBadgePremiumVoList)
    }

    // Adds a 20dp gap after every badge except the last one
    private class PremiumBadgeDividerDecoration(
        private val recyclerView: RecyclerView,
        context: Context
    ) : DividerItemDecoration(context, RecyclerView.HORIZONTAL) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // If the list has no adapter, outRect is left as passed in and the item gets no gap.
            parent.adapter?.let { adapter ->
                if (parent.getChildAdapterPosition(view) != adapter.itemCount - 1) {
                    outRect.set(0, 0, recyclerView.context.dpToPx(20), 0)
                }
            }
        }
    }

    companion object {
        /**
         * The binding is inflated with attachToRoot false because the RecyclerView attaches the
         * holder's view itself.
         */
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            setIsShownPremiumBadgeScrollGuide: (Boolean) -> Unit,
            onPremiumBadgeClick: (LoyaltyBadgePremiumVo) -> Unit
        ) = LoyaltyBadgePremiumContainerViewHolder(
            LoyaltyBadgePremiumContainerBinding.inflate(
                layoutInflater,
                parent,
                false
            ), setIsShownPremiumBadgeScrollGuide, onPremiumBadgeClick
        )
    }
}
