/*
 * Connects twenty-one layout resources to their binding classes and back. getDataBinder turns a
 * resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against the expected "layout/<name>_0" string, and constructs the matching binding. getLayoutId
 * runs the other way, from tag string to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString maps an int id to a name through InnerBrLookup, and collectDependencies
 * returns three further mappers. All lookup tables are static, filled once by static initializers
 * and only read afterwards, so every instance shares them.
 */
package com.lorlaza.realtime;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlaza.realtime.databinding.ActivityAboutBindingImpl;
import com.lorlaza.realtime.databinding.ActivityFloatSettingBindingImpl;
import com.lorlaza.realtime.databinding.ActivityGuide2BindingImpl;
import com.lorlaza.realtime.databinding.ActivityGuideBindingImpl;
import com.lorlaza.realtime.databinding.ActivityMainBindingImpl;
import com.lorlaza.realtime.databinding.ActivityMineBindingImpl;
import com.lorlaza.realtime.databinding.ActivityMineVoiceBindingImpl;
import com.lorlaza.realtime.databinding.ActivityPayBindingImpl;
import com.lorlaza.realtime.databinding.ActivitySplashBindingImpl;
import com.lorlaza.realtime.databinding.ActivityVoiceCourseBindingImpl;
import com.lorlaza.realtime.databinding.ActivityWebViewBindingImpl;
import com.lorlaza.realtime.databinding.DialogAddShareAppBindingImpl;
import com.lorlaza.realtime.databinding.DialogAudioDelayBindingImpl;
import com.lorlaza.realtime.databinding.DialogRequestFloatBindingImpl;
import com.lorlaza.realtime.databinding.DialogRequestRecordBindingImpl;
import com.lorlaza.realtime.databinding.DialogSaveRecordBindingImpl;
import com.lorlaza.realtime.databinding.DialogSendVoiceBindingImpl;
import com.lorlaza.realtime.databinding.DialogShareVoiceBindingImpl;
import com.lorlaza.realtime.databinding.FragmentMainBindingImpl;
import com.lorlaza.realtime.databinding.FragmentRealTimeBindingImpl;
import com.lorlaza.realtime.databinding.FragmentRecordVoiceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run from 1 to 21 rather than from 0 because SparseIntArray.get returns 0 for a
   * missing key. getDataBinder relies on 0 meaning the layout id is not one of these twenty-one,
   * so no constant here may be 0, and each must stay distinct and match exactly one switch case.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYFLOATSETTING = 2;

  private static final int LAYOUT_ACTIVITYGUIDE = 3;

  private static final int LAYOUT_ACTIVITYGUIDE2 = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMINE = 6;

  private static final int LAYOUT_ACTIVITYMINEVOICE = 7;

  private static final int LAYOUT_ACTIVITYPAY = 8;

  private static final int LAYOUT_ACTIVITYSPLASH = 9;

  private static final int LAYOUT_ACTIVITYVOICECOURSE = 10;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 11;

  private static final int LAYOUT_DIALOGADDSHAREAPP = 12;

  private static final int LAYOUT_DIALOGAUDIODELAY = 13;

  private static final int LAYOUT_DIALOGREQUESTFLOAT = 14;

  private static final int LAYOUT_DIALOGREQUESTRECORD = 15;

  private static final int LAYOUT_DIALOGSAVERECORD = 16;

  private static final int LAYOUT_DIALOGSENDVOICE = 17;

  private static final int LAYOUT_DIALOGSHAREVOICE = 18;

  private static final int LAYOUT_FRAGMENTMAIN = 19;

  private static final int LAYOUT_FRAGMENTREALTIME = 20;

  private static final int LAYOUT_FRAGMENTRECORDVOICE = 21;

  /**
   * Keyed by R.layout resource id and valued by the local index above. The initial capacity of 21
   * equals the number of entries put in the static block, so a layout added without raising it
   * only costs a resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Filled once when the class loads. Adding a layout takes four matching edits: a new constant,
    // a put here, a case in getDataBinder with its tag literal, and a put in InnerLayoutIdLookup.
    // Without the put here, getDataBinder returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_float_setting, LAYOUT_ACTIVITYFLOATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide2, LAYOUT_ACTIVITYGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_voice, LAYOUT_ACTIVITYMINEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_course, LAYOUT_ACTIVITYVOICECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_share_app, LAYOUT_DIALOGADDSHAREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_audio_delay, LAYOUT_DIALOGAUDIODELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_request_float, LAYOUT_DIALOGREQUESTFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_request_record, LAYOUT_DIALOGREQUESTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_record, LAYOUT_DIALOGSAVERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_send_voice, LAYOUT_DIALOGSENDVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_voice, LAYOUT_DIALOGSHAREVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_real_time, LAYOUT_FRAGMENTREALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_voice, LAYOUT_FRAGMENTRECORDVOICE);
  }

  /**
   * Resolves the binding for one root view in two steps: the resource id selects a local index,
   * then the view's tag must equal the expected string before the binding is built. For example,
   * R.layout.activity_pay maps to 8, the tag must be "layout/activity_pay_0", and an
   * ActivityPayBindingImpl is returned; any other tag throws. An id not in the table gives index
   * 0, which skips every check and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of unknown layouts may carry no tag.
      // A known layout with a null tag throws RuntimeException rather than
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the literal, so a tag that is not a String, or a String for
      // another layout or suffix, fails the check. The exception message then echoes the received
      // tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLOATSETTING: {
          if("layout/activity_float_setting_0".equals(tag)) {
            return new ActivityFloatSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_float_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE2: {
          if("layout/activity_guide2_0".equals(tag)) {
            return new ActivityGuide2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEVOICE: {
          if("layout/activity_mine_voice_0".equals(tag)) {
            return new ActivityMineVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICECOURSE: {
          if("layout/activity_voice_course_0".equals(tag)) {
            return new ActivityVoiceCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDSHAREAPP: {
          if("layout/dialog_add_share_app_0".equals(tag)) {
            return new DialogAddShareAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_share_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUDIODELAY: {
          if("layout/dialog_audio_delay_0".equals(tag)) {
            return new DialogAudioDelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_delay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTFLOAT: {
          if("layout/dialog_request_float_0".equals(tag)) {
            return new DialogRequestFloatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_float is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTRECORD: {
          if("layout/dialog_request_record_0".equals(tag)) {
            return new DialogRequestRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_record is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVERECORD: {
          if("layout/dialog_save_record_0".equals(tag)) {
            return new DialogSaveRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_record is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSENDVOICE: {
          if("layout/dialog_send_voice_0".equals(tag)) {
            return new DialogSendVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_send_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREVOICE: {
          if("layout/dialog_share_voice_0".equals(tag)) {
            return new DialogShareVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREALTIME: {
          if("layout/fragment_real_time_0".equals(tag)) {
            return new FragmentRealTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_real_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDVOICE: {
          if("layout/fragment_record_voice_0".equals(tag)) {
            return new FragmentRecordVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_voice is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, because every case from 1 to 21 either returns a binding
    // or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null before any lookup, and only views[0]
   * supplies the tag. A known layout whose first view has a null tag still throws. Because the
   * switch has no cases, a known layout with a tag falls through and returns null, as an unknown
   * one does.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: maps a tag string to its R.layout id through InnerLayoutIdLookup. A
   * null tag, or one not in the map, yields 0. Otherwise the Integer is unboxed, so
   * "layout/fragment_main_0" returns R.layout.fragment_main.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup. SparseArray.get returns null for an absent key, so only 0
   * gives a name, "_all", matching BR._all; every other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding three fresh mapper instances: one from the data
   * binding base adapters library and two from other packages. The capacity of 3 matches the
   * number added, and list order follows the order of the add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.melmezo.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the JVM builds its table only on first use of sKeys, which happens
   * in convertBrIdToString. The capacity of 1 fits its single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Initialised lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag. Each
   * key must equal the literal compared in the matching getDataBinder case, so that a tag resolved
   * here is also accepted there. Capacity 21 matches the entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_about_0", com.lorlaza.realtime.R.layout.activity_about);
      sKeys.put("layout/activity_float_setting_0", com.lorlaza.realtime.R.layout.activity_float_setting);
      sKeys.put("layout/activity_guide_0", com.lorlaza.realtime.R.layout.activity_guide);
      sKeys.put("layout/activity_guide2_0", com.lorlaza.realtime.R.layout.activity_guide2);
      sKeys.put("layout/activity_main_0", com.lorlaza.realtime.R.layout.activity_main);
      sKeys.put("layout/activity_mine_0", com.lorlaza.realtime.R.layout.activity_mine);
      sKeys.put("layout/activity_mine_voice_0", com.lorlaza.realtime.R.layout.activity_mine_voice);
      sKeys.put("layout/activity_pay_0", com.lorlaza.realtime.R.layout.activity_pay);
      sKeys.put("layout/activity_splash_0", com.lorlaza.realtime.R.layout.activity_splash);
      sKeys.put("layout/activity_voice_course_0", com.lorlaza.realtime.R.layout.activity_voice_course);
      sKeys.put("layout/activity_web_view_0", com.lorlaza.realtime.R.layout.activity_web_view);
      sKeys.put("layout/dialog_add_share_app_0", com.lorlaza.realtime.R.layout.dialog_add_share_app);
      sKeys.put("layout/dialog_audio_delay_0", com.lorlaza.realtime.R.layout.dialog_audio_delay);
      sKeys.put("layout/dialog_request_float_0", com.lorlaza.realtime.R.layout.dialog_request_float);
      sKeys.put("layout/dialog_request_record_0", com.lorlaza.realtime.R.layout.dialog_request_record);
      sKeys.put("layout/dialog_save_record_0", com.lorlaza.realtime.R.layout.dialog_save_record);
      sKeys.put("layout/dialog_send_voice_0", com.lorlaza.realtime.R.layout.dialog_send_voice);
      sKeys.put("layout/dialog_share_voice_0", com.lorlaza.realtime.R.layout.dialog_share_voice);
      sKeys.put("layout/fragment_main_0", com.lorlaza.realtime.R.layout.fragment_main);
      sKeys.put("layout/fragment_real_time_0", com.lorlaza.realtime.R.layout.fragment_real_time);
      sKeys.put("layout/fragment_record_voice_0", com.lorlaza.realtime.R.layout.fragment_record_voice);
    }
  }
}
