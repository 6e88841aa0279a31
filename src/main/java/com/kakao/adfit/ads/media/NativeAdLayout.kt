/*
 * Holds the views an ad is rendered into, each with a clickable flag and optional image resource
 * ids. It stores the bound NativeAdBinder as a tag on the container view, so any code holding the
 * container finds the current binder. Construction rejects a layout with no clickable target.
 * Image resource ids fall back to built-in drawables whenever the matching view exists and are
 * null otherwise. Builder collects the same arguments with the same defaults and passes them to
 * the constructor.
 */
package com.kakao.adfit.ads.media

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.kakao.taxi.R

class NativeAdLayout(
    containerView: ViewGroup,
    containerViewClickable: Boolean = false,
    titleView: TextView? = null,
    titleViewClickable: Boolean = true,
    bodyView: TextView? = null,
    bodyViewClickable: Boolean = true,
    callToActionButton: Button? = null,
    adInfoIconView: ImageView? = null,
    adInfoIconResIds: ImageResIds? = null,
    profileIconView: ImageView? = null,
    profileIconViewClickable: Boolean = true,
    profileIconResIds: ImageResIds? = null,
    profileNameView: TextView? = null,
    profileNameViewClickable: Boolean = true,
    mediaAdView: MediaAdView? = null,
    mediaAdViewClickable: Boolean = true,
    mediaAdImageResIds: ImageResIds? = null,
) {
    /**
     * Kept in the container's tag under R.id.fenvovo_binder rather than in a field, so two
     * NativeAdLayout objects over the same container share one binder; the as? cast yields null
     * for any other tag value.
     */
    var binder: NativeAdBinder?
        get() = containerView.getTag(R.id.fenvovo_binder) as? NativeAdBinder
        internal set(value) { containerView.setTag(R.id.fenvovo_binder, value) }

    /**
     * Logging label, rebuilt from the container hash each time adUnitId changes.
     */
    internal var name: String = "NativeAdLayout@${containerView.hashCode()}"
        private set

    internal var adUnitId: String? = null
        set(value) {
            // Assigning the current value again skips the rename. Example: setting "abc" gives
            // NativeAdLayout("abc")@hash, and later setting null gives
            // NativeAdLayout("unknown")@hash.
            if (field != value) {
                field = value
                name = "NativeAdLayout(\"${value ?: "unknown"}\")@${containerView.hashCode()}"
            }
        }

    val containerViewClickable = containerViewClickable
    val containerView: ViewGroup = containerView

    val titleView: TextView? = titleView
    val titleViewClickable = titleViewClickable

    val bodyView: TextView? = bodyView
    val bodyViewClickable = bodyViewClickable

    val callToActionButton: Button? = callToActionButton

    val adInfoIconView: ImageView? = adInfoIconView
    /**
     * Passed ids are kept only when the view exists; a view without ids gets the ad-info drawable;
     * with no view the result is null even if ids were passed.
     */
    val adInfoIconResIds: ImageResIds? = adInfoIconView.let { targetView ->
        adInfoIconResIds.takeIf { targetView != null }
            ?: ImageResIds(R.drawable.fenvovo_icon_ad_info).takeIf { targetView != null }
    }

    val profileIconView: ImageView? = profileIconView
    val profileIconViewClickable = profileIconViewClickable
    /**
     * Same rule as adInfoIconResIds, falling back to the reload error icon.
     */
    val profileIconResIds: ImageResIds? = profileIconView.let { targetView ->
        profileIconResIds.takeIf { targetView != null }
            ?: ImageResIds(R.drawable.fenvovo_inapp_error_icon_reload).takeIf { targetView != null }
    }

    val profileNameView: TextView? = profileNameView
    val profileNameViewClickable = profileNameViewClickable

    val mediaAdView: MediaAdView? = mediaAdView
    val mediaAdViewClickable = mediaAdViewClickable
    /**
     * The check is on mediaAdView?.mainImageView, so there is no fallback when mediaAdView is
     * null; otherwise missing ids become the error background.
     */
    val mediaAdImageResIds: ImageResIds? = mediaAdView?.mainImageView.let { targetView ->
        mediaAdImageResIds.takeIf { targetView != null }
            ?: ImageResIds(R.drawable.fenvovo_error_bg).takeIf { targetView != null }
    }

    init {
        // A view counts only when present and clickable, the call-to-action button counts whenever
        // set, and containerViewClickable is never checked. Example: a layout with only a
        // clickable container, or only a bodyView with bodyViewClickable = false, throws.
        if ((titleView == null || !titleViewClickable) &&
            (bodyView == null || !bodyViewClickable) &&
            callToActionButton == null &&
            (profileIconView == null || !profileIconViewClickable) &&
            (profileNameView == null || !profileNameViewClickable) &&
            (mediaAdView == null || !mediaAdViewClickable)
        ) {
            throw IllegalArgumentException("NativeAdLayout is empty")
        }
    }

    /**
     * errorResId is 0 when only a default image id is given.
     */
    class ImageResIds {
        val defaultResId: Int

        val errorResId: Int

        constructor(
            defaultResId: Int,
            errorResId: Int = 0
        ) {
            this.defaultResId = defaultResId
            this.errorResId = errorResId
        }
    }

    /**
     * Its defaults match the constructor's, and build() can throw the same
     * IllegalArgumentException for a layout with no clickable view.
     */
    class Builder(private val containerView: ViewGroup) {
        private var containerViewClickable: Boolean = false
        private var titleView: TextView? = null
        private var titleViewClickable: Boolean = true
        private var bodyView: TextView? = null
        private var bodyViewClickable: Boolean = true
        private var callToActionButton: Button? = null
        private var adInfoIconView: ImageView? = null
        private var adInfoIconResIds: ImageResIds? = null
        private var profileIconView: ImageView? = null
        private var profileIconViewClickable: Boolean = true
        private var profileIconResIds: ImageResIds? = null
        private var profileNameView: TextView? = null
        private var profileNameViewClickable: Boolean = true
        private var mediaAdView: MediaAdView? = null
        private var mediaAdViewClickable: Boolean = true
        private var mediaAdImageResIds: ImageResIds? = null

        fun setContainerViewClickable(clickable: Boolean) = apply { containerViewClickable = clickable }

        fun setTitleView(view: TextView) = apply { titleView = view }
        fun setTitleViewClickable(clickable: Boolean) = apply { titleViewClickable = clickable }

        fun setBodyView(view: TextView) = apply { bodyView = view }
        fun setBodyViewClickable(clickable: Boolean) = apply { bodyViewClickable = clickable }

        fun setCallToActionButton(button: Button) = apply { callToActionButton = button }

        /**
         * Accepts a null view so the icon can be cleared; resIds is replaced on every call,
         * including by null when omitted.
         */
        fun setAdInfoIconView(view: ImageView?, resIds: ImageResIds? = null) = apply {
            adInfoIconView = view
            adInfoIconResIds = resIds
        }

        fun setProfileIconView(view: ImageView, resIds: ImageResIds? = null) = apply {
            profileIconView = view
            profileIconResIds = resIds
        }
        fun setProfileIconViewClickable(clickable: Boolean) = apply { profileIconViewClickable = clickable }

        fun setProfileNameView(view: TextView) = apply { profileNameView = view }
        fun setProfileNameViewClickable(clickable: Boolean) = apply { profileNameViewClickable = clickable }

        /**
         * As with the ad-info icon, calling this again without resIds resets them to null.
         */
        fun setMediaAdView(view: MediaAdView?, resIds: ImageResIds? = null) = apply {
            mediaAdView = view
            mediaAdImageResIds = resIds
        }
        fun setMediaAdViewClickable(clickable: Boolean) = apply { mediaAdViewClickable = clickable }

        fun build() = NativeAdLayout(
            containerView,
            containerViewClickable,
            titleView, titleViewClickable,
            bodyView, bodyViewClickable,
            callToActionButton,
            adInfoIconView, adInfoIconResIds,
            profileIconView, profileIconViewClickable, profileIconResIds,
            profileNameView, profileNameViewClickable,
            mediaAdView, mediaAdViewClickable, mediaAdImageResIds
        )
    }
}
