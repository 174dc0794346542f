/*
 * Base type for a binding that shows a month entry inside a linear layout; CardTextBinding
 * implements setItem and passes its id-mapped layout up as title.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.models.MonthInfo;

public abstract class LinearItemBinding extends ViewDataBinding {
  public MonthInfo mItem;

  public final LinearLayout title;

  public LinearItemBinding(Object _bindingComponent, View _root, LinearLayout title) {
    super(_bindingComponent, _root, 0);
    this.title = title;
  }

  public abstract void setItem(MonthInfo item);
}
