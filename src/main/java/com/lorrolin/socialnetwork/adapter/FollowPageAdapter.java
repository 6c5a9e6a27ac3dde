package com.lorrolin.socialnetwork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrolin.common.CircleTransformation;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.UserProfileActivity;
import com.lorrolin.socialnetwork.databinding.FollowListviewItemBinding;
import com.lorrolin.socialnetwork.utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of a follow list (follow_listview_item): photo, name and a follow/unfollow button. A row
 * opens that user's profile. Adding and clearing do not notify; the caller does.
 */
public class FollowPageAdapter extends BaseAdapter {

    private final ArrayList<FollowItem> list = new ArrayList<>();
    private final Activity activity;
    private final Helper helper = new Helper();

    public FollowPageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addFollowItem(FollowItem item) {
        list.add(item);
    }

    public void clearFollowItems() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FollowListviewItemBinding row = convertView == null
                ? FollowListviewItemBinding.inflate(activity.getLayoutInflater(), parent, false)
                : (FollowListviewItemBinding) convertView.getTag();
        row.getRoot().setTag(row);
        final FollowItem item = list.get(position);

        int size = activity.getResources().getDimensionPixelSize(R.dimen.search_avatar_size);
        Picasso.with(activity).load(item.userPhotoPath).placeholder(R.drawable.img_circle_placeholder)
                .resize(size, size).centerCrop().transform(new CircleTransformation()).into(row.userProfilePhoto);
        row.userName.setText(item.userName);

        final User currentUser = SessionManager.getCurrentUser(activity);
        if (currentUser == null || currentUser.id == item.userId) {
            row.btnFollow.setVisibility(View.GONE);
        } else {
            row.btnFollow.setVisibility(View.VISIBLE);
            row.btnFollow.setText(item.isFollow == 1 ? R.string.button_following : R.string.button_follow);
            helper.correctColors(row.btnFollow, activity);
            row.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (row.btnFollow.getText().equals(activity.getString(R.string.button_follow))) {
                        helper.follow(currentUser.id, item.userId, row.btnFollow, activity);
                    } else {
                        helper.unFollow(currentUser.id, item.userId, row.btnFollow, activity);
                    }
                }
            });
        }

        row.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                location[0] += view.getWidth() / 2;
                UserProfileActivity.startUserProfileFromLocation(location, activity, item.userId);
                activity.overridePendingTransition(0, 0);
            }
        });
        return row.getRoot();
    }

    public static class FollowItem {
        public int userId;
        public String userPhotoPath;
        public String userName;
        /** 1 when the signed-in user follows this user. */
        public int isFollow;
    }
}
