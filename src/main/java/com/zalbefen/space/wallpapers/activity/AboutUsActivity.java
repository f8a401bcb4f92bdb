/*
 * Runs the about screen. onCreate inflates the layout, sets the version label, routes both buttons
 * to this activity's onClick, and sets up the toolbar with an up arrow. onClick picks an action
 * from the clicked view's id, and onOptionsItemSelected turns the up arrow into a back press.
 */
package com.zalbefen.space.wallpapers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public AppCompatButton rateButton;
    public AppCompatButton emailButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us_screen);

        this.toolbar        = findViewById(R.id.toolbar);
        this.rateButton     = findViewById(R.id.rate_btn);
        this.emailButton    = findViewById(R.id.send_mail);
        TextView version    = findViewById(R.id.version_name);
        // The version shown is this fixed string, so a new release number means editing this text.
        version.setText("Version 2.1.0");
        this.rateButton.setOnClickListener(this);
        this.emailButton.setOnClickListener(this);

        // setSupportActionBar must come before the two getSupportActionBar calls, or they get no
        // action bar to configure.
        setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {

        // Both buttons share this listener, so the id decides; a click from any other view matches
        // no case and does nothing.
        switch (view.getId()) {

            case R.id.send_mail:
                // ACTION_SENDTO with a bare mailto: URI targets email apps; the recipient goes in
                // EXTRA_EMAIL, which must be a String array.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.about_mail) });
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_message));
                startActivity(intent);
                break;

            case R.id.rate_btn:
                AppHelper.openStorePage(this);
                break;

        }
    }
}
