/*
 * Maps an in-use call record to its domain type.
 */
package mapper3

import com.kakao.rentcar.common.data.entity.InUseCallVO
import com.kakao.rentcar.common.domain.entity.InUseCall

fun InUseCallVO.toInUseCall() = InUseCall(
    id = id,
    serviceCode = service_code?.let {
        // valueOf needs an exact, case-sensitive name, so an unmatched string throws and is caught
        // as UNKNOWN; a null code also becomes UNKNOWN.
        try {
            InUseCall.ServiceCode.valueOf(it)
        } catch (e: IllegalArgumentException) {
            InUseCall.ServiceCode.UNKNOWN
        }
    } ?: InUseCall.ServiceCode.UNKNOWN
)
