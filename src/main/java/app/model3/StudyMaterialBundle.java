/*
 * Gson model holding one protected document read from the study_material key.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public final class StudyMaterialBundle {

    @SerializedName("study_material")
    private ProtectedDocument studyMaterial;

    public final ProtectedDocument getStudyMaterial() {
        return studyMaterial;
    }
}
