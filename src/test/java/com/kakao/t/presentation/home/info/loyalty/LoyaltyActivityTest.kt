package com.kakao.t.presentation.home.info.loyalty

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigation
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** "my info"'s grade entry opens the member's grade: the grade reached, what the next one needs, the points earned;
 * the grade-up greeting comes once a grade (not again at the next visit). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyActivityTest {

    @Test
    fun showsTheGradeAndThePointsEarned() {
        val app = AccountHost.logIn("loyalty-member")
        ScreenHost.themed(app, LoyaltyActivity::class.java)
        val intent = Navigation.loyalty(app, "grade")
        val controller = Robolectric.buildActivity(LoyaltyActivity::class.java, intent).setup()
        val activity = controller.get()

        // 60 + 50 points: Silver (100 to 499), 390 to Gold; the first visit at a grade above the lowest greets it.
        AccountHost.waitUntil { texts(activity.findViewById<RecyclerView>(R.id.grade_contents_list)!!).contains("390 points to Gold") }
        val shown = texts(activity.findViewById<RecyclerView>(R.id.grade_contents_list)!!)
        assertTrue(shown.toString(), shown.containsAll(listOf("390 points to Gold", "Bike ride", "Taxi ride")))
        // (The latest dialog may still be the loading one while the greeting is decided: wait for the greeting itself.)
        AccountHost.waitUntil { gradeUpShown(app) }
        assertTrue(gradeUpShown(app))

        // Confirmed and closed; the next visit at the same grade is not greeted again.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        controller.pause().stop().destroy()
        val again = Robolectric.buildActivity(LoyaltyActivity::class.java, intent).setup().get()
        AccountHost.waitUntil {
            texts(again.findViewById<RecyclerView>(R.id.grade_contents_list)!!).contains("390 points to Gold") &&
                ShadowDialog.getShownDialogs().none { it.isShowing }
        }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(gradeUpShown(app))
    }

    private fun gradeUpShown(app: Application) = ShadowDialog.getShownDialogs().any { dialog ->
        dialog.isShowing && texts(dialog.window!!.decorView).contains(app.getString(StringIds.loyalty_grade_level_change_guide))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
