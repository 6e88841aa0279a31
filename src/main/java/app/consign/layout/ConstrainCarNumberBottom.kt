/*
 * Constrain block that pins an element to the parent's top-start corner and picks its bottom
 * anchor by whether the call has a car number, centring it between parent top and the chosen
 * bottom.
 */
package app.consign.layout

import com.kakao.consignment.domain.model.api.ConsignCall
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 차량번호(carNumber) 보유 여부에 따라 분기:
 *  - 보유: bottom → [withCarNumber].bottom
 *  - 미보유: bottom → [withoutCarNumber].bottom
 */
internal class ConstrainCarNumberBottom(
    private val call: ConsignCall,
    private val withCarNumber: ConstrainedLayoutReference,
    private val withoutCarNumber: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // A null anywhere in the chain, or an empty string, counts as no car number and takes the
        // else branch.
        if (!call.consignCallInfo?.property?.car?.carNumber.isNullOrEmpty()) {
            constrainAs.bottom.linkTo(withCarNumber.bottom)
        } else {
            constrainAs.bottom.linkTo(withoutCarNumber.bottom)
        }
    }
}
