/*
 * Shows the fields read from a scanned driver's license, lets the user correct them, and submits
 * them for verification. onCreate sets up the insets, the click handlers, a number formatter and a
 * validation flow that enables the register button. It then registers the view model observer and
 * fills the fields from the recognition result. Pressing register starts a rotating progress
 * message and calls the view model; the observer stops the message on every state, then finishes
 * with RESULT_OK on success or toasts the failure reason. Back press and recapture finish with
 * RESULT_CANCELED, and the toolbar arrow finishes with RESULT_OK.
 */
package com.brisavik.idcard_recognition.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.dialog.update
import app.ocr.view.OcrResultBinding
import com.kakao.taxi.R
import app.resources8.StringIds
import app.text2.removeSpace
import app.ui.util.dismissSafely
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.toast
import com.quariro.mobile.data.RecognizeResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.brisavik.newbike.vertical.BikeKoinComponent
import java.util.regex.Pattern

class OcrResultActivity : BaseActivity(), BikeKoinComponent {

    /**
     * The number pattern matches only whole 15-character strings such as "11-12-345678-90": two
     * Hangul letters or digits, then dash-separated groups of 2, 6 and 2 digits.
     */
    companion object {
        // -------- 유효성 검증 패턴 --------
        // 면허번호 패턴: 두 글자-숫자 2자리-숫자 6자리-숫자 2자리
        private val licenseNumberPattern = Pattern.compile("([ㄱ-ㅎㅏ-ㅣ가-힣0-9]{2})(\\-)([0-9]{2})(\\-)([0-9]{6})(\\-)([0-9]{2})")

        /**
         * Order matters: the dialog lists these names by position and selectedLicenseTypeIndex
         * indexes this list, while code is the value passed to the view model.
         */
        private val licenseTypes = listOf(
            LicenseTypeModel("1종보통", "CLASS1_GENERAL"),
            LicenseTypeModel("2종보통", "CLASS2_GENERAL"),
            LicenseTypeModel("1종대형", "CLASS1_LARGE"),
            LicenseTypeModel("2종소형", "CLASS2_SMALL"),
            LicenseTypeModel("2종원자", "CLASS2_MOTORIZED_BICYCLE")
        )
    }

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding by lazy { OcrResultBinding.inflate(layoutInflater) }

    private val viewModel: OcrResultViewModel by viewModel()

    // -------- 내부 상태 --------
    private var recognizeResult: RecognizeResult? = null
    /**
     * -1 means no type is chosen; selectLicenseType recomputes it from the name, and while it is
     * negative the register button stays disabled.
     */
    private var selectedLicenseTypeIndex = -1
    /**
     * Never reset between verifications, so a new run continues the alternation from the last
     * message shown.
     */
    private var progressMessageIndex = 0
    /**
     * Kept so that a second register press or any view model state can cancel the running ticker.
     */
    private var progressJob: Job? = null
    private val progressMessages by lazy {
        listOf(
            getString(StringIds.ocr_register_id_verify1),
            getString(StringIds.ocr_register_id_verify2)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyInsets()

        setupListeners()
        initObserver()
        loadRecognizeResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on configuration change so the object from RecognizeResult.getInstance() keeps
        // its image and data for the recreated activity; on a real finish the three clean calls
        // run.
        if (!isChangingConfigurations) {
            recognizeResult?.apply {
                clean()
                cleanOriginImage()
                cleanRecogData()
            }
        }
    }

    override fun onBackPressed() {
        finishWithCanceled()
    }

    // 시스템 바 insets을 루트 뷰에 적용
    private fun applyInsets() {
        // Pads the root by the bar and keyboard insets and returns the insets unconsumed, so
        // children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getSystemBarAndImeInsets()
            view.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }
    }

    private fun setupListeners() {
        binding.apply {
            // 모든 버튼 클릭 리스너
            toolbar.setNavigationOnClickListener { handleBackNavigation(it) }
            btnRecapture.setOnClickListener { handleRecaptureClick(it) }
            btnLicenseType.setOnClickListener { handleLicenseTypeClick(it) }
            btnRegister.setOnClickListener { handleRegisterClick(it) }
        }

        // 면허번호 자동 포맷팅 추가
        binding.tilLicenseNumber.editText?.addTextChangedListener(LicenseNumberFormatter())

        // 유효성 검증 바인딩
        bindValidation()
    }

    // -------- 클릭 핸들러 분리 --------
    private fun handleBackNavigation(view: View) {
        // 뒤로 가기: OK 결과로 처리
        setResult(RESULT_OK)
        finish()
    }

    private fun handleRecaptureClick(view: View) {
        // 다시 촬영: Canceled 결과로 처리
        finishWithCanceled()
    }

    private fun handleLicenseTypeClick(view: View) {
        showLicenseTypeDialog()
    }

    private fun handleRegisterClick(view: View) {
        // 확인(등록): 등록 시작
        startVerification()
    }

    private fun startVerification() {
        // Cancelling first means only one ticker updates the progress text at a time.
        progressJob?.cancel()
        progressJob = startProgressAnimation()
        // This index access is reached only through the register button, which bindValidation
        // enables only while selectedLicenseTypeIndex is 0 or more.
        viewModel.updateIdCardInfo(
            binding.etLicenseNumber.text.toString(),
            listOf(licenseTypes[selectedLicenseTypeIndex].code),
            binding.etLicenseName.text.toString(),
            binding.etBirthday.text.toString()
        )
    }

    private fun finishWithCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun loadRecognizeResult() {
        // If getInstance returns null, nothing below runs and the fields stay empty.
        recognizeResult = RecognizeResult.getInstance()
        recognizeResult?.let { result ->
            val idCardResult = result.getIDCardRecognizeResult()
            val name = idCardResult?.getName()?.removeSpace() ?: ""
            val licenseNumber = idCardResult?.getLicenseNumber()?.removeSpace() ?: ""
            val birthday = idCardResult?.getRrn(6)?.removeSpace() ?: ""
            // Only the first comma-separated type is used, with spaces removed, and it must equal
            // a name in licenseTypes exactly; a blank or missing type calls selectLicenseType(""),
            // which leaves the index at -1 and shows the placeholder label.
            idCardResult?.getLicenseType()?.takeIf { it.isNotBlank() }?.let { type ->
                selectLicenseType(type.split(",")[0].removeSpace())
            } ?: selectLicenseType("")

            // Without an ID card result no image is requested, and the default license drawable is
            // shown instead.
            val imageBytes = if (idCardResult != null) {
                result.getRecogResultImageWithMaking(this@OcrResultActivity, true, false, false, true)
            } else {
                null
            }
            binding.run {
                etLicenseName.setText(name)
                etLicenseNumber.setText(licenseNumber)
                etBirthday.setText(birthday)
                imageBytes?.let { ivIdCardPicture.setImageBitmap(imageBytes.decodeBitmap()) }
                    ?: ivIdCardPicture.setImageResource(R.drawable.img_license_default)

                etBirthday.requestFocus()
                etLicenseName.requestFocus()
                etLicenseNumber.requestFocus()
                etLicenseNumber.clearFocus()
            }
        }
    }

    private fun showLicenseTypeDialog() {
        val dialog = standardDialog {
            title(getString(StringIds.ocr_select_license_type_title))
        }
        dialog.update {
            list {
                licenseTypes.map { it.name }.let { list ->
                    adapter(SelectionAdapter(list, true, selectedLicenseTypeIndex) { position ->
                        dialog.dismissSafely()
                        // selectLicenseType then finds the same position by name and updates the
                        // label, and that label change re-runs validation.
                        selectedLicenseTypeIndex = position
                        selectLicenseType(list[position])
                    })
                }
            }
        }
        dialog.show()
    }

    private fun startProgressAnimation(): Job {
        binding.progressContainer.visibility = View.VISIBLE
        // The ticker emits at once and then every 2000 ms; starting from index 0, the first tick
        // shows the second message, the next tick the first, and so on until the job is cancelled
        // or lifecycleScope ends.
        return createTickerFlow(2000L).onEach {
            // The modulus 2 matches the two entries in progressMessages.
            progressMessageIndex = (progressMessageIndex + 1) % 2
            binding.tvProgressMessage.text = progressMessages[progressMessageIndex]
        }.launchIn(lifecycleScope)
    }

    private fun stopProgressAnimation() {
        progressJob?.cancel()
        binding.progressContainer.visibility = View.GONE
    }

    /**
     * Emits Unit after initialDelay and then every period milliseconds with no end; only
     * cancelling the collecting job stops it.
     */
    private fun createTickerFlow(period: Long, initialDelay: Long = 0L) = flow {
        delay(initialDelay)
        emit(Unit)
        while (true) {
            delay(period)
            emit(Unit)
        }
    }

    private fun selectLicenseType(licenseType: String) {
        // indexOfFirst yields -1 for an unknown name such as the empty string, which selects the
        // placeholder text below.
        selectedLicenseTypeIndex = licenseTypes.indexOfFirst { it.name == licenseType }
        binding.tvLicenseType.text = if (selectedLicenseTypeIndex >= 0) {
            licenseTypes[selectedLicenseTypeIndex].name
        } else {
            getString(StringIds.ocr_select_license_type)
        }
    }

    // 바이트 배열을 Bitmap으로 변환
    private fun ByteArray.decodeBitmap(): Bitmap = BitmapFactory.decodeByteArray(this, 0, size)

    /* region 유효성 검증 */
    private fun bindValidation() {
        // Each flow emits only after its view's text changes, and combine waits until all four
        // have emitted once, so the button keeps its layout state until then.
        val numberFlow = binding.etLicenseNumber.getTextFlow()
        val nameFlow = binding.etLicenseName.getTextFlow()
        val birthdayFlow = binding.etBirthday.getTextFlow()
        val typeFlow = binding.tvLicenseType.getTextFlow()

        // The type text is ignored; its change only triggers re-evaluation, and the selection is
        // read from selectedLicenseTypeIndex, which selectLicenseType sets before it changes that
        // text.
        combine(numberFlow, nameFlow, birthdayFlow, typeFlow) { number, name, birthday, _ ->
            val isValidNumber = licenseNumberPattern.matcher(number).matches()
            val isValidName = name.length > 1
            val isValidBirthday = birthday.length == 6
            val isTypeSelected = selectedLicenseTypeIndex >= 0

            // 에러 메시지 표시
            binding.run {
                // Errors show only for non-empty invalid input, so a cleared field is not marked
                // even though it still disables the button; the name has no error text, only the
                // activated container.
                licenseNumberContainer.isActivated = !isValidNumber && number.isNotEmpty()
                nameContainer.isActivated = !isValidName && name.isNotEmpty()
                birthdayContainer.isActivated = !isValidBirthday && birthday.isNotEmpty()
                tvErrorLicenceNumber.visibility = if (!isValidNumber && number.isNotEmpty()) View.VISIBLE else View.GONE
                tvErrorBirthday.visibility = if (!isValidBirthday && birthday.isNotEmpty()) View.VISIBLE else View.GONE
            }
            // The name needs at least two characters and the birthday exactly six, with no check
            // that they are digits.
            isValidNumber && isValidName && isValidBirthday && isTypeSelected
        }.onEach { isValid ->
            binding.btnRegister.isEnabled = isValid
        }.launchIn(lifecycleScope)
    }

    private fun initObserver() {
        // stopProgressAnimation runs before the branch for every state, Loading included.
        viewModel.state.observe(this) { state ->
            stopProgressAnimation()
            when (state) {
                is OcrResultViewModel.State.Loading -> {}
                is OcrResultViewModel.State.Success -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is OcrResultViewModel.State.Failure -> {
                    state.reasonResId?.let { reasonRes -> toast(getString(reasonRes)) }
                }
            }
        }
    }

    /**
     * Wraps a TextWatcher in a callbackFlow that sends the text after every change; awaitClose
     * removes the watcher when the collector is cancelled, and a failed trySend is ignored.
     */
    fun TextView.getTextFlow(): Flow<String> = callbackFlow {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                trySend(s?.toString() ?: "").isSuccess
            }
        }
        addTextChangedListener(textWatcher)
        awaitClose {
            removeTextChangedListener(textWatcher)
        }
    }

    // 면허번호 자동 포맷팅 TextWatcher
    class LicenseNumberFormatter : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Strips dashes and re-inserts them by character count: "111" becomes "11-1", "11123"
         * becomes "11-12-3" and "111234567890" becomes "11-12-345678-90", while "11" has no digit
         * after the prefix and stays as it is.
         */
        override fun afterTextChanged(s: Editable?) {
            val previously = s?.toString() ?: ""
            var current = s?.toString() ?: ""
            // 사용자가 입력한 '-'를 잠시 제거합니다.
            current = current.replace("-", "")

            // Regex를 사용해 패턴에 맞는 새로운 문자열을 만듭니다.
            val formattedNumber = when (current.length) {
                in 0..4 -> Regex("""(\S{2})(\d+)""").replace(current, "$1-$2")
                in 5..10 -> Regex("""(\S{2})(\d{2})(\d+)""").replace(current, "$1-$2-$3")
                else -> Regex("""(\S{2})(\d{2})(\d{6})(\d+)""").replace(current, "$1-$2-$3-$4")
            }

            // 새로 만든 문자열이 원래 문자열과 다를 때만 교체합니다.
            if (previously != formattedNumber) {
                // Replacing the Editable calls afterTextChanged again; the second pass produces
                // the same string, so the equality check ends the recursion.
                s?.replace(0, previously.length, formattedNumber)
            }
        }
    }

    /**
     * Pairs the label shown to the user with the code sent to the view model.
     */
    data class LicenseTypeModel(
        val name: String,
        val code: String
    )
}
