/*
 * Exposes the title and message string resource ids as constants.
 */
package app.resources;

public final class StringResources {

  public static final int titleResId = app.R.string.title;

  public static final int messageResId = app.R.string.message;
}
