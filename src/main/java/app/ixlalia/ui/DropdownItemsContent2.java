package app.ixlalia.ui;

import app.torrador.IxlaliaSelectTestDto;

import i1.e0_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Renders one menu item per subject. A subject counts as selected when its id is a key in the
 * labels map, whatever string it maps to.
 */
public final class DropdownItemsContent2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final Map<Integer, String> $labels;
    public final kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit> $onItemSelected;
    public final List<IxlaliaSelectTestDto.Subject> $items;

    public DropdownItemsContent2(List<IxlaliaSelectTestDto.Subject> list, Map<Integer, String> map,
            kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Subject, kotlin.Unit> onItemSelected, int flags) {
        super(3);
        this.$items = list;
        this.$labels = map;
        this.$onItemSelected = (kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit>) onItemSelected;
    }

    @Override
    public final Object Z(Object obj, Object obj2, Object obj3) {
        s0.g_2 composer = (s0.g_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // When these flag bits match and j() is true, D() runs and no items are emitted this pass.
        if ((intValue & 81) == 16 && composer.j()) {
            composer.D();
        } else {
            List<IxlaliaSelectTestDto.Subject> list = $items;
            // A null list emits nothing. labels is read without a check, so it must be non-null
            // whenever the list has items.
            if (list != null) {
                Map<Integer, String> map = $labels;
                kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit> onItemSelected = $onItemSelected;
                Iterator<IxlaliaSelectTestDto.Subject> it = list.iterator();
                while (it.hasNext()) {
                    IxlaliaSelectTestDto.Subject subject = it.next();
                    // Selected subjects get a highlighted background
                    long color = map.containsKey(subject.getSubjectId()) ? a1.k_2.h(4293652725L) : i1.t_2.f;
                    d1.i_2.a_2 modifierCompanion = d1.i_2.a_2.a;
                    d1.i_2 modifier = b0.j.x(modifierCompanion, color, e0_2.a);
                    // Between t(511388516) and H(), the click action is rebuilt only when the
                    // callback or subject changed, or the stored value is s0.g_2.a_2.a. Otherwise
                    // the stored instance is reused.
                    composer.t(511388516);
                    boolean changed = composer.I(onItemSelected) | composer.I(subject);
                    Object rememberedValue = composer.u();
                    if (changed || rememberedValue == s0.g_2.a_2.a) {
                        rememberedValue = new SubjectSelectAction(onItemSelected, subject);
                        composer.n(rememberedValue);
                    }
                    composer.H();
                    n0.a_2.b((kotlin.jvm.functions.Function0) rememberedValue, modifier, false, null, null,
                            a1.k_2.p(composer, -1297822217, new SubjectMenuItem(subject, map)),
                            composer, 196608, 28);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
