/*
 * Stored value of one session setting for one app, owned by a Session through sessionId; the value
 * is kept as a string.
 */
package com.briverex.core.setting;

import com.briverex.core.framework.App;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;

import app.chess.annotation.ParentLink;

@ParentLink(parentClass = Session.class, parentReference = "sessionId")
public class SessionSettingValue extends EntityBase {
    public Long sessionId;
    public SessionSetting sessionSetting;
    public String value;
    public App app;
}
