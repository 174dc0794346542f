/*
 * Reacts to a mode choice on the course detail screen. It saves the choice in selectedOptions and
 * builds a fee key with any language and flexibility already chosen. It then sets the course total
 * from the looked-up fee and adds course info only when a fee exists.
 */
package app.courses;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;

/**Handles check of radio button*/
public final class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final CompleteCourseDetail detail;

    public ModeCheckedListener(CompleteCourseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = group.findViewById(checkedId);

        // -1 means no button is checked, as after clearCheck, and rb is not used then.
        if (checkedId != -1) {
            if(rb.isChecked()) {
                String mode = rb.getText() + "";
                String flexibility = "";
                String language = "";

                detail.selectedOptions.put("mode", mode);
                // This key starts with the mode, then language, then flexibility, as in
                // "Online//English//Weekend"; unchosen options are skipped in the key and passed
                // on as empty strings.
                String key = mode;
                if(detail.selectedOptions.containsKey("language")) {
                    key = key + "//" + detail.selectedOptions.get("language");
                    language = detail.selectedOptions.get("language");
                }
                if(detail.selectedOptions.containsKey("flexibility")) {
                    key = key + "//" + detail.selectedOptions.get("flexibility");
                    flexibility = detail.selectedOptions.get("flexibility");
                }
                String courseFee = detail.findFeeFor(detail.courseId, key);

                // For a "-1" fee the course total becomes 0 and nothing is added; any other fee
                // string must parse as an int.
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
