/*
 * Handles clicks for two screens: type chooses the branch, and each branch casts the five Object
 * slots to its own types. Type 0 submits a link-existing-card request from three text fields when
 * the fragment reports a network, and otherwise hides the progress bar and shows a no-internet
 * toast. Any other type saves a store location as the home store, shows a filled heart and, when a
 * context was given, an alert naming the store.
 */
package app.account.create;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.text.StringsKt;

import com.telvobex.R;
import com.telvobex.model.StoreLocation;
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment;

import storelocation.StoreLocationViewModel;

import java.util.regex.Pattern;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object fragment;
    public final Object firstView;
    public final Object second;
    public final Object secondView;

    /**
     * For type 0 the View parameters hold EditText fields. For other types obj2 holds a Context
     * that may be null.
     */
    public ClickHandler(Object obj, Fragment fragment, View view, Object obj2, View view2, int type) {
        this.type = type;
        this.first = obj;
        this.fragment = fragment;
        this.firstView = view;
        this.second = obj2;
        this.secondView = view2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ProgressBar progressBar = (ProgressBar) this.first;
                LinkExistingCardFragment linkExistingCardFragment = (LinkExistingCardFragment) this.fragment;
                EditText firstNameInput = (EditText) this.firstView;
                EditText phoneInput = (EditText) this.second;
                EditText cardNumberInput = (EditText) this.secondView;
                // Shown before the network check, so an offline click shows it and then hides it
                // again at once.
                progressBar.setVisibility(View.VISIBLE);
                // CallbackAdapter type 1 keeps this field current by copying
                // NetworkMonitor.isNetworkAvailable into it.
                if (linkExistingCardFragment.networkAvailable) {
                    LinkExistingCardViewModel viewModel = linkExistingCardFragment.getViewModel();
                    String firstName = firstNameInput.getText().toString();
                    String phone = phoneInput.getText().toString();
                    String cardNumber = cardNumberInput.getText().toString();
                    System.out.println("firstname: " + firstName);
                    Pattern nonDigits = Pattern.compile("[^\\d]");
                    // First removes "+1 ", then removes every non-digit. For
                    // example, "(808) 555-0100" becomes "8085550100".
                    String phoneDigits = nonDigits.matcher(StringsKt.replace(phone, "+1 ", "", false)).replaceAll("");
                    // Arguments go as the digits-only phone, the raw card number and the raw first
                    // name, in that order. The progress bar is left visible after submitting.
                    SubmitLinkCardCoroutineKt.submitLinkCard(viewModel, phoneDigits, cardNumber, firstName);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(linkExistingCardFragment.getContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show();
                return;
            default:
                StoreLocation storeLocation = (StoreLocation) this.first;
                StoreLocationDetailsFragment storeLocationDetailsFragment = (StoreLocationDetailsFragment) this.fragment;
                ImageView imageView = (ImageView) this.firstView;
                Context context = (Context) this.second;
                View parentView = (View) this.secondView;
                // storeNum must parse as an int. If it does not, nothing is saved and the icon is
                // not changed.
                int storeId = Integer.parseInt(storeLocation.getStoreNum());
                StoreLocationViewModel storeLocationViewModel = storeLocationDetailsFragment.getViewModel();
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // the save and the icon change depend on attachment.
                storeLocationViewModel.saveHomeStore(storeLocationDetailsFragment.requireContext(), storeId);
                imageView.setImageResource(R.drawable.ic_fullheart);
                // The save and the icon change happen whether or not context is null. Only the
                // alert needs a context, and it then requires a non-null store name.
                if (context != null) {
                    String storeName = storeLocation.getStoreName();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(storeName);
                    storeLocationViewModel.showHomeStoreSavedAlert(context, parentView, storeName);
                    return;
                }
                return;
        }
    }
}
