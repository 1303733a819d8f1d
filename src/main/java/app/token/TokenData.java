/*
 * An immutable record of a token, its id, an extra data string and an expiry time. The constructor
 * rejects a null value for any of the three strings. Equality and hashing use only tokenId and
 * token, so records that differ only in tokenData or validUntil count as equal.
 */
package app.token;

public final class TokenData {
  private final String token;
  private final String tokenId;
  private final String tokenData;
  private final long validUntil;

  public TokenData(String tokenId, String token, String tokenData, long validUntil) {
    if (tokenId == null) {
      throw new NullPointerException("tokenId");
    }
    if (token == null) {
      throw new NullPointerException("token");
    }
    if (tokenData == null) {
      throw new NullPointerException("tokenData");
    } else {
      this.tokenId = tokenId;
      this.token = token;
      this.tokenData = tokenData;
      this.validUntil = validUntil;
    }
  }

  public String getToken() {
    return this.token;
  }

  public String getTokenData() {
    return this.tokenData;
  }

  public String getTokenId() {
    return this.tokenId;
  }

  public long getValidUntil() {
    return this.validUntil;
  }

  public boolean isExpired() {
    // Compares against wall-clock epoch milliseconds and counts the exact instant as expired: with
    // validUntil 1000, a clock reading of 1000 returns true.
    return System.currentTimeMillis() >= validUntil;
  }

  public boolean equals(Object object) {
    if (this == object) return true;
    if (object instanceof TokenData) {
      boolean ret;
      TokenData tokenData = (TokenData)object;
      // The do/while(false) only gives break a block to leave once a field differs.
      do {
        if (!this.token.equals(tokenData.token)) {
          ret = false;
          break;
        }

        if (!this.tokenId.equals(tokenData.tokenId)) {
          ret = false;
          break;
        }
        ret = true;
      } while (false);
      return ret;
    } else return false;
  }

  public int hashCode() {
    // Combines the same two fields that equals compares, so equal records get equal hashes.
    int i = this.tokenId.hashCode();
    return i * 31 + this.token.hashCode();
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("TokenData{tokenId='");
    sb.append(this.tokenId);
    sb.append("', token='");
    sb.append(this.token);
    sb.append("', tokenData='");
    sb.append(this.tokenData);
    sb.append("', validUntil=");
    sb.append(this.validUntil);
    sb.append("}");
    return sb.toString();
  }
}
