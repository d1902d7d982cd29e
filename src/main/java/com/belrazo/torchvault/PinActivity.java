/*
 * Shared PIN screen: onCreate inflates the PIN layout, loads the preference store and labels the
 * button with the activity title, and each click reads the field and passes the text to the
 * subclass's onPinEntered. Subclasses decide the outcome with the helpers here: savePin persists a
 * new PIN, openVault moves on, and showMessage gives feedback. The store and the field are only
 * set in onCreate, so the helpers and the click handler rely on it having run.
 */
package com.belrazo.torchvault;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import utils.PreferenceStore;

/**
 * PIN screen shared by sign-up, login and settings: a PIN field and a button, labelled with the
 * screen's title, that hands the entered PIN to the screen.
 */
public abstract class PinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Persisted app preferences, the PIN among them.
     */
    PreferenceStore preferences;

    /**
     * Set in onCreate; its text is read at each click and may be empty.
     */
    EditText pinInput;

    /**
     * Handles the PIN entered when the button is clicked.
     */
    abstract void onPinEntered(String pin);

    /**
     * Saves a non-empty PIN; an empty one is refused with a message and nothing is saved.
     */
    boolean savePin(String pin) {
        if (pin.isEmpty()) {
            showMessage("Enter a PIN");
            return false;
        }
        // Only non-empty strings reach here, so a saved PIN is never empty; it replaces any
        // earlier one.
        preferences.putString(PreferenceStore.PIN, pin);
        return true;
    }

    /**
     * Opens the vault home screen and closes this one.
     */
    void openVault() {
        startActivity(new Intent(this, VaultActivity.class));
        // Finishing removes the PIN screen, so back from the vault does not return to it.
        finish();
    }

    /**
     * Shows a short message.
     */
    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the entered PIN on.
     */
    @Override
    public void onClick(View view) {
        onPinEntered(pinInput.getText().toString());
    }

    /**
     * Shows the PIN field and the button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_layout);
        preferences = PreferenceStore.getInstance(this);
        pinInput = findViewById(R.id.pinInput);
        Button pinButton = findViewById(R.id.pinButton);
        // The button shows the activity title, so each subclass labels it through its own title.
        pinButton.setText(getTitle());
        pinButton.setOnClickListener(this);
    }
}
