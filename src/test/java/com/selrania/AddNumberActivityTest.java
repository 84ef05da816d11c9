/*
 * Drives AddNumberActivity through the inherited screen helpers and backend, whose recorded
 * requests and capacity the tests use. type selects a country in the phone field's spinner, lets
 * queued main-looper work run, then writes the number into the field. The tests cover the shown
 * dial code and full number, one add followed by a duplicate refusal, and three refusals.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lamudi.phonefield.Country;
import com.selrania.mynumbers.MyNumbersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddNumberActivityTest extends ScreenTest {

    private static AddNumberActivity type(AddNumberActivity addNumber, String region, String number) {
        Spinner countries = addNumber.phoneInputLayout.getSpinner();
        for (int i = 0; i < countries.getCount(); i++) {
            // There is no break, so the last entry with the code wins; an unknown code leaves the
            // selection unchanged.
            if (((Country) countries.getItemAtPosition(i)).getCode().equals(region)) countries.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        field(addNumber).setText(number);
        return addNumber;
    }

    private static EditText field(AddNumberActivity addNumber) {
        // Relies on the edit text being the layout's second child.
        return (EditText) addNumber.phoneInputLayout.getChildAt(1);
    }

    private boolean numberSent() {
        return backend.requests.stream().anyMatch(request -> request.endsWith("/numbers"));
    }

    @Test
    public void pickingACountryWritesItsDialCode() {
        logIn("jo@example.com");
        // Example: DE with 01701234567 should show +49 and the full number +491701234567, with the
        // leading 0 dropped.
        AddNumberActivity addNumber = type(open(AddNumberActivity.class), "DE", "01701234567");
        assertEquals("+49", addNumber.dialCodeTextView.getText().toString());
        assertEquals("+491701234567", addNumber.userPhoneNumber.getText().toString());
    }

    @Test
    public void addsAValidNumberOnceAndListsIt() {
        logIn("jo@example.com");
        AddNumberActivity addNumber = type(open(AddNumberActivity.class), "DE", "01701234567");
        click(addNumber, R.id.save_button);
        await(() -> ("+491701234567 " + string(R.string.add_number_successful)).equals(ShadowToast.getTextOfLatestToast()));
        Intent intent = nextStartedActivity();
        assertEquals(MyNumbersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("+491701234567", intent.getStringExtra("number_added"));
        ListView numbers = open(MyNumbersActivity.class).findViewById(R.id.numbers_list);
        // Waits until the list fetched from the server holds exactly the one number just added.
        await(() -> numbers.getAdapter() != null && numbers.getCount() == 1);

        // Saving the same number again must be refused with the duplicate message.
        click(addNumber, R.id.save_button);
        await(() -> "This number is already monitored.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesInvalidUnsupportedAndOverCapacityNumbers() {
        logIn("jo@example.com");
        AddNumberActivity addNumber = type(open(AddNumberActivity.class), "DE", "123");
        click(addNumber, R.id.save_button);
        awaitToast(R.string.invalid_phone_number);
        assertNotNull(field(addNumber).getError());

        // A number from an unsupported region must be refused with that region's name in the
        // toast.
        type(addNumber, "CU", "51234567");
        click(addNumber, R.id.save_button);
        awaitToast(R.string.numbers_not_available, "Cuba");

        // Capacity is set before opening a fresh screen, because the status is fetched only in
        // onCreate.
        backend.capacity = 0;
        AddNumberActivity full = type(open(AddNumberActivity.class), "DE", "01701234567");
        // The status arrives asynchronously, so the test waits for canAddNumber to turn false
        // before saving.
        await(() -> !full.canAddNumber());
        click(full, R.id.save_button);
        awaitToast(R.string.no_new_numbers);
        // The refusal must happen before any numbers request reaches the backend.
        assertFalse(numberSent());
    }
}
