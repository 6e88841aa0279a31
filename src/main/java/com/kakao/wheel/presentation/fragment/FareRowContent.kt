package com.kakao.wheel.presentation.fragment

import androidx.compose.ui.Alignment
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import app.resources8.ColorResources
import app.wheel.call.ServiceTypeViewData
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.layout.LayoutKt
import material.TextKt
import androidx.compose.ui.node.ComposeUiNode
import resources.ColorResourceHelper
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.semantics.SemanticsModifierKt
import shape.ShapesKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

/**
 * Fare area: an optional discount label, plus a row with the struck-through origin fare (discount
 * only) and the final fare.
 */
class FareRowContent(
    private val scope: ConstraintLayoutScope,
    private val parentChanged: Int,
    private val onReset: () -> Unit,
    private val serviceType: ServiceTypeViewData
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            // Example: changed = 2 gives (2 and 0xb) xor 2 = 0, so this skips. Changed = 3 gives
            // 1, so it recomposes.
            composer.skipToGroupEnd()
        } else {
            // Captured before reset so the end of the pass can tell whether the helpers changed.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val refs = scope.createRefs()
            // Refs are positional: the first anchors the fare row, the third the discount label.
            val fareRowRef = refs.component1()
            refs.component2()
            val discountRef = refs.component3()
            // This group keeps start and end balanced whether or not the discount branch runs.
            composer.startReplaceableGroup(775518612)
            // The same condition gates the struck-through origin fare, so the label and the
            // strike-through always appear together.
            if (serviceType.discountFare.isNotEmpty()) {
                val discountText = serviceType.discountFare.toString()
                val fontSize = TextUnitKt.getSp(12)
                val color = ColorResourceHelper.colorResource(ColorResources.primary1, composer, 0)
                val textAlign = TextAlign.Companion.getEnd_e0LSkKk()
                val fontWeight = FontWeight.Companion.getBold()
                // Modifier order matters here. The 6dp bottom padding sits outside the background
                // with 2dp rounded corners, and the 4dp by 1dp padding sits inside it. Mask 7
                // leaves start, top and end at their defaults.
                TextKt.Text__4IGK_g(
                    discountText,
                    SemanticsModifierKt.clearAndSetSemantics(
                        PaddingKt.padding_VpY3zN4(
                            BackgroundKt.background_bw27NRU(
                                scope.constrainAs(
                                    SizeKt.`wrapContentHeight$default`(
                                        SizeKt.`wrapContentWidth$default`(
                                            PaddingKt.`padding_qDBjuR0$default`(
                                                Modifier.Companion,
                                                0f, 0f, 0f, Dp.constructor_impl(6f), 7, null
                                            ),
                                            null, false, 3, null
                                        ),
                                        null, false, 3, null
                                    ),
                                    discountRef,
                                    LinkTopEndToParentConstraints
                                ),
                                ColorResourceHelper.colorResource(ColorResources.primary_1_2, composer, 0),
                                ShapesKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(2f))
                            ),
                            Dp.constructor_impl(4f),
                            Dp.constructor_impl(1f)
                        ),
                        NoOpSemanticsTwo
                    ),
                    color, fontSize, null, fontWeight, null, 0L, null, TextAlign.box_impl(textAlign),
                    0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130512
                )
            }
            composer.endReplaceableGroup()
            val modifier = Modifier.Companion
            // discountRef is created on every pass, so this row can reference it even when no
            // label is drawn.
            val rowModifier = scope.constrainAs(
                SizeKt.`wrapContentSize$default`(modifier, null, false, 3, null),
                fareRowRef,
                LinkDiscountConstraints(serviceType, discountRef)
            )
            // Row node with start arrangement and top alignment
            composer.startReplaceableGroup(693286680)
            val measurePolicy = RowKt.rowMeasurePolicy(
                Arrangement.INSTANCE.getStart(),
                Alignment.Companion.getTop(),
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.getConstructor()
            val materializer = LayoutKt.modifierMaterializerOf(rowModifier)
            // Row nodes need a UI applier. Any other applier is reported through invalidApplier.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates the node, and later passes reuse it.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater.constructor_impl(composer)
            Updater.set_impl(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy())
            Updater.set_impl(updater, currentCompositionLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
            val setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash()
            // The key hash is pushed to the node only on insertion or when it differs from the
            // remembered value.
            if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
                updater.updateRememberedValue(currentCompositeKeyHash)
                updater.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is materialized after the measure policy and locals are set on the
            // node.
            materializer.invoke(
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                0
            )
            composer.startReplaceableGroup(2058660585)
            val rowScope = RowScopeInstance.INSTANCE
            composer.startReplaceableGroup(92566846)
            // Struck-through original fare, only when a discount applies
            if (serviceType.discountFare.isNotEmpty()) {
                val originText = serviceType.originFare.toString()
                val fontSize = TextUnitKt.getSp(14)
                val color = ColorResourceHelper.colorResource(ColorResources.neutral4, composer, 0)
                val textAlign = TextAlign.Companion.getEnd_e0LSkKk()
                val lineThrough = TextDecoration.Companion.getLineThrough()
                // Mask 11 leaves start, top and bottom at their defaults. The 4dp end padding
                // separates this text from the final fare.
                TextKt.Text__4IGK_g(
                    originText,
                    SemanticsModifierKt.clearAndSetSemantics(
                        PaddingKt.`padding_qDBjuR0$default`(
                            SizeKt.`wrapContentHeight$default`(
                                SizeKt.`wrapContentWidth$default`(modifier, null, false, 3, null),
                                null, false, 3, null
                            ),
                            0f, 0f, Dp.constructor_impl(4f), 0f, 11, null
                        ),
                        NoOpSemanticsThree
                    ),
                    color, fontSize, null, null, null, 0L, lineThrough, TextAlign.box_impl(textAlign),
                    0L, 0, false, 0, 0, null, null, composer, 100666368, 0, 130288
                )
            }
            composer.endReplaceableGroup()
            // The final fare is shown in every case, with or without a discount.
            val finalText = serviceType.finalFare.toString()
            val fontSize = TextUnitKt.getSp(14)
            val color = ColorResourceHelper.colorResource(ColorResources.neutral1, composer, 0)
            val textAlign = TextAlign.Companion.getEnd_e0LSkKk()
            val fontWeight = FontWeight.Companion.getNormal()
            TextKt.Text__4IGK_g(
                finalText,
                SemanticsModifierKt.clearAndSetSemantics(
                    SizeKt.`wrapContentHeight$default`(
                        SizeKt.`wrapContentWidth$default`(modifier, null, false, 3, null),
                        null, false, 3, null
                    ),
                    NoOpSemanticsFour
                ),
                color, fontSize, null, fontWeight, null, 0L, null, TextAlign.box_impl(textAlign),
                0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130512
            )
            // Groups close in the reverse order of opening: the 2058660585 group, the node, then
            // the -1323940314 and 693286680 groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // onReset runs only when this pass built different constraint helpers.
            if (scope.helpersHashCode != helpersHashCode) {
                onReset()
            }
        }
    }
}
