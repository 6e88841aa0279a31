/*
 * Exposes the api's telsaVia results through the service interface and turns a null api result
 * into an empty list.
 */
package app.data.agreement

import app.api.InUseCallService as InUseCallApi
import telsavia.TelsaViaResp

class TelsaViaAdapter(
    private val api: InUseCallApi,
) : app.service.InUseCallService {
    override suspend fun telsaVia(productCode: String): List<TelsaViaResp> {
        return api.telsaVia(productCode).orEmpty()
    }
}
