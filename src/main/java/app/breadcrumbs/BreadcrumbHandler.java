package app.breadcrumbs;

/**
 * Accepts a handler for breadcrumb events.
 */
public interface BreadcrumbHandler {
    /**
     * Implementations decide whether anything actually gets registered with the given connector.
     */
    void registerHandler(AnalyticsConnector analyticsConnector);
}
