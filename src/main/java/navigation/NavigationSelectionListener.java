package navigation;

import com.google.android.material.navigation.NavigationView;

/**
 * The home screen's drawer items.
 */
public interface NavigationSelectionListener extends NavigationView.OnNavigationItemSelectedListener {
}
