/*
 * Builds a new DoubtsFragment.DoubtsViewModel each time get is called. It pulls a fresh ApiClient
 * and Application from its two providers at that moment, not at construction.
 */
package app.comment;

import android.app.Application;

import app.api.ApiClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommentPosterFactory implements Factory
{
    public final Provider<Application> applicationProvider;
    public final Provider<ApiClient> repositoryProvider;
    
    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public CommentPosterFactory(final Provider<ApiClient> repositoryProvider, final Provider<Application> applicationProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }
    
    @Override
    public final Object get() {
        final ApiClient apiClient = this.repositoryProvider.get();
        final Application application = this.applicationProvider.get();
        return new DoubtsFragment.DoubtsViewModel(apiClient, application);
    }
}
