/*
 * Animates a card ad view so that it grows out of, and later shrinks back into, another view in
 * the same parent. expand() finds the parent's child that holds the target view, sizes the wrapper
 * to that child, then widens it toward the parent's content width while clipping the child from
 * the right, raises this view above the child, grows the height to width / aspectRatio and fades
 * in the panel. collapse() runs the reverse: the height shrinks back, the width narrows, the
 * panels fade out, and the child's clip is restored or this view fades out. The two share
 * runningAnimation (reported by isReady), cornerRadius (read by the outline provider), shown,
 * matchParentWidth and finished. Neither does anything until setTargetBizBoardAdView has stored a
 * target and both views are attached and measured.
 */
package com.kakao.adfit.expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.kakao.adfit.ads.talk.TalkMediaAdView
import com.kakao.adfit.nativead.PlaybackControls
import com.kakao.adfit.nativead.CardInfo
import com.kakao.adfit.util.DimensionUtils
import com.kakao.adfit.widget.ClippedFrameLayout
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Subclasses supply the aspect ratio, the image and the two panels, and are told through the start
 * and end hooks when each transition begins or finishes.
 */
internal abstract class ExpandableAdView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), CardInfo {

    /**
     * Held weakly so that this view does not keep the target alive, and cleared by
     * clearTargetView.
     */
    private var targetView: WeakReference<View>? = null
    /**
     * Read by outlineProvider whenever the outline is queried, so the animators below change the
     * rounded clip just by writing this value.
     */
    private var cornerRadius = 0f
    /**
     * Holds the ad content; its width and height are driven directly through layoutParams while
     * either transition runs.
     */
    protected val wrapperLayout: ClippedFrameLayout = ClippedFrameLayout(context, attrs, defStyleAttr).apply {
        setBackgroundColor(Color.BLACK)
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }
    /**
     * Placeholder shown behind the growing wrapper during expand, and removed from its parent once
     * it has been fully covered or once the width animation ends.
     */
    private val backgroundView: ExactMeasureImageView =
        ExactMeasureImageView(context, attrs, defStyleAttr).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.rgb(243, 243, 243))
        }
    /**
     * Set when a collapse completes; from then on collapse() returns at once.
     */
    private var finished = false
    private val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        }
    }
    protected val defaultImageDrawable: Drawable = ColorDrawable(Color.BLACK)
    /**
     * The AnimatorSet now in flight, cleared in each set's end listener; isReady() reads it.
     */
    protected var runningAnimation: Animator? = null
    protected var viewModel: PlaybackControls? = null
    /**
     * Set at the start of every collapse() call; expand's update listeners read it to abandon a
     * growth that has not yet shown the panel.
     */
    protected var shown = false
        private set
    /**
     * Switched on when an expansion is abandoned; collapse() then measures its target from the
     * parent's width instead of the wrapper.
     */
    protected var matchParentWidth = false
        private set

    protected abstract var aspectRatio: Float

    protected abstract val imageView: ImageView

    protected abstract val panelLayout: View

    protected abstract val bottomPanelLayout: View

    init {
        addView(wrapperLayout)
    }

    protected abstract fun onExpandStart()

    /**
     * By default a collapse requested while expanding runs as soon as the expansion ends;
     * runningAnimation is already null by then, so isReady() does not block it.
     */
    protected open fun onExpandEnd() {
        if (shown) {
            collapse()
        }
    }

    protected open fun onCollapseStart() {}

    protected open fun onCollapseEnd() {}

    open fun collapse() {
        // Recorded before the early returns, so a collapse asked for during an expansion is
        // remembered and replayed from onExpandEnd.
        shown = true
        if (finished || isReady()) {
            return
        }

        val parent = parent as? ViewGroup ?: return
        val original = targetView?.get() ?: return
        // The child of the parent that holds the target; its measured size is the size the wrapper
        // shrinks back to.
        val v = AncestorFinder.findChildContaining(parent, original)
        if (!parent.isAttachedToWindow || !v.isAttachedToWindow) {
            return
        }

        val wrapperWidth = wrapperLayout.measuredWidth
        val wrapperHeight = wrapperLayout.measuredHeight

        // After an abandoned expansion the target is the full-width size, for example 1000 px wide
        // at aspectRatio 2 gives 1000 x 500; otherwise it is the wrapper's current size.
        val (finalWidth, finalHeight) = if (matchParentWidth) {
            val finalWidth = parent.width - parent.paddingLeft - parent.paddingRight
            val finalHeight = (finalWidth / aspectRatio).toInt()
            finalWidth to finalHeight
        } else {
            wrapperWidth to wrapperHeight
        }

        val originalWidth = v.measuredWidth
        val originalHeight = v.measuredHeight
        // Width to remove while collapsing, the wrapper width minus the child's width.
        val actionWidth = wrapperWidth - originalWidth

        // Any unmeasured size would give empty or negative animation ranges, so the collapse is
        // skipped.
        if (wrapperWidth <= 0 || wrapperHeight <= 0 || finalWidth <= 0 || finalHeight <= 0 || originalWidth <= 0 || originalHeight <= 0) {
            return
        }

        val drawable = imageView.drawable ?: defaultImageDrawable.also {
            imageView.setImageDrawable(it)
        }
        val imageWidth = drawable.intrinsicWidth.toFloat()
        val imageHeight = drawable.intrinsicHeight.toFloat()
        // Fit-inside scale: the image is scaled to fit within the target box and keeps its aspect.
        val scale = minOf(finalWidth / imageWidth, finalHeight / imageHeight)

        val lp = wrapperLayout.layoutParams!!
        val bgLp = backgroundView.layoutParams

        // Shrinks the wrapper height from its current value down to the child's height.
        val vaHeight = ValueAnimator.ofInt(wrapperHeight, originalHeight)
        vaHeight.addUpdateListener {
            lp.height = it.animatedValue as Int
            wrapperLayout.layoutParams = lp
        }

        val currentCornerPx = cornerRadius
        val newCornerPx = DimensionUtils.dpToPx(context, 5f)

        val clipBounds = v.clipBounds
        val origRight = clipBounds?.right ?: originalWidth
        // Width of the child that expand clipped off on the right; collapse grows the clip back by
        // this amount.
        val origLeftGone = originalWidth - origRight

        val minVa = ValueAnimator.ofFloat(0f, 1f)
        val listener = ValueAnimator.AnimatorUpdateListener {
            val progress = it.animatedValue as Float

            // Example: actionWidth 200 at progress 0.375 gives 75, rounded down to 74, so the
            // wrapper narrows by an even number and stays centred on whole pixels.
            val widthOffset = (actionWidth * progress).toInt() / 2 * 2 // Must be even number.

            val width = wrapperWidth - widthOffset

            if (bgLp != null) {
                // The background stays 2 px wider than the wrapper, matching the 2 px inset that
                // expand() uses.
                bgLp.width = width + 2
                backgroundView.layoutParams = bgLp
            }

            wrapperLayout.layoutParams = wrapperLayout.layoutParams?.also { alphaLp ->
                alphaLp.width = width
            }

            imageView.imageMatrix = imageView.imageMatrix.also { matrix ->
                matrix.setScale(scale, scale)
                // Keeps the scaled image horizontally centred in the current width.
                val paddingLeft = (width - imageWidth * scale) * 0.5f
                matrix.postTranslate(paddingLeft, 0f)
            }

            // Grows the corner from its current value toward 5 dp, snapping values under half a
            // pixel to zero.
            if (cornerRadius < newCornerPx) {
                cornerRadius = currentCornerPx + (newCornerPx - currentCornerPx) * progress
                if (cornerRadius < 0.5f) {
                    cornerRadius = 0f
                }
            }

            // Where expand left the child clipped, the clip is widened back to full width;
            // otherwise this whole view fades out instead.
            if (clipBounds != null && origLeftGone > 0) {
                clipBounds.right = origRight + (origLeftGone * progress).toInt()
                v.clipBounds = clipBounds
            } else {
                alpha = 1f - progress
            }
        }
        minVa.addUpdateListener(listener)

        val listener2 = object : AnimatorListenerAdapter() {

            // Fixes the final corner and drops the background view if it is still attached.
            override fun onAnimationEnd(animation: Animator) {
                cornerRadius = newCornerPx
                if (backgroundView.parent != null) {
                    backgroundView.visibility = View.INVISIBLE
                    try {
                        (backgroundView.parent as ViewGroup).removeView(backgroundView)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }

            // Turns on outline clipping so that the growing cornerRadius becomes visible.
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                if (!wrapperLayout.clipToOutline) {
                    wrapperLayout.outlineProvider = outlineProvider
                    wrapperLayout.clipToOutline = true
                }
            }
        }
        minVa.addListener(listener2)

        val disappearBottomAnim =
            ObjectAnimator.ofFloat(bottomPanelLayout, View.ALPHA, 1f, 0f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        bottomPanelLayout.visibility = View.GONE
                    }
                })
            }
        val disappearPanelLayoutAnimator =
            ObjectAnimator.ofFloat(panelLayout, View.ALPHA, 1f, 0f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        panelLayout.visibility = View.GONE
                    }
                })
            }

        // Default timeline: height over 0 to 700 ms, width over 600 to 900 ms, bottom panel fading
        // over 0 to 150 ms and the main panel over 350 to 500 ms.
        vaHeight.duration = 700L
        minVa.startDelay = 600L
        minVa.duration = 300L
        disappearBottomAnim.duration = 150L
        disappearPanelLayoutAnimator.startDelay = 350L
        disappearPanelLayoutAnimator.duration = 150L

        val animSet = AnimatorSet()
        animSet.interpolator = AccelerateDecelerateInterpolator()
        // After an abandoned expansion the panels are already hidden, so only the height and width
        // are animated.
        if (!matchParentWidth) {
            animSet.play(vaHeight).with(minVa).with(disappearBottomAnim)
                .with(disappearPanelLayoutAnimator)
        } else {
            val hideHeightDelta = finalHeight - originalHeight
            val totalHideHeightDelta = finalHeight - wrapperHeight
            // Shortens the height phase in proportion to what is left: finalHeight 500,
            // originalHeight 100 and wrapperHeight 300 give 700 - 700 * 200 / 400 = 350 ms, and
            // the width starts at 250 ms; if the wrapper is already no taller than the child, only
            // the width runs, with no delay.
            if (hideHeightDelta > totalHideHeightDelta) {
                vaHeight.duration =
                    vaHeight.duration - (vaHeight.duration * totalHideHeightDelta) / hideHeightDelta
                minVa.startDelay = max(vaHeight.duration - 100, 0L)
                animSet.play(vaHeight).with(minVa)
            } else {
                minVa.startDelay = 0
                animSet.play(minVa)
            }
        }

        animSet.addListener(object : AnimatorListenerAdapter() {

            // In the normal case the image switches to matrix scaling before the first frame, so
            // the per-frame matrix updates take effect.
            override fun onAnimationStart(animation: Animator) {
                if (!matchParentWidth) {
                    imageView.scaleType = ImageView.ScaleType.MATRIX
                    val matrix = imageView.imageMatrix
                    matrix.setScale(scale, scale)
                    imageView.imageMatrix = matrix
                }
            }

            // Restores flexible layout params and fit-centre scaling, so the collapsed ad lays out
            // normally afterward.
            override fun onAnimationEnd(animation: Animator) {
                finished = true
                runningAnimation = null
                wrapperLayout.layoutParams = lp.also {
                    it.width = LayoutParams.MATCH_PARENT
                    it.height = LayoutParams.WRAP_CONTENT
                }
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                viewModel?.onPause()
                onCollapseEnd()
            }
        })

        // Stored before start() so that isReady() already reports true while the set is pending.
        runningAnimation = animSet
        viewModel?.onComplete()
        onCollapseStart()
        animSet.start()
    }

    /**
     * Runs only when no animation is in flight; the size checks mirror collapse().
     */
    open fun expand() {
        if (isReady()) {
            return
        }

        val parent = parent as? ViewGroup ?: return
        val original = targetView?.get() ?: return
        val v = AncestorFinder.findChildContaining(parent, original)
        if (!parent.isAttachedToWindow || !v.isAttachedToWindow) {
            return
        }

        val originalWidth = v.measuredWidth
        val originalHeight = v.measuredHeight

        val finalWidth = parent.width - parent.paddingLeft - parent.paddingRight
        val finalHeight = (finalWidth / aspectRatio).toInt()

        // An unmeasured child or parent, or a width / aspectRatio that rounds to zero, skips the
        // expansion.
        if (originalWidth <= 0 || originalHeight <= 0 || finalWidth <= 0 || finalHeight <= 0) {
            return
        }

        // Example: child 300 px, parent content 1000 px gives actionWidth 700, 350 per side and
        // widthWith 650; these feed updateExpand.
        val actionWidth = finalWidth - originalWidth
        val actionWidthPerSide = actionWidth / 2
        val widthWith = originalWidth + actionWidthPerSide

        val drawable = imageView.drawable ?: defaultImageDrawable.also {
            imageView.setImageDrawable(it)
        }
        val imageWidth = drawable.intrinsicWidth.toFloat()
        val imageHeight = drawable.intrinsicHeight.toFloat()
        val scale = minOf(finalWidth / imageWidth, finalHeight / imageHeight)

        // Starts with the image scaled for the final size but centred in the child's width, so it
        // does not jump when the width begins to grow.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.imageMatrix = imageView.imageMatrix.also { matrix ->
            matrix.setScale(scale, scale)
            val paddingLeft = (originalWidth - 2 - imageWidth * scale) * 0.5f
            matrix.postTranslate(paddingLeft, 0f)
        }

        // The wrapper starts 2 px narrower than the child, which is the padding that updateExpand
        // keeps subtracting.
        val lp = LayoutParams(
            originalWidth - 2,
            originalHeight,
            Gravity.CENTER
        )
        wrapperLayout.layoutParams = lp

        val blur = LayoutParams(
            originalWidth, originalHeight, Gravity.CENTER
        )
        backgroundView.layoutParams = blur
        addView(backgroundView)

        // Keeps the child above this view at first, so the wrapper shows only where the child's
        // clip has been narrowed.
        parent.bringChildToFront(v)

        // Half-black cover over the wrapper that fades to clear across the whole expansion.
        val shade = View(context)
        shade.alpha = 0.5f
        shade.setBackgroundColor(Color.BLACK)
        wrapperLayout.addView(shade, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val shadeAnim = ObjectAnimator.ofFloat(shade, View.ALPHA, 0.5f, 0f)
        shadeAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After an abandoned expansion the shade is left in place.
                if (!matchParentWidth) {
                    try {
                        wrapperLayout.removeView(shade)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        })

        val newCornerPx = DimensionUtils.dpToPx(context, 5f)
        cornerRadius = newCornerPx

        // Both layers start with 5 dp rounded corners, which updateExpand reduces to zero.
        wrapperLayout.outlineProvider = outlineProvider
        wrapperLayout.clipToOutline = true
        backgroundView.outlineProvider = outlineProvider
        backgroundView.clipToOutline = true

        // Shared flag telling whether this view has already been raised above the child, so the
        // raise happens only once.
        val mainFront = Ref.BooleanRef()
        val listener = object : AnimatorListenerAdapter() {
            // When the width phase ends normally, the wrapper is made full width with square
            // corners and no clip, and the background is dropped.
            override fun onAnimationEnd(animation: Animator) {
                if (matchParentWidth) {
                    return
                }

                if (!mainFront.element) {
                    // Bring this view above the target view
                    this@ExpandableAdView.bringToFront()
                    v.clipBounds = null
                    mainFront.element = true
                }

                cornerRadius = 0f
                wrapperLayout.clipToOutline = false
                wrapperLayout.outlineProvider = null

                wrapperLayout.layoutParams = lp.also {
                    it.width = LayoutParams.MATCH_PARENT
                }

                imageView.imageMatrix = imageView.imageMatrix.also { matrix ->
                    matrix.setScale(scale, scale)
                }

                if (backgroundView.parent != null) {
                    backgroundView.visibility = View.INVISIBLE
                    try {
                        (backgroundView.parent as ViewGroup).removeView(backgroundView)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        }

        // Rectangle reused every frame for the child's and the background's clip bounds.
        val clipRect = Rect()
        clipRect.bottom = originalHeight
        val minVa = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { ve ->
                updateExpand(
                    widthWith,
                    actionWidthPerSide,
                    mainFront,
                    clipRect,
                    v,
                    newCornerPx,
                    actionWidth,
                    originalWidth,
                    blur,
                    2,
                    lp,
                    scale,
                    imageWidth,
                    ve
                )
            }
            addListener(listener)
        }

        val heightVa = ValueAnimator.ofInt(originalHeight, finalHeight)
            .apply {
            addUpdateListener { va ->
                if (matchParentWidth || shown && panelLayout.visibility != View.VISIBLE) {
                    matchParentWidth = true
                    runningAnimation?.cancel()
                    return@addUpdateListener
                }
                lp.height = va.animatedValue as Int
                wrapperLayout.layoutParams = lp
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!matchParentWidth) {
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        wrapperLayout.layoutParams = lp.also { params ->
                            params.width = LayoutParams.MATCH_PARENT
                            params.height = LayoutParams.WRAP_CONTENT
                        }
                    }
                }
            })
        }

        // The panel is shown only when no collapse is pending, and a collapse that arrives while
        // it fades in cancels the set once the fade ends.
        val appearPanelAnim =
            ObjectAnimator.ofFloat(panelLayout, View.ALPHA, 0f, 1f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (!shown) {
                            panelLayout.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        if (shown) {
                            runningAnimation?.cancel()
                        }
                    }
                })
            }

        val cornerVa = ValueAnimator.ofFloat(0f, 1f)

        // Timeline: width over 0 to 700 ms, height over 700 to 1400 ms, shade over 0 to 1400 ms
        // and panel over 1300 to 1600 ms.
        shadeAnim.duration = 1400L
        minVa.duration = 700L
        heightVa.startDelay = 700L
        heightVa.duration = 700L
        appearPanelAnim.startDelay = 1300L
        appearPanelAnim.duration = 300L
        cornerVa.duration = 300L

        val animSet = AnimatorSet()
        animSet.interpolator = AccelerateDecelerateInterpolator()
        animSet.play(minVa).with(heightVa).with(shadeAnim).with(appearPanelAnim)
        animSet.play(cornerVa).after(heightVa)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runningAnimation = null
                viewModel?.onStart()
                onExpandEnd()
            }
        })

        runningAnimation = animSet
        viewModel?.onError()
        onExpandStart()
        animSet.start()
    }

    /**
     * Per-frame step of the width phase: it clips the child away from the right, then after 30%
     * progress shrinks the corners and widens the background and wrapper together.
     */
    internal fun updateExpand(
        widthWith: Int, actionWidthPerSide: Int,
        mainFront: Ref.BooleanRef, clipRect: Rect, v: View, originalCornerPx: Float,
        actionWidth: Int, originalWidth: Int, blur: LayoutParams,
        padding: Int, lp: LayoutParams, scale: Float, imageWidth: Float, ve: ValueAnimator
    ) {
        if (matchParentWidth || shown && panelLayout.visibility != View.VISIBLE) {
            matchParentWidth = true
            runningAnimation?.cancel()
            return
        }

        val progress = ve.animatedValue as Float // progress: 0 ~ 1
        // Counts down from widthWith to 0, so the child's clip edge at widthOffset -
        // actionWidthPerSide starts at the child's full width; with 650 and 350 it reaches zero at
        // progress of about 0.46.
        val widthOffset = (widthWith * (1f - progress)).toInt()

        if (!mainFront.element) {
            clipRect.right = widthOffset - actionWidthPerSide
            if (clipRect.right > 0) {
                v.clipBounds = clipRect
            } else {
                // Once the child is fully clipped this view is raised above it and the clip is
                // removed.
                this@ExpandableAdView.bringToFront()
                v.clipBounds = null
                clipRect.right = 0
                mainFront.element = true
            }
        }

        // For the first 30% only the child's clip moves; the background is clipped to the same
        // rectangle.
        if (progress < 0.3f) {
            backgroundView.clipBounds = clipRect
            return
        }

        // Maps progress 0.3 to 1 onto 0 to 1, so 0.65 gives 0.5.
        val normalizedProgress = (progress - 0.3f) / 0.7f

        if (cornerRadius > 0f) {
            cornerRadius = originalCornerPx * (1f - normalizedProgress)
            if (cornerRadius < 0.5f) {
                cornerRadius = 0f
            }
        }

        // Even width increase, for example 700 at 0.5 gives 350, so the view grows by the same
        // amount on each side.
        val widthOffsetExact = (actionWidth * normalizedProgress).toInt() / 2 * 2
        val advanceWidth = originalWidth + widthOffsetExact

        if (backgroundView.parent != null) {
            blur.width = advanceWidth
            backgroundView.layoutParams = blur
            // At progress 0.65 with the numbers above: 227 - (350 - 175) = 52 px of the background
            // stays visible; once this reaches zero the background is removed.
            clipRect.right = widthOffset - (actionWidthPerSide - widthOffsetExact / 2)
            clipRect.bottom = backgroundView.height
            if (clipRect.right > 0) {
                backgroundView.clipBounds = clipRect
            } else {
                backgroundView.visibility = View.INVISIBLE
                try {
                    (backgroundView.parent as ViewGroup).removeView(backgroundView)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }

        // The wrapper stays 2 px narrower than the background, and the image is re-centred in that
        // width.
        val width = advanceWidth - padding
        lp.width = width
        wrapperLayout.layoutParams = lp

        imageView.imageMatrix = imageView.imageMatrix.also { matrix ->
            matrix.setScale(scale, scale)
            val paddingLeft = (width - imageWidth * scale) * 0.5f
            matrix.postTranslate(paddingLeft, 0f)
        }
    }

    /**
     * True while a set is assigned and either has not started yet or is still running; callers use
     * it to refuse overlapping transitions.
     */
    override fun isReady(): Boolean {
            val animation = runningAnimation
            return animation != null && (!animation.isStarted || animation.isRunning)
        }

    /**
     * Stores the view to animate from and uses its fake background drawable, when it has one, as
     * the placeholder; otherwise the placeholder falls back to a plain light grey.
     */
    @Suppress("unused")
    open fun setTargetBizBoardAdView(v: View) {
        targetView = WeakReference(v)

        (v as? TalkMediaAdView)?.fakeBackgroundView?.drawable?.also {
            backgroundView.setImageDrawable(it)
            backgroundView.setBackgroundColor(Color.TRANSPARENT)
        } ?: run {
            backgroundView.setImageDrawable(null)
            backgroundView.setBackgroundColor(Color.rgb(243, 243, 243))
        }
    }

    @Suppress("unused")
    open fun clearTargetView() {
        targetView = null
    }

    companion object AncestorFinder {

        /**
         * Returns the view whose size and clip the animations use: the target itself when it is
         * the parent, a direct child of it, or has no view parent.
         */
        fun findChildContaining(parent: View, targetView: View): View {
            if (targetView == parent) {
                return targetView
            }

            var item = targetView.parent as? View ?: return targetView
            if (item == parent) {
                return targetView
            }

            // Walk up until an ancestor with a background, stopping below the given parent
            while (item.background == null) {
                // Stops at the parent's direct child or at the root; for example, with parent P >
                // A > B (with a background) > C > target, the result is B, and it would be A if
                // none of them had a background.
                val next = item.parent as? View ?: break
                if (next == parent) {
                    break
                }
                item = next
            }

            return item
        }
    }
}
