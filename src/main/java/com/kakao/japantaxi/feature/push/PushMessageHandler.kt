package com.kakao.japantaxi.feature.push

import android.content.Context
import app.messaging.MessageReceiver
import com.google.gson.Gson
import com.kakao.japantaxi.base.MappingKey
import com.kakao.japantaxi.data.remote.model.PushMessageData
import com.kakao.japantaxi.domain.model.PushMessage
import com.kakao.japantaxi.plugin.ActivityPlugin
import org.koin.core.component.inject
import ride.mapping.Mapper

/**
 * The vertical's pushes (a booking's state changed), as the host hands them over: read and handed
 * to the screens of the booking through [PushMessages].
 */
class PushMessageHandler(private val context: Context) : MessageReceiver, ActivityPlugin {

    private val gson = Gson()
    private val mapper: Mapper<PushMessageData, PushMessage> by inject(MappingKey(PushMessageData::class, PushMessage::class, ""))
    private val pushMessages: PushMessages by inject()

    override fun receiveMessage(payload: String, id: String?) {
        pushMessages.post(mapper.map(gson.fromJson(payload, PushMessageData::class.java)))
    }
}
