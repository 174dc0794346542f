package app.model3;

public final class ClassroomHandouts {

    @gd.b_2("classroom_handouts")
    private ProtectedDocument classroomHandouts;

    /**
     * Returns the stored reference directly; callers must handle null.
     */
    public final ProtectedDocument getClassroomHandouts() {
        return classroomHandouts;
    }
}
