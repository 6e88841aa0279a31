/*
 * Opens the location picker, which can be seeded with a location. getIntent wraps the nullable
 * Location in BikeSelectLocationArgs, ArgsDelegate reads that back from the extras, and onCreate
 * sets the select location navigation graph on the fragment found at the root view's id, passing
 * the args as start arguments.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.bike.res.NavigationResources
import app.binding4.ActivitySelectLocationBinding
import com.airbnb.mvrx.asMavericksArgs
import app.util.putMavericksArgs
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BikeSelectLocationActivity : BikeBaseActivity() {
    private val args by ArgsDelegate()
    private val binding by lazy { ActivitySelectLocationBinding.inflate(layoutInflater) }

    companion object {
        /**
         * A null location is stored inside BikeSelectLocationArgs as it is, so the args object
         * itself is never null.
         */
        fun getIntent(context: Context, location: Location?): Intent {
            return Intent(context, BikeSelectLocationActivity::class.java).apply {
                putMavericksArgs(BikeSelectLocationArgs(location))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The lookup uses the root view's id. If no fragment has that id, the safe calls skip
        // setGraph.
        supportFragmentManager.findFragmentById(binding.root.id)
            ?.findNavController()
            ?.setGraph(NavigationResources.bike_select_location_nav_graph, args.asMavericksArgs())
    }

    // Reads the Mavericks arguments passed in the launching intent.
    class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, BikeSelectLocationArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): BikeSelectLocationArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            extras.classLoader = BikeSelectLocationArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // If the key holds a value of another type, this cast throws ClassCastException rather
            // than IllegalArgumentException.
            return arg as BikeSelectLocationArgs
        }
    }
}
