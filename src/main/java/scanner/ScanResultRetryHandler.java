package scanner;

import android.content.Context;

import com.google.zxing.Result;
import com.telvobex.ui.homecomponents.scanner.ScannerFragment;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Hands each later ZXing result to the fragment; installed after every result so scanning goes on.
 */
public final class ScanResultRetryHandler implements ZXingScannerView.ResultHandler {
    public final ScannerFragment fragment;
    public final Context context;
    public final String store;

    public ScanResultRetryHandler(ScannerFragment fragment, Context context, String store) {
        this.fragment = fragment;
        this.context = context;
        this.store = store;
    }

    @Override
    public final void handleResult(Result rawResult) {
        this.fragment.handleScanResult(rawResult, this.context, this.store);
    }
}
