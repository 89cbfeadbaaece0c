/*
 * Supplies pages for a tabbed pager: page 0 is the workout info tab, and each later page is a day
 * fragment, days plus one pages in all.
 */
package com.valtedor.chest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.valtedor.chest.FragmentDay;
import com.valtedor.chest.WorkoutInfoTab;

public class TabsPagerAdapter extends FragmentPagerAdapter {
	   
	private int days;

	public TabsPagerAdapter(FragmentManager fm, int days) {
        super(fm);
        this.days = days;
    }
 
    @Override
    public Fragment getItem(int index) {
    	SherlockFragment s = null; 
        switch (index) {
        case 0:
            s = new WorkoutInfoTab();
            break;
       
        default:
            // The index is passed unchanged, so with days 3 the day pages receive 1 to 3.
            s = FragmentDay.newInstance(index);
            break;

        }
        return s;
    }
 
    /**
     * With days 0, only the info page exists.
     */
    @Override
    public int getCount() {
        // get item count - equal to number of tabs
    		return (days+1);
    }
 
}
