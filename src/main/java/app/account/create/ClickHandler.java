package app.account.create;

import kotlin.jvm.internal.Intrinsics;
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

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Type 0 submits the link-existing-card form, and any other type saves a home store. The five
 * fields are cast differently in each branch.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object fragment;
    public final Object firstView;
    public final Object second;
    public final Object secondView;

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
                EditText editText = (EditText) this.firstView;
                EditText editText2 = (EditText) this.second;
                EditText editText3 = (EditText) this.secondView;
                Intrinsics.checkNotNullParameter(linkExistingCardFragment, "this$0");
                // The progress bar is shown before the network check. It is hidden again only on
                // the offline path, so on the online path it stays visible after this returns.
                progressBar.setVisibility(0);
                if (linkExistingCardFragment.cardSavingEnabled) {
                    LinkExistingCardViewModel viewModel = linkExistingCardFragment.getViewModel();
                    String obj = editText.getText().toString();
                    String obj2 = editText2.getText().toString();
                    String obj3 = editText3.getText().toString();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(obj, "firstName");
                    Intrinsics.checkNotNullParameter(obj2, "phone");
                    Intrinsics.checkNotNullParameter(obj3, "cardNo");
                    System.out.println((Object) ("firstname: " + obj));
                    Pattern compile = Pattern.compile("[^\\d]");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                    // First removes "+1 ", then removes every non-digit. For
                    // example, "(808) 555-0100" becomes "8085550100".
                    String replaceAll = compile.matcher(StringsKt.replace(obj2, "+1 ", "", false)).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // The request gets the digits-only phone, the card number as typed and the
                    // first name as typed.
                    SubmitLinkCardCoroutineKt.submitLinkCard(viewModel, replaceAll, obj3, obj);
                    return;
                }
                progressBar.setVisibility(8);
                Toast.makeText(linkExistingCardFragment.getContext(), R.string.alert_no_internet, 0).show();
                return;
            default:
                StoreLocation storeLocation = (StoreLocation) this.first;
                StoreLocationDetailsFragment storeLocationDetailsFragment = (StoreLocationDetailsFragment) this.fragment;
                ImageView imageView = (ImageView) this.firstView;
                Context context = (Context) this.second;
                View view2 = (View) this.secondView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storeLocationDetailsFragment, "this$0");
                // storeNum must parse as an int. If it does not, nothing is saved and the icon is
                // not changed.
                int parseInt = Integer.parseInt(storeLocation.getStoreNum());
                StoreLocationViewModel storeLocationViewModel = storeLocationDetailsFragment.getViewModel();
                storeLocationViewModel.saveHomeStore(storeLocationDetailsFragment.requireContext(), parseInt);
                imageView.setImageResource(R.drawable.ic_fullheart);
                // The heart icon is set even without a context. Only the saved message depends on
                // the context.
                if (context != null) {
                    StoreLocationViewModel storeLocationViewModel2 = storeLocationDetailsFragment.getViewModel();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "thisView");
                    String str = storeLocation.getStoreName();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(str);
                    storeLocationViewModel2.showHomeStoreSavedAlert(context, view2, str);
                    return;
                }
                return;
        }
    }
}
