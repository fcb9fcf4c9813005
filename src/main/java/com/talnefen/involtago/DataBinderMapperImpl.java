/*
 * Chooses and builds the binding object for a layout by checking a view's tag. A layout resource
 * id is first turned into a small local constant. The root view's tag must then match exactly the
 * "layout/<name>_0" string for that layout before the matching *BindingImpl is built. The two
 * lookup tables work the other way: one gives a layout id for a tag, and the other gives the name
 * for a binding id that matches BR. collectDependencies adds the library's base-adapters mapper.
 */
package com.talnefen.involtago;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnefen.involtago.databinding.ActivityBrowserBindingImpl;
import com.talnefen.involtago.databinding.FragmentHistoryBindingImpl;
import com.talnefen.involtago.databinding.FragmentSearchErrorBindingImpl;
import com.talnefen.involtago.databinding.FragmentTroubleBindingImpl;
import com.talnefen.involtago.databinding.HistoryHolderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBROWSER = 1;

  private static final int LAYOUT_FRAGMENTHISTORY = 2;

  private static final int LAYOUT_FRAGMENTSEARCHERROR = 3;

  private static final int LAYOUT_FRAGMENTTROUBLE = 4;

  private static final int LAYOUT_HISTORYHOLDER = 5;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout is not one of these five.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browser, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_error, LAYOUT_FRAGMENTSEARCHERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trouble, LAYOUT_FRAGMENTTROUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_holder, LAYOUT_HISTORYHOLDER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_history gives 2 and reaches its case; any layout id not in
    // the table gives 0 and goes straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws, while an unknown layout returns null without
      // reading the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBROWSER: {
          // The tag must equal this exact string; any other value for this layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_browser_0".equals(tag)) {
            return new ActivityBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHERROR: {
          if ("layout/fragment_search_error_0".equals(tag)) {
            return new FragmentSearchErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTROUBLE: {
          if ("layout/fragment_trouble_0".equals(tag)) {
            return new FragmentTroubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trouble is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYHOLDER: {
          if ("layout/history_holder_0".equals(tag)) {
            return new HistoryHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_holder is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids not in the table give null, not an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is handled for a multi-view root, so a known layout with a non-null tag still
      // comes to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from the map, and that becomes 0 here instead of failing on
    // unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that is not stored, for example 4.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Only one dependency is returned: the data-binding library's base-adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Each key and name must match the BR constant of the same value.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handlers");
      sKeys.put(2, "history");
      sKeys.put(3, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the root tag string that getDataBinder
     * checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_browser_0", R.layout.activity_browser);
      sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
      sKeys.put("layout/fragment_search_error_0", R.layout.fragment_search_error);
      sKeys.put("layout/fragment_trouble_0", R.layout.fragment_trouble);
      sKeys.put("layout/history_holder_0", R.layout.history_holder);
    }
  }
}
