package com.kakao.parking.presentation.price

import androidx.lifecycle.ViewModel

/**
 * The view model of the older plugin's price screens (SelectPrice*), which their activities get
 * from Koin through the view-model lambdas in com.kakao.parking.ui.
 */
class ParkingPriceViewModel : ViewModel()
