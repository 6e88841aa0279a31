/*
 * Hosts the in-booking navigation flow. getIntent stores GroupListArgs in the intent under the
 * Mavericks argument key. ArgsDelegate reads them back, and onCreate passes them as
 * start-destination arguments when it sets the nav_inbooking graph. The companion's RESULT_
 * constants name a result code and the keys for result extras.
 */
package com.kakao.rentcar.rental.presentation.inbooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.viewModel
import app.databinding.InbookingBinding
import app.inbooking.InBookingViewModel
import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import grouplist.GroupListArgs
import sensor.toFragmentArgsBundle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class InBookingActivity : RentcarBaseActivity() {
    private val viewModel: InBookingViewModel by viewModel()
    private val binding: InbookingBinding by lazy {
        InbookingBinding.inflate(layoutInflater)
    }

    /**
     * getValue runs on every read of args and is not cached, so each read unpacks the intent
     * extras again, and a missing intent or argument throws IllegalArgumentException.
     */
    private val argsDelegate = ArgsDelegate()
    private val args: GroupListArgs by argsDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Lets the content draw behind the system bars, so the hosted screens have to apply the
        // window insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // setContentView must run first so that the NavHostFragment inside the layout exists.
        // Without it this throws.
        val navController = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)?.findNavController()
            ?: throw IllegalStateException("Not found NavHostFragment")
        // Bundles the args for the graph's start destination, which reads them from its own
        // arguments.
        navController.setGraph(NavigationIds.nav_inbooking, args.toFragmentArgsBundle())

        initNavigation()
    }

    override fun invalidate() = Unit

    private fun initNavigation() {
    }

    companion object {
        const val RESULT_NEED_CHANGE_UPDATE = 100
        const val RESULT_DATA_SELECTED_PICKUP_DATETIME = "selected_pickup_datetime"
        const val RESULT_DATA_SELECTED_DROPOFF_DATETIME = "selected_dropoff_datetime"
        const val RESULT_DATA_IS_SERVICES_AREA_CHANGED = "is_services_area_changed"
        const val RESULT_DATA_IS_CAR_FILTER_CHANGED = "is_car_filter_changed"
        fun getIntent(context: Context, args: GroupListArgs): Intent {
            val intent = Intent(context, InBookingActivity::class.java)
            return intent.putMavericksArgs(args)
        }
    }

    // Reads the Mavericks arguments carried by the launching intent
    class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, GroupListArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): GroupListArgs {
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // Points the bundle at the class loader that loaded GroupListArgs, so the stored
            // argument can be unmarshalled when it is read.
            extras.classLoader = GroupListArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // An argument of any other type under this key makes the cast throw
            // ClassCastException.
            return arg as GroupListArgs
        }
    }
}
