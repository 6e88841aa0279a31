/*
 * Holds seven fixed composable lambdas, each of which renders EstimatedFeeSection with a
 * hard-coded fare: one DefaultFare and six CalculatedFare values that pair FareType TAKE or USE
 * with the integer pairs (3, 0), (0, 23) and (3, 23). Every lambda has the same shape:
 * composableLambdaInstance builds it once under its own integer key, a test on the marker bits and
 * the composer's skipping flag decides whether to render or skip, and trace start and end calls
 * wrap the render only while tracing is active. The object keeps no mutable state, and Kotlin
 * creates each value once, on first access to the object.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import immutable.persistentListOf
import lambdas.composableLambdaInstance
import runtime.Composer
import runtime.isTraceInProgress
import runtime.traceEventEnd
import runtime.traceEventStart

/**
 * Each lambda ends with an unchecked cast to Function2<Composer?, Int, Unit>; this annotation
 * silences those warnings.
 */
@Suppress("UNCHECKED_CAST")
internal object ReservationComposableSingletons {
    /**
     * Renders the DefaultFare case with the values 100 and 200, the same two discount lines as
     * every other lambda, and an empty final string.
     */
    internal val lambda_1: Function2<Composer?, Int, Unit> = composableLambdaInstance(-605644243, false, {
            // The body renders unless (marker and 0xb) equals 2 and composer.skipping is true;
            // then it skips to the group end instead. For example, marker 3 gives 3 and 0xb = 3,
            // so it renders; markers 2 and 6 both give 2, so they skip when the composer is
            // skipping. The !! assertions throw if composer is null whenever the skipping check or
            // the else branch runs.
            composer: Composer?, marker: Int,
        ->
        if (((((marker and 0xb) != 2) || (!composer!!.skipping)))) {
            // Trace events are emitted only while tracing is on, and they use the same integer key
            // that was passed to composableLambdaInstance.
            if (isTraceInProgress()) {
                traceEventStart(-605644243, marker, -1,
                    "com.kakao.rentcar.sharing.presentation.reservation.ComposableSingletons\$EstimatedFeeSectionKt.lambda-1.<anonymous> (EstimatedFeeSection.kt:245)")
            }
            // Every lambda passes an empty callback, null, the composer and the flags 48 and 4;
            // only the fare argument differs between them.
            EstimatedFeeSection(ReservationState.EstimatedFare.DefaultFare(100, 200, persistentListOf(
                "50% 할인 적용된 요금",
                "{서울이동할인} - 2,000원 적용"), ""), {
            }, null,
                composer, 48, 4)
            // Closes the trace event opened above, under the same isTraceInProgress check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The skip path leaves the group's earlier output in place without calling
            // EstimatedFeeSection.
            composer!!.skipToGroupEnd()
        }
    }) as Function2<Composer?, Int, Unit>

    /**
     * First TAKE case, where the first integer is 3 and the second is 0.
     */
    internal val lambda_2: Function2<Composer?, Int, Unit> = composableLambdaInstance(732638843, false, {
            composer: Composer?, marker: Int,
        ->
        if (((((marker and 0xb) != 2) || (!composer!!.skipping)))) {
            if (isTraceInProgress()) {
                traceEventStart(732638843, marker, -1,
                    "com.kakao.rentcar.sharing.presentation.reservation.ComposableSingletons\$EstimatedFeeSectionKt.lambda-2.<anonymous> (EstimatedFeeSection.kt:261)")
            }
            // The 10000L and 8000L amounts and the discount list stay the same across all six
            // CalculatedFare lambdas.
            EstimatedFeeSection(ReservationState.EstimatedFare.CalculatedFare(3, 0,
                ReservationState.EstimatedFare.CalculatedFare.FareType.TAKE, 10000L, 8000L, persistentListOf(
                "50% 할인 적용된 요금",
                "{서울이동할인} - 2,000원 적용"), ""), {
            }, null,
                composer, 48, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer!!.skipToGroupEnd()
        }
    }) as Function2<Composer?, Int, Unit>

    /**
     * TAKE case with the pair reversed: the first integer is 0 and the second is 23.
     */
    internal val lambda_3: Function2<Composer?, Int, Unit> = composableLambdaInstance(1671170458, false, {
            composer: Composer?, marker: Int,
        ->
        if (((((marker and 0xb) != 2) || (!composer!!.skipping)))) {
            if (isTraceInProgress()) {
                traceEventStart(1671170458, marker, -1,
                    "com.kakao.rentcar.sharing.presentation.reservation.ComposableSingletons\$EstimatedFeeSectionKt.lambda-3.<anonymous> (EstimatedFeeSection.kt:280)")
            }
            // Same as lambda_2 except for the integers 0 and 23.
            EstimatedFeeSection(ReservationState.EstimatedFare.CalculatedFare(0, 23,
                ReservationState.EstimatedFare.CalculatedFare.FareType.TAKE, 10000L, 8000L, persistentListOf(
                "50% 할인 적용된 요금",
                "{서울이동할인} - 2,000원 적용"), ""), {
            }, null,
                composer, 48, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer!!.skipToGroupEnd()
        }
    }) as Function2<Composer?, Int, Unit>

    /**
     * TAKE case with both integers nonzero, 3 and 23.
     */
    internal val lambda_4: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1685265223, false, {
            composer: Composer?, marker: Int,
        ->
        if (((((marker and 0xb) != 2) || (!composer!!.skipping)))) {
            if (isTraceInProgress()) {
                traceEventStart(-1685265223, marker, -1,
                    "com.kakao.rentcar.sharing.presentation.reservation.ComposableSingletons\$EstimatedFeeSectionKt.lambda-4.<anonymous> (EstimatedFeeSection.kt:299)")
            }
            // Combines the two nonzero values seen separately in lambda_2 and lambda_3.
            EstimatedFeeSection(ReservationState.EstimatedFare.CalculatedFare(3, 23,
                ReservationState.EstimatedFare.CalculatedFare.FareType.TAKE, 10000L, 8000L, persistentListOf(
                "50% 할인 적용된 요금",
                "{서울이동할인} - 2,000원 적용"), ""), {
            }, null,
                composer, 48, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer!!.skipToGroupEnd()
        }
    }) as Function2<Composer?, Int, Unit>

    /**
     * First USE case, mirroring lambda_2 with the pair (3, 0).
     */
    internal val lambda_5: Function2<Composer?, Int, Unit> = composableLambdaInstance(1523785824, false, {
            composer: Composer?, marker: Int,
        ->
        if (((((marker and 0xb) != 2) || (!composer!!.skipping)))) {
            if (isTraceInProgress()) {
                traceEventStart(1523785824, marker, -1,
                    "com.kakao.rentcar.sharing.presentation.reservation.ComposableSingletons\$EstimatedFeeSectionKt.lambda-5.<anonymous> (EstimatedFeeSection.kt:318)")
            }
            // Only FareType.USE differs from lambda_2's arguments.
            EstimatedFeeSection(ReservationState.EstimatedFare.CalculatedFare(3, 0,
                ReservationState.EstimatedFare.CalculatedFare.FareType.USE, 10000L, 8000L, persistentListOf(
                "50% 할인 적용된 요금",
                "{서울이동할인} - 2,000원 적용"), ""), {
            }, null,
                composer, 48, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer!!.skipToGroupEnd()
        }
    }) as Function2<Composer?, Int, Unit>

    /**
     * USE case mirroring lambda_3, with the pair (0, 23).
     */
    internal val lambda_6: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1832649857, false, {
            composer: Composer?, marker: Int,
        ->
        if (((((marker and 0xb) != 2) || (!composer!!.skipping)))) {
            if (isTraceInProgress()) {
                traceEventStart(-1832649857, marker, -1,
                    "com.kakao.rentcar.sharing.presentation.reservation.ComposableSingletons\$EstimatedFeeSectionKt.lambda-6.<anonymous> (EstimatedFeeSection.kt:337)")
            }
            // Only FareType.USE differs from lambda_3's arguments.
            EstimatedFeeSection(ReservationState.EstimatedFare.CalculatedFare(0, 23,
                ReservationState.EstimatedFare.CalculatedFare.FareType.USE, 10000L, 8000L, persistentListOf(
                "50% 할인 적용된 요금",
                "{서울이동할인} - 2,000원 적용"), ""), {
            }, null,
                composer, 48, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer!!.skipToGroupEnd()
        }
    }) as Function2<Composer?, Int, Unit>

    /**
     * USE case mirroring lambda_4, with both integers nonzero, 3 and 23.
     */
    internal val lambda_7: Function2<Composer?, Int, Unit> = composableLambdaInstance(-894118242, false, {
            composer: Composer?, marker: Int,
        ->
        if (((((marker and 0xb) != 2) || (!composer!!.skipping)))) {
            if (isTraceInProgress()) {
                traceEventStart(-894118242, marker, -1,
                    "com.kakao.rentcar.sharing.presentation.reservation.ComposableSingletons\$EstimatedFeeSectionKt.lambda-7.<anonymous> (EstimatedFeeSection.kt:356)")
            }
            // Only FareType.USE differs from lambda_4's arguments; this is the last of the seven
            // fixed fares.
            EstimatedFeeSection(ReservationState.EstimatedFare.CalculatedFare(3, 23,
                ReservationState.EstimatedFare.CalculatedFare.FareType.USE, 10000L, 8000L, persistentListOf(
                "50% 할인 적용된 요금",
                "{서울이동할인} - 2,000원 적용"), ""), {
            }, null,
                composer, 48, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer!!.skipToGroupEnd()
        }
    }) as Function2<Composer?, Int, Unit>
}
