/*
 * Picasso callback for a banner image load: failures are logged as warnings, and a successful load
 * shows the local ad either at once or after animating the content container.
 */
package com.kakao.t.presentation.view.activity.home

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.kakao.t.common.banner.model.BannerItem
import com.squareup.picasso.Callback
import com.kakao.taxi.R
import timber.log.Timber

class BannerImageCallback(
    val fragment: HomeFragment,
    val banner: BannerItem
) : Callback {
    override fun onError(e: Exception?) {
        e?.let { Timber.w(it) }
    }

    override fun onSuccess() {
        // The fragment's view may be gone by the time the image loads, and requireView would throw
        // then.
        if (fragment.view == null) {
            return
        }

        val action = LocalAdShowAction(this)
        if (fragment.requireView()
            .findViewById<ConstraintLayout>(R.id.container_ad)!!.visibility == View.VISIBLE
        ) {
            action()
        } else {
            fragment.animateContainer(
                fragment.requireView().findViewById<ConstraintLayout>(R.id.content)!!,
                action
            )
        }
    }
}
