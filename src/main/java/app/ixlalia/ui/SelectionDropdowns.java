package app.ixlalia.ui;

import app.ui.compose.i0_2;

import b0.e1_2;
import b0.j2_2;
import b0.r2_2;

import e0.a1_2;
import e0.j1_2;
import e0.n1_2;

import i1.m0_2;

import java.util.List;
import java.util.Map;

import n0.k1_2;
import n0.k4_2;
import n0.l4_2;
import n0.n6_2;
import n0.r6_2;
import n0.s6_2;
import n0.v5_2;

import s0.d0_2;
import s0.l1_2;
import s0.m2_2;
import s0.z1_2;
import s0.z2_2;

import app.torrador.IxlaliaSelectTestDto;

import z1.f1_2;
import z1.i2_2;
import z1.q0_2;

/**
 * Composable dropdowns that show a set of chosen items as chips inside an outlined box, with a
 * title and a live counter above it.
 */
public final class SelectionDropdowns {
   /**
    * The title and counter sit in a header row, then a box shows either the title (empty map) or
    * one chip per entry, with content supplying the menu. Bit 0 of defaults means modifier was
    * omitted.
    */
   public static final void SelectedItemsDropdown(d1.i_2 modifier, String title, String counterName, Map<Integer, String> selectedItems, boolean expanded, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onExpand, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemRemove, kotlin.jvm.functions.Function3<? super k1_2, ? super s0.g_2, ? super Integer, kotlin.Unit> content, s0.g_2 parentComposer, int changed, int defaults) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(counterName, "counterName");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedItems, "selectedItems");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onExpand, "onExpand");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemRemove, "onItemRemove");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
      d0_2.b composerMarker = d0_2.a_5;
      s0.h_2 composer = parentComposer.i(676158298);
      d1.i_2 actualModifier;
      // With bit 0 of defaults set, the passed modifier is ignored and the empty modifier is used.
      if ((defaults & 1) != 0) {
         actualModifier = d1.i_2.a_2.a;
      } else {
         actualModifier = modifier;
      }

      // Border colour, remembered once
      composer.t(-492369756);
      Object remembered = composer.b0();
      s0.g_2.a_2.a empty = s0.g_2.a_2.a;
      // The colour is built only on the first composition and then reused, so the border and the
      // empty-state title always share one value.
      if (remembered == empty) {
         long initialColor = a1.k_2.h(4291611852L);
         i1.t_2 colorHolder = new i1.t_2(initialColor);
         composer.G0(colorHolder);
         remembered = colorHolder;
      }

      composer.R(false);
      long rememberedColor = ((i1.t_2) remembered).a;
      // One scroll state serves the chip list, its scroll bar and the expand toggle, so all three
      // agree on whether a scroll is in progress.
      r2_2 rememberedScrollState = j2_2.c(composer);
      d1.i_2 columnModifier = j1_2.e(actualModifier);

      // Column holding the header row and the dropdown box
      composer.t(-483455358);
      w1.y_2 columnPolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, composer);
      composer.t(-1323940314);
      z2_2 densityKey = q0_2.e_4;
      s2.b_2 columnDensity = (s2.b_2) composer.w(densityKey);
      z2_2 layoutDirectionKey = q0_2.k_4;
      s2.j columnLayoutDirection = (s2.j) composer.w(layoutDirectionKey);
      z2_2 viewConfigurationKey = q0_2.o_3;
      i2_2 columnViewConfiguration = (i2_2) composer.w(viewConfigurationKey);
      y1.a_2.j0.getClass();
      y1.j.a nodeFactory = y1.a_2.a_3.b_6;
      z0.a_2 columnContent = a2.c_2.h(columnModifier);
      // Layout only proceeds when the applier is an s0.d_2. Any other applier ends in an exception
      // before a node is emitted.
      if (!(composer.a instanceof s0.d_2)) {
         a4.a_2.a0();
         throw null;
      }

      composer.A();
      // While inserting, a new node is made from the factory. Otherwise the existing node is
      // reused.
      if (composer.J) {
         composer.f(nodeFactory);
      } else {
         composer.m();
      }

      composer.x = false;
      y1.a_2.a_3.c setMeasurePolicy = y1.a_2.a_3.e_4;
      // Measure policy, density, layout direction and view configuration are written onto the node
      // in this fixed order.
      i0_2.Q(composer, columnPolicy, setMeasurePolicy);
      y1.a_2.a_3.a setDensity = y1.a_2.a_3.d_4;
      i0_2.Q(composer, columnDensity, setDensity);
      y1.a_2.a_3.b setLayoutDirection = y1.a_2.a_3.f;
      i0_2.Q(composer, columnLayoutDirection, setLayoutDirection);
      y1.a_2.a_3.e setViewConfiguration = y1.a_2.a_3.g;
      d1.c_2.e(0, columnContent, e1_2.d(composer, columnViewConfiguration, setViewConfiguration, composer), composer, 2058660585, -1163856341);

      // Header row with the title and the selection counter
      d1.i_2.a_2 companion = d1.i_2.a_2.a;
      d1.i_2 rowModifier = j1_2.e(companion);
      e0.c_2.f rowArrangement = e0.c_2.g;
      composer.t(693286680);
      w1.y_2 rowPolicy = a1_2.a(rowArrangement, d1.a_2.a_3.h, composer);
      composer.t(-1323940314);
      s2.b_2 rowDensity = (s2.b_2) composer.w(densityKey);
      s2.j rowLayoutDirection = (s2.j) composer.w(layoutDirectionKey);
      i2_2 rowViewConfiguration = (i2_2) composer.w(viewConfigurationKey);
      z0.a_2 rowContent = a2.c_2.h(rowModifier);
      if (!(composer.a instanceof s0.d_2)) {
         a4.a_2.a0();
         throw null;
      }

      composer.A();
      if (composer.J) {
         composer.f(nodeFactory);
      } else {
         composer.m();
      }

      composer.x = false;
      i0_2.Q(composer, rowPolicy, setMeasurePolicy);
      i0_2.Q(composer, rowDensity, setDensity);
      i0_2.Q(composer, rowLayoutDirection, setLayoutDirection);
      i0_2.Q(composer, rowViewConfiguration, setViewConfiguration);
      composer.c();
      d1.c_2.e(0, rowContent, new m2_2<>(composer), composer, 2058660585, -678309503);
      z2_2 typographyKey = s6_2.a_5;
      f2.v_2 titleStyle = ((r6_2) composer.w(typographyKey)).k;
      r2_2 scrollState = rememberedScrollState;
      // Moves the title's change bits (bits 4-6 of changed) into bits 1-3 for the text call.
      n6_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, composer, changed >> 3 & 14, 0, 32766);
      composer.t(-82397476);
      // The counter appears only once something is selected. For example, three entries show as
      // "<counterName>: 3".
      if (!selectedItems.isEmpty()) {
         n6_2.b(d1.c_2.c(counterName, ": ").append(selectedItems.size()).toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, ((r6_2) composer.w(typographyKey)).l, composer, 0, 0, 32766);
      }

      id.h_2.f(composer, false, false, false, true);
      composer.R(false);
      composer.R(false);
      a4.a_2.i(j1_2.f(companion, 8), composer, 6);

      // Outlined box holding either the title or the selected items
      k0.a_2 shape = ((k4_2) composer.w(l4_2.a_5)).b_6;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shape, "shape");
      long outlineColor;
      // The border reuses the remembered colour, which also tints the title shown when nothing is
      // selected.
      m0_2 borderBrush = new m0_2(outlineColor = rememberedColor);
      d1.i_2 boxModifier = d1.h_2.a(actualModifier, f1_2.a_5, new b0.d_2(1, borderBrush, shape));
      float minHeight = v5_2.b;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxModifier, "$this$requiredHeightIn");
      // Height is held between v5_2.b and 140, so a long chip list scrolls instead of growing the
      // box.
      d1.i_2 menuModifier = boxModifier.d0(new n1_2(0.0F, minHeight, 0.0F, 140, false, 5));
      Boolean expandedKey = expanded;
      // Bits 13-15 of changed hold the change state of expanded. Shifting by 12 and masking with
      // 14 puts them in bits 1-3 for the box call.
      int shiftedFlags = changed >> 12;
      composer.t(1618982084);
      // The toggle is rebuilt when the scroll state, onExpand or expanded changes. Otherwise the
      // cached instance from the last composition is kept.
      boolean stateChanged = composer.I(scrollState) | composer.I(onExpand);
      boolean invalid = composer.I(expandedKey) | stateChanged;
      Object cachedToggle = composer.b0();
      if (invalid || cachedToggle == empty) {
         // The Boolean it receives is ignored: the toggle always requests the opposite of the
         // expanded value captured at composition.
         final class ToggleExpanded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object value) {
               ((Boolean) value).booleanValue();
               // Opening or closing is ignored while the list scrolls
               if (!scrollState.b()) {
                  onExpand.invoke(!expanded);
               }

               return kotlin.Unit.INSTANCE;
            }

            public ToggleExpanded() {
               super(1);
            }
         }

         cachedToggle = new ToggleExpanded();
         composer.G0(cachedToggle);
      }

      composer.R(false);
      kotlin.jvm.functions.Function1 onExpandedChange = (kotlin.jvm.functions.Function1) cachedToggle;
      d1.i_2 restartModifier = actualModifier;
      final class MenuBoxContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
         @Override
         public final Object Z(Object scopeArg, Object composerArg, Object flagsArg) {
            k1_2 boxScope = (k1_2) scopeArg;
            s0.g_2 innerComposer = (s0.g_2) composerArg;
            ((Number) flagsArg).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$ExposedDropdownMenuBox");
            // An empty map shows the title inside the box. Otherwise each entry becomes a
            // removable chip in a scrolling flow.
            if (selectedItems.isEmpty()) {
               innerComposer.t(-1143948456);
               d1.i_2.a_2 emptyModifier = d1.i_2.a_2.a;
               float boxMinHeight = v5_2.b;
               e0.s_2 fillWidth = j1_2.a;
               f1_2.a inspectorInfo = f1_2.a_5;
               n1_2 heightElement = new n1_2(0.0F, boxMinHeight, 0.0F, Float.NaN, false, 5);
               emptyModifier.d0(heightElement);
               String titleText = title;
               long textColor = outlineColor;
               int flags = changed;
               innerComposer.t(733328855);
               w1.y_2 boxPolicy = e0.g_2.c(d1.a_2.a_3.a, false, innerComposer);
               innerComposer.t(-1323940314);
               s2.b_2 boxDensity = (s2.b_2) innerComposer.w(q0_2.e_4);
               s2.j boxLayoutDirection = (s2.j) innerComposer.w(q0_2.k_4);
               i2_2 boxViewConfiguration = (i2_2) innerComposer.w(q0_2.o_3);
               y1.a_2.j0.getClass();
               y1.j.a boxNodeFactory = y1.a_2.a_3.b_6;
               z0.a_2 boxContent = a2.c_2.h(heightElement);
               if (!(innerComposer.k() instanceof s0.d_2)) {
                  a4.a_2.a0();
                  throw null;
               }

               innerComposer.A();
               if (innerComposer.g()) {
                  innerComposer.f(boxNodeFactory);
               } else {
                  innerComposer.m();
               }

               innerComposer.B();
               i0_2.Q(innerComposer, boxPolicy, y1.a_2.a_3.e_4);
               i0_2.Q(innerComposer, boxDensity, y1.a_2.a_3.d_4);
               i0_2.Q(innerComposer, boxLayoutDirection, y1.a_2.a_3.f);
               ((e.e_2) null).e(0, boxContent, f5.l_2.f(innerComposer, boxViewConfiguration, y1.a_2.a_3.g, innerComposer), innerComposer, 2058660585, -2137368960);
               // Start padding of 16 only. The other three sides stay 0.
               d1.i_2 paddedModifier = ao.l_2.B0(emptyModifier, 16, 0.0F, 0.0F, 0.0F, 14);
               d1.b_2 alignment = d1.a_2.a_3.d;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paddedModifier, "<this>");
               n6_2.b(titleText, paddedModifier.d0(new e0.f_2(alignment)), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, innerComposer, flags >> 3 & 14 | 384, 0, 65528);
               innerComposer.H();
               innerComposer.H();
               innerComposer.o();
               innerComposer.H();
               innerComposer.H();
               innerComposer.H();
            } else {
               innerComposer.t(-1143947986);
               d1.i_2 fillModifier = j1_2.e(d1.i_2.a_2.a);
               // The same 8 is used as the scroll padding and as both gaps between chips in the
               // flow.
               float spacing = 8;
               d1.i_2 scrollModifier = j2_2.d(ao.l_2.z0(fillModifier, spacing), scrollState);
               r2_2 barState = scrollState;
               long barColor = a1.k_2.h(4292993505L);
               float barWidth = 4;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scrollModifier, "$this$verticalScrollBar");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barState, "state");
               // The scroll bar follows barState, so it moves with the same scroll that blocks the
               // expand toggle.
               d1.i_2 flowModifier = ao.l_2.z0(d1.h_2.b(scrollModifier, new VerticalScrollBarDrawer(barState, 3.0F, barColor, barWidth)), barWidth);
               Map<Integer, String> items = selectedItems;
               kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> removeHandler = onItemRemove;
               kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> expandHandler = onExpand;
               int flags = changed;
               jb.b_2.b(flowModifier, null, null, spacing, null, spacing, null, a1.k_2.p(innerComposer, 2035036292, new SelectedItemsContent(items, removeHandler, expandHandler, flags)), innerComposer, 12782592, 86);
               innerComposer.H();
            }

            // The caller's content is composed after the box body, in the same scope. Bits 22-24
            // of changed (the content argument) are shifted down by 18 into bits 4-6.
            content.Z(boxScope, innerComposer, 8 | changed >> 18 & 112);
            return kotlin.Unit.INSTANCE;
         }

         public MenuBoxContent() {
            super(3);
         }
      }

      // The box opens or closes only through onExpandedChange, which does nothing while the chip
      // list is scrolling.
      n0.n1_2.a(expanded, onExpandedChange, menuModifier, a1.k_2.p(composer, 1057870310, new MenuBoxContent()), composer, shiftedFlags & 14 | 3072, 0);
      id.h_2.f(composer, false, false, true, false);
      composer.R(false);
      z1_2 scope = composer.U();
      // With no restart scope, nothing is registered. Otherwise a later recomposition re-enters
      // with the same arguments and bit 0 of changed set.
      if (scope != null) {
         final class Restart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object composerArg, Object flagsArg) {
               s0.g_2 restartComposer = (s0.g_2) composerArg;
               ((Number) flagsArg).intValue();
               SelectionDropdowns.SelectedItemsDropdown(restartModifier, title, counterName, selectedItems, expanded, onExpand, onItemRemove, content, restartComposer, changed | 1, defaults);
               return kotlin.Unit.INSTANCE;
            }

            public Restart() {
               super(2);
            }
         }

         scope.d = new Restart();
      }
   }

   /**
    * A subject picker built on SelectedItemsDropdown. It keeps its own expanded flag, reads the
    * counter label from resources and lists the subjects in a menu. Bit 0 of defaults drops the
    * modifier, and bit 2 drops subjects.
    */
   public static final void SubjectDropdown(d1.i_2 modifier, String title, List<IxlaliaSelectTestDto.Subject> subjects, Map<Integer, String> selectedSubjects, kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Subject, kotlin.Unit> onSubjectSelected, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onSubjectRemove, s0.g_2 parentComposer, int changed, int defaults) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedSubjects, "selectedSubjects");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSubjectSelected, "onSubjectSelected");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSubjectRemove, "onSubjectRemove");
      d0_2.b composerMarker = d0_2.a_5;
      s0.h_2 composer = parentComposer.i(-2006588137);
      d1.i_2 actualModifier;
      if ((defaults & 1) != 0) {
         actualModifier = d1.i_2.a_2.a;
      } else {
         actualModifier = modifier;
      }

      // With bit 2 of defaults set, subjects becomes null even when a list was passed.
      List subjectList = (defaults & 4) != 0 ? null : subjects;
      composer.t(-492369756);
      Object remembered = composer.b0();
      s0.g_2.a_2.a empty = s0.g_2.a_2.a;
      // The expanded flag is created once per composition slot and starts closed.
      if (remembered == empty) {
         remembered = a4.a_2.m0(Boolean.FALSE);
         composer.G0(remembered);
      }

      composer.R(false);
      l1_2 expandedState = (l1_2) remembered;
      String counterName = a1.k_2.K(com.garritia.selmetro.app.R.string.selected_subjects, composer);
      boolean expanded = (Boolean) expandedState.getValue();
      composer.t(1157296644);
      boolean stateChanged = composer.I(expandedState);
      Object cachedSetter = composer.b0();
      // The setter is rebuilt only when a different state object arrives, so the dropdown keeps
      // getting the same instance.
      if (stateChanged || cachedSetter == empty) {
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
         composer.G0(cachedSetter);
      }

      composer.R(false);
      // This same reference is used by the menu and by the restart call, so a null from the
      // defaults also carries into recomposition.
      List menuSubjects = subjectList;
      final class MenuContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
         @Override
         public final Object Z(Object scopeArg, Object composerArg, Object flagsArg) {
            k1_2 boxScope = (k1_2) scopeArg;
            s0.g_2 innerComposer = (s0.g_2) composerArg;
            ((Number) flagsArg).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$DropDownChipSelectionBox");
            // The menu modifier comes from the box scope with true as its second argument. The
            // topic menu adds a width step on top of this.
            d1.i_2 menuModifier = boxScope.a(d1.i_2.a_2.a, true);
            boolean menuExpanded = (Boolean) expandedState.getValue();
            l1_2<Boolean> stateRef = expandedState;
            innerComposer.t(1157296644);
            boolean dismissChanged = innerComposer.I(stateRef);
            Object cachedDismiss = innerComposer.u();
            // The dismiss action is cached per state object. It only closes the menu.
            if (dismissChanged || cachedDismiss == s0.g_2.a_2.a) {
               cachedDismiss = new ClearSelectionAction(stateRef);
               innerComposer.n(cachedDismiss);
            }

            innerComposer.H();
            n0.a_2.a(menuExpanded, (kotlin.jvm.functions.Function0) cachedDismiss, menuModifier, 0L, null, a1.k_2.p(innerComposer, 657072804, new SubjectMenuContent(menuSubjects, selectedSubjects, onSubjectSelected, changed)), innerComposer, 196608, 24);
            return kotlin.Unit.INSTANCE;
         }

         public MenuContent() {
            super(3);
         }
      }

      // Modifier and title bits pass through unchanged. Shifting left by 3 moves onSubjectRemove's
      // bits 16-18 into bits 19-21, the onItemRemove slot.
      SelectedItemsDropdown(actualModifier, title, counterName, selectedSubjects, expanded, (kotlin.jvm.functions.Function1) cachedSetter, onSubjectRemove, a1.k_2.p(composer, -562370766, new MenuContent()), composer, 12587008 | changed & 14 | changed & 112 | 3670016 & changed << 3, 0);
      z1_2 scope = composer.U();
      if (scope != null) {
         d1.i_2 restartModifier = actualModifier;
         final class Restart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object composerArg, Object flagsArg) {
               s0.g_2 restartComposer = (s0.g_2) composerArg;
               ((Number) flagsArg).intValue();
               SelectionDropdowns.SubjectDropdown(restartModifier, title, menuSubjects, selectedSubjects, onSubjectSelected, onSubjectRemove, restartComposer, changed | 1, defaults);
               return kotlin.Unit.INSTANCE;
            }

            public Restart() {
               super(2);
            }
         }

         scope.d = new Restart();
      }
   }

   /**
    * The same pattern as SubjectDropdown, but topics come as lists grouped under string keys, and
    * the menu is narrowed with j1_2.g and 250. Bit 2 of defaults drops topics.
    */
   public static final void TopicDropdown(d1.i_2 modifier, String title, Map<String, ? extends List<IxlaliaSelectTestDto.Topic>> topics, Map<Integer, String> selectedTopics, kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Topic, kotlin.Unit> onTopicSelected, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onTopicRemove, s0.g_2 parentComposer, int changed, int defaults) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedTopics, "selectedTopics");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onTopicSelected, "onTopicSelected");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onTopicRemove, "onTopicRemove");
      d0_2.b composerMarker = d0_2.a_5;
      s0.h_2 composer = parentComposer.i(1979836350);
      d1.i_2 actualModifier;
      if ((defaults & 1) != 0) {
         actualModifier = d1.i_2.a_2.a;
      } else {
         actualModifier = modifier;
      }

      // With bit 2 of defaults set, topics becomes null even when a map was passed.
      Map topicMap = (defaults & 4) != 0 ? null : topics;
      composer.t(-492369756);
      Object remembered = composer.b0();
      s0.g_2.a_2.a empty = s0.g_2.a_2.a;
      if (remembered == empty) {
         remembered = a4.a_2.m0(Boolean.FALSE);
         composer.G0(remembered);
      }

      composer.R(false);
      l1_2 expandedState = (l1_2) remembered;
      String counterName = a1.k_2.K(com.garritia.selmetro.app.R.string.selected_topics, composer);
      boolean expanded = (Boolean) expandedState.getValue();
      composer.t(1157296644);
      boolean stateChanged = composer.I(expandedState);
      Object cachedSetter = composer.b0();
      if (stateChanged || cachedSetter == empty) {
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
         composer.G0(cachedSetter);
      }

      composer.R(false);
      Map menuTopics = topicMap;
      final class MenuContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
         @Override
         public final Object Z(Object scopeArg, Object composerArg, Object flagsArg) {
            k1_2 boxScope = (k1_2) scopeArg;
            s0.g_2 innerComposer = (s0.g_2) composerArg;
            ((Number) flagsArg).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$DropDownChipSelectionBox");
            // Unlike the subject menu, this one also applies j1_2.g with 250.
            d1.i_2 menuModifier = j1_2.g(boxScope.a(d1.i_2.a_2.a, true), 250);
            boolean menuExpanded = (Boolean) expandedState.getValue();
            l1_2<Boolean> stateRef = expandedState;
            innerComposer.t(1157296644);
            boolean dismissChanged = innerComposer.I(stateRef);
            Object cachedDismiss = innerComposer.u();
            if (dismissChanged || cachedDismiss == s0.g_2.a_2.a) {
               cachedDismiss = new TopicMenuDismissAction(stateRef);
               innerComposer.n(cachedDismiss);
            }

            innerComposer.H();
            n0.a_2.a(menuExpanded, (kotlin.jvm.functions.Function0) cachedDismiss, menuModifier, 0L, null, a1.k_2.p(innerComposer, -571450031, new TopicMenuContent(menuTopics, selectedTopics, onTopicSelected, changed)), innerComposer, 196608, 24);
            return kotlin.Unit.INSTANCE;
         }

         public MenuContent() {
            super(3);
         }
      }

      // The flags map as in SubjectDropdown: onTopicRemove's bits 16-18 become bits 19-21 for
      // onItemRemove.
      SelectedItemsDropdown(actualModifier, title, counterName, selectedTopics, expanded, (kotlin.jvm.functions.Function1) cachedSetter, onTopicRemove, a1.k_2.p(composer, 1845662595, new MenuContent()), composer, 12587008 | changed & 14 | changed & 112 | 3670016 & changed << 3, 0);
      z1_2 scope = composer.U();
      if (scope != null) {
         d1.i_2 restartModifier = actualModifier;
         final class Restart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object composerArg, Object flagsArg) {
               s0.g_2 restartComposer = (s0.g_2) composerArg;
               ((Number) flagsArg).intValue();
               SelectionDropdowns.TopicDropdown(restartModifier, title, menuTopics, selectedTopics, onTopicSelected, onTopicRemove, restartComposer, changed | 1, defaults);
               return kotlin.Unit.INSTANCE;
            }

            public Restart() {
               super(2);
            }
         }

         scope.d = new Restart();
      }
   }
}
