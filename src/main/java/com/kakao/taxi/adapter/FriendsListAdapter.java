/*
 * Shows a filterable list of friends, each with a profile thumbnail, a nickname and a
 * single-choice checkbox. getView binds rows through a recycled ViewHolder, asks the listener to
 * preload more when the fifth-from-last row is drawn, and starts an asynchronous thumbnail load
 * whose listener draws into that holder. The full list lives in allFriends and the shown subset in
 * displayedFriends; getFilter narrows the subset by nickname. Selection is stored as a position in
 * the displayed list, and both row taps and checkbox taps set it and redraw.
 */
package com.kakao.taxi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kakao.friends.response.model.FriendInfo;
import com.kakao.taxi.R;
import com.kakao.taxi.widget.RoundedAvatarDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends BaseAdapter implements Filterable {


  /**
   * Interface for the selected Item
   */
  public interface FriendSelectionListener {
    void onItemSelected(int position, FriendInfo friend);

    void onPreloadNext();
  }

  /**
   * Holder for the view Items
   */
  protected class ViewHolder {

    @InjectView(R.id.friend_item_profile_img)
    ImageView profileView;

    @InjectView(R.id.friend_item_nickname)
    TextView nickName;

    @InjectView(R.id.friend_item_checkbox)
    CheckBox checkBox;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

  /**
   * Listener for ImageDownload
   */
  protected class ProfileImageListener implements ImageLoadingListener {

    protected ViewHolder holder = null;

    public ProfileImageListener(ViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
      // defaultProfile is already decoded in the constructor; this decodes it again only if it is
      // null at this point.
      if (defaultProfile == null) {
        defaultProfile = BitmapFactory.decodeResource(activity.getResources(),
            R.drawable.img_profile_default);
      }
      // Shows the default avatar while the download runs, so a recycled row does not keep the
      // previous friend's picture.
      if (this.holder != null) {
        RoundedAvatarDrawable roundedAvatarDrawable = new RoundedAvatarDrawable(defaultProfile);
        this.holder.profileView.setImageDrawable(roundedAvatarDrawable);
      }
    }

    /**
     * On failure the default avatar from onLoadingStarted stays in place.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, final Bitmap loadedImage) {
      if (loadedImage != null) {
        RoundedAvatarDrawable roundedAvatarDrawable = new RoundedAvatarDrawable(loadedImage);
        // The tag holds the URL the row currently shows. An image that finishes after the row was
        // rebound to another URL, or to no URL (tag null), is dropped.
        if (this.holder != null && s != null && s.equals(this.holder.profileView.getTag())) {
          this.holder.profileView.setImageDrawable(roundedAvatarDrawable);
        }
      }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
  }

  // Selected Position
  private int selectedPosition = -1;

  // Activity for the cotext
  private Activity activity = null;

  // Selection Call Back
  private final FriendSelectionListener selectionListener;

  // Currently displayed friends
  private List<FriendInfo> displayedFriends = null;

  // Full list of friends
  private List<FriendInfo> allFriends = null;

  // default Profile Image
  private Bitmap defaultProfile = null;

  /**
   * Constructor
   */
  public FriendsListAdapter(Activity activity, List<FriendInfo> list, FriendSelectionListener selectionListener) {
    super();
    this.activity = activity;
    this.allFriends = list;
    // Both fields start as the same list object, so until a filter runs the displayed list is the
    // full list.
    this.displayedFriends = list;
    this.selectionListener = selectionListener;
    // Decoded up front so that rows without a thumbnail URL have an avatar straight away.
    defaultProfile = BitmapFactory.decodeResource(activity.getResources(),
        R.drawable.img_profile_default);
  }

  /**
   * Setter for the list
   */
  public void setItem(List<FriendInfo> friends) {
    // Replacing the list also discards any filtered subset. selectedPosition is kept, and the view
    // redraws only on a later notifyDataSetChanged.
    this.allFriends = friends;
    this.displayedFriends = friends;
  }

  @Override
  public int getCount() {
    return displayedFriends == null ? 0 : displayedFriends.size();
  }

  @Override
  public FriendInfo getItem(int i) {
    // Returns null for a null list or an out-of-range index instead of throwing;
    // getSelectedFriendInfo depends on this when the position is -1.
    if (displayedFriends != null && i >= 0 && i < displayedFriends.size()) {
      return displayedFriends.get(i);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(final int position, View view, ViewGroup viewGroup) {

    /**
     * When this class has conform the listener, call it when the position is near end
     */
    if (position == getCount() - 5) {
      if (selectionListener != null) {
        selectionListener.onPreloadNext();
      }
    }

    final ViewHolder holder;
    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      view = inflater.inflate(R.layout.item_friends_list, null, false);
      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    final FriendInfo friend = getItem(position);
    String imageUrl = friend.getProfileThumbnailImage();
    // The URL goes into the tag before the load starts so the listener can tell whether the row
    // still shows this friend when the image arrives.
    if (imageUrl != null && imageUrl.length() > 0) {
      holder.profileView.setTag(imageUrl);
      ImageLoader.getInstance().loadImage(imageUrl, new ProfileImageListener(holder));
    } else {
      // Clearing the tag makes a pending load for an earlier friend on this recycled row fail the
      // listener's check.
      holder.profileView.setTag(null);
      RoundedAvatarDrawable roundedAvatarDrawable = new RoundedAvatarDrawable(defaultProfile);
      holder.profileView.setImageDrawable(roundedAvatarDrawable);
    }
    String nick = friend.getProfileNickname();
    if (nick != null && nick.length() > 0) {
      holder.nickName.setVisibility(View.VISIBLE);
      holder.nickName.setText(nick);
    } else {
      // INVISIBLE rather than GONE keeps the nickname's space in the row.
      holder.nickName.setVisibility(View.INVISIBLE);
    }
    // The checked state comes from selectedPosition, not from the checkbox's own toggle, so after
    // the redraw only the selected row is checked.
    holder.checkBox.setChecked(this.selectedPosition == position);
    // The checkbox and the row click both end with the same selection and redraw; they differ only
    // in whether the listener runs before or after notifyDataSetChanged.
    holder.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectedPosition = position;
        if (selectionListener != null) {
          selectionListener.onItemSelected(position, friend);
        }
        notifyDataSetChanged();
      }
    });

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (selectionListener != null) {
          selectionListener.onItemSelected(position, friend);
        }
      }
    });

    return view;
  }

  /**
   * Return Filter for filtering
   *
   * @return Filter
   */
  @Override
  public Filter getFilter() {
    // A new Filter is made on each call. Android's Filter runs performFiltering on a worker thread
    // and publishResults on the UI thread.
    Filter filter = new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = new FilterResults();
        // A null or empty constraint restores the full list.
        if (constraint == null || constraint.length() == 0) {
          result.values = allFriends;
          result.count = allFriends.size();
        } else {
          ArrayList<FriendInfo> filteredItems = new ArrayList<FriendInfo>();
          for (FriendInfo friend : allFriends) {
            try {
              // Case-insensitive substring match on the nickname, so "kim" matches "Kimchi". A
              // friend whose nickname lookup throws is skipped by the catch instead of failing the
              // whole filter.
              if (friend.getProfileNickname().toLowerCase()
                      .contains(constraint.toString().toLowerCase())) {
                filteredItems.add(friend);
              }
            } catch (Exception exception) {

            }
          }
          result.values = filteredItems;
          result.count = filteredItems.size();
        }

        return result;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the displayed list. selectedPosition keeps its index, which now points at
        // whichever friend sits there in the new list.
        displayedFriends = (ArrayList<FriendInfo>) results.values;
        notifyDataSetChanged();
      }
    };
    return filter;
  }

  /**
   * Resets to -1 and redraws so that no checkbox stays checked.
   */
  public void clearSelection() {
    this.selectedPosition = -1;
    this.notifyDataSetChanged();
  }

  public FriendInfo getSelectedFriendInfo() {
    // Reads from the displayed list, so the result depends on the current filter. At -1 it returns
    // null.
    return getItem(selectedPosition);
  }
}
