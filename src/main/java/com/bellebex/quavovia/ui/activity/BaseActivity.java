package com.bellebex.quavovia.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the older screens: a toolbar above a content container the screen inflates its layout
 * into. Children call setToolbarTitle (title with an up arrow) or setupPlainToolbar (title only).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** True between onSaveInstanceState and the next onStart, where fragment transactions throw. */
    protected boolean stateSaved;

    private Toolbar toolbar;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(this);
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
    }

    protected ViewGroup getContentContainer() {
        return contentContainer;
    }

    protected void setToolbarTitle(String title) {
        setupPlainToolbar(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void setupPlainToolbar(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
