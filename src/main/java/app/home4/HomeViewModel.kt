/*
 * Decides which BookingAction the home screen should show and stores it in HomeState.path through
 * Mavericks execute, which records the suspend block's loading, success or failure. The init block
 * picks exactly one source: a given path, a call id lookup, or a deep link. A roaming-country
 * check decides whether call and deep-link actions go through or are replaced by
 * SplytInfoWebViewAction. Payment-cache clearing and booking completion are direct pass-throughs
 * to their use cases.
 */
package app.home4

import app.booking2.BookingCleanup
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.splyt.presentation.home.HomeState
import app.links.DeepLink
import app.model.BookingAction
import app.payment.usecase.ClearPaymentInfoUseCase
import app.roaming.RoamingCountryChecker
import app.usecase.BookingStatusUseCase
import app.usecase.DeepLinkUseCase
import app.util5.mavericksViewModel

class HomeViewModel(
    initialState: HomeState,
    args: HomeArgs,
    getSplytPath: BookingStatusUseCase,
    getSpyltDeepLinkPath: DeepLinkUseCase,
    internal val isRoamingCountry: RoamingCountryChecker,
    private val clearCachedPaymentInfoUseCase: ClearPaymentInfoUseCase,
    private val bookingCompleteUseCase: BookingCleanup,
) : MavericksViewModel<HomeState>(initialState) {

    private val splytPath: BookingStatusUseCase = getSplytPath

    internal val splytDeepLinkPath: DeepLinkUseCase = getSpyltDeepLinkPath

    init {
        when {
            // Precedence is fixed: a path wins over a call id, and a call id wins over the deep
            // link, even when several are set.
            args.path != null -> executePath(args.path)
            // 콜아이디
            args.callId != null -> resolveCallId(args.callId)
            else -> handleDeepLink(args.deepLink)
        }
    }

    private fun handleDeepLink(deepLink: DeepLink?) {
        suspend {
            // A null deep link throws inside the block, so execute stores a failure in path
            // instead of leaving it unset.
            if (deepLink == null) throw IllegalStateException()
            if (!isRoamingCountry())
                // The "ref" query value is null when the link has no such parameter.
                BookingAction.SplytInfoWebViewAction(deepLink.query["ref"])
            else
                splytDeepLinkPath(deepLink)
        }.execute { copy(path = it) }
    }

    private fun resolveCallId(callId: String) {
        suspend { splytPath(callId) }.execute { copy(path = it) }
    }

    fun clearPaymentCache() {
        clearCachedPaymentInfoUseCase()
    }

    fun completeBookingStatus(bookingSrl: Long) {
        bookingCompleteUseCase(bookingSrl)
    }

    fun executePath(path: BookingAction) {
        suspend {
            // Only CallAction is gated by the roaming check; every other action is stored
            // unchanged.
            if (path is BookingAction.CallAction) {
                if (isRoamingCountry())
                    path
                else
                    BookingAction.SplytInfoWebViewAction(path.fromPage)
            } else
                path
        }.execute { copy(path = it) }
    }

    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {
        /**
         * Each dependency is resolved by type from the root scope, so all five must be registered
         * there.
         */
        override fun create(viewModelContext: ViewModelContext, state: HomeState): HomeViewModel =
            mavericksViewModel {
                HomeViewModel(
                    initialState = state,
                    args = viewModelContext.args(),
                    getSplytPath = scopeRegistry.rootScope.get(),
                    isRoamingCountry = scopeRegistry.rootScope.get(),
                    getSpyltDeepLinkPath = scopeRegistry.rootScope.get(),
                    clearCachedPaymentInfoUseCase = scopeRegistry.rootScope.get(),
                    bookingCompleteUseCase = scopeRegistry.rootScope.get()
                )
            }
    }
}
