/*
 * Parses each raw peripheral response with the client's parser, logs it and offers the result,
 * null included, to the producer channel without suspending; a refused send is ignored.
 */
package com.kakao.library.melvomex

import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class PeripheralResponseHandler(
    private val scope: ProducerScope<ReceiveResult?>,
    private val client: MelvoMexClient,
) : (String) -> Unit {
    override fun invoke(response: String) {
        val result = client.responseParser.peripheralDidUpdateValue(response)
        Timber.tag("OTO_PLUG_BLE").d("MessageParseResult = $result")
        scope.trySend(result)
    }
}
