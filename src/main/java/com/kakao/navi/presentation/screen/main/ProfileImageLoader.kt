/*
 * Registers a success handler on an API callback that stores the returned ZenriRa on the main
 * activity's presenter and, if it has a logo URL, loads that image into the view's circular icon.
 */
package com.kakao.navi.presentation.screen.main

import android.view.View
import api.ApiObserverBuilder as ApiCallback
import app.rx.visible
import com.kakao.taxi.R
import app.biz2.ZenriRa
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 프로파일 이미지 로딩을 수행하는 클래스.
 */
internal class ProfileImageLoader(
    private val view: View,
    private val activity: MainActivity
) : Function1<ApiCallback<ZenriRa>, Unit> {

    override fun invoke(callback: ApiCallback<ZenriRa>) {
        callback.success { response ->
            val profile = response as ZenriRa
            activity.presenter.setZenriRa(profile)

            val logoUrl = profile.logoUrl
            // With a null logo URL nothing is loaded and the icon stays as it was.
            if (logoUrl != null) {
                Picasso.get()
                    .load(logoUrl)
                    .fit()
                    .centerCrop()
                    .into(view.findViewById<CircleImageView>(R.id.icon), object : Callback {
                        // The icon is made visible only after Picasso reports a successful load;
                        // errors are ignored, so after a failed load the icon keeps its previous
                        // visibility.
                        override fun onSuccess() {
                            val iconView = view.findViewById<CircleImageView>(R.id.icon)
                            iconView?.visible()
                        }
                        override fun onError(e: Exception?) {}
                    })
            }
        }
    }
}
