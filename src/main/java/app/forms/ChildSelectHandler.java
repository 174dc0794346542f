package app.forms;

import java.util.Map;

public final class ChildSelectHandler extends ao.o_2 implements zn.q_2 {

    public final PageScreen pageScreen;
    public final Map<String, Object> formData;

    public ChildSelectHandler(PageScreen pageScreen, Map<String, Object> formData) {
        super(3);
        this.pageScreen = pageScreen;
        this.formData = formData;
    }

    @Override
    public Object Z(Object obj, Object obj2, Object obj3) {
        nn.k_2 data = (nn.k_2) obj;
        String selectedItem = (String) obj2;
        Map value = (Map) obj3;
        ao.m_2.f(data, "data");
        ao.m_2.f(selectedItem, "selectedItem");
        ao.m_2.f(value, "child");

        ((zn.q_2) pageScreen.onFormSubmit).Z(data.a, selectedItem, value);
        ((Map) formData).put(data.a, data.b);

        return nn.r_2.a;
    }
}
