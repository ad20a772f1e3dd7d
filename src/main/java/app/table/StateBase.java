package app.table;

/**
 * The base of the states that are put in place and taken back, such as {@link StateSnapshot}.
 */
abstract class StateBase {
}
