package com.kakao.parking.presentation

import androidx.lifecycle.ViewModel

/**
 * The view model of the older plugin's parking-lot screens (lot detail, price selection), which
 * their activities get from Koin through the view-model lambdas in com.kakao.parking.ui.
 */
class ParkingLotViewModel : ViewModel()
