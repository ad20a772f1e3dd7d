/*
 * Binds an ElementEventBase to the given element and forwards copyFor and removeFrom unchanged to
 * the wrapped ElementEvent, which does the actual work.
 */
package app.table;

import app.graph.GraphElement;

final class BoundDelegate extends ElementEventBase{

    final private ElementEvent delegate;

    BoundDelegate(GraphElement element, ElementEvent event){

        super(element);
        delegate = event;
    }

    @Override
    public ElementEvent copyFor(GraphElement element) {return delegate.copyFor(element);}

    @Override
    public void removeFrom(GraphElement element){ delegate.removeFrom(element);}
}
