package binding;

import dagger.Module;

/**
 * Dagger module for the ApiClient (built by app.di.providers.ApiServiceProvider from Retrofit and Gson).
 */
@Module
public final class ActivityModule {
}
