/*
 * Opens the bike home screen. getIntent turns optional launch parameters into HomeArgs stored
 * under the "mavericks:arg" key. onCreate reads them back through a property delegate and adds a
 * HomeFragment with those args directly into the layout root, without a navigation graph. The
 * fragment tag makes the fragment be added only once. A fragment restored after recreation is
 * reused as is and keeps the args it was first given.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.attribution.HomeScreenAction
import app.binding4.ActivityHomeBinding
import com.airbnb.mvrx.asMavericksArgs
import app.util.putMavericksArgs
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RecommendDeviceProperties
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import presentation.home.HomeArgs
import com.brisavik.newbike.presentation.home.HomeFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BikeHomeActivity : BikeBaseActivity() {

    private val argsDelegate = HomeArgsDelegate()
    /**
     * getValue runs on every access, re-reading the intent extras each time.
     */
    private val args: HomeArgs by argsDelegate

    // Reads the Mavericks arguments stored in the launching intent's extras.
    private class HomeArgsDelegate : ReadOnlyProperty<AppCompatActivity, HomeArgs> {

        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): HomeArgs {
            val intent = thisRef.intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // Setting the class loader lets the bundle unparcel HomeArgs.
                    extras.classLoader = HomeArgs::class.java.classLoader
                    val arg = extras.get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    // A wrong value type under the key fails this cast with ClassCastException.
                    return arg as HomeArgs
                }
            }
            // Thrown when the intent is null or has no extras.
            throw IllegalArgumentException("There are no intent!")
        }
    }

    private val binding by lazy {
        ActivityHomeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The tag check stops a second HomeFragment from being stacked after the fragment manager
        // restores the first one on recreation.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            // The root view's own id is used as the container, so the fragment's view is placed
            // inside the activity's root.
            supportFragmentManager.beginTransaction().replace(
                binding.root.id,
                HomeFragment::class.java,
                args.asMavericksArgs(),
                fragmentTag
            ).commit()
        }
    }

    companion object {
        private const val fragmentTag = "HomeFragment"

        /**
         * Every parameter except context defaults to null, so HomeArgs is stored even for a bare
         * call.
         */
        fun getIntent(
            context: Context,
            categoryId: Int? = null,
            centerLocation: Location? = null,
            partnerCode: String? = null,
            deviceType: String? = null,
            referrerAppScheme: String? = null,
            referrerUniqueId: String? = null,
            homeScreenAction: HomeScreenAction? = null
        ): Intent {
            return Intent(context, BikeHomeActivity::class.java).apply {
                // HomeArgs is built by position, so its parameter order must match: category,
                // center location, device properties, home screen action, referrer scheme, a fixed
                // null, then referrer id. RecommendDeviceProperties is made when either code is
                // present. For example, partnerCode "A" with deviceType null gives
                // RecommendDeviceProperties("A", null), and two nulls give null.
                putMavericksArgs(
                    HomeArgs(
                        categoryId,
                        centerLocation,
                        if (partnerCode != null || deviceType != null) RecommendDeviceProperties(
                            partnerCode,
                            deviceType
                        ) else null,
                        homeScreenAction,
                        referrerAppScheme,
                        null,
                        referrerUniqueId
                    )
                )
            }
        }
    }
}
