/*
 * Runs a help slider that shows bundled asset images through a SliderAdapterHelper, with manual
 * paging and a worm-style indicator. Which images are added depends on the API level. Both the
 * back key and the toolbar's close icon leave by starting CameraMainActivity, looked up by class
 * name, and then finishing. onCreate also asks Helper to request pinning a widget. renewItems and
 * removeLastItem replace or trim the adapter's items after setup.
 */
package com.lorrolin.socialnetwork.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.SliderAdapterHelper;
import com.lorrolin.socialnetwork.utils.Helper;
import com.lorrolin.socialnetwork.utils.SliderItem;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class HelpSliderMainActivity extends AppCompatActivity {
    private SliderAdapterHelper adapter;
    /**
     * Assigned in onCreate and also read by the indicator click listener.
     */
    SliderView sliderView;

    /**
     * The target class is resolved from a string at run time. If it is not found, the stack trace
     * is printed, finish is never reached, and this screen stays open.
     */
    private void back() {
        try {
            startActivity(new Intent(this, Class.forName("dalrovel.android.activity.CameraMainActivity")));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Requires the adapter to exist, so it can only be called after onCreate has created it.
     */
    public void addNewItem(String description, String url) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription(description);
        sliderItem.setImageUrl(url);
        adapter.addItem(sliderItem);
    }

    /**
     * Replaces the default back behaviour, so pressing back goes through back() instead of simply
     * closing this screen.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.slider_view_activity);
        sliderView = findViewById(R.id.imageSlider);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbarSlider);
        myToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_black_24dp));
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                back();
            }
        });
        // The adapter is created and attached before any items are added through addNewItem.
        adapter = new SliderAdapterHelper(this);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        // set Slider Transition Animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.parseColor("#000000"));
        sliderView.setIndicatorUnselectedColor(Color.WHITE);
        // API 25 (N_MR1) and below get three small_ images; newer versions get four full images.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1) {
            addNewItem("Description1", "file:///android_asset/small_1.jpg");
            addNewItem("Description2", "file:///android_asset/small_2.jpg");
            addNewItem("Description3", "file:///android_asset/small_3.jpg");
        }else {
            addNewItem("Description1", "file:///android_asset/11.jpg");
            addNewItem("Description2", "file:///android_asset/22.jpg");
            addNewItem("Description3", "file:///android_asset/33.jpg");
            addNewItem("Description4", "file:///android_asset/44.jpg");
        }
        // With auto cycle off, slides change only when the user swipes, so the back-and-forth
        // direction set earlier has no visible effect.
        sliderView.setAutoCycle(false);
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Logs the slider's current page position when an indicator dot is clicked.
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });
        // Runs at the end of every onCreate, including when the activity is recreated.
        Helper.requestToPinWidget(this);
    }
    /**
     * Replaces all items with five generated ones; indices 0, 2 and 4 get the first remote image,
     * and 1 and 3 get the second.
     */
    public void renewItems(View view) {
        List<SliderItem> sliderItemList = new ArrayList<>();
        //dummy data
        for (int i = 0; i < 5; i++) {
            SliderItem sliderItem = new SliderItem();
            sliderItem.setDescription("Slider Item " + i);
            if (i % 2 == 0)
                sliderItem.setImageUrl("https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260");
            else
                sliderItem.setImageUrl("https://images.pexels.com/photos/747964/pexels-photo-747964.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
            sliderItemList.add(sliderItem);
        }
        adapter.renewItems(sliderItemList);
    }
    public void removeLastItem(View view) {
        // With zero items, 0 - 1 = -1 fails the check and nothing is deleted; with four items,
        // index 3 is removed.
        if (adapter.getCount() - 1 >= 0)
            adapter.deleteItem(adapter.getCount() - 1);
    }
}
