/*
 * Renders a user profile header inside an androidx Preference screen: name, formatted phone,
 * loyalty grade and icon, avatar, point and coupon counts, an optional theme image and a new-badge
 * dot. Each observable property calls notifyChanged when assigned, which asks the preference
 * framework to rebind. onBindViewHolder then runs bindViews, which copies the current state into
 * the row's views and rewires the click handlers. The avatar's parent also gets a TouchDelegate
 * that enlarges the avatar's tap area; it is posted to the parent so the hit rectangle is read
 * later rather than during the bind.
 */
package com.kakao.t.util.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.ui.util.format
import app.ui.util.parseColorSafely
import app.ui.util.setThrottledOnClickListener
import app.util.PhoneNumberFormatter
import com.kakao.taxi.R
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.properties.Delegates
import timber.log.Timber
import user.model.User

class ProfilePreference : Preference {
    // Dependencies are resolved lazily from the component's scope, or from the root scope otherwise
    private val phoneFormatter: PhoneNumberFormatter by lazy { PhoneNumberFormatter(context) }
    private val pic: Picasso by lazy { Picasso.get() }
    /**
     * Every assignment fires notifyChanged, even when the new value equals the old one, so each
     * setter call triggers a rebind.
     */
    var user: User? by Delegates.observable<User?>(null) { _, _, _ -> notifyChanged() }
    var tPoints: Long by Delegates.observable(0L) { _, _, _ -> notifyChanged() }
    var coupons: Long by Delegates.observable(0L) { _, _, _ -> notifyChanged() }
    var profileThemeImageRes: Int? by Delegates.observable<Int?>(null) { _, _, _ -> notifyChanged() }
    var scrollOffset: Int by Delegates.observable(0) { _, _, _ -> notifyChanged() }
    var isAvailableNewBadge: Boolean by Delegates.observable(false) { _, _, _ -> notifyChanged() }
    /**
     * These lambdas are read when a click happens, not at bind time, so replacing one takes effect
     * without a rebind.
     */
    var onAvatarInfoClick: () -> Unit = {}
    var onMyProfileInfoClick: () -> Unit = {}
    var onPointClick: () -> Unit = {}
    var onCouponClick: () -> Unit = {}
    var onGradeClick: () -> Unit = {}
    var onBadgeClick: () -> Unit = {}
    private var touchDelegateAttached = false

    constructor(
            context: Context,
            attrs: AttributeSet? = null, defStyleAttr: Int, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context) : super(context)

    /**
     * Posting defers the hit-rect read past the current bind. Nothing happens if the parent is not
     * a View.
     */
    private fun postTouchDelegate(target: View) {
        (target.parent as? View)?.post {
            expandTouchArea(target, this)
        }
    }

    /**
     * When loyalty is null the grade text becomes an empty string and the URL passed to Picasso
     * for the grade icon is null.
     */
    private fun bindUser(holder: PreferenceViewHolder, user: User) {
        val context = holder.itemView.context
        (holder.findViewById(R.id.tv_name) as TextView).text = user.name
        (holder.findViewById(R.id.tv_phone) as TextView).text = phoneFormatter.formatDisplay(user.phone, user.country_code)
        (holder.findViewById(R.id.tv_grade) as TextView).text = user.loyalty?.gradeName.orEmpty()
        pic.load(user.loyalty?.iconImageUrl)
                .into(holder.findViewById(R.id.iv_grade) as ImageView)

        // The circle background only changes when the colour string yields a non-null colour;
        // otherwise the view keeps whatever colour an earlier bind gave it.
        user.profileBackgroundColor
                ?.parseColorSafely()
                ?.let((holder.findViewById(R.id.iv_profile) as CircleImageView)::setCircleBackgroundColor)

        // The same default drawable is shown while the image loads and when loading fails.
        pic.load(user.profile_image)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.img_48_profile)
                .error(R.drawable.img_48_profile)
                .into(holder.findViewById(R.id.iv_profile) as ImageView)
    }

    private fun bindViews(holder: PreferenceViewHolder) {
        user?.let {
            bindUser(holder, it)
        }
        (holder.findViewById(R.id.tv_points) as TextView).text = if (tPoints == 0L)
            holder.itemView.context.getString(R.string.home_settings_point_none)
        else try {
            val num = java.text.NumberFormat.getNumberInstance()
            num.minimumFractionDigits = 0
            val pointsCount = num.format(tPoints)
            format(R.string.home_settings_point_exist, holder.itemView.context, "n" to pointsCount)
        } catch (e: Exception) {
            Timber.w(e)
            holder.itemView.context.getString(R.string.home_settings_point_none)
        }
        (holder.findViewById(R.id.tv_coupons) as TextView).text = if (coupons == 0L) holder.itemView.context.getString(R.string.home_settings_coupon_zero) else {
            val num = java.text.NumberFormat.getNumberInstance()
            num.minimumFractionDigits = 0
            val pointsCount = num.format(coupons)
            if (coupons == 1L) format(R.string.home_settings_coupon_one, holder.itemView.context, "n" to pointsCount) else format(R.string.home_settings_coupon_many, holder.itemView.context, "n" to pointsCount)
        }
        profileThemeImageRes?.let { imageResId ->
            holder.findViewById(R.id.iv_profile_theme).visibility = View.VISIBLE
            pic.load(imageResId)
                    .centerCrop()
                    .fit()
                    .into(holder.findViewById(R.id.iv_profile_theme) as ImageView)
        } ?: run {
            holder.findViewById(R.id.iv_profile_theme).visibility = View.INVISIBLE
        }
        holder.findViewById(R.id.v_profile).setThrottledOnClickListener {
            onMyProfileInfoClick()
        }
        holder.findViewById(R.id.btn_point).setThrottledOnClickListener {
            onPointClick()
        }
        holder.findViewById(R.id.btn_coupon).setThrottledOnClickListener {
            onCouponClick()
        }
        holder.findViewById(R.id.btn_grade).setThrottledOnClickListener {
            onGradeClick()
        }
        holder.findViewById(R.id.btn_badge).setThrottledOnClickListener {
            onBadgeClick()
        }
        holder.findViewById(R.id.iv_profile).let { target ->
            target.setThrottledOnClickListener {
                onAvatarInfoClick()
            }
            // The touch delegate is posted only on the first bind of each avatar view; later binds
            // of the same view skip it.
            if (target.getTag(R.id.iv_profile) == null) {
                postTouchDelegate(target)
                target.setTag(R.id.iv_profile, true)
                touchDelegateAttached = true
            }
        }
        // GONE removes the dot from the layout entirely when there is no new badge.
        holder.findViewById(R.id.icon_dot).visibility = if (isAvailableNewBadge) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // The base Preference binding runs first, so the values bindViews writes afterwards are
        // the ones left on the views.
        super.onBindViewHolder(holder)
        this.bindViews(holder)
    }

    companion object {

        // Enlarges the target's touch area by 2dp on each side via its parent's TouchDelegate
        private fun expandTouchArea(target: View, owner: ProfilePreference) = Rect().also {
            target.getHitRect(it)
            (2 * owner.context.resources.displayMetrics.density).toInt().let { offset ->
                it.left -= offset
                it.right += offset
                it.top -= offset
                it.bottom += offset
            }
            (target.parent as? View)?.touchDelegate = TouchDelegate(it, target)
        }
    }
}
