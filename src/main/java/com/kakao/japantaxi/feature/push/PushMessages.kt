package com.kakao.japantaxi.feature.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.kakao.japantaxi.domain.model.PushMessage
import org.koin.dsl.module

/**
 * The last push about a booking, for the screens that follow it.
 */
class PushMessages {
    private val _message = MutableLiveData<PushMessage>()
    val message: LiveData<PushMessage> = _message

    fun post(message: PushMessage) {
        _message.postValue(message)
    }
}

val pushModule = module {
    single { PushMessages() }
}
