package com.kakao.t.presentation.sign

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.koin.KoinManager
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.kakao.t.library.network.dto.GatewayErrorDto
import app.api.user.UserAuthApi
import app.home2.UserSessionTracker
import app.messaging.MessageSubscriber
import app.network.header.DeviceInfoProvider
import app.sign.VerificationViewModel
import com.kakao.t.presentation.verification.VerificationHost
import com.kakao.taxi.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A new account verifies its phone with the SMS code (a wrong one is refused) and is signed up and logged in; a
 * code whose time ran out is cleared and a new one can be asked. */
@RunWith(RobolectricTestRunner::class)
class SignUpVerificationActivityTest {

    private val messages = object : MessageSubscriber {
        var subscribed = false
        override fun postMessage(message: com.kakao.t.library.core.model.RemoteMessage) {}
        override fun startSubscribeMessage() { subscribed = true }
        override fun stopSubscribeMessage() {}
    }

    /** The sign-up screen of a new account on a device whose SIM holds [number], its number filled in. */
    private fun open(account: String, number: String): Pair<VerificationHost.Collaborators, SignUpVerificationActivity> {
        val host = VerificationHost.start(account, number)
        host.accountLogIn()
        // The gateway's error body, as the host's network module reads it.
        KoinManager.loadModules(listOf(module { single<TypeAdapter<GatewayErrorDto>> { Gson().getAdapter(GatewayErrorDto::class.java) } }))
        host.homeModules(module {
            factory {
                VerificationViewModel(DeviceInfoProvider(host.localCache), host.authSession, host.formatter, host.users,
                    host.analytics, host.login, host.sims, UserSessionTracker(VerificationHost.context, messages, host.analytics),
                    host.gateway.create(UserAuthApi::class.java), host.strings)
            }
        })

        val screen = Robolectric.buildActivity(SignUpVerificationActivity::class.java).setup().get()
        waitUntil { screen.findViewById<EditText>(R.id.phone_number)!!.text.isNotEmpty() }
        return host to screen
    }

    @Test
    fun codeFromTheSmsCompletesTheSignUp() {
        val (host, screen) = open("haneul", "01055505678")
        screen.findViewById<Button>(R.id.request)!!.performClick()
        waitUntil { screen.findViewById<android.view.View>(R.id.verification_code_layout)!!.isShown }
        val code = VerificationHost.smsCode(82, "01055505678")

        // A wrong code is refused by the gateway (4011) and the screen asks for the right one.
        screen.findViewById<EditText>(R.id.verification_code)!!.setText(if (code == "0000") "1111" else "0000")
        screen.findViewById<Button>(R.id.submit)!!.performClick()
        waitUntil { screen.findViewById<TextView>(R.id.error)!!.isShown }
        assertEquals(screen.getString(R.string.home_sms_need_correct_number), screen.findViewById<TextView>(R.id.error)!!.text.toString())

        Thread.sleep(600) // submit lets one tap through every half second
        screen.findViewById<EditText>(R.id.verification_code)!!.setText(code)
        screen.findViewById<Button>(R.id.submit)!!.performClick()
        waitUntil { screen.isFinishing }

        assertEquals(SignCompleteActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(host.authSession.isLoggedIn() && messages.subscribed)
        assertEquals("01055505678", runBlocking { host.users.user().first() }!!.phone)
    }

    @Test
    fun codeWhoseTimeRanOutIsClearedAndANewOneCanBeAsked() {
        val (_, screen) = open("haneul-late", "01055505679")
        screen.findViewById<Button>(R.id.request)!!.performClick()
        waitUntil { screen.findViewById<android.view.View>(R.id.verification_code_layout)!!.isShown }
        screen.findViewById<EditText>(R.id.verification_code)!!.setText(VerificationHost.smsCode(82, "01055505679"))

        // The code's three minutes pass unused: the screen says so, clears the code and offers a new request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181))
        assertEquals(screen.getString(R.string.home_sms_time_out), screen.findViewById<TextView>(R.id.error)!!.text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.error)!!.isShown)
        assertEquals("", screen.findViewById<EditText>(R.id.verification_code)!!.text.toString())
        assertFalse(screen.findViewById<Button>(R.id.submit)!!.isEnabled)
        assertTrue(screen.findViewById<Button>(R.id.request)!!.isEnabled)
        assertFalse(screen.isFinishing)
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
