package com.kakao.t.presentation.home.info.loyalty

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigation
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 36: "my info"'s grade entry opens the member's grade: the grade reached, what the next one needs, the points earned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyActivityTest {

    @Test
    fun showsTheGradeAndThePointsEarned() {
        val app = AccountHost.logIn("loyalty-member")
        ScreenHost.themed(app, LoyaltyActivity::class.java)
        val intent = Navigation.loyalty(app, "grade")
        val activity = Robolectric.buildActivity(LoyaltyActivity::class.java, intent).setup().get()

        // 60 + 50 points: Silver (100 to 499), 390 to Gold; the first visit at a grade above the lowest greets it.
        AccountHost.waitUntil { texts(activity.findViewById<RecyclerView>(R.id.grade_contents_list)!!).contains("390 points to Gold") }
        val shown = texts(activity.findViewById<RecyclerView>(R.id.grade_contents_list)!!)
        assertTrue(shown.toString(), shown.containsAll(listOf("390 points to Gold", "Bike ride", "Taxi ride")))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
