package app.field;

public final class AnimationContents {
    /**
     * Built once when the class loads and shared by every SubmitButtonItem render.
     */
    public static z0.a_2 animatedContent = a1.k_2.q(-1663317916, VisibilityContent.INSTANCE, false);
}
