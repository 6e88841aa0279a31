/*
 * Handle on one line in a named view, holding its id, rank, style id, its own copy of the segments
 * and a highlight flag. State changes go to the delegate by view name and id, while show passes
 * the object itself rather than its id. Most calls catch a RuntimeException and log it, but
 * setHighlight and setRank let it propagate to the caller.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IPolylineDelegate;
import com.kakao.vectormap.internal.StackTrace;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	final IPolylineDelegate delegate;
	final String viewName;
	final String styleId;
	final int id;
	int rank;
	final List<PolylineSegment> segments;
	
	boolean isHighlighted;
	
	Polyline(IPolylineDelegate delegate, String viewName, int id, int rank, String styleId, List<PolylineSegment> segmentList) {
		this.delegate = delegate;
		this.viewName = viewName;
		this.styleId = styleId;
		this.id = id;
		// Rank is kept at 1 or more: 0 or -3 becomes 1, and 5 stays 5.
		this.rank = Math.max(rank, 1);
		this.segments = new ArrayList<PolylineSegment>();
		this.segments.addAll(segmentList);
		
		// Runs after the copy; any segment with fewer than two points fails construction with
		// IllegalArgumentException, while a null list already fails at addAll with
		// NullPointerException.
		for(PolylineSegment segment: segmentList) {
			if( segment.getMapPoints().size() < 2 )
				throw new IllegalArgumentException("MapPoints size is invalid.");
		}
	}
	
	/**
	 * A line of the viewport map: its calls go to the viewport engine's polyline controller, which
	 * takes the styles with the segments, so the line has no style id.
	 */
	Polyline(INativePolylineDelegate delegate, String viewName, int id, int rank, List<PolylineSegment> segmentList) {
		// Wrapping the native delegate in a bridge lets every method use the single
		// IPolylineDelegate field.
		this(new PolylineControllerBridge(delegate), viewName, id, rank, "", segmentList);
	}
	
	public int getId() {
		return id;
	}
	
	public int getRank() {
		return rank;
	}
	
	public int getSegemntCount() {
		return segments.size();
	}
	
	/**
	 * Returns the live list; changes to it reach the next show without passing the two-point
	 * check.
	 */
	public List<PolylineSegment> getSegments() {
		return segments;
	}
	
	public void hide() {
		try {
			delegate.hidePolyline(viewName, id);
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}	
	
	public boolean isHighlighted() {
		return isHighlighted;
	}
	
	/**
	 * False is returned both when the line is hidden and when the delegate call fails.
	 */
	public boolean isShow() {
		try {
			return delegate.isVisible(viewName, id);
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
		
		return false;
	}

	public void remove() {
		try {
			delegate.removePolyline(viewName, id);
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}	

	/**
	 * The flag is stored before the delegate call, so if the call throws, the flag already holds
	 * the new value.
	 */
	public void setHighlight(boolean highlight) {
		this.isHighlighted = highlight;
		delegate.setHighlight(viewName, isHighlighted, id);
	}
	
	/**
	 * The clamped rank is stored first, then the whole view is reordered with only its name.
	 */
	public void setRank(int rank) {
		this.rank = Math.max(rank, 1);					
		delegate.setOrder(viewName);
	}
	
	public void show() {
		try {
			delegate.showPolyline(viewName, styleId, this);
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}	
}
