/*
 * Hosts a set of screens as fragments in android.R.id.content and switches between them as
 * MainViewModel state changes. onCreate subscribes to state first, then asks the view model for a
 * popup on first creation only. Each successful path value goes through executePath, which turns
 * one Destination into one fragment transaction, with replaceFragment deciding whether a back
 * stack entry is added. The loading flag drives the progress dialog and popup values go to
 * PopupDisplayer. getIntent stores MainArgs in the launching intent, and the args delegate reads
 * them back.
 */
package com.kakao.mdrt.presentation.main


import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.main.args.MainArgs
import app.booking7.Destination
import com.airbnb.mvrx.viewModel
import com.kakao.mdrt.presentation.base.BaseActivity
import com.kakao.mdrt.presentation.boarding.BoardingMapFragment
import com.kakao.mdrt.presentation.busstop.AllBusStopFragment
import com.kakao.mdrt.presentation.busstop.BusStopMapFragment
import com.kakao.mdrt.presentation.busstop.BusStopMapView
import com.kakao.mdrt.presentation.busstop.SelectBusStopFragment
import com.kakao.mdrt.presentation.cancel.CancellationFragment
import com.kakao.mdrt.presentation.card.CardRegistrationFragment
import com.kakao.mdrt.presentation.cardmanagement.CardManagementFragment
import com.kakao.mdrt.presentation.code.enter.EnterCodeFragment
import com.kakao.mdrt.presentation.code.qr.QRCodeFragment
import com.kakao.mdrt.presentation.complete.CompleteFragment
import com.kakao.mdrt.presentation.home.HomeFragment
import com.kakao.mdrt.presentation.payment.PaymentFragment
import com.kakao.mdrt.presentation.reservation.EnterBoardingInfoFragment
import com.kakao.mdrt.presentation.reservation.ReservationInfoFragment
import com.kakao.mdrt.presentation.reservation.SelectBoardingTimeFragment
import com.kakao.mdrt.presentation.reservation.SelectDateFragment
import com.kakao.mdrt.presentation.reservation.seat.SelectSeatFragment
import com.kakao.mdrt.presentation.suspension.SuspensionFragment
import com.kakao.mdrt.presentation.waiting.WaitingQueueFragment
import app.config.ServerUrls
import app.identity.DismissAction
import app.identity.IntentFactory
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import app.popup2.PopupDisplayer
import app.util.putMavericksArgs

class MainActivity : BaseActivity() {
    /**
     * Activity-scoped Mavericks view model whose state drives navigation, popups and the progress
     * dialog.
     */
    private val mainViewModel: MainViewModel by viewModel()
    private val popupController by inject<PopupDisplayer>()

    // Reads the Mavericks arguments stored in the launching intent
    private val args: MainArgs by object : ReadOnlyProperty<AppCompatActivity, MainArgs> {
        // Nothing is cached, so every access to args reads the intent again. It throws
        // IllegalArgumentException when the intent has no extras or has no value under
        // "mavericks:arg".
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): MainArgs {
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // Sets the bundle's class loader to the one that loaded MainArgs, so the stored
            // value's class can be found when the extras are read.
            extras.classLoader = MainArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // Unchecked cast: a value of another type under the key throws ClassCastException
            // here.
            return arg as MainArgs
        }
    }
    /**
     * Supplies commonReviewUrl, the base of the review page opened by openReviewWebview.
     */
    private val configStore by inject<ServerUrls>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation, including recreation, so the subscriptions are set up again for
        // each new activity instance.
        observeState()

        // The popup request happens only on a fresh launch, not after recreation, so the same
        // popup is not asked for twice; a null categoryId makes no request.
        if (savedInstanceState == null) {
            args.categoryId?.let { categoryId ->
                mainViewModel.getPopup(categoryId)
            }
        }
    }

    private fun observeState(): Job {
        // Success values navigate through executePath and failures go to handleError. The
        // uniqueOnly key "path" keeps a path that was already handled from being run again.
        mainViewModel.onAsync(MainState::path, uniqueOnly("path"), onFail = { handleError(it) }) { path ->
            executePath(path)
        }

        mainViewModel.onAsync(MainState::verticalPopup, uniqueOnly("verticalPopup")) {
            // The state holds a pair of popup and category id; a null popup means nothing is
            // shown.
            val popup = it.first ?: return@onAsync
            val categoryId = it.second
            popupController.showPopupDialog(this, popup, categoryId)
        }
        // Only failures of reservationResponse are handled here, through handleError; success
        // values get no action in this activity.
        mainViewModel.onAsync(MainState::reservationResponse, onFail = { handleError(it) })

        mainViewModel.onAsync(MainState::suspensionPushResponse, uniqueOnly()) {
            // A suspension push result is passed back to the view model instead of being navigated
            // to directly.
            mainViewModel.executePath(it)
        }

        // The returned Job belongs only to this isLoading subscription; onCreate ignores it.
        return mainViewModel.onEach(MainState::isLoading) { isLoading ->
            if (isLoading) {
                // A true value shows the dialog and returns early, so dismissProgressDialog runs
                // only when isLoading is false.
                showProgressDialog()
                return@onEach
            }
            dismissProgressDialog()
        }
    }

    /**
     * Maps each Destination to one screen change. Most variants replace the container content;
     * some pop entries first or clear the whole stack, BusStopPhoto acts on the current fragment,
     * and Review and PathList call this method again.
     */
    private fun executePath(path: Destination) {
        when (path) {
            is Destination.BoardingMap -> {
                supportFragmentManager.commit {
                    // Whether this screen gets a back stack entry comes from the destination
                    // itself, not from a fixed value.
                    replaceFragment(BoardingMapFragment.newInstance(path), path.addToBackStack)
                }
            }

            is Destination.Cancellation -> {
                supportFragmentManager.commit {
                    replaceFragment(CancellationFragment.newInstance(path))
                }
            }

            is Destination.Complete -> {
                supportFragmentManager.commit {
                    replaceFragment(CompleteFragment.newInstance(path), path.addToBackStack)
                }
            }

            is Destination.EnterCode -> {
                supportFragmentManager.commit {
                    replaceFragment(EnterCodeFragment.newInstance(path))
                }
            }

            is Destination.QRCode -> {
                supportFragmentManager.commit {
                    replaceFragment(QRCodeFragment.newInstance(path))
                }
            }

            is Destination.SelectDate -> {
                supportFragmentManager.commit {
                    replaceFragment(SelectDateFragment.newInstance(path))
                }
            }

            is Destination.SelectBoardingTime -> {
                supportFragmentManager.commit {
                    // popBackStack only queues the pop, and the queued pops run before the
                    // transaction built in this block is committed. For example, a count of 2
                    // drops the top two entries and then shows SelectBoardingTime; a count of 0
                    // pops nothing.
                    repeat(path.popBackStackCount) {
                        supportFragmentManager.popBackStack()
                    }
                    replaceFragment(SelectBoardingTimeFragment.newInstance(path))
                }
            }

            is Destination.SelectBusStop -> {
                supportFragmentManager.commit {
                    // Same pop-then-replace order as SelectBoardingTime, driven by this
                    // destination's popBackStackCount.
                    repeat(path.popBackStackCount) {
                        supportFragmentManager.popBackStack()
                    }
                    replaceFragment(SelectBusStopFragment.newInstance(path))
                }
            }

            is Destination.AllBusStop -> {
                supportFragmentManager.commit {
                    replaceFragment(AllBusStopFragment.newInstance(path))
                }
            }

            is Destination.BusStopMap -> {
                supportFragmentManager.commit {
                    replaceFragment(BusStopMapFragment.newInstance(path))
                }
            }

            is Destination.SelectSeat -> {
                supportFragmentManager.commit {
                    replaceFragment(SelectSeatFragment.newInstance(path))
                }
            }

            is Destination.Payment -> {
                supportFragmentManager.commit {
                    // Same pop-then-replace order, so earlier screens can be removed before
                    // Payment is shown.
                    repeat(path.popBackStackCount) {
                        supportFragmentManager.popBackStack()
                    }
                    replaceFragment(PaymentFragment.newInstance(path))
                }
            }

            is Destination.ReservationInfo -> {
                supportFragmentManager.commit {
                    // Clears every back stack entry. The replace then uses false, so
                    // ReservationInfo becomes the bottom screen and Back leaves the activity.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replaceFragment(ReservationInfoFragment.newInstance(path), false)
                }
            }

            is Destination.Home -> {
                supportFragmentManager.commit {
                    // Same reset as ReservationInfo. Plain replace is used, so Home never gets a
                    // back stack entry.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(android.R.id.content, HomeFragment.newInstance())
                }
            }

            is Destination.CardManagement -> {
                supportFragmentManager.commit {
                    replaceFragment(
                        CardManagementFragment.newInstance(path),
                        addToBackStack = true,
                    )
                }
            }

            is Destination.EnterBoardingInfo -> {
                supportFragmentManager.commit {
                    // Pops popBackStackCount entries first, then always adds EnterBoardingInfo to
                    // the back stack, provided a fragment is already present.
                    repeat(path.popBackStackCount) {
                        supportFragmentManager.popBackStack()
                    }
                    replaceFragment(EnterBoardingInfoFragment.newInstance(path), addToBackStack = true)
                }
            }

            is Destination.BusStopPhoto -> {
                // No transaction is made here. The photo is shown only if the fragment currently
                // in the container implements BusStopMapView; otherwise the destination is
                // silently ignored.
                val fragments = supportFragmentManager.findFragmentById(android.R.id.content) as? BusStopMapView
                fragments?.let {
                    it.showBusStopPhoto(path)
                }
            }

            is Destination.Suspension -> {
                supportFragmentManager.commit {
                    replaceFragment(
                        SuspensionFragment.newInstance(path),
                        addToBackStack = true,
                    )
                }
            }

            is Destination.WaitingQueue -> {
                supportFragmentManager.commit {
                    replaceFragment(
                        WaitingQueueFragment.newInstance(path),
                        addToBackStack = true,
                    )
                }
            }

            is Destination.CardRegistration -> {
                supportFragmentManager.commit {
                    replaceFragment(CardRegistrationFragment.newInstance(path), addToBackStack = true)
                }
            }

            is Destination.Review -> {
                // The Complete screen for callId is shown first, and the review web page is then
                // started as a separate activity on top of it.
                executePath(Destination.Complete(path.callId))
                openReviewWebview(path.reviewRequestId)
            }

            is Destination.PathList -> path.list.forEach { executePath(it) }
        }
    }

    // The back stack entry is only added when a fragment is already shown
    private fun FragmentTransaction.replaceFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
    ): FragmentTransaction {
        return this.replace(
            android.R.id.content,
            fragment,
        ).apply {
            // For example, on a fresh launch the fragment list is empty, so the first screen gets
            // no entry and Back from it finishes the activity instead of leaving an empty
            // container. The class name of the fragment is used as the entry name.
            if (addToBackStack && supportFragmentManager.fragments.size > 0) {
                addToBackStack(fragment::class.java.name)
            }
        }
    }

    /**
     * Builds the URL as commonReviewUrl plus "?id=" and the request id, for example "…?id=42", and
     * opens it in a web view with DismissAction.GONE for the toolbar.
     */
    private fun openReviewWebview(reviewRequestId: Long) {
        startActivity(IntentFactory.userawareWebview(
            context = this,
            toolbarStatus = DismissAction.GONE,
            url = "${configStore.commonReviewUrl}?id=$reviewRequestId",
        ))
    }

    companion object {
        /**
         * With no arguments, categoryId is null, so no popup is requested in onCreate, and
         * navigation defaults to HomeDestination.
         */
        fun getIntent(
            context: Context,
            categoryId: Int? = null,
            navigation: MainDestination = MainDestination.HomeDestination,
        ): Intent {
            return Intent(
                context,
                MainActivity::class.java,
            ).apply {
                putMavericksArgs(MainArgs(categoryId, navigation))
                // FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a context that is
                // not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
