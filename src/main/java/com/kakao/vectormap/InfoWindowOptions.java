/*
 * Builder that collects an information window's position, screen offset, tail image and tail
 * offset, and a main GuiLayout that it creates itself. Layout-related setters pass through to that
 * layout. InfoWindow's constructor reads these package-private fields and keeps the same GuiLayout
 * reference, so later changes to the layout also reach the window.
 */
package com.kakao.vectormap;

import android.graphics.Point;


/**
 * The second interface is written fully qualified because it has the same simple name as the one
 * in this package.
 */
public final class InfoWindowOptions implements IGuiJsonableOptions, com.kakao.vectormap.internal.IGuiJsonableOptions
{
	GuiImage tailView;
	MapPoint mapPoint;
	GuiLayout mainLayout;
	Point offset;
	int tailOffset;

	/**
	 * tailView starts as null. A null point is accepted here, but InfoWindow.show logs an error
	 * instead of showing the window.
	 */
	public InfoWindowOptions(MapPoint point)
	{
		mapPoint = point;
		mainLayout = new GuiLayout();
		offset = new Point(0,0);
		tailOffset = 0;
	}

	public InfoWindowOptions setBackground(GuiColor color)
	{
		mainLayout.setBackground(color);
		return this;
	}

	public InfoWindowOptions setBackground(GuiImage image)
	{
		mainLayout.setBackground(image);
		return this;
	}

	/**
	 * Ignores a null or empty array; otherwise passes the children to the layout's addChildren.
	 */
	public InfoWindowOptions setChildren(GuiView... children)
	{
		if(children != null && children.length > 0)
		{
			mainLayout.addChildren(children);
		}
		return this;
	}

	public InfoWindowOptions setOffset(Point point)
	{
		offset = point;
		return this;
	}

	public InfoWindowOptions setOrientation(GuiLayout.Orientation orientation)
	{
		mainLayout.setOrientation(orientation);
		return this;
	}

	public InfoWindowOptions setPosition(MapPoint point)
	{
		mapPoint = point;
		return this;
	}

	public InfoWindowOptions setShowSplitLine(boolean show)
	{
		mainLayout.showSplitLine(show);
		return this;
	}

	public InfoWindowOptions setSplitLineColor(GuiColor color)
	{
		mainLayout.setSplitLineColor(color);
		return this;
	}

	public InfoWindowOptions setTailImage(GuiImage image)
	{
		tailView = image;
		return this;
	}

	public InfoWindowOptions setTailOffset(int offset)
	{
		tailOffset = offset;
		return this;
	}
}
