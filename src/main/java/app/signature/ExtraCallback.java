/*
 * Abstract callback whose subclasses receive an error string and a Bundle.
 */
package app.signature;

import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class ExtraCallback {

    /**
     * 추가데이터 콜백메소드
     */
    public abstract void onExtraCallback(@NonNull final String err, final Bundle data);
}
