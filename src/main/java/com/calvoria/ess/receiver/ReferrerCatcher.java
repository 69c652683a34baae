/*
 * Keeps the install referrer from the broadcast in a static field and passes it to the
 * verification screen as an invitation code, whichever of the two arrives first. onReceive stores
 * the referrer and forwards it, and setVerificationActivity forwards it again once the screen
 * registers. Nothing is forwarded after MOBILE_VERIFIED is set, or when the referrer is empty or
 * contains google or utm_source.
 */
package com.calvoria.ess.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvoria.ess.AppConfig;
import com.calvoria.ess.activities.VerificationActivity;

/**
 * Captures installation referrals if available
 */
public class ReferrerCatcher extends BroadcastReceiver {


    private static String referrer = "";

    static VerificationActivity verificationActivity;

    public static void forwardReferrer() {
        if (AppConfig.getBoolean("MOBILE_VERIFIED", false)) {
            // Already verified, do nothing.
            return;
        }
        try {
            if (verificationActivity != null && referrer != null && !referrer.isEmpty()) {
                // For example, a referrer containing utm_source returns here, and the screen's
                // invitation code is left unset.
                if (referrer.contains("google") || referrer.contains("utm_source")) {
                    return;
                }
                verificationActivity.setInvitationCodeFromLink(referrer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVerificationActivity(VerificationActivity activity) {
        verificationActivity = activity;
        forwardReferrer();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                referrer = extras.getString("referrer");
                try {
                    intent.getData().getSchemeSpecificPart().equals("com.android.vending");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                forwardReferrer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
