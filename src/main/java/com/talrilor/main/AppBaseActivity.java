package com.talrilor.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of HomeActivity. HomeActivity uses only what AppCompatActivity provides.
 */
public class AppBaseActivity extends AppCompatActivity {
}
