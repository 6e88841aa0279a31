package com.kakao.mdrt.presentation.boarding

import dH.a_2
import kotlin.coroutines.cancellation.CancellationException

suspend fun fetchLocation(viewModel: BoardingMapViewModel, logTree: a_2.a_3) {
    try {
        val location = viewModel.getCurrentLocation()
        viewModel.setState(SetLocationAndCamera(location))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logTree.w(e)
    }
}
