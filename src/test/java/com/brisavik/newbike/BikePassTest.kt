/*
 * Checks under Robolectric that the bike home's pass "more" action opens the pass activity, whose
 * list shows a "1-day pass" card from the stub server. The home is built from the plugin's intent,
 * its HomeFragment is found through nested fragment managers, and the more-click handler is
 * invoked on it. The started-for-result intent is then captured and used to build the pass
 * activity. The finally block tears down the pass activity first, then the home, and drains the
 * main looper before the Choreographer is unpaused.
 */
package com.brisavik.newbike

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.home.HomeFragment
import com.brisavik.newbike.presentation.home.PassCarouselMoreClick
import com.brisavik.newbike.presentation.pass.BikePassActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServer

/**
 * The bike home's pass "more" opens the pass home, whose purchase tab lists the passes the server sells
 * (the first card of the stand-in's list is on screen).
 */
@RunWith(RobolectricTestRunner::class)
class BikePassTest {

    @Test
    fun homePassMoreOpensPassHomeWithTheServersPasses() {
        StubServer.start()
        val intent = BikeScreens.bikePlugin().getCreateCallActivityIntent()!!
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BikeHomeActivity::class.java, intent).setup()
        // Nullable so that the finally block tears down the pass activity only if it was built.
        var passes: ActivityController<BikePassActivity>? = null
        try {
            val homeFragment = waitFor { find(home.get().supportFragmentManager) }
            PassCarouselMoreClick(homeFragment)()
            val passIntent = waitFor {
                shadowOf(home.get()).nextStartedActivityForResult?.intent
                    ?.takeIf { it.component?.className == BikePassActivity::class.java.name }
            }
            passes = Robolectric.buildActivity(BikePassActivity::class.java, passIntent).setup()
            waitFor { node(passes.get()) { "1-day pass" in it.texts() } }
        } finally {
            passes?.pause()?.stop()?.destroy()
            home.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /**
     * Depth-first search: each fragment is either the HomeFragment or has its child manager
     * searched, and the first non-null result wins. An empty manager yields null, which keeps
     * waitFor polling.
     */
    private fun find(fm: FragmentManager): HomeFragment? = fm.fragments.firstNotNullOfOrNull { f: Fragment ->
        f as? HomeFragment ?: find(f.childFragmentManager)
    }
}
