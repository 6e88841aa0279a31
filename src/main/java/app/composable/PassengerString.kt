package app.composable

import androidx.compose.runtime.Composable
import app.compose2.stringResourceFormat
import app.resources8.StringIds

/**
 * The riders of a booking on one line: adults, teenagers and children in that order, each with
 * its count, leaving out the kinds nobody books.
 */
@Composable
fun passengerString(adults: Int, teenagers: Int, children: Int): String =
    listOf(
        StringIds.mdrt_base_adult_count to adults,
        StringIds.mdrt_base_young_count to teenagers,
        StringIds.mdrt_base_kid_count to children,
    ).filter { it.second > 0 }
        .map { (id, count) -> stringResourceFormat(id, "n" to count) }
        .joinToString(", ")
