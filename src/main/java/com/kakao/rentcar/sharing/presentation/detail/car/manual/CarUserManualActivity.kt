/*
 * Shows a car usage manual screen from arguments carried in the launching intent. getIntent packs
 * a title, an HTML string and a usage stage into CarUserManualArgs with putMavericksArgs. The args
 * delegate reads them back each time it is accessed. onCreate passes the title and HTML to
 * CarUserManualScreen, and its back action finishes the activity.
 */
package com.kakao.rentcar.sharing.presentation.detail.car.manual

import app.format.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.velvotix.args.CarUserManualArgs
import app.velvotix.args.CarUserManualScreen
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import app.renbeza.setRenbezaContent
import app.sharing.tiara.SharingTiaraLogger
import app.util.putMavericksArgs

internal class CarUserManualActivity : RentcarBaseActivity(), AnalyticsScreen {
    /**
     * Every read goes through the reader, which throws IllegalArgumentException when the intent
     * carries no such args.
     */
    private val args: CarUserManualArgs by CarUserManualArgsReader()

    override val screenName: String = "\uce74\uc170\uc5b4\ub9c1_\ucc28\ub7c9\uc774\uc6a9\ubc29\ubc95"
    override val screenNameForAppsFlyer: String?
        get() = null
    override val pageViewMeta: Map<String, String>
        get() = mapOf("id" to args.from.value)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setRenbezaContent {
            CarUserManualScreen(
                title = args.title,
                htmlData = args.html,
                onClickNavigationBack = { finish() }
            )
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            title: String?,
            htmlString: String,
            from: SharingTiaraLogger.UsageStage
        ): Intent {
            // An intent built without putMavericksArgs would make every later access to args
            // throw.
            return Intent(context, CarUserManualActivity::class.java).also {
                it.putMavericksArgs(
                    CarUserManualArgs(
                        title = title,
                        html = htmlString,
                        from = from,
                    )
                )
            }
        }
    }
}
