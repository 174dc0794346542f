package app.ixlalia.ui;

import app.torrador.IxlaliaSelectTestDto;

/**
 * Hands the chosen subject to the callback. Any change to the selection is left to the caller.
 */
public final class SubjectSelectAction extends ao.o_2 implements zn.a_2 {
   public final zn.l_2<IxlaliaSelectTestDto.Subject, nn.r_2> onSubjectSelected;
   public final IxlaliaSelectTestDto.Subject subject;

   public SubjectSelectAction(zn.l_2<? super IxlaliaSelectTestDto.Subject, nn.r_2> onSubjectSelected, IxlaliaSelectTestDto.Subject subject) {
      super(0);
      this.onSubjectSelected = (zn.l_2<IxlaliaSelectTestDto.Subject, nn.r_2>) onSubjectSelected;
      this.subject = subject;
   }

   @Override
   public final Object invoke() {
      this.onSubjectSelected.invoke(this.subject);
      return nn.r_2.a;
   }
}
