// Stand-in for the barcode scanner screen com.zxing.activity.CaptureActivity.
// There is no camera: the scanned text is the Intent extra "stub_scan_text" or, without it, the
// system property "stub.scan.text". It is returned at once as the result extra "result"
// (RESULT_OK); with no text the scan is cancelled (RESULT_CANCELED).
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("stub_scan_text");
		if (text == null) {
			text = System.getProperty("stub.scan.text", "");
		}
		if (text.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra("result", text);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
