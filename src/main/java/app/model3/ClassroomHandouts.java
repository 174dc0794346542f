/*
 * Gson model holding one protected document read from the classroom_handouts key.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public final class ClassroomHandouts {

    @SerializedName("classroom_handouts")
    private ProtectedDocument classroomHandouts;

    public final ProtectedDocument getClassroomHandouts() {
        return classroomHandouts;
    }
}
