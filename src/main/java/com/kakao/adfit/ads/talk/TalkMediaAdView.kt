/*
 * A FrameLayout that stacks a background image, two object image views, a centred main image, an
 * ad-info box and a hint layout, then sizes and places the overlays in onMeasure from the scale at
 * which the main image is drawn. startMotionBizBoardAnimation fades the first frame in and, when a
 * second object image exists, starts a timer. The timer leads to startObjectTransition, which
 * crossfades to the next object image, swaps the two object views and schedules the next step
 * until the list wraps back to its first item. After that the hint loop takes over. Every step
 * stores its animator in currentAnimator, and each listener ignores callbacks from any animator
 * that is no longer current; clearAnimation cancels the live one, and the cancel handlers reset
 * the views to the first item.
 */
package com.kakao.adfit.ads.talk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.kakao.taxi.R
import com.kakao.adfit.ads.media.widget.ImageMediaView
import com.kakao.adfit.expand.ExactMeasureImageView
import com.kakao.adfit.expand.ExpandHintLayout
import com.kakao.adfit.nativead.ObjectImageItem
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

class TalkMediaAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Full-size, centre-cropped image at the bottom of the stack; it is GONE until a caller shows
     * it.
     */
    internal val fakeBackgroundView: ExactMeasureImageView
    /**
     * The object image now on screen; the transition swaps this view with nextObjectImageView, so
     * callers must read the property again rather than keep the instance.
     */
    var objectImageView: ImageView
        private set
    /**
     * The incoming object image, kept INVISIBLE or GONE between transitions and placed directly
     * above objectImageView in the child order.
     */
    var nextObjectImageView: ImageView
        private set
    val mainImageView: ImageMediaView
    val adInfoPositionView: View
    internal val hintView: ExpandHintLayout

    /**
     * Pixel size of the main media source, -1 until setMediaSize; onMeasure divides the drawn
     * image size by it to get the scale applied to every overlay.
     */
    private var mediaWidth: Int
    private var mediaHeight: Int

    /**
     * Object image sizes in the same source coordinates as mediaWidth/mediaHeight; -1 means
     * unknown, and onMeasure then skips sizing that view.
     */
    private var objectImageWidth: Int
    private var objectImageHeight: Int
    private var nextObjectImageWidth: Int
    private var nextObjectImageHeight: Int

    /**
     * A cap on the measured width, applied in onMeasure; a negative value means no cap, and
     * requestLayout runs only when the value actually changes.
     */
    var mediaMaxWidth = -1
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var mediaMaxHeight = -1
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * Ad-info rectangle in main-media source coordinates; null hides adInfoPositionView.
     */
    private var adInfoPosition: Rect? = null

    /**
     * The single live animator (a transition, a timer or the intro set); listeners compare against
     * it so that stale or cancelled animators do nothing.
     */
    private var currentAnimator: Animator? = null

    private fun startObjectTransition(objectImages: List<ObjectImageItem>, index: Int) {
        // True once index has passed the last item; for a list of 2 the steps run at index 1 (item
        // 0 to 1) and index 2 (back to item 0), and index 2 is the end.
        val isEnd = objectImages.size <= index

        val anim1 = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        val anim2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)

        // The outgoing image slides left by a sixth of its width, for example 20px for a
        // 120px-wide view.
        val anim3FromX = objectImageView.measuredWidth / 6f
        val anim3 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -anim3FromX)

        // The incoming image enters from a quarter of its own width to the right; if that view has
        // not been measured yet (width 0), it falls back to the outgoing offset.
        val anim4FromX = (nextObjectImageView.measuredWidth / 4f).let { if (it > 0) it else null } ?: anim3FromX
        val anim4 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, anim4FromX, 0f)

        // The set uses before(), so the two phases run one after the other: 500ms fade-out then
        // 660ms fade-in, or 700ms then 660ms on the final step.
        currentAnimator = AnimatorSet().also { animatorSet ->
            animatorSet.play(
                ObjectAnimator.ofPropertyValuesHolder(objectImageView, anim1, anim3).setDuration(500L.let { if (!isEnd) it else 700L })
                    .apply {
                        interpolator = AccelerateInterpolator()
                    }
            ).before(
                ObjectAnimator.ofPropertyValuesHolder(nextObjectImageView, anim2, anim4).setDuration(660)
                    .apply {
                        interpolator = DecelerateInterpolator()
                    }
            )
            animatorSet.addListener(
                object : AnimatorListenerAdapter() {

                    override fun onAnimationStart(animation: Animator) {
                        // Alpha is set to 0 before the view becomes visible because its own
                        // animator starts only after the fade-out finishes; without this it would
                        // show at full alpha during the first phase.
                        nextObjectImageView.alpha = 0f
                        nextObjectImageView.visibility = View.VISIBLE

                        // On the final step the hint switches to the second icon resource before
                        // it plays; mid-cycle steps only replay the current one.
                        if (hintView.visibility == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            if (!isEnd) {
                                hintView.startAnimation()
                            } else {
                                hintView.hintImageResId =
                                    if (hintView.hintImageType == 0)
                                        R.raw.fenvovo_motion_bizboard_hint_video_animated_icon_2
                                    else
                                        R.raw.fenvovo_motion_bizboard_hint_image_animated_icon_2
                                hintView.startAnimation()
                            }
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Android delivers onAnimationEnd after a cancel as well; the cancel
                        // handler clears currentAnimator, so this guard stops a cancelled set from
                        // advancing the cycle.
                        if (currentAnimator !== animation) {
                            return
                        }

                        // The old view is recycled as the next incoming view; re-adding it just
                        // above the new current view keeps the incoming image drawn on top in the
                        // next crossfade, while both stay below the main image.
                        val cachedObjectImageView = objectImageView
                        removeView(cachedObjectImageView)
                        objectImageView = nextObjectImageView
                        objectImageWidth = nextObjectImageWidth
                        objectImageHeight = nextObjectImageHeight

                        if (!isEnd) {
                            val nextIndex = index + 1
                            // Past the last item the list wraps to item 0, so the final step lands
                            // back on the first image; e.g. with 3 items the sequence is 0, 1, 2,
                            // then 0.
                            val nextItem = objectImages.getOrNull(nextIndex) ?: objectImages[0]
                            nextObjectImageWidth = nextItem.width
                            nextObjectImageHeight = nextItem.height
                            nextObjectImageView = cachedObjectImageView.apply {
                                visibility = View.INVISIBLE
                                setImageDrawable(nextItem.drawable)
                                addView(this, indexOfChild(objectImageView) + 1)
                            }
                            // 1660ms is the pause between the end of one crossfade and the start
                            // of the next.
                            scheduleNextTransition(objectImages, nextIndex, 1660)
                        } else {
                            // At the end there is no next image: -1 sizes make onMeasure skip the
                            // spare view, and its drawable is cleared.
                            nextObjectImageWidth = -1
                            nextObjectImageHeight = -1
                            nextObjectImageView = cachedObjectImageView.apply {
                                visibility = View.INVISIBLE
                                setImageDrawable(null)
                                addView(this, indexOfChild(objectImageView) + 1)
                            }
                            if (hintView.visibility == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                startHintAnimationLoop()
                            }
                        }

                    }

                    // Cancelling snaps back to a still first frame: no offset, full alpha, the
                    // first item's drawable and size, with the spare view GONE and the hint set to
                    // its third icon.
                    override fun onAnimationCancel(animation: Animator) {
                        if (currentAnimator !== animation) {
                            return
                        }
                        // Clearing currentAnimator here makes the onAnimationEnd that follows the
                        // cancel return early.
                        currentAnimator = null

                        // first() throws on an empty list, so any list that reaches this point
                        // must hold at least one item.
                        val firstItem = objectImages.first()
                        objectImageWidth = firstItem.width
                        objectImageHeight = firstItem.height
                        objectImageView.apply {
                            translationX = 0f
                            alpha = 1f
                            setImageDrawable(firstItem.drawable)
                        }
                        nextObjectImageWidth = -1
                        nextObjectImageHeight = -1
                        nextObjectImageView.apply {
                            visibility = View.GONE
                            translationX = 0f
                            setImageDrawable(null)
                        }

                        if (hintView.visibility == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            hintView.hintImageResId =
                                if (hintView.hintImageType == 0)
                                    R.raw.fenvovo_motion_bizboard_hint_video_animated_icon_3
                                else
                                    R.raw.fenvovo_motion_bizboard_hint_image_animated_icon_3
                        }
                    }
                }
            )
            animatorSet.start()
        }
    }

    /**
     * ObjectImage 가 한 번만 노출되는 케이스에는 startMotionBizBoardAnimation 에서 처리하기 때문에 object image 가 두개 이상인 경우만
     */
    private fun scheduleNextTransition(objectImages: List<ObjectImageItem>, index: Int, delay: Long) {
        // A 0-to-1 ValueAnimator serves only as a cancellable timer; its values are never read,
        // and it takes currentAnimator so clearAnimation can stop the wait.
        currentAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(delay).also {
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (currentAnimator !== animation) {
                        return
                    }

                    startObjectTransition(objectImages, index)
                }

                // Cancelling the wait resets views the same way as cancelling a transition, minus
                // the alpha and translation, which no running animator has changed yet.
                override fun onAnimationCancel(animation: Animator) {
                    if (currentAnimator !== animation) {
                        return
                    }
                    currentAnimator = null

                    val firstItem = objectImages.first()
                    objectImageWidth = firstItem.width
                    objectImageHeight = firstItem.height
                    objectImageView.apply {
                        setImageDrawable(firstItem.drawable)
                    }
                    nextObjectImageWidth = -1
                    nextObjectImageHeight = -1
                    nextObjectImageView.apply {
                        visibility = View.GONE
                        setImageDrawable(null)
                    }

                    if (hintView.visibility == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        hintView.hintImageResId =
                            if (hintView.hintImageType == 0)
                                R.raw.fenvovo_motion_bizboard_hint_video_animated_icon_3
                            else
                                R.raw.fenvovo_motion_bizboard_hint_image_animated_icon_3
                    }
                }
            })
            it.start()
        }
    }

    /**
     * motion biz board flow 의 첫번째 소재 노출 애니메이션
     */
    fun startMotionBizBoardAnimation(objectImages: List<ObjectImageItem>) {
        // One PropertyValuesHolder instance drives the alpha of main, object and hint together, so
        // all three fade from 0 to 1 in step.
        val anim1 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        // The first object image slides in from a quarter of its measured width to its resting
        // position.
        val anim2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, objectImageView.measuredWidth / 4f, 0f)

        currentAnimator = AnimatorSet().apply {
            play(
                // main 불투명도
                ObjectAnimator.ofPropertyValuesHolder(mainImageView, anim1).setDuration(1000)
            ).with(
                // object 불투명도
                ObjectAnimator.ofPropertyValuesHolder(objectImageView, anim1, anim2).setDuration(1000)
            ).apply {
                // The hint fades in with the others only if it is already VISIBLE when the set is
                // built.
                if (hintView.visibility == View.VISIBLE) {
                    with(
                        ObjectAnimator.ofPropertyValuesHolder(hintView, anim1).setDuration(1000)
                    )
                }
            }
            // Set on the AnimatorSet, so it applies to every child animator.
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (hintView.visibility == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        hintView.hintImageResId =
                            if (hintView.hintImageType == 0)
                                R.raw.fenvovo_motion_bizboard_hint_video_animated_icon_1
                            else
                                R.raw.fenvovo_motion_bizboard_hint_image_animated_icon_1
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (currentAnimator !== animation) {
                        return
                    }

                    // With a single object image nothing more is scheduled here; with two or more,
                    // item 1 is loaded into the hidden spare view and the cycle begins at index 1.
                    objectImages.getOrNull(1)?.let { item ->
                        nextObjectImageWidth = item.width
                        nextObjectImageHeight = item.height
                        nextObjectImageView.apply {
                            visibility = View.INVISIBLE
                            setImageDrawable(item.drawable)
                        }
                        scheduleNextTransition(objectImages, 1, 1660)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (currentAnimator !== animation) {
                        return
                    }
                    currentAnimator = null

                    // Cancel jumps every view to its final intro state so nothing stays
                    // half-faded.
                    mainImageView.alpha = 1f
                    objectImageView.alpha = 1f
                    objectImageView.translationX = 0f

                    if (hintView.visibility == View.VISIBLE) {
                        hintView.alpha = 1f
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            hintView.hintImageResId =
                                if (hintView.hintImageType == 0)
                                    R.raw.fenvovo_motion_bizboard_hint_video_animated_icon_3
                                else
                                    R.raw.fenvovo_motion_bizboard_hint_image_animated_icon_3
                        }
                    }
                }
            })
            start()
        }
    }

    private fun scheduleHintAnimation(delay: Long) {
        // A self-rescheduling timer: each end swaps in the third hint icon, plays it and waits
        // 2770ms again, so the loop runs until clearAnimation cancels it or the API level check
        // fails.
        currentAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(delay).also {
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (currentAnimator !== animation) {
                        return
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        hintView.hintImageResId =
                            if (hintView.hintImageType == 0)
                                R.raw.fenvovo_motion_bizboard_hint_video_animated_icon_3
                            else
                                R.raw.fenvovo_motion_bizboard_hint_image_animated_icon_3
                        hintView.startAnimation()
                        // The next timer replaces currentAnimator, so the identity checks now
                        // track the new one.
                        scheduleHintAnimation(2770)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (currentAnimator !== animation) {
                        return
                    }
                    currentAnimator = null

                    if (hintView.visibility == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        hintView.hintImageResId =
                            if (hintView.hintImageType == 0)
                                R.raw.fenvovo_motion_bizboard_hint_video_animated_icon_3
                            else
                                R.raw.fenvovo_motion_bizboard_hint_image_animated_icon_3
                    }
                }
            })
            it.start()
        }
    }

    /**
     * Runs only while the hint is VISIBLE on API 28 (P) or higher, waiting 1660ms before the first
     * play.
     */
    fun startHintAnimationLoop() {
        if (hintView.visibility == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            scheduleHintAnimation(1660)
        }
    }

    /**
     * The hint covers part of the ad and would take touches, so long-click settings are forwarded
     * to it to keep them the same over the whole view.
     */
    override fun setLongClickable(longClickable: Boolean) {
        super.setLongClickable(longClickable)
        hintView.isLongClickable = longClickable
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        super.setOnLongClickListener(l)
        hintView.setOnLongClickListener(l)
    }

    fun setAdInfoPosition(position: Rect?) {
        // Rect equality compares coordinates, so passing an equal rectangle does nothing.
        if (adInfoPosition == position) {
            return
        }
        adInfoPosition = position
        if (position == null) {
            adInfoPositionView.visibility = View.GONE
        } else {
            // Only the non-null branch calls requestLayout, because onMeasure must place and size
            // the box from the new rectangle.
            adInfoPositionView.visibility = View.VISIBLE
            requestLayout()
        }
    }

    /**
     * Each property setter calls requestLayout only for a changed value, so equal sizes cost no
     * layout pass.
     */
    fun setMediaMaxSize(w: Int, h: Int) {
        mediaMaxWidth = w
        mediaMaxHeight = h
    }

    /**
     * Stored for onMeasure's scale; the same size is passed on to the main image view.
     */
    fun setMediaSize(w: Int, h: Int) {
        mediaWidth = w
        mediaHeight = h

        mainImageView.setSize(w, h)
    }

    /**
     * No layout is requested here; the new size applies on the next measure pass.
     */
    fun setObjectImageSize(w: Int, h: Int) {
        objectImageWidth = w
        objectImageHeight = h
    }

    /**
     * Far edges and sizes round up and offsets round down, so the scaled overlay never ends up
     * smaller than its source area.
     */
    private fun ceilToInt(value: Float): Int = ceil(value).toInt()

    private fun floorToInt(value: Float): Int = floor(value).toInt()

    override fun clearAnimation() {
        // cancel() runs the current cancel handler while currentAnimator still matches, which
        // resets the views before the field is cleared.
        currentAnimator?.cancel()
        currentAnimator = null
        hintView.stopAnimation()
        super.clearAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec1 = widthMeasureSpec
        var spec2 = heightMeasureSpec
        // A cap turns UNSPECIFIED into AT_MOST cap and tightens AT_MOST to the smaller size;
        // EXACTLY specs are left alone. For example, a cap of 300 with a parent's AT_MOST 400
        // gives AT_MOST 300.
        if (mediaMaxWidth >= 0) {
            when (MeasureSpec.getMode(spec1)) {
                MeasureSpec.UNSPECIFIED -> spec1 = MeasureSpec.makeMeasureSpec(mediaMaxWidth, MeasureSpec.AT_MOST)
                MeasureSpec.AT_MOST -> {
                    spec1 = MeasureSpec.makeMeasureSpec(
                        min(mediaMaxWidth, MeasureSpec.getSize(spec1)),
                        MeasureSpec.AT_MOST
                    )
                }
            }
        }
        if (mediaMaxHeight >= 0) {
            when (MeasureSpec.getMode(spec2)) {
                MeasureSpec.UNSPECIFIED -> spec2 = MeasureSpec.makeMeasureSpec(mediaMaxHeight, MeasureSpec.AT_MOST)
                MeasureSpec.AT_MOST -> {
                    spec2 = MeasureSpec.makeMeasureSpec(
                        min(mediaMaxHeight, MeasureSpec.getSize(spec2)),
                        MeasureSpec.AT_MOST
                    )
                }
            }
        }
        // FrameLayout measures every child first; the overlay children are then measured again
        // below with exact sizes, and those sizes are the ones used at layout.
        super.onMeasure(spec1, spec2)

        // Content box inside this view's padding; all overlay sizes are clamped to it.
        val maxWidth = measuredWidth - (paddingLeft + paddingRight)
        val maxHeight = measuredHeight - (paddingTop + paddingBottom)

        if (maxWidth > 0 && maxHeight > 0) {
            // 이 시점에서 mainImageView 는 원하는 크기값이 보장되지 않는다. (ex. scaleType=fitCenter 의 경우 이미지 비율에 따라 크기가 바뀐다.)
            // but main image view 는 소재 크기가 원본비율을 깨지 않는다고 가정하고 추가 보정은 하지 않는다.
            // ex. 원본 이미지 300 * 250, adFrame 300 * 300, scaleType 이 fitCenter 일 때
            // mainImage 의 size 는 300 * 250 이지만 mainImage.width/height 는 300 * 300 으로 설정 된다.
            val originalMainImageWidth = mainImageView.measuredWidth
            val originalMainImageHeight = mainImageView.measuredHeight

            if (mainImageView.visibility != View.GONE && originalMainImageWidth > 0 && originalMainImageHeight > 0) {
                val mediaWidth = mediaWidth
                val mediaHeight = mediaHeight
                var imageWidth = originalMainImageWidth
                var imageHeight = originalMainImageHeight

                // mainImageView 의 width/height 에서 원본 이미지의 scale 값을 구한다. 이 scale 값이 외부 소재들에서도 쓰임
                mainImageView.apply {
                    imageWidth -= paddingLeft + paddingRight
                    imageHeight -= paddingTop + paddingBottom
                }
                if (mediaWidth > 0 && mediaHeight > 0 && imageWidth > 0 && imageHeight > 0) {
                    // Scale from source pixels to drawn pixels; for a 600x500 media drawn at
                    // 300x250, both scales are 0.5.
                    val scaleX = imageWidth.toFloat() / mediaWidth
                    val scaleY = imageHeight.toFloat() / mediaHeight

                    // object 이미지의 경우 size 를 고려해 애드프레임 밖의 위치에 애드인포 영역까지 가려 나가야 하므로 손수 size 를 결정해준다.
                    // 이미지가 줄어들 경우 margin 을 넓혀서 애드인포를 가리고, 이미지가 커질 경우 margin 을 좁혀서 애드프레임 밖으로 나가는 형태가 되어야 함
                    // ex. 간지
                    if (objectImageView.visibility != View.GONE && objectImageWidth > 0 && objectImageHeight > 0) {
                        // Half of the free horizontal space, which is the inset of the centred
                        // main image from the right edge; for maxWidth 360 and a 300px-wide main
                        // image it is 30.
                        val widthGap = ((maxWidth - originalMainImageWidth) / 2).let { if (it < 0) 0 else it }
                        // mainImage 와 AdInfo 사이의 가로폭은 48픽셀로 고정
                        val interval = (48 * scaleX).let { floorToInt(it) }
                        objectImageView.apply {
                            (layoutParams as FrameLayout.LayoutParams).setMargins(0, 0, widthGap + interval, 0)
                            // Object sizes scale like the main image but never exceed the content
                            // box; 200x400 at scale 0.5 gives 100x200, which is then cut to
                            // maxHeight if larger.
                            val w = ceilToInt(objectImageWidth * scaleX).let { if (it < maxWidth) it else maxWidth }
                            val h = ceilToInt(objectImageHeight * scaleY).let { if (it < maxHeight) it else maxHeight }

                            val spec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                            val spec2 = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)

                            measure(spec, spec2)

                            if (nextObjectImageView.visibility != View.GONE && nextObjectImageWidth > 0 && nextObjectImageHeight > 0) {
                                // Same source size means the same specs and margin, so the spare
                                // view reuses the values already computed.
                                if (nextObjectImageWidth == objectImageWidth && nextObjectImageHeight == objectImageHeight) {
                                    // next object 가 기본 object 와 동일할 때는 기본 object 의 설정을 그대로 이용
                                    nextObjectImageView.apply {
                                        (layoutParams as FrameLayout.LayoutParams).setMargins(0, 0, widthGap + interval, 0)
                                        measure(spec, spec2)
                                    }
                                } else {
                                    // The same gap and interval as above, computed again for an
                                    // incoming image whose size differs.
                                    val widthGap2 = ((maxWidth - originalMainImageWidth) / 2).let { if (it < 0) 0 else it }
                                    val interval2 = (48 * scaleX).let { floorToInt(it) }

                                    nextObjectImageView.apply {
                                        (layoutParams as FrameLayout.LayoutParams).setMargins(0, 0, widthGap2 + interval2, 0)
                                        val w = ceilToInt(nextObjectImageWidth * scaleX).let { if (it < maxWidth) it else maxWidth }
                                        val h = ceilToInt(nextObjectImageHeight * scaleY).let { if (it < maxHeight) it else maxHeight }
                                        val currentObjectImageWidth = w
                                        val currentObjectImageHeight = h

                                        val spec = MeasureSpec.makeMeasureSpec(currentObjectImageWidth, MeasureSpec.EXACTLY)
                                        val spec2 = MeasureSpec.makeMeasureSpec(currentObjectImageHeight, MeasureSpec.EXACTLY)

                                        measure(spec, spec2)
                                    }
                                }
                            }
                        }
                    }

                    val adInfoPosition = adInfoPosition
                    val adInfoPositionView = adInfoPositionView
                    // scaleType=fitCenter 의 경우 좌/우 혹은 상/하 어디 한쪽에는 padding 이 자동으로 생기므로 분기하지 않고 모두 짬
                    // adInfoPosition 좌표계는 mainImage 의 원본 사이즈를 따른다. 따라서 간지영역의 좌표컨버팅에 쓰인 것과 동일한 좌표계산을 한다.
                    if (adInfoPosition != null && adInfoPositionView.visibility != View.GONE) {
                        // The rectangle is scaled like the object images; at scale 0.5, (500, 20,
                        // 580, 60) becomes left 250, top 10, right 290, bottom 30.
                        val left = (adInfoPosition.left * scaleX).let { floorToInt(it) }
                        val top = (adInfoPosition.top * scaleY).let { floorToInt(it) }
                        val right = (adInfoPosition.right * scaleX).let { ceilToInt(it) }.let { if (it < maxWidth) it else maxWidth }
                        val bottom = (adInfoPosition.bottom * scaleY).let { ceilToInt(it) }.let { if (it < maxHeight) it else maxHeight }

                        // margin 계산
                        var lm = left + ((maxWidth - originalMainImageWidth) / 2).let { if (it > 0) it else 0 } // +(left/right-padding)
                        var tm = top + ((maxHeight - originalMainImageHeight) / 2).let { if (it > 0) it else 0 } // +(top/bottom-padding)

                        adInfoPositionView.apply {
                            (layoutParams as FrameLayout.LayoutParams).setMargins(lm, tm, 0, 0)
                            // lm and tm are reused as the box width and height after the margins
                            // are set; for the example above they are 40x20.
                            lm = right - left
                            tm = bottom - top
                            val w = MeasureSpec.makeMeasureSpec(lm, MeasureSpec.EXACTLY)
                            val h = MeasureSpec.makeMeasureSpec(tm, MeasureSpec.EXACTLY)
                            measure(w, h)
                        }
                    }
                }
                // The hint is placed even when no scale could be computed, as long as the main
                // image is visible and measured.
                if (hintView.visibility != View.GONE) {
                    hintView.apply {
                        (layoutParams as FrameLayout.LayoutParams).let { lp ->
                            val hintRight = ((maxWidth - mainImageView.measuredWidth) / 2).coerceAtLeast(0)
                            val hintBottom = ((maxHeight - mainImageView.measuredHeight) / 2).coerceAtLeast(0)
                            lp.setMargins(0, 0, hintRight, hintBottom)
                        }
                        // The width keeps a fixed 116:71 ratio against the content height, for
                        // example 232px for a content height of 142, while the hint's height
                        // follows the main image.
                        val hintWidth = maxHeight * 116f / 71f
                        measure(
                            MeasureSpec.makeMeasureSpec(hintWidth.roundToInt(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(mainImageView.measuredHeight, MeasureSpec.EXACTLY)
                        )
                    }
                }
            }
        }
    }

    init {
        // Children are added in drawing order: background, object, spare object, main image,
        // ad-info box and hint on top; the swap in startObjectTransition keeps both object views
        // below the main image.
        fakeBackgroundView = ExactMeasureImageView(context, attrs, defStyle).also {
            it.visibility = GONE
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        // object 이미지의 scaleType 을 keepRatio 중 하나인 FIT_CENTER 로 하여 간지 영역에 off-bound 된 이미지가 보이지 않게 해야함
        // width,height(object 이미지의 measure 된 가로/세로 길이)는 간지영역을 넘길 수 있으므로 알아서 재계산해야함
        objectImageView = ImageView(context, attrs, defStyle).also {
            it.visibility = GONE
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.layoutParams = FrameLayout.LayoutParams(
                0,
                0,
                Gravity.CENTER_VERTICAL or Gravity.RIGHT
            )
            addView(it)
        }

        nextObjectImageView = ImageView(context, attrs, defStyle).also {
            it.visibility = GONE
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.layoutParams = FrameLayout.LayoutParams(
                0,
                0,
                Gravity.CENTER_VERTICAL or Gravity.RIGHT
            )
            addView(it)
        }

        mainImageView = ImageMediaView(context, attrs, defStyle).also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            addView(it)
        }

        adInfoPositionView = View(context, attrs, defStyle).also {
            it.visibility = GONE
            // Top-left gravity by default, so the left and top margins from onMeasure place the
            // box directly.
            it.layoutParams = LayoutParams(0, 0)
            addView(it)
        }

        hintView = ExpandHintLayout(context, attrs, defStyle).also {
            it.visibility = GONE
            it.layoutParams = LayoutParams(
                0,
                0,
                Gravity.RIGHT or Gravity.BOTTOM
            )
            addView(it)
        }

        // These fields are assigned after the child views are created, and -1 makes onMeasure skip
        // scaling until real sizes arrive.
        mediaWidth = -1
        mediaHeight = -1

        objectImageWidth = -1
        objectImageHeight = -1
        nextObjectImageWidth = -1
        nextObjectImageHeight = -1

        // XML can set both caps; the current -1 is the default when an attribute is missing, and
        // the typed array is recycled after reading.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.TalkMediaAdView)
            mediaMaxWidth = a.getDimensionPixelOffset(
                R.styleable.TalkMediaAdView_fenvovo_mediaMaxWidth, mediaMaxWidth
            )
            mediaMaxHeight = a.getDimensionPixelOffset(
                R.styleable.TalkMediaAdView_fenvovo_mediaMaxHeight, mediaMaxHeight
            )
            a.recycle()
        }
    }
}
