/*
 * Static checks that gate analytics events: one on the name's form and the Bundle's size, the
 * other on the origin and the name's prefix.
 */
package app.analytics.validation;

import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventValidator {
  /**
   * Shared, thread-safe and static, so an origin added here is refused by every later check until
   * it is removed.
   */
  public static final Set<String> blockedOrigins = ConcurrentHashMap.newKeySet();

  public static boolean isAllowedEvent(Bundle bundle, String name) {
    // matches needs the whole name to fit: a letter, then up to 39 letters, digits or underscores,
    // so at most 40 characters; a null bundle passes, while 26 keys fail.
    return name != null
        && name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")
        && (bundle == null || bundle.size() <= 25);
  }

  public static boolean isAllowedForOrigin(String origin, String name, Bundle bundle) {
    // The name must be non-null, since startsWith on null throws; the bundle argument is not read.
    return !blockedOrigins.contains(origin)
        && !name.startsWith("firebase_")
        && !name.startsWith("google_")
        && !name.startsWith("ga_");
  }
}
