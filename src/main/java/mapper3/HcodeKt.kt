/*
 * Maps a data-layer Hcode to its domain type, taking code from code3.
 */
package mapper3

import com.kakao.rentcar.common.data.entity.HcodeVO
import com.kakao.rentcar.common.domain.entity.Hcode

fun HcodeVO.toHcode(): Hcode = Hcode(
    code = this.code3,
    fullName = this.fullName,
)
