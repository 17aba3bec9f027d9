/*
 * Turns this app's layout resources into binding objects for the data binding library. A layout id
 * is first narrowed to a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, then
 * getDataBinder checks the root view's tag against that layout's one accepted string and builds
 * the matching binding class. getLayoutId runs the other way, from a tag string back to the
 * resource id, and convertBrIdToString turns a BR number back into its name. collectDependencies
 * adds the base adapters mapper, so the two mappers are asked together. The constants, both lookup
 * tables and the switch must all list the same eleven layouts.
 */
package com.drarevik.querylocation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.drarevik.querylocation.databinding.AddActivityBindingImpl;
import com.drarevik.querylocation.databinding.EditObservedActivityBindingImpl;
import com.drarevik.querylocation.databinding.FeedbackActivityBindingImpl;
import com.drarevik.querylocation.databinding.LoginActivityBindingImpl;
import com.drarevik.querylocation.databinding.MainActivityBindingImpl;
import com.drarevik.querylocation.databinding.MsgActivityBindingImpl;
import com.drarevik.querylocation.databinding.MsgItemBindingImpl;
import com.drarevik.querylocation.databinding.PathActivityBindingImpl;
import com.drarevik.querylocation.databinding.PayActivityBindingImpl;
import com.drarevik.querylocation.databinding.SlideMenuFragmentBindingImpl;
import com.drarevik.querylocation.databinding.VipGoodsItemBindingImpl;
import com.spirit.querylocation.R;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hand-kept in the form the data binding compiler generates: maps the app's bound layouts to their
 * binding classes, checking the root view's "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is free
   * to mean "not one of this app's bound layouts" in the `> 0` checks below.
   */
  private static final int LAYOUT_ADDACTIVITY = 1;

  private static final int LAYOUT_EDITOBSERVEDACTIVITY = 2;

  private static final int LAYOUT_FEEDBACKACTIVITY = 3;

  private static final int LAYOUT_LOGINACTIVITY = 4;

  private static final int LAYOUT_MAINACTIVITY = 5;

  private static final int LAYOUT_MSGACTIVITY = 6;

  private static final int LAYOUT_MSGITEM = 7;

  private static final int LAYOUT_PATHACTIVITY = 8;

  private static final int LAYOUT_PAYACTIVITY = 9;

  private static final int LAYOUT_SLIDEMENUFRAGMENT = 10;

  private static final int LAYOUT_VIPGOODSITEM = 11;

  /**
   * Capacity 11 is one slot per bound layout. The table is filled once, when the class loads, and
   * is only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each line ties a generated R.layout id to its internal constant. A new bound layout needs a
    // line here, a constant above, a case in getDataBinder and an entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_activity, LAYOUT_ADDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_observed_activity, LAYOUT_EDITOBSERVEDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_activity, LAYOUT_MSGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_item, LAYOUT_MSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.path_activity, LAYOUT_PATHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_activity, LAYOUT_PAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_menu_fragment, LAYOUT_SLIDEMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_goods_item, LAYOUT_VIPGOODSITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.msg_item gives 7 and goes on to the tag check. A layout id this table
    // lacks gives 0, skips the whole block and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view that came through data binding layout processing carries a tag such as
      // "layout/msg_item_0". A view inflated any other way has none.
      final Object tag = view.getTag();
      if(tag == null) {
        // The layout is known but the view has no tag, so it was not inflated from a processed
        // layout. This fails at once instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string. A tag from a different layout or variant throws,
      // rather than building a binding whose casts would not fit the views.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDACTIVITY: {
          if ("layout/add_activity_0".equals(tag)) {
            return new AddActivityBindingImpl(component, view);
          }
          // The message includes the tag that was received, which shows which layout the view
          // really came from.
          throw new IllegalArgumentException("The tag for add_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITOBSERVEDACTIVITY: {
          if ("layout/edit_observed_activity_0".equals(tag)) {
            return new EditObservedActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_observed_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGACTIVITY: {
          if ("layout/msg_activity_0".equals(tag)) {
            return new MsgActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGITEM: {
          if ("layout/msg_item_0".equals(tag)) {
            return new MsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PATHACTIVITY: {
          if ("layout/path_activity_0".equals(tag)) {
            return new PathActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for path_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITY: {
          if ("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDEMENUFRAGMENT: {
          if ("layout/slide_menu_fragment_0".equals(tag)) {
            return new SlideMenuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPGOODSITEM: {
          if ("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array gives null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The first root must still carry a tag for a known layout. After that check, every path
    // returns null, because no layout here is mapped to a multi-root binding.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as the single-view overload when the root has no tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/pay_activity_0" gives R.layout.pay_activity. Any string not stored in
    // InnerLayoutIdLookup gives null from the map, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // A known id gives its name, for example 4 gives "msg". SparseArray.get returns null for any
    // id outside 0 to 6.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list has one element: the adapters library's mapper, which is asked alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This nested holder only loads, and fills sKeys, the first time convertBrIdToString runs. Its
   * numbers must match the BR constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Entries 0 to 6 copy the BR class one for one. Renumbering BR without changing these would
      // make convertBrIdToString return the wrong names.
      sKeys.put(0, "_all");
      sKeys.put(1, "goods");
      sKeys.put(2, "isSelf");
      sKeys.put(3, "isRead");
      sKeys.put(4, "msg");
      sKeys.put(5, "text");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Its keys are exactly the tag strings that getDataBinder accepts. A tag changed in one place
   * must be changed in the other, or getLayoutId and getDataBinder will stop agreeing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each key follows the pattern "layout/<resource name>_0" and maps to that same layout's R
      // id.
      sKeys.put("layout/add_activity_0", R.layout.add_activity);
      sKeys.put("layout/edit_observed_activity_0", R.layout.edit_observed_activity);
      sKeys.put("layout/feedback_activity_0", R.layout.feedback_activity);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/msg_activity_0", R.layout.msg_activity);
      sKeys.put("layout/msg_item_0", R.layout.msg_item);
      sKeys.put("layout/path_activity_0", R.layout.path_activity);
      sKeys.put("layout/pay_activity_0", R.layout.pay_activity);
      sKeys.put("layout/slide_menu_fragment_0", R.layout.slide_menu_fragment);
      sKeys.put("layout/vip_goods_item_0", R.layout.vip_goods_item);
    }
  }
}
