/*
 * Hosts a compose screen for editing one reply, whose feed item is read from the launching
 * intent's Mavericks args. When the user confirms, the edited text goes to the view model's
 * updateReply, and the activity closes only if that update reports success. The view model's
 * commonErrorThrowable state is watched from onCreate: each error is shown as a restricted-user
 * dialog or a toast, or ignored, and is then reset.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.renbeza.setRenbezaContent
import app.endpoint.UrlConfig
import app.error.getDefaultMessage
import app.koin.KoinHost
import app.media.showRestrictedUserDialog
import app.nowhere.communityreply.NowHereModifyReplyScreen
import app.nowhere.model.NowHereFeedItem
import app.ui.util.toast
import app.util.putMavericksArgs
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.kakaot.now.here.presentation.main.community.detail.CommunityDetailViewModel
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityState
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import nowhere.NowHereModifyReplyArgs
import org.koin.android.ext.android.inject
import unnamed.RenbezaTheme

class NowHereModifyReplyActivity : BaseActivity(), MavericksView, KoinHost {
    private val viewModel: CommunityDetailViewModel by viewModel()

    // Reads the Mavericks args stored in the launching intent
    private val args: NowHereModifyReplyArgs by object : ReadOnlyProperty<AppCompatActivity, NowHereModifyReplyArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): NowHereModifyReplyArgs {
            // The delegate caches nothing, so every read of args parses the intent extras again; a
            // missing intent or missing extras throws.
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // The bundle needs the args class's loader before get can rebuild the stored object.
            extras.classLoader = NowHereModifyReplyArgs::class.java.classLoader
            // Only intents built through getIntent are expected to carry this key; any other
            // launch throws here.
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // An object of another type under the key fails this cast with ClassCastException.
            return arg as NowHereModifyReplyArgs
        }
    }
    private val communityConfig: UrlConfig by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRenbezaContent {
            RenbezaTheme {
                // status bar icon color 처리
                rememberSystemUiController().setStatusBarColor(
                    color = RenbezaTheme.colors.transparent
                )

                NowHereModifyReplyScreen(
                    replyItem = args.item,
                    onModifyComplete = { message ->
                        viewModel.updateReply(
                            replyId = args.item.id,
                            text = message,
                            onUpdateFinished = { isSuccess ->
                                if (isSuccess) {
                                    finish()
                                }
                            }
                        )
                    },
                    onBackClick = {
                        finish()
                    }
                )
            }
        }

        observeCommonError()
    }

    private fun observeCommonError() {
        // Null states are skipped; each non-null error is handled once and then resetCommonError
        // is called.
        viewModel.onEach(NowHereCommunityState::commonErrorThrowable) { throwable ->
            throwable?.let {
                handleCommonError(throwable = it)
                viewModel.resetCommonError()
            }
        }
    }

    private fun handleCommonError(throwable: Throwable) {
        // Gateway code 95020 is ignored here; 95030 means the user is restricted
        when {
            throwable is GatewayException && throwable.code == 95020 -> Unit
            throwable is GatewayException && throwable.code == 95030 -> {
                // The server message (empty if null) is shown together with the usage policy page
                // from the injected config.
                showRestrictedUserDialog(
                    throwable.message.orEmpty(),
                    communityConfig.nowHereUsagePolicyWebUrl
                )
            }

            else -> {
                // Any other error, including gateway codes besides the two above, becomes a toast
                // with its default message.
                toast(text = throwable.getDefaultMessage(this, false))
            }
        }
    }

    /**
     * Left empty because the screen is drawn by the compose content set in onCreate.
     */
    override fun invalidate() {
    }

    companion object {
        /**
         * The reply is wrapped in the args object that the args delegate reads back on launch.
         */
        fun getIntent(context: Context, reply: NowHereFeedItem): Intent {
            return Intent(context, NowHereModifyReplyActivity::class.java).putMavericksArgs(
                NowHereModifyReplyArgs(reply)
            )
        }
    }
}
