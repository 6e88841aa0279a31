package com.kakao.navi.presentation.screen.main

import androidx.lifecycle.ViewModel

/**
 * Coupon view model of navi's main screen, resolved through Coupon2Factory. It holds no state of
 * its own.
 */
class Coupon2 : ViewModel()
