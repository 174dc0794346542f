package callbacks2;

/** Marks the object a question list opens a tapped question through; the list casts it to the host's type. */
public interface OnQuestionClickListener {
}
