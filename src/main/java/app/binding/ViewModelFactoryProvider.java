/*
 * A Dagger factory that builds a ViewModelFactory from the map of ViewModel classes to their
 * providers.
 */
package app.binding;

import java.util.Map;

public final class ViewModelFactoryProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>> providerMap;

    public ViewModelFactoryProvider(dagger.internal.MapProviderFactory providerMap) {
        this.providerMap = providerMap;
    }

    @Override
    public final Object get() {
        // Each call builds a new ViewModelFactory and reads the map from the provider at that
        // moment.
        return new ViewModelFactory(providerMap.get());
    }
}
