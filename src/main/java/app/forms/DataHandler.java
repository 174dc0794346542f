package app.forms;

import java.util.Map;

public final class DataHandler extends ao.o_2 implements zn.l_2 {

    public final PageScreen pageScreen;
    public final Map<String, Object> formData;

    public DataHandler(PageScreen pageScreen, Map<String, Object> formData) {
        super(1);
        this.pageScreen = pageScreen;
        this.formData = formData;
    }

    @Override
    public Object invoke(Object obj) {
        nn.k_2 data = (nn.k_2) obj;
        ao.m_2.f(data, "data");

        // Forwards the pair first, then stores data.b under data.a, replacing any earlier value
        // for that key.
        pageScreen.onValueChange.invoke(data);
        ((Map) formData).put(data.a, data.b);

        return nn.r_2.a;
    }
}
