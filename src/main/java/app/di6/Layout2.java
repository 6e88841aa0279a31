package app.di6;

import com.kakao.taxi.R;

/** Layouts of the review list. */
public final class Layout2 {
    public static final int view_composite_review_empty = R.layout.view_composite_review_empty;
}
