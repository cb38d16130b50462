// Stand-in for the measurement service's client: keeps each event task it is handed and logs it.
package com.google.android.gms.internal.measurement;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class g1_2 {
  public final List<b1_2> tasks = new ArrayList<>();

  public void b(b1_2 task) {
    tasks.add(task);
    Log.i("measurement", task.origin + " " + task.name + " " + task.bundle);
  }
}
