/*
 * Provider for Fcm: get builds a new Fcm on every call, while create returns one shared factory,
 * created lazily the first time InstanceHolder is touched.
 */
package jp.obralia.pointtown.app.model;

import javax.inject.Provider;

public final class Fcm_Factory implements Provider<Fcm> {
  @Override
  public Fcm get() {
    return newInstance();
  }

  public static Fcm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Fcm newInstance() {
    return new Fcm();
  }

  public static final class InstanceHolder {
    private static final Fcm_Factory INSTANCE = new Fcm_Factory();

    private InstanceHolder() {
    }
  }
}
