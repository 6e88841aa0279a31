/*
 * Draws the post-dispatch contact row: a wide box showing the driver's latest chat message (or a
 * default prompt) and a square button that calls the driver. The chat message is read from the
 * view model's state, and it drives the box text, the icon and the accessibility label. Each tap
 * handler first sends an analytics event built from the section name, the call id and the last
 * three digits of the driver's phone. Then the message handler clears the stored message and emits
 * SendChatMessage, while the call handler emits DirectCallToDriver through onEvent.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import afterdispatch.AfterDispatchingViewModel2
import timber.log.Timber
import unnamed.RenbezaTheme
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.resources3.DrawableRes
import app.taxi.tiara.addNewTiaraEvent
import analytics2.AnalyticsEvent

/**
 * tiaraSectionName is both the analytics section name and the prefix of each action name; onEvent
 * receives the actions that follow a tap.
 */
@Composable
fun AfterDispatchMessageAndCallButtonSection(tiaraSectionName: String,
                                             taxiCall: TaxiCall,
                                             onEvent: (AfterDispatchEvent)-> Unit,
                                             modifier: Modifier = Modifier,
                                             viewModel: AfterDispatchingViewModel2 = mavericksViewModel()) {
    // Collecting only chatMessage recomposes this section when that field changes; null means no
    // message has arrived.
    val chatMessage = viewModel.collectAsState { it.chatMessage }.value
    // This word is inserted into the analytics action name, so reservation and regular calls are
    // logged under different actions.
    val reservationOrMessageText = if(taxiCall.isReservationCall()) "운행시작"
    else "배차완료"
    val currentMessage = stringResource(StringIds.taxi_after_dispatch_send_message_for_driver)
    // With no chat message, the default prompt from resources is shown instead.
    val messageContent = chatMessage?.content ?: currentMessage
    // Builds the box's spoken label as a fixed prefix plus a shortened message, for example a
    // 25-character message gives the prefix, a comma and its first 19 characters; a 20-character
    // message is kept whole; the default prompt gives the prefix and comma alone.
    val msgContent = messageContent.run{

        if(this != currentMessage){

            if(this.length > 20){  // 20자를 넘는 메시지는 앞 19자만 사용
                val msgText = this.substring(0, 19)
                "기사님에게 메시지 보내기, $msgText"
            }else "기사님에게 메시지 보내기, $this"
        }else "기사님에게 메시지 보내기,"
    }


    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Spacer(modifier = Modifier.height(12.dp))
        // The row is fixed at 48dp high; the message box takes the width left over after the 12dp
        // spacer and the 48dp call button.
        Row(modifier = Modifier.fillMaxWidth().height(48.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            /**
             * 채팅 메시지 영역 (입력전 상태 & 입력후 상태)
             */
            Column(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .weight(1f)
                .border(width = 1.dp, color = RenbezaTheme.colors.neutral5, shape = RenbezaTheme.shapes.shape8)
                .background(color = RenbezaTheme.colors.bg2, shape = RenbezaTheme.shapes.shape8)
                .clickable(enabled = true, onClick = {
                    try {
                        val call = taxiCall
                        val phoneNumber = taxiCall.driver?.phone
                        // For a phone of "01012345678" this yields "678"; a phone shorter than
                        // three characters makes the start index negative, and substring throws
                        // into the catch below.
                        val contractPhoneNumberTail = phoneNumber?.substring(phoneNumber.length - 3, phoneNumber.length)

                        val sectionName = tiaraSectionName
                        val actionName = "${sectionName}_${reservationOrMessageText}_연락"
                        val subResources = mapOf(
                            "id" to call.id,
                            "type" to "message",
                            "name" to (contractPhoneNumberTail ?: "")
                        )
                        // With section "S" on a reservation call, the action name is "S_운행시작_연락",
                        // and type "message" marks it as the message button.
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = actionName, sectionName = sectionName, customProps = subResources))
                    } catch (e: Exception) {
                        // Only the analytics part is skipped on an exception; the reset and
                        // SendChatMessage below still run.
                        Timber.e("AfterDispatchMessageAndCallButtonSection : substring error call")
                    }

                    viewModel.resetDriverChatMessage()
                   onEvent(AfterDispatchEvent.SendChatMessage(taxiCall.id, isRobotCall = taxiCall.isRobotCall()))
                }).semantics {

                    // The label built above is the only text screen readers get for this box,
                    // because the inner row clears its own semantics.
                    this.contentDescription = msgContent
                    this.role = Role.Button

                }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                // clearAndSetSemantics drops the icon's and text's semantics, so the message is
                // not read twice.
                Row(modifier = Modifier.padding(horizontal = 16.dp).semantics {}.clearAndSetSemantics {}, verticalAlignment = Alignment.CenterVertically) {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // The icon switches to its "new" variant whenever a chat message exists.
                        Image(painterResource(if (chatMessage == null) DrawableRes.img_24_comment else DrawableRes.img_24_comment_new), contentDescription = null)
                    }
                    // The visible text is the full message clipped to one line with an ellipsis,
                    // unlike the 19-character cut used in the spoken label.
                    Text(messageContent, modifier = Modifier.padding(start = 8.dp), color = RenbezaTheme.colors.neutral2, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            /**
             * 기사님 전화 버튼 영역
             */
            Column(modifier = Modifier
                .width(48.dp)
                .height(48.dp)
                .border(width = 1.dp, color = RenbezaTheme.colors.neutral5, shape = RenbezaTheme.shapes.shape8)
                .clickable(enabled = true, onClick = {
                    var contractPhoneNumberTail = ""
                    try {
                        val call = taxiCall
                        val phoneNumber = call.driver?.phone
                        // With no driver or no phone, the tail is an empty string; if substring
                        // throws, the tail keeps its empty starting value.
                        contractPhoneNumberTail = phoneNumber?.substring(phoneNumber.length - 3, phoneNumber.length) ?: ""
                        val sectionName = tiaraSectionName
                        val actionName = "${sectionName}_${reservationOrMessageText}_연락"
                        val subResources = mapOf(
                            "id" to call.id,
                            "type" to "call",
                            "name" to contractPhoneNumberTail
                        )
                        // The action name is the same as the message button's, and only the "call"
                        // type tells the two apart.
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = actionName, sectionName = sectionName, customProps = subResources))
                    } catch (e: Exception) {
                        Timber.e("AfterDispatchMessageAndCallButtonSection : substring error call")
                    }

                    val phoneNumber =  (taxiCall.driver?.phone?: "")
                    onEvent(AfterDispatchEvent.DirectCallToDriver(phoneNumber))

                }).semantics {

                    this.contentDescription = "기사님 젼화 연결"
                    this.role = Role.Button

                }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                // The spoken label for this button comes from the parent's semantics block.
                Image(painterResource(DrawableResources.ic_24_call), contentDescription = "", modifier = Modifier.padding(4.dp))

            }
        }
        // Leaves 20dp of space below the row before any following content.
        Spacer(modifier = androidx.compose.ui.Modifier.height(20.dp))
    }
}
