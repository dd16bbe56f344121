/*
 * Base for side drawers: renders a div carrying a shared drawer class plus the subclass's
 * cssClass, and routes every added child except a DrawerBody into one lazily created body.
 */
package app.drawer;

import app.ui.Component;

public abstract class Drawer extends Component
{
    // every child except the body itself goes into the scrollable body
    @Override
    public Component addChild(Component child)
    {
        if (child instanceof DrawerBody)
        {
            return super.addChild(child);
        }
        else
        {
            return bodyPanel().addChild(child);
        }
    }

    protected DrawerBody bodyPanel()
    {
        DrawerBody result = findChild(DrawerBody.class);
        // Created on first use; since it is a DrawerBody, addChild attaches it directly instead of
        // calling back into bodyPanel.
        if (result == null)
        {
            result = new DrawerBody();
            addChild(result);
        }
        return result;
    }

    @Override
    protected String getOpeningTag()
    {
        return "<div class='wikit-drawer "+cssClass()+"'>";
    }

    protected abstract String cssClass();
}
