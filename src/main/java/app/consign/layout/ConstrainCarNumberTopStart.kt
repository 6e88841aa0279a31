/*
 * Constrain block whose top sits under the car-number reference only when that number exists,
 * moving it up to the parent top otherwise.
 */
package app.consign.layout

import androidx.compose.ui.unit.Dp
import com.kakao.consignment.domain.model.api.ConsignCall
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** 차량번호 보유 시 topAnchor = [withCarNumber].bottom, 미보유 시 parent.top. start = [startReference].end + 20dp. */
internal class ConstrainCarNumberTopStart(
    private val call: ConsignCall,
    private val withCarNumber: ConstrainedLayoutReference,
    private val startReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // This is the same null-or-empty test as ConstrainCarNumberBottom, left un-negated here,
        // so the two blocks always agree on the branch for one call.
        if (call.consignCallInfo?.property?.car?.carNumber.isNullOrEmpty()) {
            constrainAs.top.linkTo(constrainAs.parent.top)
        } else {
            constrainAs.top.linkTo(withCarNumber.bottom)
        }
        constrainAs.start.linkTo(startReference.end, Dp(20f))
    }
}
