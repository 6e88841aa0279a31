/*
 * Launches the bike complete screen. getIntent copies a few Trip fields into CompleteArgs and
 * stores them in the intent extras under the "mavericks:arg" key. onCreate reads the args back
 * through a property delegate and hands them to the complete navigation graph as its start
 * arguments. Any launch that skips getIntent must still put CompleteArgs under that key, or the
 * first read of args throws.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.binding4.ActivityCompleteBinding
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.taxi.R
import app.util.putMavericksArgs
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import accident.dialog.CompleteArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BikeCompleteActivity : BikeBaseActivity() {

    private val argsDelegate = CompleteArgsDelegate()
    /**
     * getValue runs on each read of args, so every use re-reads the intent extras.
     */
    private val args: CompleteArgs by argsDelegate

    // Reads the Mavericks arguments stored in the launching intent's extras.
    private class CompleteArgsDelegate : ReadOnlyProperty<AppCompatActivity, CompleteArgs> {

        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): CompleteArgs {
            val intent = thisRef.intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // The class loader lets the bundle rebuild CompleteArgs from its parcelled
                    // form.
                    extras.classLoader = CompleteArgs::class.java.classLoader
                    val arg = extras.get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    // A value of another type under the key fails this cast with
                    // ClassCastException.
                    return arg as CompleteArgs
                }
            }
            // Reached when either the intent or its extras are null.
            throw IllegalArgumentException("There are no intent!")
        }
    }

    private val binding by lazy {
        ActivityCompleteBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // asMavericksArgs wraps the args in a bundle for the graph's start destination. Nothing is
        // set if the nav host fragment is not found.
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.findNavController()
            ?.setGraph(R.navigation.bike_complete_nav_graph, args.asMavericksArgs())
    }

    companion object {
        fun getIntent(context: Context, trip: Trip): Intent {
            return Intent(context, BikeCompleteActivity::class.java).apply {
                // Only the trip's id, device and device model name are passed on, not the whole
                // Trip, so the screen cannot read other trip fields from its args.
                putMavericksArgs(
                    CompleteArgs(
                        tripId = trip.id,
                        device = trip.device,
                        deviceModelName = trip.deviceModelName
                    )
                )
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
