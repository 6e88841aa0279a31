/*
 * Checks the modify-driver screen on its own, with no server involved. The plugin's Koin is
 * started with only an analytics adapter, and the screen is opened for a TWENTY_SIX car with a
 * stored driver and a fixed pickup time. The test checks the age message for the stored and then
 * an edited birth date, and edits the phone. Pressing the toolbar's back control must then set
 * RESULT_OK with the name, birth date and phone, and finish the screen.
 */
package com.kakao.rentcar.rental

import analytics2.AnalyticsAdapter
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.rental.launch.KoinStarter
import app.resources6.ViewIds
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.presentation.driver.modify.ModifyDriverActivity
import com.kakao.t.platform_v2.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.ZoneId
import java.time.ZonedDateTime

/** Modify driver: the birth date is checked against the car's minimum age at pickup; back returns the fields. */
@RunWith(RobolectricTestRunner::class)
class ModifyDriverActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun checksTheDriversAgeAndReturnsTheEditedDriver() {
        KoinStarter.startKoin(context, listOf(module { factory<AnalyticsAdapter> { KoinManager.getKoin().get() } }))
        ScreenHost.themed(context, ModifyDriverActivity::class.java)
        ScreenHost.start(context)
        // The pickup is built in the system's own zone, so the age rule compares whole dates no
        // matter which zone the test machine uses.
        val pickup = ZonedDateTime.of(2026, 6, 1, 10, 0, 0, 0, ZoneId.systemDefault())
        val controller = Robolectric.buildActivity(ModifyDriverActivity::class.java, ModifyDriverActivity.getIntent(
            context, DriverMinAge.TWENTY_SIX, "Kim", "19900101", "01012345678", pickup)).setup()
        try {
            val screen = controller.get()
            val message = screen.findViewById<TextView>(ViewIds.text_date_of_birth_validate_message)!!
            // The stored 19900101 makes the driver 36 on the pickup day, old enough for this car,
            // so the screen opens with the able-to-rent message.
            assertEquals(context.getString(com.kakao.taxi.R.string.rentcar_driver_able_to_rent), message.text.toString())
            // 24 at pickup: old enough to drive, too young for this car.
            screen.findViewById<EditText>(ViewIds.edit_date_of_birth)!!.setText("20020601")
            // Pairing visibility with text lets one assertion report both when either is wrong.
            assertEquals(View.VISIBLE to context.getString(com.kakao.taxi.R.string.rentcar_driver_unable_to_rent),
                message.visibility to message.text.toString())
            screen.findViewById<EditText>(ViewIds.edit_phone)!!.setText("01098765432")
            // The toolbar's first child view is clicked as the back control.
            screen.findViewById<Toolbar>(ViewIds.toolbar)!!.getChildAt(0).performClick()
            // Idling runs work the click posted to the main looper before the result is read.
            shadowOf(Looper.getMainLooper()).idle()
            val result = shadowOf(screen)
            assertEquals(Activity.RESULT_OK, result.resultCode)
            // The name comes back unchanged, while the birth date and phone come back as edited,
            // each read from its own result extra.
            assertEquals(listOf("Kim", "20020601", "01098765432"), listOf(ModifyDriverActivity.RESULT_DATA_DRIVER_NAME,
                ModifyDriverActivity.RESULT_DATA_DRIVER_DATE_OF_BIRTH, ModifyDriverActivity.RESULT_DATA_DRIVER_PHONE)
                .map { result.resultIntent.getStringExtra(it) })
            assertEquals(true, screen.isFinishing)
        } finally {
            // Teardown runs even after a failed assertion; the idle afterwards drains work the
            // destroy posted.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
