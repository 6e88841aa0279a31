package com.kakao.japantaxi.presentation.translation

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.TranslationRepository
import com.kakao.japantaxi.domain.model.Translation
import com.kakao.japantaxi.extension.Resource
import kotlinx.coroutines.launch

/**
 * The translation screen: what the rider types, in Japanese for the driver; the sentences
 * translated before come back as quick phrases.
 */
class TranslationViewModel(
    private val translationRepository: TranslationRepository,
    private val preferences: SharedPreferences
) : ViewModel() {

    enum class Mode { DEFAULT, TYPING }

    private val _translation = MutableLiveData<Resource<Translation>>()
    val translation: LiveData<Resource<Translation>> = _translation

    /** The quick phrases: the sentences translated before, the latest first. */
    private val _quick = MutableLiveData<Resource<List<String>>>()
    val quick: LiveData<Resource<List<String>>> = _quick

    /** The rider read the guide to the speech voice's download, shown before the first playback. */
    var isConfirmGuide: Boolean
        get() = preferences.getBoolean(KEY_CONFIRM_GUIDE, false)
        set(value) = preferences.edit().putBoolean(KEY_CONFIRM_GUIDE, value).apply()

    /** The input's layout mode the screen last animated to. */
    var preMode: Mode = Mode.DEFAULT

    /** The sentence is being typed, or put back to its start. */
    private val _mode = MutableLiveData<Mode>()
    val mode: LiveData<Mode> = _mode

    /** Whether there is a sentence to translate. */
    private val _typing = MutableLiveData<Boolean>()
    val typing: LiveData<Boolean> = _typing

    /** The translation is to be shown large, for the driver. */
    private val _zoom = MutableLiveData<Unit>()
    val zoom: LiveData<Unit> = _zoom

    /** The translation is to be read out. */
    private val _listen = MutableLiveData<Unit>()
    val listen: LiveData<Unit> = _listen

    init {
        _quick.value = Resource.Success(saved())
    }

    fun translate(query: String) {
        if (query.isBlank()) return
        _translation.value = Resource.Loading
        viewModelScope.launch {
            _translation.value = try {
                val translation = translationRepository.translate(query.trim())
                if (translation.translated == null) Resource.Error(IllegalArgumentException("no translation for $query"))
                else Resource.Success(translation)
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    fun startTyping() {
        _mode.value = Mode.TYPING
    }

    /** Drops the sentence and its translation. */
    fun reset() {
        _mode.value = Mode.DEFAULT
    }

    fun onSentenceChanged(sentence: CharSequence?) {
        _typing.value = !sentence.isNullOrBlank()
    }

    fun zoom() {
        _zoom.value = Unit
    }

    fun listen() {
        _listen.value = Unit
    }

    /** Keeps the sentence translated as a quick phrase. */
    fun saveTranslation(translation: Translation) {
        val query = translation.query?.replace(SEPARATOR, " ") ?: return
        val phrases = (listOf(query) + saved().filterNot { it == query }).take(MAX_QUICK)
        preferences.edit().putString(KEY_QUICK, phrases.joinToString(SEPARATOR)).apply()
    }

    private fun saved(): List<String> =
        preferences.getString(KEY_QUICK, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() }.orEmpty()

    private companion object {
        const val KEY_CONFIRM_GUIDE = "translation_confirm_guide"
        const val KEY_QUICK = "translation_quick"
        const val SEPARATOR = "\n"
        const val MAX_QUICK = 10
    }
}
