/*
 * Runs a favorite-place registration flow. On first creation it opens a location search preset
 * from the intent's argument. A non-null pick is passed to the view model's register call, while a
 * cancelled search just closes the activity. observeRegister then watches the register Async in
 * FavoritePlaceRegisterState: a failure logs, toasts and finishes, and a success returns RESULT_OK
 * carrying the preset before finishing. Window transitions are set to zero on entry and exit.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import base.ui.BaseActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract
import app.error.getDefaultMessage
import app.favorite2.PlaceType
import app.favoriteplace.FavoritePlaceRegisterViewModel
import app.resources8.StringIds
import timber.log.Timber
import app.ui.util.toast
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class FavoritePlaceRegisterActivity : BaseActivity(), MavericksView {

    /**
     * Resolved on first access, after the activity exists, so intent can be read; the same
     * argument bundle is handed to the view model context.
     */
    private val viewModelDelegate = lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            FavoritePlaceRegisterViewModel::class.java,
            FavoritePlaceRegisterState::class.java,
            ActivityViewModelContext(this, intent.extras?.get(Mavericks.KEY_ARG)),
            FavoritePlaceRegisterViewModel::class.java.name
        )
    }
    private val argDelegate = ArgReadOnlyProperty()

    /**
     * Registered as a field initializer so it is in place before the activity starts, as the
     * result API requires.
     */
    private val registerLauncher = registerForActivityResult(LocationSearchContract()) {
        if (it != null) {
            viewModel.register(it)
        } else {
            finish()
        }
    }

    private val arg: FavoriteRegisterContract.Arg get() = argDelegate.getValue(this, ::arg)

    private val viewModel get() = viewModelDelegate.value

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the opening animation is suppressed, matching finish.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // On recreation the search is not launched again; its result still arrives through
        // registerLauncher.
        if (savedInstanceState == null) {
            registerLauncher.launch(LocationSearchContract.inputPresetFavorites(arg.preset))
        }

        observeRegister()
    }

    /**
     * Nothing is rendered from state; results are handled only through observeRegister.
     */
    override fun invalidate() {
    }

    private class ArgReadOnlyProperty : ReadOnlyProperty<AppCompatActivity, FavoriteRegisterContract.Arg> {
        override fun getValue(
            thisRef: AppCompatActivity,
            property: KProperty<*>
        ): FavoriteRegisterContract.Arg {
            val intent = thisRef.intent
            if (intent != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    // The class loader is set so the parcelled Arg can be read back from the
                    // bundle.
                    bundle.classLoader = FavoriteRegisterContract.Arg::class.java.classLoader
                    val args = bundle.get(Mavericks.KEY_ARG)
                    requireNotNull(args) { "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!" }
                    @Suppress("UNCHECKED_CAST")
                    return args as FavoriteRegisterContract.Arg
                }
            }
            throw IllegalArgumentException("There are no intent!")
        }
    }

    private fun observeRegister() {
        viewModel.onAsync(
            FavoritePlaceRegisterState::register,
            deliveryMode = uniqueOnly("register"),
            onFail = { error ->
                Timber.w(error)
                toast(error.getDefaultMessage(this, true))
                finish()
            },
            onSuccess = {
                setResult(Activity.RESULT_OK, Intent().putExtra("preset", arg.preset))
                if (arg.source is FavoriteRegisterContract.Arg.Session.Product) {
                    // For example, preset HOME picks the home message, OFFICE the work message,
                    // and any other type the generic place message.
                    val message = when (arg.preset) {
                        PlaceType.HOME -> StringIds.favorite_place_registered_home_message
                        PlaceType.OFFICE -> StringIds.favorite_place_registered_work_message
                        else -> StringIds.favorite_place_registered_place_message
                    }
                    toast(message)
                }
                finish()
            }
        )
    }

}
