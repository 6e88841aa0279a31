/*
 * Hosts the bike_parking_photo_nav_graph and feeds it AlteLioArgs from the launch intent.
 * getIntent packs the arguments, and onCreate reads them back through AlteLioArgsDelegate. It then
 * hands them to the graph's start destination under the same "mavericks:arg" key.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import app.binding4.ActivityAlteLioBinding
import app.altelio.AlteLioArgs
import app.bike.res.IdResources
import app.bike.res.NavigationResources
import app.util.putMavericksArgs

class BikeAlteLioActivity : BikeBaseActivity() {

    companion object {
        /**
         * Only tripId is required. The values go to AlteLioArgs positionally in a different order,
         * with closable and showSkipButton first, so reordering either list changes which field
         * gets which value.
         */
        fun getIntent(
            context: Context,
            tripId: String,
            deviceCode: String? = null,
            brandCode: String? = null,
            closable: Boolean = true,
            showSkipButton: Boolean = false,
            mainTitle: String? = null,
            subTitle: String? = null,
            dialogText: String? = null,
        ): Intent = Intent(context, BikeAlteLioActivity::class.java).putMavericksArgs(
            AlteLioArgs(closable, showSkipButton, tripId, deviceCode, brandCode, mainTitle, subTitle, dialogText)
        )
    }

    private val binding by lazy { ActivityAlteLioBinding.inflate(layoutInflater) }

    private  val args: AlteLioArgs by AlteLioArgsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without a fragment at the nav host id, setGraph is skipped. Reading args here throws if
        // the intent lacks them.
        supportFragmentManager.findFragmentById(IdResources.nav_host_fragment)?.findNavController()
            ?.setGraph(
                NavigationResources.bike_parking_photo_nav_graph,
                bundleOf("mavericks:arg" to args)
            )
    }
}
