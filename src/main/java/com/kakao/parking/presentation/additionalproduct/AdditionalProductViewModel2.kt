/*
 * Keeps the product and the title visibility in LiveData and turns the screen's clicks into
 * emissions. The company and pay clicks carry the current product, so they emit nothing until
 * setAdditionalItem has run. Every write uses value and belongs on the main thread.
 */
package com.kakao.parking.presentation.additionalproduct

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.parking.api.model.AdditionalProduct

/**
 * The car-wash product screen: the product shown, whether the toolbar title shows (once the
 * product's name has scrolled away), and the back, company and pay clicks.
 */
class AdditionalProductViewModel2 : ViewModel() {

    private val _additionalProduct = MutableLiveData<AdditionalProduct>()
    val additionalProduct: LiveData<AdditionalProduct> = _additionalProduct

    private val _visibleTitle = MutableLiveData<Boolean>()
    val visibleTitle: LiveData<Boolean> = _visibleTitle

    private val _clickBackEvent = MutableLiveData<Unit>()
    val clickBackEvent: LiveData<Unit> = _clickBackEvent

    private val _clickCompanyNameEvent = MutableLiveData<AdditionalProduct>()
    val clickCompanyNameEvent: LiveData<AdditionalProduct> = _clickCompanyNameEvent

    private val _clickPayEvent = MutableLiveData<AdditionalProduct>()
    val clickPayEvent: LiveData<AdditionalProduct> = _clickPayEvent

    fun setAdditionalItem(product: AdditionalProduct) {
        _additionalProduct.value = product
    }

    /**
     * Writes only on a change, so repeated calls with the same visibility do not notify observers
     * again.
     */
    fun setVisibleTitle(visible: Boolean) {
        if (_visibleTitle.value != visible) _visibleTitle.value = visible
    }

    fun clickBack() {
        _clickBackEvent.value = Unit
    }

    fun clickCompanyName() {
        _additionalProduct.value?.let { _clickCompanyNameEvent.value = it }
    }

    /**
     * Emits the product held at click time.
     */
    fun clickPay() {
        _additionalProduct.value?.let { _clickPayEvent.value = it }
    }
}
