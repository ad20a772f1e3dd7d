/*
 * Passes each handled element event to ElementFactory.dispatch, together with the factory given at
 * construction.
 */
package app.table;

class EventForwarder implements ElementHandler {
    private final ElementFactory factory;

    EventForwarder(ElementFactory factory) {
        this.factory = factory;
    }

    @Override
    public void handle(ElementEvent event) {
        ElementFactory.dispatch(this.factory, event);
    }
}
