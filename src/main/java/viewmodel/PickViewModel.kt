/*
 * Loads a finished pick from PickApi by its token, turns it into the PickData the screen shows,
 * and exposes that pick and whether it can be rated as LiveData. getPick has to succeed first:
 * until then getRatingAvailable reports false and clickRating sends no event. Taps on the rating
 * and home buttons come out as event LiveData for the screen to observe and act on.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import com.kakao.parking.api.PickApi
import com.kakao.parking.data.model.Pick
import com.kakao.parking.domain.model.PickData
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The view model of the pick completion screen: the finished pick (got by its token), whether it
 * can still be rated, and the taps on its rating and home buttons.
 */
class PickViewModel(
    private val api: PickApi = ParkingManager.delegate.retrofit.create(PickApi::class.java),
) : ViewModel() {

    private val _pick = MutableLiveData<PickData>()
    val pick: LiveData<PickData> = _pick

    private val _ratingAvailable = MutableLiveData(false)
    val ratingAvailable: LiveData<Boolean> = _ratingAvailable

    private val _clickRatingEvent = MutableLiveData<PickData>()
    val clickRatingEvent: LiveData<PickData> = _clickRatingEvent

    private val _clickHomeEvent = MutableLiveData<Unit>()
    val clickHomeEvent: LiveData<Unit> = _clickHomeEvent

    /**
     * Runs on viewModelScope, so the request ends with the view model. Any failure is only logged
     * and leaves pick and ratingAvailable unchanged; ratingAvailable starts out false.
     */
    fun getPick(pickToken: String) {
        viewModelScope.launch {
            try {
                val data = api.getPick(pickToken).toPickData()
                _pick.value = data
                // Set from the same converted data as pick, so the two always describe the same
                // pick.
                _ratingAvailable.value = data.isRatingAvailable()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /** Availability ends a while after completion, so it is looked at again on every resume. */
    fun getRatingAvailable() {
        // With no pick loaded yet, this falls back to false.
        _ratingAvailable.value = _pick.value?.isRatingAvailable() ?: false
    }

    fun clickRating() {
        // Does nothing until a pick has loaded. The event carries the pick, so the screen can open
        // rating for it.
        _pick.value?.let { _clickRatingEvent.value = it }
    }

    fun clickHome() {
        _clickHomeEvent.value = Unit
    }

    /**
     * Dates are formatted as yyyy.MM.dd and times as HH:mm in the Korean locale. Amounts get digit
     * grouping, so 12000 becomes "12,000". The date uses completedAt, else createdAt, while time
     * stays null without completedAt.
     */
    private fun Pick.toPickData(): PickData {
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.KOREA)
        val timeFormat = SimpleDateFormat("HH:mm", Locale.KOREA)
        fun Date?.time(): CharSequence? = this?.let { timeFormat.format(it) }
        // With no payment the fare is 0, so both price and paymentPrice show "0". price prefers
        // fareBeforeDiscount and falls back to this fare. A discount shows only when it is above
        // zero.
        val fare = payment?.fareForPay() ?: 0
        return PickData(
            token = token,
            parkingLotId = parkingLot.id,
            parkingLotName = parkingLot.name,
            price = String.format(Locale.KOREA, "%,d", payment?.fareBeforeDiscount ?: fare),
            paymentMethod = paymentMethod.card?.toString() ?: paymentMethod.phone?.toString() ?: "",
            paymentPrice = String.format(Locale.KOREA, "%,d", fare),
            coupon = null,
            tPoint = null,
            discountTitle = null,
            discountPrice = payment?.discount?.takeIf { it > 0 }?.let { String.format(Locale.KOREA, "%,d", it) },
            discountList = discounts?.takeIf { it.isNotEmpty() }?.joinToString("\n") { it.toString() },
            enterTime = enteredAt.time(),
            exitTime = exitedAt.time(),
            date = (completedAt ?: createdAt).let { dateFormat.format(it) },
            time = completedAt.time(),
            ticketName = priceItem.displayName,
            fareBeforeDiscount = payment?.fareBeforeDiscount,
            providerMethod = null,
            reviewId = reviewId?.toString(),
            pick = this,
        )
    }
}
