package com.calvoria.ess;

import static org.junit.Assert.assertEquals;

import com.calvoria.ess.activities.LoginActivity;
import com.calvoria.ess.activities.SplashActivity;
import com.calvoria.ess.activities.VerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Onboarding from the launcher: splash routing and activation with an invitation code.
 */
public class OnboardingTest extends AppTestBase {

    @Test
    public void typedCodeActivatesAndOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(3100);
        VerificationActivity verification = next(VerificationActivity.class);
        type(verification, R.id.etSecurityCode, invitationCode("101"));
        type(verification, R.id.etMobile, "9876500101");
        tap(verification.findViewById(R.id.rplVerify));
        next(LoginActivity.class);
        assertEquals("501", AppConfig.getString("TENANT_ID", ""));
    }

    @Test
    public void managerLogsInToTheNewNavigation() {
        signInManager();
        assertEquals(true, AppConfig.getBoolean("LOGGED_IN", false));
    }
}
