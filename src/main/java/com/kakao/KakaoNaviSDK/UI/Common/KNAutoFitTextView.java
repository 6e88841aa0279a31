/*
 * A text view that shrinks its text in pixel steps until it fits the view's padded width,
 * refitting when the width or the text changes; callers set the default size, minimum size and
 * width threshold in pixels beforehand.
 */
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import rf.DimenRes;

public class KNAutoFitTextView extends AppCompatTextView {
	
	private String lastText;
	private int minTextSize;
	private int defaultTextSize;
	private int maxWidth;
	
	private Paint paint = new Paint();

	public KNAutoFitTextView(Context context) {
		super(context);
	}

	public KNAutoFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KNAutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Fits only for a positive width and non-empty text, stepping by the layout_navi_margin_1
	 * dimension. Example: default 40px, step 4px, minimum 22px tries 36, 32, 28, 24, 20 and stops
	 * at the first size that fits, so the final size can end one step below the minimum.
	 */
	private void fitTextToWidth(String msg, int width) {
		if (width > 0 && msg != null && msg.length() != 0) {	
			int paddedWidth = width - this.getPaddingLeft() - this.getPaddingRight();
									
			int sizeAdjust = (int)this.getResources().getDimension(DimenRes.layout_navi_margin_1);
											
			int newSize = defaultTextSize;
			paint.set(getPaint());
			paint.setTextSize(newSize);

			float newWidth = paint.measureText(msg);
						
			// 기본 글자 사이즈에서 최대 너비를 넘는다면...
			int maxWidth = this.maxWidth;
			// Entry is decided against maxWidth, while the loop measures against the padded view
			// width. Text that fits at the default size is shown at the default size.
			if (newWidth > maxWidth) {
				while (newSize > minTextSize) {					
					newSize -= sizeAdjust;
					paint.setTextSize(newSize);
	
					if (paddedWidth < paint.measureText(msg)) {
						continue;	// 뷰 너비 대비 텍스트 너비보다 더 크면 다시 축소.
					} 
												
					break;
				}
				
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
			} else {
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			}			
		}
	}
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Height-only changes skip the refit, since only the width is measured against.
        if (w != oldw) {
        	fitTextToWidth(getText().toString(), w);
        }
    }
	
	@Override
	protected void onTextChanged(CharSequence text, final int start,
	        final int before, final int after) {
	    super.onTextChanged(text, start, before, after);
	    
	    // getWidth() is 0 before the first layout, in which case the fit does nothing and
	    // onSizeChanged fits the text later.
	    if (lastText != text.toString()) {
	    	fitTextToWidth(text.toString(), getWidth());
	    	lastText = text.toString();
	    }
	}
	
	
	//---------------------------------------------------------------------------
	//	PUBLIC
	//---------------------------------------------------------------------------
	public void setMinTextSize(int minTextSize) {
		// These setters only store pixel values; nothing is refitted until the width or text next
		// changes.
		this.minTextSize = minTextSize;
	}
	
	public void setDefaltTextSize(int defaultTextSize) {
		this.defaultTextSize = defaultTextSize;
	}
	
	public void setTextViewMaxWidth(int width)
	{
		maxWidth = width;
	}
}
