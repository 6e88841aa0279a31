package ui.compose.safeplus

import home.tabs.container.Alignment
import analytics.TiaraEvents
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import app.compose2.FixedSp
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import androidx.compose.ui.draw.ClipKt
import androidx.compose.foundation.ImageKt
import lambdas.ComposableLambdaKt
import androidx.compose.foundation.layout.ContentScale
import androidx.compose.foundation.layout.LayoutKt
import androidx.compose.material.TextKt
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import node.ComposeUiNode
import resources2.PainterResources_androidKt
import resources2.StringResources_androidKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.RowScope
import scopes.RowScopeInstance
import semantics.Role
import semantics.SemanticsModifierKt
import semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import ui.appbar.RenbezaAppBars
import androidx.compose.ui.unit.Dp
import unnamed.RenbezaTheme

/**
 * 안심더하기 화면 앱바 Composable Lambda
 */
class SafePlusContentLambda(
    private val focusRequester: FocusRequester,
    private val destinationState: NavHostController,
    private val pageName: String
) : Function2<Composer, Int, Unit> {

    /**
     * Draws a flat app bar with the White1 colour and passes it HeaderRowContent as its row
     * content. The three constructor values are handed on unchanged.
     */
    override operator fun invoke(composer: Composer, flags: Int) {
        // Skips when the flags say nothing changed and the composer allows skipping.
        // skipToGroupEnd keeps the group structure intact without emitting the app bar again.
        if ((flags and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // traceEventStart and traceEventEnd sit behind the same check, so a trace section is
            // opened and closed together or not at all.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1234638077,
                    flags,
                    -1,
                    "com.example.taxi.ui.compose.safeplus.AfterDispatchingSafePlusScreen.<anonymous>.<anonymous> (AfterDispatchingSafePlusScreen.kt:149)"
                )
            }
            RenbezaAppBars.INSTANCE.Flat_qi6gXK8(
                null,
                RenbezaTheme.INSTANCE.getColors(composer, RenbezaTheme.`$stable`).getWhite1_0d7_KjU(),
                0L,
                null,
                null,
                ComposableLambdaKt.composableLambda(
                    composer,
                    -1216120464,
                    true,
                    HeaderRowContent(focusRequester, destinationState, pageName)
                ) as Function3<RowScope, Composer, Int, Unit>,
                composer,
                (RenbezaAppBars.`$stable` shl 18) or 0x30000,
                29
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }

    /**
     * 헤더 Row Content Lambda
     * - Back button (48dp, CircleShape)
     * - "이용 안내" text button
     */
    private class HeaderRowContent(
        private val focusRequester: FocusRequester,
        private val destinationState: NavHostController,
        private val pageName: String
    ) : Function3<RowScope, Composer, Int, Unit> {

        /**
         * Lays out one full-width row with the back button at the start and the usage-guide text
         * at the end (SpaceBetween). Both children are centred vertically.
         */
        override operator fun invoke(rowScope: RowScope, composer: Composer, flags: Int) {
            // Same skip rule as the outer lambda, with the mask for its three-argument form.
            if ((flags and 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1216120464,
                        flags,
                        -1,
                        "com.example.taxi.ui.compose.safeplus.AfterDispatchingSafePlusScreen.<anonymous>.<anonymous>.<anonymous> (AfterDispatchingSafePlusScreen.kt:152)"
                    )
                }
                // The bare Modifier is reused as the base for every child. Each chain below builds
                // a new modifier from it, so children share no size or semantics.
                val modifier = Modifier.Companion
                // Row 1: fillMaxWidth, focusRequester
                val rowModifier = FocusRequesterModifierKt.focusRequester(
                    SizeKt.`fillMaxWidth$default`(modifier, 0.0f, 1, null),
                    focusRequester
                )
                val alignment = Alignment.Companion
                val centerVertically = alignment.getCenterVertically()
                val arrangement = Arrangement.INSTANCE
                val spaceBetween = arrangement.getSpaceBetween()
                // Every startReplaceableGroup and startReusableNode from here on is matched, in
                // reverse order, by the endReplaceableGroup and endNode calls further down. Adding
                // or dropping one unbalances the composition.
                composer.startReplaceableGroup(693286680)
                val measurePolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val compositionLocalMap = composer.currentCompositionLocalMap
                val node = ComposeUiNode.Companion
                val constructor = node.getConstructor()
                val materializer = LayoutKt.modifierMaterializerOf(rowModifier)
                // Nodes can only be emitted under an Applier. Otherwise invalidApplier fails,
                // rather than inserting a node into the wrong tree.
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                // A node is created only while inserting (first composition). On recomposition the
                // existing row node is reused and only its properties are updated.
                if (composer.getInserting()) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Measure policy and composition locals go through the updater, which writes them
                // only when the value differs.
                val updater = Updater.constructor_impl(composer)
                Updater.set_impl_2(updater, measurePolicy, node.getSetMeasurePolicy())
                Updater.set_impl_2(updater, compositionLocalMap, node.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = node.getSetCompositeKeyHash()
                // The composite key hash is written only on insert or when it changed, which
                // avoids a redundant setter call on every recomposition.
                if (updater.getInserting() || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // Modifiers are materialized after the node exists and before any child is
                // emitted.
                materializer.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val rowScopeInstance = RowScopeInstance.INSTANCE

                // Back button Row: Arrangement.Start, CenterVertically
                val backRowAlignment = alignment.getCenterVertically()
                composer.startReplaceableGroup(693286680)
                // Inner row for the back button: start-aligned, centred vertically, with no
                // modifier of its own.
                val backRowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), backRowAlignment, composer, 48)
                composer.startReplaceableGroup(-1323940314)
                val backRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val backRowLocalMap = composer.currentCompositionLocalMap
                val backRowConstructor = node.getConstructor()
                val backRowMaterializer = LayoutKt.modifierMaterializerOf(modifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(backRowConstructor)
                } else {
                    composer.useNode()
                }
                val backRowUpdater = Updater.constructor_impl(composer)
                Updater.set_impl_2(backRowUpdater, backRowMeasurePolicy, node.getSetMeasurePolicy())
                Updater.set_impl_2(backRowUpdater, backRowLocalMap, node.getSetResolvedCompositionLocals())
                val backRowSetKeyHash = node.getSetCompositeKeyHash()
                if (backRowUpdater.getInserting() || backRowUpdater.rememberedValue() != backRowKeyHash) {
                    backRowUpdater.updateRememberedValue(backRowKeyHash)
                    backRowUpdater.apply(backRowKeyHash, backRowSetKeyHash)
                }
                backRowMaterializer.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0)
                // Back-button modifier order: size 48dp, then clip to a circle, then clickable,
                // then semantics. This order keeps the click ripple drawn inside the circle.
                composer.startReplaceableGroup(2058660585)

                // Back button Image
                val imageModifier = SemanticsModifierKt.`semantics$default`(
                    ClickableKt.`clickable_XHw0xAI$default`(
                        ClipKt.clip(
                            SizeKt.size_3ABfNKs(modifier, Dp.constructor_impl(48.0f)),
                            RoundedCornerShapeKt.getCircleShape()
                        ),
                        true,
                        null,
                        null,
                        BackClickAction(destinationState),
                        6,
                        null
                    ),
                    false,
                    BackButtonSemantics,
                    1,
                    null
                )
                // Inside never scales the icon up, so it keeps its own size within the 48dp
                // circle.
                val inside = ContentScale.Companion.getInside()
                // contentDescription stays null. The label and the Button role come from
                // BackButtonSemantics on the modifier.
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(DrawableResources.ic_24_back_black, composer, 0),
                    null, // contentDescription
                    imageModifier,
                    null,
                    inside,
                    0.0f,
                    null,
                    composer,
                    24632,
                    104
                )
                // Closes the back-button row: its content group, its node, then the two groups
                // opened before the node.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // "이용 안내" text Row
                val textRowModifier = SemanticsModifierKt.clearAndSetSemantics(
                    SemanticsModifierKt.semantics(modifier, true, UsageGuideEmptySemantics),
                    UsageGuideSemantics
                )
                // The text row merges its descendants and then replaces their semantics with
                // UsageGuideSemantics. Accessibility therefore sees a single Button with that
                // label, not the Text's own string.
                composer.startReplaceableGroup(693286680)
                // Top alignment and Start arrangement apply only inside this row; the outer row
                // still centres it vertically.
                val textRowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val textRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val textRowLocalMap = composer.currentCompositionLocalMap
                val textRowConstructor = node.getConstructor()
                val textRowMaterializer = LayoutKt.modifierMaterializerOf(textRowModifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(textRowConstructor)
                } else {
                    composer.useNode()
                }
                val textRowUpdater = Updater.constructor_impl(composer)
                Updater.set_impl_2(textRowUpdater, textRowMeasurePolicy, node.getSetMeasurePolicy())
                Updater.set_impl_2(textRowUpdater, textRowLocalMap, node.getSetResolvedCompositionLocals())
                val textRowSetKeyHash = node.getSetCompositeKeyHash()
                if (textRowUpdater.getInserting() || textRowUpdater.rememberedValue() != textRowKeyHash) {
                    textRowUpdater.updateRememberedValue(textRowKeyHash)
                    textRowUpdater.apply(textRowKeyHash, textRowSetKeyHash)
                }
                textRowMaterializer.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0)
                composer.startReplaceableGroup(2058660585)

                // Create clickable modifier with UsageInfoClickAction
                val clickableModifier = ClickableKt.`clickable_XHw0xAI$default`(
                    modifier,
                    true,
                    null,
                    null,
                    UsageInfoClickAction(destinationState, pageName),
                    6,
                    null
                )
                // Only the Text carries the click handler; the enclosing row carries the Button
                // role and label. Size is FixedSp 16.
                TextKt.Text__4IGK_g(
                    StringResources_androidKt.stringResource(StringIds.taxi_item_info_desc_title, composer, 0),
                    clickableModifier,
                    RenbezaTheme.INSTANCE.getColors(composer, RenbezaTheme.`$stable`).getNeutral1_0d7_KjU(),
                    FixedSp.getFixedSp(16, composer, 6),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131056
                )
                // Closes the text row (content group, node, two groups), then the outer row in the
                // same pattern. The count must match the starts above.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        }

        /**
         * 뒤로가기 클릭 액션 클래스
         */
        private class BackClickAction(
            private val destinationState: NavHostController
        ) : Function0<Unit> {
            override fun invoke() {
                // Back leaves this screen by popping the current destination from
                // destinationState.
                destinationState.popBackStack()
            }
        }

        /**
         * 뒤로가기 버튼 semantics
         * - role: Button
         * - contentDescription: "뒤로 가기"
         */
        private object BackButtonSemantics : Function1<SemanticsPropertyReceiver, Unit> {
            /**
             * Gives the icon a Button role and a spoken label, because the Image itself has no
             * contentDescription.
             */
            override fun invoke(receiver: SemanticsPropertyReceiver) {
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, Role.Companion.getButton_o7Vup1c())
                SemanticsPropertiesKt.setContentDescription(receiver, "뒤로 가기")
            }
        }

        /**
         * "이용 안내" Row 의 빈 semantics (mergeDescendants 용)
         */
        private object UsageGuideEmptySemantics : Function1<SemanticsPropertyReceiver, Unit> {
            /**
             * Adds no properties. It exists only so the text row is created with mergeDescendants
             * set to true.
             */
            override fun invoke(receiver: SemanticsPropertyReceiver) {
            }
        }

        /**
         * "이용 안내" 텍스트 semantics 정의
         * - role: Button
         * - contentDescription: "이용 안내"
         */
        private object UsageGuideSemantics : Function1<SemanticsPropertyReceiver, Unit> {
            /**
             * Sets the only semantics the text row exposes, because clearAndSetSemantics discards
             * the Text's own.
             */
            override fun invoke(receiver: SemanticsPropertyReceiver) {
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, Role.Companion.getButton_o7Vup1c())
                SemanticsPropertiesKt.setContentDescription(receiver, "이용 안내")
            }
        }

        /**
         * "이용 안내" text 클릭 액션 클래스
         *
         * 클릭 시:
         * 1. Navigate to "SAFE_PLUS_USE_INFORMATION" with popUpTo SAFE_PLUS_USE_INFORMATION
         * 2. Analytics event: "{pageName}_탑승중_안심더하기_이용안내"
         */
        private class UsageInfoClickAction(
            private val destinationState: NavHostController,
            private val pageName: String
        ) : Function0<Unit> {

            /**
             * Navigates first, then logs the analytics event; both run on every click.
             */
            override operator fun invoke() {
                // Navigate to safe plus use information page
                destinationState.navigate("SAFE_PLUS_USE_INFORMATION", PopUpToSafePlusLambda)

                // The event name is pageName plus a fixed suffix, e.g. pageName "ride" gives
                // "ride_탑승중_안심더하기_이용안내". pageName is also passed as its own field.
                val eventName = pageName + "_탑승중_안심더하기_이용안내"
                addNewTiaraEvent(
                    TiaraEvents.TiaraEvent(eventName, null, null, null, pageName, null, false, 110, null)
                )
            }
        }

        /**
         * 안심더하기 이용 안내 페이지로 이동하기 위해 backStack 정리
         */
        private object PopUpToSafePlusLambda : Function1<NavOptionsBuilder, Unit> {
            override fun invoke(options: NavOptionsBuilder) {
                // Before the new entry is pushed, clears back-stack entries above any existing
                // SAFE_PLUS_USE_INFORMATION entry. The inclusive argument is left at its default.
                NavOptionsBuilder.`popUpTo$default`(options, "SAFE_PLUS_USE_INFORMATION", null, 2, null)
            }
        }
    }
}
