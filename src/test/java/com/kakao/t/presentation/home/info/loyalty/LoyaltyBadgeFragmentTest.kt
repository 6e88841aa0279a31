/*
 * Logs in a member, loads the loyalty module afresh, opens the loyalty screen on its badge page
 * and waits until the badge list is laid out. It then checks the collected count and taps the
 * image of a badge not yet earned. Last, it reads the goal progress in the dialog that opens. The
 * title helper searches only the rows laid out at that moment, so every lookup waits for layout
 * first.
 */
package com.kakao.t.presentation.home.info.loyalty

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.koin4.HomeKoin
import app.navigation.Navigation
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import loyalty.di.loyaltyModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The badge screen shows the member's service badges; a badge not earned yet tells how far its goal is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyBadgeFragmentTest {

    @Test
    fun showsTheBadgesAndTheProgressOfOneNotEarned() {
        val app = AccountHost.logIn("badge-member")
        // The loyalty module's data store must write in this test's files (see LoyaltyThemeFragmentTest).
        HomeKoin.homeKoinInstance.koin.unloadModules(listOf(loyaltyModule))
        // Unloading first makes the start create the module's singletons anew.
        HomeKoin.startHomeKoin(listOf(loyaltyModule))
        ScreenHost.themed(app, LoyaltyActivity::class.java)
        // The "badge" argument picks the badge page; setup runs the activity through create, start
        // and resume.
        val controller = Robolectric.buildActivity(LoyaltyActivity::class.java, Navigation.loyalty(app, "badge")).setup()
        val activity = controller.get()

        // One taxi ride and one bike ride: "First ride" is earned, "Bike lover" (5 rides) is not.
        AccountHost.waitUntil { title(activity.findViewById(R.id.contents_list)!!, "Bike lover") != null }
        val list = activity.findViewById<RecyclerView>(R.id.contents_list)!!
        // firstNotNullOf throws if no laid-out row holds the count view.
        val count = (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<TextView>(R.id.normal_badge_count) }
        assertEquals("Badges collected: 1", count.text.toString())

        // The badge image is taken as the first child of the title's LinearLayout; tapping it
        // opens the badge's dialog.
        val bikeLover = title(list, "Bike lover")!!
        ((bikeLover.parent as LinearLayout).getChildAt(0) as ImageView).performClick()
        // The latest dialog is null until one is shown, hence the safe call compared to true.
        AccountHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("Bike lover", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        val steps = dialog.findViewById<LinearLayout>(R.id.acquisition_state_list_layout)!!
        // The first row of the acquisition list holds the ride goal: 1 of 5 bike rides.
        assertEquals("Ride a bike (1/5)", steps.getChildAt(0).findViewById<TextView>(R.id.description)!!.text.toString())
        dialog.dismiss()
        controller.pause().stop().destroy()
    }

    /**
     * Each row can hold up to three badge titles; rows not attached to the list are not searched,
     * and no match gives null, which waitUntil reads as not yet.
     */
    private fun title(list: RecyclerView, name: String): TextView? = (0 until list.childCount).map { list.getChildAt(it) }
        .flatMap { row -> listOf(R.id.tv_badge_title_01, R.id.tv_badge_title_02, R.id.tv_badge_title_03).mapNotNull { row.findViewById<TextView>(it) } }
        .firstOrNull { it.text?.toString() == name }
}
