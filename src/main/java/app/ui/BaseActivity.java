package app.ui;

import app.device2.ViewModelFactory2;

import android.os.Bundle;

import compat.CompatActivity;

import common.CursorUtil;

public abstract class BaseActivity extends CompatActivity {

    public ViewModelFactory2 viewModelHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so it comes ahead of the superclass setup.
        CursorUtil.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
    }
}
