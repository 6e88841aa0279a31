package com.kakao.adfit.ads.bizboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.kakao.taxi.R
import com.kakao.adfit.ads.talk.TalkMediaAdView
import com.kakao.adfit.ads.talk.TalkNativeAdBinder
import com.kakao.adfit.ads.talk.TalkNativeAdLayout
import com.kakao.adfit.util.AspectRatioHelper
import com.kakao.adfit.util.DimensionUtils
import com.kakao.adfit.nativead.TalkAdPresenter

/**
 * 비즈보드 광고 정보를 보여주는 뷰.
 *
 * ### 레이아웃 XML 예:
 * 아래의 예제는 비율이 3:1이고 최대 100dp가 되도록 설정한 BizBoardAdView이다. 해당 속성을 입력하지 않으면 3.988이 사용된다.
 * ```xml
 * <com.kakao.adfit.ads.bizboard.BizBoardAdView
 *     android:id="@+id/fenvovo_bizboard"
 *     android:layout_width="0dp"
 *     android:layout_height="wrap_content"
 *     wrapBizBoardAd:layout_contentAspectRatio="3:1"
 *     wrapBizBoardAd:layout_contentMaxHeight="100dp" />
 * ```
 * ### 코드에서 생성하는 예:
 * ```
 * val layout = BizBoardAdView(context)
 * layout.setContentAspectRatio(4f, 3f)
 * ```
 * ### 배경색과 꼭지점의 둥근정도:
 * 배경색이나 꼭지점의 둥근 정도는 background로 설정한다. 배경이 GradientDrawable인 경우에는 XML속성으로도 설정 가능하다.
 */
class BizBoardAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface OnAdLoadListener {
        /**
         * 최신 광고가 도착했을 때 호출된다.
         * @param v 광고 데이터가 변경된 뷰
         */
        fun onAdLoaded(v: BizBoardAdView)
    }

    interface OnAdClickListener {
        /**
         * 광고가 클릭되면 호출된다.
         * @param v 광고가 클릭된 뷰
         */
        fun onAdClicked(v: BizBoardAdView)
    }

    interface OnAdHideButtonClickListener {
        /**
         * 광고 숨김 버튼이 클릭되면 호출된다.
         *
         * @param v 숨김 버튼을 가지고 있는 광고 뷰
         * @param feedbackUrl 피드백 정보를 포함하는 주소.
         */
        fun onAdHideButtonClicked(v: BizBoardAdView, feedbackUrl: String?)
    }

    /**
     * The defaults are the 3.988372:1 ratio and an 82dp max height. XML attributes or setters may
     * replace both.
     */
    private val sizer = AspectRatioHelper(
        view = this,
        defaultAspectRatio = 3.988372f,
        maxHeight = DimensionUtils.dpToPx(context, 82)
    )

    /**
     * The hash code keeps log lines from several instances apart.
     */
    private val logTag = "BizBoardAdView@${hashCode()}"

    private val adCallback = object : TalkAdPresenter.TalkAdView {
        override val context: Context get() = this@BizBoardAdView.context
        override fun attachBinder(binder: TalkNativeAdBinder, lifecycle: Lifecycle) {
            binder.bind(lifecycle, nativeLayout)
            AlphaAnimation(0f, 1f).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
            }.let { animation ->
                nativeLayout.mediaAdView.startAnimation(animation)
                // The hide button appears only once an ad is bound and a hide listener exists.
                // Both views share one animation instance so they fade in together.
                if (hideButtonListener != null) {
                    hideButton.isVisible = true
                    hideButton.startAnimation(animation)
                }
            }
            // Called after binding and starting the fade-in, so the listener sees the new ad
            // content already in place.
            adLoadListener?.onAdLoaded(this@BizBoardAdView)
        }
    }

    private val controller = TalkAdPresenter(logTag, adCallback)
    private val nativeLayout: TalkNativeAdLayout
    private val hideButton: View
    private var adLoadListener: OnAdLoadListener? = null
    private var hideButtonListener: OnAdHideButtonClickListener? = null

    init {

        val defaultBackgroundColor = Color.rgb(0xF3, 0xF3, 0xF3)
        val defaultBackgroundCornerRadius = DimensionUtils.dpToPx(context, 2f)

        // set default background
        var backgroundDrawable: Drawable? = background
        // A background given in XML is kept. Only a missing background gets the light-grey
        // 2dp-rounded default.
        if (backgroundDrawable == null) {
            backgroundDrawable = GradientDrawable().apply {
                setColor(defaultBackgroundColor)
                cornerRadius = defaultBackgroundCornerRadius
            }
        }

        // set main content view
        val mediaView = TalkMediaAdView(context, attrs, defStyle)
        val contentLayoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        addView(mediaView, contentLayoutParams)
        nativeLayout = TalkNativeAdLayout.Builder(this)
            .setMediaAdView(mediaView)
            .build()

        // set ad hide button
        hideButton = ImageView(context, attrs, defStyle).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(0x00000000)
            setImageResource(R.drawable.fenvovo_bizboard_hide_icon)
            contentDescription = getContext().getString(R.string.fenvovo_talk_bizboard_ad_hide_description)
        }.also { view ->
            val buttonPadding = DimensionUtils.dpToPx(context, 3)
            // 3dp padding on each side around a 14dp icon makes a 20dp square touch target in the
            // top-right corner.
            val buttonSize = buttonPadding * 2 + DimensionUtils.dpToPx(context, 14)
            view.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
            addView(view, LayoutParams(buttonSize, buttonSize, Gravity.TOP or Gravity.RIGHT))
        }

        // load attributes
        attrs?.let {
            val ta = context.obtainStyledAttributes(it,
                R.styleable.BizBoardAdView, defStyle, 0)
            // background
            (backgroundDrawable as? GradientDrawable)?.let {
                // Color and corner radius attributes apply only when the background is a
                // GradientDrawable, including the default one. Any other XML background ignores
                // them.
                if (ta.hasValue(R.styleable.BizBoardAdView_background_color)) {
                    val backgroundColor = ta.getColor(R.styleable.BizBoardAdView_background_color,
                        defaultBackgroundColor)
                    it.setColor(backgroundColor)
                }
                if (ta.hasValue(R.styleable.BizBoardAdView_background_cornerRadius)) {
                    val cornerRadius = ta.getDimension(R.styleable.BizBoardAdView_background_cornerRadius,
                        defaultBackgroundCornerRadius)
                    it.cornerRadius = cornerRadius
                }
            }

            // content aspect ratio
            if (ta.hasValue(R.styleable.BizBoardAdView_layout_contentAspectRatio)) {
                val aspectRatio = ta.getString(R.styleable.BizBoardAdView_layout_contentAspectRatio)
                // "3:1" becomes 3f and 1f. A value without exactly one colon or with a non-numeric
                // part is silently ignored, leaving the default ratio.
                aspectRatio?.let { value ->
                    value.split(':').let { pair ->
                        if (pair.size == 2) {
                            try {
                                val horizontalRatio = pair[0].toFloat()
                                val verticalRatio = pair[1].toFloat()
                                sizer.setAspectRatio(horizontalRatio, verticalRatio)
                            } catch (e: NumberFormatException) {}
                        }
                    }
                }
            }

            // content max height
            if (ta.hasValue(R.styleable.BizBoardAdView_layout_contentMaxHeight)) {
                // Fractional pixels are truncated. If the value cannot be read, the current max
                // height (82dp by default) stays.
                sizer.maxHeight = ta.getDimensionPixelOffset(
                    R.styleable.BizBoardAdView_layout_contentMaxHeight, sizer.maxHeight)
            }

            // Recycled only after every attribute has been read. The TypedArray must not be used
            // afterwards.
            ta.recycle()
        }

        // Assigned after the attributes are applied. The default drawable exists only locally
        // until this point.
        background = backgroundDrawable
        // preview
        if (isInEditMode) {
            // The layout editor shows a sample image and a visible hide button. At runtime the
            // button starts hidden until an ad is bound and a listener is set.
            mediaView.setMediaSize(1029, 258)
            mediaView.mainImageView.setImageResource(R.drawable.fenvovo_talk_bizboard_default_image)
        } else {
            hideButton.isVisible = false
        }
    }

    /**
     * 광고의 ID를 설정한다.
     * @param adUnitId 광고 ID
     */
    fun setAdUnitId(adUnitId: String) {
        controller.setAdUnitId(adUnitId)
    }

    /**
     * 최신 광고를 읽어오도록 요청한다.
     */
    fun loadAd() = controller.loadAd()

    /**
     * 로드된 광고를 차단 상태로 변경한다.
     */
    fun blockAd() = controller.blockAd()

    /**
     * 배경 광고의 종횡비를 지정한다. 기본값은 3.9884:1이다.
     * @param newRatio 가로:세로의 종횡비를 지정한 float 값
     * @see getContentAspectRatio
     */
    fun setContentAspectRatio(newRatio: Float) {
        sizer.setAspectRatio(newRatio)
    }

    /**
     * 배경 광고 크기의 종횡비를 지정한다. 기본값은 3.9884:1이다.
     * @param horizontalRatio 가로 비율
     * @param verticalRatio 세로 비율
     * @see getContentAspectRatio
     */
    fun setContentAspectRatio(horizontalRatio: Float, verticalRatio: Float) {
        sizer.setAspectRatio(horizontalRatio, verticalRatio)
    }

    /**
     * 배경 광고 크기의 종횡비를 지정한다. 기본값은 3.9884:1이다.
     * @param horizontalRatio 가로 비율
     * @param verticalRatio 세로 비율
     * @see getContentAspectRatio
     */
    fun setContentAspectRatio(horizontalRatio: Int, verticalRatio: Int) {
        sizer.setAspectRatio(horizontalRatio, verticalRatio)
    }

    /**
     * 배경 광고가 표시되는 크기의 최대치를 지정한다.
     * 뷰의 가로 크기와 종횡비에 의해 배경 광고의 높이가 결정된다.
     * 기본값은 82dp이다.
     * @param maxHeight 최대 높이(pixel 단위로 입력)
     * @see setContentAspectRatio
     * @see getContentMaxHeight
     */
    fun setContentMaxHeight(maxHeight: Int) {
        sizer.maxHeight = maxHeight
    }

    /**
     * 현재 설정된 배경 광고의 종횡비를 확인한다.
     * @return 종횡비
     * @see setContentAspectRatio
     * @see setContentMaxHeight
     */
    fun getContentAspectRatio(): Float {
        return sizer.aspectRatio
    }

    /**
     * 배경 광고가 표시되는 크기의 최대치를 확인한다.
     * @return 크기 최대치(pixel 단위)
     * @see setContentAspectRatio
     * @see setContentMaxHeight
     */
    fun getContentMaxHeight(): Int {
        return sizer.maxHeight
    }

    /**
     * 광고를 일시 정지한다.
     * @see resume
     * @see destroy
     */
    fun pause() = controller.suspendAds()

    /**
     * 일시 정지된 광고를 다시 시작한다.
     * @see pause
     * @see destroy
     */
    fun resume() = controller.resumeAds()

    /**
     * 현재의 광고 객체를 종료 상태로 변경한다.
     */
    fun destroy() = controller.destroy()

    /**
     * 광고 요청에 포함할 부가 정보를 설정한다.
     * @param name 정보를 구분하는 고유한 키값
     * @param value 정보
     * @see getExtras
     */
    fun putExtra(name: String?, value: String?) = controller.setRequestData(name, value)

    /**
     * 현재 광고 요청 설정에 포함된 부가 정보를 가져온다.
     * @return 부가 정보
     * @see putExtra
     */
    fun getExtras(): Bundle? = controller.extras

    /**
     * 광고 클릭됨을 처리하는 리스너를 설정한다.
     * @see setOnAdClickListener
     */
    fun setOnAdClickListener(listener: OnAdClickListener?) {
        // Passing null clears the click handler. The lambda overload below always installs one.
        if (listener == null) {
            controller.setAdClickListener(null)
        } else {
            controller.setAdClickListener {
                listener.onAdClicked(this)
            }
        }
    }

    /**
     * 광고 클릭됨을 처리하는 리스너를 설정한다.
     * @see setOnAdClickListener
     */
    fun setOnAdClickListener(block: BizBoardAdView.() -> Unit) {
        // The block runs with this view as the receiver.
        controller.setAdClickListener {
            block(this)
        }
    }

    /**
     * 새 광고가 로딩됨을 처리하는 리스너를 설정한다.
     * @see setOnAdLoadListener
     */
    fun setOnAdLoadListener(listener: OnAdLoadListener?) {
        adLoadListener = listener
    }

    /**
     * 새 광고가 로딩됨을 처리하는 리스너를 설정한다.
     * @see setOnAdLoadListener
     */
    fun setOnAdLoadListener(block: BizBoardAdView.() -> Unit) {
        // Replaces any earlier load listener. Only one is held at a time.
        setOnAdLoadListener(object : OnAdLoadListener {
            override fun onAdLoaded(v: BizBoardAdView) = block(v)
        })
    }

    /**
     * 광고 숨김 버튼이 클릭되었을 때 호출될 리스너를 설정한다.
     * 리스너가 설정된 경우에만 숨김 버튼이 표시된다.
     *
     * @see setOnAdHideButtonClickListener
     */
    fun setOnAdHideButtonClickListener(listener: OnAdHideButtonClickListener?) {
        // Stored before any visibility change so that attachBinder sees the current listener on
        // later loads.
        hideButtonListener = listener
        if (listener == null) {
            hideButton.setOnClickListener(null)
            hideButton.isVisible = false
        } else {
            hideButton.setOnClickListener { v ->
                handleHideButtonClick(listener, this, v)
            }
            // If an ad is already bound, the button is shown now. Otherwise attachBinder shows it
            // when the next ad arrives.
            if (controller.isBound) {
                hideButton.isVisible = true
            }
        }
    }

    /**
     * 광고 숨김 버튼이 클릭되었을 때 호출될 리스너를 설정한다.
     * 리스너가 설정된 경우에만 숨김 버튼이 표시된다.
     *
     * @see setOnAdHideButtonClickListener
     */
    fun setOnAdHideButtonClickListener(block: BizBoardAdView.(feedbackUrl: String?) -> Unit) {
        // Routes through the interface setter, so the button visibility rules are the same for
        // both overloads.
        setOnAdHideButtonClickListener(object : OnAdHideButtonClickListener {
            override fun onAdHideButtonClicked(v: BizBoardAdView, feedbackUrl: String?) = block(v, feedbackUrl)
        })
    }

    /**
     * The feedback URL is read at click time, so it belongs to the ad currently bound and may be
     * null.
     */
    private fun handleHideButtonClick(listener: OnAdHideButtonClickListener, view: BizBoardAdView,
                                      hideButton: View) {
        // 콜백을 호출한다.
        listener.onAdHideButtonClicked(view, controller.feedbackUrl)
    }

    /**
     * The controller state is resynced on attach because visibility and focus changes while
     * detached may not have reached it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(controller) {
            setActive(true)
            // Loading follows this view's own visibility, while tracking follows the window's
            // visibility.
            setLoadingEnabled(visibility == VISIBLE)
            setTrackingEnabled(windowVisibility == VISIBLE)
            setVisibilityChecked(hasWindowFocus())
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = measuredWidth
        val height = measuredHeight
        // The measured size is reported after every layout pass so the controller can judge
        // whether the ad area is large enough.
        controller.setSizeValid(width, height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        sizer.measure(widthMeasureSpec, heightMeasureSpec)
        val finalWidth = sizer.measuredWidth
        val finalHeight = sizer.measuredHeight
        // Children are measured against the sizer's result instead of the incoming specs, so the
        // content height follows the view width and aspect ratio, capped by the max height. For
        // example, 1080px wide at the default 3.988372 gives about 271px, which the default 82dp
        // cap limits to 246px at density 3.
        super.onMeasure(finalWidth, finalHeight)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // 상위 생성자 실행 중에는 아직 controller가 초기화되지 않았을 수 있다.
        controller?.setLoadingEnabled(visibility == VISIBLE)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        controller.setVisibilityChecked(hasWindowFocus)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        controller.setTrackingEnabled(visibility == VISIBLE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only deactivates. The ad is not destroyed, so reattaching resumes it. Call destroy() for
        // final release.
        controller.setActive(false)
    }

    /**
     * Every keyed tag is also forwarded to the controller as a possible ad event listener.
     */
    override fun setTag(key: Int, tag: Any?) {
        super.setTag(key, tag)
        controller.setAdEventListener(key, tag)
    }
}
