/*
 * Holds the state of a driver-rating screen for one call and turns user input into a rating
 * submission. init stores the call, launcher and tracker, then starts loading the rating text and
 * the default rating points. setRate reloads the points for the chosen star count, and sendRating
 * reads the accumulated ViewState, submits it, logs events and emits a navigation action.
 * ViewState lives in a StateFlow changed only through copy, while one-shot navigation and dialog
 * requests go out through the viewAction LiveData. init must run first, because loadRatingPoints,
 * finishCall and sendRating skip their call-dependent work while the state holds no call.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.ABTestProvider
import app.telvelin.RatingDriverTracker
import app.extension.removeWheelActiveCall
import app.ui.ToastUtil
import com.kakao.wheel.domain.model.api.RatingPoint
import com.kakao.wheel.domain.model.api.RatingText
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.RatingDriverActivity.RatingDriverLauncher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rating.RatingClearer
import rating.RatingPointFetcher
import rating.RatingSubmitter
import rating.RatingTextFetcher

class RatingDriverViewModel(
    private val ratingDriverUseCase: RatingSubmitter,
    private val getRatingPointsUseCase: RatingPointFetcher,
    private val getRatingTextUseCase: RatingTextFetcher,
    private val clearCheckedRatingPointsUseCase: RatingClearer,
    private val abTest: ABTestProvider,
) : BaseViewModel() {

    /**
     * rate stays null until the user picks a star; ratingPoints holds the categories for the
     * current rate, and their checked flag marks the user's selections.
     */
    data class ViewState(
        val call: WheelCall? = null,
        val ratingText: RatingText? = null,
        val rate: Int? = null,
        val ratingPoints: List<RatingPoint> = emptyList(),
        val showRatingStarItem: Int? = null,
        val isDriverChecked: Boolean = false,
        val ratingComments: String = "",
        val screenState: ScreenState = ScreenState.INIT,
    )

    sealed class ViewAction {
        object CloseScreen : ViewAction()
        object ExitToHome : ViewAction()
        object ShowPaymentDialog : ViewAction()
        object ShowSeeAgainGuide : ViewAction()
    }

    enum class ScreenState {
        INIT, RATING, RATING_COMPLETE
    }

    /**
     * Both references are set only by init and read when events are logged.
     */
    private var launcher: RatingDriverLauncher? = null
    private var tiaraUtil: RatingDriverTracker? = null

    val viewState = MutableStateFlow(ViewState())
    val viewAction = MutableLiveData<ViewAction>()

    fun init(call: WheelCall, launcherFrom: RatingDriverLauncher, tiaraUtil: RatingDriverTracker?) {
        viewState.update { it.copy(call = call) }
        this.launcher = launcherFrom
        this.tiaraUtil = tiaraUtil

        loadRatingText(call.id)

        viewModelScope.launch {
            // Requests points for defaultRate (-1) with the extra true argument; the result is
            // discarded, so viewState is not changed here.
            getRatingPointsUseCase(call.id, defaultRate, true)
        }
    }

    // 클릭에 따른 별점
    fun setRate(rating: Int) {
        // Selections and the block/like checkbox are reset only when the rate crosses between 1–3
        // and 4–5. A null current rate counts as low, so going from 2 to 3 keeps the selections,
        // while going from 3 to 4, or picking 4 first, clears them.
        if (rating.isHighRating() != viewState.value.rate.isHighRating()) {
            clearCheckedRatingPoints(rating)
            updateIsBlockDriverCheck(false)
        }
        loadRatingPoints(rating)
    }

    // 별점 항목 변경
    fun showRatingStarItem(index: Int) = viewState.update { it.copy(showRatingStarItem = index) }

    fun updateIsBlockDriverCheck(isChecked: Boolean) = viewState.update { it.copy(isDriverChecked = isChecked) }

    fun updateRatingComment(comment: String) = viewState.update { it.copy(ratingComments = comment) }

    fun startRating() {
        // Moves forward only from INIT, so calling this again during RATING or RATING_COMPLETE
        // does not reset the screen.
        if (viewState.value.screenState == ScreenState.INIT) {
            viewState.update { it.copy(screenState = ScreenState.RATING) }
        }
    }

    fun completeRating() {
        viewState.update { it.copy(screenState = ScreenState.RATING_COMPLETE) }
    }

    fun finishCall(isToolBarClose: Boolean = false) {
        // The close-button event is logged only for toolbar closes; every path clears the stored
        // active call before emitting CloseScreen.
        if (isToolBarClose) tiaraUtil?.addCloseButtonEvent()
        viewState.value.call?.let {
            removeWheelActiveCall(it.id)
        }
        viewAction.value = ViewAction.CloseScreen
    }

    fun sendRating() {
        // Without a call or a chosen rate, nothing is sent and no action is emitted.
        val call = viewState.value.call ?: return
        val rate = viewState.value.rate ?: return
        val ratingComments = viewState.value.ratingComments
        val ratingPoints = viewState.value.ratingPoints.filter { it.checked }
        val isDriverChecked = viewState.value.isDriverChecked
        // The same checkbox means block for 1–3 stars and like for 4–5. For example, rate 2 with
        // the box checked gives isBlocked true and isLike false; with the box unchecked both are
        // false.
        val badRate = rate < 4 && isDriverChecked
        val goodRate = rate > 3 && isDriverChecked

        viewModelScope.launch {
            try {
                ratingDriverUseCase(
                    callId = call.id,
                    rating = rate,
                    categoies = ratingPoints,
                    content = ratingComments.ifEmpty { null },
                    isBlocked = badRate,
                    isLike = goodRate,
                )
            } catch(e: CancellationException) {
                // Cancellation is rethrown so the catch-all below does not swallow it. Any other
                // failure shows a toast and stops here, so no events are logged and the screen
                // stays open.
                throw e
            } catch (e: Throwable) {
                ToastUtil.toastThrowableDefaultMessage(e, false)
                return@launch
            }

            tiaraUtil?.addRatinngPointEvent(ratingPoints)
            tiaraUtil?.addRatingDriverEvent(
                from = launcher?.value ?: RatingDriverLauncher.CallComplete.value,
                rating = rate
            )

            // Only a 5-star rating on a call with retryCount 0 exits to home. For example, rate 5
            // with retryCount 1 goes through finishCall instead.
            if (rate == 5 && !badRate && call.retryCount == 0) {
                removeWheelActiveCall(call.id)
                viewAction.value = ViewAction.ExitToHome
            } else {
                finishCall()
            }
        }
    }

    fun showSeeAgainGuideDialog() {
        viewAction.value = ViewAction.ShowSeeAgainGuide
    }

    fun showPaymentDialog() {
        viewAction.value = ViewAction.ShowPaymentDialog
    }

    private fun loadRatingPoints(rate: Int) {
        viewState.value.call?.id?.let { callId ->
            viewModelScope.launch {
                // The fetch runs inside the update so that rate and its points are stored
                // together; the rate changes only once its points have arrived.
                viewState.update {
                    val ratingPoints = getRatingPointsUseCase(callId, rate)
                    it.copy(rate = rate, ratingPoints = ratingPoints)
                }
            }
        }
    }

    private fun loadRatingText(callId: String) {
        viewModelScope.launch {
            val ratingText = try {
                getRatingTextUseCase(callId)
            } catch(e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ToastUtil.toastThrowableDefaultMessage(e, false)
                return@launch
            }
            viewState.update { it.copy(ratingText = ratingText) }
        }
    }

    private fun clearCheckedRatingPoints(rating: Int) {
        clearCheckedRatingPointsUseCase(rating)
    }

    /**
     * 4 and 5 count as high, and null counts as low.
     */
    private fun Int?.isHighRating() = this != null && this >= 4

    companion object {
        private const val defaultRate = -1
    }
}
