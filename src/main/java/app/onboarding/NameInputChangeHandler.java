package app.onboarding;

import android.content.Context;

import java.util.regex.Pattern;

import n0.v4_2;

import s0.l1_2;

/**
 * Receives the whole new text of the test name field on each edit.
 */
public final class NameInputChangeHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Pattern $pattern;
    public final Context $context;
    public final qq.d0_2 $scope;
    public final v4_2 $topAppBarState;
    public final l1_2<String> $valueState;

    public NameInputChangeHandler(Pattern pattern, qq.d0_2 scope, l1_2<String> valueState, v4_2 topAppBarState, Context context) {
        super(1);
        this.$pattern = pattern;
        this.$scope = scope;
        this.$valueState = valueState;
        this.$topAppBarState = topAppBarState;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object text) {
        onValueChange((String) text);
        return kotlin.Unit.INSTANCE;
    }

    public final void onValueChange(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // Input with disallowed characters is ignored; input that is too long shows a message instead
        if (this.$pattern.matcher(it).find()) {
            return;
        }
        // The limit is inclusive: 256 characters are stored, while 257 leave valueState unchanged.
        // The pattern lets only ASCII through, so length() equals the visible character count.
        if (it.length() <= 256) {
            this.$valueState.setValue(it);
        } else {
            b0.j.F0(this.$scope, null, null, new ShowTestNameLengthMessage(this.$topAppBarState, this.$context, null), 3);
        }
    }
}
