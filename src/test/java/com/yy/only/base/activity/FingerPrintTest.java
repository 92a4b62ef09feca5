package com.yy.only.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.yy.only.base.utils.FingerprintUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FingerPrintTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void fingerprintIsEnabledOnceVerified() {
        // This is the shadow of the system fingerprint service, so the test can set the hardware
        // state and drive authentication.
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Detected hardware and one enrolled fingerprint are both set before the activity opens.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Intent verify = new Intent(RuntimeEnvironment.getApplication(), FingerPrintActivity.class)
                .putExtra("EXTRA_LOCK_AFTER_VERIFY", false);
        FingerPrintActivity activity = Screens.open(FingerPrintActivity.class, verify);
        fingerprints.authenticationSucceeds();
        // Idling a full second runs the callbacks the success posts, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(FingerprintUtils.hasFingerprintEnabled());
        assertTrue(activity.isFinishing());
    }
}
