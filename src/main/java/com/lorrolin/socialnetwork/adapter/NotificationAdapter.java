/*
 * Backs a ListView of notification rows for NotificationActivity. Callers fill the list with the
 * add, clear and remove methods and must call notifyDataSetChanged themselves, since none of these
 * methods notify. getView recycles rows through a ViewHolder kept as the view's tag, draws the
 * sender's avatar as a circle with Picasso, and picks thumbnail visibility and tap action from
 * itemType.
 */
package com.lorrolin.socialnetwork.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrolin.common.CircleTransformation;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.NotificationActivity;
import com.lorrolin.socialnetwork.activity.SearchActivity2;
import com.lorrolin.socialnetwork.activity.UserProfileActivity;
import com.lorrolin.socialnetwork.utils.Utils2;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

	private ArrayList<NotificationItem> list = new ArrayList<>();
	private final NotificationActivity activity;
	public static final String ARG_PHOTO_ID = "photo_id";

	public NotificationAdapter(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	public void addNotificationItem(NotificationItem item) {
		list.add(item);
	}

	public void clearNotificationItems() {
		list.clear();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live list, not a copy; changes made through it show after the caller's next
	 * notifyDataSetChanged.
	 */
	public List<NotificationItem> getNotificationItems() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final NotificationItem n = (NotificationItem) getItem(position);

		// A recycled row reuses the ViewHolder kept in its tag; a fresh row is inflated and gets a
		// new one.
		ViewHolder holder = null;
		final View mainView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mainView = inflater.inflate(R.layout.notificaton_listview_item, parent, false);
			holder = new ViewHolder(mainView);
			mainView.setTag(holder);

		} else {
			mainView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}


		// One pixel size, read from resources, serves both the avatar and the post thumbnail.
		int size = activity.getResources().getDimensionPixelSize(R.dimen.search_avatar_size);

		// The placeholder shows until the load ends; resize and centerCrop make a square before
		// CircleTransformation cuts the circle.
		Picasso.with(activity)
				.load(n.userPhotoPath)
				.placeholder(R.drawable.img_circle_placeholder)
				.resize(size, size)
				.centerCrop()
				.transform(new CircleTransformation())
				.into(holder.notUserProfile);

		holder.notUserName.setText(n.userName);
		holder.notText.setText(n.notificationText);


		// "request" and "accepted" rows hide the thumbnail and open the search screen with that
		// type as its action. "follow" rows hide it too and clear a recycled row's click listener.
		// Every other type shows the thumbnail and opens a window with the sender. A null itemType
		// fails at the "follow" check.
		if ("request".equals(n.itemType) || "accepted".equals(n.itemType)) {
			holder.notImage.setVisibility(View.GONE);
			holder.notRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openRequest(n.itemType);
				}
			});
		} else
		if(n.itemType.equals("follow")){
				holder.notImage.setVisibility(View.GONE);
				holder.notRoot.setOnClickListener(null);
			} else{
			Picasso.with(activity)
					.load(n.imagePath)
					.resize(size, size)
					.centerCrop()
					.into(holder.notImage);
			// Made visible again because a recycled row may have been hidden by a "request",
			// "accepted" or "follow" item.
			holder.notImage.setVisibility(View.VISIBLE);
			holder.notRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					User currentUser = SessionManager.getCurrentUser(activity);
					// With no signed-in user the window opens with -1 as the caller's id.
					int uid = -1;
					if(currentUser != null)
						uid = currentUser.id;
					openSomethingWindow(uid,n.userId , n.userName);

				}
			});
		}
		return mainView;
	}

	/**
	 * Shifts the view's on-screen x to its horizontal centre, e.g. left 100 and width 80 give 140,
	 * keeps y at the top edge, and turns off the transition animation.
	 */
	private void openProfile(View view, int userId) {
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		loc[0] += view.getWidth()/2;
		UserProfileActivity.startUserProfileFromLocation(loc, activity, userId);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Finishing after the start takes the notification screen off the back stack; action carries
	 * the item's type.
	 */
	private void openRequest(String action) {
		Intent i = new Intent(activity, SearchActivity2.class);
		i.putExtra("action",action);
		activity.startActivity(i);
		activity.finish();
	}

	/**
	 * Utils2 derives one key from both ids and passes it on with the target's id and name.
	 */
	private void openSomethingWindow(int user_id, int target_user_id, String name) {
		String key = Utils2.getKeyByUsersIds(user_id,target_user_id);
		Utils2.startSomething(activity,key,target_user_id,name);
	}



	/**
	 * Later items shift down one index; an out-of-range index throws.
	 */
	public void removeNotificationItems(int index) {
		list.remove(index);
	}

	/**
	 * Plain data filled by the caller; getView reads the sender's id, name and photo path, the
	 * text, the type and the image path.
	 */
	public static class NotificationItem {
		public int userId;
		public String userName;
		public String userPhotoPath;

		public int iamgeUserId;

		public int iamgeId;
		public String imagePath;

		public String itemType;
		public String notificationText;

		public String audioPath;
	}
	/**
	 * Looks up the row's five child views once, when the row is inflated.
	 */
	static class ViewHolder {
		TextView notUserName;
		TextView notText;
		ImageView notUserProfile;
		ImageView notImage;
		LinearLayout notRoot;

		public ViewHolder(View view) {
			notUserProfile = view.findViewById(R.id.notUserProfile);
			notUserName = view.findViewById(R.id.notUserName);
			notText = view.findViewById(R.id.notText);
			notImage = view.findViewById(R.id.notImage);
			notRoot = view.findViewById(R.id.notRoot);
		}
	}
}
