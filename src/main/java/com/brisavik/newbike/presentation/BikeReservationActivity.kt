/*
 * Opens the bike reservation flow for one trip. getIntent puts ReservationArgs with the trip id on
 * the intent, ArgsDelegate reads them back from the extras, and onCreate passes them to the nav
 * host's graph as start arguments.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.binding4.ActivityReservationBinding
import app.bike.res.NavigationResources
import com.airbnb.mvrx.asMavericksArgs
import app.util.putMavericksArgs
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import args.ReservationArgs

class BikeReservationActivity : BikeBaseActivity() {
    private val args by ArgsDelegate()
    private val binding by lazy { ActivityReservationBinding.inflate(layoutInflater) }

    companion object {
        fun getIntent(context: Context, tripId: String): Intent {
            return Intent(context, BikeReservationActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK lets this activity be started from a context that is not
                // an activity.
                putMavericksArgs(ReservationArgs(tripId))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If no fragment has the nav host id, the safe calls skip setGraph and no destination is
        // shown.
        supportFragmentManager.findFragmentById(binding.navHostFragment.id)
            ?.findNavController()
            ?.setGraph(NavigationResources.bike_reservation_nav_graph, args.asMavericksArgs())
    }

    // Reads the Mavericks arguments passed in the launching intent.
    class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, ReservationArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ReservationArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The class loader lets the bundle unmarshal ReservationArgs; a missing key throws
            // IllegalArgumentException, and a value of another type fails the cast below.
            extras.classLoader = ReservationArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as ReservationArgs
        }
    }
}
