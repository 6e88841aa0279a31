package app.kin;

import com.kakao.taxi.R;

/** Layouts of the base dialogs. */
public final class LayoutIds {
    public static final int base_dialog = R.layout.base_dialog;
}
