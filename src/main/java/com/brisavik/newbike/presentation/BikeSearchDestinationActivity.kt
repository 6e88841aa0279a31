/*
 * Shows the destination search screen and can report an auth request back to its caller. getIntent
 * stores the given SearchDestinationArgs on the intent, ArgsDelegate reads them back, and onCreate
 * adds SearchDestinationFragment into the nav host container unless it already exists.
 * SearchDestinationContract builds its intent through getIntent and turns the SHOW_AUTH result
 * code into its ShowAuth result.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding4.ActivityOnlyFragmentBinding
import com.airbnb.mvrx.asMavericksArgs
import app.util.putMavericksArgs
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import parking.destination.SearchDestinationArgs
import com.brisavik.newbike.presentation.searchdestination.SearchDestinationFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BikeSearchDestinationActivity : BikeBaseActivity() {
    private val args by ArgsDelegate()
    private val binding by lazy { ActivityOnlyFragmentBinding.inflate(layoutInflater) }

    companion object {
        /**
         * SearchDestinationContract.parseResult maps this result code to ShowAuth, and it maps any
         * other code to None.
         */
        const val SHOW_AUTH = 213

        fun getIntent(context: Context, searchDestinationArgs: SearchDestinationArgs): Intent {
            // No FLAG_ACTIVITY_NEW_TASK is added here, so the activity joins the caller's task.
            return Intent(context, BikeSearchDestinationActivity::class.java).apply {
                putMavericksArgs(searchDestinationArgs)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The tag check stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the first one.
        supportFragmentManager.findFragmentByTag("SearchDestinationFragment")
            ?: supportFragmentManager.beginTransaction().replace(
                binding.navHostFragment.id,
                SearchDestinationFragment::class.java,
                args.asMavericksArgs(),
                "SearchDestinationFragment"
            ).commit()
    }

    // Reads the Mavericks arguments passed in the launching intent.
    class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, SearchDestinationArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): SearchDestinationArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            extras.classLoader = SearchDestinationArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as SearchDestinationArgs
        }
    }
}
