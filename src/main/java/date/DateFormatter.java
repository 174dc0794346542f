package date;

import dagger.Module;

/**
 * Dagger module for the image loader handed out by AppComponent.imageLoader.
 */
@Module
public final class DateFormatter {
}
