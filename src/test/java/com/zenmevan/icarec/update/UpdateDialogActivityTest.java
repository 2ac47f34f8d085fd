/*
 * Checks that the update dialog opens with its show-updates box ticked, that one click clears the
 * saved update alert preference, and that the dismiss button finishes the activity.
 */
package com.zenmevan.icarec.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdateDialogActivityTest extends AppTestBase {

    @Test
    public void checkboxSavesAlertPreferenceAndDismissCloses() {
        UpdateDialogActivity a = Robolectric.buildActivity(UpdateDialogActivity.class).setup().get();
        CheckBox box = (CheckBox) a.findViewById(R.id.cb_showupdates);
        assertTrue(box.isChecked());

        box.performClick();
        assertFalse(app().preferenceAccess.getUpdateAlertPreference());

        a.findViewById(R.id.btn_dismiss).performClick();
        assertTrue(a.isFinishing());
    }
}
