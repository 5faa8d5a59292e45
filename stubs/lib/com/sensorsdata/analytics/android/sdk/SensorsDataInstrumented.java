/*
 * Stand-in for the Sensors analytics SDK's marker of instrumented click handlers.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
