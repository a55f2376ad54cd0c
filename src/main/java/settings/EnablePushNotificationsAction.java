package settings;

import kotlin.jvm.internal.Lambda;

import android.content.Context;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Dialog confirm action that turns push notifications on, passing the holder's user and default-user
 * snapshots to the view model.
 */
public final class EnablePushNotificationsAction extends Lambda implements Function0 {
    public final SettingsViewHolder owner;

    public EnablePushNotificationsAction(SettingsViewHolder owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Context context = this.owner.parent.getContext();
        this.owner.settingsViewModel.updatePushNotificationsSetting(context, true, this.owner.user, this.owner.defaultUser);
        return Unit.INSTANCE;
    }
}
