package app.data.user;

import app.model.SettingsItem;

import java.util.List;

/**
 * Stores and lists SettingsItem rows in tbl_settings.
 */
public interface SettingDao {

    public Object insertSetting(SettingsItem settings, ra.d_2<? super na.o_2> continuation);

    public Object getAllSettings(ra.d_2<? super List<SettingsItem>> continuation);

}
