/*
 * Holds the URL, user, password and path of a WebDAV connection as an immutable value compared
 * field by field.
 */
package unnamed;

public final class WebDavConfig {
  public final String user;
  public final String pass;
  public final String url;
  public final String path;

  /**
   * The parameter order is url, user, pass, path, which differs from the field declaration order.
   */
  public WebDavConfig(String url, String user, String pass, String path) {
    this.url = url;
    this.user = user;
    this.pass = pass;
    this.path = path;
  }

  public final String getUrl() {
    return url;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof WebDavConfig)) {
      return false;
    }
    WebDavConfig webDavConfig = (WebDavConfig)obj;
    // Each of the four fields is compared null-tolerantly, and all must match.
    if (!StringUtils.safeEquals(url, webDavConfig.url)) {
      return false;
    }
    if (!StringUtils.safeEquals(user, webDavConfig.user)) {
      return false;
    }
    if (!StringUtils.safeEquals(pass, webDavConfig.pass)) {
      return false;
    }
    if (!StringUtils.safeEquals(path, webDavConfig.path)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash folds url, user and pass with multiplier 31 and then adds path's hash unscaled.
    int hash = CryptoProviderUtil.mixHash(CryptoProviderUtil.mixHash(url.hashCode() * 31, 31, user), 31, pass);
    return path.hashCode() + hash;
  }

  @Override
  public String toString() {
    // The text lists every field, the password included.
    return new StringBuilder("WebDavConfig(url=").append(url).append(", user=").append(user)
        .append(", pass=").append(pass).append(", path=").append(path).append(")").toString();
  }
}
