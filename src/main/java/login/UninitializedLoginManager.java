package login;

/**
 * Implementation of a {@link LoginManager} that always throws.
 * <p/>
 * We use this to initialize {@link LoginManager#INSTANCE}.
 */
class UninitializedLoginManager extends LoginManager {
    /**
     * Throws an exception.
     *
     * @throws IllegalStateException Always.
     */
    private void throwNotInitialized() throws IllegalStateException {
        // The message names the builder flow so the caller can see which setup step was skipped.
        throw new IllegalStateException("Not initialized! Forgot to call " + LoginManager.class.getName() + ".initialize(...) and .apply()?");
    }

    /**
     * Every method throws until initialize() swaps in a LoginManagerImpl. No partial state is ever
     * returned.
     */
    @Override
    public LoginService getService() {
        throwNotInitialized();
        return null; // unreachable
    }

    @Override
    public boolean isLoggedIn() {
        throwNotInitialized();
        return false; // unreachable
    }
}
