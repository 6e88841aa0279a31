/*
 * Shows the chat for one taxi call, lets the user send a typed or preset message, and closes
 * itself when the call leaves the passenger-waiting state. onCreate reads the call id, builds the
 * list and input, then starts the event observers; onResume connects and reloads the messages, and
 * onPause disconnects. Sending and reloading both run in lifecycleScope, turn failures into a
 * logged toast, and let cancellation propagate. Each reload replaces the whole adapter list with
 * the driver, passenger and user-notice messages, and clears the stored unread counts for the
 * call.
 */
package com.kakao.taxi.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.call.session.LocalUserPrefs
import app.error.getDefaultMessage
import app.belvero.res.IdIds as DialogViewIds
import app.kin.LayoutIds
import app.listdialog.ListDialog
import app.listdialog.SelectableListAdapter
import app.resources3.LayoutRes as LayoutResourceIds
import app.resources3.MenuRes as MenuResourceIds
import app.resources3.ArrayRes as StringArrayResourceIds
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import app.resources8.ColorResources
import app.resources8.StringIds
import app.rx.disable
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.taxi.TaxiClient
import app.taxi.binding.TaxiChatBinding
import app.taxi.tiara.EventBus
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.taxi2.TaxiConnectionManager
import app.ui.util.setThrottledOnClickListener
import app.ui.util.toast
import com.kakao.taxi.model.ChatMessage
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import push.CallEvent
import push.ChatMessageEvent
import kotlinx.coroutines.rx2.asFlow

class ChatActivity : TaxiBaseActivity() {
    private var _binding: TaxiChatBinding? = null

    lateinit var callId: String
    private var backToBack: Boolean = false
    private var robotCall = false

    /**
     * The preset-message button is activated only while the input field lacks focus.
     */
    private fun onContentFocusChanged(v: View, hasFocus: Boolean) {
        binding.btnFrequentMessage.isActivated = !hasFocus
    }

    /**
     * Picking an item replaces the whole input text and deactivates the button. With an
     * accessibility service on, focus moves back to the field 700 ms later and is announced with a
     * TYPE_VIEW_FOCUSED event.
     */
    private fun showFrequentMessages() {
        val messages = resources.getStringArray(StringArrayResourceIds.taxi_chat_dialog_messages).toList()
        ListDialog.Builder<String>(this)
            .setTitle(StringResourceIds.taxi_chat_dialog_title)
            .setData(messages)
            .setListAdapter(DialogListAdapter())
            .setOnItemSelectListener { _, item, _ ->
                binding.contentEdittext.setText(item)
                binding.btnFrequentMessage.isActivated = false
                if (this.accessibilityServiceIsEnabled()) {
                    binding.contentEdittext.postDelayed({
                        binding.contentEdittext.requestFocus()
                        binding.contentEdittext.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }, 700)
                }
            }
            .create()
            .show()
    }

    /**
     * The call id is captured first. The message text is read as the argument to sendMessage,
     * before that call's first suspension, so it is read before the field is cleared below.
     */
    private fun sendMessage() {
        val id = callId
        lifecycleScope.launch {
            val result = try {
                TaxiClient.taxi.sendMessage(id, binding.contentEdittext.text.toString())
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Cancellation propagates instead of being reported as a failure
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onFailure {
                Timber.e(it, "anakin chatActivity onSendClicked failed")
                toast(it.getDefaultMessage(this@ChatActivity, false))
            }.onSuccess {
                // Reloads only if the screen is still at least STARTED when the send returns.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    refreshMessages()
                }
            }
        }
        // Clearing the field also hides the send button through the text watcher in onCreate.
        binding.contentEdittext.setText(null, TextView.BufferType.EDITABLE)
    }

    /**
     * The unread counts are cleared right away and do not wait for the request to finish.
     */
    private fun refreshMessages() {
        lifecycleScope.launch {
            val result = try {
                Result.success(TaxiClient.taxi.getMessages(callId))
            } catch (e: CancellationException) {
                // Cancellation propagates instead of being reported as a failure
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onFailure {
                Timber.e(it, "anakin chatActivity refresh failed")
                toast(it.getDefaultMessage(this@ChatActivity, false))
            }.onSuccess {
                val newMessages = it.filter { msg ->
                    msg.writer == ChatMessage.Writer.DRIVER
                            || msg.writer == ChatMessage.Writer.PASSENGER
                            || msg.writer == ChatMessage.Writer.USER_NOTICE
                }
                (binding.recyclerChat.adapter as ChatAdapter).setMessages(newMessages)
                // The placeholder is driven by the filtered list, so a response made up only of
                // dropped writers shows it.
                binding.emptyList.visibility = if (newMessages.isEmpty()) View.VISIBLE else View.GONE
                // Scrolls to the item count, or to 0 if no adapter is set.
                binding.recyclerChat.smoothScrollToPosition(binding.recyclerChat.adapter?.itemCount ?: 0)
            }
        }
        clearUnreadMessages()
    }

    private fun clearUnreadMessages() {
        LocalUserPrefs.resetDriverMessage(callId)
        LocalUserPrefs.resetNoticeMessage(callId)
    }

    /**
     * Throws if it is read before onCreate inflates the layout.
     */
    private val binding: TaxiChatBinding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    @SuppressLint("CheckResult")
    private fun observeEvents() {
        lifecycleScope.launch {
            // Chat events trigger reloads only while the screen is at least STARTED. Collection
            // stops on onStop and starts again on onStart.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventBus.listen(ChatMessageEvent::class.java)
                    .asFlow()
                    .collect {
                        withContext(Dispatchers.Main) {
                            refreshMessages()
                            clearUnreadMessages()
                        }
                    }
            }
        }
        lifecycleScope.launch {
            // Call events are collected from CREATED onward, so a status change also closes the
            // screen while it is in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.listen(CallEvent::class.java)
                    .asFlow()
                    .collect {
                        withContext(Dispatchers.Main) {
                            // Any status other than PASSENGER_WAITING closes the chat.
                            if (it.call.status != TaxiCall.Status.PASSENGER_WAITING) {
                                finish()
                            }
                        }
                    }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(MenuResourceIds.taxi_menu_chat)
        binding.toolbar.setOnMenuItemClickListener { item ->
            onMenuItemClicked(item)
        }
    }

    /**
     * Always returns true, so the click counts as handled even when checkDoubleTab stops it or the
     * item is not the close button.
     */
    private fun onMenuItemClicked(item: MenuItem): Boolean {
        if (checkDoubleTab()) return true

        when (item.itemId) {
            app.wheel.ViewIds.btn_close -> {
                finish()
            }
        }
        return true
    }

    companion object {
        const val KEY_CALL_ID = "call_id"
        const val KEY_BACK_TO_BACK = "back_to_back"
        const val KEY_ROBOT_CALL = "robot_call"

        /**
         * Both flags default to false. Either flag set to true makes the screen read-only.
         */
        fun newIntent(context: Context, callId: String, isBackToBack: Boolean = false, isRobotCall: Boolean = false): Intent {
            return Intent(context, ChatActivity::class.java)
                .putExtra(KEY_CALL_ID, callId)
                .putExtra(KEY_BACK_TO_BACK, isBackToBack)
                .putExtra(KEY_ROBOT_CALL, isRobotCall)
        }
    }

    // Rejects input containing surrogate or other-symbol characters
    private val messageFilter =
        InputFilter { source: CharSequence, start: Int, end: Int, _: Spanned, _: Int, _: Int ->
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return@InputFilter ""
                }
            }
            null
        }

    /**
     * Caps the field at 100 chars. It runs after messageFilter, in the order set in onCreate.
     */
    private val lengthFilter = InputFilter.LengthFilter(100)

    override fun finish() {
        super.finish()
        // Runs the closing transition on every finish, including the early exit from onCreate and
        // the one triggered by a call event.
        this.transitionPopDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition and the layout are set before the call id check, so the early finish also
        // runs on a fully inflated screen.
        this.transitionPopUp()
        _binding = TaxiChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The intent extra takes precedence over saved state. If neither holds an id, the screen
        // finishes and onCreate returns before the list, the listeners and the observers are set up.
        callId = intent.getStringExtra(KEY_CALL_ID) ?: savedInstanceState?.getString(KEY_CALL_ID) ?: run {
            finish()
            return
        }
        backToBack = intent.getBooleanExtra(KEY_BACK_TO_BACK, false)
        robotCall = intent.getBooleanExtra(KEY_ROBOT_CALL, false)

        with(binding) {
            recyclerChat.adapter = ChatAdapter()
            recyclerChat.layoutManager = LinearLayoutManager(this@ChatActivity)
            if (this@ChatActivity.accessibilityServiceIsEnabled()) {
                btnFrequentMessage.viewAccessibilityDelegate(className = Button::class.java.name)
            }
        }

        // For back-to-back or robot calls, both the preset button and the input are disabled and
        // restyled. No focus listener or input filters are installed in that case.
        if (backToBack || robotCall) {
            binding.btnFrequentMessage.isActivated = false
            binding.btnFrequentMessage.disable()
            binding.btnFrequentMessage.setBackgroundColor(ContextCompat.getColor(this, ColorResources.neutral6))
            binding.btnFrequentMessage.setTextColor(ContextCompat.getColor(this, ColorResources.neutral4))

            binding.contentEdittext.disable()
            binding.contentEdittext.hint = getString(StringIds.taxi_chat_unable_message)
            binding.contentEdittext.setBackgroundColor(ContextCompat.getColor(this, ColorResources.base_background))
            binding.contentEdittext.setHintTextColor(ContextCompat.getColor(this, ColorResources.neutral4))
        } else {
            binding.btnFrequentMessage.isActivated = true
            binding.contentEdittext.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                onContentFocusChanged(v, hasFocus)
            }
            binding.contentEdittext.filters = arrayOf(messageFilter, lengthFilter)
        }
        // The click listeners are set in both modes.
        binding.btnFrequentMessage.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener

            showFrequentMessages()
        }
        binding.btnSend.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener

            sendMessage()
        }
        binding.contentEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Whitespace-only text such as "   " trims to empty and keeps the send button
                // hidden.
                binding.btnSend.visibility = if (s.trim().isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        setupToolbar()
        observeEvents()
    }

    override fun onPause() {
        super.onPause()
        // The connection is held only between onResume and onPause.
        TaxiConnectionManager.disconnect()
    }

    override fun onResume() {
        super.onResume()
        TaxiConnectionManager.connect()
        // Each resume reloads the list, including the first one after onCreate.
        refreshMessages()
    }

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The content view is asserted non-null. The time view may be absent from a layout, in
         * which case binding skips it.
         */
        val tvContent: TextView by lazy { itemView.findViewById<TextView>(app.wheel.ViewIds.tv_content)!! }
        val tvTime: TextView? by lazy { itemView.findViewById(ViewIds.time_textview) }
    }

    class ChatAdapter : RecyclerView.Adapter<ChatViewHolder>() {
        private val messages = ArrayList<ChatMessage>()
        @SuppressLint("SimpleDateFormat")
        private val timeFormat = SimpleDateFormat("a hh:mm")

        val chatList: List<ChatMessage>
            get() = messages

        override fun getItemCount() = messages.size

        /**
         * The writer enum's ordinal is the view type. onCreateViewHolder maps it back through
         * values()[viewType], so a PASSENGER message ends up inflating taxi_chat_item_me.
         */
        override fun getItemViewType(position: Int) = messages[position].writer.ordinal

        /**
         * Replaces the whole list and redraws all rows. An empty input empties the list.
         */
        fun setMessages(messages: List<ChatMessage>) {
            this.messages.clear()
            this.messages.addAll(messages)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
            holder.tvContent.text = messages[position].content
            holder.tvTime?.text = timeFormat.format(messages[position].createdAt)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
            // Both notice writers share the notice layout. The when covers the enum exhaustively,
            // so adding a new writer needs a new branch here.
            val view = when (ChatMessage.Writer.values()[viewType]) {
                ChatMessage.Writer.PASSENGER ->
                    LayoutInflater.from(parent.context).inflate(LayoutResourceIds.taxi_chat_item_me, parent, false)
                ChatMessage.Writer.DRIVER ->
                    LayoutInflater.from(parent.context).inflate(LayoutResourceIds.taxi_chat_item_driver, parent, false)
                ChatMessage.Writer.DRIVER_NOTICE ->
                    LayoutInflater.from(parent.context).inflate(LayoutResourceIds.taxi_chat_item_notice, parent, false)
                ChatMessage.Writer.USER_NOTICE ->
                    LayoutInflater.from(parent.context).inflate(LayoutResourceIds.taxi_chat_item_notice, parent, false)
            }
            return ChatViewHolder(view)
        }
    }

    class DialogListAdapter<T> : SelectableListAdapter<T>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> =
            DialogItemViewHolder(LayoutInflater.from(parent.context).inflate(com.kakao.taxi.R.layout.default_dialog_list_item, parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
            holder.setItem(getItemAt(position), position)
        }

        private inner class DialogItemViewHolder(itemView: View) : ItemViewHolder<T>(itemView) {
            var name: TextView = itemView.findViewById<TextView>(DialogViewIds.name)!!
            override fun setItem(item: T, position: Int) {
                // CharSequence items are shown as they are, keeping any spans. Any other item is
                // shown through toString.
                name.text = if (item is CharSequence) item else item.toString()
                if (itemView.context.accessibilityServiceIsEnabled()) {
                    name.viewAccessibilityDelegate(className = Button::class.java.name)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restores the id when the screen is recreated without the extra, since onCreate reads
        // saved state as its fallback.
        outState.putString(KEY_CALL_ID, callId)
    }
}
