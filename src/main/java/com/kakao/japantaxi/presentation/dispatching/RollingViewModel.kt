package com.kakao.japantaxi.presentation.dispatching

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PolicyRepository
import com.kakao.japantaxi.domain.model.policy.Rolling
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.presentation.model.RollingAttrsModel
import com.kakao.japantaxi.presentation.model.RollingModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ride.mapping.Mapper

/**
 * What the dispatching screen shows while a taxi is looked for, as the area's policy says: its
 * images in turn (each with the colour of the words over it), or the plain background with the
 * rolling messages. [roller] counts the steps at [interval]; each step the screen turns to the
 * next image or message.
 */
class RollingViewModel(
    private val bookingRepository: BookingRepository,
    private val policyRepository: PolicyRepository,
    private val activeBooking: ActiveBookingStore,
    private val rollingMapper: Mapper<Rolling, RollingModel>,
    private val loadImage: suspend (url: String) -> Drawable?
) : ViewModel() {

    private val _rolling = MutableLiveData<Resource<RollingModel>>()
    val rolling: LiveData<Resource<RollingModel>> = _rolling

    private val _interval = MutableLiveData<Int>()
    val interval: LiveData<Int> = _interval

    private val _boundDrawable = MutableLiveData<Drawable?>()
    val boundDrawable: LiveData<Drawable?> = _boundDrawable

    val boundAttr: LiveData<RollingAttrsModel> = MutableLiveData()

    val roller = Roller()

    init {
        activeBooking.bookingId?.let { bookingId ->
            viewModelScope.launch {
                _rolling.value = try {
                    val pickup = bookingRepository.getBooking(bookingId).startEndPlace.pickup
                    Resource.Success(rollingMapper.map(policyRepository.getPolicy(pickup.point).rolling))
                } catch (e: Exception) {
                    Resource.Error(e)
                }
            }
        }
    }

    /** Fetches the images of [attrs] and turns through them; the first colour stands meanwhile. */
    fun startImageRolling(attrs: List<RollingAttrsModel>) {
        attrs.firstOrNull()?.let { (boundAttr as MutableLiveData).value = it }
        viewModelScope.launch {
            val drawables = attrs.mapNotNull { loadImage(it.url) }
            if (drawables.isNotEmpty()) {
                _boundDrawable.value = RollingDrawable(drawables)
                roller.start()
            }
        }
    }

    /** Counts the steps, one every [STEP_MS] while started. */
    inner class Roller {
        private var job: Job? = null

        fun start() {
            if (job?.isActive == true) return
            job = viewModelScope.launch {
                var step = 0
                while (true) {
                    delay(STEP_MS)
                    _interval.value = ++step
                }
            }
        }

        fun stop() {
            job?.cancel()
        }
    }

    private companion object {
        const val STEP_MS = 5000L
    }
}
