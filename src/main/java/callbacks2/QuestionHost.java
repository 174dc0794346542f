package callbacks2;

/**
 * A test screen that ApiResponseTask hands the test's submit settings to.
 */
public interface QuestionHost {
}
