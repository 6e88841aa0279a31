package com.kakao.rentcar.rental.presentation.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.databinding.DeliveryMainBinding
import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import delivery.DeliveryArgs
import delivery.ShowScreenNavigator
import sensor.toFragmentArgsBundle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Container of the delivery flow (nav_delivery). The screens ask it, through the "show_screen"
 * fragment result, to end with the Jeju reservation (result code 100, read by DeliveryMainContract).
 */
class DeliveryMainActivity : RentcarBaseActivity() {
    private val binding: DeliveryMainBinding by lazy {
        DeliveryMainBinding.inflate(layoutInflater)
    }

    private val args: DeliveryArgs by ArgsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val navController = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)?.findNavController()
            ?: throw IllegalStateException("Not found NavHostFragment")
        if (savedInstanceState == null) {
            navController.setGraph(NavigationIds.nav_delivery, args.toFragmentArgsBundle())
        }

        supportFragmentManager.setFragmentResultListener(ShowScreenNavigator.REQUEST_KEY, this) { _, bundle ->
            if (bundle.getString(ShowScreenNavigator.SCREEN) == ShowScreenNavigator.SHOW_JEJU_RESERVATION) {
                setResult(NEED_TO_SHOW_JEJU_RESERVATION)
                finish()
            }
        }
    }

    override fun onDestroy() {
        supportFragmentManager.clearFragmentResultListener(ShowScreenNavigator.REQUEST_KEY)
        super.onDestroy()
    }

    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, DeliveryArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): DeliveryArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            extras.classLoader = DeliveryArgs::class.java.classLoader
            return requireNotNull(extras.get("mavericks:arg")) {
                "MvRx arguments not found at key mavericks:arg!"
            } as DeliveryArgs
        }
    }

    companion object {
        internal const val NEED_TO_SHOW_JEJU_RESERVATION = 100

        fun getIntent(context: Context, args: DeliveryArgs): Intent {
            return Intent(context, DeliveryMainActivity::class.java).putMavericksArgs(args)
        }
    }
}
