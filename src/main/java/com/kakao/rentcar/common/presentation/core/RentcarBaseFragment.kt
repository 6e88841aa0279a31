package com.kakao.rentcar.common.presentation.core

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.kakao.rentcar.vertical.VerticalKoinComponent
import com.airbnb.mvrx.MavericksView
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely

abstract class RentcarBaseFragment : Fragment(), MavericksView, VerticalKoinComponent {


    /**
     * [MavericksView] 인터페이스의 객체가 뷰를 갱신할 때에는 항상 [invalidate] 함수를 호출하여 뷰를 갱신합니다.
     * RentcarBaseFragment를 상속받는 모든 객체가 구현할 의무를 가집니다.
     * 필요 시 강제로 [postInvalidate] 를 호출하여 비동기 뷰 갱신을 수행할 수 있습니다.
     */
    abstract override fun invalidate()

    /**
     * [onViewCreated]가 호출된 후, 즉 View가 create 되었을 때 호출됩니다.
     * 일반적으로 이 함수에서는 뷰 특성화 작업을 수행합니다.
     * 예) TextView 폰트 크기 설정, TextWatcher 설정 등
     */
    @Deprecated("필요시 직접 onViewCreated를 override 하여 처리")
    abstract fun view()

    /**
     * [onViewCreated]에서 [view] 다음에 호출됩니다.
     * 일반적으로 이 함수에서는 [onAsync], [onEach] 함수를 사용하여 ViewModel의 state를 관찰합니다.
     * 예) TextView 색상 변경, 추가 데이터 요청 등
     */
    abstract fun observe()


    /**
     * Created on first use only, so fragments that never show progress never build a dialog. The
     * value can be null, and every caller skips null.
     */
    private val progressDialogLazy: Lazy<Dialog?> = lazy { progressDialog() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view() runs before observe(), so views are set up before any state is rendered into
        // them.
        view()
        observe()
    }

    override fun onDestroyView() {
        // Dismissed before super so a visible dialog does not outlive the fragment's view.
        dismissProgressDialog()
        super.onDestroyView()
    }

    fun showProgressDialog() {
        val dialog = progressDialog
        // Does nothing while the dialog is already showing, so repeated calls are harmless.
        if (dialog?.isShowing == false) dialog.showSafely()
    }

    fun dismissProgressDialog() {
        val dialog = progressDialog
        if (dialog?.isShowing == true) dialog.dismissSafely()
    }

    private val progressDialog: Dialog?
        get() = progressDialogLazy.value

    companion object {
        const val RESULT_OK = -1
        const val RESULT_CANCELED = 0
        const val RESULT_FAILED = 1
        const val RESULT_CODE = "resultCode"
    }
}
