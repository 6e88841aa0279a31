package com.kakao.wheel.presentation.fragment

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import app.resources8.ColorResources
import app.wheel.WheelDrawableIds
import app.wheel.call.ServiceTypeViewData
import com.kakao.wheel.domain.model.api.ServiceType
import constraintlayout.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import constraintlayout.ConstraintScope
import androidx.compose.ui.text.font.FontWeight
import image.ImageKt
import material.TextKt
import resources.ColorResourceHelper
import resources.PainterResourcesKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsModifierKt
import shape.ShapesKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ui.theme2.TextAppearance
import androidx.compose.ui.unit.Dp

/**
 * One call option laid out as a horizontal chain: the name, an optional badge, and a safety icon
 * for premium while the event is on.
 */
internal class CallOptionItemContent(
    private val scope: ConstraintLayoutScope,
    private val parentChanged: Int,
    private val onReset: () -> Unit,
    private val serviceType: ServiceTypeViewData,
    private val fragment: NewWheelCallFragment
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            // Changed = 2 skips when the composer allows skipping. Changed = 3 always recomposes.
            composer.skipToGroupEnd()
        } else {
            // Captured before reset and compared at the end to decide whether onReset runs.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val refs = scope.createRefs()
            val nameRef = refs.component1()
            val diffTextRef = refs.component2()
            val c4OfficialRef = refs.component3()
            val chainStyle = ChainStyle.Companion
            // Packed with bias 0f, the three refs stay together and sit flush with the chain
            // start.
            scope.createHorizontalChain(arrayOf(nameRef, diffTextRef, c4OfficialRef), chainStyle.Packed(0f))
            val name = serviceType.name
            val textAppearance = TextAppearance.INSTANCE
            val headline = textAppearance.getHeadline(composer, 6)
            // Selected wins over dimmed, so an item that is both selected and dimmed uses
            // primary1.
            val nameColor = ColorResourceHelper.colorResource(
                when {
                    serviceType.isSelected -> ColorResources.primary1
                    serviceType.isDimmed -> ColorResources.neutral4
                    else -> ColorResources.neutral2
                },
                composer,
                0
            )
            val textAlign = TextAlign.Companion
            val nameAlign = textAlign.getStart_e0LSkKk()
            // Bold marks only the selected option.
            val nameWeight = if (serviceType.isSelected) FontWeight.Companion.getBold() else FontWeight.Companion.getNormal()
            val modifier = Modifier.Companion
            TextKt.Text__4IGK_g(
                name,
                SemanticsModifierKt.clearAndSetSemantics(
                    scope.constrainAs(
                        SizeKt.`wrapContentSize$default`(modifier, null, false, 3, null),
                        nameRef,
                        ConstrainStartToEnd(serviceType, diffTextRef, fragment, c4OfficialRef)
                    ),
                    EmptySemanticsClearer
                ),
                nameColor, 0L, null, nameWeight, null, 0L, null, TextAlign.box_impl(nameAlign),
                0L, 0, false, 0, 0, null, headline, composer, 0, 0, 64984
            )
            composer.startReplaceableGroup(92560796)
            // Badge next to the name, only when one is set
            val badge: CharSequence? = serviceType.badge
            // A null or empty badge draws nothing, but diffTextRef stays in the chain.
            if (badge != null && badge.length != 0) {
                val badgeText = serviceType.badge
                val caption1 = textAppearance.getCaption1(composer, 6)
                val badgeColor = ColorResourceHelper.colorResource(
                    when {
                        serviceType.isSelected -> ColorResources.primary1
                        serviceType.isDimmed -> ColorResources.neutral4
                        else -> ColorResources.neutral3
                    },
                    composer,
                    0
                )
                val badgeAlign = textAlign.getStart_e0LSkKk()
                val ellipsis = TextOverflow.Companion.getEllipsis_gIe3tQ8()
                val bold = FontWeight.Companion.getBold()
                // Order matters: the 4dp start gap is outside, then the 22dp minimum height, then
                // the background with 6dp corners, then 8dp by 2dp inner padding. Mask 14 defaults
                // everything except start, and mask 1 defaults the minimum width.
                val badgeModifier = PaddingKt.padding_VpY3zN4(
                    BackgroundKt.background_bw27NRU(
                        SizeKt.`wrapContentSize$default`(
                            SizeKt.`defaultMinSize_VpY3zN4$default`(
                                PaddingKt.`padding_qDBjuR0$default`(
                                    modifier,
                                    Dp.constructor_impl(4f), 0f, 0f, 0f, 14, null
                                ),
                                0f, Dp.constructor_impl(22f), 1, null
                            ),
                            null, false, 3, null
                        ),
                        ColorResourceHelper.colorResource(
                            if (serviceType.isSelected) ColorResources.primary_1_2 else ColorResources.gray_n6,
                            composer,
                            0
                        ),
                        ShapesKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(6f))
                    ),
                    Dp.constructor_impl(8f),
                    Dp.constructor_impl(2f)
                )
                // Remembered and keyed on nameRef, so constrainAs gets the same lambda across
                // passes until nameRef changes.
                composer.startReplaceableGroup(92562518)
                val nameRefChanged = composer.changed(nameRef)
                var badgeBlock = composer.rememberedValue()
                if (nameRefChanged || badgeBlock === Composer.Companion.getEmpty()) {
                    badgeBlock = ConstrainBadgeEnd(nameRef)
                    composer.updateRememberedValue(badgeBlock)
                }
                val badgeConstraints = badgeBlock as (ConstraintScope) -> Unit
                composer.endReplaceableGroup()
                // Single line only, with soft wrap off and overflow cut with an ellipsis.
                TextKt.Text__4IGK_g(
                    badgeText,
                    SemanticsModifierKt.clearAndSetSemantics(
                        scope.constrainAs(badgeModifier, diffTextRef, badgeConstraints),
                        NoOpSemanticsOne
                    ),
                    badgeColor, 0L, null, bold, null, 0L, null, TextAlign.box_impl(badgeAlign),
                    0L, ellipsis, false, 1, 0, null, caption1, composer, 196608, 3120, 54744
                )
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(775516331)
            // == true treats a null value as off. The icon needs both the flag and a PREMIUM
            // service type.
            if (fragment.getCallViewModel().isPremiumCovidEventOn().value == true) {
                if (serviceType.serviceType == ServiceType.PREMIUM) {
                    val safetyIcon = PainterResourcesKt.painterResource(WheelDrawableIds.ic_24_safety, composer, 0)
                    val iconModifier = SizeKt.`wrapContentSize$default`(
                        PaddingKt.`padding_qDBjuR0$default`(
                            modifier,
                            Dp.constructor_impl(4f), 0f, 0f, 0f, 14, null
                        ),
                        null, false, 3, null
                    )
                    // Same remember pattern as the badge, keyed on nameRef.
                    composer.startReplaceableGroup(92563372)
                    val nameRefChanged = composer.changed(nameRef)
                    var iconBlock = composer.rememberedValue()
                    if (nameRefChanged || iconBlock === Composer.Companion.getEmpty()) {
                        iconBlock = LinkStartTopBottomConstraints(nameRef)
                        composer.updateRememberedValue(iconBlock)
                    }
                    val iconConstraints = iconBlock as (ConstraintScope) -> Unit
                    composer.endReplaceableGroup()
                    // A null content description marks the icon as decorative for accessibility
                    // services.
                    ImageKt.Image(
                        safetyIcon,
                        null,
                        scope.constrainAs(iconModifier, c4OfficialRef, iconConstraints),
                        null,
                        null,
                        0f,
                        null,
                        composer,
                        56,
                        120
                    )
                }
            }
            composer.endReplaceableGroup()
            scope.createHorizontalChain(arrayOf(nameRef, diffTextRef, c4OfficialRef), chainStyle.Packed(0f))
            // onReset runs only when the helpers differ from those captured at the start.
            if (scope.helpersHashCode != helpersHashCode) {
                onReset()
            }
        }
    }
}
