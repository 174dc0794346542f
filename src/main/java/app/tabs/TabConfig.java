package app.tabs;

import com.garritia.selmetro.app.R;

/**
 * How a TabbedFragment draws its tabs. The colours are colour resource ids; a null gravity keeps
 * the tabs where the layout puts them, a null style is the plain look.
 */
public final class TabConfig {

    public enum TabsGravity {
        TABS_GRAVITY_BOTTOM
    }

    public enum TabsStyle {
        TAB_STYLE_SIMPLE
    }

    public int backgroundColor = R.color.colorPrimary;
    public int textColor = android.R.color.white;
    public int selectedTextColor = android.R.color.white;
    public int indicatorColor = R.color.colorAccent;
    public TabsGravity tabsGravity;
    public TabsStyle tabsStyle;
}
