/*
 * Shows the rental car home screen. The companion builds the launching intent with HomeArgs, and
 * onCreate loads a single-container layout and places a HomeFragment built from those arguments.
 * The args delegate reads the arguments back from the intent extras each time it is accessed, so
 * the intent must carry them before onCreate runs.
 */
package com.kakao.rentcar.common.presentation.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resources6.RentcarLayoutIds
import app.resources6.ViewIds
import app.rental.launch.LaunchTarget.Home.HomeAction
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import home.HomeArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class HomeActivity : RentcarBaseActivity() {
    companion object {
        fun getIntent(
            context: Context,
            categoryId: Int? = null,
            deeplinkAction: HomeAction? = null,
            referrerAppScheme: String?,
        ): Intent {
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and removes
            // the activities above it, instead of stacking a new copy.
            return Intent(context, HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putMavericksArgs(
                    HomeArgs(categoryId, deeplinkAction, referrerAppScheme)
                )
        }
    }

    // Reads the Mavericks arguments stored in the launching intent's extras.
    private val args: HomeArgs by object : ReadOnlyProperty<AppCompatActivity, HomeArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): HomeArgs {
            val intent = thisRef.intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // The extras need HomeArgs' class loader so the parcelled value can be
                    // rebuilt.
                    extras.classLoader = HomeArgs::class.java.classLoader
                    val arg = extras.get("mavericks:arg")
                        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                    return arg as HomeArgs
                }
            }
            // Reached both when the intent is null and when it has no extras.
            throw IllegalArgumentException("There are no intent!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(RentcarLayoutIds.rentcar_activity_only_fragment)

        // Runs on every creation, including restores, replacing whatever the container already
        // holds.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container_view, HomeFragment.newInstance(args))
            .commit()
    }
}
