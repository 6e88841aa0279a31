package com.kakao.t.presentation.verification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import analytics2.AnalyticsAdapter
import app.api.user.SmsVerificationApi
import app.api.user.UserApi
import app.api.user.UserAuthApi
import app.agreement3.UserRepositoryImpl
import app.auth.kakao.loginWithKakaoSdk
import app.auth2.AuthSession
import app.facade.LoginRepository
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.network.header.DeviceInfoProvider
import app.prefs.LocalCache
import app.push2.DeviceTokenProvider
import app.util.ContextResources
import app.util.PhoneNumberFormatter
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import payment.di.PaymentModule
import phone.sim.SubscriptionSimInfoProvider
import retrofit2.Retrofit
import stubserver.StubServer
import timber.log.Timber

/**
 * What the verification screens get from the host once the app has started: a device with one SIM
 * number, Firebase, the account logged in through the login stand-in, and the gateway client
 * carrying its token.
 */
object VerificationHost {
    val context: Application get() = ApplicationProvider.getApplicationContext()

    fun start(account: String, simNumber: String): Collaborators {
        StubServer.start()
        Timber.uprootAll()
        ScreenHost.themed(context, PhoneVerificationActivity::class.java)
        ScreenHost.themed(context, com.kakao.t.presentation.sign.SignUpVerificationActivity::class.java)
        ScreenHost.start(context)
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        telephony.setLine1Number(simNumber)
        telephony.setSimCountryIso("kr")
        if (FirebaseApp.getApps(context).isEmpty()) {
            // The values the google-services configuration gives the app (placeholders of the right form).
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:100000000000:android:0000000000000000")
                .setApiKey("A" + "0".repeat(38)).setProjectId("t-app").build())
        }
        val gatewayUrl = System.getProperty("app.gateway.url", "http://127.0.0.1:8080")
        System.setProperty("app.login.user", account)
        System.setProperty(AuthSdk.AUTH_URL_SETTING, gatewayUrl)
        AuthSdk.init(context, AuthSdk.Stage.PRODUCTION, AuthSdk.APP_NAME_KAKAOT, applySslPinning = false)
        return Collaborators()
    }

    /**
     * The app's own local cache, session and gateway client (its network module's Retrofit: the member's token
     * and the call adapter that turns a server refusal into a GatewayException with the server's code and message).
     */
    class Collaborators {
        val localCache: LocalCache = KoinManager.koin.get()
        val authSession: AuthSession = KoinManager.koin.get()
        val gateway: Retrofit = KoinManager.koin.get()

        init {
            // The app's session outlives one test in the test JVM: each test starts logged out, as a fresh install.
            localCache.isLoggedIn = false
        }

        val formatter = PhoneNumberFormatter(context)
        val users = UserRepositoryImpl(object : DeviceTokenProvider {
            override val deviceIdentity = "device-test"
            override val pushToken: String? = null
        }, gateway.create(UserApi::class.java), formatter, localCache)
        val login = LoginRepository(gateway.create(UserAuthApi::class.java), DeviceInfoProvider(localCache), localCache,
            authSession, gateway.create(SmsVerificationApi::class.java), formatter)
        val payments = org.koin.dsl.koinApplication {
            modules(PaymentModule.module, module { single { gateway } })
        }.koin.get<app.paymentmethod.repository.PaymentService>()
        val sims = SubscriptionSimInfoProvider(context, formatter)
        val strings = ContextResources(context)
        val analytics: AnalyticsAdapter = KoinManager.koin.get()

        /** Signs in to the account with the login SDK stand-in, as the login screen does; returns its token. */
        fun accountLogIn(): String = runBlocking {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            loginWithKakaoSdk(activity, emptyList(), isProductionStage = true).accessToken
        }

        /** Logs the member in: the account token exchanged for the app's. */
        fun logIn() = runBlocking {
            AuthSdk.fetchToken("kakao", accountLogIn())
            authSession.setLoggedIn()
        }

        fun homeModules(vararg definitions: org.koin.core.module.Module) =
            HomeKoin.startHomeKoin(listOf(module { single { analytics } }) + definitions)
    }

    /** The code in the last SMS the stand-in gateway sent to the number. */
    fun smsCode(countryCode: Int, number: String): String =
        Regex("\\[(\\d{4})]").find(stubserver.SignupRoutes.lastMessage("$countryCode", number)!!)!!.groupValues[1]
}
