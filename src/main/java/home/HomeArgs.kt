package home

import android.os.Parcelable
import deeplink.Deeplink
import kotlinx.parcelize.Parcelize
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker

@Parcelize
data class HomeArgs(
    val categoryId: Int? = null,
    val deeplinkAction: Deeplink.Home2.HomeAction? = null,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo,
    Parcelable
