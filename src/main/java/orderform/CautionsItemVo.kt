/*
 * Holds the caution checkables and the optional not-acceptable message shown with them.
 */
package orderform

import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution

data class OrderFormCautionsItemVo(
    val cautionsList: List<CheckableVo<Caution>>,
    val notAcceptableText: String?
)
