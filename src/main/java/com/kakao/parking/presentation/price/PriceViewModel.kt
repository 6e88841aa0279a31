package com.kakao.parking.presentation.price

import androidx.lifecycle.ViewModel

/**
 * The shared price view model (tickets and price list) of the older plugin's price screens, which
 * their activities get from Koin through the view-model lambdas in com.kakao.parking.ui.
 */
class PriceViewModel : ViewModel()
