/*
 * Keeps the Context passed in and hands out its application-level Context rather than the stored
 * object itself.
 */
package com.galberia.di;

import android.content.Context;

/**
 * Context Module - Provides application context
 */
public class ContextModule {
  Context context;

  public ContextModule(Context context) {
    this.context = context;
  }

  public Context provideApplicationContext() {
    return context.getApplicationContext();
  }
}
