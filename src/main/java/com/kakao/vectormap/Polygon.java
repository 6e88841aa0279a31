package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IShapeController;
import com.kakao.vectormap.internal.StackTrace;

/**
 * Polygon은 닫힌 도형 외곽과 내부 구멍들로 구성되어 있다.
 * 테두리 선, 바디 컬러 등의 Style 옵션이 지정 가능하다.
 *
 */
public class Polygon {	
	private String id;
	private PolygonOptions polygonOptions;
	private IShapeController delegate;
	private String viewName;
	
	/**
	 * Keeps its own copy of the options, so later edits to the caller's object do not reach this
	 * polygon. The outline and hole lists are copied, but the translation point is shared.
	 */
	Polygon(IShapeController parent, String viewName, String id, PolygonOptions options) {
		this.id = id;
		this.viewName = viewName;
		polygonOptions = new PolygonOptions(options); 
		delegate = parent;
	}

	/**
	 * Body color 반환.
	 *
	 * @return int color
	 */
	public int getBodyColor() {
		return polygonOptions.getBodyColor();
	}
	
	/**
	 * Polygon의 id 반환.
	 *
	 * @return String 
	 */
    public String getId() {
    	return id;
	}
    /**
	 * Polygon의 translation 반환.
	 *
	 * @return MapPoint 객체
	 */
	public MapPoint getPosition() {
		// Null until moveTo is called or the options carried a translation.
		return polygonOptions.getTranslation();
	}
	/**
	 * Stroke color 반환
	 *
	 * @return int color
	 */
	public int getStrokeColor() {
		return polygonOptions.getStrokeColor();
	}
    /**
	 * Stroke width 반환
	 *
	 * @return int width
	 */
	public int getStrokeWidth() {
		return polygonOptions.getStrokeWidth();
	}

	/**
	 * 현재 {@link PolygonOptions} 값으로 기존의 Polygon을 갱신한다.
	 *
	 */
	public void invalidate() {
		try {
			delegate.updatePolygon(viewName, this);
		}
		catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}
	
    /**
	 * Polygon visibility 반환.
	 *
	 * @return boolean
	 */
    public boolean isVisible() {
    	return polygonOptions.isVisible();
	}

	/**
	 * Polygon을 지정 좌표로 이동.
	 *
	 * @param point 좌표
	 */
	public void moveTo(MapPoint point) {
		try {
			// The point is copied, so later changes by the caller do not move the polygon.
			polygonOptions.setTranslation(MapPoint.newCopy(point));;
			delegate.movePolygon(viewName, this);
			return;
		} catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}
	
    /**
	 * Polygon bodyColor 지정.
	 *
	 * @param bodyColor int color
	 */
	public void setBodyColor(int bodyColor) {
		// Changes only the local copy. Call invalidate to send color and width changes to the map.
		polygonOptions.setBodyColor(bodyColor);
	}
	
    /**
	 * Polygon strokeColor 지정.
	 *
	 * @param strokeColor int color
	 */
	public void setStrokeColor(int strokeColor) {
		polygonOptions.setStrokeColor(strokeColor);
	}
	
    /**
	 * Polygon strokeWidth 지정.
	 *
	 * @param strokeWidth int width
	 */
	public void setStrokeWidth(int strokeWidth) {		
		polygonOptions.setStrokeWidth(strokeWidth);
	}
	
    /**
	 * Polygon visibility 지정.
	 *
	 * @param visible boolean
	 */
	public void setVisible(boolean visible) {
		try {
			// Local state is updated first, so if the controller throws, isVisible already reports
			// the new value.
			polygonOptions.setVisibility(visible);
			delegate.updatePolygonVisibility(viewName, this);
			return;
		}
		catch (RuntimeException e) {
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}
}
