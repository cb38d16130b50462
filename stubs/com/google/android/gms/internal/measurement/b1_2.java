// Stand-in for the measurement service's client: one event task, holding what it is given.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class b1_2 {
  public final g1_2 client;
  public final String origin;
  public final String name;
  public final Bundle bundle;
  public final boolean flag;

  public b1_2(g1_2 client, String origin, String name, Bundle bundle, boolean flag) {
    this.client = client;
    this.origin = origin;
    this.name = name;
    this.bundle = bundle;
    this.flag = flag;
  }
}
