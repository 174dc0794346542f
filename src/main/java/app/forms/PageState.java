/*
 * Immutable value that holds the page title, a loading flag, a page error message, a
 * form-submitted flag and a submit error message. It provides value equality, hashing and a
 * bit-masked copy helper. Every constructor path goes through the five-argument constructor, which
 * rejects a null title. The error message and the submit error message may be null.
 */
package app.forms;

public final class PageState {

    public final boolean isFormSubmitted;
    public final boolean loading;
    public final String formSubmitErrorMsg;
    public final String title;
    /**
     * PageScreen shows the error view and listens for connectivity only while this is non-null.
     */
    public final String errorMessage;

    /**
     * The mask is ignored: every call gives an empty title, not loading, no errors and not
     * submitted.
     */
    public PageState(int mask) {
        this("", false, null, false, null);
    }

    public PageState(String title, boolean loading, String errorMessage, boolean isSubmitted, String submitErrorMsg) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.loading = loading;
        this.errorMessage = errorMessage;
        this.isFormSubmitted = isSubmitted;
        this.formSubmitErrorMsg = submitErrorMsg;
    }

    /**
     * Gives the same default state as PageState(int).
     */
    public PageState() {
        this(0);
    }

    @Override
    public String toString() {
        return "PageState(title=" + title + ", loading=" + loading + ", errorMessage=" + errorMessage + ", " +
                "isFormSubmitted=" + isFormSubmitted + ", formSubmitErrorMsg=" + formSubmitErrorMsg + ")";
    }

    // Each set bit of mask takes the value from state instead of the argument.
    public static PageState copy(PageState state, String title, boolean loading, String errorMessage,
                                 boolean isFormSubmitted, String formSubmitErrorMsg, int mask) {
        // Example: mask 6 (2 + 4) keeps state.loading and state.errorMessage, and takes the title,
        // the submitted flag and the submit error from the arguments.
        String newTitle = (mask & 1) != 0 ? state.title : title;
        boolean newLoading = (mask & 2) != 0 ? state.loading : loading;
        String newErrorMessage = (mask & 4) != 0 ? state.errorMessage : errorMessage;
        boolean newIsFormSubmitted = (mask & 8) != 0 ? state.isFormSubmitted : isFormSubmitted;
        String newFormSubmitErrorMsg = (mask & 16) != 0 ? state.formSubmitErrorMsg : formSubmitErrorMsg;
        // The title is checked after masking, so a null title argument is accepted when bit 1 is
        // set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newTitle, "title");
        return new PageState(newTitle, newLoading, newErrorMessage, newIsFormSubmitted, newFormSubmitErrorMsg);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageState)) {
            return false;
        }
        PageState other = (PageState) o;
        // String fields are compared with areEqual, so two null values count as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (loading != other.loading) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(errorMessage, other.errorMessage)) {
            return false;
        }
        if (isFormSubmitted != other.isFormSubmitted) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(formSubmitErrorMsg, other.formSubmitErrorMsg);
    }

    @Override
    public int hashCode() {
        // Hash built with the multiplier 31 over the same five fields that equals compares, with
        // null and false counted as 0, so equal states give equal hashes.
        int result = title.hashCode();
        result = result * 31 + (loading ? 1 : 0);
        result = result * 31 + (errorMessage == null ? 0 : errorMessage.hashCode());
        result = result * 31 + (isFormSubmitted ? 1 : 0);
        result = result * 31 + (formSubmitErrorMsg != null ? formSubmitErrorMsg.hashCode() : 0);
        return result;
    }

}
