/*
 * Persists the SDK's user flags in the private "rpcsdk_preferences" store: setHashedUsername must
 * be called first, because per-user flag keys are prefixed with the stored hashed user name and
 * reading that name throws until it is set. Setters write with apply, and getters read with fixed
 * defaults.
 */
package rpc.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RpcPreferences implements PreferencesStore {

    private final Context context;

    private static SharedPreferences getPreferences(@NonNull final Context context) {
        return context.getSharedPreferences("rpcsdk_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Stores the hashed user name that scopes the per-user flags.
     */
    @Override
    public void setHashedUsername(final String userId) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("rpc.hashed_username", userId);
        editor.apply();
    }

    @Override
    public void setTermsConditionsAccepted(final boolean isAccepted) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        // The key is the hashed name plus a suffix, for example a hash abc gives
        // abc.rpc.terms_conditions, so each user keeps separate flags.
        editor.putBoolean(getHashedUsername(context) + ".rpc.terms_conditions", isAccepted);
        editor.apply();
    }

    @Override
    public void setUserGuideShown(final boolean isShown) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        // This key has no user prefix, so the flag is shared by every user and works before a user
        // name is stored.
        editor.putBoolean(".rpc.user_guide_shown", isShown);
        editor.apply();
    }

    @Override
    public void setRegisterPermission(final boolean isAccepted) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(getHashedUsername(context) + ".rpc.register_permission", isAccepted);
        editor.apply();
    }

    @Override
    public void setCanNotShowPointsDoNotShowAgain(boolean isDoNotShowAgain){
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(getHashedUsername(context) + ".can_not_show_points_do_not_show_again", isDoNotShowAgain);
        editor.apply();
    }

    @Override
    public boolean getCanNotShowPointsDoNotShowAgain() {
        // Defaults to true when the flag was never written for this user, unlike the other flags,
        // which default to false.
        return getPreferences(context).getBoolean(getHashedUsername(context) + ".can_not_show_points_do_not_show_again", true);
    }

    @Override
    public boolean getUserGuideShown() {
        return getPreferences(context).getBoolean(".rpc.user_guide_shown", false);
    }

    @Override
    public boolean getRegisterPermission() {
        return getPreferences(context).getBoolean(getHashedUsername(context) + ".rpc.register_permission", false);
    }

    @Override
    public boolean getTermsConditions() {
        return getPreferences(context).getBoolean(getHashedUsername(context) + ".rpc.terms_conditions", false);
    }

    @Nullable
    private static String getHashedUsername(@NonNull final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("rpcsdk_preferences", Context.MODE_PRIVATE);
        // An absent key and an empty stored name both read as empty, so either case throws
        // IllegalStateException; passing null to setHashedUsername removes the key and leads here
        // too.
        if (prefs.getString("rpc.hashed_username", "").isEmpty()) {
            throw new IllegalStateException("Hashed Username is not set yet.");
        }
        return prefs.getString("rpc.hashed_username", "");
    }

    public RpcPreferences(@NonNull Context context) {
        this.context = context;
    }
}
