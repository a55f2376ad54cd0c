package settings;

import kotlin.jvm.internal.Lambda;

import android.content.Context;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Dialog confirm action that turns push notifications off, passing the holder's user and
 * default-user snapshots to the view model.
 */
public final class DisablePushNotificationsAction extends Lambda implements Function0 {
    public final SettingsViewHolder owner;

    public DisablePushNotificationsAction(SettingsViewHolder owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Context context = this.owner.parent.getContext();
        this.owner.settingsViewModel.updatePushNotificationsSetting(context, false, this.owner.user, this.owner.defaultUser);
        return Unit.INSTANCE;
    }
}
