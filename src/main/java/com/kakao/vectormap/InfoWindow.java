package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IInfoWindowController;
import com.kakao.vectormap.internal.StackTrace;

import java.util.List;

/**
 * Object for displaying information on the map.
 * InfoWindow is positioned based on MapPoint.
 * <p>
 * The size of the InfoWindow changes depending on the content.
 */
public class InfoWindow extends GuiContainer
{
	GuiView mainContent;
	GuiView tailContent;
	int tailOffset;

	/**
	 * The container receives the options' offset and point. The main layout, tail view and tail
	 * offset are taken from the same options object.
	 */
	InfoWindow(IGuiController delegate, String layerId, String id, InfoWindowOptions options)
	{
		super(delegate, layerId, id, options.offset, options.mapPoint);

		mainContent = options.mainLayout;
		tailContent = options.tailView;
		tailOffset = options.tailOffset;
	}

	/**
	 * Depth-first, pre-order search: a group is matched before its own children, and the first
	 * match wins when ids repeat. Calling getId here gives hash-code ids to children that had
	 * none.
	 */
	private GuiView findChild(GuiViewGroup parent, String id)
	{
		if(parent.getChildCount() <= 0)
		{
			return null;
		}

		for(GuiView child : parent.getChildren())
		{
			if(child.getId().equals(id))
			{
				return child;
			}

			if(child instanceof GuiViewGroup)
			{
				GuiView target = findChild((GuiViewGroup)child, id);
				if(target != null)
				{
					return target;
				}
			}
		}

		return null;
	}

	/**
	 * Get child by ID.
	 * <p>
	 * All layouts and attached objects contained in the information window can be obtained.
	 * It is possible to obtain button click event and data of text view using the object obtained.
	 *
	 * @param id
	 */
	public GuiView getChild(String id)
	{
		// mainContent must be a GuiLayout, and InfoWindowOptions always supplies one. Returns null
		// when the layout has no children. Otherwise the search runs the same way as findChild.
		if(((GuiLayout)mainContent).getChildCount() <= 0)
		{
			return null;
		}

		for(GuiView child : ((GuiLayout)mainContent).getChildren())
		{
			if(child.getId().equals(id))
			{
				return child;
			}

			if(child instanceof GuiViewGroup)
			{
				GuiView target = findChild((GuiViewGroup)child, id);
				if(target != null)
				{
					return target;
				}
			}
		}

		return null;
	}

	/**
	 * Returns all child objects.
	 */
	public List<GuiView> getChildren()
	{
		return ((GuiLayout)mainContent).getChildren();
	}

	/**
	 * Return main Layout created by options.
	 */
	public GuiLayout getMainLayout()
	{
		return (GuiLayout)mainContent;
	}

	/**
	 * Returns the tail offset created by options.
	 */
	public int getTailOffset()
	{
		return tailOffset;
	}

	/**
	 * Returns the tail view created by options.
	 */
	public GuiImage getTailView()
	{
		return (GuiImage)tailContent;
	}

	/**
	 * Reallocate the information window.
	 * <p>
	 * InfoWindowOptions set directly or GuiLayout can set the information through the Options.
	 */
	public void invalidate()
	{
		// Failures are logged rather than thrown, so the caller gets no signal that the update did
		// not happen.
		try
		{
			((IInfoWindowController)delegate).updateInfoWindow(viewName, id, this);
		}
		catch(RuntimeException e)
		{
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}

	/**
	 * Show the information window.
	 */
	public void show()
	{
		show(false);
	}

	/**
	 * Show the information window.
	 *
	 * @param animated : Specifies whether or not to be used with animation.
	 */
	public void show(boolean animated)
	{
		// A missing MapPoint is caught by the same handler and only logged. This method never lets
		// a RuntimeException escape.
		try
		{
			if (mapPoint == null)
			{
				throw new RuntimeException("MapPoint is null. MapPoint required.");
			}

			((IInfoWindowController)delegate).showInfoWindow(viewName, id, this, animated);
		}
		catch(RuntimeException e)
		{
			Log.e("K3fAApi", StackTrace.getError(e));
		}
	}
}
