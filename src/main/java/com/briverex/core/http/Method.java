/*
 * The HTTP request methods GET, POST, PATCH and DELETE as constants.
 */
package com.briverex.core.http;

public enum Method {
    GET, POST, PATCH, DELETE
}
