/*
 * Holds host, port and path from fluent setters until build() joins them into a URL string,
 * throwing InvalidUrlException when parts are missing or malformed.
 */
package jp.co.valvilio.reward.rewardsdk.network.url;

import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;

/**
 * Builds a URL from host, port and path: port 443 gives https://host/path, port 80
 * http://host/path, any other port http://host:port/path.
 */
public class UrlBuilder {
  private String host;
  private String port;
  private String path;

  public UrlBuilder host(String host) {
    this.host = host;
    return this;
  }

  public UrlBuilder port(String port) {
    this.port = port;
    return this;
  }

  public UrlBuilder path(String path) {
    this.path = path;
    return this;
  }

  public String build() throws InvalidUrlException {
    if (host == null || host.isEmpty() || path == null) {
      throw new InvalidUrlException("host and path are required");
    }
    // A missing leading slash is added, so "api" and "/api" give the same URL, and an empty path
    // gives "/".
    String p = path.startsWith("/") ? path : "/" + path;
    if (port == null || port.isEmpty() || "443".equals(port)) {
      return "https://" + host + p;
    }
    if (!port.matches("[0-9]{1,5}")) {
      throw new InvalidUrlException("port is not a number: " + port);
    }
    return "http://" + host + ("80".equals(port) ? "" : ":" + port) + p;
  }
}
