// Stand-in for Zendesk messaging's conversation engine type (chat support cannot be had here).
package zendesk.messaging;

public interface Engine {
}
