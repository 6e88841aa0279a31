package com.kakao.t.presentation.home.info.loyalty

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.badge.BadgeThemeType
import app.badge2.BadgeGradeRepository
import app.home3.ThemeAdapter
import app.koin4.HomeKoin
import app.navigation.Navigation
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import loyalty.di.loyaltyModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The theme screen lists the themes of the badges the member earned; applying one keeps it and closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyThemeFragmentTest {

    @Test
    fun appliesTheThemeOfAnEarnedBadge() {
        val app = AccountHost.logIn("theme-member")
        // Koin keeps a module's singletons for the whole JVM: load the loyalty module again, so that its data store
        // writes in this test's files and not in an earlier test's, which Robolectric deletes.
        HomeKoin.homeKoinInstance.koin.unloadModules(listOf(loyaltyModule))
        HomeKoin.startHomeKoin(listOf(loyaltyModule))
        ScreenHost.themed(app, LoyaltyActivity::class.java)
        val controller = Robolectric.buildActivity(LoyaltyActivity::class.java, Navigation.loyalty(app, "theme")).setup()
        val activity = controller.get()

        // 110 points earn the Silver badge (its theme: Hello Ryan), not the Gold one.
        AccountHost.waitUntil { row(activity.findViewById(R.id.rcv_container)!!, "Hello Ryan") != null }
        val list = activity.findViewById<RecyclerView>(R.id.rcv_container)!!
        assertNull(row(list, "Life of Chunsik"))
        row(list, "Hello Ryan")!!.findViewById<Button>(R.id.btn_apply)!!.performClick()

        AccountHost.waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.loyalty_theme_update_applied_toast), ShadowToast.getTextOfLatestToast())
        val repository = HomeKoin.homeKoinInstance.koin.get<BadgeGradeRepository>()
        assertEquals(BadgeThemeType.HELLO_RYAN.ordinal, runBlocking { repository.currentBadgeTheme.first().themeId })
        controller.pause().stop().destroy()
    }

    @Test
    fun aReusedRowOfTheAppliedOrALockedThemeOffersToApplyTheEarnedTheme() {
        val app = AccountHost.logIn("theme-member")
        HomeKoin.homeKoinInstance.koin.unloadModules(listOf(loyaltyModule))
        HomeKoin.startHomeKoin(listOf(loyaltyModule))
        ScreenHost.themed(app, LoyaltyActivity::class.java)
        val controller = Robolectric.buildActivity(LoyaltyActivity::class.java, Navigation.loyalty(app, "theme")).setup()
        val activity = controller.get()
        AccountHost.waitUntil { row(activity.findViewById(R.id.rcv_container)!!, "Hello Ryan") != null }
        val list = activity.findViewById<RecyclerView>(R.id.rcv_container)!!
        val adapter = (list.adapter as ConcatAdapter).adapters.filterIsInstance<ThemeAdapter>().single()
        val themes = adapter.currentList
        val helloRyan = themes.indexOfFirst { it.themeName == "Hello Ryan" }

        // The list reuses a row for another theme when it scrolls: the row of the applied default theme, then the row of
        // the theme whose badge is missing, is bound to the earned Hello Ryan theme, which must show a usable button.
        for (previous in listOf(themes.indexOfFirst { it.isApplied }, themes.indexOfFirst { it.isBadgeRequired })) {
            val holder = list.findViewHolderForAdapterPosition(previous) as ThemeAdapter.ThemeViewHolder
            adapter.onBindViewHolder(holder, helloRyan)
            val button = holder.itemView.findViewById<Button>(R.id.btn_apply)!!
            assertEquals(View.VISIBLE, button.visibility)
            assertTrue(button.isEnabled)
            assertEquals(app.getString(R.string.loyalty_theme_apply), button.text.toString())
            assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.iv_theme_lock)!!.visibility)
            assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.tv_theme_badge_required)!!.visibility)
            assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.tv_theme_info_completed)!!.visibility)
        }
        controller.pause().stop().destroy()
    }

    private fun row(list: RecyclerView, name: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tv_theme_name)?.text?.toString() == name }
}
