package app.filter;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.activity.resources.FilterActivity;

import app.newsfeed.TopperListFragment;

/**
 * Click on a screen's filter control; kind says which screen target is. Kind 8: the toppers list
 * opens FilterActivity with its filter data and current selection, for result 1001.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FilterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8: {
                TopperListFragment fragment = (TopperListFragment) target;
                Intent intent = new Intent(fragment.getContext(), FilterActivity.class);
                intent.putExtra("json_object", fragment.filterData.toString());
                intent.putExtra("callback_result", fragment.selectedFilters);
                fragment.startActivityForResult(intent, 1001);
                break;
            }
        }
    }
}
