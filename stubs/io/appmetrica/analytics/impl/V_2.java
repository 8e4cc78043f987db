// Stand-in for the analytics back end's obfuscated report value.
package io.appmetrica.analytics.impl;

public class V_2 {
}
