// Stand-in for the analytics SDK's usage-stats reader.
package io.appmetrica.analytics.impl;

public class l2_2 {
}
