/*
 * Publishes version info as LiveData: a coroutine first emits a fixed current version, then asks
 * StartupApi for the latest and emits a second value only if it gets one.
 */
package com.kakao.t.presentation.version

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.api.user.StartupApi
import timber.log.Timber
import java.util.concurrent.CancellationException

internal class VersionViewModel(private val configService: StartupApi) : ViewModel() {
    data class Info(
        val current: String,
        val latest: String,
        val outdated: Boolean,
    )

    // Emits the installed version first, then the latest one once the config service answers.
    val versionInfo: LiveData<Info> = liveData {
        emit(Info("6.24.1", "6.24.1", false))
        val info: Info? = try {
            // A null reply gives no second emission; a build of 1932 marks it outdated, 1931 does
            // not.
            configService.latestVersion()?.let { latest ->
                Info("6.24.1", latest.name, 1931 < latest.build)
            }
        } catch (ignored: CancellationException) {
            throw ignored
        } catch (t: Throwable) {
            Timber.e(t)
            null
        }
        info?.let { emit(it) }
    }
}
