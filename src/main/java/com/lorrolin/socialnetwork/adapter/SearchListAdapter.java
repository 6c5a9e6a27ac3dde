/*
 * Backs the user-search results ListView in SearchActivity2. Results are appended one at a time
 * with addSearchItem, and getView recycles rows through a ViewHolder tag, loads a small circular
 * avatar with Picasso and shows the user's name, or the username when no name is set.
 */
package com.lorrolin.socialnetwork.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrolin.common.CircleTransformation;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.SearchActivity2;
import com.lorrolin.socialnetwork.utils.AppConfig;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {

	private Typeface  typeface;
	private ArrayList<User> filteredList = new ArrayList<>();
	private SearchActivity2 activity;

	public SearchListAdapter(SearchActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void addSearchItem(User user) {
		filteredList.add(user);
	}

	public void clearSearchItems() {
		filteredList.clear();
	}

	/**
	 * Clears all results and notifies the view only when charText is non-empty; an empty query
	 * leaves the view unnotified and a null one throws.
	 */
	public void filter(String charText) {

		filteredList.clear();

		if(charText.length()!=0)
			notifyDataSetChanged();
	}

	public int getCount() {
		return filteredList.size();
	}

	public Object getItem(int position) {
		return filteredList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	/**
	 * Returns the live list, so edits through it change what the adapter shows.
	 */
	public List<User> getSearchItems() {
		return filteredList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		User friend = (User) getItem(position);

		ViewHolder holder = null;
		final View mainView;
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mainView = inflater.inflate(R.layout.search_user_listview_item, parent, false);
			holder = new ViewHolder();
			holder.icon = mainView.findViewById(R.id.srchUserProfile);
			holder.name = mainView.findViewById(R.id.srchUserName);
			
			mainView.setTag(holder);
		} else {
			mainView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		int size = activity.getResources().getDimensionPixelSize(R.dimen.search_avatar_size);

		// AppConfig builds the URL from the stored photo URL and Facebook id, asking for the
		// "tiny" size.
		String photo_url = AppConfig.getUserPhoto(friend.photoUrl, friend.facebookID, "tiny");
		Picasso.with(activity)
				.load(photo_url)
				.placeholder(R.drawable.img_circle_placeholder)
				.resize(size, size)
				.centerCrop()
				.transform(new CircleTransformation())
				.into(holder.icon);

		// A null or empty display name falls back to the username.
		if(friend.name != null && !"".equals(friend.name)) {
			holder.name.setText(friend.name);
		} else {
			holder.name.setText(friend.username);
		}

		return mainView;
	}


	public void removeSearchItems(int index) {
		filteredList.remove(index);
	}

	static class ViewHolder {
		TextView name;
		ImageView icon;
	}
	

}
