// Stand-in for Zendesk's screen configuration type (chat support cannot be had here).
package zendesk.configurations;

public interface Configuration {
}
