/*
 * Hosts a horizontal nested list of premium badges, with an arrow and a divider that hint at more
 * content when there are more than three badges. A scroll listener hides the arrow once the user
 * scrolls and reports this through setIsShownPremiumBadgeScrollGuide. Later binds can then read
 * isShownPremiumBadgeScrollGuide and keep the arrow hidden. A private item decoration puts space
 * between the badges.
 */
package app.loyalty.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.LoyaltyBadgePremiumContainerBinding
import app.home3.LoyaltyPremiumBadgeAdapter
import app.keyboard.dpToPx
import loyalty.LoyaltyBadgePremiumVo
import loyalty.LoyaltyBadgePremiumVoList

internal class PremiumBadgeViewHolder(
    private val binding: LoyaltyBadgePremiumContainerBinding,
    private val setIsShownPremiumBadgeScrollGuide: (Boolean) -> Unit,
    private val onPremiumBadgeClick: (LoyaltyBadgePremiumVo) -> Unit,
) : BadgeViewHolder<LoyaltyBadgePremiumVoList>(binding.root) {

    /**
     * Each holder creates one nested adapter, and bind passes the new list to it.
     */
    private val premiumAdapter = LoyaltyPremiumBadgeAdapter(onPremiumBadgeClick)

    override fun bind(item: LoyaltyBadgePremiumVoList) = with(binding) {
        premiumBadgeList.apply {
            adapter = this@PremiumBadgeViewHolder.premiumAdapter
            addItemDecoration(
                SpacingItemDecoration(this, context).apply {
                    setDrawable(ShapeDrawable(RectShape()))
                }
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener(), LifecycleObserver {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A nonzero horizontal offset means the user has scrolled away from the start.
                    // The arrow is hidden through its alpha, the guide is reported as shown, and
                    // the listener removes itself so this runs only once.
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {
                        lottieRightArrow.alpha = 0f
                        setIsShownPremiumBadgeScrollGuide(true)
                        recyclerView.removeOnScrollListener(this)
                    }
                }
            })
        }

        // For example, four badges show the divider and also the arrow unless the guide was
        // already seen. Three or fewer hide the arrow but keep its space with INVISIBLE, while the
        // divider is removed with GONE.
        if (item.loyaltyBadgePremiumVoList.size > 3) {
            lottieRightArrow.visibility =
                if (!item.isShownPremiumBadgeScrollGuide) View.VISIBLE else View.INVISIBLE
            vDivider.visibility = View.VISIBLE
        } else {
            lottieRightArrow.visibility = View.INVISIBLE
            vDivider.visibility = View.GONE
        }

        premiumAdapter.submitList(item.loyaltyBadgePremiumVoList)
    }

    // Adds 20dp of trailing space after every item except the last one.
    private class SpacingItemDecoration(
        private val recyclerView: RecyclerView,
        context: Context,
    ) : DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL) {

        /**
         * Overriding this replaces the divider's own offset, which is based on the drawable's
         * width. The last item, and any list with no adapter, keep the rect they were given.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val adapter = parent.adapter ?: return
            if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                return
            }

            outRect.set(0, 0, recyclerView.context.dpToPx(20), 0)
        }
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            setIsShownPremiumBadgeScrollGuide: (Boolean) -> Unit,
            onPremiumBadgeClick: (LoyaltyBadgePremiumVo) -> Unit,
        ): PremiumBadgeViewHolder {
            val binding = LoyaltyBadgePremiumContainerBinding.inflate(layoutInflater, parent, false)
            return PremiumBadgeViewHolder(binding, setIsShownPremiumBadgeScrollGuide, onPremiumBadgeClick)
        }
    }
}
