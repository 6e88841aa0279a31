/*
 * Orders ZonedDateTime values by epoch second, so zones are ignored and two times within the same
 * second compare as equal.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import java.time.ZonedDateTime
import kotlin.comparisons.compareValues

public class EpochSecondComparator : Comparator<ZonedDateTime> {
    override fun compare(a: ZonedDateTime, b: ZonedDateTime): Int {
        return compareValues(a.toEpochSecond(), b.toEpochSecond())
    }
}
