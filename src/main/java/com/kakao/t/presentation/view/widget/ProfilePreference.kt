/*
 * A settings row that shows a user's name, formatted phone number and avatar image, and passes
 * avatar taps to a callback the caller supplies. setUser and setAvatarInfoClickListener store
 * their value and call notifyChanged, so the row rebinds; onBindViewHolder then fills the views
 * from the stored user and reattaches the avatar click listener. Before setUser is called, the
 * text and image are left as they are, and only the click listener and the touch-area step run. A
 * view tag keeps each avatar view from getting its wider touch area more than once.
 */
package com.kakao.t.presentation.view.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.kakao.taxi.R
import com.kakao.t.core.resource.ResourceResolver
import app.util.PhoneNumberFormatter
import user.model.User
import com.squareup.picasso.Picasso

class ProfilePreference : Preference, ResourceResolver {
    /**
     * Null until setUser is called; while null, bindUserInfo is skipped on bind.
     */
    private var user: User? = null
    /**
     * Built on first use, which happens during a bind that has a user, with the preference's
     * context.
     */
    private val formatter: PhoneNumberFormatter by lazy { PhoneNumberFormatter(context) }
    private val picasso: Picasso by lazy { Picasso.get() }
    private var delegateAttached = false

    /**
     * Defaults to a no-op, so taps before a listener is set do nothing.
     */
    private var avatarClickListener: () -> Unit = {}

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int, defStyleRes: Int = 0) :
        super(context, attributeSet, defStyleAttr, defStyleRes)

    override fun onAttached() {
        super.onAttached()
    }

    fun setAvatarInfoClickListener(listener: () -> Unit) {
        avatarClickListener = listener
        // Rebinds any visible row so its avatar picks up the new listener.
        notifyChanged()
    }

    fun setUser(user: User) {
        this.user = user
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        user?.let {
            bindUserInfo(holder, it)
        }

        val avatar = holder.findViewById(R.id.avatar)
        // Set on every bind because the holder's views can be recycled; the lambda reads
        // avatarClickListener when tapped, so a later replacement applies without rebinding.
        avatar.setOnClickListener {
            avatarClickListener()
        }
        // Only the first bind of each avatar view installs the delegate, so rebinds don't post another one.
        if (avatar.getTag(R.id.avatar) == null) {
            avatar.expandTouchArea()
            avatar.setTag(R.id.avatar, true)
            delegateAttached = true
        }
    }

    // Enlarges the view's touch area on every side through a TouchDelegate on its parent.
    private fun View.expandTouchArea() {
        (parent as? View)?.post {
            // Runs in a post on the parent so getHitRect sees laid-out bounds; if 2.dp is 4 px, a
            // hit rect (10,10,58,58) becomes (6,6,62,62).
            val bounds = Rect()
            getHitRect(bounds)
            with(bounds) {
                val triggerPadding = 2.dp
                left -= triggerPadding
                right += triggerPadding
                top -= triggerPadding
                bottom += triggerPadding
            }
            (parent as? View)?.let {
                val touchDelegate =
                    TouchDelegate(bounds, this)
                // A view has a single touchDelegate, so this replaces any delegate the parent
                // already had.
                it.touchDelegate = touchDelegate
            }
        }
    }

    private fun bindUserInfo(holder: PreferenceViewHolder, user: User) {

        holder.findViewById(R.id.user_name).let {
            (it as TextView).text = user.name
        }
        holder.findViewById(R.id.phone_number).let {
            (it as TextView).text = formatter.formatDisplay(user.phone, user.country_code)
        }

        // Shows the placeholder image while loading and the same image if loading fails,
        // center-cropped to a 48.dp square.
        picasso.load(user.profile_image)
            .centerCrop()
            .resize(48.dp, 48.dp)
            .placeholder(R.drawable.img_48_profile)
            .error(R.drawable.img_48_profile)
            .into(holder.findViewById(R.id.avatar) as ImageView)
    }
}
