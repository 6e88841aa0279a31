package com.brisavik.newbike.presentation.pass.subscription

import android.os.Bundle
import androidx.navigation.NavArgs
import app.pass.subscription.PassSubscriptionArgs
import com.airbnb.mvrx.Mavericks

/**
 * Arguments of the subscription screen: the pass it runs on and the referrer that opened it.
 * Screens that open it with Mavericks arguments (PassSubscriptionArgs) give the referrer only; the
 * pass pattern then is the first one.
 */
data class PassSubscriptionFragmentArgs(
    val passInfo: PassInfo,
    val referrerAppScheme: String? = null,
    val referrerVertical: String? = null,
    val referrerUniqueId: String? = null,
) : NavArgs {

    /**
     * The pass of the subscription; patternIndex picks its pattern among the pass's patterns.
     */
    data class PassInfo(val patternIndex: Int)

    fun toBundle(): Bundle = Bundle().apply {
        putInt(KEY_PATTERN_INDEX, passInfo.patternIndex)
        putString(KEY_REFERRER_APP_SCHEME, referrerAppScheme)
        putString(KEY_REFERRER_VERTICAL, referrerVertical)
        putString(KEY_REFERRER_UNIQUE_ID, referrerUniqueId)
    }

    companion object {
        private const val KEY_PATTERN_INDEX = "patternIndex"
        private const val KEY_REFERRER_APP_SCHEME = "referrerAppScheme"
        private const val KEY_REFERRER_VERTICAL = "referrerVertical"
        private const val KEY_REFERRER_UNIQUE_ID = "referrerUniqueId"

        /**
         * navArgs() finds this through reflection, so it must stay a static method named fromBundle.
         * A referrer key of its own wins over the one in the Mavericks arguments.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PassSubscriptionFragmentArgs {
            bundle.classLoader = PassSubscriptionFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val mavericksArgs = bundle.getParcelable<PassSubscriptionArgs>(Mavericks.KEY_ARG)
            return PassSubscriptionFragmentArgs(
                passInfo = PassInfo(patternIndex = bundle.getInt(KEY_PATTERN_INDEX, 0)),
                referrerAppScheme = bundle.getString(KEY_REFERRER_APP_SCHEME) ?: mavericksArgs?.referrerAppScheme,
                referrerVertical = bundle.getString(KEY_REFERRER_VERTICAL) ?: mavericksArgs?.referrerVertical,
                referrerUniqueId = bundle.getString(KEY_REFERRER_UNIQUE_ID) ?: mavericksArgs?.referrerUniqueId,
            )
        }
    }
}
