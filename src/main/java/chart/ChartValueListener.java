package chart;

import dagger.Module;

/**
 * Dagger module for the network objects: logging interceptor, Gson, cache directory and Cache, OkHttp client and Retrofit (their bodies are in app/di/providers).
 */
@Module
public final class ChartValueListener {
}
