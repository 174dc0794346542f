/*
 * Row content for one subject in the dropdown menu. It draws the subject's name at size 14 and
 * passes a colour flag that is true only when the subject's id is already a key in the selected
 * map, so subjects already picked stand out. When (flags & 81) equals 16 and the composer reports
 * it may skip, the row is left as drawn.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import java.util.Map;

import app.compose.TextBridge;

import app.torrador.IxlaliaSelectTestDto;

public final class SubjectMenuItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
   public final IxlaliaSelectTestDto.Subject subject;
   public final Map<Integer, String> selectedSubjects;

   public SubjectMenuItem(IxlaliaSelectTestDto.Subject subject, Map<Integer, String> selectedSubjects) {
      super(3);
      this.subject = subject;
      this.selectedSubjects = selectedSubjects;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
      RowScope rowScope = (RowScope) scopeArg;
      Composer composer = (Composer) composerArg;
      int flags = ((Number) flagsArg).intValue();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowScope, "$this$DropdownMenuItem");
      if ((flags & 81) == 16 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         String name = this.subject.getSubjectName();
         int fontSize = 14;
         // The membership check is wrapped in its own replaceable group, which is closed before
         // the text is drawn.
         composer.startReplaceableGroup(2005418622);
         // Selected subjects are drawn in the theme colour
         boolean textColor;
         // The lookup uses the boxed id. For example, a subject with id 5 is flagged only while
         // selectedSubjects holds key 5; its value is not compared.
         if (this.selectedSubjects.containsKey(Integer.valueOf(this.subject.getSubjectId()))) {
            textColor = true;
         } else {
            textColor = false;
         }

         composer.endReplaceableGroup();
         TextBridge.text(name, textColor, fontSize, composer, 384);
      }

      return kotlin.Unit.INSTANCE;
   }
}
