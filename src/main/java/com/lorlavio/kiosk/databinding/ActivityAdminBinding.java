/*
 * Connects the views of the activity_admin layout to typed, final fields, so callers can reach
 * each view without looking it up themselves. A caller gets an instance from inflate, which builds
 * the layout and hands its root to bind, or from bind directly on a root it already holds. bind
 * resolves each listed id under that root in a fixed order. Only when every view is found does it
 * pass them all to the private constructor, so an instance never has an unset field. If any view
 * is absent, bind throws instead of returning a partial binding.
 */
package com.lorlavio.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.lorlavio.kiosk.R;

/**
 * Holds one reference per bound view plus the root, 43 views in all. Every field is final and set
 * once in the constructor, so the binding keeps the views found at bind time. It does not follow
 * later changes such as views being replaced in the tree.
 */
public final class ActivityAdminBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is typed as ScrollView because bind casts the
   * root to that class, so a layout whose top view is another class fails at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The six TextView fields (btStatus, deviceStatus, imageCount, navBarHint, pdfFileName,
   * videoCount) each come from the layout id of the same name.
   */
  @NonNull
  public final TextView btStatus;

  /**
   * The twelve MaterialButton fields from here to btnWifi each come from the layout id of the same
   * name, and none is null once bind has returned.
   */
  @NonNull
  public final MaterialButton btnBluetooth;

  @NonNull
  public final MaterialButton btnChangePin;

  @NonNull
  public final MaterialButton btnClearImages;

  @NonNull
  public final MaterialButton btnClearVideos;

  @NonNull
  public final MaterialButton btnConnectionLog;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final MaterialButton btnPermissions;

  @NonNull
  public final MaterialButton btnPickImages;

  @NonNull
  public final MaterialButton btnPickPdf;

  @NonNull
  public final MaterialButton btnPickVideos;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnWifi;

  /**
   * The four MaterialCardView fields are located the same way as the buttons, by their own ids
   * under the root.
   */
  @NonNull
  public final MaterialCardView cardPdf;

  @NonNull
  public final MaterialCardView cardSlideshow;

  @NonNull
  public final MaterialCardView cardVideo;

  @NonNull
  public final MaterialCardView cardWeb;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView imageCount;

  /**
   * The five TextInputEditText fields hold the edit views themselves, not their text, so reading
   * them gives whatever the views contain at the moment of reading.
   */
  @NonNull
  public final TextInputEditText inputIdleTimeout;

  @NonNull
  public final TextInputEditText inputImageInterval;

  @NonNull
  public final TextInputEditText inputPdfInterval;

  @NonNull
  public final TextInputEditText inputWebUrl;

  @NonNull
  public final TextInputEditText inputWhitelist;

  /**
   * The RadioGroup and the four RadioButton fields after it are each found by their own id, not
   * through the group's children, so each needs its own id in the layout.
   */
  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final RadioButton modePdf;

  @NonNull
  public final RadioButton modeSlideshow;

  @NonNull
  public final RadioButton modeVideo;

  @NonNull
  public final RadioButton modeWeb;

  @NonNull
  public final TextView navBarHint;

  @NonNull
  public final TextView pdfFileName;

  /**
   * The two Slider fields are located by id like the rest; the binding reads and sets none of
   * their values.
   */
  @NonNull
  public final Slider sliderBrightness;

  @NonNull
  public final Slider sliderVolume;

  /**
   * The nine SwitchMaterial fields from here to switchWhitelist are bound by id; their checked
   * state is left entirely to the views.
   */
  @NonNull
  public final SwitchMaterial switchBannerDiscreet;

  @NonNull
  public final SwitchMaterial switchBoot;

  @NonNull
  public final SwitchMaterial switchBrightnessAuto;

  @NonNull
  public final SwitchMaterial switchNavBarFixed;

  @NonNull
  public final SwitchMaterial switchPdfAuto;

  @NonNull
  public final SwitchMaterial switchPdfLoop;

  @NonNull
  public final SwitchMaterial switchPinning;

  @NonNull
  public final SwitchMaterial switchPullRefresh;

  @NonNull
  public final SwitchMaterial switchWhitelist;

  @NonNull
  public final TextView videoCount;

  /**
   * Private so that bind is the only way to build an instance. It stores its arguments as given
   * and checks nothing, relying on bind to have rejected any missing view first. Many parameters
   * share a type, so the argument order in bind must match this list exactly; swapping two buttons
   * would still compile and silently bind the wrong views.
   */
  private ActivityAdminBinding(@NonNull ScrollView rootView, @NonNull TextView btStatus,
      @NonNull MaterialButton btnBluetooth, @NonNull MaterialButton btnChangePin,
      @NonNull MaterialButton btnClearImages, @NonNull MaterialButton btnClearVideos,
      @NonNull MaterialButton btnConnectionLog, @NonNull MaterialButton btnExit,
      @NonNull MaterialButton btnPermissions, @NonNull MaterialButton btnPickImages,
      @NonNull MaterialButton btnPickPdf, @NonNull MaterialButton btnPickVideos,
      @NonNull MaterialButton btnSave, @NonNull MaterialButton btnWifi,
      @NonNull MaterialCardView cardPdf, @NonNull MaterialCardView cardSlideshow,
      @NonNull MaterialCardView cardVideo, @NonNull MaterialCardView cardWeb,
      @NonNull TextView deviceStatus, @NonNull TextView imageCount,
      @NonNull TextInputEditText inputIdleTimeout, @NonNull TextInputEditText inputImageInterval,
      @NonNull TextInputEditText inputPdfInterval, @NonNull TextInputEditText inputWebUrl,
      @NonNull TextInputEditText inputWhitelist, @NonNull RadioGroup modeGroup,
      @NonNull RadioButton modePdf, @NonNull RadioButton modeSlideshow,
      @NonNull RadioButton modeVideo, @NonNull RadioButton modeWeb, @NonNull TextView navBarHint,
      @NonNull TextView pdfFileName, @NonNull Slider sliderBrightness,
      @NonNull Slider sliderVolume, @NonNull SwitchMaterial switchBannerDiscreet,
      @NonNull SwitchMaterial switchBoot, @NonNull SwitchMaterial switchBrightnessAuto,
      @NonNull SwitchMaterial switchNavBarFixed, @NonNull SwitchMaterial switchPdfAuto,
      @NonNull SwitchMaterial switchPdfLoop, @NonNull SwitchMaterial switchPinning,
      @NonNull SwitchMaterial switchPullRefresh, @NonNull SwitchMaterial switchWhitelist,
      @NonNull TextView videoCount) {
    this.rootView = rootView;
    this.btStatus = btStatus;
    this.btnBluetooth = btnBluetooth;
    this.btnChangePin = btnChangePin;
    this.btnClearImages = btnClearImages;
    this.btnClearVideos = btnClearVideos;
    this.btnConnectionLog = btnConnectionLog;
    this.btnExit = btnExit;
    this.btnPermissions = btnPermissions;
    this.btnPickImages = btnPickImages;
    this.btnPickPdf = btnPickPdf;
    this.btnPickVideos = btnPickVideos;
    this.btnSave = btnSave;
    this.btnWifi = btnWifi;
    this.cardPdf = cardPdf;
    this.cardSlideshow = cardSlideshow;
    this.cardVideo = cardVideo;
    this.cardWeb = cardWeb;
    this.deviceStatus = deviceStatus;
    this.imageCount = imageCount;
    this.inputIdleTimeout = inputIdleTimeout;
    this.inputImageInterval = inputImageInterval;
    this.inputPdfInterval = inputPdfInterval;
    this.inputWebUrl = inputWebUrl;
    this.inputWhitelist = inputWhitelist;
    this.modeGroup = modeGroup;
    this.modePdf = modePdf;
    this.modeSlideshow = modeSlideshow;
    this.modeVideo = modeVideo;
    this.modeWeb = modeWeb;
    this.navBarHint = navBarHint;
    this.pdfFileName = pdfFileName;
    this.sliderBrightness = sliderBrightness;
    this.sliderVolume = sliderVolume;
    this.switchBannerDiscreet = switchBannerDiscreet;
    this.switchBoot = switchBoot;
    this.switchBrightnessAuto = switchBrightnessAuto;
    this.switchNavBarFixed = switchNavBarFixed;
    this.switchPdfAuto = switchPdfAuto;
    this.switchPdfLoop = switchPdfLoop;
    this.switchPinning = switchPinning;
    this.switchPullRefresh = switchPullRefresh;
    this.switchWhitelist = switchWhitelist;
    this.videoCount = videoCount;
  }

  /**
   * The covariant ScrollView return type meets ViewBinding.getRoot while sparing callers a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the inflater has no parent from which to
   * build layout params for the root.
   */
  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination under which a
    // null parent is accepted.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws NullPointerException.
   */
  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than parent. Passing parent still lets the inflater build the root's layout params
    // from it.
    View root = inflater.inflate(R.layout.activity_admin, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so bind always receives the layout root and
      // never the parent.
      parent.addView(root);
    }
    // Exceptions from bind propagate unchanged. If attachToParent was true, the view has already
    // been added to parent by the time bind runs.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, including one inflated elsewhere. Each lookup
   * stores its id in id before searching, so at the first miss id names the absent view. Later ids
   * are not checked, so a call reports only one missing view even when several are absent.
   */
  @NonNull
  public static ActivityAdminBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block serves as a forward jump. Every failed lookup breaks to the error path
    // after it, and the only normal exit is the return at its end.
    missingId: {
      // findChildViewById returns null when no view with this id is found. Its generic result is
      // matched to the local's declared type, so a view of another class under this id fails with
      // ClassCastException here, not with the missing-view error.
      id = R.id.btStatus;
      TextView btStatus = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only failure signal; no default view is substituted.
      if (btStatus == null) {
        break missingId;
      }

      // Each block repeats three steps: record the id, look it up, and leave the block on null.
      // Adding a view means adding a block here, a field, a constructor parameter and an argument
      // in the same position in the return.
      id = R.id.btnBluetooth;
      MaterialButton btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btnChangePin;
      MaterialButton btnChangePin = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePin == null) {
        break missingId;
      }

      id = R.id.btnClearImages;
      MaterialButton btnClearImages = ViewBindings.findChildViewById(rootView, id);
      if (btnClearImages == null) {
        break missingId;
      }

      id = R.id.btnClearVideos;
      MaterialButton btnClearVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnClearVideos == null) {
        break missingId;
      }

      id = R.id.btnConnectionLog;
      MaterialButton btnConnectionLog = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectionLog == null) {
        break missingId;
      }

      id = R.id.btnExit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnPermissions;
      MaterialButton btnPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissions == null) {
        break missingId;
      }

      id = R.id.btnPickImages;
      MaterialButton btnPickImages = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImages == null) {
        break missingId;
      }

      id = R.id.btnPickPdf;
      MaterialButton btnPickPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPdf == null) {
        break missingId;
      }

      id = R.id.btnPickVideos;
      MaterialButton btnPickVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnPickVideos == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnWifi;
      MaterialButton btnWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnWifi == null) {
        break missingId;
      }

      // Card lookups follow the same pattern; a card absent from the layout stops binding just as
      // a missing button does.
      id = R.id.cardPdf;
      MaterialCardView cardPdf = ViewBindings.findChildViewById(rootView, id);
      if (cardPdf == null) {
        break missingId;
      }

      id = R.id.cardSlideshow;
      MaterialCardView cardSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (cardSlideshow == null) {
        break missingId;
      }

      id = R.id.cardVideo;
      MaterialCardView cardVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      id = R.id.cardWeb;
      MaterialCardView cardWeb = ViewBindings.findChildViewById(rootView, id);
      if (cardWeb == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.imageCount;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.inputIdleTimeout;
      TextInputEditText inputIdleTimeout = ViewBindings.findChildViewById(rootView, id);
      if (inputIdleTimeout == null) {
        break missingId;
      }

      id = R.id.inputImageInterval;
      TextInputEditText inputImageInterval = ViewBindings.findChildViewById(rootView, id);
      if (inputImageInterval == null) {
        break missingId;
      }

      id = R.id.inputPdfInterval;
      TextInputEditText inputPdfInterval = ViewBindings.findChildViewById(rootView, id);
      if (inputPdfInterval == null) {
        break missingId;
      }

      id = R.id.inputWebUrl;
      TextInputEditText inputWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (inputWebUrl == null) {
        break missingId;
      }

      id = R.id.inputWhitelist;
      TextInputEditText inputWhitelist = ViewBindings.findChildViewById(rootView, id);
      if (inputWhitelist == null) {
        break missingId;
      }

      // The group and each of its four buttons are checked separately, so a radio button missing
      // from inside the group is reported under its own id.
      id = R.id.modeGroup;
      RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.modePdf;
      RadioButton modePdf = ViewBindings.findChildViewById(rootView, id);
      if (modePdf == null) {
        break missingId;
      }

      id = R.id.modeSlideshow;
      RadioButton modeSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (modeSlideshow == null) {
        break missingId;
      }

      id = R.id.modeVideo;
      RadioButton modeVideo = ViewBindings.findChildViewById(rootView, id);
      if (modeVideo == null) {
        break missingId;
      }

      id = R.id.modeWeb;
      RadioButton modeWeb = ViewBindings.findChildViewById(rootView, id);
      if (modeWeb == null) {
        break missingId;
      }

      id = R.id.navBarHint;
      TextView navBarHint = ViewBindings.findChildViewById(rootView, id);
      if (navBarHint == null) {
        break missingId;
      }

      id = R.id.pdfFileName;
      TextView pdfFileName = ViewBindings.findChildViewById(rootView, id);
      if (pdfFileName == null) {
        break missingId;
      }

      // Slider lookups rely on the generic result matching Slider; a plain view under this id
      // would fail with ClassCastException.
      id = R.id.sliderBrightness;
      Slider sliderBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sliderBrightness == null) {
        break missingId;
      }

      id = R.id.sliderVolume;
      Slider sliderVolume = ViewBindings.findChildViewById(rootView, id);
      if (sliderVolume == null) {
        break missingId;
      }

      // The nine switch lookups below all follow the same pattern, each ending the block on its
      // first null.
      id = R.id.switchBannerDiscreet;
      SwitchMaterial switchBannerDiscreet = ViewBindings.findChildViewById(rootView, id);
      if (switchBannerDiscreet == null) {
        break missingId;
      }

      id = R.id.switchBoot;
      SwitchMaterial switchBoot = ViewBindings.findChildViewById(rootView, id);
      if (switchBoot == null) {
        break missingId;
      }

      id = R.id.switchBrightnessAuto;
      SwitchMaterial switchBrightnessAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchBrightnessAuto == null) {
        break missingId;
      }

      id = R.id.switchNavBarFixed;
      SwitchMaterial switchNavBarFixed = ViewBindings.findChildViewById(rootView, id);
      if (switchNavBarFixed == null) {
        break missingId;
      }

      id = R.id.switchPdfAuto;
      SwitchMaterial switchPdfAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchPdfAuto == null) {
        break missingId;
      }

      id = R.id.switchPdfLoop;
      SwitchMaterial switchPdfLoop = ViewBindings.findChildViewById(rootView, id);
      if (switchPdfLoop == null) {
        break missingId;
      }

      id = R.id.switchPinning;
      SwitchMaterial switchPinning = ViewBindings.findChildViewById(rootView, id);
      if (switchPinning == null) {
        break missingId;
      }

      id = R.id.switchPullRefresh;
      SwitchMaterial switchPullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (switchPullRefresh == null) {
        break missingId;
      }

      id = R.id.switchWhitelist;
      SwitchMaterial switchWhitelist = ViewBindings.findChildViewById(rootView, id);
      if (switchWhitelist == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 43 views were found.
      id = R.id.videoCount;
      TextView videoCount = ViewBindings.findChildViewById(rootView, id);
      if (videoCount == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup succeeds, so a missing view is
      // reported before a wrong root type would be.
      return new ActivityAdminBinding((ScrollView) rootView, btStatus, btnBluetooth, btnChangePin,
          btnClearImages, btnClearVideos, btnConnectionLog, btnExit, btnPermissions, btnPickImages,
          btnPickPdf, btnPickVideos, btnSave, btnWifi, cardPdf, cardSlideshow, cardVideo, cardWeb,
          deviceStatus, imageCount, inputIdleTimeout, inputImageInterval, inputPdfInterval,
          inputWebUrl, inputWhitelist, modeGroup, modePdf, modeSlideshow, modeVideo, modeWeb,
          navBarHint, pdfFileName, sliderBrightness, sliderVolume, switchBannerDiscreet, switchBoot,
          switchBrightnessAuto, switchNavBarFixed, switchPdfAuto, switchPdfLoop, switchPinning,
          switchPullRefresh, switchWhitelist, videoCount);
    }
    // Reached only through a break, with id still holding the id whose lookup failed.
    // getResourceName gives the full package:type/entry form; if btnExit were absent, the name
    // would be com.lorlavio.kiosk:id/btnExit. This string shares the label's name, which Java
    // allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
