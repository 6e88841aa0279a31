/*
 * A text view that cycles through a list of strings, fitting each one into the view. setTexts
 * shows the first entry and, for two or more, starts a Timer firing every textChangeInterval
 * seconds; the task calls advanceText, which steps the index and posts fitAndShowText to the UI
 * thread. fitAndShowText picks the largest size that fits on one line, or else on two. release
 * stops the timer.
 */
package com.kakao.KakaoNaviSDK.UI.Common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rf.DimenRes;

@SuppressWarnings("deprecation")
public class KNRollingTextView extends AppCompatTextView {
	private Paint paint;
	
	// 이전까지의 폰트사이즈
	private float baseTextSize;
	
	// 최소 폰트사이즈. 
	private float minTextSize;
	
	/**
	 * Seconds between changes, read when setTexts schedules the timer, so it must be set before
	 * setTexts.
	 */
	public int textChangeInterval = 0;
	
	// 롤링할 글자. 
	private ArrayList<String> texts = null;
	
	/* 현재 노출되고 있는 글자의 순번 */
	private int textIndex = 0;
	
	private Timer timer = null;

	
	public KNRollingTextView(Context context) {
		super(context);
		initPaint();
	}

	public KNRollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public KNRollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		baseTextSize = this.getTextSize();
		minTextSize = this.getResources().getDimension(DimenRes.text_size_15);
	}
	
	/**
	 * 다음 순번의 글자를 보여준다. 
	 */
	private void advanceText() {
		if (texts == null || texts.size() <= 0)
			return;		
		
		// With three texts the index goes 0, 1, 2, 0; the redraw is posted because the timer task
		// runs on its own thread.
		textIndex = (textIndex + 1) % texts.size();	// +1 을 한 후 배열의 사이즈로 MOD 연산.
		
		this.post(new Runnable() {
			@Override
			public void run() {
				fitAndShowText();
			}
		});
	}
	
	/**
	 * 글자의 길이를 뷰의 너비에 맞춤
	 */
	private void fitAndShowText() {
		if (texts == null || texts.size() <= textIndex) {
			return;
		}

    	String text = texts.get(textIndex);    	
    	boolean singleLine = false;
    	    	
    	this.setGravity(Gravity.CENTER);
    	this.setLines(1);
    	
    	paint.set(this.getPaint());    	

    	final int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    	final int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
    	// Before layout the size is zero and nothing is shown; onSizeChanged calls this again once
    	// the view is measured.
    	if (width == 0 || height == 0) {
    		return;
    	}
    	
    	// Sizes drop by 1px from baseTextSize toward minTextSize. If none fits, fontSize leaves
    	// the loop one step below minTextSize and the two-line pass starts over from baseTextSize.
    	float sizeStep = 1.0f;
    	float fontSize = baseTextSize;
    	
    	// 단일줄로 체크
    	while (fontSize >= minTextSize) {
    		paint.setTextSize(fontSize);
    		if (width > paint.measureText(text)) {
    			singleLine = true;
    			break;    			
    		}   
    		singleLine = false;
    		
    		fontSize -= sizeStep;    				
    	}
    	
    	if (!singleLine) {
        	// 단일줄로 보여줄수 있는 사이즈가 없다면 두줄로 보여주는 방법으로 재시도. 
    		this.setLines(2);
    		fontSize = baseTextSize;

        	while (fontSize >= minTextSize) {
        		paint.setTextSize(fontSize);
        		// Two lines are judged by the total measured width against twice the line width;
        		// for width 200, a text measuring under 400 at a size is accepted at that size.
        		if (width * 2 > paint.measureText(text)) {
        			break;    			
        		}   
        		
        		fontSize -= sizeStep;    				
        	}
    	} 
    	
    	this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	this.setText(text);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);		
		fitAndShowText();
	}	
	
	/**
	 * 자원 정리
	 */
	public void release() {
		if (timer != null) {
			timer.cancel();			
			timer = null;
		}		
	}
	
	
	/**
	 * 표출할 글자를 세팅한다.
	 */
	public void setTexts(ArrayList<String> texts) {
		this.texts = texts;
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		// An empty or null list clears the text and leaves no timer running.
		if (this.texts != null && this.texts.size() > 0) {
			textIndex = 0;
			fitAndShowText();
			
			// 하나이상이면 TIMER 동작
			if (this.texts.size() > 1) {
				timer = new Timer();
				timer.schedule(new TextChangeTask(), textChangeInterval * 1000, textChangeInterval * 1000);		
			}
		} else {
			this.setText("");
		}
			
	}

	/**
	 * 텍스트 사이즈를 지정한다. 
	 * 
	 */
	public void setPreferredTextSize(int unit, float size) {
		// 전체텍스트사이즈 지정
		super.setTextSize(unit, size);
		// getTextSize returns pixels, so the stored base is in px whatever unit was passed.
		this.baseTextSize = this.getTextSize();	// 전체 텍스트 사이즈 저장.		
	}
	
	public class TextChangeTask extends TimerTask {
		@Override
		public void run() {	
			KNRollingTextView.this.advanceText();
		}
	}
}
