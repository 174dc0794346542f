/*
 * Base type for a layout binding that shows a doubt, a title and a Boolean flag around a linear
 * layout; ToggleCardBinding implements the three setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.doubts.Doubts;

public abstract class DetailBinding extends ViewDataBinding {
  public final LinearLayout root;

  public Boolean mFlag;

  public Doubts.Doubt mSubject;

  public String mTitle;

  public DetailBinding(Object _bindingComponent, View _root, LinearLayout root) {
    super(_bindingComponent, _root, 0);
    this.root = root;
  }

  public abstract void setFlag(Boolean Flag);

  public abstract void setSubject(Doubts.Doubt Subject);

  public abstract void setTitle(String Title);
}
