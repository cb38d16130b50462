/*
 * One-method sink for named events with a Bundle; PageTracker sends every page through one.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsListener {
  void logEvent(String name, Bundle bundle);
}
