/*
 * Runnable that calls the connector's onTrigger directly on the running thread; kind is not kept.
 */
package session;

/** kind 2 (the only one run): a broadcast triggered the connector. */
public final class ConnectorTask implements Runnable {
    final SessionConnector connector;

    public ConnectorTask(SessionConnector connector, int kind) {
        this.connector = connector;
    }

    @Override
    public void run() {
        connector.onTrigger.run();
    }
}
