/*
 * Holds a taxi call and loads driver rating attributes for it. The constructor copies the given
 * call into the inherited mutableCurrentCall. getDriverRatingAttributes runs its use case on
 * viewModelScope, converts the result and records the tip flag before publishing the attributes.
 * removeCall delegates straight to its use case.
 */
package driver.rating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.taxi.call.TaxiCallViewModel
import com.kakao.taxi.model.TaxiCall
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import taxi.usecase.GetDriverRatingAttributesUseCase
import taxi.usecase.RemoveCallUseCase
import taxi.ratings.DriverRatingAttributes
import taxi.ratings.toDriverRatingAttributes

class DriverRatingViewModel(
    call: TaxiCall?,
    private val removeCallUseCase: RemoveCallUseCase,
    private val getDriverRatingAttributesUseCase: GetDriverRatingAttributesUseCase
) : TaxiCallViewModel() {
    private val driverRatingAttributes = MutableLiveData<DriverRatingAttributes>()
    var isEnableTip = false
    var isRatingOK = false

    init {
        mutableCurrentCall.value = call
    }

    fun getDriverRatingAttributes(id: String) {
        viewModelScope.launch {
            runCatching {
                getDriverRatingAttributesUseCase.invoke(id)
            }.onSuccess {
                val attributes = it!!.toDriverRatingAttributes()

                // Set before the LiveData update so anything reacting to the new value already
                // sees the matching tip flag.
                isEnableTip = attributes.isEnableTip
                driverRatingAttributes.value = attributes
            }.onFailure {
                // Other failures are dropped, leaving earlier values unchanged; cancellation is
                // rethrown so the scope's cancellation still propagates.
                if (it is CancellationException) {
                    throw it
                }
            }
        }
    }

    fun removeCall() {
        removeCallUseCase()
    }
}
