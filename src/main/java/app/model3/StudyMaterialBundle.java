package app.model3;

public final class StudyMaterialBundle {

    @gd.b_2("study_material")
    private ProtectedDocument studyMaterial;

    /**
     * Returns the stored reference directly; callers must handle null.
     */
    public final ProtectedDocument getStudyMaterial() {
        return studyMaterial;
    }
}
