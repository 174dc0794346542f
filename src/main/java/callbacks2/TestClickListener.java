package callbacks2;

/** Told which test of a test list was tapped: its position, title and status. */
public interface TestClickListener {
    void onTestSelected(int position, String testTitle, String status);
}
