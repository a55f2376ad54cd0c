package app.ui.compat;

/**
 * An insets policy which returns its input unchanged.
 */
public final class NoOpInsetsPolicy implements InsetsPolicy {
    /**
     * Stateless, so this single shared instance is enough.
     */
    public static final NoOpInsetsPolicy instance = new NoOpInsetsPolicy();

    @Override
    public final InsetsCompat onApplyInsets(InsetsCompat insets) {
        return insets;
    }
}
