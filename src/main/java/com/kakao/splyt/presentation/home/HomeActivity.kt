/*
 * Turns each BookingAction produced by HomeViewModel into a screen change: most actions swap a
 * fragment in the content container, and the info web view action opens a web view activity and
 * finishes this one. onCreate starts observing state, so navigate runs when the path async
 * succeeds with a new value, while isLoading shows or dismisses a progress dialog. Status screens
 * clear the whole back stack before replacing. Edit, chat and cancel-confirm screens go through
 * replaceFragment, which adds a back stack entry only after the fragment count has grown past the
 * count captured on the first navigation.
 */
package com.kakao.splyt.presentation.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.config.ServerUrls
import app.home4.HomeArgs
import app.home4.HomeViewModel
import app.home4.SplytAnalytics
import app.identity.DismissAction
import app.identity.IntentFactory
import app.links.DeepLink
import app.model.BookingAction
import app.model.BookingAction.CallAction
import app.model.BookingAction.CancelConfirmAction
import app.model.BookingAction.CanceledAction
import app.model.BookingAction.CompleteAction
import app.model.BookingAction.DispatchingAction
import app.model.BookingAction.DrivingAction
import app.model.BookingAction.PlaceHistoryEditAction
import app.model.BookingAction.SplytInfoWebViewAction
import app.sdk.SplytSdk
import app.util.putMavericksArgs
import com.airbnb.mvrx.viewModel
import com.kakao.splyt.presentation.base.SplytBaseActivity
import com.kakao.splyt.presentation.call.CallFragment
import com.kakao.splyt.presentation.cancel.CancelConfirmFragment
import com.kakao.splyt.presentation.canceled.CanceledFragment
import com.kakao.splyt.presentation.chat.ChatFragment
import com.kakao.splyt.presentation.complete.CompleteFragment
import com.kakao.splyt.presentation.dispatching.DispatchingFragment
import com.kakao.splyt.presentation.driving.DrivingFragment
import com.kakao.splyt.presentation.place.PlaceHistoryEditFragment
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject

class HomeActivity : SplytBaseActivity() {
    private val viewModel: HomeViewModel by viewModel()
    private val remoteConfig: ServerUrls by inject()

    /**
     * -1 means the count has not been captured yet.
     */
    private var initialFragmentCount = -1
    private fun captureInitialFragmentCount() {
        // Only the first navigation records the count, before its transaction commits. Later calls
        // keep that baseline, so it always reflects the fragments present before any navigation.
        if (initialFragmentCount == -1) {
            initialFragmentCount = supportFragmentManager.fragments.size
        }
    }

    private fun navigate(path: BookingAction) {
        captureInitialFragmentCount()
        when (path) {
            is CallAction -> {
                // Popping with a null name and the inclusive flag discards every back stack entry,
                // so this status screen replaces whatever was shown and has no earlier entry to
                // return to.
                supportFragmentManager.beginTransaction().also { transaction ->
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction.replace(android.R.id.content, CallFragment.newInstance(path))
                }.commit()
            }

            is PlaceHistoryEditAction -> {
                supportFragmentManager.beginTransaction().also { transaction ->
                    replaceFragment(transaction, PlaceHistoryEditFragment.newInstance(path))
                }.commit()
            }

            is DispatchingAction -> {
                supportFragmentManager.beginTransaction().also { transaction ->
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction.replace(android.R.id.content, DispatchingFragment.newInstance(path))
                }.commit()
            }

            is DrivingAction -> {
                supportFragmentManager.beginTransaction().also { transaction ->
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction.replace(android.R.id.content, DrivingFragment.newInstance(path))
                }.commit()
            }

            is CanceledAction -> {
                supportFragmentManager.beginTransaction().also { transaction ->
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction.replace(android.R.id.content, CanceledFragment.newInstance(path))
                }.commit()
            }

            is CompleteAction -> {
                supportFragmentManager.beginTransaction().also { transaction ->
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction.replace(android.R.id.content, CompleteFragment.newInstance(path))
                }.commit()
            }

            is SplytInfoWebViewAction -> {
                // The analytics event is sent first. The web view is then built from the
                // configured domain, and the activity finishes instead of staying underneath.
                SplytAnalytics.showSplytInfoWebView(ref = path.ref)
                IntentFactory.userawareWebview(
                    this,
                    toolbarStatus = DismissAction.GONE,
                    url = remoteConfig.serviceWebviewDomain + "/galnemex/splyt"
                ).also { startActivity(it) }
                finish()
            }

            is app.model.BookingAction.ChatAction -> {
                val backStack = path.backStack
                // With a back stack value, two separate commits run in order. First Driving is
                // placed as the base with no entry, then Chat is put on top with an entry, so
                // popping Chat returns to Driving.
                if (backStack != null) {
                    supportFragmentManager.beginTransaction().also { transaction ->
                        transaction.replace(android.R.id.content, DrivingFragment.newInstance(backStack))
                    }.commit()
                    supportFragmentManager.beginTransaction().also { transaction ->
                        transaction.replace(android.R.id.content, ChatFragment.newInstance(path))
                        transaction.addToBackStack(null)
                    }.commit()
                } else {
                    // Without a back stack value, chat follows the same back stack rule as the
                    // other edit-style screens.
                    supportFragmentManager.beginTransaction().also { transaction ->
                        replaceFragment(transaction, ChatFragment.newInstance(path))
                    }.commit()
                }
            }

            is CancelConfirmAction -> {
                supportFragmentManager.beginTransaction().also { transaction ->
                    replaceFragment(transaction, CancelConfirmFragment.newInstance(path))
                }.commit()
            }

            else -> {}
        }
    }

    /**
     * The path subscription's Job is not returned; only the isLoading subscription's Job is.
     * onCreate ignores both.
     */
    private fun observeViewModel(): Job {
        // uniqueOnly("path") delivers each distinct path value once, so a recreated activity does
        // not navigate again to a value it already handled.
        viewModel.onAsync(
            HomeState::path,
            uniqueOnly("path"),
            onFail = { throwable -> handleError(throwable) },
            onSuccess = { path -> navigate(path) }
        )
        return viewModel.onEach(HomeState::isLoading) { isLoading ->
            if (isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    /**
     * This is checked while a transaction is being built, before it commits. For example, with a
     * baseline of 0, the first edit screen sees a size of 0 and becomes the root with no entry. A
     * later screen sees a size of 1 and gets an entry.
     */
    private fun hasNoNewFragments(): Boolean = supportFragmentManager.fragments.size == initialFragmentCount

    private fun replaceFragment(
        transaction: FragmentTransaction,
        fragment: Fragment,
        addToBackStack: Boolean = true
    ): FragmentTransaction =
        transaction.replace(android.R.id.content, fragment).apply {
            // The fragment's class name is used as the back stack entry name.
            if (addToBackStack && !hasNoNewFragments()) addToBackStack(fragment.javaClass.name)
        }

    /**
     * Observation starts before SDK initialization and before the payment cache is cleared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        SplytSdk.initialize(this)

        // Clear cached payment info.
        viewModel.clearPaymentCache()
    }

    companion object {
        /**
         * All arguments are optional. They are packed into HomeArgs and attached to the intent
         * with putMavericksArgs.
         */
        fun getIntent(context: Context, deepLink: DeepLink? = null, action: BookingAction? = null, callId: String? = null) =
            Intent(context, HomeActivity::class.java).apply {
                putMavericksArgs(
                    HomeArgs(deepLink = deepLink, path = action, callId = callId)
                )
            }
    }
}
