/*
 * Supplies the data binding runtime with lookups from binding ids to names and from layout tags to
 * layout ids, using the static tables in its nested classes. Both binder lookups consult
 * dataBindingIds, which starts empty, and return null in every path once the tag check passes.
 * collectDependencies adds the base adapters mapper so that its lookups join this one.
 */
package in.selmetro.videoview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout ids to local ids; SparseIntArray.get gives 0 for an absent key, so only a positive
   * entry reaches the tag check.
   */
  public static final SparseIntArray dataBindingIds = new SparseIntArray(0);

  @Override
  public final String convertBrIdToString(int localId) {
    String localIdName = BrIdNames.brNames.get(localId);
    return localIdName;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = dataBindingIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array has no first view whose tag could be checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = dataBindingIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag with no entry maps to 0, the same value returned for a null tag.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  public static final class BrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<>(1);
    static {
      brNames.put(0, "_all");
    }
  }
  public static final class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }
}
