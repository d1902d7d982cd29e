package com.belrazo.torchvault;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of all screens.
 */
public class BaseActivity extends AppCompatActivity {
}
