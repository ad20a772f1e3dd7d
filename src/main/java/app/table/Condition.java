/*
 * Single-method interface whose isSatisfied returns a boolean.
 */
package app.table;

interface Condition {

    boolean isSatisfied();

}
