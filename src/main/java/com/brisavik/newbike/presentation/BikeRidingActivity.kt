/*
 * Hosts the riding screen for one trip. getIntent attaches RidingArgs with the trip id,
 * ArgsDelegate reads them back from the extras, and onCreate keeps the screen awake and adds
 * RidingFragment with those arguments into the root view.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.binding4.ActivityRidingBinding
import com.airbnb.mvrx.asMavericksArgs
import app.util.putMavericksArgs
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import app.riding.RidingArgs
import com.brisavik.newbike.presentation.riding.RidingFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BikeRidingActivity : BikeBaseActivity() {

    /**
     * The delegate does not cache, so each read of args parses the intent extras again.
     */
    private val args by ArgsDelegate()
    private val binding by lazy { ActivityRidingBinding.inflate(layoutInflater) }

    companion object {
        fun getIntent(context: Context, tripId: String): Intent {
            return Intent(context, BikeRidingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putMavericksArgs(RidingArgs(tripId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Keeps the display on while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // After recreation the fragment manager restores RidingFragment under its tag, so this
        // lookup stops a second copy from being added on top.
        supportFragmentManager.findFragmentByTag("RidingFragment")
            ?: supportFragmentManager.beginTransaction().replace(
                binding.root.id,
                RidingFragment::class.java,
                args.asMavericksArgs(),
                "RidingFragment"
            ).commit()
    }

    // Reads the Mavericks arguments passed in the launching intent.
    class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, RidingArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): RidingArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // Setting the class loader lets the bundle unmarshal RidingArgs; missing extras or a
            // missing key throw IllegalArgumentException.
            extras.classLoader = RidingArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as RidingArgs
        }
    }
}
