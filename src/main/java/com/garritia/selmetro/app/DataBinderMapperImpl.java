/*
 * Resolves data binding requests for this module's layouts. A layout resource id is turned into a
 * case number through layoutCodes, the root view's tag is checked against the expected
 * "layout/<name>_0" string, and the matching binding class is constructed. LayoutIdLookup answers
 * the reverse question, from tag to layout id, and BrIdLookup turns binding variable ids into
 * their names. collectDependencies returns three further mappers for the framework to consult
 * alongside this one. All lookup tables are filled once in static initializers and only read
 * afterwards.
 */
package com.garritia.selmetro.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActionItemBinding;
import app.databinding.CardTextBinding;
import app.databinding.ChannelItemBinding;
import app.databinding.EmptyTextBinding;
import app.databinding.FilterCardBinding;
import app.databinding.ImageTextBinding;
import app.databinding.LikeShareBinding;
import app.databinding.PairCardBinding;
import app.databinding.ReadingListBinding;
import app.databinding.TestItemBinding;
import app.databinding.TextColorItemBinding;
import app.databinding.ToggleCardBinding;
import app.databinding.UnderMaintenanceBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps each layout resource to its index in getDataBinder's switch.
    public static final SparseIntArray layoutCodes;

    // Binding variable names by their BR id.
    public static final class BrIdLookup {
        /**
         * Holds ids 0 through 20 with no gaps, so the initial capacity of 21 fits exactly. Id 0 is
         * the "_all" entry. Any id not put here reads back as null in convertBrIdToString.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<>(21);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "channel");
            brIdNames.put(2, "currentFilter");
            brIdNames.put(3, "currentSection");
            brIdNames.put(4, "doubts");
            brIdNames.put(5, "filter");
            brIdNames.put(6, "isExpanded");
            brIdNames.put(7, "isTranslucent");
            brIdNames.put(8, "item");
            brIdNames.put(9, "item_filter");
            brIdNames.put(10, "message");
            brIdNames.put(11, "monthInfo");
            brIdNames.put(12, "position");
            brIdNames.put(13, "quiz");
            brIdNames.put(14, "section");
            brIdNames.put(15, "studentName");
            brIdNames.put(16, "test");
            brIdNames.put(17, "title");
            brIdNames.put(18, "titleColor");
            brIdNames.put(19, "vamSubListTitle");
            brIdNames.put(20, "vamTitle");
        }
    }

    // Layout resource ids by their view tag.
    public static final class LayoutIdLookup {
        /**
         * Keys are the exact tag strings the switch in getDataBinder compares against. getLayoutId
         * reads this map, so a tag missing from it yields 0 rather than a layout id.
         */
        public static final HashMap<String, Integer> layoutTags = new HashMap<>(13);

        static {
            layoutTags.put("layout/item_daily_news_month_0", Integer.valueOf(R.layout.item_daily_news_month));
            layoutTags.put("layout/item_doubts_0", Integer.valueOf(R.layout.item_doubts));
            layoutTags.put("layout/item_infographic_list_0", Integer.valueOf(R.layout.item_infographic_list));
            layoutTags.put("layout/item_quiz_list_0", Integer.valueOf(R.layout.item_quiz_list));
            layoutTags.put("layout/item_quiz_section_0", Integer.valueOf(R.layout.item_quiz_section));
            layoutTags.put("layout/item_sectional_analysis_filter_0", Integer.valueOf(R.layout.item_sectional_analysis_filter));
            layoutTags.put("layout/item_sectional_analysis_section_0", Integer.valueOf(R.layout.item_sectional_analysis_section));
            layoutTags.put("layout/item_sectional_analysis_test_0", Integer.valueOf(R.layout.item_sectional_analysis_test));
            layoutTags.put("layout/item_talks_interview_channel_list_0", Integer.valueOf(R.layout.item_talks_interview_channel_list));
            layoutTags.put("layout/item_vam_section_0", Integer.valueOf(R.layout.item_vam_section));
            layoutTags.put("layout/item_video_bookmarks_0", Integer.valueOf(R.layout.item_video_bookmarks));
            layoutTags.put("layout/material_vam_row_0", Integer.valueOf(R.layout.material_vam_row));
            layoutTags.put("layout/under_maintenance_0", Integer.valueOf(R.layout.under_maintenance));
        }
    }

    static {
        // Codes run from 1 to 13 because SparseIntArray.get returns 0 for an absent key, and
        // getDataBinder treats anything not above 0 as a layout this mapper does not handle. Each
        // code must match its case label in getDataBinder's switch.
        SparseIntArray sparseIntArray = new SparseIntArray(13);
        layoutCodes = sparseIntArray;
        // Example: R.layout.item_doubts is stored as 2, so getDataBinder takes case 2, expects the
        // tag "layout/item_doubts_0" and builds a ToggleCardBinding.
        sparseIntArray.put(R.layout.item_daily_news_month, 1);
        layoutCodes.put(R.layout.item_doubts, 2);
        layoutCodes.put(R.layout.item_infographic_list, 3);
        layoutCodes.put(R.layout.item_quiz_list, 4);
        layoutCodes.put(R.layout.item_quiz_section, 5);
        layoutCodes.put(R.layout.item_sectional_analysis_filter, 6);
        layoutCodes.put(R.layout.item_sectional_analysis_section, 7);
        layoutCodes.put(R.layout.item_sectional_analysis_test, 8);
        layoutCodes.put(R.layout.item_talks_interview_channel_list, 9);
        layoutCodes.put(R.layout.item_vam_section, 10);
        layoutCodes.put(R.layout.item_video_bookmarks, 11);
        layoutCodes.put(R.layout.material_vam_row, 12);
        layoutCodes.put(R.layout.under_maintenance, 13);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Sized for the three mappers added below, one from the binding library's base adapters
        // and two from other modules.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralronia.aegis.DataBinderMapperImpl());
        result.add(new in.selmetro.videoview.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout id that is not in the table this is 0, which skips straight to the null
        // return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is what tells which layout variant was inflated, so a known layout whose
            // root view has no tag is rejected below with a RuntimeException.
            Object tag = view.getTag();
            if (tag != null) {
                // Each case accepts only its own "_0" tag. Any other tag, including another
                // layout's tag, throws an IllegalArgumentException that names the expected layout
                // and quotes the received tag.
                switch (localizedLayoutId) {
                    case 1:
                        // Example: layoutId R.layout.item_daily_news_month gives code 1, and a
                        // view tagged "layout/item_daily_news_month_0" yields a CardTextBinding
                        // built from the component and the view.
                        if ("layout/item_daily_news_month_0".equals(tag)) {
                            return new CardTextBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_daily_news_month is invalid. Received: " + tag);
                    case 2:
                        if ("layout/item_doubts_0".equals(tag)) {
                            return new ToggleCardBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_doubts is invalid. Received: " + tag);
                    case 3:
                        if ("layout/item_infographic_list_0".equals(tag)) {
                            return new LikeShareBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_infographic_list is invalid. Received: " + tag);
                    case 4:
                        if ("layout/item_quiz_list_0".equals(tag)) {
                            return new ReadingListBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_quiz_list is invalid. Received: " + tag);
                    case 5:
                        if ("layout/item_quiz_section_0".equals(tag)) {
                            return new PairCardBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_quiz_section is invalid. Received: " + tag);
                    case 6:
                        if ("layout/item_sectional_analysis_filter_0".equals(tag)) {
                            return new FilterCardBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_sectional_analysis_filter is invalid. Received: " + tag);
                    case 7:
                        if ("layout/item_sectional_analysis_section_0".equals(tag)) {
                            return new ImageTextBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_sectional_analysis_section is invalid. Received: " + tag);
                    case 8:
                        if ("layout/item_sectional_analysis_test_0".equals(tag)) {
                            return new TestItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_sectional_analysis_test is invalid. Received: " + tag);
                    case 9:
                        if ("layout/item_talks_interview_channel_list_0".equals(tag)) {
                            return new ChannelItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_talks_interview_channel_list is invalid. Received: " + tag);
                    case 10:
                        if ("layout/item_vam_section_0".equals(tag)) {
                            return new TextColorItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_vam_section is invalid. Received: " + tag);
                    case 11:
                        if ("layout/item_video_bookmarks_0".equals(tag)) {
                            return new ActionItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_video_bookmarks is invalid. Received: " + tag);
                    case 12:
                        if ("layout/material_vam_row_0".equals(tag)) {
                            return new EmptyTextBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for material_vam_row is invalid. Received: " + tag);
                    case 13:
                        if ("layout/under_maintenance_0".equals(tag)) {
                            return new UnderMaintenanceBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for under_maintenance is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only when layoutId is not in layoutCodes, because every stored code has a case
        // that either returns or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This multi-root variant never builds a binding. It returns null for a null or empty
        // array, for an unknown layout, or when the first view carries a tag, and throws only for
        // a known layout whose first view is untagged. The short-circuit order ensures views[0] is
        // read only when the array is non-empty.
        if (views == null || views.length == 0 || layoutCodes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 to 20.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // The assignment inside the condition keeps the single map lookup so it can be reused on
        // the return below. A null or unknown tag yields 0.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutTags.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
