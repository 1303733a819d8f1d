package rpc.prefs;

/**
 * The SDK's stored flags: the user whose flags they are, terms, user guide, mail magazine
 * permission and the "points not usable" notice.
 */
public interface PreferencesStore {
    void setHashedUsername(String userId);

    void setTermsConditionsAccepted(boolean isAccepted);

    void setUserGuideShown(boolean isShown);

    void setRegisterPermission(boolean isAccepted);

    void setCanNotShowPointsDoNotShowAgain(boolean isDoNotShowAgain);

    boolean getCanNotShowPointsDoNotShowAgain();

    boolean getUserGuideShown();

    boolean getRegisterPermission();

    boolean getTermsConditions();
}
