package com.kakao.parking.presentation.ticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lifecycle.SingleUpdateLiveData
import app.parking3.ParkingManager
import app.product.url.ParkingUrls
import com.kakao.parking.api.SeasonTicketApi
import com.kakao.parking.api.model.GarriVex
import com.kakao.parking.data.model.SeasonTicketsMapper
import com.kakao.taxi.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The season ticket history: the tickets in use (for the pager) and all of the user's tickets
 * (for the list). Tickets handed in by the opening screen are shown first; the list is always
 * loaded.
 */
class SeasonTicketViewModel : ViewModel() {

    private val api: SeasonTicketApi by lazy {
        ParkingManager.delegate.retrofit.create(SeasonTicketApi::class.java)
    }

    private val _loadingViewCommand = MutableLiveData<Boolean>()
    val loadingViewCommand: LiveData<Boolean> = _loadingViewCommand

    /** An error to show: the title and the message, each a text or a string resource. */
    private val _errorViewCommand = SingleUpdateLiveData<Pair<Any, Any?>>()
    val errorViewCommand: LiveData<Pair<Any, Any?>> = _errorViewCommand

    /** An error after which the screen closes. */
    private val _errorViewAndFinishCommand = SingleUpdateLiveData<Throwable>()
    val errorViewAndFinishCommand: LiveData<Throwable> = _errorViewAndFinishCommand

    private val _validTickets = MutableLiveData<List<GarriVex>>()
    val validTickets: LiveData<List<GarriVex>> = _validTickets

    private val _seasonTickets = MutableLiveData<List<GarriVex>>()
    val seasonTickets: LiveData<List<GarriVex>> = _seasonTickets

    fun setValidTickets(tickets: List<GarriVex>?) {
        tickets?.let { _validTickets.value = it }
        loadSeasonTickets()
    }

    private fun loadSeasonTickets() {
        viewModelScope.launch {
            _loadingViewCommand.value = true
            try {
                val tickets = SeasonTicketsMapper().mapOf(api.getSeasonTickets(ParkingUrls.getUrlOfGetGarriVex()))
                _validTickets.value = tickets.validTickets
                _seasonTickets.value = tickets.tickets
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "load season tickets")
                _errorViewAndFinishCommand.value = e
            } finally {
                _loadingViewCommand.value = false
            }
        }
    }

    /** Shows the error; the screen closes once the user has read it (see errorViewCommand). */
    fun showErrorAndFinish(error: Throwable) {
        _errorViewCommand.value = R.string.parking_season_ticket_history to (error.message ?: "")
    }
}
