// Stand-in for the JSON library's obfuscated object constructor: construct makes a new instance.
package com.google.gson.internal;

public interface k {
    Object construct();
}
