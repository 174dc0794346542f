/*
 * Base type for a layout binding that shows an analysis filter summarized by a section, with one
 * image view; ImageTextBinding implements the item and category setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.analysis.AnalysisFilter;
import app.analysis.TorlaTiaData.Section;

public abstract class ImageBinding extends ViewDataBinding {
  public final ImageView image;

  public Section mCategory;

  public AnalysisFilter mItem;

  public ImageBinding(Object _bindingComponent, View _root, ImageView image) {
    super(_bindingComponent, _root, 0);
    this.image = image;
  }

  public abstract void setItem(AnalysisFilter Item);

  public abstract void setCategory(Section Category);
}
