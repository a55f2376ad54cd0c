package app.data.user;

import app.model.User;

import java.util.List;

/**
 * Every method here takes or returns User objects. The single-row lookups take an id, a title, or
 * both.
 */
public interface SettingItemDao {

    public Object insertSettingItem(User item, ra.d_2<? super na.o_2> continuation);
    public Object updateSettingItem(User item, ra.d_2<? super na.o_2> continuation);
    public Object deleteSettingItem(User item, ra.d_2<? super na.o_2> continuation);
    public Object getAllSettingItems(ra.d_2<? super List<User>> continuation);
    public Object getSettingItemById(String id, ra.d_2<? super User> continuation);
    public Object getSettingItemByIdAndTitle (String id, String title, ra.d_2<? super User> continuation);

    public Object getSettingItemByTitle(String title, ra.d_2<? super User> continuation);
}
