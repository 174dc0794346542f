/*
 * Builds the subject and topic pickers from one shared frame. SelectedItemsDropdown lays out a
 * full-width column: a header row with the title and, when anything is selected, a counter line;
 * an 8-unit spacer; and an outlined exposed dropdown box. The box's anchor shows either the title
 * or a scrolling flow of removable chips, and caller content follows it. SubjectDropdown and
 * TopicDropdown each remember an expanded flag, pass a setter for it as onExpand, and supply menu
 * content that lists the choices and closes on dismiss. Each function registers a restart lambda,
 * when its scope is non-null, that calls it again with the same arguments.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import app.compose.ComposeUpdater;
import app.compose.LayoutBridge;
import app.compose.MenuBridge;
import app.compose.ModifierBridge;
import app.compose.TextBridge;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import app.torrador.IxlaliaSelectTestDto;

public final class SelectionDropdowns {
   /**
    * The changed flags pack three bits per parameter, starting at bit 1: modifier 1–3, title 4–6,
    * counterName 7–9, selectedItems 10–12, expanded 13–15, onExpand 16–18, onItemRemove 19–21 and
    * content 22–24. Bit 0 of defaults marks modifier as omitted. Every shift below depends on this
    * layout, so reordering parameters means reworking those shifts.
    */
   public static final void SelectedItemsDropdown(Modifier modifier, String title, String counterName, Map<Integer, String> selectedItems, boolean expanded, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onExpand, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemRemove, kotlin.jvm.functions.Function3<? super ExposedDropdownMenuBoxScope, ? super Composer, ? super Integer, kotlin.Unit> content, Composer parentComposer, int changed, int defaults) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(counterName, "counterName");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedItems, "selectedItems");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onExpand, "onExpand");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemRemove, "onItemRemove");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
      // Opens this call's restart group, which endRestartGroup near the end closes. An early
      // return added in between would leave the composer unbalanced.
      Composer composer = parentComposer.startRestartGroup(676158298);
      Modifier actualModifier;
      // Bit 0 of defaults means the caller left modifier out, so the empty Modifier.Companion is
      // used in its place.
      if ((defaults & 1) != 0) {
         actualModifier = Modifier.Companion;
      } else {
         actualModifier = modifier;
      }

      // Border colour, remembered once
      composer.startReplaceableGroup(-492369756);
      Object remembered = composer.rememberedValue();
      Object empty = Composer.Companion.getEmpty();
      // Only the first composition finds the empty marker and stores the colour. Every later pass
      // reads the same boxed Long back from this slot.
      if (remembered == empty) {
         long initialColor = 4291611852L;
         Long colorHolder = initialColor;
         composer.updateRememberedValue(colorHolder);
         remembered = colorHolder;
      }

      composer.endReplaceableGroup();
      long rememberedColor = (Long) remembered;
      // Created once here and shared by three users below: the chip list's verticalScroll, its
      // scroll-bar modifier, and the expand toggle, which checks isScrollInProgress.
      ScrollState rememberedScrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
      // The column's width-filling modifier is built on the caller's modifier, so caller sizing
      // applies to the whole component, not just the box.
      Modifier columnModifier = SizeKt.fillMaxWidth(actualModifier, 1f);

      // Column holding the header row and the dropdown box
      composer.startReplaceableGroup(-483455358);
      // Children stack from the top and align to the start edge.
      MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
      composer.startReplaceableGroup(-1323940314);
      // These density, layout-direction and view-configuration keys are read again for the header
      // row below, which also reuses the node factory and setters.
      CompositionLocal densityKey = CompositionLocalsKt.getLocalDensity();
      Density columnDensity = (Density) composer.consume(densityKey);
      CompositionLocal layoutDirectionKey = CompositionLocalsKt.getLocalLayoutDirection();
      LayoutDirection columnLayoutDirection = (LayoutDirection) composer.consume(layoutDirectionKey);
      CompositionLocal viewConfigurationKey = CompositionLocalsKt.getLocalViewConfiguration();
      ViewConfiguration columnViewConfiguration = (ViewConfiguration) composer.consume(viewConfigurationKey);
      ComposeUiNode.Companion.getClass();
      Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
      kotlin.jvm.functions.Function3 columnContent = LayoutKt.materializerOf(columnModifier);
      // Layout only proceeds when the applier is an androidx.compose.runtime.Applier. Any other applier ends in an exception
      // before a node is emitted.
      if (!(composer.getApplier() instanceof Applier)) {
         ComposablesKt.invalidApplier();
         throw null;
      }

      // On first insertion a new layout node is made from the factory; on later passes the
      // existing one is reused. The setters below then push the current measure policy, density,
      // direction and view configuration into it.
      composer.startReusableNode();
      if (composer.getInserting()) {
         composer.createNode(nodeFactory);
      } else {
         composer.useNode();
      }

      composer.disableReusing();
      kotlin.jvm.functions.Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
      ComposeUpdater.set(composer, columnPolicy, setMeasurePolicy);
      kotlin.jvm.functions.Function2 setDensity = ComposeUiNode.Companion.getSetDensity();
      ComposeUpdater.set(composer, columnDensity, setDensity);
      kotlin.jvm.functions.Function2 setLayoutDirection = ComposeUiNode.Companion.getSetLayoutDirection();
      ComposeUpdater.set(composer, columnLayoutDirection, setLayoutDirection);
      kotlin.jvm.functions.Function2 setViewConfiguration = ComposeUiNode.Companion.getSetViewConfiguration();
      ComposeUpdater.startContent(0, columnContent, ComposeUpdater.finishUpdate(composer, columnViewConfiguration, setViewConfiguration), composer, 2058660585, -1163856341);

      // Header row with the title and the selection counter
      Modifier.Companion companion = Modifier.Companion;
      // The header spans the full width with space-between arrangement, which puts the title at
      // the start and the counter at the end.
      Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1f);
      Arrangement.HorizontalOrVertical rowArrangement = Arrangement.INSTANCE.getSpaceBetween();
      composer.startReplaceableGroup(693286680);
      MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getTop(), composer, 6);
      composer.startReplaceableGroup(-1323940314);
      Density rowDensity = (Density) composer.consume(densityKey);
      LayoutDirection rowLayoutDirection = (LayoutDirection) composer.consume(layoutDirectionKey);
      ViewConfiguration rowViewConfiguration = (ViewConfiguration) composer.consume(viewConfigurationKey);
      kotlin.jvm.functions.Function3 rowContent = LayoutKt.materializerOf(rowModifier);
      if (!(composer.getApplier() instanceof Applier)) {
         ComposablesKt.invalidApplier();
         throw null;
      }

      composer.startReusableNode();
      if (composer.getInserting()) {
         composer.createNode(nodeFactory);
      } else {
         composer.useNode();
      }

      composer.disableReusing();
      ComposeUpdater.set(composer, rowPolicy, setMeasurePolicy);
      ComposeUpdater.set(composer, rowDensity, setDensity);
      ComposeUpdater.set(composer, rowLayoutDirection, setLayoutDirection);
      ComposeUpdater.startContent(0, rowContent, ComposeUpdater.finishUpdate(composer, rowViewConfiguration, setViewConfiguration), composer, 2058660585, -678309503);
      CompositionLocal typographyKey = TypographyKt.getLocalTypography();
      // The title uses the theme's labelLarge style; the counter below uses bodySmall from the
      // same typography.
      TextStyle titleStyle = ((Typography) composer.consume(typographyKey)).getLabelLarge();
      ScrollState scrollState = rememberedScrollState;
      // changed >> 3 & 14 moves title's bits 4–6 down to bits 1–3, the first-parameter slot of the
      // text call.
      TextBridge.text(title, Modifier.Companion, titleStyle, false, Integer.MAX_VALUE, composer, changed >> 3 & 14);
      // The conditional counter sits in its own replaceable group, so it can appear or vanish
      // between passes without shifting the slots that follow.
      composer.startReplaceableGroup(-82397476);
      if (!selectedItems.isEmpty()) {
         // For example, a counterName of Chosen with three selected entries renders Chosen: 3.
         // Nothing is drawn for an empty map.
         TextBridge.text(new StringBuilder().append(counterName).append(": ").append(selectedItems.size()).toString(), Modifier.Companion, ((Typography) composer.consume(typographyKey)).getBodySmall(), false, Integer.MAX_VALUE, composer, 0);
      }

      // The first end closes the counter group. The ends and endNode that follow close the row in
      // reverse order of opening, and their count must match what was opened above.
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      composer.endNode();
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      // The spacer is 8 units high and separates the header from the outlined box.
      SpacerKt.Spacer(ModifierBridge.height(companion, 8), composer, 6);

      // Outlined box holding either the title or the selected items
      Shape shape = ((Shapes) composer.consume(ShapesKt.getLocalShapes())).getExtraSmall();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shape, "shape");
      long outlineColor;
      // The remembered colour serves twice: as the box border here, and as outlineColor, the text
      // colour of the title in the empty anchor.
      long borderColor = outlineColor = rememberedColor;
      // The border is 1 unit wide with the theme's extraSmall shape and spans the full width.
      Modifier boxModifier = ModifierBridge.border(SizeKt.fillMaxWidth(Modifier.Companion, 1f), 1, borderColor, shape);
      float minHeight = 56; // TextFieldDefaults.MinHeight
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxModifier, "$this$requiredHeightIn");
      // Height is held between TextFieldDefaults.MinHeight and 140, so a long chip list scrolls instead of growing the
      // box.
      Modifier menuModifier = ModifierBridge.requiredHeightIn(boxModifier, minHeight, 140);
      Boolean expandedKey = expanded;
      // changed >> 12 brings expanded's bits 13–15 down to bits 1–3. The & 14 at the box call then
      // passes them as the box's first parameter, which is also expanded.
      int shiftedFlags = changed >> 12;
      composer.startReplaceableGroup(1618982084);
      // The toggle captures scrollState, onExpand and expanded, so a change in any of the three
      // replaces it. Otherwise the remembered instance is reused.
      boolean stateChanged = composer.changed(scrollState) | composer.changed(onExpand);
      boolean invalid = composer.changed(expandedKey) | stateChanged;
      Object cachedToggle = composer.rememberedValue();
      if (invalid || cachedToggle == empty) {
         // Handles the box's open or close request. It unboxes the proposed value but derives the
         // new state from the captured expanded.
         final class ToggleExpanded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object value) {
               ((Boolean) value).booleanValue();
               // Opening or closing is ignored while the list scrolls
               if (!scrollState.isScrollInProgress()) {
                  // For example, with expanded false, a tap calls onExpand(true) whatever value
                  // the box proposed, unless a scroll is in progress.
                  onExpand.invoke(!expanded);
               }

               return kotlin.Unit.INSTANCE;
            }

            public ToggleExpanded() {
               super(1);
            }
         }

         cachedToggle = new ToggleExpanded();
         composer.updateRememberedValue(cachedToggle);
      }

      composer.endReplaceableGroup();
      kotlin.jvm.functions.Function1 onExpandedChange = (kotlin.jvm.functions.Function1) cachedToggle;
      // The resolved modifier is captured so the restart lambda can pass it back in.
      Modifier restartModifier = actualModifier;
      // Content of the dropdown box: it draws the anchor (title or chips), then calls the caller's
      // content with the same box scope so the menu attaches to that anchor.
      final class MenuBoxContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
         @Override
         public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
            ExposedDropdownMenuBoxScope boxScope = (ExposedDropdownMenuBoxScope) scopeArg;
            Composer innerComposer = (Composer) composerArg;
            ((Number) flagsArg).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$ExposedDropdownMenuBox");
            // With nothing selected, the anchor is a box at least 56 high that shows the title in
            // the border colour.
            if (selectedItems.isEmpty()) {
               innerComposer.startReplaceableGroup(-1143948456);
               Modifier.Companion emptyModifier = Modifier.Companion;
               float boxMinHeight = 56; // TextFieldDefaults.MinHeight
               kotlin.jvm.functions.Function1 inspectorInfo = InspectableValueKt.getNoInspectorInfo();
               // menuAnchor marks this element as the one the exposed menu opens from and lines up
               // with.
               Modifier heightElement = boxScope.menuAnchor(ModifierBridge.requiredHeightIn(Modifier.Companion, boxMinHeight));
               emptyModifier.then(heightElement);
               String titleText = title;
               long textColor = outlineColor;
               int flags = changed;
               innerComposer.startReplaceableGroup(733328855);
               // The box measure policy puts children at the top start and does not propagate
               // minimum constraints.
               MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, innerComposer, 0);
               innerComposer.startReplaceableGroup(-1323940314);
               Density boxDensity = (Density) innerComposer.consume(CompositionLocalsKt.getLocalDensity());
               LayoutDirection boxLayoutDirection = (LayoutDirection) innerComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
               ViewConfiguration boxViewConfiguration = (ViewConfiguration) innerComposer.consume(CompositionLocalsKt.getLocalViewConfiguration());
               ComposeUiNode.Companion.getClass();
               Function0 boxNodeFactory = ComposeUiNode.Companion.getConstructor();
               kotlin.jvm.functions.Function3 boxContent = LayoutKt.materializerOf(heightElement);
               if (!(innerComposer.getApplier() instanceof Applier)) {
                  ComposablesKt.invalidApplier();
                  throw null;
               }

               innerComposer.startReusableNode();
               if (innerComposer.getInserting()) {
                  innerComposer.createNode(boxNodeFactory);
               } else {
                  innerComposer.useNode();
               }

               innerComposer.disableReusing();
               ComposeUpdater.set(innerComposer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
               ComposeUpdater.set(innerComposer, boxDensity, ComposeUiNode.Companion.getSetDensity());
               ComposeUpdater.set(innerComposer, boxLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
               ComposeUpdater.startContent(0, boxContent, ComposeUpdater.finishUpdate(innerComposer, boxViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), innerComposer, 2058660585, -2137368960);
               Modifier paddedModifier = ModifierBridge.padding(emptyModifier, 16, 0.0F, 0.0F, 0.0F);
               Alignment alignment = Alignment.Companion.getCenterStart();
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paddedModifier, "<this>");
               // flags >> 3 & 14 carries title's change bits into the text call's first slot. The
               // text is centre-start aligned inside the box and padded 16 from that side.
               TextBridge.text(titleText, BoxScopeInstance.INSTANCE.align(paddedModifier, alignment), textColor, innerComposer, flags >> 3 & 14);
               innerComposer.endReplaceableGroup();
               innerComposer.endReplaceableGroup();
               innerComposer.endNode();
               innerComposer.endReplaceableGroup();
               innerComposer.endReplaceableGroup();
               // The last end closes the empty-branch group opened above; the earlier ones and
               // endNode close the box layout.
               innerComposer.endReplaceableGroup();
            } else {
               // With items selected, the anchor is a flow row of chips padded 8, scrolled
               // vertically through the shared scroll state, and overlaid with a scroll bar 4
               // wide.
               innerComposer.startReplaceableGroup(-1143947986);
               Modifier fillModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1f);
               float spacing = 8;
               // Scrolling is enabled, fling behaviour is left at its default by passing null, and
               // the direction is not reversed.
               Modifier scrollModifier = ScrollKt.verticalScroll(ModifierBridge.padding(fillModifier, spacing), scrollState, true, null, false);
               ScrollState barState = scrollState;
               long barColor = 4292993505L;
               float barWidth = 4;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scrollModifier, "$this$verticalScrollBar");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barState, "state");
               // The chain runs: width fill, padding 8, vertical scroll, the FadeModifier bar
               // built from the same scroll state, colour and width, and padding equal to the bar
               // width, with menuAnchor outermost. Changing the order changes which layer scrolls
               // and where the bar sits.
               Modifier flowModifier = boxScope.menuAnchor(ModifierBridge.padding(ComposedModifierKt.composed(scrollModifier, InspectableValueKt.getNoInspectorInfo(), new FadeModifier(barState, 3.0F, barColor, barWidth)), barWidth));
               Map<Integer, String> items = selectedItems;
               kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> removeHandler = onItemRemove;
               kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> expandHandler = onExpand;
               int flags = changed;
               // The flow row spaces chips by 8 and gets a tracked composable lambda wrapping
               // SelectedItemsContent, so chip recomposition is scoped to that lambda.
               LayoutBridge.flowRow(flowModifier, spacing, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(innerComposer, 2035036292, true, new SelectedItemsContent(items, removeHandler, expandHandler, flags)), innerComposer, 384);
               innerComposer.endReplaceableGroup();
            }

            // changed >> 18 & 112 moves content's bits 22–24 into bits 4–6, the second slot of the
            // content call, and 8 is set in the first slot for the box scope.
            content.invoke(boxScope, innerComposer, 8 | changed >> 18 & 112);
            return kotlin.Unit.INSTANCE;
         }

         public MenuBoxContent() {
            super(3);
         }
      }

      // expanded drives whether the menu shows, and onExpandedChange is the cached toggle. The box
      // uses the height-clamped, bordered modifier built above.
      ExposedDropdownMenuKt.ExposedDropdownMenuBox(expanded, onExpandedChange, menuModifier, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 1057870310, true, new MenuBoxContent()), composer, shiftedFlags & 14 | 3072, 0);
      // These ends and endNode close the outer column, matching its opening sequence in reverse.
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      composer.endNode();
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      // endRestartGroup returns null when nothing can restart this call. Otherwise the scope
      // stores a lambda that reruns it.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         final class Restart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object composerArg, Object flagsArg) {
               Composer restartComposer = (Composer) composerArg;
               ((Number) flagsArg).intValue();
               // changed | 1 sets bit 0 so the restarted call recomposes instead of skipping.
               // defaults is passed unchanged, so an omitted modifier is still replaced by the
               // empty one.
               SelectionDropdowns.SelectedItemsDropdown(restartModifier, title, counterName, selectedItems, expanded, onExpand, onItemRemove, content, restartComposer, changed | 1, defaults);
               return kotlin.Unit.INSTANCE;
            }

            public Restart() {
               super(2);
            }
         }

         scope.updateScope(new Restart());
      }
   }

   /**
    * A subject picker on top of SelectedItemsDropdown. Parameter bit slots: modifier 1–3, title
    * 4–6, subjects 7–9, selectedSubjects 10–12, onSubjectSelected 13–15, onSubjectRemove 16–18.
    * subjects is not null-checked here.
    */
   public static final void SubjectDropdown(Modifier modifier, String title, List<IxlaliaSelectTestDto.Subject> subjects, Map<Integer, String> selectedSubjects, kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Subject, kotlin.Unit> onSubjectSelected, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onSubjectRemove, Composer parentComposer, int changed, int defaults) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedSubjects, "selectedSubjects");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSubjectSelected, "onSubjectSelected");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSubjectRemove, "onSubjectRemove");
      Composer composer = parentComposer.startRestartGroup(-2006588137);
      Modifier actualModifier;
      if ((defaults & 1) != 0) {
         actualModifier = Modifier.Companion;
      } else {
         actualModifier = modifier;
      }

      // Bit 2 of defaults (value 4) means subjects was omitted, and the menu then gets null
      // instead of a list.
      List subjectList = (defaults & 4) != 0 ? null : subjects;
      composer.startReplaceableGroup(-492369756);
      Object remembered = composer.rememberedValue();
      Object empty = Composer.Companion.getEmpty();
      if (remembered == empty) {
         // Created once, starting false, with structural equality, so writing the value it already
         // holds does not trigger recomposition.
         remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         composer.updateRememberedValue(remembered);
      }

      composer.endReplaceableGroup();
      MutableState expandedState = (MutableState) remembered;
      // The counter label comes from the selected_subjects string resource, so the header reads
      // label: count.
      String counterName = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.selected_subjects, composer, 0);
      // Reading the state here ties this function's recomposition to the flag, and the value is
      // passed down as expanded.
      boolean expanded = (Boolean) expandedState.getValue();
      composer.startReplaceableGroup(1157296644);
      boolean stateChanged = composer.changed(expandedState);
      Object cachedSetter = composer.rememberedValue();
      // The setter is rebuilt only if the state object changes. Since that object is remembered
      // once, one setter normally serves all passes.
      if (stateChanged || cachedSetter == empty) {
         // Writes the requested value into the flag. A tap flows like this: the box calls
         // ToggleExpanded, which calls this setter with the flipped value; the state changes, and
         // this function recomposes with the new expanded.
         final class SetExpanded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object value) {
               boolean newValue = (Boolean) value;
               expandedState.setValue(newValue);
               return kotlin.Unit.INSTANCE;
            }

            public SetExpanded() {
               super(1);
            }
         }

         cachedSetter = new SetExpanded();
         composer.updateRememberedValue(cachedSetter);
      }

      composer.endReplaceableGroup();
      List menuSubjects = subjectList;
      // Menu content passed to SelectedItemsDropdown as its content: a menu sized to the anchor,
      // opened by the shared flag and closed on dismiss.
      final class MenuContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
         @Override
         public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
            ExposedDropdownMenuBoxScope boxScope = (ExposedDropdownMenuBoxScope) scopeArg;
            Composer innerComposer = (Composer) composerArg;
            ((Number) flagsArg).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$DropDownChipSelectionBox");
            // exposedDropdownSize with true sizes the menu to match the anchor's width.
            Modifier menuModifier = boxScope.exposedDropdownSize(Modifier.Companion, true);
            // The flag is read inside the lambda, so the menu's own scope recomposes when it
            // changes.
            boolean menuExpanded = (Boolean) expandedState.getValue();
            MutableState<Boolean> stateRef = expandedState;
            innerComposer.startReplaceableGroup(1157296644);
            boolean dismissChanged = innerComposer.changed(stateRef);
            Object cachedDismiss = innerComposer.rememberedValue();
            // The dismiss callback is cached per state object and writes false, closing the menu
            // when the user taps outside it.
            if (dismissChanged || cachedDismiss == Composer.Companion.getEmpty()) {
               cachedDismiss = new ClearSelectionAction(stateRef);
               innerComposer.updateRememberedValue(cachedDismiss);
            }

            innerComposer.endReplaceableGroup();
            // The items lambda receives the possibly null subject list, the selection map and the
            // selection handler.
            MenuBridge.menu(menuExpanded, (kotlin.jvm.functions.Function0) cachedDismiss, menuModifier, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(innerComposer, 657072804, true, new DropdownItemsContent2(menuSubjects, selectedSubjects, onSubjectSelected, changed)), innerComposer, 3072);
            return kotlin.Unit.INSTANCE;
         }

         public MenuContent() {
            super(3);
         }
      }

      // Flag mapping: modifier and title bits pass through in place, and changed << 3 & 3670016
      // moves onSubjectRemove's bits 16–18 into bits 19–21, the onItemRemove slot of
      // SelectedItemsDropdown.
      SelectedItemsDropdown(actualModifier, title, counterName, selectedSubjects, expanded, (kotlin.jvm.functions.Function1) cachedSetter, onSubjectRemove, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -562370766, true, new MenuContent()), composer, 12587008 | changed & 14 | changed & 112 | 3670016 & changed << 3, 0);
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = actualModifier;
         final class Restart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object composerArg, Object flagsArg) {
               Composer restartComposer = (Composer) composerArg;
               ((Number) flagsArg).intValue();
               // The possibly null subject list and the original defaults are passed back, so with
               // bit 2 set the list is dropped to null again.
               SelectionDropdowns.SubjectDropdown(restartModifier, title, menuSubjects, selectedSubjects, onSubjectSelected, onSubjectRemove, restartComposer, changed | 1, defaults);
               return kotlin.Unit.INSTANCE;
            }

            public Restart() {
               super(2);
            }
         }

         scope.updateScope(new Restart());
      }
   }

   /**
    * The same pattern as SubjectDropdown, but topics come as lists grouped under string keys, and
    * the menu is held to a height of at most 250. Bit 2 of defaults drops topics.
    */
   public static final void TopicDropdown(Modifier modifier, String title, Map<String, ? extends List<IxlaliaSelectTestDto.Topic>> topics, Map<Integer, String> selectedTopics, kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Topic, kotlin.Unit> onTopicSelected, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onTopicRemove, Composer parentComposer, int changed, int defaults) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedTopics, "selectedTopics");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onTopicSelected, "onTopicSelected");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onTopicRemove, "onTopicRemove");
      Composer composer = parentComposer.startRestartGroup(1979836350);
      Modifier actualModifier;
      if ((defaults & 1) != 0) {
         actualModifier = Modifier.Companion;
      } else {
         actualModifier = modifier;
      }

      // Same default handling as subjects above, applied to the grouped topic map.
      Map topicMap = (defaults & 4) != 0 ? null : topics;
      composer.startReplaceableGroup(-492369756);
      Object remembered = composer.rememberedValue();
      Object empty = Composer.Companion.getEmpty();
      if (remembered == empty) {
         remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         composer.updateRememberedValue(remembered);
      }

      composer.endReplaceableGroup();
      MutableState expandedState = (MutableState) remembered;
      // The counter label comes from the selected_topics string resource.
      String counterName = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.selected_topics, composer, 0);
      // Reading the flag here subscribes this function, so toggling the menu recomposes it.
      boolean expanded = (Boolean) expandedState.getValue();
      composer.startReplaceableGroup(1157296644);
      boolean stateChanged = composer.changed(expandedState);
      Object cachedSetter = composer.rememberedValue();
      // As with subjects, one setter instance normally serves every pass, because the state object
      // is remembered once.
      if (stateChanged || cachedSetter == empty) {
         final class SetExpanded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object value) {
               boolean newValue = (Boolean) value;
               // Writes whatever value ToggleExpanded computed from the captured expanded.
               expandedState.setValue(newValue);
               return kotlin.Unit.INSTANCE;
            }

            public SetExpanded() {
               super(1);
            }
         }

         cachedSetter = new SetExpanded();
         composer.updateRememberedValue(cachedSetter);
      }

      composer.endReplaceableGroup();
      Map menuTopics = topicMap;
      final class MenuContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
         @Override
         public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
            ExposedDropdownMenuBoxScope boxScope = (ExposedDropdownMenuBoxScope) scopeArg;
            Composer innerComposer = (Composer) composerArg;
            ((Number) flagsArg).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$DropDownChipSelectionBox");
            // Unlike the subject menu, this one also caps the height at 250.
            Modifier menuModifier = ModifierBridge.heightIn(boxScope.exposedDropdownSize(Modifier.Companion, true), 250);
            boolean menuExpanded = (Boolean) expandedState.getValue();
            MutableState<Boolean> stateRef = expandedState;
            innerComposer.startReplaceableGroup(1157296644);
            boolean dismissChanged = innerComposer.changed(stateRef);
            Object cachedDismiss = innerComposer.rememberedValue();
            if (dismissChanged || cachedDismiss == Composer.Companion.getEmpty()) {
               // The dismiss callback is cached against the same state object and rebuilt only if
               // that object changes.
               cachedDismiss = new ClearFlagAction(stateRef);
               innerComposer.updateRememberedValue(cachedDismiss);
            }

            innerComposer.endReplaceableGroup();
            // The grouped-items lambda receives the possibly null topic map, the selection map and
            // the handler for a picked topic.
            MenuBridge.menu(menuExpanded, (kotlin.jvm.functions.Function0) cachedDismiss, menuModifier, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(innerComposer, -571450031, true, new GroupedDropdownContent(menuTopics, selectedTopics, onTopicSelected, changed)), innerComposer, 3072);
            return kotlin.Unit.INSTANCE;
         }

         public MenuContent() {
            super(3);
         }
      }

      // The same flag mapping as for subjects: onTopicRemove's bits 16–18 move to bits 19–21, the
      // onItemRemove slot.
      SelectedItemsDropdown(actualModifier, title, counterName, selectedTopics, expanded, (kotlin.jvm.functions.Function1) cachedSetter, onTopicRemove, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 1845662595, true, new MenuContent()), composer, 12587008 | changed & 14 | changed & 112 | 3670016 & changed << 3, 0);
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = actualModifier;
         final class Restart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object composerArg, Object flagsArg) {
               Composer restartComposer = (Composer) composerArg;
               ((Number) flagsArg).intValue();
               // The possibly null topic map and the unchanged defaults are passed, so bit 2 keeps
               // dropping topics on restart.
               SelectionDropdowns.TopicDropdown(restartModifier, title, menuTopics, selectedTopics, onTopicSelected, onTopicRemove, restartComposer, changed | 1, defaults);
               return kotlin.Unit.INSTANCE;
            }

            public Restart() {
               super(2);
            }
         }

         scope.updateScope(new Restart());
      }
   }
}
