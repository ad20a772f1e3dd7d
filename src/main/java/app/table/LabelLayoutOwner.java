package app.table;

/**
 * Owner of the identity map {@link IdentityGetter}.
 */
final class LabelLayoutOwner {
}
