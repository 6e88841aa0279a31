package com.kakao.t.authsdk

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.auth.kakao.getKakaoAccessToken
import app.auth.kakao.loginWithKakaoSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The account login (SDK stand-in, account named by app.login.user) is exchanged for the
 * app's own token at the auth server (stand-in server on this machine, reached through app.auth.url).
 */
@RunWith(RobolectricTestRunner::class)
class LoginTokenExchangeTest {

    @Test
    fun accountLoginIsExchangedForAnAppToken() = runBlocking {
        System.setProperty("app.login.user", "minsu")
        StubServer.start()
        System.setProperty(AuthSdk.AUTH_URL_SETTING, System.getProperty("app.gateway.url", "http://127.0.0.1:8080"))
        AuthSdk.init(ApplicationProvider.getApplicationContext(), AuthSdk.Stage.PRODUCTION, AuthSdk.APP_NAME_KAKAOT, applySslPinning = false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val accountToken = loginWithKakaoSdk(activity, emptyList(), isProductionStage = true)
        assertEquals(accountToken.accessToken, getKakaoAccessToken())

        val appToken = AuthSdk.fetchToken("kakao", accountToken.accessToken)
        assertTrue(appToken.isNotEmpty())
        assertEquals(appToken, AuthSdk.getAccessToken())

        // A second exchange for the same account gives a new token for the same member.
        val again = AuthSdk.fetchToken("kakao", accountToken.accessToken)
        assertNotNull(again)
        assertTrue(again != appToken)
        assertEquals(again, AuthSdk.getAccessToken())
    }
}
