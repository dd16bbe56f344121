/*
 * Four platform constants; their declared order fixes the ordinals.
 */
package com.briverex.core.framework;

public enum OS {
    ANDROID, IOS, WEB, LOCAL
}
