/*
 * Three states; their declared order fixes the ordinal EnumCodec would store.
 */
package com.briverex.core.component.lib.job;

public enum ComponentWithJobState {
    SPINNER, SPINNER_DELEGATE, FINISHED
}
