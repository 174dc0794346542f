/*
 * Builds a two-level course list: one row per name in courseNames, each row holding a nested
 * RecyclerView. onBindViewHolder gives that nested list a new CourseListAdapter over the list that
 * courseTypeMap holds for the same name. The name is also passed on as the child's type, which
 * sets the child's icon, header colour and analytics course type.
 */
package app.courses2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class CourseCategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> courseNames = new ArrayList<>();
    /**
     * Keyed by the same strings as courseNames. Every name needs a list here, because the nested
     * adapter calls size on it in getItemCount, outside any try block.
     */
    public HashMap<String, ArrayList<String>> courseTypeMap;

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView nestedList;

        public CategoryViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.textview_coures_name_new);
            this.nestedList = (RecyclerView) view.findViewById(R.id.recycler_view_manage_name_type);
        }
    }

    public CourseCategoryAdapter(FragmentActivity hostActivity, ArrayList<String> names, HashMap<String, ArrayList<String>> typeMap) {
        new HashMap();
        this.context = hostActivity;
        this.courseNames = names;
        this.courseTypeMap = typeMap;
    }

    @Override
    public final int getItemCount() {
        return this.courseNames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        try {
            categoryViewHolder.title.setText("" + this.courseNames.get(position));
            HashMap<String, ArrayList<String>> hashMap = this.courseTypeMap;
            // A fresh child adapter is set on every bind, so a recycled row never keeps the items
            // of another category.
            categoryViewHolder.nestedList.setAdapter(new CourseListAdapter(context, hashMap.get(this.courseNames.get(position)), this.courseNames.get(position)));
        } catch (Exception e) {
            // A failure is logged, and the title or nested list from an earlier bind stays in
            // place.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_all_courses_adapter, viewGroup, false));
    }
}
