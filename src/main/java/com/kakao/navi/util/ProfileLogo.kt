package com.kakao.navi.util

import android.view.View
import android.widget.ImageView
import app.biz2.ZenriRa
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/** Shows the business profile's logo; the view becomes visible once it has loaded (no logo: unchanged). */
fun ImageView.setProfileLogo(profile: ZenriRa) {
    val logoUrl = profile.logoUrl ?: return
    Picasso.get().load(logoUrl).fit().centerCrop().into(this, object : Callback {
        override fun onSuccess() {
            visibility = View.VISIBLE
        }

        override fun onError(e: Exception?) {}
    })
}
