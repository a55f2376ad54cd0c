/*
 * Holds one settings row's binding together with what the adapter and the click listener read from
 * it: navigation, the two view models, the inflater used for dialogs and three fixed web addresses
 * for codes 1, 2 and 4.
 */
package settings;


import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettingsRowBinding;
import app.login.LoginViewModel;
import app.model.User;

import androidx.navigation.NavController;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final String earnMilesUrl;
    public final String faqUrl;
    public final LayoutInflater inflater;
    public final LoginViewModel loginViewModel;
    public final NavController navController;
    public final SettingsRowBinding binding;
    public final ViewGroup parent;
    public final String policiesUrl;
    public final SettingsViewModel settingsViewModel;
    public final User user;
    public final User defaultUser;

    public SettingsViewHolder(ViewGroup parent, SettingsRowBinding binding, NavController navController, SettingsViewModel settingsViewModel, LoginViewModel loginViewModel, LayoutInflater inflater) {
        super(binding.getRoot());
        this.parent = parent;
        this.binding = binding;
        this.navController = navController;
        this.settingsViewModel = settingsViewModel;
        this.loginViewModel = loginViewModel;
        this.inflater = inflater;
        this.earnMilesUrl = "https://examplemart.example/earn-hawaiianmiles";
        this.faqUrl = "https://www.examplemart.example/faq-page";
        this.policiesUrl = "https://www.examplemart.example/examplemart-policies";
        // Both users are read once here through getValue, and because the fields are final this
        // holder never sees later changes. Either may be null, which the adapter and click
        // listener check before using them.
        this.user = loginViewModel.getUser().getValue();
        this.defaultUser = loginViewModel.getMutableCardState().getValue();
    }
}
