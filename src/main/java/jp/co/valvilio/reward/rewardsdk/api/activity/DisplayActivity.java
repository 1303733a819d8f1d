package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.app.Activity;

/**
 * Base of the SDK's full-screen activities.
 */
public class DisplayActivity extends Activity {
}
