package login;

/**
 * The stored login state of the user; LoginStatePrefs keeps it in shared preferences.
 */
interface LoginState {
}
