/*
 * Tab setup strategy for a TabLayoutMediator: each tab's text is the activity's tabTitles entry at
 * the tab's position. That array needs an entry for every page, or onConfigureTab throws
 * ArrayIndexOutOfBoundsException.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalbefen.space.wallpapers.activity.MainActivity;

/**
 * Names each home tab after its entry in the activity's tab titles.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final int mode;
    public final MainActivity activity;

    public TabConfigurator(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(activity.tabTitles[position]);
    }
}
