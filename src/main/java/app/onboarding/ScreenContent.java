package app.onboarding;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.dorvedex.IxlaliaViewModel;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * The personalised-test form inside the scaffold: test name, medium, subjects, topics, number of
 * questions and the two checkboxes, each followed by a spacer, then the start button. Start opens
 * the terms sheet while the terms are not accepted; once they are, it opens the test instructions
 * with the chosen values.
 */
public final class ScreenContent extends Lambda implements Function3 {
    public final Context context;
    public final SheetState sheetState;
    public final SnackbarHostState snackbarHostState;
    public final MutableState<Boolean> subjectsChanged;
    public final MutableState<Triple<Integer, Integer, String>> questionConfig;
    public final MutableState<String> testName;
    public final MutableState<Boolean> previousYearChecked;
    public final MutableState<Boolean> termsAccepted;
    public final State testState;
    public final SnapshotStateMap topicsByOptionText;
    public final FocusManager focusManager;
    public final SoftwareKeyboardController keyboardController;
    public final IxlaliaViewModel viewModel;
    public final List numberOfQuestions;
    public final CoroutineScope scope;

    public ScreenContent(Context context, SheetState sheetState, SnackbarHostState snackbarHostState, MutableState subjectsChanged, MutableState questionConfig, MutableState testName, MutableState previousYearChecked, MutableState termsAccepted, State testState, SnapshotStateMap topicsByOptionText, FocusManager focusManager, SoftwareKeyboardController keyboardController, IxlaliaViewModel viewModel, List numberOfQuestions, CoroutineScope scope) {
        super(3);
        this.context = context;
        this.sheetState = sheetState;
        this.snackbarHostState = snackbarHostState;
        this.subjectsChanged = subjectsChanged;
        this.questionConfig = questionConfig;
        this.testName = testName;
        this.previousYearChecked = previousYearChecked;
        this.termsAccepted = termsAccepted;
        this.testState = testState;
        this.topicsByOptionText = topicsByOptionText;
        this.focusManager = focusManager;
        this.keyboardController = keyboardController;
        this.viewModel = viewModel;
        this.numberOfQuestions = numberOfQuestions;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        final PaddingValues padding = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        final class FormItems extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object scopeArg) {
                LazyListScope list = (LazyListScope) scopeArg;
                list.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1146005401, true, new NameInputField(testName, keyboardController, focusManager, scope, snackbarHostState, context)));
                list.item(null, null, (Function3) OnboardingLambdas.spacerOne);
                list.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1146005402, true, new MediumItem(viewModel, testState)));
                list.item(null, null, (Function3) OnboardingLambdas.spacerTwo);
                list.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1146005403, true, new SubjectItem(viewModel, testState, scope, subjectsChanged, snackbarHostState, context)));
                list.item(null, null, (Function3) OnboardingLambdas.spacerThree);
                list.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1146005404, true, new TopicItem(topicsByOptionText, viewModel, scope, questionConfig, snackbarHostState, context)));
                list.item(null, null, (Function3) OnboardingLambdas.spacerFour);
                list.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1146005405, true, new QuestionCountItem(context, snackbarHostState, questionConfig, viewModel, numberOfQuestions, scope)));
                list.item(null, null, (Function3) OnboardingLambdas.spacerFive);
                list.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1146005406, true, new ScreenItemContent(previousYearChecked, termsAccepted, focusManager, scope, sheetState)));
                list.item(null, null, (Function3) OnboardingLambdas.spacerSix);
                list.item(null, null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1146005407, true, new StartButtonItem()));
                return Unit.INSTANCE;
            }

            public FormItems() {
                super(1);
            }
        }
        androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(PaddingKt.padding(Modifier.Companion, padding), null, null, false, null, null, null, false, new FormItems(), composer, 0, 254);
        return Unit.INSTANCE;
    }

    /** The start button, full width. */
    final class StartButtonItem extends Lambda implements Function3 {
        @Override
        public final Object invoke(Object itemScope, Object composerArg, Object changedArg) {
            Composer composer = (Composer) composerArg;
            if ((((Number) changedArg).intValue() & 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                androidx.compose.material3.ButtonKt.Button(new StartClick(), androidx.compose.foundation.layout.SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), false, null, null, null, null, null, null, (Function3) OnboardingLambdas.startButton, composer, 0, 508);
            }
            return Unit.INSTANCE;
        }

        StartButtonItem() {
            super(3);
        }
    }

    /** Start: the terms sheet first, then the instructions of a new test built from the form. */
    final class StartClick extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            if (!termsAccepted.getValue().booleanValue()) {
                new AcceptTermsHandler(focusManager, scope, termsAccepted, sheetState).invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            Map<String, String> subjects = new LinkedHashMap<>();
            for (Map.Entry<Integer, String> entry : viewModel.getOptionIndexToText().entrySet()) {
                subjects.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            Map<String, String> topics = new LinkedHashMap<>();
            for (Map.Entry<Integer, String> entry : viewModel.getOptionIndexToLabel().entrySet()) {
                topics.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            Triple<Integer, Integer, String> config = questionConfig.getValue();
            IxlaliaIntentData data = new IxlaliaIntentData(subjects, topics, viewModel.getSelectedLanguage().getValue(), config, testName.getValue(), previousYearChecked.getValue().booleanValue(), false);
            Intent intent = new Intent(context, IxlaliaTestInstruction.class);
            intent.putExtra("IXLALIA_CREATE_TEST_DATA", data);
            intent.putExtra("PACKAGE_ID", "1");
            // The test screens read DURATION as "HH:mm:ss".
            int minutes = config.getSecond().intValue();
            intent.putExtra("DURATION", String.format(Locale.US, "%02d:%02d:00", minutes / 60, minutes % 60));
            intent.putExtra("REMOTE_ADDR", Settings.Secure.getString(context.getContentResolver(), "android_id"));
            context.startActivity(intent);
            return Unit.INSTANCE;
        }

        StartClick() {
            super(0);
        }
    }
}
