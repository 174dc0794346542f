package app.field;

public final class EmptyFieldHolder {
    public static z0.a_2 emptyFieldContent;

    static {
        // Built once when the class loads and shared by every TextInputField render.
        EmptyFieldHolder.emptyFieldContent = a1.k_2.q(-2029845512, EmptyFieldContent.INSTANCE, false);
    }
}
