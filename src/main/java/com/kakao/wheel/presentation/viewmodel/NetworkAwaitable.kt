package com.kakao.wheel.presentation.viewmodel

import app.wheel.call.NetworkErrorListener
import java.io.IOException

/**
 * A view model that runs network requests through [awaitNetwork]: a request that fails for want of
 * network is reported on [networkErrorOccurred] before its error goes on to the caller.
 */
interface NetworkAwaitable : NetworkErrorListener {

    suspend fun <T> awaitNetwork(request: suspend () -> T): T = try {
        request()
    } catch (e: IOException) {
        networkErrorOccurred.postValue(Unit)
        throw e
    }
}
