package app.cardscan

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.card.CreditCard
import app.card.toCreditCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ocr.creditcard.CreditCardScanner
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CardScanAnalyzer(
    context: Context,
    private val previewSize: IntSize, // 프리뷰 사진 크기
    private var recognitionRect: IntRect?, // 인식 영역
    private val encrypt: CipherParams? = null, // 암호화 관련 파라미터
    private val onError: (code: Int) -> Unit = { },
    private val onSuccess: (result: CreditCard) -> Unit = { }
) : ImageAnalysis.Analyzer {
    // After cancel(), the scope is no longer active, and the scanner is released once no
    // recognition is pending.
    private val scope = CoroutineScope(Dispatchers.IO) // 카드번호 인식 코루틴
    private val pending = AtomicInteger(0)
    private val released = AtomicBoolean(false)

    private fun releaseIfIdle() {
        if (!scope.isActive && pending.get() == 0 && released.compareAndSet(false, true)) scanner.release()
    }
    private val scanner: CreditCardScanner = // 카드번호 인식 객체
        if (encrypt == null) CreditCardScanner(context)
        else CreditCardScanner(context, encrypt.key, encrypt.iv)

    private val delay = 200L // 코루틴 보관/딜레이 시간 (밀리초)
    var isEnabled = true // 인식 활성화 여부

    // 카메라 프리뷰에서 카드번호 영역만 인식
    private fun ImageProxy.recognize() {
        val frame = try {
            // 카메라 프리뷰에서 프리뷰 크기에 맞게 잘라냄
            val image = this.toCameraImage().recycle {
                it.cropPreviewImage(previewSize.width, previewSize.height)
            }
            // 인식 영역 저장되었을 경우, 인식 영역으로 잘라냄
            recognitionRect?.let {
                // The rect must lie within the cropped preview image, or createBitmap throws and
                // this frame is dropped.
                image.recycle { bitmap ->
                    Bitmap.createBitmap(bitmap, it.left, it.top, it.width, it.height)
                }
            } ?: image
        } catch (e: Exception) {
            return
        } // TODO Exception 인 경우, 로깅 or 예외 처리 (현재는 return 처리)
        val width = frame.width
        val height = frame.height
        // One ARGB int per pixel with a stride equal to the width, so a 400x250 frame needs 100000
        // ints.
        val pixels = IntArray(width * height)
        frame.getPixels(pixels, 0, width, 0, 0, width, height)
        pending.incrementAndGet()
        if (!scope.isActive) {
            pending.decrementAndGet()
            releaseIfIdle()
            return
        }
        scanner.startRecognition(
            pixels, width, height,
            0.6f,
            object : CreditCardScanner.ScanListener {
                override fun onError(code: Int) {
                    // Only the codes in reportedErrorCodes reach the caller; all other codes are
                    // ignored.
                    if (code in reportedErrorCodes) this@CardScanAnalyzer.onError(code)
                    // 종료 시 finalize 처리
                    pending.decrementAndGet()
                    releaseIfIdle()
                }

                override fun onFinish(result: CreditCardScanner.ScanResult2) {
                    // With encryption on, the reported number is ciphertext and is decrypted with
                    // the same key and IV.
                    val number = if (encrypt == null) result.cardNumber
                    else CreditCardScanner.decrypt(result.cardNumber, encrypt.key, encrypt.iv)
                    onSuccess(result.toCreditCard(number!!))
                    // 종료 시 finalize 처리
                    pending.decrementAndGet()
                    releaseIfIdle()
                }
            }
        )
    }

    override fun analyze(imageProxy: ImageProxy) {
        // Every path must close the proxy; frames without an image, or arriving while disabled,
        // are closed at once.
        if (imageProxy.image == null || !isEnabled) imageProxy.close()
        else scope.launch {
            imageProxy.recognize()
            // The frame stays open during this delay, which spaces out how often frames are
            // recognized.
            delay(delay)
        }.invokeOnCompletion {
            // This also runs when the job is cancelled, so the frame is closed even after
            // cancel().
            imageProxy.close()
        }
    }

    // 종료 시 코루틴 중지
    fun cancel() {
        scope.cancel()
        releaseIfIdle()
    }

    companion object {
        // 호출자에게 전달하는 오류 코드
        private val reportedErrorCodes = listOf(2, 3, 4)
    }
}
