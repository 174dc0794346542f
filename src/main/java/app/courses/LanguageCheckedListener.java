/*
 * Reacts to a language choice on the course detail screen. It stores the choice in selectedOptions
 * and combines it with any flexibility and mode already chosen into a fee key. It then updates the
 * course total from the fee found, adding course info only for a real fee.
 */
package app.courses;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;

public final class LanguageCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final CompleteCourseDetail detail;

    public LanguageCheckedListener(CompleteCourseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = group.findViewById(checkedId);

        // -1 means the group has been cleared, and rb is not used then.
        if (checkedId != -1) {
            if(rb.isChecked()) {
                String language = rb.getText() + "";
                String flexibility = "";
                String mode = "";

                detail.selectedOptions.put("language", language);
                // Here the key starts with the language, then flexibility, then mode, as in
                // "English//Weekend//Online"; unchosen options are omitted from the key and passed
                // on as empty strings.
                String key = language;
                if(detail.selectedOptions.containsKey("flexibility")) {
                    key = key + "//" + detail.selectedOptions.get("flexibility");
                    flexibility = detail.selectedOptions.get("flexibility");
                }
                if(detail.selectedOptions.containsKey("mode")) {
                    key = key + "//" + detail.selectedOptions.get("mode");
                    mode = detail.selectedOptions.get("mode");
                }
                String courseFee = detail.findFeeFor(detail.courseId, key);

                // A "-1" fee zeroes this course's total without adding course info; any other
                // value must parse as an int.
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
