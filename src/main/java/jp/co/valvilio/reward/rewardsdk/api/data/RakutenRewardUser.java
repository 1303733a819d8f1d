package jp.co.valvilio.reward.rewardsdk.api.data;

/**
 * The reward member as the member data request last reported it.
 */
public class RakutenRewardUser {
  private boolean signin;
  private int points;

  public RakutenRewardUser() {
  }

  public RakutenRewardUser(boolean signin, int points) {
    this.signin = signin;
    this.points = points;
  }

  public boolean isSignin() {
    return signin;
  }

  public int getPoints() {
    return points;
  }
}
