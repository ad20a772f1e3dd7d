package app.table;

/**
 * A slot of an edge configuration; see {@link StyleRegistry}.
 */
public interface DrawSettings {
}
