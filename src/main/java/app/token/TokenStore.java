/*
 * Contract for storing TokenData by tokenId, where get may return null when no record is found.
 */
package app.token;

import androidx.annotation.Nullable;

import java.util.List;

public interface TokenStore {
  void save(TokenData tokenData);
  List<TokenData> getAll();
  @Nullable
  TokenData get(String tokenId);
  void delete(String tokenId);
  void clear();
}
