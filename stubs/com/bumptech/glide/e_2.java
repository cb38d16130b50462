// Stand-in for a library helper: a null check and the screen's size in pixels.
package com.bumptech.glide;

import android.content.Context;

public final class e_2 {
  public static <T> T k(T object) {
    if (object == null) {
      throw new NullPointerException();
    }
    return object;
  }

  public static int x(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int r(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
