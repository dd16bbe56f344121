// Stand-in for Facebook's SDK failure.
package com.facebook;

public class FacebookException extends RuntimeException {
}
