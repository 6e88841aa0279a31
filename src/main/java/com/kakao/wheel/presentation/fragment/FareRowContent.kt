package com.kakao.wheel.presentation.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.resources8.ColorResources
import app.wheel.call.ServiceTypeViewData

/**
 * Fare area: an optional discount label, plus a row with the struck-through origin fare (discount
 * only) and the final fare. invoke() must run inside the owning ConstraintLayout's content.
 */
class FareRowContent(
    private val scope: ConstraintLayoutScope,
    private val serviceType: ServiceTypeViewData
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // Refs are positional: the first anchors the fare row, the third the discount label.
            val (fareRowRef, _, discountRef) = createRefs()
            // The same condition gates the struck-through origin fare, so the label and the
            // strike-through always appear together.
            if (serviceType.discountFare.isNotEmpty()) {
                // Modifier order matters here. The 6dp bottom padding sits outside the background
                // with 2dp rounded corners, and the 4dp by 1dp padding sits inside it.
                Text(
                    text = serviceType.discountFare.toString(),
                    modifier = Modifier
                        .padding(bottom = 6.dp)
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .constrainAs(discountRef, LinkTopEndToParentConstraints)
                        .background(colorResource(ColorResources.primary_1_2), RoundedCornerShape(2.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                        .clearAndSetSemantics(NoOpSemanticsTwo),
                    color = colorResource(ColorResources.primary1),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
            }
            // discountRef is created on every pass, so this row can reference it even when no
            // label is drawn.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(fareRowRef, LinkDiscountConstraints(serviceType, discountRef)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Struck-through original fare, only when a discount applies. The 4dp end padding
                // separates this text from the final fare.
                if (serviceType.discountFare.isNotEmpty()) {
                    Text(
                        text = serviceType.originFare.toString(),
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(end = 4.dp)
                            .clearAndSetSemantics(NoOpSemanticsThree),
                        color = colorResource(ColorResources.neutral4),
                        fontSize = 14.sp,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.End
                    )
                }
                // The final fare is shown in every case, with or without a discount.
                Text(
                    text = serviceType.finalFare.toString(),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .clearAndSetSemantics(NoOpSemanticsFour),
                    color = colorResource(ColorResources.neutral1),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

/** The fare column of a call item: [FareRowContent] in the given layout scope. */
@Composable
internal fun FareContent(scope: ConstraintLayoutScope, item: ServiceTypeViewData) {
    FareRowContent(scope, item)()
}
