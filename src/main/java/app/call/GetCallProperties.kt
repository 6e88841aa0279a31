/*
 * Fetches call properties through the repository, passing the optional product on unchanged (null
 * by default) and returning its possibly null result.
 */
package app.call

import app.call.repository2.CallPropertiesRepository
import com.kakao.taxi.model.CallProperties

class GetCallProperties(
    private val callPropertiesRepository: CallPropertiesRepository
) {
    suspend operator fun invoke(product: String? = null): CallProperties? {
        return callPropertiesRepository.getCallProperties(product)
    }
}
