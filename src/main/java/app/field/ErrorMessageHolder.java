package app.field;

public final class ErrorMessageHolder {
    public static z0.a_2 errorMessageContent;

    static {
        // Built once when the class loads and shared by every DropdownField render.
        ErrorMessageHolder.errorMessageContent = a1.k_2.q(-332591914, ErrorMessageContent.INSTANCE, false);
    }
}
