/*
 * Sends a named event with its Bundle to the measurement client of a MeasurementContext, but only
 * after EventValidator checks pass for the "fp" origin.
 */
package app.analytics;

import android.os.Bundle;

import app.analytics.validation.EventValidator;
import app.measurement.MeasurementContext;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.g1_2;

import java.util.Objects;

public final class AnalyticsEventLogger implements AnalyticsListener {
  public static volatile AnalyticsEventLogger instance;
  public final MeasurementContext measurementContext;

  public AnalyticsEventLogger(MeasurementContext measurementContext) {
    // Throws NullPointerException on a null context, so logEvent never finds the field null.
    Objects.requireNonNull(measurementContext);

    this.measurementContext = measurementContext;
  }

  public final void logEvent(String name, Bundle bundle) {
    // Nothing is logged while the "fp" origin is blocked.
    if (EventValidator.blockedOrigins.contains("fp")) {
      return;
    }
    // Events rejected here or below are dropped silently, with no error reported.
    if (!EventValidator.isAllowedEvent(bundle, name)) {
      return;
    }
    if (EventValidator.isAllowedForOrigin("fp", name, bundle)) {
      // Throws ClassCastException if the measurement client is not a g1_2.
      g1_2 client = (g1_2) measurementContext.measurementClient;
      client.b(new b1_2(client, "fp", name, bundle, true));
    }
  }
}
