/*
 * The image content types PNG, JPEG and SVG, with ordinals in declared order.
 */
package com.briverex.core.framework;

public enum SupportedContentType {
    PNG, JPEG, SVG
}
