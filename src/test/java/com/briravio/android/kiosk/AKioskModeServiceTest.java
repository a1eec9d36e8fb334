package com.briravio.android.kiosk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AKioskModeServiceTest {

    public static class Kiosk extends AKioskModeService {
        @Override
        public IBinder onBind(Intent intent) { return null; }
    }

    private void send(String action) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenFlagsFollowTheScreenEvents() {
        Kiosk kiosk = Robolectric.buildService(Kiosk.class).create().get();
        send(Intent.ACTION_SCREEN_OFF);
        assertTrue(kiosk.screenOff);
        assertFalse(kiosk.screenOn || kiosk.userPresent);
        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_USER_PRESENT);
        assertTrue(kiosk.screenOn && kiosk.userPresent);
        assertFalse(kiosk.screenOff);
    }
}
