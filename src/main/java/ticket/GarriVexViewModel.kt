/*
 * Loads the season tickets when getSeasonTickets is called and maps them. It exposes the two lists
 * and the pager position as LiveData. Each click or back call only sets the matching event, with
 * the item where there is one, for the screen to observe.
 */
package ticket

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import app.result2.UiResources
import com.kakao.parking.domain.model.GarriVexData
import com.kakao.parking.domain.model.GarriVexDataMapper
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import parkingpass.ParkingPassInfoApi
import parkingpass.SingleLiveEvent
import timber.log.Timber

/**
 * The user's season tickets for the ticket list screen: the current ones (shown as pages) and the
 * past ones, split by [GarriVexDataMapper], with the clicks on them and on back.
 */
class GarriVexViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on first use from the retrofit that ParkingManager.delegate holds.
     */
    private val api: ParkingPassInfoApi by lazy { ParkingManager.delegate.retrofit.create(ParkingPassInfoApi::class.java) }

    /**
     * Created on first use, with UiResources fetched from Koin.
     */
    private val mapper: GarriVexDataMapper by lazy {
        GarriVexDataMapper(KoinJavaComponent.get(UiResources::class.java))
    }

    private val _tickets = MutableLiveData<List<GarriVexData>>()
    val tickets: LiveData<List<GarriVexData>> = _tickets

    private val _historyTickets = MutableLiveData<List<GarriVexData>>()
    val historyTickets: LiveData<List<GarriVexData>> = _historyTickets

    /** Position of the current ticket page. */
    private val _ticketPosition = MutableLiveData(0)
    val ticketPosition: LiveData<Int> = _ticketPosition

    val clickBackEvent = SingleLiveEvent<Unit>()
    val clickTicketEvent = SingleLiveEvent<GarriVexData>()
    val clickHistoryTicketEvent = SingleLiveEvent<GarriVexData>()

    fun getSeasonTickets() {
        viewModelScope.launch {
            try {
                // This runs on viewModelScope, so after one fetch and one mapping both lists are
                // set on the main thread. An exception is logged and leaves the lists as they
                // were.
                val datas = mapper.mapOf(api.getSeasonTickets())
                _tickets.value = datas.tickets
                _historyTickets.value = datas.historyTickets
            } catch (e: Exception) {
                Timber.w(e, "load season tickets")
            }
        }
    }

    fun setTicketPosition(position: Int) {
        // This only stores the position; nothing in this class reads it back.
        _ticketPosition.value = position
    }

    fun clickBack() {
        clickBackEvent.value = Unit
    }

    fun clickTicket(data: GarriVexData) {
        // The ticket clicked in the pages is handed on as the event's value.
        clickTicketEvent.value = data
    }

    fun clickHistoryTicket(data: GarriVexData) {
        clickHistoryTicketEvent.value = data
    }
}
