/*
 * Checks under Robolectric that the StringIds.base_close constant points at the app's base_close
 * string resource and that it resolves to the text Close.
 */
package app.resources8

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringIdsTest {

    @Test
    fun stringIdResolvesToItsResourceInTheApp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Comparing the entry name ties the constant to that exact resource, not just to any
        // string that reads Close.
        assertEquals("base_close", context.resources.getResourceEntryName(StringIds.base_close))
        assertEquals("Close", context.getString(StringIds.base_close))
    }
}
