/*
 * Lazily builds one shared holder for a FlutterJNI factory, an EngineLoader and the thread pool
 * the loader runs on. The first getInstance call creates all three and gives the loader a new
 * FlutterJNI and the same executor the holder exposes. Later calls return that stored instance.
 */
package app.flutter;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.EngineLoader;

public class FlutterEngineHolder {
    public static FlutterEngineHolder instance;
    public EngineLoader flutterExecutor;
    public FlutterJNI.Factory flutterSettings;
    public ExecutorService executor;

    public FlutterEngineHolder(EngineLoader flutterExecutor, FlutterJNI.Factory flutterSettings, ExecutorService executor) {
        this.flutterExecutor = flutterExecutor;
        this.flutterSettings = flutterSettings;
        this.executor = executor;
    }

    public static FlutterEngineHolder getInstance() {
        if (instance == null) {
            FlutterJNI.Factory flutterSettings = new FlutterJNI.Factory();
            // This is a cached pool: threads are created on demand, named by FlutterThreadFactory,
            // and reused when idle.
            ExecutorService executor = Executors
                    .newCachedThreadPool(new FlutterThreadFactory());
            EngineLoader flutterExecutor = new EngineLoader(
                    new FlutterJNI(), executor
            );
            instance = new FlutterEngineHolder(flutterExecutor, flutterSettings, executor);
        }
        return instance;
    }
}
