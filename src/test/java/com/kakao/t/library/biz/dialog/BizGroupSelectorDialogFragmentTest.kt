package com.kakao.t.library.biz.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.groupselect.GroupSelectorArg
import com.kakao.t.Application
import com.kakao.t.library.dialog.view.CheckableTextItemView
import com.kakao.t.presentation.home.info.AccountHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.AccountRoutes

/**
 * Charging a ride to a business group: the group selector a vertical opens lists the member's company groups
 * for the product from the stand-in (a group whose budget is spent can't be picked); a group that asks for a use
 * reason shows the company's reasons, and the group with the reason picked comes back to the vertical.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BizGroupSelectorDialogFragmentTest {

    @Test
    fun groupIsChosenWithItsUseReason() {
        AccountHost.logIn("biz-rider")
        AccountRoutes.addBizGroup("g-sales", "Sales team", 150_000L, listOf("TAXI", "DRIVER"), listOf("Client visit", "Airport transfer"))
        AccountRoutes.addBizGroup("g-night", "Night shift", 0L, listOf("TAXI"), emptyList())
        AccountRoutes.addBizGroup("g-bus", "Bus commuters", null, listOf("SHUTTLE"), emptyList())
        try {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            val vertical = controller.setup().get()
            var result: SubmitResult? = null
            vertical.supportFragmentManager.setFragmentResultListener("biz_group", vertical) { _, bundle ->
                result = BizGroupSelectorDialogFragment.parseResultBundle(bundle)
            }
            BizGroupSelectorDialogFragment().show(vertical.supportFragmentManager, GroupSelectorArg("biz_group", "TAXI", "Taxi"), "biz_group")

            // The taxi's groups: the spent one is shown but can't be picked, the shuttle's group isn't listed.
            AccountHost.waitUntil { rows().size == 2 }
            assertEquals(listOf("Sales team", "Night shift"), rows().map { it.first })
            assertFalse(rows().single { it.first == "Night shift" }.second.isEnabled)
            rows().single { it.first == "Sales team" }.second.performClick()

            // The group asks for a use reason: the company's reasons are offered.
            AccountHost.waitUntil { views<ListView>().isNotEmpty() }
            val reasons = views<ListView>().single()
            assertEquals(listOf("Client visit", "Airport transfer"), (0 until reasons.adapter.count).map { reasons.adapter.getItem(it).toString() })
            reasons.performItemClick(reasons.adapter.getView(1, null, reasons), 1, 1L)

            AccountHost.waitUntil { result != null }
            val chosen = result as SubmitResult.Success
            assertEquals("g-sales", chosen.group.id)
            assertEquals(listOf("Airport transfer"), chosen.useReason)
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        } finally {
            AccountRoutes.removeBizGroups()
        }
    }

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> views(): List<T> {
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: return emptyList()
        return all(root).filterIsInstance<T>().filter { it.isShown }
    }

    /** The group rows the selector's list shows: title and row. */
    private fun rows(): List<Pair<String, CheckableTextItemView>> {
        val list = views<RecyclerView>().firstOrNull() ?: return emptyList()
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<CheckableTextItemView>()
            .map { texts(it).first { t -> t.isNotEmpty() } to it }
    }
}
