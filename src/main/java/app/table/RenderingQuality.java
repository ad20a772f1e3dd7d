package app.table;

/**
 * Owner of the set filters {@link SetMembershipFilter}.
 */
final class RenderingQuality {
}
