/*
 * Translates typed text and shows the result, keeps a list of quick phrases, reads the translation
 * aloud in Japanese and opens the text in a zoom screen. The view model drives the screen through
 * result streams (translation, quick) and one-shot events (mode, typing, zoom, listen), and the
 * activity answers each by updating views, the adapter or animations. A TextToSpeech engine is
 * created in initDataBinding and shut down in onDestroy. Speech goes through speakOrGuide, which
 * shows a guide dialog until the user has confirmed it.
 */
package com.kakao.japantaxi.presentation.translation

import android.animation.ValueAnimator
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.listdialog.UnicornDialog as BaseDialog
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.JapantaxiActivityTranslationBinding
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.showKeyboard
import com.kakao.japantaxi.presentation.translation.TranslationViewModel.Mode
import app.ui.util.dismissSafely
import app.ui.util.hideKeyboard
import app.ui.util.showSafely
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

class TranslationActivity : BaseActivity() {
    private companion object {
        const val GOOGLE_TTS_PACKAGE = "com.google.android.tts"
    }

    private val viewModel by viewModel<TranslationViewModel>()
    private val binding by lazy { JapantaxiActivityTranslationBinding.inflate(layoutInflater, null, true) }

    /**
     * The cast expects initView to have set a TranslationAdapter on the list already; reading this
     * any earlier fails.
     */
    private val quickAdapter: TranslationAdapter by lazy { binding.quick.adapter as TranslationAdapter }

    /**
     * Null until initDataBinding builds the engine, so every use goes through a safe call or a
     * null check.
     */
    private var tts: TextToSpeech? = null

    /**
     * With no engine a generic error toast is shown. Once the view model's isConfirmGuide flag is
     * set, text is spoken at once; until then the guide dialog appears and speaks only after the
     * user confirms.
     */
    private fun speakOrGuide(value: String) {
        if (tts == null) {
            toast(R.string.base_error_common)
            return
        }
        if (viewModel.isConfirmGuide) {
            speak(value)
        } else guideDialogFactory(value).run { showSafely() }
    }

    /**
     * Builds a new dialog for each call that captures the text to speak, so confirming speaks
     * exactly the value that opened it.
     */
    private val guideDialogFactory: (value: String) -> BaseDialog = { value ->
        BaseDialog.Builder(this).setMessage(R.string.japantaxi_translate_download_guide)
            .setNegativeButton(R.string.base_cancel)
            .setPositiveButton(R.string.base_confirm, { viewModel.isConfirmGuide = true; speak(value) })
            .create()
    }


    private fun speak(value: String) {
        // When setLanguage reports missing or unsupported Japanese data, the Google engine's
        // voice-data install screen is opened and nothing is spoken. Any other result, including
        // null when there is no engine, falls through to speaking.
        when (tts?.setLanguage(Locale.JAPAN)) {
            TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED -> {
                // language data is missing or the language is not supported.
                Intent().run {
                    action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                    putStringArrayListExtra("checkVoiceDataFor", arrayListOf("ja"))
                    setPackage(GOOGLE_TTS_PACKAGE)
                    try {
                        startActivity(this)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e("Failed to install TTS data, no activity found for $this)")
                    }
                }
                return
            }
        }
        // The four-argument speak exists from API 21; older devices use the three-argument form.
        // QUEUE_FLUSH drops any speech still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts?.speak(value, TextToSpeech.QUEUE_FLUSH, null, null)
        } else tts?.speak(value, TextToSpeech.QUEUE_FLUSH, null)
    }

    override fun initDataBinding(): Unit = binding.run {
        lifecycleOwner = this@TranslationActivity
        translateViewModel = viewModel
        // The engine reports readiness later in this callback; only on SUCCESS, and only if the
        // Google engine is installed, is it switched to that engine.
        tts = TextToSpeech(this@TranslationActivity,
            { status ->
                if (status == TextToSpeech.SUCCESS)// 0
                    if (isPackageInstalled(GOOGLE_TTS_PACKAGE))
                        tts?.setEngineByPackageName(GOOGLE_TTS_PACKAGE)
            })
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private val isPackageInstalled: (name: String) -> Boolean = { name ->
        try {
            packageManager.getPackageInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun initView() {
        setContentView(binding.root)
        binding.quick.adapter = TranslationAdapter(viewModel)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Success fills the sentence and result fields, shows the result group, adds the query to the
     * quick list and saves it. Loading shows progress and hides the keyboard.
     */
    override fun observeData() = viewModel.run {
        translation.observeResult(this@TranslationActivity) {
            success {
                progress?.let { it.dismissSafely() }
                binding.sentence.setText(it.query)
                binding.result.setText(it.translated)
                binding.groupResult.visibility = View.VISIBLE
                quickAdapter + it.query
                saveTranslation(it)
            }
            error {
                progress?.let { it.dismissSafely() }
                toast(R.string.base_error_common)
            }
            loading {
                progress?.let { it.showSafely() }
                hideKeyboard()
                binding.sentence.clearFocus()
            }
        }
        quick.observeResult(this@TranslationActivity) {
            success { quickAdapter + it }
            error { toast(R.string.base_error_common) }
        }
    }

    override fun observeErrors() {
    }

    override fun observeEvents() = viewModel.run {
        mode.observeEvent(this@TranslationActivity) { mode ->
            when (mode) {
                TranslationViewModel.Mode.TYPING -> showKeyboard()
                TranslationViewModel.Mode.DEFAULT -> {
                    binding.sentence.requestFocus()
                    binding.sentence.text.clear()
                    binding.groupResult.visibility = View.GONE
                    hideKeyboard()
                }
            }

            // Animates only on a real mode change; the factory records the new mode in preMode.
            if (viewModel.preMode != mode) modeAnimatorFactory(mode).start()
        }
        typing.observeEvent(this@TranslationActivity) { isTyping ->
            binding.translating.isEnabled = isTyping
        }
        zoom.observeEvent(this@TranslationActivity) {
            // opens the translated text in the zoom screen
            val context: Context = this@TranslationActivity
            val bundle = Bundle()
            bundle.putString("value", binding.result.text.toString())
            // FLAG_ACTIVITY_NEW_TASK is needed only when starting from an Application context.
            // From this activity the flags stay 0.
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val intent = Intent(context, ZoomActivity::class.java)
            if (flags != 0) {
                intent.flags = flags
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        listen.observeEvent(this@TranslationActivity) {
            speakOrGuide(binding.result.text.toString())
        }
    }

    /**
     * Animates the input's vertical weight over 300 ms, with .43 for DEFAULT and .19 for other
     * modes; DEFAULT to TYPING runs .43 to .19. preMode has to be read before it is overwritten.
     */
    private val modeAnimatorFactory: (Mode) -> ValueAnimator = { mode ->
        val constraints = ConstraintSet()

        val value1 = if (viewModel.preMode == Mode.DEFAULT) .43f else .19f
        val value2 = if (mode == Mode.DEFAULT) .43f else .19f
        val animator = ValueAnimator.ofFloat(value1, value2)
        viewModel.preMode = mode

        animator.duration = 300
        animator.addUpdateListener {
            // Cloning the current layout on each frame keeps other constraints intact while only
            // the input's weight changes.
            constraints.clone(binding.layout)
            constraints.setVerticalWeight(R.id.input, animator.animatedValue as Float)
            constraints.applyTo(binding.layout)
        }

        animator
    }


    /**
     * Stops any speech and releases the engine so it does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        tts?.run {
            stop()
            shutdown()
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }
}
