package com.kakao.t.platform_v2

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import app.koin.KoinManager
import app.norlario.RestartPolicy
import io.reactivex.Single
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import permission.PermissionChecker

/**
 * What every BaseActivity reads from Koin, as the host provides it once the app has started:
 * granted permissions, no pending restart, and an analytics sink that keeps the logged events.
 */
object ScreenHost {
    val events = mutableListOf<AnalyticsEvent>()

    private val essentials = module {
        single<PermissionChecker> {
            object : PermissionChecker {
                override fun checkEssentials() = true
                override fun check(permissions: List<String>) = true
                override fun navigateToPermissionRequest() {}
                override fun request(permissions: List<String>) = Single.just(PermissionChecker.PermissionResult.GRANTED)
            }
        }
        single<RestartPolicy> {
            object : RestartPolicy {
                override fun isRestartedNeeded(context: Context) = false
            }
        }
        single<AnalyticsAdapter> {
            object : AnalyticsAdapter {
                override fun flushLog() {}
                override fun log(event: AnalyticsEvent, filter: List<String>) { events += event }
                override fun pauseScreen(screenName: String?, type: ScreenType, usage: Usage?) {}
                override fun resumeScreen(
                    screenName: String?, type: ScreenType, customProperties: Map<String, String>,
                    pageMeta: Map<String, String>, experimentInform: ExperimentInform?, sectionName: String?,
                ) {}
            }
        }
    }

    /**
     * The manifest names no theme for the app yet; AppCompat screens need one, so the test gives the
     * screen the Material theme the app's screens are built on.
     */
    fun themed(context: Context, screen: Class<out Activity>) {
        val pm = context.packageManager
        val info = pm.getActivityInfo(ComponentName(context, screen), 0)
        if (info.theme == 0) {
            info.theme = com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
            shadowOf(pm).addOrUpdateActivity(info)
        }
    }

    fun start(context: Context, vararg modules: Module) {
        KoinManager.setAndroidContext(context)
        KoinManager.loadModules(listOf(essentials) + modules)
    }
}
