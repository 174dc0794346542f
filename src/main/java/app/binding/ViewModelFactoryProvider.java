package app.binding;

import java.util.Map;

public final class ViewModelFactoryProvider implements nl.c_2 {

    public final mn.a_2<Map<Class<? extends p4.w>, mn.a_2<p4.w>>> providerMap;

    public ViewModelFactoryProvider(nl.f_2 providerMap) {
        this.providerMap = providerMap;
    }

    /**
     * Builds a new ViewModelFactory on every call, reading providerMap at that moment.
     */
    @Override
    public final Object get() {
        return new ViewModelFactory(providerMap.get());
    }
}
