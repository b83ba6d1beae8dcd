/*
 * Binds the five views of the activity_main layout, under a FrameLayout root, to final fields.
 * inflate builds the layout and passes its root to bind. bind looks up each id in turn and either
 * constructs the binding with all five views or throws, naming the first one absent.
 */
package com.lorlavio.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlavio.kiosk.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bannerOffline;

  @NonNull
  public final TextView bannerOnline;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * cornerTapArea and offlineDot are typed as plain View, so any view class under these ids is
   * accepted.
   */
  @NonNull
  public final View cornerTapArea;

  @NonNull
  public final View offlineDot;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TextView bannerOffline,
      @NonNull TextView bannerOnline, @NonNull FrameLayout contentContainer,
      @NonNull View cornerTapArea, @NonNull View offlineDot) {
    this.rootView = rootView;
    this.bannerOffline = bannerOffline;
    this.bannerOnline = bannerOnline;
    this.contentContainer = contentContainer;
    this.cornerTapArea = cornerTapArea;
    this.offlineDot = offlineDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups are order dependent: if both cornerTapArea and offlineDot are absent, only
    // cornerTapArea is named in the exception.
    missingId: {
      id = R.id.bannerOffline;
      TextView bannerOffline = ViewBindings.findChildViewById(rootView, id);
      if (bannerOffline == null) {
        break missingId;
      }

      id = R.id.bannerOnline;
      TextView bannerOnline = ViewBindings.findChildViewById(rootView, id);
      if (bannerOnline == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cornerTapArea;
      View cornerTapArea = ViewBindings.findChildViewById(rootView, id);
      if (cornerTapArea == null) {
        break missingId;
      }

      id = R.id.offlineDot;
      View offlineDot = ViewBindings.findChildViewById(rootView, id);
      if (offlineDot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another class throws ClassCastException here
      // after all lookups pass.
      return new ActivityMainBinding((FrameLayout) rootView, bannerOffline, bannerOnline,
          contentContainer, cornerTapArea, offlineDot);
    }
    // id still holds the failed lookup's id, which is resolved to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
