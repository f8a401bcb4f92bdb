/*
 * Runs the home screen: a three-tab ViewPager2 linked to a TabLayout, a navigation drawer opened
 * from the toolbar's home button, and a menu item that opens search. onCreate also acts on intent
 * extras, where a rate id opens a store page, an insta link opens Instagram and a url opens
 * ListWallpActivity for that category. It then counts launches in the "apprater" preferences and
 * may show a rating dialog whose close button, submit button and stars report through listeners
 * holding this activity. Back presses show a confirm dialog whose positive button is wired to
 * MainActivityDismissListener, and performDefaultBack is the public path into the superclass back
 * handling.
 */
package com.zalbefen.space.wallpapers.activity;

import adapters.TabsAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.MainActivityClickHandler;
import app.listeners.MainActivityDismissListener;
import app.listeners.RatingChangeListener;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalbefen.space.wallpapers.R;

import navigation.NavigationSelectionListener;

import tabs.TabConfigurator;

public class MainActivity extends AppCompatActivity implements NavigationSelectionListener {

    public ViewPager2 viewPager;
    public String[] tabTitles;
    public TabLayout tabLayout;
    public Dialog ratingDialog;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public float rating = 0f;

    // Lets the exit dialog's listener run the default back handling
    public static void performDefaultBack(MainActivity activity) {
        // onBackPressed is overridden to show a dialog and superOnBackPressed is private, so this
        // static method is how code outside the class reaches the real back behaviour.
        activity.superOnBackPressed();
    }

    @Override
    public final void onBackPressed() {

        // Pressing back only shows this dialog; the negative button has a null listener, so it
        // just closes the dialog and the activity stays.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.leaves_app))
                .setNegativeButton(getString(R.string.not), null)
                .setPositiveButton(getString(R.string.sure), new MainActivityDismissListener(this))
                .create()
                .show();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_screen);

        // The array order fixes the tab order: 0 recent, 1 categories, 2 favorites; the adapter
        // receives this same array.
        this.tabTitles = new String[] {
                this.getString(R.string.recent),
                this.getString(R.string.categories),
                this.getString(R.string.favorites)
        };

        this.tabLayout              = findViewById(R.id.tabLayout);
        this.viewPager              = findViewById(R.id.view_pager);
        this.ratingDialog           = new Dialog(this);
        this.drawerLayout           = findViewById(R.id.drawer_layout);
        this.drawerToggle           = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // Mode 0 is MODE_PRIVATE. The editor is opened once here and is only committed at the end
        // of the rating block in onCreate.
        this.preferences            = getSharedPreferences("apprater",0);
        this.preferencesEditor      = this.preferences.edit();
        Toolbar toolbar             = findViewById(R.id.toolbar);
        NavigationView navigationView    = findViewById(R.id.navigation_view);

        setSupportActionBar(toolbar);
        TabsAdapter tabsAdapter = new TabsAdapter(this);
        // The titles are set before the pager gets the adapter, so they are in place by the time
        // the mediator below attaches.
        tabsAdapter.titles = this.tabTitles;
        this.viewPager.setAdapter(tabsAdapter);

        // Attach the tabs to the pager
        TabLayoutMediator mediator = new TabLayoutMediator(this.tabLayout, this.viewPager, new TabConfigurator(14, this));
        // Attaching twice throws. The pager must already have its adapter, so setAdapter above has
        // to stay before this block.
        // The callback built on the tab layout is registered on the pager, and the listener built
        // on the pager goes on the tab layout, so each follows the other. The contains check keeps
        // the listener from being added twice.
        // Watching the adapter lets the tabs be rebuilt when its data changes.
        mediator.attach();

        // As a drawer listener, the toggle keeps its icon in step as the drawer is dragged, opened
        // or closed.
        this.drawerLayout.addDrawerListener(this.drawerToggle);

        // Sync the toggle's indicator with the current state of the start drawer
        this.drawerToggle.syncState();

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        // The extras are checked in order, rate or rateApp first, then insta, then url, and only
        // the first matching branch runs.
        if (this.getIntent().getExtras() != null) {

            if (this.getIntent().getExtras().containsKey("rate") || this.getIntent().getExtras().containsKey("rateApp")) {

                // When both keys exist, "rate" wins. The value is concatenated into the link
                // below, so its string form becomes the id.
                Object rateId = this.getIntent().getExtras().get(this.getIntent().getExtras().containsKey("rate") ? "rate" : "rateApp");
                try {
                    // setPackage limits the view intent to the store app; if that app is absent,
                    // startActivity throws ActivityNotFoundException and the catch opens
                    // github_url plus the same id with any handler.
                    Uri rateLink = Uri.parse("market://details?id=" + rateId);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, rateLink);
                    goToMarket.setPackage("com.android.vending");
                    startActivity(goToMarket);

                } catch (ActivityNotFoundException e) {

                    Uri rateLink = Uri.parse(this.getString(R.string.github_url) + rateId);
                    startActivity(new Intent(Intent.ACTION_VIEW, rateLink));
                }

            } else if (this.getIntent().getExtras().containsKey("insta")) {

                // The insta link is first sent only to the Instagram package; if that fails to
                // resolve, the instaWeb extra is opened with any app that can view it.
                Uri rateLink = Uri.parse(this.getIntent().getExtras().get("insta").toString());
                Intent goToInsta = new Intent(Intent.ACTION_VIEW, rateLink);
                goToInsta.setPackage("com.instagram.android");

                try {

                    startActivity(goToInsta);

                } catch (ActivityNotFoundException e) {

                    Uri rateInstaLink = Uri.parse(this.getIntent().getExtras().get("instaWeb").toString());
                    startActivity(new Intent(Intent.ACTION_VIEW, rateInstaLink));
                }

            } else if (this.getIntent().getExtras().containsKey("url")) {

                // ListWallpActivity reads these two string extras back from its own intent to set
                // its title and request url.
                Intent goToCategory = new Intent(this, ListWallpActivity.class);
                goToCategory.putExtra("title", this.getIntent().getExtras().get("title").toString());
                goToCategory.putExtra("url", this.getIntent().getExtras().get("url").toString());
                startActivity(goToCategory);
            }
        }

        // The rating bookkeeping runs on every create until "dontshowagain" is true; nothing in
        // this class writes that flag.
        if (!this.preferences.getBoolean("dontshowagain", false)) {

            long launch_count = this.preferences.getLong("launch_count", 0L);
            long date_firstlaunch = this.preferences.getLong("date_firstlaunch", 0L);

            // Example: a stored count of 2 becomes 3, so the third create is the first that can
            // pass the count test below.
            ++launch_count;
            this.preferencesEditor.putLong("launch_count", launch_count);

            // 0 means no first-launch time has been stored, so the current time is saved once and
            // kept on later launches.
            if (date_firstlaunch == 0L) {
                date_firstlaunch = System.currentTimeMillis();

                this.preferencesEditor.putLong("date_firstlaunch", date_firstlaunch);
            }

            // 3600000 ms is one hour. Example: first launch at time T; from the third create on,
            // the dialog shows once the clock reads T + 3600000 or later. Both tests stay true on
            // later creates, so the dialog keeps appearing until the flag is set.
            if ( launch_count >= 3L && System.currentTimeMillis() >= date_firstlaunch + 3600000L) {

                this.ratingDialog.setContentView(R.layout.rate_layout);

                ImageButton closeBtn = (ImageButton) this.ratingDialog.findViewById(R.id.close_section);
                AppCompatButton submitBtn = (AppCompatButton) this.ratingDialog.findViewById(R.id.submit);
                RatingBar star = (RatingBar) this.ratingDialog.findViewById(R.id.star_rating);

                // One handler class serves both buttons: 0 for close here, 1 for submit below,
                // each holding this activity.
                closeBtn.setOnClickListener(new MainActivityClickHandler(this, 0));

                // Submit starts dimmed and disabled; RatingChangeListener gets the button so that
                // a change in the stars can bring it back.
                submitBtn.setAlpha(0.2f);
                submitBtn.setEnabled(false);
                submitBtn.setOnClickListener(new MainActivityClickHandler(this, 1));
                star.setOnRatingBarChangeListener(new RatingChangeListener(this, submitBtn));

                // Not cancelable, so back and taps outside don't dismiss it and only its own
                // buttons can.
                this.ratingDialog.setCancelable(false);
                // The current window attributes are copied and only the width is changed, so the
                // dialog spans the screen width; with a transparent background and bottom gravity
                // it sits at the foot of the screen.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(this.ratingDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                this.ratingDialog.getWindow().setAttributes(lp);
                this.ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.ratingDialog.getWindow().setGravity(Gravity.BOTTOM);
                this.ratingDialog.show();
            }

            // commit writes synchronously, saving the new count and any first-launch time whether
            // or not the dialog was shown.
            this.preferencesEditor.commit();
        }



    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Returning true shows the inflated menu.
        this.getMenuInflater().inflate(R.menu.menu_searhable, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The home button opens or closes the start drawer
        if (item != null && item.getItemId() == android.R.id.home) {
            // The toggle opens or closes the drawer, and true is returned either way so the event
            // counts as handled.
            this.drawerToggle.onOptionsItemSelected(item);
            return true;
        }

        // The action_settings item opens SearchActivity.
        if (item.getItemId() == R.id.action_settings) {

            Intent search = new Intent(this, SearchActivity.class);
            startActivity(search);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // The drawer's one item, About us, opens the about screen
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Which item was picked is not checked: any drawer selection opens AboutUsActivity, and
        // true marks the item as selected.
        startActivity(new Intent(this, AboutUsActivity.class));
        return true;
    }

    /**
     * Its only caller here is performDefaultBack.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
