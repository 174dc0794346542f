/*
 * Removes one cart course, together with every child item DatabaseHelper links to it, when a row's
 * remove control is tapped. For the course and for each child it takes the fee off through the
 * hosting CartOfCourses activity, drops the id from the activity's static courseIdArray and
 * courseDetails, and deletes the database row; children are also removed from freeDataList. The
 * adapter's context must be a CartOfCourses. The click ends by showing the empty state if the cart
 * has no rows left, then refreshing the list.
 */
package app.courses2;

import android.view.View;

import com.garritia.selmetro.app.activity.courses.CartOfCourses;

import app.api2.DatabaseHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class CartRemoveClickListener implements View.OnClickListener {

    public final CartAdapter adapter;

    /**
     * Row index captured when the row was bound; it is copied into the adapter's selectedIndex on
     * click.
     */
    public final int position;

    public CartRemoveClickListener(CartAdapter cartAdapter, int position) {
        this.adapter = cartAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CartAdapter cartAdapter = this.adapter;
        cartAdapter.selectedIndex = this.position;
        // The third ",,"-separated part is the fee passed to the activity's removeFee.
        String[] split = cartAdapter.courseInfo.get(cartAdapter.keys.get(cartAdapter.selectedIndex)).split(",,");
        ((CartOfCourses) this.adapter.context).removeFee(split[2]);
        String fee = split[2];
        CartAdapter cartAdapter2 = this.adapter;
        cartAdapter2.relatedKeys = new ArrayList<>();
        CartAdapter cartAdapter3 = this.adapter;
        String courseId = cartAdapter3.keys.get(cartAdapter3.selectedIndex);
        CartOfCourses.courseIdArray.remove(courseId);
        CartOfCourses.courseDetails.remove(courseId);
        CartAdapter cartAdapter4 = this.adapter;
        cartAdapter4.repository = DatabaseHelper.getInstance(cartAdapter4.context);
        CartAdapter cartAdapter5 = this.adapter;
        String courseKey = cartAdapter5.courseKey;
        // Child ids for this course are fetched under the adapter's cart key before any database
        // row is deleted.
        cartAdapter5.relatedKeys = DatabaseHelper.getChildIds(courseId, courseKey);
        Objects.toString(this.adapter.relatedKeys);
        // Items attached to the removed course leave the cart with it
        for (int i = 0; i < this.adapter.relatedKeys.size(); i++) {
            CartAdapter cartAdapter6 = this.adapter;
            // Every child id needs its own entry in courseInfo. A missing one throws out of
            // onClick, which leaves the remaining children and the parent course in place.
            String[] childSplit = cartAdapter6.courseInfo.get(cartAdapter6.relatedKeys.get(i)).split(",,");
            ((CartOfCourses) this.adapter.context).removeFee(childSplit[2]);
            CartAdapter cartAdapter7 = this.adapter;
            String childId = cartAdapter7.relatedKeys.get(i);
            DatabaseHelper.deleteCartItem(childId);
            CartOfCourses.courseIdArray.remove(this.adapter.relatedKeys.get(i));
            CartOfCourses.courseDetails.remove(this.adapter.relatedKeys.get(i));
            CartAdapter cartAdapter8 = this.adapter;
            ((CartOfCourses) cartAdapter8.context).freeDataList.remove(cartAdapter8.relatedKeys.get(i));
        }
        DatabaseHelper.deleteCartItem(courseId);
        CartAdapter cartAdapter9 = this.adapter;
        String cartKey = cartAdapter9.courseKey;
        // The empty check reads the database after all deletions, so it already reflects this
        // removal.
        if (DatabaseHelper.getCartDetails(cartKey).size() == 0) {
            ((CartOfCourses) this.adapter.context).showEmptyState();
        }
        this.adapter.notifyDataSetChanged();
    }
}
