// Stand-in for GrowingIO's Instrumented annotation (the GrowingIO SDK is not served): marks the
// classes and listener methods whose calls are reported to VdsAgent. It carries no data.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
