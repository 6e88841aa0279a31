/*
 * Opens the screen that hosts IxvoLinFragment. getIntent copies optional brand, brand code, device
 * code and trip id into IxvoLinArgs under the "mavericks:arg" key. onCreate reads the args through
 * a property delegate and adds the fragment with them into the nav host container, skipping the
 * add when a fragment with the same tag already exists. The args must be present even when every
 * field is null, or the first read of args throws.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding4.ActivityOnlyFragmentBinding
import com.airbnb.mvrx.asMavericksArgs
import app.util.putMavericksArgs
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import com.brisavik.newbike.presentation.report.broken.IxvoLinArgs
import com.brisavik.newbike.presentation.report.broken.IxvoLinFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Hosts IxvoLinFragment and hands it the IxvoLinArgs from the launching intent as its
 * Mavericks arguments.
 */
class BikeIxvoLinActivity : BikeBaseActivity() {

    private val argsDelegate = IxvoLinArgsDelegate()
    /**
     * Each read of args calls getValue again, so the extras are re-read on every use.
     */
    private val args: IxvoLinArgs by argsDelegate

    // Reads the Mavericks arguments stored in the launching intent's extras.
    private class IxvoLinArgsDelegate :
        ReadOnlyProperty<AppCompatActivity, IxvoLinArgs> {

        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): IxvoLinArgs {
            val intent = thisRef.intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // The class loader lets the bundle rebuild IxvoLinArgs from its parcel.
                    extras.classLoader = IxvoLinArgs::class.java.classLoader
                    val arg = extras.get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    // Any other value type under the key fails here with ClassCastException.
                    return arg as IxvoLinArgs
                }
            }
            // Thrown when the activity's intent or its extras are null.
            throw IllegalArgumentException("There are no intent!")
        }
    }

    /**
     * Inflated lazily so layoutInflater is used only once onCreate asks for the root view.
     */
    private val binding by lazy {
        ActivityOnlyFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The tag lookup keeps a restored IxvoLinFragment from being joined by a duplicate after
        // recreation.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            // The fragment goes into the navHostFragment view by id, not into the root, and the
            // transaction is committed asynchronously.
            supportFragmentManager.beginTransaction().replace(
                binding.navHostFragment.id,
                IxvoLinFragment::class.java,
                args.asMavericksArgs(),
                fragmentTag
            ).commit()
        }
    }

    companion object {
        /**
         * The tag must stay the same between launches, because the recreation check finds the
         * existing fragment by it.
         */
        private const val fragmentTag = "IxvoLinFragment"

        /**
         * Every parameter is optional and is copied unchanged into IxvoLinArgs.
         */
        fun getIntent(
            context: Context,
            brand: Brand? = null,
            brandCode: String? = null,
            deviceCode: String? = null,
            tripId: String? = null
        ): Intent {
            // No task flag is added here, unlike the cancel and complete intents. With no optional
            // arguments, an IxvoLinArgs with all four fields null is still stored, so the delegate
            // finds the key.
            return Intent(context, BikeIxvoLinActivity::class.java).apply {
                putMavericksArgs(
                    IxvoLinArgs(
                        brand = brand,
                        brandCode = brandCode,
                        deviceCode = deviceCode,
                        tripId = tripId
                    )
                )
            }
        }
    }
}
