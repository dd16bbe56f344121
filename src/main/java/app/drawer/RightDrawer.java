/*
 * Right-side drawer that differs from the base only by its CSS class.
 */
package app.drawer;

public class RightDrawer extends Drawer
{
    @Override
    protected String cssClass()
    {
        return "wikit-drawer-right";
    }
}
