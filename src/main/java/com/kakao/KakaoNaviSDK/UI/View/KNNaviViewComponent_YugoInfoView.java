/*
 * Shows a traffic-event card with a title, a wrapped description, time text, a type icon and an
 * optional provider image, placed by orientation and by one of three modes. Data arrives either as
 * a ready YugoData, kept by reference, or as JSON parsed into a YugoData of its own. Both paths
 * then call setFrame, which sizes and places the card and its children and finishes by filling the
 * views through refreshYugoViews. The provider bitmap comes from the image pool and is handed to a
 * Handler that puts it on screen. initialize must run first, because setFrame and refreshYugoViews
 * use the views it binds.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.c.KNNaviDelegate;
import lib.navi.sdk.engine.model.traffic.YugoData;
import i.f.a.p.ErrorLogger;
import i.f.a.p.ImageCache;

import org.json.JSONArray;
import org.json.JSONObject;

public class KNNaviViewComponent_YugoInfoView extends KNNaviViewComponent implements View.OnClickListener
{
	/**
	 * Placement modes passed to showYugoInfo; setFrame picks the top margin, width and side of the
	 * card from them.
	 */
	public static final int MAPMODE = 0;
	public static final int ROUTEMODE = 1;
	public static final int SAVEMODE = 2;
	
	private JSONObject yugoInfoJson = null;
	
	private LinearLayout timeLayout = null;
	private LinearLayout provideLayout = null;
		
	private RelativeLayout yugoLayout = null;
	private RelativeLayout imgCloseLayout = null;
	
	private ImageView yugoIcon = null;
	private ImageView provideImage = null;
	
	private TextView yugoTitle = null;
	private TextView mainMessage = null;	
	private TextView noticeTime = null;
	
	/**
	 * Current placement mode, MAPMODE by default; every showYugoInfo call overwrites it before
	 * anything else.
	 */
	private int mode = 0;
	
	/**
	 * Last layoutReload value; reLoadLayout re-lays out only when a different value arrives.
	 */
	private boolean layoutFlag = false;
	
	/**
	 * Set once onConfiguration runs. From then on each orientation check reads
	 * delegate.isPortrait() || (configChanged && portrait), so the portrait field can also force
	 * the portrait layout.
	 */
	private boolean configChanged = false;
	private boolean portrait = true;
	
	private YugoData yugoInfo = null;
	/**
	 * True while yugoInfo is the caller's object from showYugoInfo(YugoData); the JSON path then
	 * allocates a fresh YugoData instead of parsing into the caller's.
	 */
	private boolean yugoInfoShared = false;

	
	public KNNaviViewComponent_YugoInfoView(Context context)
	{
		super(context);
	}

	public KNNaviViewComponent_YugoInfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Breaks text into lines that fit the message width using the view's Paint and joins them with
	 * the platform line separator. When text remains past the line limit, it drops the last two
	 * characters and appends "...". Example in portrait with text needing four lines: lines one
	 * and two are kept, lineNumber reaches 3 with text left, so the loop breaks and the ellipsis
	 * is added. Text that fits in two lines is returned whole.
	 */
	private String wrapText(TextView tv, String text)
	{
		String result = "";
		Paint p = tv.getPaint();
		// Available width is the full screen width in portrait and the landscape card width
		// (margin_276_5, also setFrame's MAPMODE width) in landscape, less a side margin.
		float w = (delegate.isPortrait() || (configChanged && portrait)) ? getContext().getResources().getDisplayMetrics().widthPixels : getDimensionPixelSize(DimenRes.layout_navi_margin_276_5);
		w -= getDimensionPixelSize((delegate.isPortrait() || (configChanged && portrait) ) ? DimenRes.layout_navi_margin_66 : DimenRes.layout_navi_margin_65);

		String line="";

		// With measureForwards true, breakText returns how many leading characters fit within w.
		int index = p.breakText(text, true, w, null);
		line = text.substring(0, index);
		result += line;
		// Portrait keeps at most two lines, landscape three; the rest is cut with an ellipsis
		int cnt = (delegate.isPortrait() || (configChanged && portrait)) ? 3 : 4;
		int lineNumber = 1;
		while (true)
		{
			text = text.substring(index);
			if (text.length()==0)
				return result;
			lineNumber++;
			if (lineNumber == cnt)
				break;
			index = p.breakText(text, true, w, null);
			line = text.substring(0, index);
			result += System.getProperty("line.separator");
			result += line;
		}
		
		// Cutting two characters frees room for the ellipsis on the last kept line.
		line = result.substring(0, result.length() - 2);
		line += "...";
						
		return line;
		
	}
	
	private void bindYugoLayout(View v)
	{
		yugoLayout = (RelativeLayout)v.findViewById(IdRes.yugo_layout);
		yugoLayout.setTag(Integer.valueOf(0));
		yugoLayout.setOnClickListener(this);
		
		imgCloseLayout = (RelativeLayout) v.findViewById(IdRes.img_close_layout);
	}
	
	/**
	 * Copies the first entry of yugo_detail_infos into yugoInfo in place, so yugoInfo must be
	 * non-null. Fields that are absent or null in the JSON keep whatever yugoInfo already held. It
	 * returns false for an empty array or any exception; a null jsonObj throws here and is logged.
	 * It returns true when yugo_detail_infos is missing, even though nothing was read.
	 */
	private boolean parseYugoInfo(JSONObject jsonObj)
	{		
		boolean result = false;
		
		try 
		{
			if (!jsonObj.isNull("yugo_detail_infos"))
			{
				JSONArray objInfos = jsonObj.getJSONArray("yugo_detail_infos");
				// result is still false here, so an empty array makes the caller hide the card.
				if(objInfos.length() <= 0) return result;
						
				JSONObject obj = objInfos.getJSONObject(0);
				
				YugoData data = yugoInfo;
				
				if (!obj.isNull("id"))
					data.info_ID = obj.getString("id");

				if (!obj.isNull("title"))
					data.title = obj.getString("title");

				if (!obj.isNull("desc"))
					data.desc = obj.getString("desc");					

				if (!obj.isNull("code"))
					data.code = obj.getInt("code");

				if (!obj.isNull("time_info"))
				{
					JSONObject time = obj.getJSONObject("time_info");
					
					if (!time.isNull("disp"))
						data.disp = time.getString("disp");

					if (!time.isNull("start"))
						data.startTime = time.getString("start");
					
					if (!time.isNull("end"))
						data.endTime = time.getString("end");
				}
				
				if (!obj.isNull("source"))
				{
					JSONObject source = obj.getJSONObject("source");
					
					
					if (!source.isNull("show"))
					{
						boolean show = source.getBoolean("show");
						// show is stored as a byte, 1 or 0. A source without show sets 0, while a
						// missing source leaves the old value.
						data.show = (byte)(show ? 1 : 0);
					}
					else
					{
						data.show = 0;
					}
					
					if (!source.isNull("icon"))
						data.icon = source.getString("icon");
				}
			}
			
			result = true;
		} 
		catch (Exception e) 
		{
			ErrorLogger.error(e);
			result = false;
		}		
			
		return result;
	}
	
	/**
	 * Pushes yugoInfo into the text and icon views. It is called at the end of setFrame, so every
	 * re-layout also re-wraps the description for the current width.
	 */
	private void refreshYugoViews()
	{
		if (this.yugoInfo != null)
		{
			this.yugoTitle.setText(yugoInfo.title);
			
			String text = (yugoInfo.desc != null) ? this.wrapText(mainMessage, yugoInfo.desc) : "";
			this.mainMessage.setText(text);			
					
			
			int code = this.yugoInfo.code;
			
			// code 0 selects the accident icon, 1 the construction icon, and every other value the
			// festival icon.
			if (code == 0)
				this.yugoIcon.setImageResource(DrawableRes.yugo_accident_s);
			else if (code == 1)
				this.yugoIcon.setImageResource(DrawableRes.yugo_construction_s);
			else
				this.yugoIcon.setImageResource(DrawableRes.yugo_festival_s);
			
			this.noticeTime.setText(yugoInfo.disp);
			
			if (this.yugoInfo.show == 1 && this.yugoInfo.icon != null)
			{
				// The pool key is "YUGOIMG_" plus the icon value. The loaded bitmap is posted to
				// handler, which sets it and makes provideLayout visible.
				this.mImagePool.setListener(new ImageCache.LoadListener() {
					@Override
					public void loadImage(Bitmap bitmap) {
						Message msg = new Message();
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}
				}).getBitmap("YUGOIMG" + "_" + this.yugoInfo.icon);			
			}
			else
			{
				this.provideLayout.setVisibility(View.GONE);
			}
		}
	}
	
	private void bindIconViews(View v)
	{
		this.yugoIcon = (ImageView) v.findViewById(IdRes.img_yugo_icon);
		this.provideImage = (ImageView)v.findViewById(IdRes.img_provide);
	}
	
	private void bindTextViews(View v)
	{
		this.yugoTitle = (TextView)v.findViewById(IdRes.txt_yugo_title);
		this.mainMessage = (TextView)v.findViewById(IdRes.txt_main_message);
		this.noticeTime = (TextView)v.findViewById(IdRes.txt_notice_time);
	}
	
	private void bindLayoutViews(View v)
	{
		this.timeLayout = (LinearLayout)v.findViewById(IdRes.time_layout);		
		this.provideLayout = (LinearLayout)v.findViewById(IdRes.provide_layout);
	}
	
	
	@Override
	protected boolean canShow() 
	{
		// Only the JSON path counts here; showYugoInfo(YugoData) does not set yugoInfoJson.
		return yugoInfoJson != null;
	}

	/**
	 * Clears only the parsed data and hides the card. yugoInfoJson stays, so canShow still answers
	 * from it, and a later showYugoInfo with the same JSONObject is skipped by the identity check.
	 */
	public void close()
	{
		if (yugoInfo != null) yugoInfo = null;
		
		show(false, null);
	}
	
	@Override
	public void initialize(Context context, KNNaviDelegate delegate)
	{
		super.initialize(context, delegate);
		
		// Portrait slides in from the top, landscape from the right.
		this.appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromTop;
		this.appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromRight;

        
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false; the inflated view is attached by addView below, after its
		// children are bound.
		View v = inflater.inflate(LayoutRes.kn_navi_yugo_info_view ,(ViewGroup) this, false);
		
		NaviUtil.setTypeFont(v, context);
		
		bindYugoLayout(v);
		bindIconViews(v);
		bindTextViews(v);
		bindLayoutViews(v);
		
		this.addView(v);
		
		this.setFrame();		
	}

	@Override
	public void onClick(View v) 
	{
		// Only yugoLayout is registered, with tag 0, so a tap anywhere on the card clears the JSON
		// and hides it. A later showYugoInfo with the same JSONObject then counts as new.
		if ( ( (Integer)v.getTag() ) == 0)
		{
			this.yugoInfoJson = null;
			this.show(false, null);
		}
	}

	public void onConfiguration(Context context)
	{
		configChanged = true;
		// Orientation code 0 is taken as portrait.
		portrait = NaviUtil.getScreenOrientation(context) == 0;
		
		this.setFrame();
	}
	
	public void reLoadLayout(boolean flag)
	{
		// Re-lays out only when the flag changes and the layout is portrait; in landscape only the
		// flag is stored.
		if (layoutFlag != flag)
		{
			layoutFlag = flag;
			
			if ((delegate != null && delegate.isPortrait()) || (configChanged && portrait))
			{
				this.setFrame();
			}
		}
	}
	
	@Override
	protected void setFrame() 
	{
		RelativeLayout.LayoutParams params = null;
        RelativeLayout.LayoutParams params1 = null;
        RelativeLayout.LayoutParams params2 = null;
        RelativeLayout.LayoutParams params3 = null;
        
		// Portrait layout is full width and wraps its height; only the top margin differs between
		// modes.
		if(delegate.isPortrait() || (configChanged && portrait)) {
            int size = ViewGroup.LayoutParams.MATCH_PARENT;
	        params = new RelativeLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	        boolean hasRGView = false;
	        if (this.mode == MAPMODE)
	        {
	        	// MAPMODE looks up the RG view among the parent's children, so this cast needs the
	        	// parent to be a RelativeLayout.
	        	KNNaviViewComponent_RGView rgview = (KNNaviViewComponent_RGView)((RelativeLayout)this.getParent()).findViewById(IdRes.navi_view_rg_view);
	        	
	        	hasRGView = (rgview != null && rgview.getVisibility() == View.VISIBLE);
	        	
	        	// Status bar height is added only when getIsUpperLollipop() is true, and the RG
	        	// view height only while that view is visible, so the card sits below both.
	        	int margin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
	        	
	        	margin += hasRGView ? getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_H) : 0;
	        	
	            params.topMargin = margin;
	        }
	        else if (this.mode == ROUTEMODE)
	        {
	            params.topMargin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
	        }
	        else if (this.mode == SAVEMODE)
	        {
	            // SAVEMODE sits a further margin_45 below the status bar.
	            params.topMargin = (NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0) + getDimensionPixelSize(DimenRes.layout_navi_margin_45);
	        }
		}
		else
		{
			if (this.mode == MAPMODE)
			{
				int alignParent = RelativeLayout.ALIGN_PARENT_RIGHT;
				
				params = new RelativeLayout.LayoutParams(getDimensionPixelSize(DimenRes.layout_navi_margin_276_5), ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(alignParent);
				// An anchor of 0 removes the opposite alignment rule, so the card is pinned to one
				// side only.
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            	int margin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
		        params.topMargin = margin;         
		        
			}
			else if (this.mode == ROUTEMODE)
			{
				int alignParent = RelativeLayout.ALIGN_PARENT_LEFT;
				// ROUTEMODE takes 41.2% of the screen width; for example, 1920 px gives
				// (int)791.04 = 791 px.
				int w = (int)(getContext().getResources().getDisplayMetrics().widthPixels * 0.412f);
				
				params = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(alignParent);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            	int margin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
		        params.topMargin = margin;
			}
			else if (this.mode == SAVEMODE)
			{
				int alignParent = RelativeLayout.ALIGN_PARENT_RIGHT;
				
				params = new RelativeLayout.LayoutParams(getDimensionPixelSize(DimenRes.layout_navi_margin_270), ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(alignParent);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            	int margin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
		        margin += getDimensionPixelSize(DimenRes.layout_navi_margin_45);
		        
		        params.topMargin = margin;
			}
				
		}
	
		this.setLayoutParams(params);
		
		//각 Component 배치
        params1 = new RelativeLayout.LayoutParams(getDimensionPixelSize(DimenRes.layout_navi_margin_24),  getDimensionPixelSize(DimenRes.layout_navi_margin_24));

		// The icon is 24 by 24, with left and top margins that differ slightly between portrait
		// and landscape.
		params1.setMargins(getDimensionPixelSize((delegate.isPortrait() || (configChanged && portrait)) ? DimenRes.layout_navi_margin_17 : DimenRes.layout_navi_margin_16), getDimensionPixelSize((delegate.isPortrait() || (configChanged && portrait)) ? DimenRes.layout_navi_margin_20 : DimenRes.layout_navi_margin_24), 0, 0);
		yugoIcon.setLayoutParams(params1);
		
        // The close area is right-aligned and is taller in landscape (margin_46) than in portrait
        // (margin_41).
        params2 = new RelativeLayout.LayoutParams( getDimensionPixelSize(DimenRes.layout_navi_margin_36), getDimensionPixelSize((delegate.isPortrait() || (configChanged && portrait)) ? DimenRes.layout_navi_margin_41 : DimenRes.layout_navi_margin_46));
        
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgCloseLayout.setLayoutParams(params2);
                
        params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_LEFT, IdRes.txt_yugo_title);
        
        // With a non-empty description, the time block sits under the message. Otherwise the
        // message is hidden and the block sits under the title. With no yugoInfo, neither BELOW
        // rule is added.
        if(yugoInfo != null) {
            if(yugoInfo.desc != null && !yugoInfo.desc.equals("") ){
                mainMessage.setVisibility(View.VISIBLE);
        		params3.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_2);
                params3.addRule(RelativeLayout.BELOW, IdRes.txt_main_message);
            }
            else
            {
	            mainMessage.setVisibility(View.GONE);
	            params3.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_3_5);
	            params3.addRule(RelativeLayout.BELOW, IdRes.txt_yugo_title);
            }
        }
        
        this.timeLayout.setOrientation(LinearLayout.VERTICAL);
        
		if (this.yugoInfo != null)
		{
			// provideLayout is shown only when show is 1 and an icon name exists. refreshYugoViews
			// then requests the bitmap, and the handler shows the layout again once the bitmap
			// arrives.
			if ((this.yugoInfo.show == 1 && this.yugoInfo.icon != null))
			{
				this.provideLayout.setVisibility(View.VISIBLE);
			}
			else
				this.provideLayout.setVisibility(View.GONE);
		}
		else
			this.provideLayout.setVisibility(View.GONE);
       
        this.timeLayout.setLayoutParams(params3);
        this.timeLayout.setPadding(0, 0, 0, getDimensionPixelSize(DimenRes.layout_navi_margin_20));
        
        // Texts and icon are filled after the layout, so wrapping follows the orientation just
        // used.
        this.refreshYugoViews();
		
	}
	
	public void showYugoInfo(YugoData data, boolean layoutReload)
	{
		showYugoInfo(data, layoutReload, MAPMODE);
	}
	
	public void showYugoInfo(YugoData yugoData, boolean layoutReload, int mode)
	{
		// mode is stored before the null check, so even a call that hides the card changes the
		// mode used by later re-layouts.
		this.mode = mode;
		
		if (yugoData != null)
		{
			if (this.yugoInfo == null)
				this.yugoInfo = new YugoData();
			
			try 
			{
				// yugoInfo now refers to the caller's object, not a copy; yugoInfoShared keeps
				// later JSON parsing off it.
				this.yugoInfo = yugoData;
				this.yugoInfoShared = true;
				this.layoutFlag = layoutReload;
				this.setFrame();
				this.show(true, null);
			} 
			catch (Exception e)
			{
				show(false, null);
			}
		}
		else
			this.show(false, null);
	}
	
	public void showYugoInfo(JSONObject jsonObj, boolean layoutReload)
	{
		showYugoInfo(jsonObj, layoutReload, MAPMODE);
	}
	
	public void showYugoInfo(JSONObject jsonObj, boolean layoutReload, int mode)
	{
		this.mode = mode;
		
		// Compared by identity, so passing the same JSONObject again does nothing, even if its
		// contents changed. A null argument that differs from the stored one makes parsing throw
		// inside parseYugoInfo, and the card hides.
		if (yugoInfoJson != jsonObj)
		{
			this.yugoInfoJson = jsonObj;
		
			if (this.yugoInfo == null)
				this.yugoInfo = new YugoData();
			
			try 
			{
				// Parsing into a fresh object leaves the caller's shared YugoData untouched.
				if (this.yugoInfoShared)
				{
					this.yugoInfo = new YugoData();
					this.yugoInfoShared = false;
				}
				
				// A successful parse lays out and shows the card; a false result hides it.
				if (this.parseYugoInfo(yugoInfoJson))
				{
					this.layoutFlag = layoutReload;
					this.setFrame();
					this.show(true, null);
				}
				else
					this.show(false, null);
			} 
			catch (Exception e) 
			{
				show(false, null);
			}
		}
	}
	
	/**
	 * Created with the view and bound to the creating thread's Looper. It receives the provider
	 * bitmap from the image-pool listener and puts it on screen.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);			
			
			Bitmap bitmap = (Bitmap) msg.obj;			
			provideImage.setImageBitmap(bitmap);			
			provideLayout.setVisibility(View.VISIBLE);
		}
	};

}
