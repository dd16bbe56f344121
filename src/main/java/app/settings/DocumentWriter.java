/*
 * Stores per-session settings as SessionSettingValue rows, matched by session id, setting and
 * current app, with each value kept as text. Each getter reads the text through getString and
 * parses it, returning the default when no row matches or the stored value is null. Each setter
 * turns its value into text for setValue, which inserts a new row or updates the one found.
 */
package app.settings;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.setting.SessionSettingValue;

import java.util.List;

import app.bridge.AppFacade;

import filter.AndFilter;
import filter.EqualsFilter;

public class DocumentWriter {

    /**
     * All three conditions must match; when several rows match, the first one returned is used.
     */
    private SessionSettingValue find(SessionSetting setting) {
        List<SessionSettingValue> values = AppFacade.getPersistency().findWhere(SessionSettingValue.class,
                new AndFilter(new EqualsFilter("sessionId", AppFacade.getSessionId()),
                        new EqualsFilter("sessionSetting", setting), new EqualsFilter("app", AppFacade.getApp())));
        return values.isEmpty() ? null : values.get(0);
    }

    public String getString(SessionSetting setting, String defaultValue) {
        SessionSettingValue settingValue = find(setting);
        return settingValue == null || settingValue.value == null ? defaultValue : settingValue.value;
    }

    public Long getLong(SessionSetting setting, Long defaultValue) {
        String value = getString(setting, null);
        // Stored text that is not a number makes Long.valueOf throw NumberFormatException.
        return value == null ? defaultValue : Long.valueOf(value);
    }

    public boolean getBoolean(SessionSetting setting, boolean defaultValue) {
        String value = getString(setting, null);
        // parseBoolean treats only "true", in any letter case, as true. Any other stored text
        // gives false rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public <T extends Enum<T>> T getEnum(SessionSetting setting, Class<T> type, T defaultValue) {
        String value = getString(setting, null);
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for any
        // other text.
        return value == null ? defaultValue : Enum.valueOf(type, value);
    }

    public void setValue(SessionSetting setting, String value) {
        Persistency persistency = AppFacade.getPersistency();
        SessionSettingValue settingValue = find(setting);
        if (settingValue == null) {
            settingValue = new SessionSettingValue();
            settingValue.sessionId = AppFacade.getSessionId();
            settingValue.sessionSetting = setting;
            settingValue.app = AppFacade.getApp();
            settingValue.value = value;
            persistency.insert(settingValue);
        } else {
            settingValue.value = value;
            persistency.storeEntity(settingValue);
        }
    }

    public void setLong(SessionSetting setting, Long value) {
        // A null Long is stored as a null value, which the getters treat as unset, so they return
        // the default.
        setValue(setting, value == null ? null : value.toString());
    }

    public void setBoolean(SessionSetting setting, boolean value) {
        setValue(setting, String.valueOf(value));
    }

    public void setEnum(SessionSetting setting, Enum<?> value) {
        setValue(setting, value == null ? null : value.name());
    }
}
