/*
 * A single-line text view that, when its text is wider than itself, scrolls the text leftward in
 * an endless loop. rebuild stops any running scroll, clears the children and adds one TextView.
 * After layout plus a one-second pause, it measures the text and, if the text overflows, starts a
 * background thread. That thread posts scrollStep to the UI thread, where moveViews shifts the
 * children, adds a trailing copy and drops the leading one. The lock, scrolling and scrollThread
 * are shared by the lifecycle callbacks, the delayed runnable and the thread, so they are only
 * changed together under the lock.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class KNMarqueeTextView extends RelativeLayout
{
	/**
	 * Milliseconds the scroll thread sleeps between posted steps; with ScrollStep this gives at
	 * most 2 px per 20 ms, about 100 px per second.
	 */
	private static final int ScrollInterval = 20;
	private static final int ScrollStep = 2;
	/**
	 * Pixels the first copy must travel past its overflow before the second copy is added, and the
	 * margin bound used to drop the first copy.
	 */
	private static final int TextSpacing = 300;

	/**
	 * Static, so one monitor is shared by every instance of this view.
	 */
	private static final Object lock = new Object();

	public KNMarqueeTextView(Context context)
	{
		super(context);

		initFields();
	}

	public KNMarqueeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initFields();
	}

	public KNMarqueeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initFields();
	}

	private String text;
	private Typeface typeface;
	private int textSizeUnit;
	private int textColor;
	private float textSize;
	private int lineSpacingUnit;
	private float lineSpacing;

	private Thread scrollThread;
	private Runnable scrollStep;
	private boolean scrolling;
	private int scrollDistance;

	private synchronized void rebuild(boolean showMarquee)
	{
		// Stopping first means an old thread sees scrolling false, or is interrupted in sleep, and
		// exits before the children it moves are removed.
		synchronized (lock)
		{
			scrolling = false;

			if (scrollThread != null)
			{
				scrollThread.interrupt();
				scrollThread = null;
			}
		}

		removeAllViews();

		// When hidden, the view is left with no children and no thread; empty text also leaves it
		// empty.
		if (!showMarquee)
		{
			return;
		}

		if (!TextUtils.isEmpty(text))
		{
			// 일단 텍스트 를 그려본다.
			final TextView textView = createTextView();
			addView(textView, getChildCount());

			// 텍스트를 그린 후 전체 넓이와 비교해서 스크롤 여부와 거리를 알아낸다.
			textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
					else
					{
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}

					// Measuring waits for layout so getWidth() is known, then one more second so
					// the text sits still before it moves.
					final float defaultPauseSec = 1.0f;
					postDelayed(new Runnable() {
						@Override
						public void run() {
							// A copy of the child's paint carries its typeface and size, so
							// measureText matches what is drawn.
							Paint drawPaint = new Paint(textView.getPaint());
							int textWidth = (int) drawPaint.measureText(text);
							synchronized (lock) {
								// 일단 스크롤을 중지시킨다.
								scrolling = false;

								if (scrollThread != null)
								{
									scrollThread.interrupt();
									scrollThread = null;
								}

								// Example: width 400 and text 700 give scrollDistance 300 and
								// start scrolling; text that fits, or a width of 0, leaves it
								// static.
								if (getWidth() > 0 && textWidth > getWidth())
								{
									scrollDistance = textWidth - getWidth();
									scrolling = true;

									// 스크롤을 시작한다.
									scrollThread = createScrollThread();
									scrollThread.start();
								}
							}
						}
					}, (int)(defaultPauseSec * 1000));
				}

			});
		}
	}

	private void initFields()
	{
		text = "";
		typeface = null;
		textSizeUnit = -1;
		textSize = -1.0f;
		lineSpacingUnit = -1;
		lineSpacing = -1.0f;
		textColor = Color.BLACK;

		scrollDistance = 0;

		// Runs on the UI thread; once moveViews returns false, scrolling is cleared, which ends
		// the thread loop.
		scrollStep = new Runnable() {
			@Override
			public void run() {
				final boolean repeat = moveViews();
				scrolling &= repeat;
			}
		};
	}

	private Thread createScrollThread()
	{
		return new Thread(new Runnable() {
			@Override
			public void run() {
				// Interrupting the sleep breaks the loop, as does scrollDistance at or below 0 or
				// scrolling turning false.
				while (scrolling)
				{
					try
					{
						Thread.sleep(ScrollInterval);
					}
					catch (Exception e)
					{
						break;
					}

					if (scrollDistance <= 0)
					{
						break;
					}

					if (scrolling)
					{
						post(scrollStep);
					}
					else
					{
						break;
					}
				}
			}
		});
	}

	private TextView createTextView()
	{
		TextView textView = new TextView(getContext());


		if (typeface != null)
		{
			textView.setTypeface(typeface);
		}

		// Fields still at the -1 sentinels keep the TextView defaults; line spacing is converted
		// to pixels and passed as extra spacing with multiplier 1.
		if (textSizeUnit != -1 && textSize != -1.0f)
		{
			textView.setTextSize(textSizeUnit, textSize);
		}

		if (lineSpacingUnit != -1 && lineSpacing != -1.0f)
		{

			final float val = TypedValue.applyDimension(lineSpacingUnit, lineSpacing, getResources().getDisplayMetrics());
			textView.setLineSpacing(val/* spacing add(+) or multiply(*) */, 1.0f);
		}

		if (!TextUtils.isEmpty(text))
			textView.setText(text);
		textView.setTextColor(textColor);
		textView.setSingleLine(true);

		return textView;
	}

	/**
	 * Each call moves the first child 2 px left. With scrollDistance 300, its margin reaches -600
	 * after 300 calls, and a copy is added at margin getWidth(), the right edge. Both children
	 * then move. Once the copy's margin is within ±300, the first child is removed, so the copy
	 * becomes child 0 and the cycle repeats.
	 */
	private boolean moveViews()
	{
		if (getChildCount() == 0 || !scrolling)
		{
			return false;
		}

		TextView view1 = (TextView)getChildAt(0);
		RelativeLayout.LayoutParams view1LP = (LayoutParams) view1.getLayoutParams();
		view1LP.leftMargin -= ScrollStep;
		view1.setLayoutParams(view1LP);

		if (getChildCount() == 1)
		{
			if (Math.abs(view1LP.leftMargin) >= scrollDistance + TextSpacing)
			{
				// view 1을 복사해서 두번째 view 를 만들어준다.

				TextView view2 = createTextView();

				RelativeLayout.LayoutParams view2LP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				view2LP.leftMargin = getWidth();

				view2.setLayoutParams(view2LP);
				addView(view2, getChildCount());
			}
		}
		else
		{
			TextView view2 = (TextView)getChildAt(1);

			RelativeLayout.LayoutParams view2LP = (LayoutParams) view2.getLayoutParams();
			view2LP.leftMargin -= ScrollStep;
			view2.setLayoutParams(view2LP);

			if (Math.abs(view2LP.leftMargin) < TextSpacing)
			{
				removeView(view1);
			}
		}

		return true;
	}


	/// 텍스트 반환
	public String getText() { return text; }

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Rebuilding measures again against the width after the configuration change.
		rebuild(getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		rebuild(getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		synchronized (lock)
		{
			// Halts the thread before detaching so it no longer posts steps to this view.
			scrolling = false;

			if (scrollThread != null)
			{
				scrollThread.interrupt();
				scrollThread = null;
			}
		}

		super.onDetachedFromWindow();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		rebuild(visibility == View.VISIBLE);
	}

	/// 줄 간격 설정
	public void setLineSpacing(int unit, float add)
	{
		// Existing children are updated in place, and the stored values are reused by
		// createTextView for later copies and rebuilds.
		if (lineSpacingUnit != unit || lineSpacing != add)
		{
			lineSpacingUnit = unit;
			lineSpacing = add;

			for (int i = 0; i < getChildCount(); ++i)
			{
				TextView v = (TextView)getChildAt(i);

				final float val = TypedValue.applyDimension(lineSpacingUnit, lineSpacing, getResources().getDisplayMetrics());
				v.setLineSpacing(val, 1.0f);
			}
		}
	}

	/// 텍스트 설정
	public void setText(String txt)
	{
		// Null is ignored, and equal text does nothing; new text rebuilds with the marquee on
		// whatever the current visibility.
		if (txt == null) return;

		if (!txt.equals(text)) {
			text = txt;
			rebuild(true);
		}
	}

	/// 텍스트 색 설정
	public void setTextColor(int color)
	{
		if (textColor != color)
		{
			textColor = color;

			for (int i = 0; i < getChildCount(); ++i)
			{
				TextView v = (TextView)getChildAt(i);
				v.setTextColor(textColor);
			}
		}
	}

	/// 텍스트 크기 설정
	public void setTextSize(int unit, float size)
	{
		if (textSizeUnit != unit || textSize != size)
		{
			textSizeUnit = unit;
			textSize = size;

			for (int i = 0; i < getChildCount(); ++i)
			{
				TextView v = (TextView)getChildAt(i);
				v.setTextSize(textSizeUnit, textSize);
			}
		}
	}

	/// 다국어 지원 typeface 설정
	public void setTypeface(Typeface face)
	{
		// Compared by reference, so a different but equal Typeface object still updates the
		// children.
		if (typeface != face)
		{
			typeface = face;

			for (int i = 0; i < getChildCount(); ++i)
			{
				TextView v = (TextView)getChildAt(i);
				v.setTypeface(typeface);
			}
		}
	}
}
