/*
 * Checks that a logged-in member changes their phone number with the SMS code, and that a wrong
 * code is refused first. Each test starts VerificationHost with its own account and SIM number and
 * logs in. It then registers a VerificationViewModel factory built from the host's collaborators
 * in the home Koin graph. The screen is launched for a result with onlyForUpdateNumber set, and
 * every UI step runs inside onActivity. The result code and the stored user's phone are read only
 * after the screen has finished.
 */
package com.kakao.t.presentation.verification

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import app.navigation.Navigation
import com.kakao.taxi.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Changing the phone number: the SIM's number is offered, the SMS code sent to it verifies it; a mistyped code is refused. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationActivityTest {

    @Test
    fun codeFromTheSmsChangesTheNumber() {
        // Each test uses its own number, so the last SMS looked up for that number is the one this
        // test asked for.
        val host = VerificationHost.start("seoyeon", "01055501234")
        // The member must be logged in before the screen opens, because the user repository read
        // at the end returns the logged-in member.
        host.logIn()
        // A factory builds a fresh view model from this test's collaborators each time one is
        // requested.
        host.homeModules(module {
            factory { VerificationViewModel(host.users, host.login, host.payments, host.analytics, host.formatter, host.sims, host.strings) }
        })

        // Launching for a result makes scenario.result readable, and reading it only returns once
        // the activity has finished.
        val scenario = ActivityScenario.launchActivityForResult<PhoneVerificationActivity>(
            Navigation.phoneVerification(VerificationHost.context, onlyForUpdateNumber = true))
        scenario.onActivity { screen ->
            waitUntil { screen.findViewById<EditText>(R.id.phone_number)!!.text.isNotEmpty() }
            // The +82 follows from the SIM country the host set to kr.
            assertEquals("+82", screen.findViewById<TextView>(R.id.country_code)!!.text.toString())
            screen.findViewById<Button>(R.id.request)!!.performClick()
            waitUntil { screen.findViewById<android.view.View>(R.id.verification_code_layout)!!.isShown }

            // smsCode reads the server's last message for 82 and the number. It would fail on its
            // !! if read before the code layout showed that the request was answered.
            screen.findViewById<EditText>(R.id.verification_code)!!.setText(VerificationHost.smsCode(82, "01055501234"))
            screen.findViewById<Button>(R.id.submit)!!.performClick()
            waitUntil { screen.isFinishing }
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // user() is a flow whose first value is the stored member; the !! fails the test if none
        // is stored.
        val user = runBlocking { host.users.user().first() }!!
        assertEquals("01055501234", user.phone)
    }

    /** A mistyped code is refused by the gateway (4011): the screen says so under the field and stays; the right one then changes the number. */
    @Test
    fun mistypedCodeIsRefusedUntilTheRightOne() {
        val host = VerificationHost.start("minjun", "01055509012")
        host.logIn()
        host.homeModules(module {
            factory { VerificationViewModel(host.users, host.login, host.payments, host.analytics, host.formatter, host.sims, host.strings) }
        })

        val scenario = ActivityScenario.launchActivityForResult<PhoneVerificationActivity>(
            Navigation.phoneVerification(VerificationHost.context, onlyForUpdateNumber = true))
        scenario.onActivity { screen ->
            waitUntil { screen.findViewById<EditText>(R.id.phone_number)!!.text.isNotEmpty() }
            screen.findViewById<Button>(R.id.request)!!.performClick()
            waitUntil { screen.findViewById<android.view.View>(R.id.verification_code_layout)!!.isShown }
            // The real code is read first so that a different code can be typed.
            val code = VerificationHost.smsCode(82, "01055509012")

            // If the real code is 0000 the test types 1111, and any other code gets 0000, so the
            // typed code always differs from the real one.
            screen.findViewById<EditText>(R.id.verification_code)!!.setText(if (code == "0000") "1111" else "0000")
            screen.findViewById<Button>(R.id.submit)!!.performClick()
            waitUntil { screen.findViewById<TextView>(R.id.error)!!.isShown }
            assertEquals(screen.getString(R.string.home_sms_need_correct_number), screen.findViewById<TextView>(R.id.error)!!.text.toString())
            // The refusal must leave the screen open, so no result is set before the right code is
            // sent.
            assertFalse(screen.isFinishing)

            Thread.sleep(600) // submit lets one tap through every half second
            screen.findViewById<EditText>(R.id.verification_code)!!.setText(code)
            screen.findViewById<Button>(R.id.submit)!!.performClick()
            waitUntil { screen.isFinishing }
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals("01055509012", runBlocking { host.users.user().first() }!!.phone)
    }

    /**
     * idle runs only the tasks that are due now and does not move the looper clock. Each of the
     * 500 rounds adds a 10 ms real sleep for background work, so a condition gets about 5 s of
     * wall clock before the AssertionError.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
