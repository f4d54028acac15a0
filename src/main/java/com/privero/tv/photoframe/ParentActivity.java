package com.privero.tv.photoframe;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.adnetwork.AdNetwork;
import com.privero.tv.photoframe.Util.PreferencesHelper;

/**
 * Base of every screen: gives each one the shared session, the API client, the app utilities and
 * the preferences, and the toolbar and banner helpers.
 */
public abstract class ParentActivity extends Activity {

    public Session session;
    public APiActivity aPiActivity;
    public AppUtility appUtility;
    public PreferencesHelper preferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Session(this);
        aPiActivity = new APiActivity();
        appUtility = new AppUtility(this);
        preferencesHelper = new PreferencesHelper(this);
    }

    public abstract void initUI();

    public abstract void initClickEvents();

    /**
     * Shows the title in the action bar with an up arrow; the arrow closes the screen.
     */
    public void showToolbar(String title) {
        setTitle(title);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void displayAdmobBanner(Activity activity) {
        AdNetwork.showBanner(activity);
    }
}
