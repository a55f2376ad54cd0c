/*
 * Forwards each scan to the fragment's handleScanResult, together with the context and store
 * captured at construction; the handler keeps no state of its own between scans.
 */
package scanner;

import android.content.Context;

import com.google.zxing.Result;
import com.telvobex.ui.homecomponents.scanner.ScannerFragment;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Hands a ZXing result of the scanner (API 27 and below) to the fragment; installed again after every
 * result so scanning goes on.
 */
public final class ScanResultHandler implements ZXingScannerView.ResultHandler {
    public final ScannerFragment fragment;
    public final Context context;
    public final String store;

    public ScanResultHandler(ScannerFragment fragment, Context context, String store) {
        this.fragment = fragment;
        this.context = context;
        this.store = store;
    }

    @Override
    public final void handleResult(Result rawResult) {
        this.fragment.handleScanResult(rawResult, this.context, this.store);
    }
}
