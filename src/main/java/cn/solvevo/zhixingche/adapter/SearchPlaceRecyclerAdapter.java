/*
 * Lists place search results through SimpleRecyclerViewAdapter, which gets a BindBikeVuModel for
 * each row from getItemViewModel. The model binds its views from the root it is given and fills
 * them from a Place in updateViews. It reports taps and long presses by posting OnClickEvent and
 * OnLongClickEvent with the shown Place on the default EventBus.
 */
package cn.solvevo.zhixingche.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.event.OnClickEvent;
import cn.solvevo.zhixingche.event.OnLongClickEvent;
import cn.solvevo.zhixingche.model.Place;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerViewAdapter;
import cn.solvevo.zhixingche.widget.simpleRecyclerView.adapter.SimpleRecyclerVuModel;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressWarnings("rawtypes")
public class SearchPlaceRecyclerAdapter extends SimpleRecyclerViewAdapter<Place> {

	public SearchPlaceRecyclerAdapter(Context context) {
		super(context);
	}

	public SearchPlaceRecyclerAdapter(Context context, List<Place> arrayList) {
		super(context, arrayList);
	}

	@NonNull
	@Override
	public SimpleRecyclerVuModel<Place> getItemViewModel(
			@NonNull Object ItemType) {
		// The item type is ignored, so every row uses the same model and layout.
		return new BindBikeVuModel();
	}

	@SuppressWarnings({ "unused"})
	static class BindBikeVuModel implements SimpleRecyclerVuModel<Place> {
		@Bind(R.id.search_place_icon)
		ImageView placeIcon;

		@Bind(R.id.search_place_name)
		TextView placeName;

		@Bind(R.id.search_place_address)
		TextView placeAddress;

		Context context;
		
		Place data;

		@Override
		public int getLayoutResId() {
			return R.layout.adapter_search_place;
		}

		@Override
		public void bindViews(View root) {
			ButterKnife.bind(this, root);
			this.context = root.getContext();
		}

		@Override
		public void setViews() {

		}

		@Override
		public void updateViews(Place model, int position) {
			data=model;
			placeIcon.setVisibility(View.GONE);
			// Both branches set the name, so a recycled row never keeps an earlier place's name. A
			// null or empty name shows blank.
			if (StringUtils.isNullOrEmpty(data.name) == false) {
				placeName.setText(data.name);
			} else {
				placeName.setText("");
			}
			if (StringUtils.isNullOrEmpty(data.address) == false) {
				placeAddress.setText(data.address);
				// Made visible again because a recycled row may have hidden this view for a place
				// with no address.
				placeAddress.setVisibility(View.VISIBLE);
			} else {
				placeAddress.setVisibility(View.GONE);
			}

		}

		@OnClick(R.id.domain_main)
		void onClick(View v) {
			EventBus.getDefault().post(
					new OnClickEvent(R.id.domain_main, data));
		}

		@OnLongClick(R.id.domain_main)
		boolean OnLongClick(View v) {
			EventBus.getDefault().post(new OnLongClickEvent(data));
			return true;
		}

	}
}
