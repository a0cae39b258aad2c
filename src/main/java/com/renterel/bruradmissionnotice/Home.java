/*
 * Hosts the applicant's five screens in a ViewPager. The adapter builds one fragment per position
 * and reads each tab's title from the titles array. That array is shared state: onTitleReceived
 * overwrites its third entry and asks the adapter to refresh, so the pager redraws its titles from
 * the changed array.
 */
package com.renterel.bruradmissionnotice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.renterel.bruradmissionnotice.interfaces.OnMoreTabTitleListener;

/**
 * The applicant's home: the notice board, applied units, result, profile and complaints as tabs.
 * The result tab is titled "More" until Result hands on the title the server sends.
 */
public class Home extends AppCompatActivity implements OnMoreTabTitleListener {
    /**
     * The order must match getItem's switch. Index 2 is the entry onTitleReceived replaces, and
     * the array's length sets the page count.
     */
    private final String[] titles = {"Notice", "Apply", "More", "Profile", "Complaint"};
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Notice();
                    case 1:
                        return new Apply();
                    case 2:
                        return new Result();
                    case 3:
                        return new Profile();
                    // Position 4, and any other position not matched above, falls through here;
                    // getCount keeps the pager at five pages.
                    default:
                        return new Complaint();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onTitleReceived(String title) {
        // Only the title changes. The fragment already at position 2 stays, since this adapter
        // does not override getItemPosition.
        titles[2] = title;
        pagerAdapter.notifyDataSetChanged();
    }
}
