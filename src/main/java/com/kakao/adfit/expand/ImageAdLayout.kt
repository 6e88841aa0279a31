/*
 * Expandable image ad built from a media image view and an inflated panel with loading, error, CTA
 * and close controls, both stacked in wrapperLayout. A view model set through
 * setImageAdViewModel() is read as VideoAdControls to supply the image, its size and the load
 * state, and every click is forwarded to it. The panel's indicators change only when the load
 * state differs from the last one shown. Expanding hides the whole panel.
 */
package com.kakao.adfit.expand

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.kakao.taxi.R
import com.kakao.adfit.ads.media.widget.ImageMediaView
import com.kakao.adfit.nativead.ImageAdView
import com.kakao.adfit.nativead.LoadState
import com.kakao.adfit.nativead.VideoAdControls

internal class ImageAdLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CtaAdLayout(context, attrs, defStyleAttr),
    ImageAdView {

    /**
     * Starts on defaultImageDrawable, fills the width and is skipped by focus and accessibility.
     */
    override val imageView: ImageMediaView = ImageMediaView(context, attrs, defStyleAttr).apply {
        setImageDrawable(this@ImageAdLayout.defaultImageDrawable)
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
        isFocusable = false
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }
    /**
     * Defaults to 16:9; the setter pushes a changed value to both wrapperLayout and imageView and
     * skips equal values, so repeated updates do no work.
     */
    override var aspectRatio: Float = 1.7777778f
        set(value) {
            if (field != value) {
                field = value
                wrapperLayout.aspectRatio = value
                imageView.aspectRatio = value
            }
        }

    /**
     * Inflated against wrapperLayout for its layout params but not attached; init adds it after
     * the image so it is drawn on top.
     */
    override val panelLayout: View = LayoutInflater.from(context).inflate(
        R.layout.fenvovo_bizboard_image_ad_layout, wrapperLayout, false
    )
    /**
     * The !! calls throw if the layout lacks any of these ids.
     */
    private val errorLayout: ViewGroup = (panelLayout.findViewById<View>(R.id.errorLayout) as ViewGroup).apply {
        findViewById<TextView>(R.id.errorMessageView)!!.setText(R.string.fenvovo_error_message_image_loading_error)
    }
    private val loadingProgressBar: ProgressBar = panelLayout.findViewById(R.id.loadingProgressBar)!!
    override val ctaButton: Button = panelLayout.findViewById(R.id.ctaButton)!!
    private val closeButton: ImageView = panelLayout.findViewById(R.id.closeButton)!!

    /**
     * Last state shown; showImage() compares against it to skip repeats.
     */
    private var loadState = LoadState.IDLE

    init {
        wrapperLayout.addView(imageView)
        wrapperLayout.addView(panelLayout)
        wrapperLayout.aspectRatio = aspectRatio
        imageView.aspectRatio = aspectRatio
        // Each control forwards its click to the view model and does nothing while there is none.
        imageView.setOnClickListener {
            (viewModel as VideoAdControls?)?.hide()
        }
        errorLayout.setOnClickListener {
            (viewModel as VideoAdControls?)?.restart()
        }
        ctaButton.setOnClickListener {
            (viewModel as VideoAdControls?)?.reload()
        }
        closeButton.setOnClickListener {
            (viewModel as VideoAdControls?)?.onResume()
        }
    }

    override fun updateImageAdImage() {
        imageView.setImageDrawable((viewModel as VideoAdControls?)?.background
            ?: defaultImageDrawable)
    }

    override fun updateImageAdSize() {
        val videoAdControls = viewModel as VideoAdControls? ?: return
        // Stored as width over height, for example 1920 / 1080 = 1.7777778. A zero height gives
        // Infinity, or NaN if both sizes are zero.
        aspectRatio = videoAdControls.width / videoAdControls.height.toFloat()
    }

    override fun showImage() {
        val videoAdControls = viewModel as VideoAdControls?
        val newLoadState = videoAdControls?.getLoadState() ?: LoadState.IDLE
        // Unchanged states return early; a null view model counts as IDLE, so clearing it from
        // LOADING or ERROR hides both indicators.
        if (newLoadState == loadState) return
        loadState = newLoadState
        when (newLoadState) {
            LoadState.IDLE -> showIdleState()
            LoadState.LOADING -> showLoadingState()
            LoadState.INITIALIZED -> showInitializedState()
            LoadState.ERROR -> showErrorState()
            else -> {}
        }
    }

    private fun showErrorState() {
        errorLayout.isVisible = true
        loadingProgressBar.isVisible = false
    }

    private fun showIdleState() {
        errorLayout.isVisible = false
        loadingProgressBar.isVisible = false
    }

    private fun showInitializedState() {
        errorLayout.isVisible = false
        loadingProgressBar.isVisible = false
    }

    private fun showLoadingState() {
        errorLayout.isVisible = false
        // Copies this layout's own visibility to the spinner instead of a fixed VISIBLE.
        loadingProgressBar.visibility = visibility
    }

    fun setImageAdViewModel(videoAdController: VideoAdControls?) {
        // Setting the same instance again skips the refresh.
        if (this.viewModel == videoAdController) return

        this.viewModel = videoAdController

        refreshImageAd()
    }

    override fun onExpandStart() {
        // Only the panel is hidden; the image stays visible while expanding.
        panelLayout.isVisible = false
    }

    /** Shows the view model's image at its size, then its call-to-action and load state. */
    private fun refreshImageAd() {
        ImageAdView.ImageAdViewDefaults.updateAllImageView(this)
    }
}
