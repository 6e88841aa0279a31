/*
 * Routes the user to a destination screen. It reads ScreenDispatcherArgs from its intent, follows
 * ScreenDispatcherViewModel state, starts the activity the view model chooses and then finishes
 * itself. A successful debt check either starts debt collection or goes straight to dispatch, and
 * collection always ends in dispatch. If the debt check or the dispatch fails, a fallback toast is
 * shown and the screen closes. onResume and onPause toggle the loading flag, so the progress
 * dialog follows visibility.
 */
package com.kakao.rentcar.rental.presentation.screendispatcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.viewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.presentation.delivery.DeliveryMainActivity
import com.kakao.rentcar.rental.presentation.forceupdate.ForceUpdateActivity
import com.kakao.rentcar.rental.presentation.inbooking.InBookingActivity
import com.kakao.rentcar.rental.presentation.postbooking.PostBookingActivity
import com.kakao.rentcar.rental.presentation.postbooking.returned.ReturnedActivity
import com.kakao.rentcar.sharing.presentation.main.SharingMainActivity
import com.kakao.rentcar.sharing.presentation.use.UseActivity
import delivery.DeliveryArgs
import grouplist.GroupListArgs
import app.rental.launch.LaunchTarget
import app.cynovo.GoToDeliveryMain
import app.cynovo.GoToGroupList
import app.cynovo.GoToPostBookingScreenAction
import app.cynovo.GoToReturnScreenAction
import app.cynovo.GoToSharingMainAction
import app.cynovo.GoToUseScreenAction
import app.cynovo.ScreenDispatcherArgs
import sensor.showFallbackErrorToast

internal class ScreenDispatcherActivity : RentcarBaseActivity() {

    private val viewModel: ScreenDispatcherViewModel by viewModel()
    /**
     * This is resolved through IntentArgsDelegate on each access, so reading it throws when the
     * launching intent lacks the "mavericks:arg" extra.
     */
    private val args: ScreenDispatcherArgs by IntentArgsDelegate()

    private fun observeViewModel() {
        // Each subscription has its own uniqueOnly id, so the callback skips repeated equal values
        // of that property.
        viewModel.onEach(ScreenDispatcherState::shouldShowLoading, uniqueOnly("shouldShowLoading")) { shouldShowLoading ->
            if (shouldShowLoading) showProgressDialog() else dismissProgressDialog()
        }

        // If the check finds debts, collectDebts is called and its result is handled by the next
        // subscription. If there are no debts, dispatch runs at once with the intent's booking
        // info, web URL and deep link.
        viewModel.onAsync(ScreenDispatcherState::hasDebtsAsync, uniqueOnly("hasDebtsAsync"), onFail = { throwable ->
            showFallbackErrorToast(throwable)
            finish()
        }, onSuccess = { hasDebts ->
            if (hasDebts) viewModel.collectDebts() else viewModel.dispatch(args.bookingInfo, args.webUrl, args.rentcarDeepLink)
        })
        // The collection outcome does not change routing: success and failure both dispatch with
        // the same args.
        viewModel.onAsync(ScreenDispatcherState::collectDebtsAsync, uniqueOnly("collectDebtsAsync"), onFail = {
            viewModel.dispatch(args.bookingInfo, args.webUrl, args.rentcarDeepLink)
        }, onSuccess = {
            viewModel.dispatch(args.bookingInfo, args.webUrl, args.rentcarDeepLink)
        })
        // Each DispatcherAction starts exactly one destination. finish() follows the when block,
        // so the dispatcher closes after every action.
        viewModel.onAsync(ScreenDispatcherState::dispatcherAsync, uniqueOnly("dispatcherAsync"), onFail = { throwable ->
            showFallbackErrorToast(throwable)
            finish()
        }, onSuccess = { action ->
            when (action) {
                is DispatcherAction.GoToForceUpdate -> startActivity(ForceUpdateActivity.getIntent(baseContext))
                is DispatcherAction.GoToHomeScreenAction -> startActivity(HomeActivity.getIntent(baseContext, args.categoryId, action.action, action.referrerAppScheme))
                is GoToDeliveryMain -> startActivity(DeliveryMainActivity.getIntent(baseContext, DeliveryArgs(null, action.referrerAppScheme)))
                is GoToGroupList -> {
                    // The action fields are passed positionally, so their order must match the
                    // GroupListArgs constructor.
                    val groupListArgs = GroupListArgs(
                        action.pickupInfo,
                        action.dropOffInfo,
                        action.initialInventoryCarFilter,
                        action.locationInfo,
                        action.hcode,
                        action.useInitialCache,
                        action.referrerAppScheme
                    )
                    startActivity(InBookingActivity.getIntent(baseContext, groupListArgs))
                }
                is GoToPostBookingScreenAction -> {
                    startActivity(PostBookingActivity.getIntent(baseContext, action.booking, action.webUrl, action.hcode, action.referrerAppScheme))
                }
                is GoToReturnScreenAction -> {
                    startActivity(ReturnedActivity.getIntent(baseContext, action.booking, action.hcode, action.referrerAppScheme))
                }
                is GoToUseScreenAction -> {
                    startActivity(UseActivity.getIntent(baseContext, action.booking, action.referrerAppScheme))
                }
                is GoToSharingMainAction -> {
                    startActivity(SharingMainActivity.getIntent(baseContext, action.referrerAppScheme, action.initLatLng, action.fenteVia))
                }
            }
            finish()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are attached before the log callback runs.
        observeViewModel()
        // Calls sendLog on the args, which carry the callback given to getIntent. By default it
        // does nothing.
        args.sendLog()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag here, and setting it again in onResume, keeps the progress dialog from
        // showing while the screen is not visible.
        viewModel.hideLoading()
    }

    override fun onResume() {
        super.onResume()
        viewModel.showLoading()
    }

    companion object {
        /**
         * Every parameter is optional. They are all packed into one ScreenDispatcherArgs under the
         * key that IntentArgsDelegate reads.
         */
        fun getIntent(
            context: Context,
            categoryId: Int? = null,
            bookingInfo: BookingInfo? = null,
            webUrl: String? = null,
            rentcarDeepLink: LaunchTarget? = null,
            sendLog: () -> Unit = {}
        ): Intent {
            // FLAG_ACTIVITY_NEW_TASK lets a caller start this screen from a context that is not an
            // activity.
            return Intent(context, ScreenDispatcherActivity::class.java)
                .putExtra("mavericks:arg", ScreenDispatcherArgs(bookingInfo, categoryId, webUrl, rentcarDeepLink, sendLog))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
