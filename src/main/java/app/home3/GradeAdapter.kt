/*
 * Renders loyalty grade state cards. Each bind loads the grade symbol with Coil, fills the texts,
 * and moves a guideline inside scoreGaugeContainer to item.gaugePercent to size the score gauge.
 * The guideline move is either applied directly or animated over one second with an
 * AutoTransition. When the card has not been measured yet, the animated path waits for a layout
 * pass. Diffing uses whole-object equality, so any field change rebinds through a remove and an
 * insert.
 */
package app.home3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.databinding3.ItemLoyaltyGradeStateBinding
import app.res2.ViewIds
import app.ui.util.applyBold
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import loyalty.LoyaltyGradeStateVo

class GradeAdapter : ListAdapter<LoyaltyGradeStateVo, GradeAdapter.GradeViewHolder>(object :
    DiffUtil.ItemCallback<LoyaltyGradeStateVo>() {
    override fun areItemsTheSame(oldItem: LoyaltyGradeStateVo, newItem: LoyaltyGradeStateVo) = oldItem == newItem

    override fun areContentsTheSame(oldItem: LoyaltyGradeStateVo, newItem: LoyaltyGradeStateVo) = oldItem == newItem
}) {
    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
        val binding = ItemLoyaltyGradeStateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GradeViewHolder(binding)
    }

    class GradeViewHolder(private val binding: ItemLoyaltyGradeStateBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bindTo(item: LoyaltyGradeStateVo) {
                binding.apply {
                    val context = root.context
                    // The beta badge is shown or hidden on every bind, so a recycled card never
                    // keeps a previous item's badge.
                    betaBadge.isVisible = item.isBetaBadgeVisible
                    // Memory and disk caches are both disabled, so every bind fetches
                    // gradeSymbolUrl again, even a rebind of the same item.
                    val imageLoader = Coil.imageLoader(badge.context)
                    val request = ImageRequest.Builder(badge.context)
                        .data(item.gradeSymbolUrl)
                        .target(badge)
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .build()
                    imageLoader.enqueue(request)
                    title.text = item.title.applyBold(context)
                    subTitle.text = item.description.applyBold(context)
                    gaugeScore.text = item.gaugeScore

                    // When the flag is false this bind sets the guideline without animating it.
                    if (item.isTransitionRunnable) {
                        // The card animates at once only when it already has a finished layout and
                        // no layout is pending; otherwise its start bounds would not be measured
                        // yet.
                        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
                            val constraintSet = ConstraintSet()
                            // Cloning copies the container's current constraints, so applying the
                            // set later changes only the guideline percent and leaves every other
                            // constraint as it is.
                            constraintSet.clone(scoreGaugeContainer)

                            // The percent is a fraction of the container; for example, 0.25 puts
                            // the guideline a quarter of the way along it.
                            constraintSet.setGuidelinePercent(
                                ViewIds.score_percent_guide,
                                item.gaugePercent
                            )

                            val transition = AutoTransition().apply {
                                setDuration(1000L)
                                setInterpolator(AccelerateDecelerateInterpolator())
                            }

                            // beginDelayedTransition must run before applyTo, so that it records
                            // the old guideline position as the start of the one-second animation.
                            TransitionManager.beginDelayedTransition(scoreGaugeContainer, transition)
                            constraintSet.applyTo(scoreGaugeContainer)
                        } else {
                            // Animate the gauge only once the item has been laid out
                            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    // Removing the listener first makes it fire only for the next
                                    // layout change, so the animation runs once per bind and not
                                    // on every later layout.
                                    v.removeOnLayoutChangeListener(this)
                                    val constraintSet = ConstraintSet()
                                    constraintSet.clone(scoreGaugeContainer)
                                    constraintSet.setGuidelinePercent(
                                        ViewIds.score_percent_guide,
                                        item.gaugePercent
                                    )
                                    val transition = AutoTransition().apply {
                                        setDuration(1000L)
                                        setInterpolator(AccelerateDecelerateInterpolator())
                                    }

                                    TransitionManager.beginDelayedTransition(scoreGaugeContainer, transition)
                                    constraintSet.applyTo(scoreGaugeContainer)
                                }
                            })
                        }
                    } else {
                        // The new percent is applied in one step, so the gauge jumps straight to
                        // its new position.
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(scoreGaugeContainer)
                        constraintSet.setGuidelinePercent(
                            ViewIds.score_percent_guide,
                            item.gaugePercent
                        )
                        constraintSet.applyTo(scoreGaugeContainer)
                    }
                }
            }
        }
}
