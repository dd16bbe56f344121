/*
 * Exposes the launcher foreground drawable's resource id as a constant.
 */
package app.resources;

public final class ConstantResources {

  public static final int resourceId = app.R.drawable.ic_launcher_foreground;
}
