/*
 * Dagger factory that builds one of two objects by kind and creates a new one on every get call.
 * Kind 0 makes an IxlaliaViewModel from the VideoContentRepository provider held in dependency.
 * Any other kind ignores dependency and makes an OkHttp logging interceptor at BASIC level, which
 * logs request and response lines.
 */
package app.dorvedex;

import app.data.video.VideoContentRepository;


import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

public final class ServiceProvider implements Factory {
    public final Object dependency;
    public final int kind;
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                javax.inject.Provider repositoryProvider = (javax.inject.Provider) this.dependency;
                return new IxlaliaViewModel((VideoContentRepository) repositoryProvider.get());
            }
            default: {
                HttpLoggingInterceptor log = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
                log.level(HttpLoggingInterceptor.Level.BASIC);
                return log;
            }
    }
}

public ServiceProvider(int i, Object dependency) {
        super();
        this.kind = i;
        this.dependency = dependency;
        }
        }
