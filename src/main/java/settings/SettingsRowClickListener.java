/*
 * Click handler for two kinds of lists, where kind decides how the three untyped fields are cast.
 * Kind 0 handles a settings row: item is a SettingsItem, holder a SettingsViewHolder and extra the
 * Bundle built when the row was bound. The item's extraResourceId then picks an action. Any other
 * kind opens store details: item is a StoreLocation, holder the day's hours string and extra the
 * StoreViewHolder whose parent group supplies the NavController.
 */
package settings;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.model.HomeStore;
import app.model.SettingsItem;

import androidx.navigation.Navigation;

import com.telvobex.R;
import com.telvobex.model.StoreLocation;
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment;

import dialog.CustomDialog;

import storelocation.StoreViewHolder;

import kotlin.jvm.functions.Function0;

public final class SettingsRowClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. The constructor does not check the field types, so fields that
     * don't match the casts of their branch throw ClassCastException on click.
     */
    public final int kind;
    public final Object item;
    public final Object holder;
    public final Object extra;

    public SettingsRowClickListener(Object item, Object holder, Object extra, int kind) {
        this.kind = kind;
        this.item = item;
        this.holder = holder;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingsItem item = (SettingsItem) this.item;
                SettingsViewHolder holder = (SettingsViewHolder) this.holder;
                Bundle bundle = (Bundle) this.extra;
                // Codes 1 to 6 are built-in row actions; any other value is a navigation destination.
                Integer extraResourceId = item.extraResourceId;
                // The nested checks test codes 1 to 6 in order. The adapter attaches this listener
                // only when extraResourceId is non-null, so through it the innermost line is
                // reached only by codes outside 1 to 6.
                if (extraResourceId == null || extraResourceId.intValue() != 1) {
                    if (extraResourceId == null || extraResourceId.intValue() != 2) {
                        if (extraResourceId == null || extraResourceId.intValue() != 3) {
                            if (extraResourceId == null || extraResourceId.intValue() != 4) {
                                if (extraResourceId == null || extraResourceId.intValue() != 5) {
                                    if (extraResourceId == null || extraResourceId.intValue() != 6) {
                                        // Any other code is used as a navigation destination id,
                                        // with the bind-time bundle as its arguments.
                                        holder.navController.navigate(item.extraResourceId, bundle, null);
                                        return;
                                    }
                                    // Code 6 confirms logout through a CustomDialog. LogoutAction
                                    // is passed as the dialog's action and null as the second one.
                                    Context context = holder.parent.getContext();
                                    LogoutAction logoutAction = new LogoutAction(holder.loginViewModel, context, holder);
                                    CustomDialog customDialog = new CustomDialog(context);
                                    customDialog.show(holder.inflater, R.string.alert_ask_logout, (String) null, "Log out", (Function0) logoutAction, (Function0) null);
                                    return;
                                }
                                // Code 5 opens a mail composer with a VIEW intent on a mailto URI
                                // and a preset subject. If starting it throws, for example because
                                // no app handles mailto, a toast is shown instead.
                                Context context = holder.parent.getContext();
                                try {
                                    Intent emailIntent = new Intent("android.intent.action.VIEW", Uri.parse("mailto:services@examplemart.example"));
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Examplemart App Question/Comment");
                                    ContextCompat.startActivity(context, emailIntent, (Bundle) null);
                                    return;
                                } catch (Exception e) {
                                    Toast.makeText(context, "Sorry you do not have any mail app", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else {
                                // Code 4 opens the policies address. Unlike code 5 there is no
                                // catch, so a missing handler for the intent propagates.
                                Context context = holder.parent.getContext();
                                Intent settingsIntent = new Intent(Intent.ACTION_VIEW);
                                settingsIntent.setData(Uri.parse(holder.policiesUrl));
                                ContextCompat.startActivity(context, settingsIntent, (Bundle) null);
                                return;
                            }
                        } else if (holder.user != null && holder.defaultUser != null) {
                            Context context = holder.parent.getContext();
                            Function0 pushAction = new DisablePushNotificationsAction(holder);
                            CustomDialog customDialog = new CustomDialog(context);
                            HomeStore userSettings = holder.user.userSettings;
                            int messageId;
                            // Push enabled being exactly true offers to disable it with
                            // DisablePushNotificationsAction. False, null or missing settings
                            // offer to enable it, and EnablePushNotificationsAction takes its
                            // place.
                            if (userSettings == null ? false : Intrinsics.areEqual((Object) userSettings.pushNotificationsEnabled, (Object) true)) {
                                messageId = R.string.alert_update_to_not_use_push_notifications;
                            } else {
                                messageId = R.string.alert_update_to_use_push_notifications;
                                pushAction = new EnablePushNotificationsAction(holder);
                            }
                            customDialog.show(holder.inflater, messageId, "", "Push Notifications", pushAction, (Function0) null);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        // Code 2 opens the FAQ address in whatever app handles the VIEW intent.
                        Context context = holder.parent.getContext();
                        Intent settingsIntent2 = new Intent(Intent.ACTION_VIEW);
                        settingsIntent2.setData(Uri.parse(holder.faqUrl));
                        ContextCompat.startActivity(context, settingsIntent2, (Bundle) null);
                        return;
                    }
                } else {
                    // Code 1 opens the earn-miles address in the same way.
                    Context context = holder.parent.getContext();
                    Intent rewardIntent = new Intent(Intent.ACTION_VIEW);
                    rewardIntent.setData(Uri.parse(holder.earnMilesUrl));
                    ContextCompat.startActivity(context, rewardIntent, (Bundle) null);
                    return;
                }
            default:
                StoreLocation storeLocation = (StoreLocation) this.item;
                String storeHoursToday = (String) this.holder;
                StoreViewHolder storeViewHolder = (StoreViewHolder) this.extra;
                Fragment fragment = new StoreLocationDetailsFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable("LocationItem", storeLocation);
                arguments.putString("STORE_HOURS_TODAY", storeHoursToday);
                fragment.setArguments(arguments);
                // The destination gets the location as a parcelable under "LocationItem" and the
                // hours under "STORE_HOURS_TODAY". The NavController is found from the store view
                // holder's parent group.
                Navigation.findNavController(storeViewHolder.parentGroup).navigate(R.id.navigation_store_details, arguments, null);
                return;
        }
    }
}
