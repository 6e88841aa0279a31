/*
 * Hosts a search flow of several screens, where the view model's current screen decides which
 * fragment fills the container and how the status bar looks. A subscription to the screen state
 * builds the matching fragment with its arguments and swaps it in. A custom fragment factory hands
 * every flow fragment a back action, so back presses from fragments and from the system both reach
 * one callback. That callback steps back through the view model's screen history or finishes the
 * activity. Companion getIntent overloads pack BelveRoArgs into the intent, and ArgsDelegate later
 * reads them back as args.
 */
package com.kakao.t.library.integrated_search.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.integrated_search.presentation.fragment.BelveRoConfirmFragment
import com.kakao.t.library.integrated_search.presentation.fragment.BelveRoLocationFragment
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.SearchScreen
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.calendar.ActivityBelveRoBinding
import search3.parseFromTo
import app.favorite2.FavoritePlace
import kotlinx.coroutines.Job
import app.location.model.toBelveRoLocation
import app.resources8.ColorResources
import app.home.items.DepartureTime
import app.home.items.BelveRoArgs
import app.coupon.cards.BelveRoResultArgs
import app.ride.BelveRoUserInfo
import app.util.putMavericksArgs
import java.time.ZonedDateTime

class BelveRoActivity : BaseActivity(), MavericksView {
    private val viewModel: BelveRoViewModel by viewModel()

    /**
     * Lazy, so inflation happens on first access in onCreate, once layoutInflater is usable.
     */
    private val binding: ActivityBelveRoBinding by lazy {
        ActivityBelveRoBinding.inflate(layoutInflater)
    }

    private val argsDelegate = ArgsDelegate()
    /**
     * Each access goes back to the intent extras through the delegate; only the Result and
     * SubResult branches read it.
     */
    private val args by argsDelegate

    /**
     * Enabled from the start, so it always takes the back press; the view model's history decides
     * between stepping back and closing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.hasBeforeScreen()) {
                viewModel.moveBeforeScreen()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the fragment manager restores saved fragments
        // there and needs the custom factory to build them.
        setupFragmentFactory()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        observeEvents()
    }

    private fun setupFragmentFactory() {
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Fragments from this flow get ::onBackPressed, which goes to the back dispatcher and
            // so to backPressedCallback. Any other class falls back to the default no-argument
            // instantiation.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val fragmentClass = loadFragmentClass(classLoader, className)
                return when (fragmentClass) {
                    BelveRoLocationFragment::class.java -> BelveRoLocationFragment(::onBackPressed)
                    BelveRoConfirmFragment::class.java -> BelveRoConfirmFragment(::onBackPressed)
                    BelveRoResultFragment::class.java -> BelveRoResultFragment(::onBackPressed)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    /**
     * uniqueOnly("screen") keeps a screen value that was already delivered from being delivered
     * again, so the same screen does not rebuild its fragment.
     */
    private fun observeEvents(): Job = viewModel.onEach(
        prop1 = BelveRoState::screen,
        uniqueOnly("screen"),
    ) { screen ->
        val isConfirmation = screen is SearchScreen.Confirm
        // The confirm screen gets a dark status bar in the dimmed background colour. Every other
        // screen gets a transparent bar with automatic light or dark icons.
        enableEdgeToEdge(
            statusBarStyle = if (isConfirmation) {
                SystemBarStyle.dark(getColor(ColorResources.dim_background))
            } else {
                SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
            },
        )

        // This when has no else branch, so it must cover every SearchScreen type; a new screen
        // type needs a branch here.
        val fragment = when (screen) {
            is SearchScreen.Location -> {
                instantiateFragment(BelveRoLocationFragment::class.java.name).apply {
                    arguments = Bundle().apply {
                        putParcelable(
                            "extraDataSearchTarget",
                            screen.searchTarget,
                        )
                        // Default locations are optional for each target, so an absent origin or
                        // destination just leaves its extra out of the bundle.
                        screen.defaultLocation[SearchTarget.Origin]?.let {
                            putSerializable("extraDataDefaultOrigin", it)
                        }
                        screen.defaultLocation[SearchTarget.Destination]?.let {
                            putSerializable("extraDataDefaultDestination", it)
                        }
                    }
                }
            }

            is SearchScreen.Confirm -> {
                instantiateFragment(BelveRoConfirmFragment::class.java.name).apply {
                    arguments = Bundle().apply {
                        // A null origin or destination is left out rather than stored, so the
                        // fragment sees the key as missing.
                        screen.origin?.let {
                            putSerializable("extraDataOrigin", it)
                        }
                        screen.destination?.let {
                            putSerializable("extraDataDestination", it)
                        }
                    }
                }
            }

            is SearchScreen.Result -> {
                instantiateFragment(BelveRoResultFragment::class.java.name).apply {
                    // The standard time is read from the current state when the fragment is built.
                    // Later changes to it do not reach this fragment.
                    arguments = BelveRoResultArgs(
                        fromTo = screen.fromTo,
                        userInfo = args.userInfo,
                        standardTime = withState(viewModel) { it.searchStandardTime },
                    ).asMavericksArgs()
                }
            }

            is SearchScreen.SubResult -> {
                // Reuses the result fragment but also passes the earlier result's fromTo as
                // originFromTo.
                instantiateFragment(BelveRoResultFragment::class.java.name).apply {
                    arguments = BelveRoResultArgs(
                        fromTo = screen.fromTo,
                        originFromTo = screen.originResultFromTo,
                        userInfo = args.userInfo,
                        standardTime = withState(viewModel) { it.searchStandardTime },
                    ).asMavericksArgs()
                }
            }
        }
        // Replace adds no back-stack entry, so back navigation depends only on the view model's
        // screen history.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.container.id, fragment)
            .commit()
    }

    /**
     * Goes through the installed factory so the constructors that take the back action are used.
     */
    private fun instantiateFragment(fragmentName: String): Fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentName)

    companion object {
        // Every public overload funnels into this builder, which stores the args under the
        // Mavericks key that ArgsDelegate reads.
        private fun getIntent(context: Context, args: BelveRoArgs) = Intent(context, BelveRoActivity::class.java).apply {
            putMavericksArgs(args)
        }

        fun getIntent(context: Context, userInfo: BelveRoUserInfo? = null) =
            getIntent(context, BelveRoArgs(userInfo = userInfo))

        // runCatching turns a parse failure into a null fromTo. A malformed scheme then opens the
        // search with no origin or destination instead of throwing.
        fun getIntent(context: Context, scheme: String, userInfo: BelveRoUserInfo? = null) = runCatching {
            parseFromTo(scheme)
        }.getOrNull().let { fromTo ->
            getIntent(
                context,
                BelveRoArgs(
                    origin = fromTo?.origin,
                    destination = fromTo?.destination,
                    userInfo = userInfo,
                ),
            )
        }

        // The given time is wrapped as a future departure time. Origin and destination stay unset.
        fun getIntent(
            context: Context,
            searchStandardTime: ZonedDateTime,
            userInfo: BelveRoUserInfo? = null,
        ) = getIntent(
            context,
            BelveRoArgs(
                userInfo = userInfo,
                searchStandardTime = DepartureTime.FutureTime(searchStandardTime),
            ),
        )

        // Only the destination is prefilled, taken from the favourite place; the origin is left
        // unset.
        fun getIntent(context: Context, favoritePlace: FavoritePlace, userInfo: BelveRoUserInfo? = null) = getIntent(
            context,
            BelveRoArgs(
                destination = favoritePlace.toBelveRoLocation(),
                userInfo = userInfo,
            ),
        )

        // As with a favourite place, the history entry prefills only the destination.
        fun getIntent(
            context: Context,
            searchHistoryData: SearchHistoryData,
            userInfo: BelveRoUserInfo? = null,
        ) = getIntent(
            context,
            BelveRoArgs(
                destination = searchHistoryData.toBelveRoLocation(),
                userInfo = userInfo,
            ),
        )
    }

    /**
     * Does nothing, because the screen subscription in observeEvents drives all UI changes.
     */
    override fun invalidate() = Unit
}
