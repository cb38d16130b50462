/*
 * Launcher activity that keeps its content view group for popups and adds a StoreFragment to it on
 * first creation only.
 */
package core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import app.iap.popup.StoreFragment;

/**
 * The launcher activity: shows the store screen in its content container, which popups attach to.
 */
public class BaseActivity extends Activity
{
    public ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        container = findViewById(android.R.id.content);
        // After a configuration change the fragment manager restores the old StoreFragment, so
        // adding another here would stack two.
        if(savedInstanceState == null)
        {
            getFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commit();
        }
    }
}
