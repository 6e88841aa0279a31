/*
 * Fetches the options offered after a failed dispatch for a category, a call and a list of ids.
 */
package app.taxi.call2

import app.taxi.TaxiClient

class DispatchFailOptionApi {

    /**
     * The return type is inferred from the client call, so it changes with that call's signature.
     */
    suspend fun getCallDispatchingFailOption(
        categoryId: String,
        callId: String,
        ids: List<Int>) = TaxiClient.taxi.getCallDispatchingFailOption(
        categoryId,
        callId,
        ids
    )
}
