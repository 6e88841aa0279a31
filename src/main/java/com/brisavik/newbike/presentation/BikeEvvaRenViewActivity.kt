/*
 * Shows the bike_parking_image_view graph for one Device and EvvaRen pair. getIntent packs them
 * into EvvaRenViewArgs, EvvaRenViewArgsDelegate reads them back from the intent, and onCreate
 * forwards them as the graph's start arguments.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.asMavericksArgs
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import app.binding4.ActivityEvvaRenViewBinding
import evvaren.EvvaRenViewArgs
import app.bike.res.IdResources
import app.bike.res.NavigationResources
import app.util.putMavericksArgs

class BikeEvvaRenViewActivity : BikeBaseActivity() {
    companion object {
        fun getIntent(context: Context, device: Device, evvaRen: EvvaRen): Intent =
            Intent(context, BikeEvvaRenViewActivity::class.java).apply {
                putMavericksArgs(EvvaRenViewArgs(device, evvaRen))
            }
    }
    private val binding by lazy { ActivityEvvaRenViewBinding.inflate(layoutInflater) }
    private val args: EvvaRenViewArgs by EvvaRenViewArgsDelegate()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // asMavericksArgs wraps the args in a Bundle under the Mavericks argument key, so the
        // start destination receives them as its Mavericks args. A missing nav host fragment
        // leaves the graph unset.
        supportFragmentManager.findFragmentById(IdResources.nav_host_fragment)
            ?.findNavController()?.setGraph(NavigationResources.bike_parking_image_view, args.asMavericksArgs())

    }
}
