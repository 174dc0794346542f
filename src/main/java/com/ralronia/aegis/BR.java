/*
 * Gives each bindable property name a fixed int id, numbered from 0 to 20 in alphabetical order
 * after _all. Binding code can then refer to a property by this int instead of by its string name.
 */
package com.ralronia.aegis;

public class BR {
  /**
   * _all is the only id that DataBinderMapperImpl.BrIdNames maps back to a name.
   */
  public static final int _all = 0;

  public static final int channel = 1;

  public static final int currentFilter = 2;

  public static final int currentSection = 3;

  public static final int doubts = 4;

  public static final int filter = 5;

  public static final int isExpanded = 6;

  public static final int isTranslucent = 7;

  public static final int item = 8;

  public static final int item_filter = 9;

  public static final int message = 10;

  public static final int monthInfo = 11;

  public static final int position = 12;

  public static final int quiz = 13;

  public static final int section = 14;

  public static final int studentName = 15;

  public static final int test = 16;

  public static final int title = 17;

  public static final int titleColor = 18;

  public static final int vamSubListTitle = 19;

  public static final int vamTitle = 20;
}
