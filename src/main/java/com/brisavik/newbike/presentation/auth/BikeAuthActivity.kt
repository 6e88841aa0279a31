/*
 * Runs the bike authorization flow inside a single nav-host fragment container. In onCreate it
 * reads AuthArgs from the launching intent's extras and checks that the payment method is a
 * NormalPaymentChoice with a non-null inner paymentMethod. If the check fails it shows a fallback
 * error toast and finishes. Otherwise it sets the auth nav graph and passes the same args on as
 * Mavericks arguments. The companion's result codes are what BikeAuthContract maps back to
 * results.
 */
package com.brisavik.newbike.presentation.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import args.AuthArgs
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import app.binding4.ActivityOnlyFragmentBinding
import com.airbnb.mvrx.asMavericksArgs
import app.paymentmethod.repository.PaymentMethodChoice
import app.bike.res.NavigationResources
import app.attribution.showFallbackErrorToast
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BikeAuthActivity : BikeBaseActivity() {

    /**
     * Inflation waits until the binding is first read in onCreate, when layoutInflater is usable.
     */
    private val bindingLazy = lazy { ActivityOnlyFragmentBinding.inflate(layoutInflater) }
    private val binding by bindingLazy

    // Reads the Mavericks arguments that were put into the launching intent's extras.
    private val args: AuthArgs by object : ReadOnlyProperty<AppCompatActivity, AuthArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): AuthArgs {
            val intent = thisRef.intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // Setting the class loader lets the bundle unmarshal the AuthArgs Parcelable.
                    extras.classLoader = AuthArgs::class.java.classLoader
                    val value = extras.get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    return value as AuthArgs
                }
            }
            // Reached when either the intent or its extras are null.
            throw IllegalArgumentException("There are no intent!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val paymentMethod = args.bikePaymentInfo.paymentInfo.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice

        // True both when the cast above failed and when the inner method is null; either case
        // aborts the flow.
        if (paymentMethod?.paymentMethod == null) {
            this.showFallbackErrorToast()
            finish()
            return
        }

        // If no fragment matches the container id, the graph is never set and the screen stays
        // empty.
        supportFragmentManager.findFragmentById(binding.navHostFragment.id)?.findNavController()?.setGraph(
            NavigationResources.bike_auth_nav_graph, args.asMavericksArgs()
        )
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, BikeAuthActivity::class.java)
        }

        const val START_TRIP = 1005
        const val SHOW_PAYMENT_SETUP = 1004
    }
}
