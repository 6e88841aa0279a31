/*
 * Hosts a single MiteRoFragment in a container and passes it the MiteRoArgs carried by the
 * launching intent. getIntent attaches the args with putMavericksArgs, and ArgsProperty reads them
 * back lazily from the "mavericks:arg" extra whenever args is accessed. onCreate adds the fragment
 * unless one with its tag already exists, then sends a log event with the initial location and
 * origin from the args. RESULT_DATA_SELECTED_STATION is the extra key that MiteRoContract reads
 * the chosen station from.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.change

import app.mitero.MiteRoArgs
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.resources6.ViewIds
import app.databinding.SharingActivityOnlyFragmentBinding
import app.sharing.tiara.SharingTiaraLogger
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

class MiteRoActivity : RentcarBaseActivity() {

    /**
     * Lazy, so inflation happens on the first access in onCreate, when layoutInflater is ready.
     */
    private val binding by lazy { SharingActivityOnlyFragmentBinding.inflate(layoutInflater) }

    /**
     * Each access goes through ArgsProperty and throws IllegalArgumentException if the activity
     * was not started with args, so launch it through getIntent.
     */
    internal val args : MiteRoArgs by ArgsProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // After a configuration change the fragment manager restores the old fragment, and this
        // check stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag("MiteRoFragment") == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(ViewIds.fragment_container_view, MiteRoFragment.newInstance(args), "MiteRoFragment")
                commit()
            }
        }

        // A failed log call is only recorded as a warning so the screen still opens, while
        // cancellation is rethrown so the coroutine ends normally when the lifecycle does.
        lifecycleScope.launch {
            try {
                SharingTiaraLogger.FenteViaActions.confirmFenteVia(args.initialFenteVia.latLng, true, args.from)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    class ArgsProperty : ReadOnlyProperty<AppCompatActivity, MiteRoArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): MiteRoArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The class loader is set before reading so the parcelled MiteRoArgs can be
            // unmarshalled.
            extras.classLoader = MiteRoArgs::class.java.classLoader
            val args = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")

            // An extra of another type fails here with ClassCastException.
            return args as MiteRoArgs
        }
    }

    companion object {
        const val RESULT_DATA_SELECTED_STATION = "result_data_selected_station"

        fun getIntent(context: Context, args: MiteRoArgs) = Intent(context, MiteRoActivity::class.java)
            .putMavericksArgs(args)
    }
}
