/*
 * Supplies a fixed sample Location, built anew on every invoke.
 */
package app.reservation.dialog

import com.brisavik.newbike.domain.model.Location

/**
 * 샘플 위치 데이터.
 */
internal object SampleLocation : () -> Location {
    override fun invoke(): Location = Location(37.39427, 127.11032, 16F)
}
