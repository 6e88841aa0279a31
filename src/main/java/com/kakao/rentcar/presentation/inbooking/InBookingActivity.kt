/*
 * Hosts the in-booking flow: it receives SelectCarArgs packed into its launch intent by getIntent,
 * inflates a layout holding a NavHostFragment and loads the in-booking navigation graph with those
 * args as the start destination's arguments. The graph is set in onCreate, so the args must be in
 * the intent before the activity starts. The result-code and key constants are shared values for
 * passing results back to a caller.
 */
package com.kakao.rentcar.presentation.inbooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.viewModel
import app.databinding.InbookingBinding
import app.resources6.NavigationIds
import app.resources6.ViewIds
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.rentcar.presentation.inbooking.selectcar.SelectCarArgs
import sensor.toFragmentArgsBundle
import app.util.putMavericksArgs
import app.inbooking.InBookingViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class InBookingActivity : BaseActivity() {

    companion object {
        /**
         * Result code paired with the RESULT_DATA keys below for the Intent extras sent back to
         * the caller.
         */
        const val RESULT_NEED_CHANGE_UPDATE = 100

        const val RESULT_DATA_IS_SERVICES_AREA_CHANGED = "is_services_area_changed"
        const val RESULT_DATA_IS_CAR_FILTER_CHANGED = "is_car_filter_changed"
        const val RESULT_DATA_SELECTED_PICKUP_DATETIME = "selected_pickup_datetime"
        const val RESULT_DATA_SELECTED_DROPOFF_DATETIME = "selected_dropoff_datetime"

        /**
         * The only shown way to build a launch intent; the args delegate below reads the args back
         * out of this intent's extras.
         */
        fun getIntent(context: Context, args: SelectCarArgs): Intent =
            Intent(context, InBookingActivity::class.java).putMavericksArgs(args)
    }

    private val viewModelLazy: Lazy<InBookingViewModel> = viewModel()

    // 인텐트 extras 에서 Mavericks 인자를 읽는다.
    private val args: SelectCarArgs by object : ReadOnlyProperty<AppCompatActivity, SelectCarArgs> {
        // Throws IllegalArgumentException when the intent has no extras or no value under
        // "mavericks:arg"; a value of another type fails at the cast.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): SelectCarArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The class loader is set before reading so the stored SelectCarArgs can be
            // unmarshalled from the bundle.
            extras.classLoader = SelectCarArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as SelectCarArgs
        }
    }
    /**
     * Lazy so the layout is inflated on first use, which is the setContentView call in onCreate.
     */
    private val bindingLazy = lazy { InbookingBinding.inflate(layoutInflater) }

    private val binding: InbookingBinding
        get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the lookup below, because the nav host fragment
        // lives in this layout.
        setContentView(binding.root)
        // Draws edge to edge; the fragments pad their own views for system bar and IME insets, as
        // InBookingErrorFragment does.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)
        val navigation = when (navHostFragment) {
            // A missing nav host fragment is a layout error, so this throws IllegalStateException
            // instead of continuing without navigation.
            null -> error("Not found NavHostFragment")
            else -> navHostFragment.findNavController()
        }

        // 인수 전달을 위해 그래프를 동적으로 로드한다.
        navigation.setGraph(NavigationIds.nav_inbooking, args.toFragmentArgsBundle())
        onNavigationReady()
    }

    private fun onNavigationReady() {
    }

    override fun invalidate() = Unit
}
