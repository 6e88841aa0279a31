/*
 * Seeds the search history database, then launches SearchHistoryManageActivity for the TAXI
 * product. The test waits for the list rows, checks the last one, presses delete and expects the
 * screen to finish with RESULT_OK. It then queries the repository again to confirm the stored
 * place is gone. Koin is started with an EncryptorProvider and TextCipher before the repository is
 * fetched, because the test and the screen both take their objects from that one Koin.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.crypto2.AesEncryptor
import app.koin.KoinManager
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.library.searchhistory.di.SearchHistoryModuleProvider
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search history manage: the stored history is listed, checked rows are deleted from the database. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryManageActivityTest {

    @Test
    fun checkedHistoryIsDeleted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val encryptorProvider = object : EncryptorProvider {
            // A fixed user string keys the AES encryptor; being a single, the same encryptor
            // serves both the rows written here and the screen's reads.
            override val encryptor = AesEncryptor("user-1")
        }
        ScreenHost.themed(context, SearchHistoryManageActivity::class.java)
        ScreenHost.start(
            context,
            module {
                single<EncryptorProvider> { encryptorProvider }
                // get() resolves the EncryptorProvider bound just above.
                single { TextCipher(get()) }
            },
            SearchHistoryModuleProvider.module,
        )
        // Taken from the same Koin the screen reads, so the row added below is the one the screen
        // will list.
        val repository = KoinManager.koin.get<SearchHistoryRepository>()
        runBlocking {
            repository.add(
                SearchHistoryData(
                    product = "TAXI", target = SearchTarget.Destination, selectedAt = 1L,
                    type = SearchHistoryData.Type.PLACE, id = "1001", title = "Pangyo Station",
                    subtitle = "160 Pangyoyeok-ro", location = Location(37.394761, 127.111217),
                )
            )
        }

        val intent = Intent(context, SearchHistoryManageActivity::class.java).putExtra("product", "TAXI")
        ActivityScenario.launchActivityForResult<SearchHistoryManageActivity>(intent).use { scenario ->
            lateinit var list: RecyclerView
            scenario.onActivity { list = it.findViewById<RecyclerView>(R.id.histories)!! }
            // Rows once loaded: select all, search history header, the stored place.
            waitUntil { (list.adapter?.itemCount ?: 0) >= 3 }
            scenario.onActivity { activity ->
                list.measure(0, 0)
                list.layout(0, 0, 1080, 1920)
                // The last adapter position is the seeded place, after the select-all and header
                // rows; tapping it checks it for deletion.
                list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
                // Lets the check take effect on the main thread before delete is pressed.
                shadowOf(Looper.getMainLooper()).idle()
                activity.findViewById<View>(R.id.delete)!!.performClick()
            }
            waitUntil { scenario.state == Lifecycle.State.DESTROYED }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // Runs after the scenario has closed, reading back all TAXI history with a null second
        // argument and requiring that no row has the seeded id.
        assertTrue(runBlocking { repository.get("TAXI", null) }.none { it.id == "1001" })
    }

    /** Room answers on its own threads: let the main looper run until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // Up to 500 rounds of idling and 10 ms sleeps, about 5 s of real time, for answers posted
        // from Room's threads.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
