/*
 * Screen that decodes barcodes continuously from the camera view and returns the first decoded
 * text to the caller as the RESULT_CONTENT extra with RESULT_OK. The back ripple button and a
 * 30-second timer both end the activity with RESULT_CANCELED instead. setupViews must run after
 * setContentView because it looks up both views, and onPause and onResume pause and resume the
 * camera decode along with the activity.
 */
package com.calvoria.ess.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.calvoria.ess.R;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class QrCodeScannerActivity extends AppCompatActivity {
    private BarcodeView barcodeView;
    RippleView rippleView;

    Context context;


    /**
     * Runs from the ripple-complete listener, so the cancel takes effect only once the back
     * button's animation has finished.
     */
    private void cancelScan(RippleView rb) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void setupViews() {
        context = this;
        barcodeView = findViewById(R.id.view_scanner);
        rippleView = findViewById(R.id.rplBack);
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void possibleResultPoints(List<ResultPoint> list) {
            }
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result.getText() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_CONTENT", result.getText());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        rippleView.setOnRippleCompleteListener(this::cancelScan);

        // The timer checks isFinishing, so it does nothing if a scan result or the back button
        // already closed the screen within the 30000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    AppUtils.showToast(context, "Timed out, please try again!", Toast.LENGTH_LONG);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }, 30000);

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qr_scanner);
        setupViews();
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        barcodeView.resume();
        super.onResume();
    }
}
