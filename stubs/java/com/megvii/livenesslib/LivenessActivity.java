// Stand-in for the Megvii Face++ liveness UI library (camera + native detector + licence, no registry
// serves it): the liveness screen. Without the detector and a licence no check can run, so it finishes at
// once with RESULT_CANCELED.
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
