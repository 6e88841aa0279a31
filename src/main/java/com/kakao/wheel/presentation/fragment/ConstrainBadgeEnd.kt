/*
 * Builds the constraints for one service type row in a Compose ConstraintLayout. The element is
 * pinned to the parent's start, top and bottom. Its end is chosen from the row's badge, premium
 * status and the fragment's event flag. Its width wraps its content up to that end.
 */
package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.wheel.call.ServiceTypeViewData
import com.kakao.wheel.domain.model.api.ServiceType

internal class ConstrainBadgeEnd(
    private val item: ServiceTypeViewData,
    private val badgeRef: ConstrainedLayoutReference,
    private val fragment: NewWheelCallFragment,
    private val premiumRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        val endRef = constrainAs.end
        // End at the badge if shown, else at the premium marker, else at the parent.
        endRef.linkTo(
            when {
                // An empty or null badge counts as no badge, so the choice falls through to the
                // next case.
                item.badge?.isNotEmpty() == true -> badgeRef.start
                // The event flag must be exactly true, and a null value counts as off; a non-empty
                // badge wins even on premium rows.
                fragment.callViewModel.isPremiumCovidEventOn.value == true && item.serviceType == ServiceType.PREMIUM -> premiumRef.start
                else -> constrainAs.parent.end
            }
        )
        // Wraps the content but never grows past the chosen end anchor.
        constrainAs.width = Dimension.Companion.preferredWrapContent
    }
}
