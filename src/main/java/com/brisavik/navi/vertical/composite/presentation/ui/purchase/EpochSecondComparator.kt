package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import SG.t
import kotlin.comparisons.compareValues

public class EpochSecondComparator : Comparator<t> {
    /**
     * Ascending by toEpochSecond(); values with equal results compare as 0.
     */
    override fun compare(a: t, b: t): Int {
        return compareValues(a.toEpochSecond(), b.toEpochSecond())
    }
}
