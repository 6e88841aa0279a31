package com.kakao.t.presentation.home.info

import android.app.Activity
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.auth.kakao.loginWithKakaoSdk
import app.auth2.LocalAuthCache
import app.koin.KoinManager
import com.kakao.t.Application
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The started app (its delegates ran) with the permissions granted and a member logged in through the login stand-in. */
object AccountHost {
    fun logIn(account: String): Application {
        // A test of a device of its own (another sandbox) finds the port held by the run's server, which serves it too.
        runCatching { StubServer.start() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        // The device is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        System.setProperty("app.login.user", account)
        System.setProperty(AuthSdk.AUTH_URL_SETTING, System.getProperty("app.gateway.url")!!)
        AuthSdk.init(app, AuthSdk.Stage.PRODUCTION, AuthSdk.APP_NAME_KAKAOT, applySslPinning = false)
        runBlocking {
            val token = loginWithKakaoSdk(Robolectric.buildActivity(Activity::class.java).setup().get(), emptyList(), isProductionStage = true)
            AuthSdk.fetchToken("kakao", token.accessToken)
        }
        // What the login screen records once the member is in.
        KoinManager.koin.get<LocalAuthCache>().isLoggedIn = true
        // What the splash screen does next: the member's profile, fetched afresh (another member's may be cached).
        runBlocking { KoinManager.koin.get<UserRepository>().fetchUserSuspend(true) }
        return app
    }

    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(20)
        }
    }
}
