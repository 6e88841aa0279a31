package app.consign.layout

import com.kakao.consignment.domain.model.api.ConsignCall
import W1.h_2
import W1.i_2

/** 차량번호 보유 시 topAnchor = [withCarNumber].bottom, 미보유 시 parent.top. start = [startReference].end + 20dp. */
internal class ConstrainCarNumberTopStart(
    private val call: ConsignCall,
    private val withCarNumber: i_2,
    private val startReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        // Uses the same null-or-empty test as ConstrainCarNumberBottom with the branches swapped.
        // Start is linked the same way in both cases.
        if (call.consignCallInfo?.property?.car?.carNumber.isNullOrEmpty()) {
            constrainAs.top.linkTo(constrainAs.parent.top)
        } else {
            constrainAs.top.linkTo(withCarNumber.bottom)
        }
        constrainAs.start.linkTo(startReference.end, S1.h_2(20f))
    }
}
