/*
 * Base activity that performs dependency injection before the standard creation steps run.
 */
package app.ui;

import app.device2.ViewModelFactory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjection;

public abstract class BaseActivity extends AppCompatActivity {

    public ViewModelFactory viewModelHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means fragments restored inside super.onCreate already
        // find injected fields such as viewModelHolder set.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
