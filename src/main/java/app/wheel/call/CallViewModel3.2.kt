package app.wheel.call

import app.resources8.StringIds
import app.via.Via
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.wheel.domain.model.api.LocationRequest
import dH.a_2
import java.util.concurrent.CancellationException
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.delay

sealed class CallViewModel3 {

    object DoNothingX : () -> Unit {
        override fun invoke() = Unit

    }

    inner class NamedItemSelected(private val via: Via) : (Pointable) -> Unit {
        /**
         * A non-empty via name overrides both name and road address of the picked point; a null or
         * empty name keeps the point's own values.
         */
        override fun invoke(it: Pointable) {
            val location =
                if (via.name != null && via.name.isNotEmpty()) {
                    LocationRequest(it).copy(name = via.name, roadAddress = via.name)
                } else {
                    LocationRequest(it)
                }
            addLocation(location, via.index)
        }
    }

    object DoNothingZ : () -> Unit {
        override fun invoke() = Unit

    }

    inner class NamedCoordSelected(private val via: Via) : (Pointable) -> Unit {
        /**
         * Latitude and longitude always come from via.coord, not the picked point; the name rule
         * matches NamedItemSelected.
         */
        override fun invoke(it: Pointable) {
            val location =
                if (via.name != null && via.name.isNotEmpty()) {
                    LocationRequest(it).copy(
                        latitude = via.coord.latitude,
                        longitude = via.coord.longitude,
                        name = via.name,
                        roadAddress = via.name
                    )
                } else {
                    LocationRequest(it).copy(
                        latitude = via.coord.latitude,
                        longitude = via.coord.longitude
                    )
                }
            addLocation(location, via.index)
        }
    }

    object DoNothingV : () -> Unit {
        override fun invoke() = Unit

    }
    inner class SearchKeywordSelected(private val keyword: String?) : (Pointable) -> Unit {
        /**
         * Same name rule as for vias, but the result becomes the destination rather than a via.
         */
        override fun invoke(it: Pointable) {
            val location =
                if (keyword != null && keyword.isNotEmpty()) {
                    LocationRequest(it).copy(name = keyword, roadAddress = keyword)
                } else {
                    LocationRequest(it)
                }
            setDestination(location)
        }
    }

    object DoNothingT : () -> Unit {
        override fun invoke() = Unit

    }
    inner class ObservedPropertyListener<T>(initialValue: T) : ObservableProperty<T>(initialValue) {

        /**
         * Runs after every assignment, even one that sets an equal value, so each set triggers a
         * fare refresh.
         */
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            refreshFare()
        }
    }

    // Waits briefly, then notifies about the changed point balance; failures other than cancellation are only logged.
    private suspend fun CallViewModel3.showToastAfterDelay(logTree: a_2.a_3) {
        try {
            delay(100L)
            getPaymentCard()?.run {
                showToast.value = getString(StringIds.wheel_call_coupon_t_point_changed)
            }
        } catch (tr: CancellationException) {
            throw tr
        } catch (tr: Throwable) {
            logTree.w(tr)
        }
    }
}
