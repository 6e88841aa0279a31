package location.provider

import android.net.Uri
import androidx.fragment.app.FragmentActivity

/**
 * 앱 링크 및 딥 링크를 처리하는 컴포넌트를 위한 인터페이스
 */

interface LinkProcessor {
    /**
     * Requires a FragmentActivity rather than a plain Context, and returns nothing.
     */
    fun process(activity: FragmentActivity, link: Uri)
}
