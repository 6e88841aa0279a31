package com.kakao.wheel.presentation.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.resources8.ColorResources
import app.wheel.WheelDrawableIds
import app.wheel.call.ServiceTypeViewData
import com.kakao.wheel.domain.model.api.ServiceType
import ui.theme2.TextAppearance

/**
 * One call option laid out as a horizontal chain: the name, an optional badge, and a safety icon
 * for premium while the event is on. invoke() must run inside the owning ConstraintLayout's
 * content, which re-measures by itself when the constraints change.
 */
internal class CallOptionItemContent(
    private val scope: ConstraintLayoutScope,
    private val serviceType: ServiceTypeViewData,
    private val fragment: NewWheelCallFragment
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            val (nameRef, diffTextRef, c4OfficialRef) = createRefs()
            // Packed with bias 0f, the three refs stay together and sit flush with the chain
            // start.
            createHorizontalChain(nameRef, diffTextRef, c4OfficialRef, chainStyle = ChainStyle.Packed(0f))
            // Selected wins over dimmed, so an item that is both selected and dimmed uses
            // primary1.
            val nameColor = colorResource(
                when {
                    serviceType.isSelected -> ColorResources.primary1
                    serviceType.isDimmed -> ColorResources.neutral4
                    else -> ColorResources.neutral2
                }
            )
            Text(
                text = serviceType.name,
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(
                        nameRef,
                        ConstrainBadgeEnd(serviceType, diffTextRef, fragment, c4OfficialRef)
                    )
                    .clearAndSetSemantics(EmptySemanticsClearer),
                color = nameColor,
                // Bold marks only the selected option.
                fontWeight = if (serviceType.isSelected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Start,
                style = TextAppearance.headline
            )
            // Badge next to the name, only when one is set. A null or empty badge draws nothing,
            // but diffTextRef stays in the chain.
            val badge: String? = serviceType.badge
            if (!badge.isNullOrEmpty()) {
                val badgeColor = colorResource(
                    when {
                        serviceType.isSelected -> ColorResources.primary1
                        serviceType.isDimmed -> ColorResources.neutral4
                        else -> ColorResources.neutral3
                    }
                )
                // Remembered and keyed on nameRef, so constrainAs gets the same lambda across
                // passes until nameRef changes.
                val badgeConstraints = remember(nameRef) { ConstrainStartToEnd(nameRef) }
                // Order matters: the 4dp start gap is outside, then the 22dp minimum height, then
                // the background with 6dp corners, then 8dp by 2dp inner padding.
                Text(
                    text = badge,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .defaultMinSize(minHeight = 22.dp)
                        .wrapContentSize()
                        .background(
                            colorResource(
                                if (serviceType.isSelected) ColorResources.primary_1_2 else ColorResources.gray_n6
                            ),
                            RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .constrainAs(diffTextRef, badgeConstraints)
                        .clearAndSetSemantics(NoOpSemanticsOne),
                    color = badgeColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    // Single line only, with soft wrap off and overflow cut with an ellipsis.
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = TextAppearance.caption1
                )
            }
            // == true treats a null value as off. The icon needs both the flag and a PREMIUM
            // service type.
            if (fragment.callViewModel.isPremiumCovidEventOn.value == true &&
                serviceType.serviceType == ServiceType.PREMIUM
            ) {
                // Same remember pattern as the badge, keyed on nameRef.
                val iconConstraints = remember(nameRef) { LinkStartTopBottomConstraints(nameRef) }
                // A null content description marks the icon as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(WheelDrawableIds.ic_24_safety),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .wrapContentSize()
                        .constrainAs(c4OfficialRef, iconConstraints)
                )
            }
        }
    }
}

/** The service name row of a call item: [CallOptionItemContent] in the given layout scope. */
@Composable
internal fun ServiceTitleContent(
    scope: ConstraintLayoutScope,
    item: ServiceTypeViewData,
    fragment: NewWheelCallFragment
) {
    CallOptionItemContent(scope, item, fragment)()
}
