package callbacks2;

/** Marks the classroom screen a class player reports to; the player casts it to the screen's type. */
public interface ClassroomCallback {
}
