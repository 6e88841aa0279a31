/*
 * Launches the bike cancel screen. getIntent stores CancelArgs built from a Trip in the intent
 * under the "mavericks:arg" key. onCreate reads them back through a property delegate and passes
 * them, under the same key, as the start arguments of the cancel navigation graph in the nav host
 * fragment. The intent must carry the args before the activity starts, or the first read of args
 * throws.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.binding4.ActivityCancelBinding
import com.kakao.taxi.R
import app.util.putMavericksArgs
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import cancel.CancelArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BikeCancelActivity : BikeBaseActivity() {

    private val argsDelegate = CancelArgsDelegate()
    /**
     * Delegated reads call getValue on every access, so each use of args reads the intent extras
     * again instead of caching a value.
     */
    private val args: CancelArgs by argsDelegate

    // Reads the Mavericks arguments stored in the launching intent's extras.
    private class CancelArgsDelegate : ReadOnlyProperty<AppCompatActivity, CancelArgs> {

        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): CancelArgs {
            val intent = thisRef.intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // The class loader is set before get so the bundle can unparcel CancelArgs
                    // with the app's classes.
                    extras.classLoader = CancelArgs::class.java.classLoader
                    val arg = extras.get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    // A value under the key that is not a CancelArgs fails here with
                    // ClassCastException, not IllegalArgumentException.
                    return arg as CancelArgs
                }
            }
            // Thrown both when the activity has no intent and when the intent has no extras.
            throw IllegalArgumentException("There are no intent!")
        }
    }

    private val binding by lazy {
        ActivityCancelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If no fragment has the nav_host_fragment id, the safe calls skip setting the graph and
        // no destination is shown.
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.findNavController()
            ?.setGraph(R.navigation.bike_cancel_nav_graph, bundleOf("mavericks:arg" to args))
    }

    companion object {
        fun getIntent(context: Context, trip: Trip): Intent {
            return Intent(context, BikeCancelActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK is added so the intent can be started from a context that
                // is not an activity.
                putMavericksArgs(CancelArgs(trip = trip))
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
