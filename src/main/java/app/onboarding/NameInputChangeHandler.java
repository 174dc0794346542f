/*
 * Acts as the one-argument Kotlin function the test name field calls on each edit. invoke casts
 * the argument to String and hands it to onValueChange. That method then drops the text, writes it
 * to the shared MutableState, or launches a coroutine in the captured scope that shows a message
 * through the snackbar host. Rejection uses find, so one character the pattern matches anywhere in
 * the text is enough.
 */
package app.onboarding;

import app.compose.LaunchBridge;

import android.content.Context;

import java.util.regex.Pattern;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;

public final class NameInputChangeHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Pattern $pattern;
    public final Context $context;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final SnackbarHostState $topAppBarState;
    public final MutableState<String> $valueState;

    public NameInputChangeHandler(Pattern pattern, kotlinx.coroutines.CoroutineScope scope, MutableState<String> valueState, SnackbarHostState topAppBarState, Context context) {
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
        // A text of 256 characters is stored; 257 leaves the previous value in place and launches
        // the message.
        if (it.length() <= 256) {
            this.$valueState.setValue(it);
        } else {
            LaunchBridge.launch(this.$scope, continuation -> new ShowTestNameLengthMessage(this.$topAppBarState, this.$context).show(continuation));
        }
    }
}
