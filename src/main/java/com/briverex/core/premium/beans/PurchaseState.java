/*
 * Whether a purchase is in effect or was canceled.
 */
package com.briverex.core.premium.beans;

public enum PurchaseState {
    PURCHASED, CANCELED
}
