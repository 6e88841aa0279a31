/*
 * Holds one product in LiveData for the screen to observe and turns the back click into a Unit
 * emission; both methods write value, so they belong on the main thread.
 */
package com.kakao.parking.presentation.additionalproduct

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.parking.api.model.AdditionalProduct

/** The car-wash company screen: the product whose company is shown, and the back click. */
class AdditionalProductViewModel : ViewModel() {

    private val _additionalProduct = MutableLiveData<AdditionalProduct>()
    val additionalProduct: LiveData<AdditionalProduct> = _additionalProduct

    private val _clickBackEvent = MutableLiveData<Unit>()
    val clickBackEvent: LiveData<Unit> = _clickBackEvent

    /**
     * Each call replaces the product, and observers see the newest one.
     */
    fun setAdditionalItem(product: AdditionalProduct) {
        _additionalProduct.value = product
    }

    fun clickBack() {
        _clickBackEvent.value = Unit
    }
}
