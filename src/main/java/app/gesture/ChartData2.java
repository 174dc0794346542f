/*
 * Holds one untyped data object whose shape is fixed by the constructor used: a map for codes 2 to
 * 4, a table of twelve two-colour gradients for code 6, rows of Vector for the two-int
 * constructor, or a Calendar. Every other method casts data to one of these shapes, so calling a
 * method that does not match the constructor throws ClassCastException.
 */
package app.gesture;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;


import text.format.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class ChartData2 implements DateFormatter {

  /**
   * Codes 2 and 3 both create a HashMap, 4 a ConcurrentHashMap and 6 the gradient table; any other
   * code, including 5, leaves data null.
   */
  public ChartData2(int initialCapacity) {
    switch (initialCapacity) {
      case 2:
        data = new HashMap<>();
        break;
      case 3:
        data = new HashMap<>();
        break;
      case 4:
        data = new ConcurrentHashMap<>();
        break;
      default:
        // other values: library code merged here by the minifier, never constructed by the app
        break;
      // Each row is a start and end colour for a left-to-right gradient; getGradient wraps around
      // these twelve rows.
      case 6:
        data =
            new int[][] {
              {Color.parseColor("#45e670"), Color.parseColor("#43A047")},
              {Color.parseColor("#e36b9f"), Color.parseColor("#f74090")},
              {Color.parseColor("#44f2d8"), Color.parseColor("#0097A7")},
              {Color.parseColor("#51b3f5"), Color.parseColor("#3399ff")},
              {Color.parseColor("#e3ab56"), Color.parseColor("#e89331")},
              {Color.parseColor("#eb8fd4"), Color.parseColor("#ff59d6")},
              {Color.parseColor("#A4E11F"), Color.parseColor("#d4db4f")},
              {Color.parseColor("#f4c2c2"), Color.parseColor("#ed9191")},
              {Color.parseColor("#61aac7"), Color.parseColor("#057cab")},
              {Color.parseColor("#a7d6d9"), Color.parseColor("#04858c")},
              {Color.parseColor("#b9d156"), Color.parseColor("#819e0b")},
              {Color.parseColor("#c77ddb"), Color.parseColor("#9708bf")}
            };
        break;
    }
  }

  public Object data;

  /**
   * Builds numOfRows zero-filled Vectors, each with initialCapacity entries; getRow, getValue and
   * setValue index into them.
   */
  public ChartData2(int numOfRows, int initialCapacity) {
    Vector[] vectorArray = new Vector[numOfRows];
    for (int i = 0; i < numOfRows; i++) {
      vectorArray[i] = new Vector(initialCapacity);
    }
    data = vectorArray;
  }

  public Vector getRow(int index) {
    Vector[] vectorArray = (Vector[]) data;
    return vectorArray[index];
  }

  public float getValue(int row, int col) {
    Vector[] vectorArray = (Vector[]) data;
    // values holds boxed Floats, so this unboxes; an out-of-range row or col throws
    // ArrayIndexOutOfBoundsException.
    return vectorArray[row].values[col];
  }

  public void setValue(float value, int row, int col) {
    Vector[] vectorArray = (Vector[]) data;
    vectorArray[row].values[col] = value;
  }

  /**
   * Looks up key, then subKey, in the nested map and returns the first element of the stored
   * array; a missing key, a missing subKey, or a null or empty array all give NaN. The cast fits
   * only codes 2 and 3, since a ConcurrentHashMap from code 4 fails it.
   */
  public float getFloat(Object key, String subKey) {
    if (!((HashMap<Object, HashMap<String, float[]>>) data).containsKey(key)) {
      return Float.NaN;
    }
    HashMap<String, float[]> subMap =
        ((HashMap<Object, HashMap<String, float[]>>) data).get(key);
    if (subMap != null && subMap.containsKey(subKey)) {
      float[] value = subMap.get(subKey);
      return value != null && value.length > 0 ? value[0] : Float.NaN;
    }
    return Float.NaN;
  }

  /**
   * Negative indexes fall back to row 0 and indexes past the end wrap by modulo, so with twelve
   * rows index 14 uses row 2 and index -3 uses row 0.
   */
  public GradientDrawable getGradient(int index) {
    if (index < 0) {
      return getGradient(0);
    }
    if (index >= ((int[][]) data).length) {
      return getGradient(index % ((int[][]) data).length);
    }
    GradientDrawable gd =
        new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, ((int[][]) data)[index]);
    gd.setCornerRadius(0f);
    return gd;
  }

  public ChartData2(Calendar data) {
    // Calendar.get forces the calendar to compute its fields; the returned day is discarded.
    data.get(Calendar.DAY_OF_WEEK);
    this.data = data;
  }

  /**
   * Sets the shared Calendar to the given day of week and returns its short name in the default
   * locale, e.g. Calendar.MONDAY gives "Mon" under an English locale; the stored Calendar keeps
   * the change.
   */
  @Override
  public CharSequence format(int value) {
    ((Calendar) data).set(Calendar.DAY_OF_WEEK, value);
    return ((Calendar) data).getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
  }
}
