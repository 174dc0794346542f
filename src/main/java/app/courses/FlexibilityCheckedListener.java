/*
 * Reacts to a flexibility choice on the course detail screen. It records the choice in the
 * activity's selectedOptions and builds a fee key from it plus any language and mode already
 * chosen. It then looks up the fee and updates the course total, adding course info only when a
 * fee is found.
 */
package app.courses;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;

import java.util.Objects;

public final class FlexibilityCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final CompleteCourseDetail detail;

    public FlexibilityCheckedListener(CompleteCourseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = group.findViewById(checkedId);

        // -1 means the group has no selection, as after clearCheck, and rb is not used then.
        if (checkedId != -1) {
            boolean checked = rb.isChecked();
            Objects.toString(rb.getText());
            if(checked) {
                String flexibility = rb.getText() + "";
                String mode = "";
                String language = "";

                detail.selectedOptions.put("flexibility", flexibility);
                // The key is flexibility, then language, then mode, joined by "//", as in
                // "Weekend//English//Online"; options not yet chosen are left out of the key and
                // passed on as empty strings.
                String key = flexibility;
                if(detail.selectedOptions.containsKey("language")) {
                    key = key + "//" + detail.selectedOptions.get("language");
                    language = detail.selectedOptions.get("language");
                }
                if(detail.selectedOptions.containsKey("mode")) {
                    key = key + "//" + detail.selectedOptions.get("mode");
                    mode = detail.selectedOptions.get("mode");
                }
                String courseFee = detail.findFeeFor(detail.courseId, key);

                // A "-1" answer sets this course's total to 0 and adds no course info; any other
                // answer must parse as an int.
                if(courseFee.equals("-1"))
                    CompleteCourseDetail.updateTotal(detail.courseId, 0);
                else {
                    CompleteCourseDetail.updateTotal(detail.courseId, Integer.parseInt(courseFee));
                    String parentId = "PARENT";
                    CompleteCourseDetail.addCourseInfo(parentId, detail.courseId, courseFee, language, flexibility,
                            mode, detail.startDate, detail.packageName, detail.unitCount, detail.courseType, detail.isNewPackage);
                }
            }
        }
    }
}
