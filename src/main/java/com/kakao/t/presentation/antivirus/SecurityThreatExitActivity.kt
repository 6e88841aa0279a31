/*
 * Shows a warning dialog for a security threat passed in the launch intent and then closes every
 * activity in the app's task. newIntent packs the ParcelableRoute into the intent, and onCreate
 * reads it back and picks a dialog: a NamedRoute gets the malware dialog, any other route gets the
 * generic threat dialog, and a missing route finishes at once. Each button logs a Tiara event
 * through the Koin-resolved AnalyticsAdapter before calling finishAffinity.
 */
package com.kakao.t.presentation.antivirus

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.annotation.TypeMarker
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.koin4.KoinAware
import org.koin.android.ext.android.getKoinScope
import app.resources8.StringIds
import app.security.ParcelableRoute.DefaultRoute
import app.security.ParcelableRoute.NamedRoute
import app.security.ParcelableRoute
import app.security.ParcelableRoute.SecondRoute
import app.security.ParcelableRoute.ThirdRoute
import app.ui.util.showSafely
import app.util.putMavericksArgs
import base.ui.BaseActivity

@TypeMarker
class SecurityThreatExitActivity : BaseActivity(), ScreenTrackable, KoinAware {

    companion object {
        fun newIntent(context: Context, threat: ParcelableRoute) =
            Intent(context, SecurityThreatExitActivity::class.java).putMavericksArgs(threat).run {
                // A non-Activity context, such as an application context, can only start an
                // activity in a new task, so only that case gets FLAG_ACTIVITY_NEW_TASK.
                if (context is Activity) {
                    this
                } else {
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
    }

    private val threatLazy = lazy {
        intent.extras?.run {
            // The class loader is set before reading the entry so that the ParcelableRoute
            // subclass can be unparcelled; missing extras or a value of another type yield null.
            classLoader = ParcelableRoute::class.java.classLoader
            get("mavericks:arg") as? ParcelableRoute
        }
    }

    // Resolved from the Koin scope bound to this component on first use
    private val observerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AnalyticsAdapter>(AnalyticsAdapter::class, null, null)
    }
    private val observer: AnalyticsAdapter
        get() = observerLazy.value

    /**
     * The route is read from the intent once, on first access, and the same value is then reused
     * by onCreate, the exit event and pageViewMeta.
     */
    private val threat by threatLazy

    // Threat type reported as the "id" property in analytics
    private fun threatTypeName(route: ParcelableRoute?) = when (route) {
        is NamedRoute -> "malware"
        is ThirdRoute -> "rooting"
        is DefaultRoute -> "debugging"
        is SecondRoute, null -> "etc"
    }

    private fun logExitEvent() {
        // For example, a ThirdRoute is logged with id "rooting".
        val event = AnalyticsEvent.TiaraEvent(
            page = "보안_보안위협감지팝업_앱종료",
            parameters = mapOf(
                "id" to threatTypeName(threat)
            )
        )
        observer.logTiara(event)
    }

    private fun logUninstallEvent() {
        // Unlike the exit event, this event carries no threat id.
        val event = AnalyticsEvent.TiaraEvent(
            page = "보안_보안위협감지팝업_삭제하기"
        )
        observer.logTiara(event)
    }

    private fun showMalwareDialog(pkgName: String?) {
        showSafely(
            standardDialog() {
                // Back and outside taps cannot close the dialog, so the user can only leave
                // through a button that logs an event and finishes.
                cancelable(false)
                icon(ImageSource.IconStyle.WarningIcon)
                message(StringIds.home_security_malware_detected)
                // Without a package name there is no app settings page to open, so the dialog
                // offers only the close button.
                if (pkgName == null) {
                    positiveButton {
                        text(StringIds.home_security_app_close)
                        onClick {
                            logExitEvent()
                            finishAffinity()
                        }
                    }
                } else {
                    positiveButton {
                        text(StringIds.home_security_detail)
                        onClick {
                            logUninstallEvent()
                            // Opens the system details page for the flagged package, from which
                            // the user can remove it.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:$pkgName")
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivity(intent)
                            // The settings page is started before this task is finished, so it is
                            // what remains on screen.
                            finishAffinity()
                        }
                    }
                    negativeButton {
                        text(StringIds.home_security_app_close)
                        onClick {
                            logExitEvent()
                            finishAffinity()
                        }
                    }
                }
            }
        )
    }

    private fun showThreatDialog() {
        showSafely(
            standardDialog() {
                cancelable(false)
                icon(ImageSource.IconStyle.WarningIcon)
                message(StringIds.home_security_threat_detected)
                positiveButton {
                    text(StringIds.home_security_app_close)
                    onClick {
                        logExitEvent()
                        finishAffinity()
                    }
                }
            }
        )
    }

    override val screenName: String = "보안_보안위협감지팝업"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The property is copied into a local so that the when branches can smart-cast it and read
        // pkgName.
        when (val threat = threat) {
            null -> finishAffinity()
            is NamedRoute -> showMalwareDialog(threat.pkgName)
            else -> showThreatDialog()
        }
    }

    /**
     * Uses the same id mapping as the exit event, so a null route reports "etc".
     */
    override val pageViewMeta get() = mapOf(
        "id" to threatTypeName(threat)
    )
}
