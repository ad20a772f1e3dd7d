/*
 * Callback interface receiving each ElementEvent through its one handle method.
 */
package app.table;

/** 元素监听器 */
interface ElementHandler {
    void handle(ElementEvent event);
}
