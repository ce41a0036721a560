/*
 * Registers one credential type in MyApplication's static list and builds RegisteActivity. check
 * then types each number into the ID field and taps save. It waits for a toast and returns its
 * text, so a rejected number gives the ID error. An accepted number goes on to the next form
 * message. The static list is cleared after the test.
 */
package com.milevex.util;

import android.widget.EditText;

import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.api.MyApplication;
import com.milevex.bean.CredentialsType;
import com.milevex.ui.RegisteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The ID-card check of registration: RegisteUtils runs checkIdcard of javascript.html and reads its alert. */
@RunWith(RobolectricTestRunner.class)
public class RegisteUtilsTest {

    /**
     * credentialsTypes is static and outlives the test, so it is cleared to keep the registered
     * type out of later tests.
     */
    @After
    public void forgetCredentialsTypes() {
        MyApplication.credentialsTypes.clear();
    }

    @Test
    public void idCardCheckAcceptsAValidNumberAndRejectsAWrongCheckDigit() {
        // Added before the activity is built, so the screen created by setup() can see it.
        CredentialsType idCard = new CredentialsType();
        idCard.paramenterId = "1";
        idCard.name = "身份证";
        MyApplication.credentialsTypes.add(idCard);
        RegisteActivity registe = Robolectric.buildActivity(RegisteActivity.class).setup().get();

        // This number differs from the accepted one only in its last character.
        assertEquals(registe.getString(R.string.no_regist_zjhm_error), check(registe, "110105194912310021"));
        // An accepted number goes on to validate(), whose form check asks for the name first.
        assertEquals(registe.getString(R.string.no_regist_name), check(registe, "11010519491231002X"));
    }

    private static String check(RegisteActivity registe, String number) {
        // Clearing toasts first makes the wait end only on the toast from this click.
        ShadowToast.reset();
        ((EditText) registe.findViewById(R.id.et_registe_zjhm)).setText(number);
        registe.findViewById(R.id.bt_save_user).performClick();
        TestUtil.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
