/*
 * A click callback that binds one subject to the selection handler. Invoking it passes the stored
 * subject to onSubjectSelected and returns Unit, so a menu row can take a no-argument action while
 * the handler still learns which subject was picked.
 */
package app.ixlalia.ui;

import app.torrador.IxlaliaSelectTestDto;

public final class SubjectSelectAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit> onSubjectSelected;
   public final IxlaliaSelectTestDto.Subject subject;

   public SubjectSelectAction(kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Subject, kotlin.Unit> onSubjectSelected, IxlaliaSelectTestDto.Subject subject) {
      super(0);
      this.onSubjectSelected = (kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit>) onSubjectSelected;
      this.subject = subject;
   }

   @Override
   public final Object invoke() {
      this.onSubjectSelected.invoke(this.subject);
      return kotlin.Unit.INSTANCE;
   }
}
