/*
 * A suspending call that returns TelsaViaResp entries for a product code.
 */
package app.service

import telsavia.TelsaViaResp

interface InUseCallService {

    suspend fun telsaVia(productCode: String): List<TelsaViaResp>

}
