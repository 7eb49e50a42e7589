/*
 * Main screen with a two-page ViewPager: BoxFragment on page 0 and FireFragment on page 1. Two tab
 * layouts and the page-change listener both switch the tab icons. Selecting page 1 asks BaseVM to
 * rebuild the liked list before it is shown.
 */
package com.ixvovio.robotmod;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixvovio.robotmod.fragments.BoxFragment;
import com.ixvovio.robotmod.fragments.FireFragment;

public class NMActivity extends AppCompatActivity {

    private BaseVM model = null;
    private LinearLayout boxLinearLayout = null;
    private LinearLayout fireLinearLayout = null;
    private ViewPager pager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_m);

        // Scoped to this activity, so it survives configuration changes and is returned to
        // anything requesting BaseVM from the same activity.
        model = new ViewModelProvider(this).get(BaseVM.class);

        boxLinearLayout = findViewById(R.id.boxLL);
        fireLinearLayout = findViewById(R.id.fireLL);
        pager = findViewById(R.id.nmMainPager);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setCurrentItem(0);
        pager.setAdapter(myPagerAdapter);
        initListeners();
    }

    private void initListeners() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on swipes and also on the tab clicks below, because setCurrentItem to a
                // different page triggers this callback as well.
                if (position == 0) {
                    boxOpen();
                } else {
                    // Refreshes the liked list each time page 1 is selected, so likes stored since
                    // the last visit appear.
                    model.getFire();
                    fireOpen();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Clicking the tab that is already selected does not change the page, so the icon update
        // is also called directly here.
        boxLinearLayout.setOnClickListener(v -> {
            pager.setCurrentItem(0);
            boxOpen();
        });

        fireLinearLayout.setOnClickListener(v -> {
            pager.setCurrentItem(1);
            fireOpen();
        });

    }


    /**
     * A grey box icon and a coloured fire icon mark page 1 as active; boxOpen does the reverse.
     */
    private void fireOpen() {
        ((ImageView)findViewById(R.id.boxIV)).setImageDrawable(getResources().getDrawable(R.drawable.vector_box_grey));
        ((ImageView)findViewById(R.id.fireIV)).setImageDrawable(getResources().getDrawable(R.drawable.vector_fire));
    }

    private void boxOpen() {
        ((ImageView)findViewById(R.id.boxIV)).setImageDrawable(getResources().getDrawable(R.drawable.vector_box));
        ((ImageView)findViewById(R.id.fireIV)).setImageDrawable(getResources().getDrawable(R.drawable.vector_fire_grey));
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * getItem handles exactly positions 0 and 1, so this count and the switch cases must stay
         * in step.
         */
        private static final int PAGE_COUNT = 2;

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return new BoxFragment();
                case 1:
                    return new FireFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
