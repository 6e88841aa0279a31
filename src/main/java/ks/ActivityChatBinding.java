/*
 * Holds the views of splyt_activity_chat and ties them to a ChatViewModel. bind looks up nine
 * required views once, throwing NullPointerException if any is absent, and gives the list a
 * vertical LinearLayoutManager; inflate always inflates detached and attaches afterwards only on
 * request. setChatViewModel swaps every listener the previous model had: it first drops the
 * earlier text watcher, then either clears the click listeners for a null model or routes the
 * navigation, favorite, camera and send clicks and each text change to the new one. The lifecycle
 * owner is only stored and returned.
 */
package ks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

import jt.ChatViewModel;

/**
 * Binding for splyt_activity_chat: the older splyt chat, with its message list and empty notice,
 * and the input bar (simple messages, text input, camera and send). Setting the chat view model
 * wires the toolbar, the clicks and the typed text to it.
 */
public final class ActivityChatBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final EditText input;

  @NonNull
  public final FrameLayout cameraArea;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final FrameLayout sendArea;

  @NonNull
  public final View send;

  /**
   * Only stored; nothing in this class observes anything with it.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private ChatViewModel chatViewModel;

  /**
   * The watcher added by the last setChatViewModel, kept so the next call can remove it; null
   * while no model is set.
   */
  @Nullable
  private TextWatcher inputWatcher;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView chatList, @NonNull TextView empty, @NonNull TextView favorite,
      @NonNull EditText input, @NonNull FrameLayout cameraArea, @NonNull ImageView camera,
      @NonNull FrameLayout sendArea, @NonNull View send) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chatList = chatList;
    this.empty = empty;
    this.favorite = favorite;
    this.input = input;
    this.cameraArea = cameraArea;
    this.camera = camera;
    this.sendArea = sendArea;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public ChatViewModel getChatViewModel() {
    return chatViewModel;
  }

  public void setChatViewModel(@Nullable ChatViewModel chatViewModel) {
    this.chatViewModel = chatViewModel;
    // Removed before anything else so a model swap leaves exactly one watcher; without it each
    // call would add another and every keystroke would also reach the earlier models.
    if (inputWatcher != null) {
      input.removeTextChangedListener(inputWatcher);
      inputWatcher = null;
    }
    // With no model the click listeners are cleared; the watcher is already gone, so the views
    // stop reporting altogether.
    if (chatViewModel == null) {
      toolbar.setNavigationOnClickListener(null);
      favorite.setOnClickListener(null);
      camera.setOnClickListener(null);
      send.setOnClickListener(null);
      return;
    }
    // The lambdas capture this call's model, so clicks keep reaching it until the next
    // setChatViewModel replaces the listeners.
    toolbar.setNavigationOnClickListener(v -> chatViewModel.onNavigationClick());
    favorite.setOnClickListener(v -> chatViewModel.onSimpleClick());
    camera.setOnClickListener(v -> chatViewModel.onCameraClick());
    send.setOnClickListener(v -> chatViewModel.onSendClick());
    inputWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change passes the whole text; the model emits typing only when emptiness flips, so
        // typing "a" then "ab" gives a single true.
        chatViewModel.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    input.addTextChangedListener(inputWatcher);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params, and added
    // here only when attaching is asked for and a parent is given.
    View root = inflater.inflate(R.layout.splyt_activity_chat, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    RecyclerView chatList = ViewBindings.findChildViewById(rootView, R.id.chat_list);
    TextView empty = ViewBindings.findChildViewById(rootView, R.id.empty);
    TextView favorite = ViewBindings.findChildViewById(rootView, R.id.favorite);
    EditText input = ViewBindings.findChildViewById(rootView, R.id.input);
    FrameLayout cameraArea = ViewBindings.findChildViewById(rootView, R.id.camera_area);
    ImageView camera = ViewBindings.findChildViewById(rootView, R.id.camera);
    FrameLayout sendArea = ViewBindings.findChildViewById(rootView, R.id.send_area);
    View send = ViewBindings.findChildViewById(rootView, R.id.send);
    // Any absent view fails the whole bind instead of leaving a null in a @NonNull field.
    if (toolbar == null || chatList == null || empty == null || favorite == null || input == null
        || cameraArea == null || camera == null || sendArea == null || send == null) {
      throw new NullPointerException("Missing required view in splyt_activity_chat");
    }
    // Set here, so every binding's list lays its rows out vertically without the screen
    // configuring it.
    chatList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException here.
    return new ActivityChatBinding((LinearLayout) rootView, toolbar, chatList, empty, favorite,
        input, cameraArea, camera, sendArea, send);
  }
}
