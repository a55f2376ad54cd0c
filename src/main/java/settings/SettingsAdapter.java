/*
 * Binds a list of SettingsItem rows to RecyclerView holders, styling section headers and ordinary
 * rows differently and hiding rows that depend on login. Each holder made in onCreateViewHolder
 * takes a snapshot of the login view model's user and default user when it is created.
 * onBindViewHolder reads those snapshots to decide visibility, the email shown under Log out and
 * the push indicator. Rows whose item has an extraResourceId get a kind 0 SettingsRowClickListener
 * carrying a Bundle with title, body and an optional home store id.
 */
package settings;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettingsRowBinding;
import app.login.LoginViewModel;
import app.model.HomeStore;
import app.model.SettingsItem;
import app.model.User;

import com.telvobex.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

import androidx.navigation.NavController;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public final List<SettingsItem> items;
    public final LoginViewModel loginViewModel;
    public final NavController navController;
    public final SettingsViewModel settingsViewModel;

    public SettingsAdapter(List<SettingsItem> items, NavController navController, SettingsViewModel settingsViewModel, LoginViewModel loginViewModel) {
        this.items = items;
        this.navController = navController;
        this.settingsViewModel = settingsViewModel;
        this.loginViewModel = loginViewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        SettingsRowBinding binding = (SettingsRowBinding) DataBindingUtil.inflate(layoutInflater, R.layout.settings_row, parent, false);
        // Each row is at least a quarter of the parent's measured height, e.g. 800 gives 200. An
        // unmeasured parent gives 0, which sets no minimum.
        binding.getRoot().setMinimumHeight(parent.getMeasuredHeight() / 4);
        // User state is read once in the holder's constructor, so a row bound later shows the
        // state from when its holder was created, not from when it is bound.
        return new SettingsViewHolder(parent, binding, this.navController, this.settingsViewModel, this.loginViewModel, layoutInflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
        SettingsItem item = this.items.get(position);
        int color = holder.parent.getContext().getColor(R.color.transparent);
        holder.binding.content.setBackgroundColor(color);
        // A recycled holder may have hidden the title, shown the indicator or kept a listener.
        holder.binding.title.setVisibility(View.VISIBLE);
        holder.binding.indicator.setVisibility(View.GONE);
        holder.binding.title.setOnClickListener(null);
        // Header rows call checkNotNull on isLoggedIn, so they throw if the holder has no user or
        // isLoggedIn is null. Ordinary rows below tolerate a null user.
        if (item.sectionHeader) {
            holder.binding.title.setText(item.title);
            int titleBackground = holder.parent.getContext().getColor(R.color.flPrimaryGreen);
            int titleTextColor = holder.parent.getContext().getColor(R.color.flPrimaryPrimaryText);
            holder.binding.title.setBackgroundColor(titleBackground);
            holder.binding.title.setTextColor(titleTextColor);
            User userState = holder.user;
            Boolean isLoggedIn = userState != null ? userState.isLoggedIn : null;
            Intrinsics.checkNotNull(isLoggedIn);
            // A header titled "Log out" is hidden entirely for a logged-out user.
            if (!isLoggedIn && Intrinsics.areEqual((Object) item.title, (Object) "Log out")) {
                holder.binding.content.setVisibility(View.GONE);
                holder.binding.title.setVisibility(View.GONE);
            }
        } else {
            holder.binding.title.setText(item.title);
            int titleTextColor = holder.parent.getContext().getColor(R.color.flSecondaryText);
            int titleBackground = holder.parent.getContext().getColor(R.color.white);
            holder.binding.title.setTextColor(titleTextColor);
            holder.binding.title.setBackgroundColor(titleBackground);
            if (item.extraResourceId != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", item.title);
                bundle.putString("body", item.body);
                // Only the "Home Store" row with a default user can carry a real id, e.g.
                // homeStoreId 42 becomes "42". Every other row still gets the homeStoreId key, set
                // to null.
                if (holder.defaultUser == null || !Intrinsics.areEqual((Object) item.title, (Object) "Home Store")) {
                    bundle.putString("homeStoreId", (String) null);
                } else {
                    HomeStore homeStoreSettings = holder.defaultUser.userSettings;
                    if (homeStoreSettings == null || homeStoreSettings.homeStoreId == null) {
                        bundle.putString("homeStoreId", null);
                    } else {
                        bundle.putString("homeStoreId", String.valueOf(homeStoreSettings.homeStoreId.intValue()));
                    }
                }
                // Kind 0 selects the settings-row branch of SettingsRowClickListener. The bundle
                // is built now, so it holds the values from bind time.
                holder.binding.title.setOnClickListener(new SettingsRowClickListener(item, holder, bundle, 0));
            }
            String content = item.content;
            // Ordinary rows must have non-null content or checkNotNull throws. An empty string
            // hides the content view instead of showing a blank line.
            Intrinsics.checkNotNull(content);
            if (content.length() > 0) {
                holder.binding.content.setText(item.content);
                holder.binding.content.setVisibility(View.VISIBLE);
            } else {
                holder.binding.content.setVisibility(View.GONE);
            }
            User userState = holder.user;
            // With no user snapshot, none of the login-dependent changes below run and the row
            // keeps the reset defaults.
            if (userState != null) {
                Boolean isLoggedIn = userState.isLoggedIn;
                Intrinsics.checkNotNull(isLoggedIn);
                if (isLoggedIn.booleanValue()) {
                    if (Intrinsics.areEqual((Object) item.title, (Object) "Log out")) {
                        holder.binding.content.setText(holder.user.email);
                        holder.binding.content.setVisibility(View.VISIBLE);
                    }
                    HomeStore userSettings = holder.user.userSettings;
                    // The indicator appears only on the Push Notifications row, for a logged-in
                    // user whose settings say push is enabled. Otherwise it stays hidden from the
                    // reset above.
                    if ((userSettings != null ? userSettings.pushNotificationsEnabled : null) != null && Intrinsics.areEqual((Object) item.title, (Object) "Push Notifications")) {
                        HomeStore currentSettings = holder.user.userSettings;
                        Intrinsics.checkNotNull(currentSettings);
                        Boolean pushNotificationsEnabled = currentSettings.pushNotificationsEnabled;
                        Intrinsics.checkNotNull(pushNotificationsEnabled);
                        if (pushNotificationsEnabled.booleanValue()) {
                            holder.binding.indicator.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (CollectionsKt.listOf("Log out", "Push Notifications").contains(item.title)) {
                    holder.binding.content.setVisibility(View.GONE);
                    holder.binding.title.setVisibility(View.GONE);
                }
            }
        }
        // Applies the binding changes immediately instead of waiting for the next frame, so a
        // recycled row does not briefly show old values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
