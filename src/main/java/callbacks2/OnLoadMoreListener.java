package callbacks2;

/** Marks the object a paged list asks for its next page; the list casts it to the host's type. */
public interface OnLoadMoreListener {
}
