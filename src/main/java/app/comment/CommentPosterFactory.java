package app.comment;

import android.app.Application;

import app.api.ApiClient;

import mn.a_2;

import nl.c_2;

/**
 * Each get call builds a new DoubtsViewModel and reads both providers at that moment.
 */
public final class CommentPosterFactory implements c_2
{
    public final a_2<Application> applicationProvider;
    public final a_2<ApiClient> repositoryProvider;
    
    public CommentPosterFactory(final a_2<ApiClient> repositoryProvider, final a_2<Application> applicationProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }
    
    @Override
    public final Object get() {
        // The ApiClient comes first, then the Application, matching the view model constructor
        // order.
        final ApiClient apiClient = this.repositoryProvider.get();
        final Application application = this.applicationProvider.get();
        return new DoubtsFragment.DoubtsViewModel(apiClient, application);
    }
}
