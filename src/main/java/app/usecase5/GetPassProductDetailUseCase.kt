/*
 * Loads one pass product's detail by id and maps gateway codes 92020 and 93076 to specific
 * BikeException values. Every other exception is rethrown unchanged.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService

class GetPassProductDetailUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke(passId: String): PassProductDetail {
        try {
            return passRepository.getPassProductDetail(passId)
        } catch (e: Exception) {
            // A coroutine cancellation also lands in this Exception catch, but it is not a
            // GatewayException, so it is rethrown unchanged.
            throw when (e) {
                is GatewayException -> {
                    when (e.code) {
                        92020 -> BikeException.NotExistPassProductException
                        93076 -> BikeException.AppUpdateRequiredException
                        else -> e
                    }
                }

                else -> {
                    e
                }
            }
        }
    }
}
