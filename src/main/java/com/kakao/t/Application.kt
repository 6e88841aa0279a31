package com.kakao.t

import app.config.ServerUrls.Environment2
import app.endpoint.UrlConfig
import app.media2.StageResolver
import app.ui.ToastUtil
import com.google.firebase.FirebaseApp
import com.kakao.t.app.AppCreateDelegate
import java.util.ServiceLoader

/**
 * The app's process entry. Each start step is an [AppCreateDelegate] in com.kakao.t.app, listed in
 * META-INF/services like the plugins and export providers; they run once, the highest priority
 * first.
 */
class Application : android.app.Application() {

    /** The server stage the `app.stage` setting names (ALPHA, SANDBOX or PRODUCTION). */
    val stage: UrlConfig by lazy {
        StageResolver.getStage(Environment2.valueOf(System.getProperty(STAGE_SETTING) ?: Environment2.PRODUCTION.name))
    }

    override fun onCreate() {
        super.onCreate()
        current = this
        ToastUtil.context = this
        // Firebase starts from its manifest content provider; where none ran (a process started
        // without its providers) it starts here, from the same resources, before any delegate
        // reads it.
        FirebaseApp.initializeApp(this)
        ServiceLoader.load(AppCreateDelegate::class.java, AppCreateDelegate::class.java.classLoader)
            .sortedByDescending { it.priority }
            .forEach { it.onCreate(this) }
    }

    companion object {
        const val STAGE_SETTING = "app.stage"

        private var current: Application? = null

        @JvmStatic
        val instance: Application
            @JvmName("instance") get() = checkNotNull(current) { "Application has not been created" }

        @JvmStatic
        fun getInstance(): Application = instance
    }
}
