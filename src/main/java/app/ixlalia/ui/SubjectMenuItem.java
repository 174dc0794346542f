package app.ixlalia.ui;

import e0.c1_2;

import java.util.Map;

import n0.n6_2;

import app.torrador.IxlaliaSelectTestDto;

/**
 * One menu row for a subject. It shows the name in size 14, tinted when the subject's id is
 * already a key in selectedSubjects.
 */
public final class SubjectMenuItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
   public final IxlaliaSelectTestDto.Subject subject;
   public final Map<Integer, String> selectedSubjects;

   public SubjectMenuItem(IxlaliaSelectTestDto.Subject subject, Map<Integer, String> selectedSubjects) {
      super(3);
      this.subject = subject;
      this.selectedSubjects = selectedSubjects;
   }

   @Override
   public final Object Z(Object scopeArg, Object composerArg, Object flagsArg) {
      c1_2 rowScope = (c1_2) scopeArg;
      s0.g_2 composer = (s0.g_2) composerArg;
      int flags = ((Number) flagsArg).intValue();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowScope, "$this$DropdownMenuItem");
      // Flags 81 masked to 16 means no input changed, so the row is skipped if the composer allows
      // it.
      if ((flags & 81) == 16 && composer.j()) {
         composer.D();
      } else {
         String name = this.subject.getSubjectName();
         long fontSize = ao.f_2.E(14);
         composer.t(2005418622);
         // Selected subjects are drawn in the theme colour
         long textColor;
         // Selection is matched by subject id only. A different subject with the same id would
         // also be tinted.
         if (this.selectedSubjects.containsKey(Integer.valueOf(this.subject.getSubjectId()))) {
            textColor = ((n0.p_2) composer.w(n0.q_2.a_5)).h();
         } else {
            textColor = i1.t_2.g;
         }

         composer.H();
         n6_2.b(name, null, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65522);
      }

      return kotlin.Unit.INSTANCE;
   }
}
