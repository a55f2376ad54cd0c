/*
 * Handles taps for two screens, choosing the behaviour from the integer kind fixed at
 * construction. For kind 0, target must be the progress bar and owner the enrollment fragment. It
 * shows the bar, then either reads seven form fields and hands their text to submitEnrollment on
 * the fragment's view model, or, when the fragment reports no network, shows a toast and hides the
 * bar again. Every other kind treats target as a store location and owner as its details fragment,
 * and opens the phone dialer. If the objects don't match the kind, the casts throw
 * ClassCastException on the first tap, not at construction.
 */
package app.enrollment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;


import com.telvobex.R;
import com.telvobex.model.StoreLocation;
import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment;
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment;

import java.util.Objects;

import app.login.LoginViewModel;
import app.login.SubmitEnrollmentKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 submits enrollment, and any other value, not just 1, dials
     * a store.
     */
    public final int kind;
    public final Object target;
    public final Object owner;

    public ActionClickListener(Object target, Fragment owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ProgressBar progressBar = (ProgressBar)this.target;
                EnrollmentFragment fragment = (EnrollmentFragment)this.owner;
                // The bar becomes visible before the network check, so the offline branch must
                // hide it again or it would stay on screen.
                progressBar.setVisibility(View.VISIBLE);
                if (fragment.networkAvailable) {
                    LoginViewModel loginModel = fragment.getViewModel();
                    EditText cardNumber = fragment.maikaiCardNumber;
                    // Each unset field stops the submit with an uninitialized-property exception
                    // naming the field, before anything is sent; the fields are checked in the
                    // same order as the arguments passed later.
                    if (cardNumber == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("maikaiCardNumber");
                    }
                    String cardNumberText = cardNumber.getText().toString();

                    EditText lastName = fragment.lastName;
                    if (lastName == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lastName");
                    }
                    String lastNameText = lastName.getText().toString();

                    EditText firstName = fragment.firstName;
                    if (firstName == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firstName");
                    }
                    String firstNameText = firstName.getText().toString();

                    EditText birthday = fragment.birthday;
                    if (birthday == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("birthday");
                    }
                    String birthdayText = birthday.getText().toString();

                    EditText zipCode = fragment.zipCode;
                    if (zipCode == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("zipCode");
                    }
                    String zipCodeText = zipCode.getText().toString();

                    EditText phone = fragment.phone;
                    if (phone == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("phone");
                    }
                    String phoneText = phone.getText().toString();

                    EditText email = fragment.email;
                    if (email == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("email");
                    }
                    String emailText = email.getText().toString();

                    // Fails with NullPointerException here if the fragment returned no view model,
                    // so submitEnrollment never receives null.
                    Objects.requireNonNull(loginModel);
                    SubmitEnrollmentKt.submitEnrollment(loginModel, cardNumberText, lastNameText, firstNameText, birthdayText, zipCodeText, phoneText, emailText);
                } else {
                    EnrollmentFragment.showToast(fragment, R.string.alert_no_internet, "", 2);
                    progressBar.setVisibility(View.GONE);
                }

                return;
            }
            // Dialing only fills the number into ACTION_DIAL and does not place the call. For a
            // phone of 5551234 the URI is tel:5551234; a null phone becomes the literal text
            // tel:null.
            default: {
                StoreLocation storeLocation = (StoreLocation)this.target;
                Fragment fragment = (StoreLocationDetailsFragment)this.owner;
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + storeLocation.getPhone()));
                fragment.startActivity(i);
            }
        }
    }
}
