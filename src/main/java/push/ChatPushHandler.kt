/*
 * Handles chat pushes. handleInCommon stores driver and notice messages per callId in
 * LocalUserPrefs, stamped with the current time. Then either a notification is shown or, for the
 * active call in the foreground, a sound plays and a ChatMessageEvent is posted. Both handle paths
 * need a non-null call and do nothing without one.
 */
package push

import app.util.getString

import app.call.session.LocalActiveCallPrefs
import app.call.session.LocalUserPrefs
import app.resources3.StringResourceIds
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.ChatMessage
import com.kakao.taxi.model.RemoteMessageModel
import com.kakao.taxi.model.TaxiCall
import app.ui.util.format
import java.util.Date

class ChatPushHandler(model: RemoteMessageModel): RemoteMessageHandler() {

    /**
     * The cast throws ClassCastException unless the model is a MessageModel.
     */
    private val messageModel = model as RemoteMessageModel.MessageModel
    override val callId: String get() = messageModel.callId

    override fun handleInCommon() {

        // This runs even when call is null. Writers other than DRIVER and USER_NOTICE are not
        // stored.
        when (messageModel.writerType) {
            ChatMessage.Writer.DRIVER -> LocalUserPrefs.setDriverMessage(
                messageModel.callId,
                ChatMessage(messageModel.writerType, messageModel.content, Date())
            )

            ChatMessage.Writer.USER_NOTICE -> LocalUserPrefs.setNoticeMessage(
                messageModel.callId,
                ChatMessage(messageModel.writerType, messageModel.content, Date())
            )
            else -> {}
        }
    }

    override fun handleInBG() {

        call?.let { call ->
            sendChatPush(call)
        }
    }

    override fun handleInFG() {
        call?.let { call ->
            if (messageModel.callId == LocalActiveCallPrefs.get()) {
                playSound(getNotificationType(messageModel.type))
                EventBus.post(
                    ChatMessageEvent(
                        ChatMessage(
                            messageModel.writerType,
                            messageModel.content,
                            Date()
                        )
                    )
                )

            } else {
                sendChatPush(call)
            }
        }
    }

    override fun needCall(): Boolean {
        return true
    }

    private fun sendChatPush(call: TaxiCall) {
        // Driver text is placed into a template through its "message" placeholder. Other writers'
        // content is shown as sent.
        if (messageModel.writerType == ChatMessage.Writer.DRIVER) {
            showCallNotification(getString(StringResourceIds.taxi_push_driver_message).format("message" to messageModel.content).toString(), call, messageModel.type)
        } else {
            showCallNotification(messageModel.content, call, messageModel.type)
        }
    }
}
