/*
 * Pairs the measurement client with the app's preferences and reads the alphanum_preferred switch
 * from them.
 */
package app.measurement;

import android.content.SharedPreferences;

public final class MeasurementContext {
  /**
   * Kept as Object; readers cast it to the client type they expect, as the tests do with g1_2.
   */
  public final Object measurementClient;
  public final SharedPreferences preferences;

  public MeasurementContext(Object measurementClient, SharedPreferences preferences) {
    this.measurementClient = measurementClient;
    this.preferences = preferences;
  }

  public boolean isAlphanumPreferred() {
    // A key never written reads as false.
    return preferences.getBoolean("alphanum_preferred", false);
  }
}
