/*
 * Contract for reading, attaching and detaching the current Renderer, plus a pause call.
 */
package app.player;

public interface RendererController {
    Renderer getAttachedRenderer();
    void attachRenderer(Renderer renderer);
    void detachRenderer();
    void pause();
}
