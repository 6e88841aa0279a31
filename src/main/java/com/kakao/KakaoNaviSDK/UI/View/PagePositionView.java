/*
 * Draws a row of page-indicator dots, one ImageView per page, and switches the selected one on
 * through selectDot. Each dot keeps its on/off state in a tag keyed by its own id, so selectDot
 * only needs to switch off the dot that was on.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import rf.DimenRes;
import rf.DrawableRes;

public class PagePositionView extends LinearLayout
{
	private ImageView[] dotViews;
	private Context context;
	
	public PagePositionView(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public PagePositionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}
	
	public void clearDotPanel()
	{
		this.removeAllViews();
	}
	
	/**
	 * Builds pageCount dots, all off, and then selects the first; with zero pages no dot exists.
	 * Existing views are not removed here, so call clearDotPanel first when rebuilding.
	 */
	public void createDotPanel(int pageCount)
	{
		dotViews = new ImageView[pageCount];
		
		int margin = this.getResources().getDimensionPixelSize(DimenRes.layout_navi_margin_7_5);
		for(int index = 0 ; index < pageCount ; index++)
		{
			dotViews[index] = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = 0;
			params.bottomMargin = 0;
			params.rightMargin = margin;
			params.gravity = Gravity.CENTER;
			dotViews[index].setLayoutParams(params);
			dotViews[index].setImageResource(DrawableRes.page_select_off);
			dotViews[index].setTag(dotViews[index].getId(), false);
			this.addView(dotViews[index]);
		}
		
		this.selectDot(0);
	}
	
	
	/**
	 * Example with three dots and dot 0 on: selectDot(2) turns dot 2 on, turns dot 0 off because
	 * its tag is true, and leaves dot 1 alone. createDotPanel must have run first.
	 */
	public void selectDot(int selectIndex)
	{
		for(int index = 0 ; index < dotViews.length ; index++)
		{
			if(selectIndex == index)
			{
				dotViews[index].setImageResource(DrawableRes.page_select_on);
				dotViews[index].setTag(dotViews[index].getId(), true);
			}
			else if((Boolean)dotViews[index].getTag(dotViews[index].getId()))
			{
				dotViews[index].setImageResource(DrawableRes.page_select_off);
				dotViews[index].setTag(dotViews[index].getId(), false);
			}
		}
	}
}
