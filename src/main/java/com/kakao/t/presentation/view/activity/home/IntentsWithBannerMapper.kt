/*
 * Pairs each intents array in an Rx chain with the banner fixed at construction, which may be
 * null.
 */
package com.kakao.t.presentation.view.activity.home

import android.content.Intent
import com.kakao.t.library.pluginimpls.data.model.remote.HomeBanner
import io.reactivex.functions.Function

class IntentsWithBannerMapper constructor(private val banner: HomeBanner?) :
    Function<Array<Intent>, Pair<Array<Intent>, HomeBanner?>> {
    override fun apply(intents: Array<Intent>) = intents to banner
}
