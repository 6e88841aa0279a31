package com.kakao.parking.presentation.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.Pick

/**
 * The car-wash payment completion screen: the pick the product was bought for, the product, the
 * toolbar title shown once the page title scrolls away, and the "to parking main" click.
 */
class CompletePaymentViewModel : ViewModel() {

    var pick: Pick? = null

    var additionalProduct: AdditionalProduct? = null

    private val _visibleTitle = MutableLiveData(false)
    val visibleTitle: LiveData<Boolean> = _visibleTitle

    private val _clickGotoMainEvent = MutableLiveData<Unit>()
    val clickGotoMainEvent: LiveData<Unit> = _clickGotoMainEvent

    /** The page title went out of sight (true) or came back (false). */
    fun onTitleScrolledAway(scrolledAway: Boolean) {
        if (_visibleTitle.value != scrolledAway) {
            _visibleTitle.value = scrolledAway
        }
    }

    fun clickGotoMain() {
        _clickGotoMainEvent.value = Unit
    }
}
