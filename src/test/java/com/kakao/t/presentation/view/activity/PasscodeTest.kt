/*
 * Walks one passcode through three activities. The settings screen emits a SET intent, and that
 * same intent builds the passcode screen, where 1234 is typed twice. A hand-built UNLOCK intent
 * then tries a wrong code and the right one. type taps keypad buttons by digit and drains the main
 * looper after each tap and for one more simulated second at the end, so delayed handling of the
 * last digit has run before isFinishing or the result code is checked.
 */
package com.kakao.t.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import com.kakao.t.library.pluginimpls.data.PasscodeMode
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The passcode settings set a passcode (typed twice) through the passcode screen; the lock screen then
 * opens with that code and refuses another.
 */
@RunWith(RobolectricTestRunner::class)
class PasscodeTest {

    @Test
    fun setThenUnlock() {
        // The app's essential permissions, granted as at the app's start (screens close without them).
        val app = RuntimeEnvironment.getApplication()
        // Grants every permission the package requests; orEmpty covers a package that requests
        // none.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
        val settings = Robolectric.buildActivity(PasscodeSettingsActivity::class.java).setup().get()
        // The agreement box must be checked before Set is clicked. The intent it starts is read
        // from the shadow queue after idling.
        settings.findViewById<CheckBox>(R.id.agreement_checkbox)!!.isChecked = true
        settings.findViewById<TextView>(R.id.set)!!.performClick()
        idle()
        val setIntent = shadowOf(settings).nextStartedActivity
        // The mode extra is serializable, so it is compared against the PasscodeMode enum constant
        // itself.
        assertEquals(PasscodeMode.SET, setIntent.getSerializableExtra("mode"))

        val set = Robolectric.buildActivity(PasscodeActivity::class.java, setIntent).setup().get()
        // The first entry keeps the screen open for confirmation. The matching second entry
        // finishes it with RESULT_OK and stores the string 1234 under passcode in the passcode
        // preferences file.
        type(set, 1, 2, 3, 4)
        assertFalse(set.isFinishing)
        type(set, 1, 2, 3, 4)
        assertTrue(set.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(set).resultCode)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("passcode", Context.MODE_PRIVATE)
        assertEquals("1234", prefs.getString("passcode", null))

        // The unlock intent is built by hand with only the mode extra and does not come from the
        // settings screen.
        val unlock = Intent(RuntimeEnvironment.getApplication(), PasscodeActivity::class.java).putExtra("mode", PasscodeMode.UNLOCK)
        val wrong = Robolectric.buildActivity(PasscodeActivity::class.java, unlock).setup().get()
        // 4321 keeps the screen open and shows the incorrect message. The stored 1234 then
        // finishes the same instance with RESULT_OK, so a wrong try does not block the next one.
        type(wrong, 4, 3, 2, 1)
        assertFalse(wrong.isFinishing)
        assertEquals(settings.getString(R.string.home_pincode_lock_incorrect), wrong.findViewById<TextView>(R.id.pin_message)!!.text.toString())
        type(wrong, 1, 2, 3, 4)
        assertTrue(wrong.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(wrong).resultCode)
    }

    private fun type(activity: Activity, vararg digits: Int) {
        // The array index equals the digit: ids[3] is button3. Any digit outside 0..9 throws
        // ArrayIndexOutOfBoundsException.
        val ids = intArrayOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9)
        for (d in digits) {
            activity.findViewById<TextView>(ids[d])!!.performClick()
            idle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * idle runs only the tasks due now and leaves the looper clock where it is.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
