package com.brisavik.newbike

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dialog.OptionDialog
import com.brisavik.newbike.BikeScreens.click
import com.brisavik.newbike.BikeScreens.clickable
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeSearchDestinationActivity
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * From the bike home, looking where a bike can be ridden to and returned: after the guide, with no bike
 * chosen on the map the user picks the kind of vehicle, and the return-zone map opens with the chosen brand and the address
 * under its centre (the user's position, from the gateway). Back closes it with the screen's result code.
 */
@RunWith(RobolectricTestRunner::class)
class BikeDestinationTest {

    @Test
    fun returnZoneMapOpensForChosenBrand() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val plugin = BikeScreens.bikePlugin()
        BikeScreens.standAt(Location(37.3950, 127.1110))
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BikeHomeActivity::class.java, plugin.getCreateCallActivityIntent()).setup()
        try {
            waitFor { clickable(home.get(), context.getString(R.string.bike_home_sheet_search_destination_title)) }.click()
            // The guide asks the user to check the destination first.
            val guide = waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }
            guide.positiveButton.performClick()
            val brands = waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it !== guide && it.isShowing }?.window?.decorView?.let(::list) }
            waitFor { brands.getChildAt(0) }.performClick()
            val search = waitFor { shadowOf(home.get()).nextStartedActivityForResult }
            assertEquals(BikeSearchDestinationActivity::class.java.name, search.intent.component!!.className)

            val screen = Robolectric.buildActivity(BikeSearchDestinationActivity::class.java, search.intent).setup()
            try {
                val brand = context.getString(R.string.bike_select_vehicle) + " · "
                waitFor { node(screen.get()) { n -> n.texts().any { it.startsWith(brand) } } }
                // The address under the map's centre comes from the gateway.
                waitFor { node(screen.get()) { n -> n.texts().any { it.isNotBlank() && !it.startsWith(brand) && it != BACK } } }
                waitFor { node(screen.get()) { BACK in it.texts() } }.click()
                assertEquals(213, shadowOf(screen.get()).resultCode)
            } finally {
                screen.pause().stop().destroy()
            }
        } finally {
            home.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** The back button's description (NavigationButtons.Back). */
    private val BACK = "\ub4a4\ub85c\uac00\uae30"

    private fun list(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
}
