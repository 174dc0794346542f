package app.di;

import dagger.Module;

/**
 * Dagger module for the local database (built by app.viewmodel2.ViewModelFactory from the application).
 */
@Module
public final class DatabaseModule {
}
